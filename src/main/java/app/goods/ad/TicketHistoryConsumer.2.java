package app.goods.ad;

import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * 打印领券记录请求的结果
 */
public class TicketHistoryConsumer implements Consumer<BaseResponse<Object>> {

    public final GoodsAdHelper owner;

    public TicketHistoryConsumer(GoodsAdHelper goodsAdHelper) {
        this.owner = goodsAdHelper;
    }

    @Override
    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
        // This only logs. On failure the server message is logged under the same tag, and nothing
        // is forwarded.
        if (objectBaseResponse.isOk()) {
            LogUtils.d("ticketHistory", "success");
        } else {
            LogUtils.d("ticketHistory", objectBaseResponse.getMessage());
        }
    }
}
