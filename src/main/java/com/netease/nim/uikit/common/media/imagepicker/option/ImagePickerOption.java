/*
 * Settings for the picker, each setter returning this so calls can be chained. Defaults are
 * pictures only, several at once, at most 9, camera on and no crop. ImageTakeActivity reads
 * showCamera, pickType, multiMode and selectMax.
 */
package com.netease.nim.uikit.common.media.imagepicker.option;

import java.io.Serializable;

/** What the picker offers: pictures, videos or both, one or several, with the camera or not. */
public class ImagePickerOption implements Serializable {
    public enum PickType {
        Image, Video, All
    }

    private PickType pickType = PickType.Image;
    private boolean multiMode = true;
    /**
     * ImageTakeActivity keeps at most this many copied items and drops the rest.
     */
    private int selectMax = 9;
    private boolean showCamera = true;
    private boolean crop;

    public PickType getPickType() {
        return pickType;
    }

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public ImagePickerOption setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }

    public ImagePickerOption setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }
}
