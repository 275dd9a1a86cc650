/*
 * A single process-wide holder of the option the picker screen reads. It starts with the default
 * option, and ImagePickerLauncher replaces it through setOption before starting the picker.
 */
package com.netease.nim.uikit.common.media.imagepicker;

import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

/** Holds the option the next picking runs with. */
public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImagePickerOption option = DefaultImagePickerOption.getInstance();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePickerOption getOption() {
        return option;
    }

    public void setOption(ImagePickerOption option) {
        this.option = option;
    }
}
