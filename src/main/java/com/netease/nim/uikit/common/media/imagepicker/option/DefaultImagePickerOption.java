package com.netease.nim.uikit.common.media.imagepicker.option;

/** The picker's default option, one for the app. */
public class DefaultImagePickerOption extends ImagePickerOption {
    private static final DefaultImagePickerOption INSTANCE = new DefaultImagePickerOption();

    public static DefaultImagePickerOption getInstance() {
        return INSTANCE;
    }
}
