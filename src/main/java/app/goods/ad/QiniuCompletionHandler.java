/*
 * Collects the outcome of each upload in one batch, where every handler shares the same counter
 * array, buffer and emitter. Each successful upload appends a prefixed key and a comma, and once
 * the finished count reaches the total, the joined list goes downstream.
 */
package app.goods.ad;

import com.frame.core.utils.SPUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import io.reactivex.ObservableEmitter;

import org.json.JSONObject;

public class QiniuCompletionHandler implements UpCompletionHandler {
    public final QiniuUploadOnSubscribe holder;
    public final int[] counts;
    public final StringBuffer buffer;
    public final ObservableEmitter emitter;
    public QiniuCompletionHandler(QiniuUploadOnSubscribe holder, int[] counts, StringBuffer buffer, ObservableEmitter emitter) {
        this.holder = holder;
        this.counts = counts;
        this.buffer = buffer;
        this.emitter = emitter;
    }


    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // Counts every completion, failed or not, so the comparison below tracks arrivals rather
        // than successes.
        counts[1]++;
        if (info.isOK()) {
            // The prefix is whatever string is stored under this key, or empty when nothing is
            // stored.
            String path = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
            buffer.append(path).append(key).append(",");
            // emit the joined urls once every upload has finished
            if (counts[0] == counts[1]) {
                // Drops the trailing comma; the buffer cannot be empty here because this branch
                // has just appended to it.
                emitter.onNext(buffer.substring(0, buffer.length() - 1));
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable("上传失败"));
        }
    }
}
