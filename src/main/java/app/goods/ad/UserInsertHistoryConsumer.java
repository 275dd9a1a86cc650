/*
 * Response consumer for the user history insert request that only logs the outcome under the
 * userInsertHistory tag. It logs "success" for an ok response and the server message otherwise,
 * and emits nothing.
 */
package app.goods.ad;

import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.LogUtils;

import io.reactivex.functions.Consumer;

public class UserInsertHistoryConsumer implements Consumer<BaseResponse<Object>> {

    public final GoodsAdHelper helper;

    public UserInsertHistoryConsumer(GoodsAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
        if (objectBaseResponse.isOk()) {
            LogUtils.d("userInsertHistory", "success");
        } else
            LogUtils.d("userInsertHistory", objectBaseResponse.getMessage());
    }

}
