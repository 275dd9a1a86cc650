package app.goods.ad;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class ResponseConsumer implements Consumer<BaseResponse<Object>> {
    public final GoodsAdHelper owner;
    public final Consumer successAction;
    public final Consumer failureAction;

    public ResponseConsumer(GoodsAdHelper owner, Consumer successAction,
                     Consumer failureAction) {
        this.owner = owner;
        this.successAction = successAction;
        this.failureAction = failureAction;
    }

    @Override
    public void accept(BaseResponse<Object> response) throws Exception {
        if (response.isOk()) {
            successAction.accept(true);
        } else {
            // The failure action gets the message text rather than a Boolean.
            failureAction.accept(response.getMessage());
        }
    }
}
