/*
 * Reads a whole asset into a byte buffer and decodes it once as UTF-8, so a multi-byte character
 * split across two reads stays intact. readAsset and getJson are other names for the same call.
 */
package app.ui.widget;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a file of the app's assets as text (region and country data); null if it can't be read. */
public final class AssetFileReader {
    private AssetFileReader() {
    }

    public static String readAssetFile(Context context, String fileName) {
        // try-with-resources closes the asset stream whether the read succeeds or fails. A missing
        // file throws IOException, and the method then returns null.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies up to 8192 bytes at a time until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAsset(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }

    public static String getJson(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }
}
