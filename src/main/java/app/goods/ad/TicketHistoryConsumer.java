/*
 * Logs the result of a ticket history update under the tag ticketUpDateHistory, writing either
 * success or the server message; nothing is returned or retried.
 */
package app.goods.ad;

import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.LogUtils;

import io.reactivex.functions.Consumer;

public class TicketHistoryConsumer implements Consumer<BaseResponse<Object>> {
    public final GoodsAdHelper owner;

    public TicketHistoryConsumer(GoodsAdHelper owner) {
        this.owner = owner;
    }

    @Override
    public void accept(BaseResponse<Object> baseResponse) throws Exception {
        if (baseResponse.isOk()){
            LogUtils.d("ticketUpDateHistory","success");
        }else {
            LogUtils.d("ticketUpDateHistory",baseResponse.getMessage());
        }
    }
}
