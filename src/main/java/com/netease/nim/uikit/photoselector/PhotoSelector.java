package com.netease.nim.uikit.photoselector;

import android.app.Activity;

import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

/**
 * Picks pictures for an activity: from the camera (one photo) or from the device (up to the max
 * count, or one when single). The paths come back to the caller's onActivityResult under
 * "select_result" (see ImageTakeActivity). The look of the picker (colours, grid) is the
 * system picker's own.
 */
public class PhotoSelector {
    private boolean startCamera;
    private boolean single;
    private int maxSelectCount = 9;

    public static PhotoSelector builder() {
        return new PhotoSelector();
    }

    public PhotoSelector setShowCamera(boolean showCamera) {
        return this;
    }

    public PhotoSelector setStartCamera(boolean startCamera) {
        this.startCamera = startCamera;
        return this;
    }

    public PhotoSelector setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public PhotoSelector setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    public PhotoSelector setGridColumnCount(int count) {
        return this;
    }

    public PhotoSelector setMaterialDesign(boolean materialDesign) {
        return this;
    }

    public PhotoSelector setToolBarColor(int color) {
        return this;
    }

    public PhotoSelector setBottomBarColor(int color) {
        return this;
    }

    public PhotoSelector setStatusBarColor(int color) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        ImagePickerOption option = new ImagePickerOption()
                .setPickType(ImagePickerOption.PickType.Image)
                .setShowCamera(startCamera)
                .setMultiMode(!single)
                .setSelectMax(single ? 1 : maxSelectCount);
        ImagePickerLauncher.selectImage(activity, requestCode, option);
    }
}
