/*
 * Handles the marquee config response. The untyped data is turned back into JSON with Gson and
 * parsed into a MarqueeConfigBean for the success callback. A non-ok response passes its message
 * to failure instead.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import app.goods.ad.GoodsAdHelper;
import com.frame.core.entity.MarqueeConfigBean;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

/**
 * <p>获取滚动广告配置<p/>
 */

public class MarqueeConfigConsumer implements Consumer<BaseResponse<Object>> {

    public final GoodsAdHelper helper;
    /**
     * Raw Consumers: success receives a MarqueeConfigBean, failure a String message.
     */
    public final Consumer success;
    public final Consumer failure;

    public MarqueeConfigConsumer(GoodsAdHelper helper, Consumer success, Consumer failure) {
        this.helper = helper;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
        if (objectBaseResponse.isOk()) {
            // getData() is typed as Object, so a JSON round trip is what converts it into the
            // typed bean.
            MarqueeConfigBean configBean = GsonUtils.parseJSON(new Gson().toJson(objectBaseResponse.getData()), MarqueeConfigBean.class);
            success.accept(configBean);
        } else failure.accept(objectBaseResponse.getMessage());
    }
}
