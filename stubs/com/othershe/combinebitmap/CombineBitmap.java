// Stand-in for CombineBitmap (com.othershe.combinebitmap): loads several pictures and joins them
// into one grid picture; the pictures are fetched through Glide.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.concurrent.TimeUnit;

/**
 * {@code CombineBitmap.init(ctx).setUrls(...).setOnProgressListener(l).build()}: onStart, then the
 * pictures are loaded off the main thread (a picture that fails becomes the placeholder) and
 * combined by the layout manager; onComplete gets the result on the main thread.
 */
public final class CombineBitmap {
    private static final long LOAD_TIMEOUT_SECONDS = 15;

    private CombineBitmap() {
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private ILayoutManager layoutManager = new WechatLayoutManager();
        private int sizeDp = 100;
        private int gapDp = 0;
        private int gapColor = Color.WHITE;
        private int placeholder;
        private String[] urls = new String[0];
        private OnProgressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public Builder setLayoutManager(ILayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** Side of the combined picture, in dp. */
        public Builder setSize(int sizeDp) {
            this.sizeDp = sizeDp;
            return this;
        }

        /** Gap between the pieces, in dp. */
        public Builder setGap(int gapDp) {
            this.gapDp = gapDp;
            return this;
        }

        public Builder setGapColor(int gapColor) {
            this.gapColor = gapColor;
            return this;
        }

        /** Drawable resource used for a picture that cannot be loaded. */
        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls == null ? new String[0] : urls;
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnProgressListener l = listener;
            if (l != null) {
                l.onStart();
            }
            final int size = dp(sizeDp);
            final int gap = dp(gapDp);
            final String[] sources = urls.clone();
            // on the app's Rx io threads, as the host follows the app's background work there
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    int count = Math.min(sources.length, WechatLayoutManager.MAX);
                    int sub = layoutManager.subSize(size, gap, count);
                    Bitmap[] bitmaps = new Bitmap[count];
                    for (int i = 0; i < count; i++) {
                        bitmaps[i] = load(sources[i], sub);
                    }
                    final Bitmap result = layoutManager.combineBitmap(size, sub, gap, gapColor, bitmaps);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (l != null) {
                                l.onComplete(result);
                            }
                        }
                    });
                }
            });
        }

        private Bitmap load(String url, int sub) {
            if (url != null && !url.isEmpty()) {
                try {
                    return Glide.with(context).asBitmap().load(url).submit(sub, sub).get(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                } catch (Exception | LinkageError e) {
                    // falls through to the placeholder
                }
            }
            if (placeholder != 0) {
                try {
                    return BitmapFactory.decodeResource(context.getResources(), placeholder);
                } catch (RuntimeException e) {
                    return null;
                }
            }
            return null;
        }

        private int dp(int value) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics()));
        }
    }
}
