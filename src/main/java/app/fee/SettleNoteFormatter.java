/*
 * Builds the styled settlement notes shown before payment, and answers a few switch checks read
 * from the shared BaseInfo singleton. The build methods pick a Chinese template by settle type and
 * settle percent, fill in amounts with String.format, then pass the text to one of the highlight
 * methods. Those methods find each amount by searching for fixed markers such as ¥, the comma, 贴,
 * 结, 下 and 收, then apply red, bold and 16dp spans. Because spans are placed by marker position,
 * each template must keep its markers in the order its highlighter expects. The switch methods
 * read the Android on/off value from system info and return false when it is missing or reading it
 * throws.
 */
package app.fee;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.frame.common.R;
import com.frame.common.entity.LoginInfo;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserFeeEntity;
import com.frame.core.utils.BuildConfigParmsHelper;
import com.frame.core.utils.DisplayUtils;

import app.dialog.RoundBgSpan;

import java.util.Locale;

/**
 * 结算提示信息格式化
 */
public class SettleNoteFormatter {

    /**
     * 高亮应付金额以及第一段补贴金额
     *
     * @param infoHint
     * @return
     */
    public static SpannableString highlightSettleTwoParts(String infoHint) {
        // Returns null for null or empty text, so callers must handle a null SpannableString.
        if (TextUtils.isEmpty(infoHint)) return null;
        // The first span runs from the first ¥ up to the first comma, covering the amount to pay.
        // The second starts one past the first 贴 and ends at the first 结. For
        // 您当前需支付¥12.50,下单付款后,补贴¥3.00结算到账。 that marks ¥12.50 and ¥3.00. A missing ¥, comma or 结
        // yields -1, which setSpan rejects with an exception.
        int one_initIndex = infoHint.indexOf("¥");
        int one_endIndex = infoHint.indexOf(",");
        int two_initIndex = infoHint.indexOf("贴") + 1;
        int two_endIndex = infoHint.indexOf("结");

        SpannableString ss = new SpannableString(infoHint);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().getApplicationContext(), R.color.color_FC0338)), one_initIndex, one_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), one_initIndex, one_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().getApplicationContext(), R.color.color_FC0338)), two_initIndex, two_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the subsidy amount is enlarged, to 16 density-independent pixels; the amount to pay
        // keeps the normal size and is only red and bold.
        ss.setSpan(new AbsoluteSizeSpan(16, true), two_initIndex, two_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), two_initIndex, two_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public static String getSettleTypeHint() {
        int settleType;
        // Logged-in users take the settle type from their own user info. Otherwise the first entry
        // of the level list supplies it, and an empty list makes get(0) throw.
        if (LoginInfo.getInstance().isLogin()) {
            settleType = BaseInfo.getInstance().getUserInfo().getSettleType();
        } else {
            settleType = BaseInfo.getInstance().getUserLvlList().get(0).getSettleType();
        }
        // Types 0, 1 and 2 each map to a two-line hint split by a newline; any other type returns
        // null.
        String settleTypeHint = null;
        if (settleType == 1) {
            settleTypeHint = "收货后\n立即到账";
        } else if (settleType == 0) {
            settleTypeHint = "收货后下\n月25号到账";
        } else if (settleType == 2) {
            settleTypeHint = "付款后\n立即到账";
        }
        return settleTypeHint;
    }


    public static SpannableString buildSettleMessage(String moneyAll, String moneyNo) {
        // Returns null when no user info is loaded, and also for a settle type outside 0 to 2.
        if (BaseInfo.getInstance().getUserInfo() == null) return null;
        int settleType = BaseInfo.getInstance().getUserInfo().getSettleType();
        SpannableString settleText = null;
        if (settleType == 0) {
            String txtInfo = "您当前需支付¥%s,确认收货后,下月25号-28号补贴¥%s结算到账。";
            txtInfo = String.format(txtInfo, moneyAll, moneyNo);
            settleText = highlightTwoEnds(txtInfo);
        } else if (settleType == 1) {
            // The fixed 0.00 amounts keep the 贴, 结 and 下 markers in the positions
            // highlightFourParts searches for.
            String txtInfo = "您当前需支付¥%s,确认收货后,补贴¥0.00结算到账,剩余补贴¥0.00下月25号-28号结算到账。";
            txtInfo = String.format(txtInfo, moneyAll);
            settleText = highlightFourParts(txtInfo);
        } else if (settleType == 2) {
            String txtInfo = "您当前需支付¥%s,下单付款后,补贴¥0.00结算到账,剩余补贴¥0.00收货后下月25号-28号结算到账。";
            txtInfo = String.format(txtInfo, moneyAll);
            settleText = highlightThreeParts(txtInfo);
        }
        return settleText;
    }

    public static boolean isAndroidPaySwitchOff() {
        try {
            if (BaseInfo.getInstance() == null || BaseInfo.getInstance().getSysInfo() == null)
                return false;
            return 0 == BaseInfo.getInstance().getSysInfo().getAndroidOnOff();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 审核模式：安卓支付开关关闭时，商品打开审核版详情页，列表不显示补贴与佣金
     */
    public static boolean isExamineMode() {
        return isAndroidPaySwitchOff();
    }

    /**
     * 计算 large - small 的差，保留两位小数，转换失败返回0
     *
     * @param small
     * @param large
     * @return
     */
    public static double calcDifference(String small, String large) {
        try {
            double smallDouble = Double.parseDouble(small);
            double largeDouble = Double.parseDouble(large);
            // Each value is scaled by 100 before subtracting and the result is scaled back. The
            // two-decimal format then rounds off binary noise: for small 3.10 and large 10.25 the
            // raw result can land just under 7.15, and formatting returns 7.15.
            double differenceDouble = (largeDouble * 100 - smallDouble * 100) / 100;
            // Locale.US keeps the decimal separator a dot, so parseDouble can read the string
            // back; a comma separator would throw and fall into the catch.
            String differenceStr = String.format(Locale.US, "%.2f", differenceDouble);
            differenceDouble = Double.parseDouble(differenceStr);
            return differenceDouble;
        } catch (Exception e) {
            // Null or non-numeric input in either argument makes parseDouble throw, and the method
            // returns 0. When small exceeds large, the negative difference is returned as it is.
            return 0;
        }
    }

    /**
     * 高亮应付金额、第一段补贴金额以及收货后结算的剩余补贴金额
     *
     * @param infoHint
     * @return
     */
    public static SpannableString highlightThreeParts(String infoHint) {
        if (TextUtils.isEmpty(infoHint)) return null;
        int one_initIndex = infoHint.indexOf("¥");
        int one_endIndex = infoHint.indexOf(",");
        int two_initIndex = infoHint.indexOf("贴") + 1;
        int two_endIndex = infoHint.indexOf("结");
        // The third span runs from the last ¥ to the first 收, so the text must hold no 收 before
        // the last amount. The templates passed here say 下单付款后 rather than 确认收货后, which keeps that
        // true.
        int three_initIndex = infoHint.lastIndexOf("¥");
        int three_endIndex = infoHint.indexOf("收");

        SpannableString ss = new SpannableString(infoHint);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().getApplicationContext(), R.color.color_FC0338)), one_initIndex, one_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), one_initIndex, one_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().getApplicationContext(), R.color.color_FC0338)), two_initIndex, two_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), two_initIndex, two_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), two_initIndex, two_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().getApplicationContext(), R.color.color_FC0338)), three_initIndex, three_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), three_initIndex, three_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), three_initIndex, three_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString buildSettleText(String money, UserFeeEntity userFeeEntity) {
        // An empty or null amount to pay is shown as 0.00, and empty step amounts as 0, so every
        // placeholder gets a value.
        if (TextUtils.isEmpty(money)) money = "0.00";

        // User info is not read below, but its absence still returns null, as does a null fee
        // entity.
        if (BaseInfo.getInstance().getUserInfo() == null || userFeeEntity == null) return null;

        int settleType = userFeeEntity.getSettleType();
        String settleStep1Money = TextUtils.isEmpty(userFeeEntity.getSettleStep1Money()) ? "0" : userFeeEntity
                .getSettleStep1Money();
        String settleStep2Money = TextUtils.isEmpty(userFeeEntity.getSettleStep2Money()) ? "0" : userFeeEntity
                .getSettleStep2Money();

        SpannableString settleText = null;
        // Type 0 shows the step-1 amount as the single next-month subsidy.
        if (settleType == 0) {
            // 下月结算
            String txtInfo = "您当前需支付¥%s,确认收货后,下月25号-28号补贴¥%s结算到账。";
            txtInfo = String.format(txtInfo, money, settleStep1Money);
            settleText = highlightTwoEnds(txtInfo);
        } else if (settleType == 1) {
            // 收货后按比例结算
            if (userFeeEntity.getSettlePercent() == 0) {
                // 比例为0，全部下月结算
                String txtInfo = "您当前需支付¥%s,确认收货后,下月25号-28号补贴¥%s结算到账。";
                // With percent 0 the subsidy shown is the step-2 amount, using the same next-month
                // text and highlighter as type 0.
                txtInfo = String.format(txtInfo, money, settleStep2Money);
                settleText = highlightTwoEnds(txtInfo);
            } else if (userFeeEntity.getSettlePercent() == 10000) {
                // 比例为10000，全部收货后结算
                String txtInfo = "您当前需支付¥%s,确认收货后,补贴¥%s结算到账。";
                // With percent 10000 only the step-1 amount is shown. highlightPayPartial spans it
                // from after the first 贴 to the first 结.
                txtInfo = String.format(txtInfo, money, settleStep1Money);
                settleText = highlightPayPartial(txtInfo);
            } else {
                // 否则，按比例分两段结算
                String txtInfo = "您当前需支付¥%s,确认收货后,补贴¥%s结算到账,剩余补贴¥%s下月25号-28号结算到账。";
                // Any other percent, including values outside 0 to 10000, shows both steps. For
                // ¥20.00 with steps 1.20 and 0.80, the spans cover ¥20.00, ¥1.20 and ¥0.80, and
                // the last one ends at the first 下.
                txtInfo = String.format(txtInfo, money, settleStep1Money, settleStep2Money);
                settleText = highlightFourParts(txtInfo);
            }

        } else if (settleType == 2) {
            // Type 2 follows the same percent rules as type 1, but its texts settle the first part
            // on payment. Any other settle type leaves the result null.
            if (userFeeEntity.getSettlePercent() == 0) {
                // 比例为0，全部下月结算
                String txtInfo = "您当前需支付¥%s,确认收货后,下月25号-28号补贴¥%s结算到账。";
                txtInfo = String.format(txtInfo, money, settleStep2Money);
                settleText = highlightTwoEnds(txtInfo);
            } else if (userFeeEntity.getSettlePercent() == 10000) {
                // 比例为10000，全部付款后结算
                String txtInfo = "您当前需支付¥%s,下单付款后,补贴¥%s结算到账。";
                txtInfo = String.format(txtInfo, money, settleStep1Money);
                // highlightSettleTwoParts places the same spans that highlightPayPartial would.
                settleText = highlightSettleTwoParts(txtInfo);
            } else {
                // 否则，按比例分两段结算
                String txtInfo = "您当前需支付¥%s,下单付款后,补贴¥%s结算到账,剩余补贴¥%s收货后下月25号-28号结算到账。";
                txtInfo = String.format(txtInfo, money, settleStep1Money, settleStep2Money);
                settleText = highlightThreeParts(txtInfo);
            }
        }
        return settleText;
    }

    /**
     * 高亮应付金额以及最后一段补贴金额
     */
    public static SpannableString highlightTwoEnds(String content) {
        if (TextUtils.isEmpty(content)) return null;
        // Unlike the other highlighters, the second span uses lastIndexOf for both ends, running
        // from the last ¥ to the last 结, because the subsidy comes after 下月25号-28号补贴 near the end.
        // For 您当前需支付¥9.90,确认收货后,下月25号-28号补贴¥1.50结算到账。 it marks ¥9.90 and ¥1.50.
        int pStartIndex = content.indexOf("¥");
        int pStartPlusLength = content.indexOf(",");
        int pEndStartIndex = content.lastIndexOf("¥");
        int pEndStartPlusLength = content.lastIndexOf("结");

        SpannableString ss;
        ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance()
                        .getApplicationContext(), R.color.color_FC0338)), pStartIndex, pStartPlusLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), pStartIndex, pStartPlusLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance()
                        .getApplicationContext(), R.color.color_FC0338)), pEndStartIndex, pEndStartPlusLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), pEndStartIndex,
                pEndStartPlusLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), pEndStartIndex,
                pEndStartPlusLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString buildRoundBgSpan(String tips, String txtInfo) {
        // Only an empty txtInfo returns null. tips must be non-null and no longer than txtInfo,
        // since its length sets the end of a span that starts at 0.
        if (TextUtils.isEmpty(txtInfo)) return null;
        int one_endIndex = tips.length();
        SpannableString ss = new SpannableString(txtInfo);
        // One RoundBgSpan covers the leading tips.length() characters. It is built with the app
        // context, the red color, 2dp converted to pixels and the tips text.
        ss.setSpan(new RoundBgSpan(BaseApp.getInstance().getApplicationContext(),
                ContextCompat.getColor(BaseApp.getInstance().getApplicationContext(), R.color.color_FC0338),
                DisplayUtils.dpToPx(2), tips), 0, one_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 安卓开关为0且平台已授权
     *
     * @return 两者都满足时为true
     */
    public static boolean isThsAndZsAuthorized() {
        try {
            if (BaseInfo.getInstance() == null || BaseInfo.getInstance().getSysInfo() == null)
                return false;
            // isOn holds whether the switch reads 0. The result also needs the platform auth state
            // from BuildConfigParmsHelper, and both must hold.
            boolean isOn = 0 == BaseInfo.getInstance().getSysInfo().getAndroidOnOff();
            return isOn && BuildConfigParmsHelper.INSTANCE.getThsAndZsPlatAuthState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 安卓开关
     *
     * @return 开关值为1时为true
     */
    public static boolean isAndroidOnOffOne() {
        try {
            if (BaseInfo.getInstance() == null || BaseInfo.getInstance().getSysInfo() == null)
                return false;
            // Only a value of exactly 1 gives true, so a switch value other than 0 or 1 makes this
            // method and isAndroidPaySwitchOff both false.
            return 1 == BaseInfo.getInstance().getSysInfo().getAndroidOnOff();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static SpannableString highlightPayPartial(String infoHint) {
        if (TextUtils.isEmpty(infoHint)) return null;
        int one_initIndex = infoHint.indexOf("¥");
        int one_endIndex = infoHint.indexOf(",");
        // Uses the same marker search as highlightSettleTwoParts: from ¥ to the first comma for
        // the amount to pay, then from one past the first 贴 to the first 结 for the subsidy.
        int two_initIndex = infoHint.indexOf("贴") + 1;
        int two_endIndex = infoHint.indexOf("结");

        SpannableString ss = new SpannableString(infoHint);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().getApplicationContext(), R
                .color.color_FC0338)), one_initIndex, one_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), one_initIndex, one_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance()
                .getApplicationContext(), R.color.color_FC0338)), two_initIndex, two_endIndex, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), two_initIndex, two_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), two_initIndex, two_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString highlightFourParts(String infoHint) {
        if (TextUtils.isEmpty(infoHint)) return null;
        int one_initIndex = infoHint.indexOf("¥");
        int one_endIndex = infoHint.indexOf(",");
        // Adding 1 to the first 贴 index starts the span at the ¥ that follows it. If 贴 is absent,
        // -1 plus 1 becomes 0 and the span starts at the beginning.
        int two_initIndex = infoHint.indexOf("贴") + 1;
        int two_endIndex = infoHint.indexOf("结");
        int three_initIndex = infoHint.lastIndexOf("¥");
        // The third span ends at the first 下, so the text must have no 下 before the last amount.
        // The 确认收货后 two-step templates meet this. The next-month-only text has 下月 before its
        // subsidy, so it goes to highlightTwoEnds instead.
        int three_endIndex = infoHint.indexOf("下");

        SpannableString ss = new SpannableString(infoHint);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance()
                .getApplicationContext(), R.color.color_FC0338)), one_initIndex, one_endIndex, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), one_initIndex, one_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance()
                .getApplicationContext(), R.color.color_FC0338)), two_initIndex, two_endIndex, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), two_initIndex, two_endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), two_initIndex, two_endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance()
                .getApplicationContext(), R.color.color_FC0338)), three_initIndex, three_endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), three_initIndex, three_endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), three_initIndex, three_endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
