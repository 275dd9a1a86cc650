/*
 * Reads a QR code from a picture the user picks. It opens an image picker on first creation,
 * decodes the chosen image with ZXing in decode, and returns the text as the "codedContent" extra
 * with RESULT_OK. If no code can be read, it shows a toast and returns RESULT_CANCELED; it
 * finishes in both cases.
 */
package com.frame.core.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

/**
 * The QR scanner. The device's camera is replaced by a picture the user picks: its code is read
 * with ZXing and handed back as "codedContent"; an unreadable picture ends it with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker request is already open, so it is not started a second
        // time.
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        // A cancelled pick or a missing URI leaves text null, which takes the cancelled path
        // below.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                text = decode(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                text = null;
            }
        }
        if (text == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        }
        finish();
    }

    /**
     * Copies the bitmap's ARGB pixels into a row-major array, turns them into luminance, binarizes
     * them with a hybrid binarizer, and tries the formats MultiFormatReader knows. The array holds
     * w * h ints, so a 1000x1000 image needs a million ints (about 4 MB).
     */
    public static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
