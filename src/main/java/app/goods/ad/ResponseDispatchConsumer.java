/*
 * Routes a server response to one of two consumers by its ok flag. Both callbacks receive only the
 * response message string, never the data.
 */
package app.goods.ad;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

// Dispatch consumer: routes based on BaseResponse
public class ResponseDispatchConsumer implements Consumer<BaseResponse<Object>> {
    public final GoodsAdHelper helper;
    public final Consumer onSuccess;
    public final Consumer onFailure;

    public ResponseDispatchConsumer(GoodsAdHelper helper, Consumer onSuccess, Consumer onFailure) {
        this.helper = helper;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void accept(BaseResponse<Object> response) throws Exception {
        // If successful, forward to first Consumer, else to second
        if (response.isOk()) {
            // Even on success only the text goes on; for example, an ok response with message
            // "done" calls onSuccess with "done".
            this.onSuccess.accept(response.getMessage());
        } else {
            this.onFailure.accept(response.getMessage());
        }
    }
}
