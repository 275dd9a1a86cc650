/*
 * Closes streams without throwing, and reads an input stream fully into a String or a byte array.
 * The read methods return null on any exception and leave the input stream open for the caller. On
 * IOException the InputStream and OutputStream closers drop the error silently, while the
 * Closeable one logs it. Java picks the most specific overload for the argument's declared type.
 */
package com.frame.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 *     desc   : 输入输出流工具
 * </pre>
 */
public class StreamUtil {

    /**
     * A null stream is allowed and does nothing.
     */
    public static void closeStream(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {

        }
    }

    public static void closeStream(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                // Flush runs first so buffered bytes reach the target. Close runs even if flush
                // throws.
                try {
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            }
        } catch (IOException e) {

        }
    }

    /**
     * This overload is used when the declared type is neither an InputStream nor an OutputStream.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.e("StreamUtil", "closeStream() exception : " + e.toString());
            }
        }
    }

    public static String stream2String(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            int i;
            // Each byte costs one read call, so a 2000-byte stream takes 2001 calls, counting the
            // final -1.
            while ((i = inputStream.read()) != -1) {
                byteArrayOutputStream.write(i);
            }
            // Bytes are decoded with the platform default charset.
            return byteArrayOutputStream.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // The declared ByteArrayOutputStream type selects the OutputStream overload, which
            // flushes and then closes it; the input stream is not closed.
            closeStream(byteArrayOutputStream);
        }
    }

    public static byte[] stream2ByteArray(InputStream inputStream) {
        try {
            // The buffer grows as bytes arrive, so content beyond available() is kept.
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(Math.max(inputStream.available(), 32));

            byte[] buf = new byte[1024];
            int packetLength;
            // Each call reads up to 1024 bytes and only the returned count is copied, so a final
            // read of 300 bytes adds 300 bytes, not 1024.
            while ((packetLength = inputStream.read(buf, 0, 1024)) != -1) {
                byteBuffer.write(buf, 0, packetLength);
            }
            return byteBuffer.toByteArray();
        } catch (Exception e) {
            // A null inputStream fails at available() and also ends here with null.
            return null;
        }
    }
}
