package app.cache;

import android.content.Context;

import app.cache.util.StorageUtils;

/** A page kept in the app's cache: the file it was saved to last (CacheFinishListener). */
public class PageStore {
    public String path;

    public static String getPath(PageStore store) {
        return store.path;
    }

    /** Points the page at the file of its key in the cache folder. */
    public static void updatePath(PageStore store, Context context, String cacheKey) {
        store.path = StorageUtils.cacheFile(context, cacheKey).getPath();
    }
}
