/*
 * Builds a poster bitmap: a background is stretched to the poster size, drawn onto a new RGB_565
 * canvas, and an overlay bitmap is painted on top at a set offset. composePoster uses the fixed
 * size and offsets in the static fields. composePosterSized takes a target size and scales the
 * overlay offset to match. Both resize the background through scaleBitmap, and both swap in a
 * bitmap decoded from a resource id when either input bitmap is null or recycled.
 */
package app.fee;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.frame.core.utils.DisplayUtils;

public class DialogListSuccessConsumer {
    /**
     * Pixel sizes computed once from dp values when the class is initialised; composePosterSized
     * uses posterWidth and posterHeight as the reference for scaling logoLeft and logoTop.
     */
    public static int posterWidth = DisplayUtils.dpToPx(240);
    public static int posterHeight = DisplayUtils.dpToPx(420);
    public static int logoLeft = DisplayUtils.dpToPx(163);
    public static int logoTop = DisplayUtils.dpToPx(376);
    public static int designWidth=375;
    public static int designHeight=1262;
    /**
     * Multiplies sp by the display's scaledDensity, so 14sp at a scaledDensity of 2 gives 28px.
     */
    public static float spToPx(Context context, float sp){
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scaledDensity;
    }
    public static Bitmap composePoster(Context context, Bitmap backgroundBitmap,
                                       Bitmap logoBitmap,
                                       int defaultResId) {

        // 1. 海报背景（背景图或叠加图不可用时用默认图）
        Bitmap backgroundScaled;
        // A null or recycled overlay also replaces the background with the resource image, even
        // when the given background is usable.
        if (backgroundBitmap == null || backgroundBitmap.isRecycled() ||
                logoBitmap == null || logoBitmap.isRecycled()) {
             backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }

        backgroundScaled = scaleBitmap(backgroundBitmap, posterWidth, posterHeight);

        // 2. 创建海报画布
        Bitmap poster = Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.RGB_565);
        // The poster is RGB_565, so the result has no alpha channel.
        Canvas canvas = new Canvas(poster);
        canvas.drawBitmap(backgroundScaled, 0, 0, null);

        // 3. 画叠加图
        if (logoBitmap != null) {
            // The overlay is drawn at its own pixel size and is not scaled to the poster.
            canvas.drawBitmap(logoBitmap, logoLeft, logoTop, null);
        }

        return poster;
    }
    public static Bitmap composePosterSized(Context context,int width,int height, Bitmap backgroundBitmap,
                                       Bitmap logoBitmap,
                                       int defaultResId) {

        // 1. 海报背景（背景图或叠加图不可用时用默认图）
        Bitmap backgroundScaled;
        if (backgroundBitmap == null || backgroundBitmap.isRecycled() ||
                logoBitmap == null || logoBitmap.isRecycled()) {
            backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }

        backgroundScaled = scaleBitmap(backgroundBitmap, width, height);

        // 2. 创建海报画布
        Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(poster);
        canvas.drawBitmap(backgroundScaled, 0, 0, null);

        // 3. 画叠加图
        if (logoBitmap != null) {
            // The overlay keeps its size; its logoLeft/logoTop offset is scaled from the default
            // poster size to width and height.
            canvas.drawBitmap(logoBitmap, logoLeft * (float) width / posterWidth,
                    logoTop * (float) height / posterHeight, null);
        }

        return poster;
    }
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        // ① 先算缩放比例
        float scaleX = (src.getWidth() != width)? width * 1.0f / src.getWidth() : 1f;
        float scaleY = (src.getHeight() != height)? height * 1.0f / src.getHeight() : 1f;

        // ② 用 Matrix 缩放
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);

        // ③ 创建新的缩放后的 Bitmap
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

}
