package lib.common.widget.html.text.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Loads the images of rendered HTML; the loader hands each result back through its task. */
public interface HtmlImageGetter {

  void loadImage(String url, DownloadTask downloadTask);

  /** Shown while the image loads; null shows nothing. */
  Drawable getDefaultDrawable();

  /** Shown when loading fails; null shows nothing. */
  Drawable getErrorDrawable();

  /** Whether images are scaled to getMaxWidth(). */
  boolean fitWidth();

  int getMaxWidth();

  interface DownloadTask {
    void onResourceReady(Bitmap bitmap);

    void onLoadFailed();
  }
}
