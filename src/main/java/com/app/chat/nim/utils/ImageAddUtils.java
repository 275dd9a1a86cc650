/*
 * Opens image-adding flows for a BaseActivity. addImg shows a bottom menu titled with add_picture.
 * Its first option starts camera capture and its second opens the gallery picker, and both pass
 * the caller's request code to PhotoSelector. The overloads that take a size allow multi-select up
 * to that count; those without a size pick a single image. Every launch shares a three-column
 * grid, a non-material style and one dark bar color for the toolbar, bottom bar and status bar.
 */
package com.app.chat.nim.utils;

import android.graphics.Color;
import android.view.View;

import com.app.chat.R;
import com.app.chat.nim.dialog.BottomMenuDialog;
import com.frame.core.base.BaseActivity;
import com.netease.nim.uikit.photoselector.PhotoSelector;

public class ImageAddUtils {
    public static void addImg(BaseActivity activity, int size, int code){
        // 底部菜单选项
        BottomMenuDialog dialog = new BottomMenuDialog(activity);
        dialog.setTitle(activity.getString(R.string.add_picture));
        // The first listener is the camera option and the second is the gallery option, each
        // reading the captured activity, size and code.
        dialog.setOptions(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShotImage(activity,code);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPickImage(activity,size,code);
            }
        });
        dialog.show();
    }

    public static void openPickImage(BaseActivity activity, int size, int code) {
        pickImage(activity,size,code);
    }

    public static void openShotImage(BaseActivity activity, int code) {
        shotImage(activity,code);
    }


    /**
     * setShowCamera(false) removes the camera tile from the grid, so photos are shot only through
     * the menu's camera option. size sets the selection limit.
     */
    public static void pickImage(BaseActivity activity,int size, int code) {
        PhotoSelector.builder()
                .setShowCamera(false)
                .setMaxSelectCount(size)
                .setGridColumnCount(3)
                .setMaterialDesign(false)
                .setToolBarColor(Color.rgb(0x1D,0x22,0x26))
                .setBottomBarColor(Color.rgb(0x1D,0x22,0x26))
                .setStatusBarColor(Color.rgb(0x1D,0x22,0x26))
                .start(activity, code);
    }

    /**
     * Sets start-camera together with single selection, so this flow returns at most one image.
     */
    public static void shotImage(BaseActivity activity,int code) {
        PhotoSelector.builder()
                .setShowCamera(false)
                .setStartCamera(true)
                .setSingle(true)
                .setGridColumnCount(3)
                .setMaterialDesign(false)
                .setToolBarColor(Color.rgb(0x1D,0x22,0x26))
                .setBottomBarColor(Color.rgb(0x1D,0x22,0x26))
                .setStatusBarColor(Color.rgb(0x1D,0x22,0x26))
                .start(activity, code);
    }

    /**
     * Same menu as the sized overload, except the gallery option calls the single-select picker.
     */
    public static void addImg(BaseActivity activity,  int code){
        // 底部菜单选项
        BottomMenuDialog dialog = new BottomMenuDialog(activity);
        dialog.setTitle(activity.getString(R.string.add_picture));
        dialog.setOptions(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShotImage(activity,code);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPickImage(activity,code);
            }
        });
        dialog.show();
    }

    /**
     * Differs from the sized picker only in using setSingle(true) in place of a maximum count.
     */
    public static void pickImage(BaseActivity activity, int code) {
        PhotoSelector.builder()
                .setShowCamera(false)
                .setSingle(true)
                .setGridColumnCount(3)
                .setMaterialDesign(false)
                .setToolBarColor(Color.rgb(0x1D,0x22,0x26))
                .setBottomBarColor(Color.rgb(0x1D,0x22,0x26))
                .setStatusBarColor(Color.rgb(0x1D,0x22,0x26))
                .start(activity, code);
    }

    public static void openPickImage(BaseActivity activity, int code) {
        pickImage(activity,code);
    }
}
