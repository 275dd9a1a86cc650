/*
 * Handles an upload-base response. On success it stores the returned string in
 * GoodsAdHelper.uploadBase and emits the function's files compressed with Luban. On failure it
 * ends the stream with the response message.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import app.goods.ad.GoodsAdHelper;
import com.frame.core.http.bean.BaseResponse;
import com.luck.picture.lib.compress.Luban;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.List;

/**
 * <p>保存返回的地址并压缩图片<p/>
 */
public class ImageCompressSource implements ObservableOnSubscribe<List<File>> {

    public final FileListFunction2 function;
    public final BaseResponse response;

    public ImageCompressSource(FileListFunction2 function, BaseResponse response) {
        this.function = function;
        this.response = response;
    }

    @Override
    public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
        if (response.isOk()) {
            // This is a static field, shared with any later step that reads
            // GoodsAdHelper.uploadBase, and the cast requires the data to be a String.
            GoodsAdHelper.uploadBase = (String) response.getData();
            // Luban's get() compresses synchronously on whatever thread subscribes.
            emitter.onNext(Luban.with(function.context).load(function.files).get());
        } else {
                emitter.onError(new Throwable(response.getMessage()));
        }

    }
}
