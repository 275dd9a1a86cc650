/*
 * Completion handler for one image of a complaint: it records a successful upload's key and counts
 * every finished upload, and calls submit once the count reaches the number of images in the
 * view's list.
 */
package app.chat.presenter;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class UploadCallback implements UpCompletionHandler {
    public final ComplaintPresenter presenter;
    public final String imgKey;

    public UploadCallback(ComplaintPresenter presenter, String imgKey) {
        this.presenter = presenter;
        this.imgKey = imgKey;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        // Only successful uploads are recorded, keyed by the picture's imgKey.
        if (info.isOK()) {
            ComplaintPresenter.getImageUrls(presenter).put(imgKey, key);
        }
        //图片上传进度
        ComplaintPresenter.incrementUploadedCount(presenter);
        // Failed uploads still count, so submit runs once all images have finished even if some
        // failed; their imgKey is then absent from the URL map.
        if (ComplaintPresenter.getUploadedCount(presenter) >= ComplaintPresenter.getView(presenter).getImageInfoList().size()) {
            //图片上传完成
            ComplaintPresenter.invokeSubmit(presenter);
        }
    }



}
