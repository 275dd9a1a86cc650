package app.goods.core.ad;

import com.frame.common.entity.UserCopItemEntity;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class UserCopItemConsumer implements Consumer<BaseResponse<Object>> {
    public final PermissionHelper2 helper;
    public final Consumer consumer;

    public UserCopItemConsumer(PermissionHelper2 helper, Consumer consumer) {
        this.helper = helper;
        this.consumer = consumer;
    }

    @Override
    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
        if (objectBaseResponse.isOk()) {
            // getData() is untyped, so it is re-serialised to JSON and parsed as a list.
            ArrayList<UserCopItemEntity> itemEntities = GsonUtils.jsonToArrayList(new Gson().toJson(objectBaseResponse.getData()), UserCopItemEntity.class);
            consumer.accept(itemEntities);
        } else consumer.accept(null);
    }
}
