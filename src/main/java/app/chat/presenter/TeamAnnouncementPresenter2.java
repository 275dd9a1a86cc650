/*
 * Publishes a team announcement in three chained steps. It fetches an upload token from the app
 * backend, uploads each local image one at a time with the Qiniu UploadManager, then sends tid,
 * id, title, content, the comma-joined image keys and the operator's name to updateTeamNotice.
 * Each step starts the next from its success callback, so the loading shown by publishAnnouncement
 * is hidden at the end or at the first error. The images list passed in is consumed from the front
 * and must allow removal. The other loadAnnouncement and publishAnnouncement overloads have empty
 * bodies.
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

/**
 * 群公告
 */
public class TeamAnnouncementPresenter2 extends BaseAppPresenter implements AnnouncementContract.AnnouncementContractPresenter{

    /**
     * Set by attachView and set to null by detachView.
     */
    public AnnouncementContract.AnnouncementContractView view;

    /**
     * 上传图片列表，然后提交公告
     */
    @Override
    public void publishAnnouncement(String tid, String id, String title, String content, List<String> images ) {

        view.showLoading(R.string.loading);

        // The argument order changes here: fetchUploadToken takes images first and tid last.
        fetchUploadToken(images,id,content,title,tid);
    }

    private void submitAnnouncement(String content, String id, String title, String tid,String images){

        // Falls back to the user id when the nickname is empty, so operateUser comes from the
        // logged-in user either way.
        String operateUserName = BaseInfo.getInstance().getUserInfo().getNickName();
        if (LocalStringUtils.isEmpty(operateUserName)) {
            operateUserName = BaseInfo.getInstance().getUserInfo().getUserId();
        }
        TeamAnnouncementEntity.param announcement = new TeamAnnouncementEntity.param();
        announcement.setTid(tid);
        announcement.setContent(content);
        announcement.setTitle(title);
        announcement.setImages(images);
        announcement.setId(id);
        announcement.setOperateUser(operateUserName);

        // The response message is shown as a toast whether or not it is ok; doSuccess follows only
        // an ok response.
        startTask(ChatApp.getInstance().getService().updateTeamNotice(announcement),response -> {
            view.hideLoading();
            view.showToast(response.getMessage());
            if(response.isOk()) {
                view.doSuccess();
            }
        },err->{
            view.hideLoading();
            view.showToast(err.getMessage());
        });
    }


    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(AnnouncementContract.AnnouncementContractView view) {
        this.view = view;
    }

    @Override
    public void loadAnnouncement(Context context,String teamId) {

    }

    @Override
    public void publishAnnouncement(String id, String title) {

    }

    @Override
    public void publishAnnouncement(String tid, String id, String title, List<String> localImage) {

    }

    private void fetchUploadToken(List<String> images,String id,String content, String title,String tid) {
        LoginRequestParams params = new LoginRequestParams();
        // Sends the stored language preference, or an empty string when none is stored.
        params.setLanguage(((String) SPUtils.get("language", "")));
        // The token from baseResponse.getData() is reused for every upload, and the key list
        // starts as an empty string.
        startTask(ChatApp.getInstance().getService().getQiNiuToken(params), baseResponse -> {
            //请求成功后，调用七牛云来上传


            uploadImages(images, id, baseResponse.getData(),content,title,tid,"");


        },err->{
            view.hideLoading();
            view.showToast(err.getMessage());

        });
    }

    /**
     *
     * @param images  本地图片文件的url
     * @param succUrls  已上传图片的 key，逗号分隔
     * @param uploadToken  上传令牌
     */
    private void uploadImages(List<String> images, String id, String uploadToken, String content, String title, String tid, String succUrls) {

        // Base case of the recursion: with no images left, the collected keys are submitted. An
        // empty list from the start submits an empty images string.
        if (images.size() <= 0) {
            //上传完成
            submitAnnouncement(content, id, title, tid, succUrls);
            return;
        }
        // The value stored under QI_NIU_YUN_TOKEN is used as a URL prefix. Any image whose path
        // contains it counts as already uploaded and is not sent again.
        String originUrl = (String) SPUtils.get("QI_NIU_YUN_TOKEN","");

        //已经在七牛上的图片
        if(!originUrl.isEmpty() && images.get(0).contains(originUrl)){
            //不上传，直接取
            String newUrls;
            if(succUrls.isEmpty()) {
                // Stripping the prefix leaves the stored key, so prefix P plus "x.png" becomes
                // "x.png". Keys join with commas and no leading comma: "a.png" followed by "b.png"
                // gives "a.png,b.png".
                newUrls =  images.get(0).replace(originUrl,"");
            }else{
                newUrls = succUrls + "," + images.get(0).replace(originUrl,"");
            }
            // Removing the head before recursing moves on to the next image.
            images.remove(0);
            uploadImages(images, id, uploadToken, content, title, tid, newUrls);

        }else {
            //调用七牛 SDK 上传，回调里拿到 key
            String imgPath = images.get(0);
            // Each upload gets a new key made of "Android", the current time in milliseconds and
            // ".png".
            String nimgPath = "Android" + System.currentTimeMillis() + ".png";

            UploadManager uploadManager = new UploadManager();
            // The completion callback drives the next recursion step, so uploads run strictly one
            // after another. Null is passed for the upload options.
            uploadManager.put(imgPath, nimgPath, uploadToken, (key, info, res) -> {

                // A failed upload ends the chain: the remaining images are not uploaded and
                // nothing is submitted.
                if (!info.isOK()) {
                    view.hideLoading();
                    view.showToast(R.string.upload_fail);
                    return;
                }

                // The key returned by the upload, not the local path, is appended to the
                // comma-separated list.
                String temp = succUrls;
                if (temp.isEmpty()) {
                    temp = key;
                } else {
                    temp = temp + "," + key;
                }
                images.remove(0);
                //递归
                uploadImages(images, id, uploadToken, content, title, tid, temp);

            }, null);

        }
    }


}
