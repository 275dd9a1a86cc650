/*
 * Turns contact text into upper-case pinyin initial keys, tells whether a filter key is empty or
 * all digits, and loads team members for a label view. Static helpers expose the view, the index
 * letters and the digit check to other classes. attachView sets the view and detachView clears it,
 * so any reader must expect null.
 */
package app.chat.presenter;

import android.text.TextUtils;

import com.app.chat.R;
import com.frame.common.base.BaseAppPresenter;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import app.chat.contract.LabelContract;

public class ContactSortPresenter extends BaseAppPresenter implements LabelContract.LabelPresenter {

    /**
     * Every use inside addLabel is guarded by a null check, because detachView sets this to null.
     */
    public LabelContract.LabelView view;

    // sort
    public String[] indexLetters = {"@","@@", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Returns null once the presenter has been detached.
     */
    public static LabelContract.LabelView getView(ContactSortPresenter presenter) {
        return presenter.view;
    }

    /**
     * Pinyin initials key of the given text
     * @param source text
     * @return key
     */
    public static String getPinyinKey(String source) {
        return toPinyin(source);
    }

    public static String[] getIndexLetters(ContactSortPresenter presenter) {
        return presenter.indexLetters;
    }

    /**
     * Chinese characters to upper-case pinyin initials, non-word characters removed
     * @param text origin text
     * @return initials key
     */
    public static String toPinyin(String text) {
        StringBuffer result = new StringBuffer();
        char[] srcArray = text.trim().toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Each char above 128 becomes the first letter of its first toneless lower-case pinyin
        // reading, or is dropped if the library gives none; other chars are kept as they are.
        // Example: " a-b 1" trims to "a-b 1", then the \W filter removes "-" and the space, and
        // the result is "AB1". A null text throws NullPointerException at trim.
        for (int i = 0; i < srcArray.length; i++) {
            if (srcArray[i] > 128) {
                try {
                    String[] array = PinyinHelper.toHanyuPinyinStringArray(srcArray[i], format);
                    if (array != null && array.length > 0) {
                        result.append(array[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
            } else {
                result.append(srcArray[i]);
            }
        }
        String key = result.toString().replaceAll("\\W", "").trim();
        return key.toUpperCase();
    }

    private boolean isDigitsOrEmpty(String filterKey) {
        if (TextUtils.isEmpty(filterKey)) {
            return true;
        }
        // The text is converted first, so "12-3" becomes "123" and counts as digits. Because
        // [0-9]* also matches an empty string, text that reduces to nothing, such as "!!", returns
        // true as well.
        filterKey = toPinyin(filterKey);
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(filterKey).matches()) {
            return true;
        }
        return false;
    }

    public static boolean checkDigitsOrEmpty(ContactSortPresenter presenter, String filterKey) {
        return presenter.isDigitsOrEmpty(filterKey);
    }

    @Override
    public void attachView(LabelContract.LabelView baseView) {
        this.view = baseView;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    @Override
    public void addLabel(String title) {
        if (view != null) {
            view.showLoading(R.string.loading);
        }
        // The title is passed as the first argument of the member fetch, and the result goes to
        // TeamMemberLabelCallback, which holds this presenter; the loading indicator is not hidden
        // here.
        NimUIKit.getTeamProvider().fetchTeamMemberList(title, new TeamMemberLabelCallback(this));
    }
}
