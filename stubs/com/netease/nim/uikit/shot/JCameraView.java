// Stand-in for the camera view library the chat kit carries (JCameraView): a device, so no camera here.
// The shutter button "拍摄" takes a plain grey picture of the view's size, saves it as a JPEG under the
// save path and hands it to the JCameraListener; the left button "返回" and the right button go to their
// ClickListeners. No video is recorded.
package com.netease.nim.uikit.shot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.netease.nim.uikit.shot.listener.ClickListener;
import com.netease.nim.uikit.shot.listener.ErrorListener;
import com.netease.nim.uikit.shot.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends LinearLayout {
    private String saveVideoPath;
    private int features;
    private int mediaQuality;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;
    private boolean previewing;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        add("返回", () -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });
        add("拍摄", this::capture);
        add("···", () -> {
            if (rightClickListener != null) rightClickListener.onClick();
        });
    }

    private void add(String text, Runnable onClick) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(v -> onClick.run());
        addView(b);
    }

    /** Takes the picture: a grey frame of the view's size, saved under the save path. */
    public void capture() {
        if (!previewing) return;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File dir = new File(saveVideoPath);
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            if (errorListener != null) errorListener.onError();
            return;
        }
        if (jCameraListener != null) jCameraListener.captureSuccess(file.getAbsolutePath(), bitmap);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        jCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        rightClickListener = listener;
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }
}
