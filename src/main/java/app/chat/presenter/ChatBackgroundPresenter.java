/*
 * Lets a chat view pick a background image and stores it for the current session. inviteUser
 * fetches an upload token from the app service. uploadToQiniu then compresses the picked image on
 * an IO thread and hands the result to helper consumers on the main thread, and putFile does the
 * upload itself. kickUser(String, int) must run first to record the session id and type, because
 * kickUser(String) reads both to decide where the chosen value is saved: in the friend extension
 * for a P2P chat, otherwise in the current member's team custom data. The view field is shared
 * with the helper callbacks through the static getView and uploadFile bridges.
 */
package app.chat.presenter;

import android.util.ArrayMap;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.nim.DemoCache;
import com.frame.common.base.BaseAppPresenter;
import com.frame.common.entity.LoginRequestParams;
import com.frame.core.entity.TeamEntity;
import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.contract.InviteContract;

public class ChatBackgroundPresenter extends BaseAppPresenter implements InviteContract.InvitePresenter {

    /**
     * Set by kickUser(String, int) and read by kickUser(String), which uses it as the friend
     * account or as the team id.
     */
    public String sessionId;
    public SessionTypeEnum type;
    /**
     * Created on the first uploadToQiniu call and reused after that; putFile needs it to exist
     * already.
     */
    public UploadManager uploadManager;

    private void uploadToQiniu(String token, String uri) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        List<String> originList = new ArrayList<>();
        originList.add(uri);
        // The first observeOn moves the compression map onto an IO thread, and the second returns
        // to the main thread so the consumers can touch the view; the list holds just the one uri.
        Flowable.just(originList).observeOn(Schedulers.io()).map(new LubanCompressFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileSelectConsumer(this, token),
                        new UploadErrorConsumer(this, uri, token)
                );
    }

    // Gives the helper callbacks access to the attached view
    public static InviteContract.NavigationView getView(ChatBackgroundPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void attachView(InviteContract.NavigationView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    @Override
    public void inviteUser(String uri) {
        this.view.showLoading(R.string.str_submitting);
        LoginRequestParams param = new LoginRequestParams();
        param.setLanguage((String) SPUtils.get("language", ""));
        // The token request runs first and only its data string is passed on as the upload token;
        // a failure ends the loading state here and shows the error text.
        startTask(ChatApp.getInstance().getService().getQiNiuToken(param), response -> {
            uploadToQiniu(response.getData(), uri);
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    @Override
    public void kickUser(String sessionId, int sessionType) {
        this.sessionId = sessionId;
        // Only records the session; nothing is sent here. Any type other than P2P, including a
        // null result, leads kickUser(String) into the team branch.
        this.type = SessionTypeEnum.typeOfValue(sessionType);
    }

    // Lets the helper callbacks start the Qiniu upload
    public static void uploadFile(ChatBackgroundPresenter presenter, File f, String url, String qiniuToken) {
        presenter.putFile(f, url, qiniuToken);
    }

    private void putFile(File f, String url, String qiniuToken) {
        File progressFile = f;
        // With no compressed file the url is taken as a local path, so the uncompressed image is
        // uploaded instead.
        if (f == null) {
            progressFile = new File(url);
        }
        // The key is made from the clock, e.g. a reading of 12345 ms gives Android12345.png.
        String keyName = "Android" + System.currentTimeMillis() + ".png";
        uploadManager.put(progressFile, keyName, qiniuToken, new QiniuUploadCallback(this), null);
    }

    public InviteContract.NavigationView view;

    @Override
    public void kickUser(String userAccount) {
        view.showLoading(R.string.str_submitting);
        if (this.type == SessionTypeEnum.P2P) {
            // The existing friend extension is added to rather than replaced, so its other keys
            // are kept; the result is reported through TeamUpdateCallback2.
            Map<String, Object> extension = NimUIKit.getContactProvider().getExtension(sessionId);
            if (extension == null) {
                extension = new ArrayMap<>();
            }
            extension.put("NBSessionBgImageKey", userAccount);
            //好友
            Map<FriendFieldEnum, Object> valueMap = new HashMap<FriendFieldEnum, Object>();
            valueMap.put(FriendFieldEnum.EXTENSION, extension);
            NIMClient.getService(FriendService.class).updateFriendFields(sessionId, valueMap)
                    .setCallback(new TeamUpdateCallback2(this));
        } else {
            // With no cached member record for the current account there is nothing to merge into,
            // so the call only clears the loading state and returns.
            TeamMember member = NimUIKit.getTeamProvider().getTeamMember(this.sessionId, DemoCache.getAccount());
            if (member == null) {
                view.hideLoading();
                return;
            }
            //群聊
            Map<String, Object> extension = member.getExtension();
            if (extension == null) {
                extension = new ArrayMap<String, Object>();
            }
            extension.put("NBSessionBgImageKey", userAccount);
            TeamEntity.param param1 = new TeamEntity.param();
            // The whole member extension, with the new key added, is sent as JSON custom data for
            // this team id; on success the view is told the background changed.
            param1.setCustom(new Gson().toJson(extension));
            param1.setTid(sessionId);
            startTask(ChatApp.getInstance().getService().updateUserTeamCustom(param1), response -> {
                view.hideLoading();
                view.onBackgroundChanged();
            }, throwable -> {
                view.hideLoading();
                view.showToast(throwable.getMessage());
            });
        }

    }
}
