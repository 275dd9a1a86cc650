/*
 * Converts an ad-list response into a typed list for a wrapped consumer, or null when the response
 * is not OK.
 */
package app.goods.ad;

import com.frame.common.entity.GoodsDetailAdBean;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class GoodsAdListConsumer implements Consumer<BaseResponse<Object>> {

    public final GoodsAdHelper owner;
    public final Consumer consumer;

    public GoodsAdListConsumer(GoodsAdHelper goodsAdHelper, Consumer consumer) {
        this.owner = goodsAdHelper;
        this.consumer = consumer;
    }

    @Override
    public void accept(BaseResponse<Object> listBaseResponse) throws Exception {
        if (listBaseResponse.isOk()) {
            // The data arrives as an untyped Object, so it is serialized back to JSON and parsed
            // again as a list of GoodsDetailAdBean.
            String json = new Gson().toJson(listBaseResponse.getData());
            ArrayList<GoodsDetailAdBean> list = GsonUtils.jsonToArrayList(json, GoodsDetailAdBean.class);
            consumer.accept(list);
        } else {
            // A failed response is reported as null, not as an error, so the wrapped consumer must
            // accept null.
            consumer.accept(null);
        }
    }
}
