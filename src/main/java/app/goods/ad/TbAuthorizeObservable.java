/*
 * Decides whether the user counts as Taobao-authorized. It emits true when no check is needed or
 * when a cached flag allows it. Otherwise it calls the checkTbAuthorize endpoint on the io
 * scheduler and leaves the emitter to DtkCheckConsumer and TbAuthorizeErrorConsumer.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class TbAuthorizeObservable implements ObservableOnSubscribe<Boolean> {
    public final GoodsAdHelper owner;
    public final boolean checkAuthorize;
    public final boolean useCache;
    public TbAuthorizeObservable(GoodsAdHelper owner, boolean checkAuthorize, boolean useCache) {
        this.owner = owner;
        this.checkAuthorize = checkAuthorize;
        this.useCache = useCache;
    }
    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        if (checkAuthorize){
            // The cached user info can only short-circuit to true; a missing user or a false flag
            // still goes on to the server.
            if (useCache){
                UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                if (userInfo!=null&&userInfo.isTbAuthorize()){
                    e.onNext(true);
                    return;
                }
            }
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .checkTbAuthorize(new DtkGoodsDetailEntity.param())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DtkCheckConsumer(this, e), new TbAuthorizeErrorConsumer(this, e));
        }else {
            // When checkAuthorize is false, no request is made.
            e.onNext(true);
        }
    }
}
