/*
 * AES helpers built on javax.crypto in ECB mode, with hex and Base64 encoders for the results.
 * Three key sources are used: the constant Key_BYTES for the byte and plain String overloads and
 * encryptLog, a seed-derived key from getRawKey for the seed overloads, and a caller-supplied
 * UTF-8 key for the wallet and http pairs. Output can only be reversed by a helper that uses the
 * same key source, padding and text encoding. For example, walletEncrypt goes with walletDecrypt,
 * and the hex from encrypt(seed, text) goes with decrypt(seed, hex).
 */
package com.frame.core.utils;

import android.support.annotation.NonNull;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCoder {
    public static final String TAG = AesCoder.class.getSimpleName();
    public static final String KEY = "YOUR_AES_KEY_16B";
    /**
     * Built with the platform default charset. AES accepts only 16, 24 or 32 key bytes; any other
     * length makes Cipher.init throw.
     */
    public static final byte[] Key_BYTES = KEY.getBytes();

    //用来将字节转换成 16 进制表示的字符
    public static final String HEX = "0123456789ABCDEF";


    /***
     * 字符串加密
     *
     * @param input
     * @return
     */
    public static String encrypt(String input) {
        if (input == null)
            return "";
        // The UTF-8 bytes are encrypted with Key_BYTES, and each cipher byte is mapped to one char
        // through ISO-8859-1, which covers all 256 byte values. On any exception, the original
        // input is returned unchanged.
        try {
            byte[] temp = input.getBytes("UTF-8");
            temp = encrypt(temp);
            input = new String(temp, "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return input;
    }


    /**
     * 解密 DO 不改
     */
    public static byte[] decrypt(byte[] key, byte[] encoded) throws Exception {
        // The key must be a valid AES length, and encoded must be whole 16-byte blocks with valid
        // PKCS5 padding; otherwise init or doFinal throws to the caller.
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] original = cipher.doFinal(encoded);
        return original;
    }

    /**
     * 加密 DO 不改
     */
    public static byte[] encrypt(byte[] key, byte[] clean) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("/AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clean);
        return encrypted;
    }

    /**
     * 解密从服务器来的数据，转成text数据
     *
     * @return
     */
    public static byte[] decrypt(byte[] encrypted) throws Exception {
        // Uses the constant Key_BYTES, so it pairs only with data made by encrypt(byte[]).
        return decrypt(Key_BYTES, encrypted);
    }

    /**
     * 加密本地的数据，转成text数据
     *
     * @return
     */
    public static byte[] encrypt(byte[] cleartext) throws Exception {
        return encrypt(Key_BYTES, cleartext);
    }

    /**
     * 加密字节数据成16进制的数组
     *
     * @return
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        // Capacity is two chars per byte, because each byte becomes two hex digits.
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }


    public static void appendHex(StringBuffer sb, byte b) {
        // Masking after the shift removes sign extension: byte -1 (0xFF) shifts to -1, and masking
        // gives 15, i.e. 'F', so it encodes as FF.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * 解密16进制的字节数据成字节数组
     *
     * @return
     */
    public static byte[] toByte(String hexString) {
        // An odd-length string loses its last char. Each pair is parsed in base 16 and narrowed,
        // e.g. FF gives 255, which becomes byte -1. A non-hex pair throws NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    //将指定的 String 以 16进制的 String表示
    //一、会将以String内容形式存在的数据,转换成16进制数据后在以String数据形式存放
    public static String toHex(String s) {
        // Uses the platform default charset, as fromHex does, so the two round-trip only under the
        // same charset.
        return toHex(s.getBytes());
    }

    //将 16进制转 字节数据后,转成 text数据
    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * 由种子生成 AES 原始密钥
     *
     * @param key 种子
     * @return
     * @throws Exception
     */
    public static byte[] getRawKey(byte[] key) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES"); // 得到一个KeyGenerator的实例对象
        // Seeds SHA1PRNG with the key bytes and requests a 128-bit key, so the result is 16 bytes.
        // encrypt(seed, ...) and decrypt(seed, ...) match only if this returns the same bytes for
        // the same seed.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        //设置伪随机数源
        sr.setSeed(key);
        //初始化
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    //加密 对比
    public static String encrypt(String seed, String cleartext) throws Exception {
        // The output is upper-case hex, twice the cipher length; decrypt(seed, hex) reverses it
        // through toByte.
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] result = encrypt(rawKey, cleartext.getBytes());
        return toHex(result);
    }

    /**
     * 解密 封装了 getRawKey(byte[] key) 和 decrypt(byte[] key, byte[] encoded)
     */
    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] enc = toByte(encrypted);
        byte[] result = decrypt(rawKey, enc);
        return new String(result);
    }

    /**
     * 将本地数据加密后转成Base64字符串
     *
     * @param str
     * @return
     */
    public static String encryptLog(String str) {
        // Encrypts with Key_BYTES and Base64-encodes with DEFAULT flags, which insert line breaks.
        // On failure, the plain input is returned.
        if (str == null)
            return "";
        try{
            byte[] temp = encrypt(str.getBytes());
            return Base64.encodeToString(temp, Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }


    /**
     * 生成随机值
     *
     * @param len
     * @return
     */
    public static String getSecret(Integer len) {
        // Uses a 62-char alphabet and draws each position independently. len 0 gives an empty
        // string, and a null len throws on unboxing.
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        //生成随机数
        SecureRandom random = new SecureRandom();

        //生成随机串
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }

        return sb.toString();
    }


    //钱包数据加密
    public static String walletEncrypt(String value, String key) {
        String result = "";
        try {
            // The key's UTF-8 bytes are the AES key, so key must encode to 16, 24 or 32 bytes. Any
            // failure, including a null argument, is logged and returns an empty string.
            byte[] raw = key.getBytes("utf-8");
            // 转换为AES专用密钥
            SecretKey skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);             // 初始化
            byte[] encrypted = cipher.doFinal(value.getBytes("utf-8"));
            result = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.e(TAG, "walletEncrypt " + "Exception:" + e.getMessage());
        }

        return result;
    }


    //钱包数据解密
    public static String walletDecrypt(String value, String key) {
        String result = "";
        try {
            byte[] raw = key.getBytes("utf-8");
            // 转换为AES专用密钥
            SecretKey skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);             // 初始化
            // Base64.decode with DEFAULT skips the line breaks that walletEncrypt's output
            // contains.
            byte[] decrypted_data = Base64.decode(value, Base64.DEFAULT);
            decrypted_data = cipher.doFinal(decrypted_data);
            result = new String(decrypted_data, "utf-8");
        } catch (Exception e) {
            LogUtils.e(TAG, "walletDecrypt " + "Exception:" + e.getMessage());
        }

        return result;
    }

    //加密
    public static String httpEncrypt(@NonNull String content, @NonNull String sKey) {
        String result = "";

        try {
            // NoPadding needs input in whole blocks, so the next steps pad by hand.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = content.getBytes("utf-8");
            int plaintextLength = dataBytes.length;
            // Rounds up to the next block multiple: 20 bytes become 20 + (16 - 4) = 32, and 32
            // stays 32. The new array starts zeroed, so the added bytes are 0.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec keyspec = new SecretKeySpec(raw, "AES");

            cipher.init(Cipher.ENCRYPT_MODE, keyspec);

            byte[] encrypted = cipher.doFinal(plaintext);
            result = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.e(TAG, "httpEncrypt " + "Exception:" + e.getMessage());
        }

        return result;
    }


    //解密
    public static String httpDecrypt(@NonNull String content, @NonNull String sKey) {
        String result = "";
        try {
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted1 = Base64.decode(content, Base64.DEFAULT);//先用base64解密
            // The decoded input must be whole 16-byte blocks, or doFinal throws and the result
            // stays empty.
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "utf-8");
            // Removes every NUL char, including any in the original text, not only the trailing
            // fill.
            result = originalString.replace("\0", "");//去掉补位的零
        } catch (Exception e) {
            LogUtils.e(TAG, "httpDecrypt " + "Exception:" + e.getMessage());
        }

        return result;
    }

}
