package app.cache.util;

import android.content.Context;

import java.io.File;

/** Files of the app's cache folder, by key or by path. */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** The file that holds what is cached under the key. */
    public static File cacheFile(Context context, String cacheKey) {
        return new File(context.getCacheDir(), cacheKey);
    }

    /** Drops what is cached under the key. */
    public static void clearCache(Context context, String cacheKey) {
        cacheFile(context, cacheKey).delete();
    }

    public static void deleteFile(Context context, String path) {
        new File(path).delete();
    }
}
