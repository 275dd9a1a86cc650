/*
 * On an ok reply it stores the returned user info in the BaseInfo singleton before passing it to
 * the callback. On any other reply the callback gets null, so callers must handle a null user.
 */
package app.goods.ad;

import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class UserInfoConsumer implements Consumer<BaseResponse<UserInfo>> {
    public final GoodsAdHelper owner;
    public final Consumer callback;

    public UserInfoConsumer(GoodsAdHelper owner, Consumer callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(BaseResponse<UserInfo> s) throws Exception {
        if (s.isOk()) {
            BaseInfo.getInstance().setUserInfo(s.getData());
            callback.accept(s.getData());
        } else {
            callback.accept(null);
        }
    }
}
