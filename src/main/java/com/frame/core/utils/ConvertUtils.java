/*
 * Converts between primitive numbers, hex text, ASCII text and byte arrays, laid out little-endian
 * by default. The fixed-width conversions use a ByteBuffer with an explicit order, and each
 * overload without an order forwards with DEFAULT_BYTEORDER. Hex output goes through the
 * upper-case digit table or String.format. The text helpers treat a 0xFF byte (-1) as an end
 * marker and some read bytes backwards. Two methods convert dp to pixels from the Context's
 * display density.
 */
package com.frame.core.utils;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConvertUtils {
    // byte order default: little endian
    public static final ByteOrder DEFAULT_BYTEORDER = ByteOrder.LITTLE_ENDIAN;

    /**
     * Upper-case hex digits indexed by a 4-bit nibble value, used by byteToPrintHex.
     */
    public final static char[] DIGITS_UPPER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * 判断是否是纯数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Null, empty and whitespace-only strings are rejected here; any other space, sign or
        // decimal point fails the digit loop, so " 12" and "-5" both return false.
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static byte[] toBytes(short value, ByteOrder order) {
        // The value is written in the requested order, e.g. (short) 0x0102 becomes {0x02, 0x01}
        // little-endian and {0x01, 0x02} big-endian.
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(order);
        buffer.putShort(value);
        return buffer.array();
    }

    public static byte[] toBytes(short value) {
        return toBytes(value, DEFAULT_BYTEORDER);
    }

    public static short toShort(byte[] bytes, ByteOrder order) {
        // Only the first two bytes are read; extra bytes are ignored and a shorter array makes
        // getShort throw BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(order);
        return buffer.getShort();
    }

    public static short toShort(byte[] bytes) {
        return toShort(bytes, DEFAULT_BYTEORDER);
    }

    public static byte[] toBytes(long value, ByteOrder order) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(order);
        buffer.putLong(value);
        return buffer.array();
    }

    public static byte[] toBytes(long value) {
        return toBytes(value, DEFAULT_BYTEORDER);
    }

    public static long toLong(byte[] bytes, ByteOrder order) {
        // Reads the first eight bytes; fewer throw BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(order);
        return buffer.getLong();
    }

    public static long toLong(byte[] bytes) {
        return toLong(bytes, DEFAULT_BYTEORDER);
    }

    public static byte[] toBytes(int value, ByteOrder order) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(order);
        buffer.putInt(value);
        return buffer.array();
    }

    public static byte[] toBytes(int value) {
        return toBytes(value, DEFAULT_BYTEORDER);
    }

    public static int toInt(byte[] bytes, ByteOrder order) {
        // Reads the first four bytes; fewer throw BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(order);
        return buffer.getInt();
    }

    public static int toInt(byte[] bytes) {
        return toInt(bytes, DEFAULT_BYTEORDER);
    }

    /**
     * @param address
     *            8 bytes long, [6-7] byte will be replaced by @deviceType
     * @param deviceType
     *            as hex number string, ex: 4ac9
     * @return
     */
    public static byte[] getAddressByType(String deviceType, long address, ByteOrder order) {
        // Parsed in base 16 as an int and narrowed to a short, so hex values up to FFFF
        // are accepted, e.g. "4ac9" and "ffff" both work.
        if(deviceType == null || deviceType.length() != 4)
            throw new IllegalArgumentException("parameter 'deviceType' invalid.");
        // The whole address is written first, then bytes 6 and 7 are overwritten with the type in
        // the same order; little-endian, "4ac9" puts 0xC9 at index 6 and 0x4A at index 7.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(order);
        buffer.putLong(address);
        ((Buffer) buffer).position(6);
        buffer.putShort((short) Integer.parseInt(deviceType, 16));
        ((Buffer) buffer).flip();
        return buffer.array();
    }

    /**
     * @param address
     *            8 bytes long, [6-7] byte will be replaced by @deviceType
     * @param deviceType
     *            as hex number string, ex: 4ac9
     * @return
     */
    public static byte[] getAddressByType(String deviceType, long address) {
        return getAddressByType(deviceType, address, DEFAULT_BYTEORDER);
    }

    /**
     * parse number string to byte array.
     *
     * @param str
     *            number string
     * @param order
     * @return byte array
     */
    public static byte[] hexToBytes(String str, ByteOrder order) {
        // An odd-length string cannot be split into two-digit pairs, so null is returned instead
        // of an array.
        if (str.length() % 2 == 1) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(str.length() / 2);
        // Little-endian takes pairs from the end of the string, so "0A1B" yields {0x1B, 0x0A}; any
        // other order keeps string order, giving {0x0A, 0x1B}. A non-hex pair makes parseInt throw
        // NumberFormatException.
        if (DEFAULT_BYTEORDER.equals(order)) {
            for (int i = 0; i < str.length() / 2; i++) {
                buffer.put((byte) Integer.parseInt(str.substring(str.length() - 2 * i - 2, str.length() - 2 * i), 16));
            }
        } else {
            for (int i = 0; i < str.length() / 2; i++) {
                buffer.put((byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16));
            }
        }
        return buffer.array();
    }

    public static byte[] hexToBytes(String str) {
        return hexToBytes(str, DEFAULT_BYTEORDER);
    }

    public static byte[] reverse(byte[] bytes) {
        // Builds a new array; the input is left unchanged.
        byte[] reversedbytes = new byte[bytes.length];
        for (int i = 0; i < reversedbytes.length; i++) {
            reversedbytes[i] = bytes[bytes.length - i - 1];
        }
        return reversedbytes;
    }

    public static byte[] getIntStringBytes(String str) {
        ByteBuffer buffer = ByteBuffer.allocate(str.length());
        buffer.order(DEFAULT_BYTEORDER);
        for (int i = 0; i < str.length(); i++) {
            // Each char is narrowed to its low 8 bits, e.g. '1' becomes 49 (0x31); the order set
            // above has no effect on single-byte puts.
            buffer.put(Integer.valueOf(str.charAt(i)).byteValue());
        }
        return buffer.array();
    }

    public static void printByteArr(String tag, String name, byte[] arr) {
        // bytesToHex adds the separator after every byte, so the logged text ends with a space.
        LogUtils.d(tag, name + "(" + arr.length + ") " + bytesToHex(arr, ' '));
    }

    // 读取至多maxLength个字节（遇到-1停止），倒序后转成字符串
    public static String LittleBytesToString(byte[] original, int start, int maxLength) {
        int i = 0;
        // start + maxLength must stay within the array unless a 0xFF byte comes first. Example:
        // {0x43, 0x42, 0x41, 0xFF} from 0 with maxLength 4 stops at i = 3 and returns "ABC".
        for (; i < maxLength; i++) {
            if (original[start + i] == -1) {
                break;
            }
        }
        byte[] realBytes = new byte[i];
        System.arraycopy(original, start, realBytes, 0, realBytes.length);
        // Decoding uses the platform default charset.
        return new String(reverse(realBytes));
    }

    /**
     * 字节转十六进制String(带空格)
     *
     * @param b
     * @param withSpace
     * @return
     */
    public static String byteToPrintHex(byte[] b, boolean withSpace) {
        // Null or empty input gives null, not an empty string.
        if (b == null || b.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < b.length; i++) {
            // Masking before shifting keeps negative bytes in range, e.g. {0x0F, (byte) 0xA0}
            // prints "0F A0"; trim removes the space left after the last byte.
            builder.append(DIGITS_UPPER[(b[i] & 0xf0) >> 4]);
            builder.append(DIGITS_UPPER[b[i] & 0x0f]);
            if (withSpace) {
                builder.append(' ');
            }
        }
        return builder.toString().trim();
    }

    public static String byteToPrintHex(byte[] b) {
        return byteToPrintHex(b, true);
    }

    /**
     * 字节转十六进制String
     *
     * @param b
     * @return
     */
    public static String byteToPrintHex(byte b) {
        return byteToPrintHex(new byte[] { b });
    }

    /**
     * @param bytes
     * @param separator
     * @return
     */
    public static String bytesToHex(byte[] bytes, char separator) {

        StringBuffer sb = new StringBuffer();
        for (byte byteChar : bytes) {
            // Lower-case digits with the separator after each byte, including the last; an empty
            // array gives an empty string.
            sb.append(String.format("%02x", byteChar));
            sb.append(separator);
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte byteChar : bytes) {
            // Upper-case digits with no separator, e.g. {0x0F, (byte) 0xA0} gives "0FA0".
            sb.append(String.format("%02X", byteChar));
        }
        return sb.toString();

    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: at density 2.75, 10 dp is 27.5 px and returns 28.
        return Math.round((float) dp * density);
    }

    /**
     * ASCII码转换
     */
    public static String asciiToString(byte[] value, boolean positive) {
        StringBuilder sbu = new StringBuilder();
        // Forward mode reads from index 0 until the first 0xFF byte; the other mode reads from the
        // last index backwards, so {0xFF, 0x42, 0x41} gives "AB", while a trailing 0xFF gives an
        // empty string.
        if (positive) {
            for (int i = 0; i < value.length; i++) {
                if (value[i] != -1) {
                    sbu.append((char) value[i]);
                } else {
                    break;
                }
            }
        } else {
            for (int i = value.length - 1; i >= 0; i--) {
                if (value[i] != -1) {
                    sbu.append((char) value[i]);
                } else {
                    break;
                }
            }
        }
        return sbu.toString();
    }

    public static byte[] putAscii(String content) {
        // Uses the platform default charset, so non-ASCII text may yield more bytes than
        // characters.
        byte[] b = content.getBytes();
        byte[] re = new byte[b.length];
        // The loop fills re from its last index down while reading b from the start, so the result
        // is b reversed, e.g. "AB" gives the bytes of "BA".
        for (int i = re.length, j = 0; i > 0; i--) {
            if (i <= re.length - b.length) {
                re[i - 1] = (byte) -1;
                continue;
            }
            re[i - 1] = b[j++];
        }
        return re;
    }
    public static int _4_bytesToInt(byte[] b, int offset) {
        // Assembles four bytes little-endian from offset, masking each to stop sign extension,
        // e.g. {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513.
        return (b[offset]&0xff) | ((b[offset + 1]&0xff) << 8) | ((b[offset + 2]&0xff) << 16) | ((b[offset + 3]&0xff) << 24);
    }
    public static int _2_bytesToInt(byte[] b, int offset) {
        // Same for two bytes, so the result is always between 0 and 65535.
        return (b[offset]&0xff) | ((b[offset + 1]&0xff) << 8);
    }
    // dp 转 px
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 then truncating rounds half up for non-negative values, e.g. 10 dp at density
        // 2.75 gives (int) 28.0 = 28.
        return (int) (dpValue * scale + 0.5f);
    }


}
