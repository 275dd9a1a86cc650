/*
 * Chat input-panel action that opens ShotActivity once the camera permission is granted and sends
 * what it returns as an image or video message. onClick configures the shared image picker option
 * for a single cropped image, then starts ShotActivity for a result. onActivityResult reads a
 * photo path, a video path or a select_result list from the returned intent. Photos are sent as
 * they are and their file is deleted after a successful send. Videos are first copied into video
 * storage under their content MD5, sent with duration and size read through MediaPlayer, and the
 * original recording is deleted after a successful send.
 */
package com.netease.nim.uikit.business.session.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.app.chat.nim.ui.ShotActivity;
import com.frame.core.entity.PermissionRequestEntity;
import com.frame.core.utils.ToastUtil;
import com.frame.core.widget.PermissionHelper;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.frame.core.utils.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TakePhoneAction extends BaseAction {

    /**
     * Intent extra key under which onActivityResult reads the path of a taken photo.
     */
    public static final String IMAGE_URL_KEY = "IMAGE_URL_KEY";

    /**
     * Intent extra key under which onActivityResult reads the path of a recorded video.
     */
    public static final String VIDEO_URL_KEY = "VIDEO_URL_KEY";


    public TakePhoneAction() {
        super(R.drawable.nim_message_take_photo, R.string.input_panel_take);
    }

    // 获取视频信息
    private MediaPlayer getVideoMediaPlayer(File videoFile) {
        // Returns null instead of throwing when the recording cannot be opened, so the video
        // metadata falls back to zeros.
        try {
            Uri uri = Uri.fromFile(videoFile);
            MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), uri);
            return mediaPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送图片消息
     */
    private void sendImage(String image) {
        // The given path is attached directly without a copy, so the same file is both the
        // attachment and the one removed on success.
        final File file = new File(image);
        IMMessage message = MessageBuilder.createImageMessage(getAccount(),getSessionType(),file,file.getName());
        sendMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The local file is deleted only after success; failures and exceptions leave it
                // on disk and report nothing.
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 发送视频消息
     * @param path 视频路径
     */
    private void sendVideo(String path){
        // A path that no longer exists is dropped without any message to the user.
        if(!new File(path).exists()){
            return;
        }

        // The content MD5 names the copy, e.g. a recording at some path ending in .mp4 becomes
        // <md5>.mp4 in video storage, and is also passed as the video's name.
        String name = MD5.getStreamMD5(path);
        String srcExtension = FileUtil.getExtensionName(path);
        String dstPath = StorageUtil.getWritePath(name + "." + srcExtension, StorageType.TYPE_VIDEO);
        long size = AttachmentStore.copy(path, dstPath);
        // A copy result of -1 counts as failure and only shows a toast; otherwise the copy is sent
        // and the original path is passed on so it can be deleted later.
        if (size != -1) {
            File file = new File(dstPath);
            // 发送视频
            sendVideoMessage(file, name, new File(path));
        } else {
            ToastUtil.showShortToast(getActivity(), "视频文件异常");
        }


    }

    private void sendVideoMessage(File file, String name,File orgFile) {
        // 视频文件
        MediaPlayer mp = getVideoMediaPlayer(file);
        // Duration is in milliseconds; without a player, duration, width and height are all 0 and
        // the video is still sent.
        long duration = mp == null ? 0 : mp.getDuration();
        int height = mp == null ? 0 : mp.getVideoHeight();
        int width = mp == null ? 0 : mp.getVideoWidth();
        // The player only serves to read metadata, so it is released before the message is built.
        if (mp != null) mp.release();
        IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width, height, name);
        // Success deletes only the original recording; the MD5-named copy in video storage remains
        // as the attachment.
        sendMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (orgFile != null && orgFile.exists()) {
                    orgFile.delete();
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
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
                        // On denial or error only the helper's message is shown and the shooting
                        // screen is not opened.
                        ToastHelper.showToast(getContainer().activity, message);
                    }

                    @Override
                    public void onSuccess() {
                        // Single image with camera and crop; the option is stored on ImagePicker
                        // before the camera starts.
                        ImagePickerOption imagePickerOption = DefaultImagePickerOption.getInstance();
                        imagePickerOption.setPickType(ImagePickerOption.PickType.Image)//设置选取类型
                                .setShowCamera(true)                   //显示拍照按钮
                                .setMultiMode(false)                   //是否多选
                                .setSelectMax(1)                       //多选时的最大数量
                                .setCrop(true);                     //是否允许裁剪
                        ImagePicker.getInstance().setOption(imagePickerOption);
                        // The result is read back in onActivityResult under IMAGE_URL_KEY,
                        // VIDEO_URL_KEY or select_result.
                        Intent intent = new Intent(getContainer().activity, ShotActivity.class);
                        // Started on the container activity with 0x01 (in this action's range), the
                        // code onActivityResult checks once the chat window hands the result on.
                        getContainer().activity.startActivityForResult(intent, makeRequestCode(0x01));
                    }
                }).builder().show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK result whose request code equals 0x01 is handled; anything else is
        // ignored.
        if(requestCode == 0x01&& Activity.RESULT_OK == resultCode){
            String image = data.getStringExtra(IMAGE_URL_KEY);
            String video = data.getStringExtra(VIDEO_URL_KEY);
            // A photo path takes precedence: the video path is sent only when no photo path came
            // back.
            if (image != null) {
                sendImage(image);
            } else if (video != null) {
                sendVideo(video);
            }
            // Independently of the branch above, the first path of a non-empty select_result list
            // is also sent as an image; further entries are ignored.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                if(paths!= null&&paths.size()>0){
                    sendImage(paths.get(0));
                }

        }

    }
}
