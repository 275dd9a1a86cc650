/*
 * Chat input-panel action that lets the user pick photos and videos from the album and sends them
 * as image or video messages. onClick asks for the camera permission through PermissionHelper and,
 * once it is granted, opens the image picker with request code 4. onActivityResult passes a
 * successful result to sendImageAfterSelfImagePicker, which walks the selected items: images go
 * through SendImageHelper, while each video is copied into video storage under its content MD5 and
 * sent by sendVideoMessage with duration and size read through MediaPlayer.
 * onPickImageActivityResult and onPicked form a separate path that sends through the action's own
 * sendMessage and builds chat-room messages when the container's session is a chat room.
 */
package com.netease.nim.uikit.business.session.actions;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.frame.core.entity.PermissionRequestEntity;
import com.frame.core.utils.FileUtil;
import com.frame.core.utils.ToastUtil;
import com.frame.core.widget.PermissionHelper;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.SendImageHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 图片
 */
public class ImageAction extends BaseAction {

    public ImageAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_photo);
    }

    // 获取视频信息
    private MediaPlayer getVideoMediaPlayer(File videoFile) {
        // MediaPlayer.create yields null when the file cannot be opened as media, and any
        // exception is also turned into null, so callers must handle a missing player.
        try {
            Uri uri = Uri.fromFile(videoFile);
            MediaPlayer mediaPlayer = MediaPlayer.create(getContainer().activity, uri);
            return mediaPlayer;
        } catch (Exception e) {
           e.printStackTrace();
        }
        return null;
    }

    /**
     * 照片、视频选择返回
     */
    private void onPickImageActivityResult(int requestCode, Intent data) {
        // A null intent means the picker returned nothing usable; the user gets an error toast and
        // nothing is sent.
        if (data == null) {
            ToastHelper.showToastLong(getActivity(), R.string.picker_image_error);
            return;
        }

        // Each file the helper hands back is sent through onPicked; the isOrig flag is not used
        // here.
        SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                ImageAction.this.onPicked(file);
            }
        });
    }

    private void onPicked(File file) {
        IMMessage message;
        // Chat rooms need ChatRoomMessageBuilder; any other session type, or a missing container,
        // goes through MessageBuilder with the action's own account and session type.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        }
        sendMessage(message);
    }

    /**********************
     * 自定义相册选择
     ************************************/

    private void sendImageAfterSelfImagePicker(final Intent data) {
        //选择视频相册其他类型
        ArrayList<GLImage> pathList = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
        // An intent without the extra_result_items list, or with an empty one, sends nothing.
        if (pathList == null || pathList.size() <= 0) {
            return;
        }

        boolean imagesSent = false;
        for (GLImage media : pathList) {
            final String srcPath = media.getPath();
            // Items with an empty path, or whose file is no longer on disk, are skipped without
            // notice.
            if (!TextUtils.isEmpty(srcPath) && new File(srcPath).exists()) {
                // Anything FileUtil does not classify as an image is handled as a video in the
                // else branch.
                if (FileUtil.isImageFile(srcPath)) {
                    // The helper sends every picture of the intent, so it is called once.
                    if (imagesSent) continue;
                    imagesSent = true;
                    // 发送图片
                    SendImageHelper.sendImageAfterSelfImagePicker(getContainer().activity, data,
                            (file, isOrig) -> {
                                // The callback builds the message from the container's account and
                                // session type and sends it through the container's proxy rather
                                // than this action's sendMessage.
                                IMMessage message = MessageBuilder.createImageMessage(getContainer().account, getContainer().sessionType,file,file.getName());
                                getContainer().proxy.sendMessage(message);
                            });
                } else {
                    if (!new File(srcPath).exists()) {
                        return;
                    }

                    // The MD5 of the file content becomes both the stored file name and the
                    // message's name argument, so a picked clip.mp4 is stored as <md5>.mp4 in
                    // video storage and picking the same video twice maps to the same path.
                    String name = MD5.getStreamMD5(srcPath);
                    String srcExtension = FileUtil.getExtensionName(srcPath);
                    String dstPath = StorageUtil.getWritePath(name + "." + srcExtension, StorageType.TYPE_VIDEO);
                    long size = AttachmentStore.copy(srcPath, dstPath);
                    // A copy result of -1 is treated as failure and only shows a toast; any other
                    // value means the copy exists and is sent.
                    if (size != -1) {
                        File file = new File(dstPath);
                        // 发送视频
                        sendVideoMessage(file, name);
                    } else {
                        // Toast text says the video file is faulty.
                        ToastUtil.showShortToast(getContainer().activity, "视频文件异常");
                    }
                }
            }
        }
    }

    private void sendVideoMessage(File file, String name) {
        // 视频文件
        MediaPlayer mp = getVideoMediaPlayer(file);
        // Duration is in milliseconds as MediaPlayer reports it; when no player could be created,
        // duration, width and height all fall back to 0 and the video is still sent.
        long duration = mp == null ? 0 : mp.getDuration();

        int height = mp == null ? 0 : mp.getVideoHeight();
        int width = mp == null ? 0 : mp.getVideoWidth();
        // The player is only used to read metadata, so it is released at once to free its native
        // resources.
        if (mp != null) mp.release();
        // The copied file in video storage, not the album original, is attached, and the MD5 name
        // is passed as the last argument.
        IMMessage message = MessageBuilder.createVideoMessage(getContainer().account, getContainer().sessionType, file, duration, width, height, name);
        getContainer().proxy.sendMessage(message);
    }

    @Override
    public void onClick() {

        // Only the camera permission is requested; its label and reason text travel in the
        // PermissionRequestEntity.
        ArrayList<PermissionRequestEntity> permissionList = new ArrayList<PermissionRequestEntity>();
        PermissionRequestEntity cameraPermission = PermissionRequestEntity.creatPermissionItem("访问相机权限",
                "打开相机拍摄照片", Manifest.permission.CAMERA);
        permissionList.add(cameraPermission);

        new PermissionHelper.Builder()
                .activity(getContainer().activity)
                .permissions(permissionList)
                .listener(new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void onError(@NotNull String message) {
                        // On denial or error only the helper's message is shown and the picker is
                        // not opened.
                        ToastHelper.showToast(getContainer().activity, message);
                    }

                    @Override
                    public void onSuccess() {
                        // Every grant sets the picker to images and videos together, multi-select
                        // up to 9 items and no camera button.
                        ImagePickerOption option = DefaultImagePickerOption.getInstance()
                                .setShowCamera(false)                   // 是否显示拍照按钮
                                .setPickType(ImagePickerOption.PickType.All) // 设置选取类型
                                .setMultiMode(true)                   // 是否多选
                                .setSelectMax(9);                      // 多选时的最大数量
                        // Request code 4 must stay equal to the value checked in onActivityResult,
                        // or results will be ignored.
                        ImagePickerLauncher.selectImage(getContainer().activity, 4, option);
                    }
                }).builder().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 4 that carries data is handled; cancellations
        // and other codes fall through silently.
        if (requestCode == 4 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            sendImageAfterSelfImagePicker(data);
        }
    }
}
