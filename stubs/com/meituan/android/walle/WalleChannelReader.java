// Stand-in for Walle (com.meituan.android.walle): reads the channel written into the APK signing block.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Looks in the installed APK for the channel block (a JSON object with a "channel" field stored
 * as an ID-value pair of the APK Signing Block). With no APK, no signing block or no channel
 * block, the answer is null (or the given default).
 */
public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long EOCD_MIN_SIZE = 22;
    private static final int EOCD_MAGIC = 0x06054b50;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        String channel = null;
        try {
            String apkPath = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
            if (apkPath != null) {
                String json = readChannelBlock(new File(apkPath));
                if (json != null) {
                    channel = new JSONObject(json).optString("channel", null);
                }
            }
        } catch (Exception e) {
            channel = null;
        }
        return channel == null || channel.isEmpty() ? defaultChannel : channel;
    }

    private static String readChannelBlock(File apk) throws IOException {
        if (!apk.isFile() || apk.length() < EOCD_MIN_SIZE) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // find the end of central directory record (it may be followed by a comment up to 64 KB)
            long eocd = -1;
            long lowest = Math.max(0, length - EOCD_MIN_SIZE - 0xffff);
            for (long pos = length - EOCD_MIN_SIZE; pos >= lowest; pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) == EOCD_MAGIC) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            file.seek(eocd + 16);
            long centralDirOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
            if (centralDirOffset < 24) {
                return null;
            }
            // the signing block ends with its size (8 bytes) and the 16-byte magic, right before the central directory
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!SIG_BLOCK_MAGIC.equals(new String(magic, Charset.forName("US-ASCII")))) {
                return null;
            }
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            // the pairs sit between the leading size field and the trailing size + magic
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                if (pairLength < 4 || pairLength > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                int valueLength = (int) (pairLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, Charset.forName("UTF-8"));
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
