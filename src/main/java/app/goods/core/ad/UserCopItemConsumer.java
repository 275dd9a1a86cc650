/*
 * Converts the user item response into an ArrayList<UserCopItemEntity> by re-serializing the
 * untyped data with Gson, then passes it to consumer. A non-ok response passes null instead.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import app.goods.ad.GoodsAdHelper;
import com.frame.common.entity.UserCopItemEntity;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class UserCopItemConsumer implements Consumer<BaseResponse<Object>> {
    public final GoodsAdHelper helper;
    /**
     * Receives either the parsed list or null, so it must handle null for failed responses.
     */
    public final Consumer consumer;

    public UserCopItemConsumer(GoodsAdHelper helper, Consumer consumer) {
        this.helper = helper;
        this.consumer = consumer;
    }

    @Override
    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
        if (objectBaseResponse.isOk()) {
            ArrayList<UserCopItemEntity> itemEntities = GsonUtils.jsonToArrayList(new Gson().toJson(objectBaseResponse.getData()), UserCopItemEntity.class);
            consumer.accept(itemEntities);
        } else consumer.accept(null);
    }
}
