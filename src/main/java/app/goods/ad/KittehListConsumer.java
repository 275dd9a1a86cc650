/*
 * Turns a BaseResponse into a KittehListEntity and hands it to the callback, passing null when the
 * response is not OK, so the callback is called once per response either way.
 */
package app.goods.ad;

import com.frame.core.entity.KittehListEntity;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

public class KittehListConsumer implements Consumer<BaseResponse<Object>> {
    public final GoodsAdHelper owner;
    public final Consumer callback;

    public KittehListConsumer(GoodsAdHelper owner,
                              Consumer callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(BaseResponse<Object> data) throws Exception {
        KittehListEntity entity = null;
        if ((data.isOk())) {
            // The payload is typed as Object, so it is serialized back to JSON with Gson and
            // parsed again to get a typed KittehListEntity.
            entity = GsonUtils.parseJSON(new Gson().toJson(data.getData()),
                    KittehListEntity.class);
            callback.accept(entity);
        } else {
            // On failure the entity is still null here.
            callback.accept(entity);
        }
    }
}
