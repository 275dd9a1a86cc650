// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker's options and its launch.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the picker options and starts the system picker for a result: the camera app for
 * openCamera, else the system's content picker for the chosen kind of media (several items when
 * selectionMode is MULTIPLE and maxSelectNum is above 1). Options about the library's own
 * screens (theme, grid, crop frame, preview, sounds) have no system counterpart and are only kept.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;

    private int themeStyleId;
    /**
     * Here maxSelectNum only decides single or multiple picking in forResult; unlike the library,
     * nothing caps how many items the user picks.
     */
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private int imageSpanCount = 4;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean enablePreview = true;
    private boolean enablePreviewVideo = true;
    private boolean enablePreviewAudio = true;
    private boolean isCamera = true;
    private String suffixType;
    private boolean zoomAnim = true;
    private float sizeMultiplier = 0.5f;
    private boolean enableCrop;
    private boolean circleDimmedLayer;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean compress;
    private int overrideWidth;
    private int overrideHeight;
    private boolean hideBottomControls;
    private boolean isGif;
    private boolean freeStyleCropEnabled;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private boolean openClickSound;
    private boolean previewEggs;
    private int minimumCompressSize;
    private boolean synOrAsy = true;
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;
    private boolean isDragFrame = true;
    private final List<LocalMedia> selectionMedias = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Only stored: the library will not finish with fewer items than this, but no minimum is
     * checked here.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        this.enablePreview = enablePreview;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreviewVideo) {
        this.enablePreviewVideo = enablePreviewVideo;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        this.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        this.suffixType = suffixType;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    /**
     * Only stored: the library opens its crop screen and fills each LocalMedia's cutPath; no
     * cropping happens here.
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    /**
     * Only stored: the library compresses picked pictures and fills compressPath, but nothing here
     * reads this flag, so callers get the original paths.
     */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        this.hideBottomControls = hideBottomControls;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        this.previewEggs = previewEggs;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        this.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        this.isDragFrame = isDragFrame;
        return this;
    }

    /** Media picked before; the system pickers cannot show them, so they are only kept. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selectionMedias.clear();
        if (selectionMedia != null) {
            selectionMedias.addAll(selectionMedia);
        }
        return this;
    }

    /** Starts the picker; the result comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent;
        // No output file is passed to the camera, unlike the library, which saves the shot to a
        // file and returns its path; ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT gives back at most
        // a small thumbnail bitmap in the result extras.
        if (camera) {
            intent = new Intent(mimeType == PictureMimeType.ofVideo()
                    ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(PictureMimeType.intentType(mimeType));
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
