package com.frame.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.frame.core.R;
import com.frame.core.base.PictureLargePreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.Serializable;
import java.util.List;

import app.module.common.widget.dialog.GroupMemberViewHolder;

/**
 * 图片多选单选工具类
 */
public class PicturesSelectorUtil {

    /**
     * 弹窗选择图片
     *
     * @param aty
     */
    public static void chooseBottomSheetDialog(final Activity aty, final int allowMaxSelect, String title) {
        // The String-title overloads open the GroupMemberViewHolder dialog; only the int-title
        // overloads build their own BottomSheetDialog.
        chooseBottomSheetDialog(aty, allowMaxSelect, false, title);
    }

    /**
     * 弹窗选择图片
     *
     * @param aty
     */
    public static void chooseBottomSheetDialog(final Activity aty, final int allowMaxSelect, int titleId) {
        final BottomSheetDialog dialog = new BottomSheetDialog(aty);
        View bottomSheetView = View.inflate(aty, R.layout.dialog_select_img, null);
        bottomSheetView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        //手机相册选择
        bottomSheetView.findViewById(R.id.tv_from_album).setOnClickListener(v -> {
            // Album: 1 to allowMaxSelect images, no camera button, no crop; the result arrives in
            // aty.onActivityResult with request code 188.
            chooseMulctPhotos(aty, allowMaxSelect);
            dialog.dismiss();
        });
        //拍照
        bottomSheetView.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            // The camera also reports with request code 188, so the request code alone cannot tell
            // camera from album.
            chooseTakePhoto(aty, allowMaxSelect);
            dialog.dismiss();
        });
        TextView tvTitle = (TextView)bottomSheetView.findViewById(R.id.tv_title);
        // setText(int) resolves titleId as a string resource, so a plain number that is no
        // resource id throws Resources.NotFoundException.
        tvTitle.setText(titleId);
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }

    /**
     * 弹窗选择图片
     *
     * @param allowMaxSelect
     */
    public static void chooseBottomSheetDialog(final Activity aty, final int allowMaxSelect, final boolean openCrop, String title) {
        // Unlike the int-title overloads, the crop flag here is handed to the dialog, and the
        // title is plain text.
        new GroupMemberViewHolder(aty).setTitle(title).setMaxSelectNum(allowMaxSelect).setCropEnabled(openCrop).show();
    }

    /**
     * 弹窗选择图片
     *
     * @param allowMaxSelect
     */
    public static void chooseBottomSheetDialog(final Activity aty, final int allowMaxSelect, int titleId, boolean openCrop) {
        final BottomSheetDialog dialog = new BottomSheetDialog(aty);
        View bottomSheetView = View.inflate(aty, R.layout.dialog_select_img, null);
        bottomSheetView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        //手机相册选择
        bottomSheetView.findViewById(R.id.tv_from_album).setOnClickListener(v -> {
            // With openCrop, gallery cropping is fixed at 1:1 with a draggable frame, shown frame
            // and grid, rotation off and a circular dimmed layer.
            chooseMulctPhotos(aty, allowMaxSelect, openCrop);
            dialog.dismiss();
        });
        //拍照
        bottomSheetView.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            // The camera crop also dims to a circle, but keeps free-style cropping and rotation,
            // and hides the frame and grid.
            chooseTakePhoto(aty, allowMaxSelect, openCrop);
            dialog.dismiss();
        });
        TextView tvTitle = (TextView)bottomSheetView.findViewById(R.id.tv_title);
        // This overload always hides the title row.
        tvTitle.setVisibility(View.GONE);
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }


    /**
     * 选择拍照
     *
     * @param mContext
     */
    public static void chooseTakePhoto(Activity mContext, int allowMaxSelect) {
        // 单独拍照
        PictureSelector.create(mContext)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(allowMaxSelect)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false    true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//开启同步true或异步false编译，默认同步 Boolean
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        //结果回调onActivityResult code
    }

    /**
     * 选择拍照
     *
     * @param mContext
     */
    public static void chooseTakePhoto(Activity mContext, int allowMaxSelect, boolean openCrop) {
        // 单独拍照
        PictureSelector.create(mContext)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(allowMaxSelect)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(openCrop)// 是否裁剪 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false    true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//开启同步true或异步false编译，默认同步 Boolean
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        //结果回调onActivityResult code
    }

    /**
     * 选择图片
     *
     * @param mContext
     */
    public static void chooseMulctPhotos(Activity mContext, int allowMaxSelect) {
        // 多图选择
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(allowMaxSelect)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false    true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//开启同步true或异步false编译，默认同步 Boolean
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        //结果回调onActivityResult code
    }

    /**
     * 选择图片
     *
     * @param mContext
     */
    public static void chooseMulctPhotos(Activity mContext, int allowMaxSelect, boolean openCrop) {
        // 多图选择
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(allowMaxSelect)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(openCrop)// 是否裁剪 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false    true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//开启同步true或异步false编译，默认同步 Boolean
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        //结果回调onActivityResult code
    }

    /**
     * 选择图片
     *
     * @param mContext
     */
    public static void chooseMulctPhotos(Activity mContext, int allowMaxSelect, List<LocalMedia> selectList) {
        // 多图选择
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(allowMaxSelect)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false    true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(300)// 小于300kb的图片不压缩
                .synOrAsy(true)//开启同步true或异步false编译，默认同步 Boolean
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        //结果回调onActivityResult code
    }

    //区别于系统查看图片
    public static void lookMulctPhotos(Activity activity, int position, List<LocalMedia> list) {
        // A quick second tap or a null activity opens nothing.
        if (DoubleUtils.isFastDoubleClick() || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureLargePreviewActivity.class);
        // The cast throws ClassCastException unless the list implementation is Serializable, for
        // example ArrayList.
        intent.putExtra("previewSelectList", (Serializable) list);
        // These extra keys must match the ones PictureLargePreviewActivity reads.
        intent.putExtra("position", position);
        activity.startActivity(intent);
        // Must follow startActivity directly; 0 means the current activity gets no exit animation.
        activity.overridePendingTransition(R.anim.a5, 0);
    }
}
