/*
 * One shared instance holds a pinyin4j output format, set once to upper case without tones. get
 * walks the text one char at a time, buffering ASCII chars and flushing them as one LATIN token
 * whenever a non-ASCII char or the end arrives, so tokens keep the input's order. For example,
 * "ab", then one Chinese character, then "c" yields a LATIN token ab, one PINYIN token, and a
 * LATIN token c.
 */
package com.frame.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a PINYIN token (its first reading, upper
 * case, without tone), a run of other ASCII characters one LATIN token, anything else an UNKNOWN
 * token.
 */
public class HanziToPinyinUtil {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** The characters as given. */
        public String source;
        /** The pinyin of a PINYIN token, else the same as source. */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static final HanziToPinyinUtil INSTANCE = new HanziToPinyinUtil();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private HanziToPinyinUtil() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static HanziToPinyinUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Null or empty input returns an empty list.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Every char below 128 counts as LATIN, digits, spaces and punctuation included, so "a
            // b1" becomes a single token.
            if (c < 128) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            String[] readings = null;
            try {
                // The exception is swallowed and readings stays null, so the char becomes an
                // UNKNOWN token, as does any char for which no reading comes back.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            String source = String.valueOf(c);
            if (readings != null && readings.length > 0) {
                // A character with several readings keeps only the first one returned.
                tokens.add(new Token(Token.PINYIN, source, readings[0]));
            } else {
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
