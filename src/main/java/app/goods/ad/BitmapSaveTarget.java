/*
 * Renders a view into a JPEG file once Glide delivers a bitmap, then reports the file's Uri.
 * onResourceReady puts the bitmap into the image view, measures the containing view with the
 * stored specs, lays it out, draws it onto a white canvas and writes that canvas to a
 * timestamp-named file under the helper's cache directory. On success it may broadcast a media
 * scan before passing the Uri to onSaved; a zero-size view or any failure while saving goes to
 * onError instead.
 */
package app.goods.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaveTarget extends SimpleTarget<Bitmap> {
    /**
     * Only its cacheDir is read here, as the prefix of the output path.
     */
    public final GoodsAdHelper context;
    public final ImageView imageView;
    public final View view;
    public final int widthSpec;
    public final int heightSpec;
    public final Consumer onError;
    public final boolean shareEnabled;
    public final Activity activity;
    public final Consumer onSaved;

    public BitmapSaveTarget(GoodsAdHelper context, ImageView imageView, View view, int widthSpec, int heightSpec, Consumer onError, boolean shareEnabled, Activity activity, Consumer onSaved) {
        this.context = context;
        this.imageView = imageView;
        this.view = view;
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
        this.onError = onError;
        this.shareEnabled = shareEnabled;
        this.activity = activity;
        this.onSaved = onSaved;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(bitmap);
        // Measuring after the bitmap is set lets the size reflect the new image, and both measure
        // and layout at that size are needed before draw, or the view keeps stale or zero bounds.
        view.measure(widthSpec, heightSpec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Bitmap.createBitmap rejects a zero width or height, so a view that measures to nothing
        // is reported through onError instead.
        if (width > 0 && height > 0) {
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // JPEG keeps no alpha channel, so this fill gives transparent parts of the view a
            // white background in the saved file.
            canvas.drawColor(Color.WHITE);
            view.layout(0, 0, width, height);
            view.draw(canvas);
            try {
                String path = context.cacheDir + System.currentTimeMillis() + ".jpg";
                File mFile = new File(path);
                if (!mFile.exists()) {
                    mFile.getParentFile().mkdir();
                    mFile.createNewFile();
                }
                try (FileOutputStream fos = new FileOutputStream(mFile)) {
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
                String b = mFile.getAbsolutePath();
                File file = new File(b);
                Uri uri = Uri.fromFile(file);
                if (shareEnabled) {
                    // Ask the media scanner to index the saved image
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    activity.sendBroadcast(intent);
                }
                onSaved.accept(uri);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    onError.accept(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            try {
                onError.accept(new Exception("图片加载异常"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
