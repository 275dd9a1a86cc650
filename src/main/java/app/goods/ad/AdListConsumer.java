/*
 * Turns an ad-list server response into a typed list of GoodsDetailAdBean and hands it to the
 * callback, passing null when the response reports failure.
 */
package app.goods.ad;

import com.frame.common.entity.GoodsDetailAdBean;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class AdListConsumer implements Consumer<BaseResponse<Object>> {
    public final GoodsAdHelper helper;

    public final Consumer callback;

    public AdListConsumer(GoodsAdHelper helper, Consumer callback) {
        this.helper=helper;
        this.callback=callback;
    }

    @Override
    public void accept(BaseResponse<Object> responseBody) throws Exception {
        if (responseBody.isOk()) {
            // getData() is an untyped Object, so it is serialized back to JSON with Gson and
            // reparsed as a list of GoodsDetailAdBean to get typed elements.
            ArrayList<GoodsDetailAdBean> datas=
                    GsonUtils.jsonToArrayList(new Gson().toJson(responseBody.getData()), GoodsDetailAdBean.class);
            callback.accept(datas);
        } else {
            // The callback must handle null.
            callback.accept(null);
        }
    }
}
