/*
 * Decides the Boolean that continues a chain from an incoming flag and the function's refresh and
 * cacheOnly settings. A false flag gives false, and a true flag without refresh gives true. With
 * refresh, a cached user record can answer true at once. Otherwise a PDD authority query runs on
 * the io scheduler, and its result and error go to NumberFormatUtil and ErrorForwardConsumer with
 * this source and the emitter.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class BooleanChainSource implements ObservableOnSubscribe<Boolean> {

    public final BooleanChainFunction function;
    public final Boolean flag;

    public BooleanChainSource(BooleanChainFunction booleanChainFunction, Boolean bool) {
        this.function = booleanChainFunction;
        this.flag = bool;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        if (flag) {
            if (this.function.refresh) {
                // The cache shortcut applies only when cacheOnly is set. A null user, or one
                // without PDD records, falls through to the network query.
                if (this.function.cacheOnly) {
                    UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                    if (userInfo != null && userInfo.isPddRecords()) {
                        e.onNext(true);
                        return;
                    }
                }
                // The emitter is handed to both consumers, so the reply decides what this stream
                // emits.
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).
                        selectPddOauthMemberAuthority(new PddGoodsEntity.param())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new NumberFormatUtil(this, e), new ErrorForwardConsumer(this, e));
            } else {
                e.onNext(true);
            }
        } else {
            e.onNext(false);
        }
    }
}
