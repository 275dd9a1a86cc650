/*
 * Swallows any throwable by writing a fixed debug line under the userInsertHistory tag; the error
 * itself is neither logged nor passed on.
 */
package app.goods.ad;

import com.frame.core.utils.LogUtils;

import io.reactivex.functions.Consumer;

public class LogErrorConsumer implements Consumer<Throwable> {
    public LogErrorConsumer(GoodsAdHelper context) {
        this.context = context;
    }

    public final GoodsAdHelper context;

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtils.d("userInsertHistory", "fail");
    }
}
