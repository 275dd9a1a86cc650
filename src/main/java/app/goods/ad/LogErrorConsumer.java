package app.goods.ad;

import com.frame.core.utils.LogUtils;

import io.reactivex.functions.Consumer;

public class LogErrorConsumer implements Consumer<Throwable> {
    public LogErrorConsumer(PermissionHelper2 context) {
        this.context = context;
    }

    public final PermissionHelper2 context;

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Swallows the error, logging only a fixed debug line without its details.
        LogUtils.d("userInsertHistory", "fail");
    }
}
