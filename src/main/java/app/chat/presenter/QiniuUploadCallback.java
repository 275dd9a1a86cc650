package app.chat.presenter;

import com.app.chat.R;
import com.frame.core.utils.SPUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * The end of a chat background upload: an uploaded picture, under the picture cloud's address
 * prefix, becomes the session's background; a failed one hides the loading and says so.
 */
public class QiniuUploadCallback implements UpCompletionHandler {
    public final ChatBackgroundPresenter presenter;

    public QiniuUploadCallback(ChatBackgroundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            presenter.kickUser(SPUtils.get("QI_NIU_YUN_TOKEN", "") + key);
        } else if (ChatBackgroundPresenter.getView(presenter) != null) {
            ChatBackgroundPresenter.getView(presenter).hideLoading();
            ChatBackgroundPresenter.getView(presenter).showToast(R.string.upload_fail);
        }
    }
}
