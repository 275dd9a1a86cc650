/*
 * Static helpers for Android display and input text: converting and formatting money strings
 * between fen and yuan, parsing numbers with fallback defaults, masking names and phone numbers,
 * regex format checks, copying to the clipboard, replacing sensitive words, and pulling a goods id
 * out of shop links. Many helpers build on each other. The fen-to-yuan methods share the y * 10 /
 * 1000 arithmetic, and trimming goes through numStringWithoutPoint or getOnePointsMoney. Stored
 * values are read from SPUtils on every call, and the class itself keeps no state.
 */
package com.frame.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.frame.core.R;
import com.frame.core.entity.SenseWordsEntity;
import com.frame.core.entity.WhiteOrBlackUrlBaseEntity;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LocalStringUtils {

    public static String checkImagePath(String url) {
        // The prefix is read from SPUtils under "QI_NIU_YUN_TOKEN" on each call. It defaults to
        // "", so an unset prefix leaves relative paths unchanged.
        String s = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
        // Only relative paths get the stored prefix: "a/b.jpg" becomes prefix + "a/b.jpg". http(s)
        // URLs, /storage paths and strings containing "com.bribevex.tomato" or the application id are
        // returned as they are. isEmpty also treats the text "null" as empty.
        if (!isEmpty(url) && !url.contains("com.bribevex.tomato") && !url.contains(BuildConfigParmsHelper.INSTANCE.getApplicatinId()) && !url.startsWith("/storage") && !url.startsWith("http")) {
            return s + url;
        } else {
            return url;
        }
    }

    /**
     * Gives true when a >= b numerically, so "10" against "9.5" is true. Any parse failure,
     * including a null argument, gives null instead of false, so callers that unbox the result
     * must check for null first.
     */
    public static Boolean compareTwoStringNum(String a, String b) {
        try {
            double aval = Double.parseDouble(a);
            double bval = Double.parseDouble(b);
            return aval >= bval;
        } catch (Exception e) {
            return null;
        }
    }

    public static String converGoodsImagePath(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("/storage")) {
            return path;
        }
        if (!TextUtils.isEmpty(path) && path.startsWith("//")) {
            path = String.format(Locale.getDefault(), "https:%s", path);
        }
        return path;
    }

    public static void copyText(Context context, CharSequence content) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Null, empty and the literal text "null" (through isEmpty) leave the clipboard unchanged.
        if (!TextUtils.isEmpty(content)) {
            String strContent = content.toString();
            if (!TextUtils.isEmpty(strContent)) {
                if (isEmpty(strContent)) {
                    return;
                }
                ClipData mClipData = ClipData.newPlainText(context.getString(R.string.app_clip_data_key), strContent);
                cmb.setPrimaryClip(mClipData);
                // After the clip is set, the same text is handed to CopyClipbordHelper's instance
                // through setTemp_done_content.
                CopyClipbordHelper.Companion.getInstance().setTemp_done_content(strContent);
            }
        }
    }

    public static String filterSensesWords(String origin) {
        // The list is parsed from storage on every call. When nothing is stored, regExTest gets
        // null and returns origin unchanged.
        List<SenseWordsEntity> filters = getFilterWords();
        return regExTest(origin, filters);
    }

    public static String formatString(String origin) {
        // Non-numeric input gives "0". Rounding is half-even at two places, then trailing zeros
        // are stripped: "2.125" gives 2.12, "2.500" gives "2.5", and "0.001" rounds to zero and
        // returns "0".
        if (isDouble(origin)) {
            BigDecimal d = new BigDecimal(origin);
            String r = d.setScale(2, BigDecimal.ROUND_HALF_EVEN).stripTrailingZeros().toPlainString();
            if (Double.parseDouble(r) == 0) {
                return "0";
            } else {
                return r;
            }
        } else {
            return "0";
        }
    }

    public static List<SenseWordsEntity> getFilterWords() {
        //拿出保存好的 敏感词对象
        String words = (String) SPUtils.get("special_word_filter", "");
        // With the default "", Gson returns null for empty input, which makes this method return
        // null instead of a list.
        WhiteOrBlackUrlBaseEntity entity = new Gson().fromJson(words, WhiteOrBlackUrlBaseEntity.class);
        if (entity == null) {
            return null;
        } else {
            return entity.getSensitivityList();
        }
    }

    //拿出url中的指定id
    public static String getGoodsIdFromUrl(String url, String search) {
        String goodsId = "";
        Uri uri = Uri.parse(url);
        String query = uri.getQuery();
        List<String> strParms = new ArrayList<>();
        if (!TextUtils.isEmpty(query)) {
            if (query.contains("&")) {
                String[] parms4 = query.split("&");
                for (String o : parms4) {
                    strParms.add(o);
                }
            } else {
                strParms.add(query);
            }
        }
        if (!strParms.isEmpty()) {
            for (String o : strParms) {
                if (o.contains("=")) {
                    // The -1 limit keeps an empty value, so "id=" yields a second element ""
                    // instead of a one-element array. "a=b=c" yields the value "b".
                    String[] parms5 = o.split("=", -1);
                    if (stringEqualsIgnoreCasw(search, parms5[0])) {
                        goodsId = parms5[1];
                        break;
                    }
                }
            }
        }
        //保险起见。拿不到就看看能不能 直接用
        goodsId = TextUtils.isEmpty(goodsId) ? url : goodsId;
        return goodsId;
    }

    /**
     * 保留两位小数
     *
     * @param value
     * @return
     */
    public static String getNoMoreThanTwoDigits(double value) {
        try {
            // Rounds to two places and uses the default locale's decimal separator, which may be a
            // comma, for example "3,14".
            return String.format(Locale.getDefault(), "%.2f", value);
        } catch (Exception ex) {
            return "0.00";
        }
    }


    /**
     * 去掉金额小数部分无用的零
     *
     * @param payMoney
     * @return
     */
    public static String getOnePointsMoney(String payMoney) {
        try {
            // Trims a zero fraction, or only a trailing zero in the hundredths place: "12.00"
            // gives "12", "12.50" gives "12.5", and "12.05" stays "12.05". Input without a "." is
            // returned as is. An unparsable fraction or null input is caught, and the value is
            // returned as given.
            if (payMoney.contains(".")) {
                if (Long.parseLong(payMoney.split("\\.")[1]) <= 0) {
                    payMoney = payMoney.split("\\.")[0];
                } else {
                    // If the second fraction digit is non-zero, the value is kept whole. Otherwise
                    // the first digit alone is kept when it is non-zero.
                    if (payMoney.split("\\.")[1].length() > 1 && Integer.parseInt(String.valueOf(payMoney.split("\\.")[1].charAt(1))) > 0) {

                    } else if (Integer.parseInt(String.valueOf(payMoney.split("\\.")[1].charAt(0))) > 0) {
                        payMoney = payMoney.split("\\.")[0] + "." + payMoney.split("\\.")[1].charAt(0);
                    }

                }
            }
        }//当无法转换成数字时 就默认返回原值
        catch (Exception ex) {

        }
        return payMoney;
    }

    /**
     * 隐藏昵称
     *
     * @param nikeName 昵称
     * @return
     */
    public static String hideNickName(String nikeName) {
        // Keeps the first and last UTF-16 unit with five asterisks between them: "Alice" gives
        // "A*****e". A single character gives "A*****", and null or empty gives "*****".
        if (nikeName == null || nikeName.isEmpty()) {
            String ret = "*****";
            return ret;
        } else if (nikeName.length() < 2) {
            return nikeName + "*****";
        } else {
            String first = nikeName.substring(0, 1);
            String last = nikeName.substring(nikeName.length() - 1);
            String ret = first + "*****" + last;
            return ret;
        }
    }

    /**
     * int[] 转 String[]
     *
     * @param array
     * @return
     */
    public static String[] intArray2StrArray(int[] array) {
        // Each int is turned into its decimal text, for example {3, -1} gives {"3", "-1"}.
        String[] strings = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            strings[i] = "" + array[i];
        }
        return strings;
    }

    /**
     * 检查是否都为数字
     *
     * @param num
     * @return
     */
    public static boolean isDigistOnly(String num) {
        // Each character is parsed on its own, so any non-digit, including "-" or ".", makes the
        // result false. An empty string returns true because the loop never runs, and null is
        // caught and returns false.
        try {
            for (int i = 0; i < num.length(); i++) {
                char c = num.charAt(i);
                if (!TextUtils.isEmpty(String.valueOf(c))) {
                    Integer.valueOf(String.valueOf(c));
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断字符串是否是double
     *
     * @return
     */
    public static boolean isDouble(String num) {
        try {
            // parseDouble trims surrounding whitespace and accepts forms such as "1e3", "2d",
            // "NaN" and "Infinity", so all of these count as doubles. Null raises
            // NullPointerException, which this catch does not handle.
            Double.parseDouble(num);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * 判断字符串是否为空
     * @param string 字符串内容
     * @return 是的话，为true  否则false
     */
    public static boolean isEmpty(String string){
        // Unlike TextUtils.isEmpty, the four-letter text "null" also counts as empty.
        // Whitespace-only text does not.
        if(null == string || "".equals(string) || "null".equals(string)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 校验身份证号
     *
     * @param value
     * @return
     */
    public static boolean isIdentity(String value) {
        // Checks only the shape: 18 digits, or 17 digits followed by X or x. No checksum or date
        // inside the number is verified.
        return Pattern.compile("(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)").matcher(value).matches();
    }

    /**
     * 检测是否是数字
     *
     * @param num
     * @return
     */
    public static boolean isInteger(String num) {
        try {
            // Only values within int range pass, so "2147483648" is false. A leading "+" or "-" is
            // accepted, and null gives NumberFormatException, which is caught as false.
            Integer.parseInt(num);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * 校验手机号码
     *
     * @param value
     * @return
     */
    public static boolean isPhoneNumber(String value) {
        // Requires exactly 11 digits starting with 13, 14, 15, 17, 18 or 19. A number starting
        // with 16, for example, is rejected.
        return Pattern.compile("^(13|14|15|17|18|19)\\d{9}$").matcher(value).matches();
    }

    /**
     * 判断商品价格是否为 null 或 0
     *
     * @param price
     * @return
     */
    public static boolean isPriceNullOrZero(@NotNull String price) {
        try {
            // Null, empty, any value equal to zero such as "0.00", and unparsable text all count
            // as null-or-zero.
            if (TextUtils.isEmpty(price)) {
                return true;
            } else {
                double dprice = Double.parseDouble(price);
                return dprice == 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 校验是否为一般url
     *
     * @param value
     * @return
     */
    public static boolean isUrl(String value) {
        String url = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|((www.)|[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        // find() searches anywhere in value, and the second branch needs no scheme. So plain text
        // such as "see hello.com" returns true whenever it contains a dotted host with a 2–4
        // letter ending.
        Matcher matcher = Pattern.compile(url).matcher(value);
        return matcher.find();
    }

    /**
     * 单位分转元
     *
     * @param yuan 被转换的单位为分的金额
     * @return 转换后成为的单位为元的金额  1020  ->>>  10.20
     */
    public static String moneyFenToyuan(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return "0.00";
        } else {
            try {
                double y = Double.parseDouble(yuan);
                // y * 10 / 1000 divides by 100: "1020" becomes 10.2 and then "10.20". Empty or
                // unparsable input gives "0.00". The separator follows the default locale.
                double y2 = y * 10 / 1000;
                return String.format(Locale.getDefault(), "%.2f", y2);
            } catch (Exception e) {
                return "0.00";
            }
        }
    }

    /**
     * 将 单位为分的金额转为 单位为0.00元的金额  数字金额
     *
     * @param yuan
     * @return
     */
    public static String moneyFenToyuanByFormat(String yuan) {
        // Prefixes the yen/yuan sign U+00A5, so "1020" gives "¥10.20". Failures still carry the
        // sign, as "¥0.00".
        return String.format(Locale.getDefault(), "\u00A5%s", moneyFenToyuan(yuan));
    }

    /**
     * 将 单位为分的金额转为 单位为0元的金额  数字金额
     *
     * @param yuan
     * @return
     */
    public static String moneyFenToyuanOnZero(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return "0";
        } else {
            try {
                double y = Double.parseDouble(yuan);
                double y2 = y * 10 / 1000;
                // "1000" is formatted as "10.00", which getOnePointsMoney trims to "10". "1050"
                // ends as "10.5".
                return getOnePointsMoney(String.format(Locale.getDefault(), "%.2f", y2));
            } catch (Exception e) {
                return "0";
            }
        }
    }

    /**
     * 将 单位为分的金额转为 单位为0元的金额 去掉小数点后无用的零
     *
     * @param yuan
     * @return
     */
    public static String moneyFenToyuanWOP(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return "0";
        } else {
            // "1050" gives "10.50" and then "10.5", while "1000" gives "10". An unparsable value
            // passes through as "0.00" and ends as "0".
            String fz = numStringWithoutPoint(moneyFenToyuan(yuan));
            return numStringWithoutPoint(fz);
        }
    }

    /**
     * 单位分转元  大金额
     *
     * @param yuan
     * @return
     */
    public static String moneyTransform(String yuan) {
        // Same arithmetic as moneyFenToyuan but without guards: null or unparsable input throws to
        // the caller.
        double y = Double.parseDouble(yuan);
        double y2 = y * 10 / 1000;
        return String.format(Locale.getDefault(), "%.2f", y2);
    }

    /**
     * 把传入的以元为单位的 金额数 向上取整，同时最多两位小数
     *
     * @param yuan
     * @return
     */
    public static double moneyUpCeiling(double yuan) {
        try {
            // CEILING rounds toward positive infinity: 10.201 gives 10.21, but -10.201 gives
            // -10.20. NaN or infinity makes BigDecimal.valueOf throw, and the catch returns 0.
            return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.CEILING).doubleValue();
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * 元金额保留两位小数
     *
     * @param yuan 单位为元的金额
     * @return 保留两位小数的元金额  10.2->10.20
     */
    public static String moneyYuan2Point(String yuan) {
        try {
            double y = Double.parseDouble(yuan);
            // The yuan amount is scaled to fen, about 1020 for "10.2", and then goes through
            // moneyFenToyuan to get "10.20". Unparsable input returns the text unchanged.
            y = y * 100;
            String y2 = moneyFenToyuan(String.valueOf(y));
            return y2;
        } catch (Exception ex) {
            return yuan;
        }
    }

    /**
     * 元金额保留两位小数  加入 \u00A5 符号
     *
     * @param yuan 单位为元的金额
     * @return 保留两位小数的元金额  10.2->\u00A510.20
     */
    public static String moneyYuan2PointFormat(String yuan) {
        try {
            // Same scaling as moneyYuan2Point. On failure the sign is still prepended to the
            // original text.
            double y = Double.parseDouble(yuan);
            y = y * 100;
            String y2 = moneyFenToyuan(String.valueOf(y));
            return String.format(Locale.getDefault(), "\u00A5%s", y2);
        } catch (Exception ex) {
            return "\u00A5" + yuan;
        }
    }

    /**
     * 元金额保留两位小数  加入 \u00A5 符号
     *
     * @param yuan 单位为元的金额
     * @return 保留两位小数的元金额  10.2->\u00A510.20
     */
    public static String moneyYuanByFormat(String yuan) {
        try {
            // Unlike moneyYuan2PointFormat, a parse failure here returns the input without the
            // sign.
            double y = Double.parseDouble(yuan);
            y = y * 100;
            return moneyFenToyuanByFormat(String.valueOf(y));
        } catch (Exception ex) {
            return yuan;
        }
    }

    /**
     * 人民币 元 到 分 之间的转换
     *
     * @param yuan 被转换的单位为元的金额
     * @return 转换后成为的单位为分的金额  10.2 ->>>  1020
     */
    public static String moneyYuanToFen(String yuan) {
        try {
            double y = Double.parseDouble(yuan);
            // BigDecimal.valueOf goes through the double's shortest text, so "10.2" moves to
            // exactly 1020. The int cast then truncates, so "10.255" gives 1025. Parse failures
            // return "0.00", a yuan-style string, not "0".
            y = BigDecimal.valueOf(y).movePointRight(2).doubleValue();
            return String.format(Locale.getDefault(), "%d", (int) y);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 去掉小数点后 多余的零
     *
     * @param num
     * @return
     */
    public static String numStringWithoutPoint(String num) {
        // Strips trailing zeros after the point and then a bare point: "10.50" gives "10.5", and
        // "10.00" gives "10". The loop stops at the "." because it is not '0', so the integer part
        // is never touched.
        int point = num.indexOf(".");
//        没有小数点，直接返回
        if (point < 0) {
            return num;
        } else {
            String before = num.substring(0, point);
            String after = num.substring(point);
            // 判断 小数点后面最后一位如果是 0 就去掉0
            while ("0".equals(String.valueOf(after.charAt(after.length() - 1)))) {
                after = after.substring(0, after.length() - 1);
            }
            //           如果after的长度大于1，说明小数点后面有其他有效数字，那把完整的返回就可以
            if (after.length() > 1) {
                return before + after;
            }
            //            小数点后面已没有数字，直接返回小数点前面的部分
            return before;

        }

    }

    /**
     * 获取折扣
     *
     * @param discount
     * @return
     */
    public static @NotNull
    String parseDiscount(@Nullable String discount) {
        if (TextUtils.isEmpty(discount)) {
            return "10";
        } else {
            try {
                // Overall the input is divided by 1000: "8500" gives "8.5". Empty and unparsable
                // input return "10".
                double d = Double.parseDouble(discount) / 10;
                // The intermediate text is, for example, "850.0", which moneyFenToyuanWOP divides
                // by 100 to get "8.50" and then trims to "8.5".
                return moneyFenToyuanWOP(d + "");
            } catch (Exception e) {
                e.printStackTrace();
                return "10";
            }
        }
    }

    /**
     * 隐藏手机号码
     *
     * @param phone
     * @return
     */
    public static String phone2Hide(String phone) {
        // Keeps the first three and the last three characters: "13812345678" gives "138*****678".
        // Text shorter than 11 characters is returned unchanged.
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 3);
    }

    /**
     * 正则替换文字
     *
     * @param replace 原样的带屏蔽字汉字
     * @return 替换掉屏蔽字后的完整语句
     */
    public static String regExTest(String replace, List<SenseWordsEntity> filters) {
        // A null or empty list returns the input untouched. Only entries with a non-empty name and
        // status 1 are applied.
        if (filters != null && filters.size() > 0) {

            String matchData = replace;
            for (SenseWordsEntity filter : filters) {
                //找出的屏蔽字是用于替换的屏蔽字   且屏蔽字不以空出现
                if (filter.getName().length() > 0 && filter.getStatus() == 1 && matchData.contains(filter.getName())) {
                    String word = filter.getName();  //找到原文内被匹配的 关键词
                    // The word is matched literally here, as in contains() above. Every hit
                    // becomes "**" whatever its length, and earlier words are replaced before
                    // later ones are tested.
                    matchData = matchData.replaceAll(Pattern.quote(word), "**");
                }
            }
            return matchData;
        } else {
            //过滤数据不存在
            return replace;
        }
    }

    /**
     * 正则提取字符串内的链接
     *
     * @param str
     * @return
     */
    public static String regStringUrl(String str) {
        String regEx = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (!m.find()) {
            return "";
        }
        return m.group();

    }

    /**
     * 四舍五入保留小数位
     *
     * @param number
     * @param accuracy 保留小数位
     * @return
     */
    public static String roundHalfuP(String number, int accuracy) {
        // Half-up at the given scale: "2.345" with 2 gives "2.35", and "2.5" with 0 gives "3".
        // Non-numeric text throws NumberFormatException.
        BigDecimal rate = new BigDecimal(number);
        return rate.setScale(accuracy, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 除以100后向下截取保留小数位 结尾去零
     *
     * @param number
     * @param accuracy 保留小数位
     * @return
     */
    public static String roundHalfuPLast(String number, int accuracy) {
        BigDecimal br = new BigDecimal(number);
        // Divides by 100 and truncates toward zero twice: "12345" with 1 gives 123.45 and then
        // "123.4". "12000" with 2 gives "120.00", which numStringWithoutPoint turns into "120".
        String result = br.divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_DOWN).setScale(accuracy, BigDecimal.ROUND_DOWN).toString();
        return numStringWithoutPoint(numStringWithoutPoint(result));
    }

    /**
     * 过滤掉字母及部分符号
     * 0-9这些字符会被保存下来，中文也会被保存下来
     *
     * @param text
     * @return
     */
    public static String saveNum(String text) {
        // Removes ASCII letters, "_" and !@#$%^&*(). Other characters such as ".", "-", spaces and
        // CJK text stay, so "a1.5元!" gives "1.5元".
        return text.replaceAll("[a-zA-Z_!@#$%^&*()]", "");
    }

    /**
     * 字符串转数组
     *
     * @param str
     * @param split
     * @return
     */
    public static String[] str2Array(String str, String split) {
        // split is read as a regex, so "." or "|" must be escaped. Trailing empty strings are
        // dropped.
        return str.split(split);
    }

    /**
     * 字符串转List
     *
     * @param str
     * @param split
     * @return
     */
    public static List<String> str2List(String str, String split) {
        String[] sp = str.split(split);
        // Arrays.asList returns a fixed-size list backed by the array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(sp);
    }

    /**
     * 字符串对比，忽略大小写
     *
     * @param a
     * @param b
     * @return
     */
    public static boolean stringEqualsIgnoreCasw(String a, String b) {
        // A null a throws NullPointerException, while a null b gives false.
        return a.equalsIgnoreCase(b);
    }

    public static String stringReplace(String str, String replace, String after) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (TextUtils.isEmpty(replace)) {
            return str;
        }
        // replace is a regex, and "$" or "\" in after are read as group references. Null or empty
        // str or replace returns str unchanged.
        return str.replaceAll(replace, after);
    }

    /**
     * 字符串转换成浮点型
     *
     * @param num
     * @return
     */
    public static double stringToDouble(String num) {
        // Null, empty and unparsable text all give 0.
        if (TextUtils.isEmpty(num)) {
            return 0d;
        } else {
            try {
                return Double.parseDouble(num);
            } catch (Exception ex) {
                return 0d;
            }
        }
    }

    /**
     * 字符串转换成整型
     *
     * @param num
     * @return
     */
    public static int stringToInt(String num) {
        // Null, empty, unparsable text and values outside int range all give 0.
        if (TextUtils.isEmpty(num)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(num);
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    public static String tempFormatGoodsId(String sourceType, String originalUrl) {
        String resultGoodsId = "";
        // A switch on a String dereferences sourceType, so a null value throws
        // NullPointerException. Unmatched types leave the result empty, so originalUrl is
        // returned.
        switch (sourceType) {
            case "TAOBAO":
                //淘宝 直接找 id= 即可
                resultGoodsId = getGoodsIdFromUrl(originalUrl, "id");
                break;
            case "JD":
                //处理京东
                int indexsOfHtml2 = originalUrl.indexOf(".html");
                if (indexsOfHtml2 > 0) {
                    originalUrl = originalUrl.substring(0, indexsOfHtml2);
                    int indexOfOpt4 = originalUrl.lastIndexOf("/");
                    if (indexOfOpt4 > 0) {
                        resultGoodsId = originalUrl.substring(indexOfOpt4 + 1);
                    }
                }
                break;
            case "PDD":
                //解析拼多多链接
                resultGoodsId = getGoodsIdFromUrl(originalUrl, "goods_id");
                break;
            case "SN":
                //苏宁下方
                int indexsOfHtml = originalUrl.indexOf(".html");
                if (indexsOfHtml > 0) {
                    String urlWithoutHtml = originalUrl.substring(0, indexsOfHtml);  //https://product.suning.com/0070010971/146500575.html
                    int indexOfOpt = urlWithoutHtml.lastIndexOf("/");   // 拿出最后的id
                    if (indexOfOpt > 0) {
                        String optId4SuningNo1 = urlWithoutHtml.substring(indexOfOpt + 1);
                        try {
                            optId4SuningNo1 = Long.valueOf(optId4SuningNo1).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        urlWithoutHtml = urlWithoutHtml.substring(0, indexOfOpt);
                        String optId4SuningNo2 = urlWithoutHtml.substring(urlWithoutHtml.lastIndexOf("/") + 1);
                        try {
                            optId4SuningNo2 = Long.valueOf(optId4SuningNo2).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        resultGoodsId = optId4SuningNo1 + "-" + optId4SuningNo2;   //拼上前端 优化的 suning:146500575-0070010971
                    }
                    // originalUrl keeps the trimmed path, so an empty result later falls back to
                    // this shortened text, not the full link.
                    originalUrl = urlWithoutHtml;
                }
                break;
            case "WPH":
                int indexsOfHtml4 = originalUrl.indexOf(".html");
                if (indexsOfHtml4 > 0) {
                    originalUrl = originalUrl.substring(0, indexsOfHtml4);
                    int indexOfOpt4 = originalUrl.lastIndexOf("-");
                    if (indexOfOpt4 > 0) {
                        resultGoodsId = originalUrl.substring(indexOfOpt4 + 1);
                    }
                }
                break;
        }
        //保险起见。拿不到就看看能不能 直接用
        resultGoodsId = TextUtils.isEmpty(resultGoodsId) ? originalUrl : resultGoodsId;
        Log.d("originalUrl", originalUrl);
        Log.d("resultGoodsId", resultGoodsId);
        return resultGoodsId;
    }

    /**
     * 解码处理
     *
     * @param url
     * @return
     */
    public static String urlDecode(String url) {
        try {
            // "+" decodes to a space. Text with a malformed "%" sequence is returned as given.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        }
        return url;
    }

    /**
     * 唯品会打折转换
     *
     * @param copText
     * @return
     */
    public static String wphCopSwitch(String copText) {
        try {
            // The rate is scaled by 10, and anything above 10 gives "". Formatting floors to at
            // most two decimals with no trailing zeros and appends 折: "0.9" gives "9折", and
            // "0.8567" gives "8.56折". Non-numeric input gives "".
            double d = Double.parseDouble(copText) * 10;
            if (d > 10) {
                return "";
            } else {

                DecimalFormat df = new DecimalFormat();
                //设置保留位数
                df.setMaximumFractionDigits(2);
                df.setGroupingSize(0);
                df.setRoundingMode(RoundingMode.FLOOR); //设置舍入模式为 向下舍入
                String result = df.format(d) + "折"; //返回的是String类型
                return result;
            }
        } catch (Exception ex) {
            return "";
        }

    }

}
