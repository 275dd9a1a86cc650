/*
 * Trims inserted text so the whole field stays within maxLength, where characters below 0x80 count
 * 1 and all others count 2.
 */
package app.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Android EditText 按字节长度（中文字符计 2）限制输入的过滤器
 */
public class ByteLengthInputFilter implements InputFilter {

    public int maxLength = 12;

    public ByteLengthInputFilter(int length) {
        super();
        this.maxLength = length;
    }

    // 过滤字符
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 原内容字符长度
        int contentLength = 0;
        int i;
        for (i = 0; contentLength <= maxLength && i < dest.length(); i++) {
            contentLength += dest.charAt(i) < 0x80 ? 1 : 2;
        }
        if (contentLength > maxLength) {
            // Reject all input once existing text is over the limit.
            return "";
        }
        // 添加内容字符长度
        for (i = 0; contentLength <= maxLength && i < source.length(); i++) {
            contentLength += source.charAt(i) < 0x80 ? 1 : 2;
        }
        // The loop stops one character past the limit, which is then dropped: maxLength 4, dest
        // "ab", source "中文" reaches 6 at i=2, keeping "中".
        return source.subSequence(0, contentLength > maxLength ? i - 1 : i);
    }
}
