/*
 * Presenter behind a chat message view that turns actions on a single IMMessage into remote calls
 * or local files. revokeMessage and resendMessage post a request to the app's chat service through
 * startTask and report the reply or error as a toast. deleteMessage and saveMessage rewrite the
 * JSON extension of the team named by teamId, clearing or setting the placed-top message id there.
 * forwardMessage writes an image or video to external storage. Shared state is the attached view,
 * which every async callback checks for null, and teamId, which sendText must set before the team
 * methods are called.
 */
package app.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.app.chat.ChatApp;
import com.app.chat.entity.RedPackEntity;
import com.app.chat.entity.TeamEdisonInfo;
import com.app.chat.nim.reminder.ReminderItem;
import com.app.chat.nim.reminder.ReminderManager;
import com.bumptech.glide.Glide;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.SDCardPaths;
import com.frame.core.utils.ToastUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.CollectEntity;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import app.chat.contract.MessageContract2;
import app.goods.link.fee.download.DownLoadTask;

public class MessagePresenter2<T extends MessageContract2.MessageView> extends BaseAppPresenter implements MessageContract2.MessagePresenter2<T>, ReminderManager.UnreadNumChangedCallback {

    /**
     * Set by attachView and cleared by detachView, so callbacks that finish after detach skip the
     * view instead of touching a destroyed screen.
     */
    public MessageContract2.MessageView view;
    /**
     * Only written by sendText and only read as the team lookup key in deleteMessage and
     * saveMessage.
     */
    public String teamId;
    /**
     * Holds the latest video download started by forwardMessage; each new video forward replaces
     * it.
     */
    public DownLoadTask downloadTask = null;

    /**
     * Static accessor that reads a given presenter's view field from outside the instance.
     */
    public static MessageContract2.MessageView getView(MessagePresenter2 presenter) {
        return presenter.view;
    }

    /**
     * Stores the task on the presenter and returns the same task, so the call can be used inside
     * an expression.
     */
    public static DownLoadTask setDownloadTask(MessagePresenter2 presenter, DownLoadTask task) {
        presenter.downloadTask = task;
        return task;
    }

    @Override
    public void attachView(MessageContract2.MessageView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    @Override
    public void registerRxBusEvent() {

    }

    @Override
    public void sendText(String content) {
        // Whatever string is passed here becomes the team id that later team-extension updates
        // look up.
        this.teamId = content;
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        // Only the reminder item with id 0 is forwarded to the view; unread changes for any other
        // id are ignored.
        if (item.getId() == 0) {
            if (view != null) {
                view.showUnread(item.getUnread());
            }
        }
    }

    @Override
    public void revokeMessage(IMMessage iMMessage) {
        MsgAttachment attachment = iMMessage.getAttachment();
        // Only red-packet attachments trigger a recall request; every other message type, or a
        // message with no attachment, does nothing.
        if (attachment != null) {
            if (attachment instanceof RedPacketAttachment) {
                RedPackEntity.param param = new RedPackEntity.param();
                param.setFrom(iMMessage.getFromAccount());
                // The numeric server id and time are turned into strings by concatenating them
                // with an empty string.
                param.setMsgId(iMMessage.getServerId() + "");
                param.setRedPackId(((RedPacketAttachment) attachment).getRpId());
                param.setTimetag(iMMessage.getTime() + "");
                param.setTo(iMMessage.getSessionId());
                // A P2P session sends type "7", and any other session type, such as a team, sends
                // "8".
                param.setType(iMMessage.getSessionType() == SessionTypeEnum.P2P ? "7" : "8");
                startTask(ChatApp.getInstance().getService().recallRedPack(param), r -> {
                    if (view != null) {
                        view.showToast(r.getMessage());
                    }
                }, t -> {
                    if (view != null) {
                        view.showToast(t.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void deleteMessage(IMMessage message) {

        // Relies on sendText having set teamId and on the team provider returning a team for it,
        // because the next lines read its extension directly.
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);

        TeamEdisonInfo teamEdisonInfo = new TeamEdisonInfo();
        // With an empty extension a fresh TeamEdisonInfo is used, so the update still writes valid
        // JSON with the top-message key cleared.
        if (!LocalStringUtils.isEmpty(team.getExtension())) {
            Gson gson = new Gson();
            teamEdisonInfo = gson.fromJson(team.getExtension(), TeamEdisonInfo.class);
        }

        teamEdisonInfo.setPlacedTopMsgIDKey(null);

        // The local Team object is updated before the server call, so the cached team shows the
        // new extension even before SettingUpdateCallback receives the result.
        team.setExtension(new Gson().toJson(teamEdisonInfo));

        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Extension, new Gson().toJson(teamEdisonInfo)).setCallback(new SettingUpdateCallback(this));

    }

    @Override
    public void saveMessage(IMMessage message) {

        // Same read-modify-write of the team extension as deleteMessage, except that the message's
        // uuid is stored as the placed-top id.
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);

        TeamEdisonInfo teamEdisonInfo = new TeamEdisonInfo();
        if (!LocalStringUtils.isEmpty(team.getExtension())) {
            Gson gson = new Gson();
            teamEdisonInfo = gson.fromJson(team.getExtension(), TeamEdisonInfo.class);
        }

        teamEdisonInfo.setPlacedTopMsgIDKey(message.getUuid());

        team.setExtension(new Gson().toJson(teamEdisonInfo));

        // SetTopMessageCallback is given the message so the server result can be tied back to the
        // message that was pinned.
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Extension, new Gson().toJson(teamEdisonInfo)).setCallback(new SetTopMessageCallback(this, message));

    }

    @Override
    public void resendMessage(IMMessage message) {

        // The type code and content start as 0 and empty, so a text message with empty content and
        // any message type that matches no branch leave both at these defaults.
        int type = 0;
        String content = "";

        if (message.getMsgType() == MsgTypeEnum.text) {
            type = 0;
            content = message.getContent();
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            type = 1;
            // Image content is the attachment URL and its local thumbnail path joined with a
            // comma, for example "url,thumbPath".
            content = attachment.getUrl() + "," + attachment.getThumbPath();
        } else if (message.getAttachment() != null && message.getAttachment() instanceof VideoAttachment) {
            type = 3;
            VideoAttachment videoAttachment = (VideoAttachment) message.getAttachment();
            // Video content joins three comma-separated parts: remote URL, save path and thumbnail
            // URL.
            content = videoAttachment.getUrl() + "," + videoAttachment.getPathForSave() + "," + videoAttachment.getThumbUrl();
        } else if (message.getAttachment() != null && message.getAttachment() instanceof BusinessCardAttachment) {
            type = 5;
            BusinessCardAttachment businessCardAttachment = (BusinessCardAttachment) message.getAttachment();
            content = businessCardAttachment.toJson(false);
        }

        // Skips the request only when type is still 0 and content is empty, for example an empty
        // text message or an unmatched type.
        if (type != 0 || !TextUtils.isEmpty(content)) {
            CollectEntity collectEntity = new CollectEntity();
            collectEntity.setMsgType(message.getMsgType().getValue());
            collectEntity.setSendMessageTip(message.getMsgType().getSendMessageTip());
            collectEntity.setContent(message.getContent());
            collectEntity.setContent(content);
            collectEntity.setFromAccount(message.getFromAccount());
            collectEntity.setFromNick(message.getFromNick());
            collectEntity.setTime(message.getTime());

            // The whole entity is serialised to JSON and sent as the single collect field of the
            // request.
            String jsonStr = new Gson().toJson(collectEntity);

            CollectEntity.param param = new CollectEntity.param();
            param.setCollect(jsonStr);

            startTask(ChatApp.getInstance().getService().saveUserCollect(param), r -> {
                if (view != null)
                    view.showToast(r.getMessage());
            }, t -> {
                if (view != null)
                    view.showToast(t.getMessage());
            });
        }

    }

    @Override
    public void forwardMessage(IMMessage message, Activity activity) {

        if (message.getMsgType() == MsgTypeEnum.image) {
            FileAttachment attachment = (FileAttachment) message.getAttachment();

            // Glide's submit().get() blocks until the bitmap is ready, so it runs on a new thread
            // rather than the caller's thread.
            new Thread(() -> {
                try {

                    Bitmap bitmap = Glide.with(Objects.requireNonNull(NimUIKitImpl.getContext()))
                            .asBitmap()
                            .load(attachment.getUrl())
                            .submit(360, 480).get();

                    saveBitmap(bitmap, activity);

                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    // Failure feedback is posted back to the activity's UI thread because this
                    // catch block runs on the worker thread.
                    activity.runOnUiThread(() -> ToastUtil.showShortToast(activity, "保存失败"));
                }
            }).start();


        } else if (message.getMsgType() == MsgTypeEnum.video) {

            if (view != null) {
                view.showLoading();
            }

            VideoAttachment videoAttachment = (VideoAttachment) message.getAttachment();
            // Videos go to the same external-storage cache directory that saveBitmap uses for
            // images, and the directory is created if it is missing.
            String uploadSDCardPath = Environment.getExternalStorageDirectory().toString() + SDCardPaths.imageFilesCacheDir;
            File uploadFile = new File(uploadSDCardPath);
            if (!uploadFile.exists()) {
                uploadFile.mkdirs();
            }

            downloadTask = new DownLoadTask(new SaveVideoCallback(this, activity, uploadFile, uploadSDCardPath, videoAttachment), activity);
            // The saved file name is the attachment's file name with ".mp4" appended, downloaded
            // from the attachment URL.
            downloadTask.execute(videoAttachment.getUrl(), videoAttachment.getFileName() + ".mp4");
        }

    }

    private void saveBitmap(Bitmap bitmap, Activity activity){
        File file = null;
        String sdcardPath = Environment.getExternalStorageDirectory()+ SDCardPaths.imageFilesCacheDir;
        try {
            // The current time in milliseconds serves as the file name, so two saves made in the
            // same millisecond would map to the same file.
            file = new File(sdcardPath + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream (file);
            // Writes JPEG at quality 100, the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e){
            e.printStackTrace();
            activity.runOnUiThread(() -> ToastUtil.showShortToast(activity, "保存失败"));
            // Returning here means neither the success toast nor the media-scan broadcast is sent
            // for a failed write.
            return;
        }
        ToastUtil.showShortToast(activity, "已保存至SD卡:"+file.getAbsolutePath());

        // 通知相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index the new file so it shows up in the gallery.
        Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
        intent.setData(uri);
        activity.sendBroadcast(intent);
    }

}
