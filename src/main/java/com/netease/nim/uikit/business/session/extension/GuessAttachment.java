/*
 * Carries one hand of the guessing game as an int under the key "value" and reads it back as a
 * Guess constant.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/** A rock-paper-scissors throw: its value. */
public class GuessAttachment extends CustomAttachment {
    private static final String KEY_VALUE = "value";
    private int value;

    /** The three hands of the guessing game, by the value the message carries. */
    public enum Guess {
        Shitou(1, "石头"), Jiandao(2, "剪刀"), Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Linear match on the value; any unknown value, including the 0 a missing key produces,
         * falls back to Shitou.
         */
        static Guess of(int value) {
            for (Guess g : values()) {
                if (g.value == value) return g;
            }
            return Shitou;
        }
    }

    public Guess getValue() {
        return Guess.of(value);
    }

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getInteger returns null when the key is absent, and that null is turned into 0 here
        // rather than unboxed.
        Integer v = data.getInteger(KEY_VALUE);
        value = v == null ? 0 : v;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // The raw int goes out as stored, so a value outside 1 to 3 is sent unchanged even though
        // getValue reads it as Shitou.
        data.put(KEY_VALUE, value);
        return data;
    }
}
