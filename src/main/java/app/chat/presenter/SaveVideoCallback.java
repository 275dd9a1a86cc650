/*
 * Reacts to the outcome of a video download for MessagePresenter2. Every outcome clears the
 * presenter's downloadTask and hides loading if a view is still attached. Failure shows an error
 * toast, while success names the saved path and asks the media scanner to index the video.
 */
package app.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.frame.core.utils.ToastUtil;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import java.io.File;

import app.goods.link.fee.download.DownLoadCallback;

public class SaveVideoCallback extends DownLoadCallback {
    public final MessagePresenter2 presenter;
    public final Activity activity;
    public final File file;
    public final String dirPath;
    public final VideoAttachment attachment;

    public SaveVideoCallback(MessagePresenter2 presenter, Activity activity, File file, String dirPath, VideoAttachment attachment) {
        this.presenter = presenter;
        this.activity = activity;
        this.file = file;
        this.dirPath = dirPath;
        this.attachment = attachment;
    }

    @Override
    public void onCancle() {
        presenter.downloadTask = null;
        // The view may already be detached, so it is checked before use; the task reference is
        // cleared either way.
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onFailed() {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showToast("视频下载失败");
        }
        presenter.downloadTask = null;
    }

    @Override
    public void onSuccess() {
        presenter.downloadTask = null;
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        // The toast goes through the Activity rather than the view, so it appears even when the
        // view is gone.
        ToastUtil.showShortToast(activity, "已保存至SD卡:" + file.getAbsolutePath());
        // 通知系统相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scanned path is dirPath, then the attachment's file name, then .mp4, so dirPath must
        // end with a separator: "/videos/" and "clip" give "/videos/clip.mp4".
        Uri uri = Uri.fromFile(new File(dirPath + attachment.getFileName() + ".mp4"));
        intent.setData(uri);
        activity.sendBroadcast(intent);
    }
}
