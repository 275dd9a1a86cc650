package app.goods.ad;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public final class FileListFunction implements Function<List<File>, ObservableSource<String>> {
    @Override
    public ObservableSource<String> apply(List<File> list) throws Exception {
        // The whole list goes to one upload source, which emits strings.
        return Observable.create(new QiniuUploadOnSubscribe(this, list));
    }
}
