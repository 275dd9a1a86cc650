/*
 * Turns a non-negative long or int into Chinese numerals by walking its decimal digits from the
 * most significant end. Each digit's position from the right picks a small unit (十, 百, 千) through
 * pos % 4, and at positions 4, 8, 12 and 16 a large unit through getUnit. Runs of zeros are
 * counted and collapsed into a single 零 before the next non-zero digit.
 */
package app.fee;

public class ChineseNumberFormatter {

    public static final String[] LARGE_UNITS = {"", "万", "亿", "兆"}; // 大单位：万亿兆
    public static final String[] SMALL_UNITS = {"", "十", "百", "千"}; // 小单位：十百千
    public static final char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'}; // 基本数字
    public static final char[] FORMAL_DIGITS = {'零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'}; // 正式数字

    /**
     * 获取大单位
     *
     * @param pos 当前位置（从0开始）
     * @return 当前位置的单位
     */
    public static String getUnit(int pos) {
        // pos/4%2 gives 万 at positions 4 and 12 and nothing at 0, 8 and 16. The tail then adds 亿
        // at 8 and 兆 at 16. A long has at most 19 digits, so pos never exceeds 18.
        String unit = LARGE_UNITS[pos/4%2];
        // 处理亿的单位：当位置为8的倍数时，例如8、16...添加额外的大单位
        return pos%8 == 0 &&pos > 0 ? unit+LARGE_UNITS[pos/8+1] : unit;
    }

    /**
     * 将整型数字转换为中文数字
     *
     * @param num 要转换的数字，例如123456789012
     * @return 对应的中文数字字符串，例如“一千二百三十四亿五千六百七十八万九千零一十二”
     */
    public static String formatLong(long num) {
        return formatNumber(num, false);
    }

    public static String formatIntSimple(int num) {
        return formatIntNumber(num, false);
    }

    /**
     * 将数字转换为中文数字
     *
     * @param num   要转换的数字，例如123456789
     * @param formal 是否使用正式的中文数字符号
     * @return 对应的中文数字字符串
     */
    public static String formatNumber(long num, boolean formal) {
        // 选择要使用的中文数字数组
        char[] digits = formal?FORMAL_DIGITS : DIGITS;
        if(num == 0){
            return String.valueOf(digits[0]);
        }
        String numStr = String.valueOf(num);
        char[] val = numStr.toCharArray();
        int len = numStr.length();
        StringBuffer sb = new StringBuffer();
        int zeroCount = 0; // 用来记录连续的零
        for(int i = 0; i<len; i++){
            // A negative num puts '-' first, and Integer.parseInt rejects it with
            // NumberFormatException, so only non-negative input converts.
            int n = Integer.parseInt(String.valueOf(val[i]));
            int pos = len-i-1; // 当前位置
            int posmod = pos % 4; // 判断大单位的求余,0:无单位，1:十，2:百，3:千
            if(n == 0){
                zeroCount++;
                // 处理单位位置的零
                if((posmod == 0 && zeroCount<4) || (pos%8 == 0 && zeroCount < 8)){
                    sb.append(getUnit(pos));
                }else{
                    continue; // 非单位位置的零继续累计
                }
            }else{
                // 如果之前有零，则添加一个零
                if(zeroCount>0){
                    sb.append(digits[0]);
                }
                // 处理个十百千
                if(posmod == 0){
                    sb.append(digits[n]+SMALL_UNITS[posmod]+getUnit(pos));
                }else if(posmod == 1 && i == 0 && n == 1){
                    sb.append(SMALL_UNITS[posmod]); // 特殊处理十的情况
                }else{
                    sb.append(digits[n]+SMALL_UNITS[posmod]);
                }
            }
            zeroCount = 0; // 重置零计数
        }
        return sb.toString(); // 返回最终结果
    }
    public static String formatIntNumber(int num, boolean formal) {
        return formatNumber(num, formal);
    }

}
