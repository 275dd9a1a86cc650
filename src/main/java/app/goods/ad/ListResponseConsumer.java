/*
 * Converts a response's data into a KittehListEntity and hands it to the callback, or hands null
 * when the response is not OK.
 */
package app.goods.ad;

import com.frame.core.entity.KittehListEntity;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

public class ListResponseConsumer implements Consumer<BaseResponse<Object>> {
    public ListResponseConsumer(GoodsAdHelper context, Consumer callback) {
        this.context = context;
        this.callback = callback;
    }

    public final GoodsAdHelper context;
    public final Consumer callback;

    @Override
    public void accept(BaseResponse<Object> response) throws Exception {
        if (response.isOk()) {
            // The data arrives as a generic object, so Gson serializes it back to JSON and
            // GsonUtils parses that JSON into the target class.
            KittehListEntity listEntity = GsonUtils.parseJSON(new Gson().toJson(response.getData()), KittehListEntity.class);
            callback.accept(listEntity);
        } else {
            callback.accept(null);
        }
    }
}
