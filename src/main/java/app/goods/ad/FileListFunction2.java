/*
 * Maps each string response to a new observable whose work is done by ImageCompressSource. That
 * source receives this function, which gives it access to the context and file list, along with
 * the response.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import android.content.Context;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public final class FileListFunction2 implements Function<BaseResponse<String>, ObservableSource<List<File>>> {
    public final Context context;
    public final List files;

    public FileListFunction2(Context context, List files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public ObservableSource<List<File>> apply(BaseResponse<String> response) throws Exception {
        return Observable.create(new ImageCompressSource(this, response));
    }
}
