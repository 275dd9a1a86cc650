/*
 * Reacts to a finish callback: on a zero result it clears the keyed cache, then deletes the
 * store's file and updates its path when that path is non-empty.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import app.cache.util.StorageUtils;
import app.cache.listener.FinishListener;

public final class CacheFinishListener implements FinishListener {
    public final PageStore store;
    public final Context context;
    public final String cacheKey;

    public CacheFinishListener(PageStore store, Context context, String cacheKey) {
        this.store = store;
        this.context = context;
        this.cacheKey = cacheKey;
    }

    @Override public final void onFinish(int response) {
        // Only a zero result continues
        if (response != 0) {
            return;
        }

        StorageUtils.clearCache(context, cacheKey);
        // A null or empty path skips the deletion and the update, but the cache clear above still
        // runs.
        if (!TextUtils.isEmpty(PageStore.getPath(store))) {
            StorageUtils.deleteFile(context, PageStore.getPath(store));
            PageStore.updatePath(store, context, cacheKey);
        }
    }
}
