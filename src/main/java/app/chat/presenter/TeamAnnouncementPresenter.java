/*
 * Publishes and deletes team announcements for an attached view. Publishing runs as a chain: an
 * upload token is requested, uploadImage sends each image path in turn by recursing, and the
 * collected keys go with the title and content through saveTeamNotice. Results reach the view
 * field, which attachView sets and detachView clears.
 */
package app.chat.presenter;

import android.content.Context;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.TeamAnnouncementEntity;
import com.frame.common.base.BaseAppPresenter;
import com.frame.common.entity.LoginRequestParams;
import com.frame.core.entity.BaseInfo;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.SPUtils;
import com.qiniu.android.storage.UploadManager;

import java.util.List;

import app.chat.contract.AnnouncementContract;

public class TeamAnnouncementPresenter extends BaseAppPresenter implements AnnouncementContract.AnnouncementContractPresenter {
    public AnnouncementContract.AnnouncementContractView view;

    @Override
    public void detachView() {
        super.detachView();
        // Clearing the view lets the null checks in uploadImage and in the delete callbacks skip
        // work that finishes after detaching.
        view =null;
    }

    @Override
    public void attachView(AnnouncementContract.AnnouncementContractView ischoolFreeTimeFragmentView) {
        view = ischoolFreeTimeFragmentView;
    }


    @Override
    public void publishAnnouncement(String teamId, String title, String content, List<String> files) {
        view.showLoading(R.string.loading);
        fetchTokenAndUpload(files, content, title, teamId);
    }

    private void fetchTokenAndUpload(final List<String> imagePaths, final String content, final String title, final String tid) {
        LoginRequestParams params = new LoginRequestParams();
        // The stored language preference, or an empty string if none is stored, is sent with the
        // token request.
        params.setLanguage((String) SPUtils.get("language", ""));
        startTask(ChatApp.getInstance().getService()
                .getQiNiuToken(params), response -> {
                String token = response.getData();
                // Uploads start with no collected keys; uploadImage treats an empty string as
                // meaning no key has been added yet.
                String tempFiles = "";
                uploadImage(imagePaths, token, content, title, tid, tempFiles);
            }, e -> {
                view.hideLoading();
                view.showToast(e.getMessage());
            }
        );
    }

    // Uploads the images one at a time, collecting the returned keys as a comma-separated list.
    private void uploadImage(final List<String> imagePaths, final String token, final String content, final String title, final String tid, final String tempFiles) {
        // Once every path is consumed, or if none were given, the notice is saved with the keys
        // gathered so far, which may be an empty string.
        if (imagePaths.size() <= 0) {
            saveNotice(content, title, tid, tempFiles);
            return;
        }
        String random = "Android" + System.currentTimeMillis() + ".png";
        UploadManager uploadManager = new UploadManager();
        // The completion handler checks info, so the returned key is appended only for a
        // successful upload.
        uploadManager.put(imagePaths.get(0), random, token, (key, info, response) -> {
            // A failed upload stops the chain, so later images are not uploaded and no notice is
            // saved.
            if (!info.isOK()) {
                if (view != null) {
                    view.hideLoading();
                    view.showToast(R.string.upload_fail);
                }
                return;
            }
            String temp = "";
            // For keys k1 then k2 the string grows from empty to "k1" to "k1,k2", with no leading
            // comma.
            if (tempFiles.isEmpty()) {
                temp = key;
            } else {
                temp = tempFiles + "," + key;
            }
            // Removing the head from the caller's list drives the recursion, so the list given to
            // publishAnnouncement must be mutable and is empty after a full run.
            imagePaths.remove(0);
            uploadImage(imagePaths, token, content, title, tid, temp);
        }, null);
    }

    private void saveNotice(String content, String title, String tid, String images) {
        String temp = BaseInfo.getInstance().getUserInfo().getNickName();
        // The nickname is preferred as the operator name, and the user id is used when the
        // nickname is empty.
        if (LocalStringUtils.isEmpty(temp)) {
            temp = BaseInfo.getInstance().getUserInfo().getUserId();
        }
        String operateUser = temp;
        TeamAnnouncementEntity.param param = new TeamAnnouncementEntity.param();
        param.setTid(tid);
        param.setContent(content);
        param.setTitle(title);
        param.setImages(images);
        param.setOperateUser(operateUser);
        startTask(ChatApp.getInstance().getService()
                .saveTeamNotice(param), response -> {
                view.hideLoading();
                view.showToast(response.getMessage());
                // The server message is shown for success and failure alike; doSuccess follows
                // only an OK response.
                if (response.isOk()) {
                    view.doSuccess();
                }
            }, e -> {
                view.hideLoading();
                view.showToast(e.getMessage());
            }
        );
    }

    @Override
    public void publishAnnouncement(String title, String content, String teamId, String announcementId, List<String> files) {
    }

    @Override
    public void publishAnnouncement(String teamId, String id) {
        // Builds a deleteTeamNotice request from the team id and notice id; the result is reported
        // only if a view is still attached.
        TeamAnnouncementEntity.param request = new TeamAnnouncementEntity.param();
        request.setTid(teamId);
        request.setId(id);
        startTask(ChatApp.getInstance().getService().deleteTeamNotice(request), rw-> {
            if(view!=null){
                view.hideLoading();
                view.showToast(rw.getMessage());
                if(rw.isOk()){
                    view.doSuccess();
                }
            }

        }, ex-> {
            if(view!=null){
                view.hideLoading();
                view.showToast(ex.getMessage());
            }

        });
    }

    @Override
    public void loadAnnouncement(Context context, String teamId) {

    }
}
