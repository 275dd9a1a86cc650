// Stand-in for PictureSelector 2.x's long-image view (com.luck.picture.lib.widget.longimage): a zoomable image view.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the whole image (no tiling) through a matrix: at the state's scale, clamped to the
 * min/max scale, with the state's image point at the top-left corner.
 */
public class SubsamplingScaleImageView extends ImageView {

    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    public static final int SCALE_TYPE_CUSTOM = 3;

    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private float minScale = 0.1f;
    private float maxScale = 2f;
    private float scale = 1f;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Only stored: the library works out its minimum scale from this type, fitting (center inside)
     * or filling (center crop) the view, while this stub clamps to minScale whatever the type.
     */
    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
    }

    public int getMinimumScaleType() {
        return minimumScaleType;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getScale() {
        return scale;
    }

    public void setImage(ImageSource imageSource) {
        setImage(imageSource, null);
    }

    public void setImage(ImageSource imageSource, ImageViewState state) {
        if (imageSource.bitmap != null) {
            setImageBitmap(imageSource.bitmap);
        } else if (imageSource.uri != null) {
            setImageURI(imageSource.uri);
        } else {
            setImageResource(imageSource.resource);
        }
        float wanted = state != null ? state.getScale() : 1f;
        scale = Math.max(minScale, Math.min(maxScale, wanted));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        if (state != null) {
            // This puts the state's point at the top-left corner; the library centres that point
            // in the view instead.
            matrix.postTranslate(-state.getCenter().x * scale, -state.getCenter().y * scale);
            setRotation(state.getOrientation());
        }
        setImageMatrix(matrix);
    }
}
