// Stand-in for PictureSelector 2.x's long-image view (com.luck.picture.lib.widget.longimage): where an image comes from.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;
import android.net.Uri;

/** A drawable resource, a URI or a bitmap to show in a SubsamplingScaleImageView. */
public final class ImageSource {
    final int resource;
    final Uri uri;
    final Bitmap bitmap;

    private ImageSource(int resource, Uri uri, Bitmap bitmap) {
        this.resource = resource;
        this.uri = uri;
        this.bitmap = bitmap;
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(resId, null, null);
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(0, Uri.parse(uri), null);
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(0, uri, null);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(0, null, bitmap);
    }
}
