/*
 * Reads the picker's result intent and passes each selected picture file that exists and that
 * FileUtil judges an image to the caller's callback, one call per file.
 */
package com.netease.nim.uikit.business.session.helper;

import android.content.Context;
import android.content.Intent;

import com.frame.core.utils.FileUtil;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.util.ArrayList;

/** Hands each picture the picker returned to the callback that sends it. */
public class SendImageHelper {
    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    @SuppressWarnings("unchecked")
    public static void sendImageAfterSelfImagePicker(Context context, Intent data, Callback callback) {
        // One original-size flag, false when absent, applies to every picture of the result.
        boolean isOrig = data.getBooleanExtra("extra_is_original", false);
        ArrayList<GLImage> items = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
        // No result list means no callback at all.
        if (items == null) return;
        for (GLImage image : items) {
            File file = new File(image.getPath());
            if (file.exists() && FileUtil.isImageFile(image.getPath())) {
                callback.sendImage(file, isOrig);
            }
        }
    }
}
