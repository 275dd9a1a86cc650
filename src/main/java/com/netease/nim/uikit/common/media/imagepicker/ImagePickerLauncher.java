package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageTakeActivity;

/** Opens the picker; the picked items come back to the activity under requestCode. */
public class ImagePickerLauncher {
    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option) {
        ImagePicker.getInstance().setOption(option);
        activity.startActivityForResult(new Intent(activity, ImageTakeActivity.class), requestCode);
    }
}
