/*
 * Branches on a boolean outcome: true restarts the helper's ad chain without an activity, passing
 * through the three flags and both callbacks this object was built with, while false reports a
 * failure to the error callback.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class DialogTimesErrorConsumer implements Consumer<Boolean> {
    public final GoodsAdHelper holder;
    public final boolean needAuthorize;
    public final boolean checkUserInfo;
    public final boolean forceCheck;
    public final Consumer
            successConsumer;
    public final Consumer errorConsumer;
    public DialogTimesErrorConsumer(GoodsAdHelper holder, boolean needAuthorize, boolean checkUserInfo, boolean forceCheck, Consumer
            successConsumer, Consumer errorConsumer) {
        this.holder = holder;
        this.needAuthorize = needAuthorize;
        this.checkUserInfo = checkUserInfo;
        this.forceCheck = forceCheck;
        this.successConsumer = successConsumer;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void accept(Boolean success) throws Exception {
        // A null result throws on unboxing; false sends a new Throwable with no message, so the
        // error callback cannot read a reason from it.
        if (success) {
            holder.runAdChainNoActivity(needAuthorize, checkUserInfo,forceCheck,successConsumer,errorConsumer);
        } else errorConsumer.accept(new Throwable());
    }
}
