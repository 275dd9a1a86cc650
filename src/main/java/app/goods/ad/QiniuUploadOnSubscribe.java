/*
 * Provides the RxJava source that uploads every file in the list to Qiniu and emits one
 * comma-joined string of their locations. All uploads start together and share one counter array
 * and buffer through their completion handlers, which decide when to emit.
 */
package app.goods.ad;

import com.qiniu.android.storage.UploadManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class QiniuUploadOnSubscribe implements ObservableOnSubscribe<String> {
    public final FileListFunction holder;
    public final List files;
    public QiniuUploadOnSubscribe(FileListFunction holder, List files) {
        this.holder = holder;
        this.files = files;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        UploadManager uploadManager = new UploadManager();
        StringBuffer stringBuffer = new StringBuffer();
        // {total uploads, finished uploads}
        int[] param = new int[]{files.size(), 0};
        for (Object file : files) {
            // Time plus a random UUID keeps keys distinct, and the .png suffix is added whatever
            // the file holds.
            uploadManager.put((File) file, "Android" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".png", GoodsAdHelper.uploadBase, new QiniuCompletionHandler(this, param, stringBuffer, emitter), null);
        }
    }
}
