/*
 * Runs one pick and returns. onCreate reads the shared option and starts either the camera or the
 * system content chooser. onActivityResult gathers what came back: a camera bitmap saved to a
 * file, or content URIs. Each URI is copied into the kit's temp storage, up to selectMax items. It
 * returns both a GLImage list and a path list with the same entries in the same order.
 */
package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.frame.core.utils.FileUtil;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks by the option in ImagePicker: with the camera on, one photo is taken; otherwise pictures
 * and/or videos are chosen from the device. The items are copied into the kit's storage and come
 * back as "extra_result_items" (GLImage) and "select_result" (paths).
 */
public class ImageTakeActivity extends Activity {
    private static final int REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity still receives the result of the chooser already started, so
        // launching another would open a second one.
        if (savedInstanceState != null) return;
        ImagePickerOption option = ImagePicker.getInstance().getOption();
        Intent intent;
        if (option.isShowCamera()) {
            // No output file is given, so the camera returns a small bitmap in the "data" extra;
            // pickType and multiMode don't apply here.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            ImagePickerOption.PickType type = option.getPickType();
            intent.setType(type == ImagePickerOption.PickType.Image ? "image/*" : type == ImagePickerOption.PickType.Video ? "video/*" : "*/*");
            if (type == ImagePickerOption.PickType.All) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // This only asks for multiple selection; the chooser may still return a single item.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.isMultiMode());
        }
        startActivityForResult(intent, REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, or a result with no intent, ends with RESULT_CANCELED and no extras.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<GLImage> items = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        // Only a camera result holds a Bitmap here; everything else is read as content URIs below.
        Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
        if (photo instanceof Bitmap) {
            File f = FileUtil.saveBitmap((Bitmap) photo);
            // If saving fails, nothing is added and the result is still RESULT_OK with empty
            // lists.
            if (f != null) add(items, paths, f.getAbsolutePath(), "image/jpeg");
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            // Several picks come as ClipData and a single one as getData; ClipData wins when both
            // are present.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int max = ImagePicker.getInstance().getOption().getSelectMax();
            for (Uri uri : uris) {
                // The cap counts only successful copies. With max 9 and 12 URIs where the second
                // fails, URIs 1 and 3 to 10 are kept.
                if (paths.size() >= max) break;
                // The resolver may return null. copy then names the file .jpg and the GLImage
                // keeps a null type.
                String mime = getContentResolver().getType(uri);
                String path = copy(uri, mime);
                if (path != null) add(items, paths, path, mime);
            }
        }
        // RESULT_OK is sent even when every copy failed and both lists are empty.
        Intent result = new Intent();
        result.putExtra("extra_result_items", items);
        result.putStringArrayListExtra("select_result", paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private static void add(ArrayList<GLImage> items, ArrayList<String> paths, String path, String mime) {
        items.add(new GLImage(path, mime));
        paths.add(path);
    }

    private String copy(Uri uri, String mime) {
        boolean video = mime != null && mime.startsWith("video");
        // The name is the current milliseconds, an underscore, the URI's last segment with
        // non-word characters removed, then .mp4 for video and .jpg otherwise. A segment
        // "image:1234" gives "<millis>_image1234.jpg".
        String name = System.currentTimeMillis() + "_" + uri.getLastPathSegment().replaceAll("\\W", "") + (video ? ".mp4" : ".jpg");
        String dst = StorageUtil.getWritePath(name, StorageType.TYPE_TEMP);
        // Both streams close on every path. Any failure inside returns null, so the caller skips
        // that item.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return dst;
        } catch (Exception e) {
            return null;
        }
    }
}
