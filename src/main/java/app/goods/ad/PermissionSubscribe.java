/*
 * Source of a Boolean authorization result, with the path chosen by isPdd. For PDD it emits true
 * at once when refresh is off, or when checkAuth is set and the cached user already has PDD
 * records. Otherwise it asks the server for PDD OAuth authority. For the other branch it always
 * requests the authorize URL and handles the reply on the main thread. The result and error
 * consumers receive this object and the emitter, so they decide what the stream emits.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PermissionSubscribe implements ObservableOnSubscribe<Boolean> {
    public final AuthCheckFunction state;
    public final Boolean isPdd;

    public PermissionSubscribe(AuthCheckFunction permissionState, Boolean bool) {
        this.state = permissionState;
        this.isPdd = bool;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
        // isPdd is unboxed here, so it must not be null.
        if (this.isPdd.booleanValue()) {
            if (this.state.refresh) {
                // Cached user info can already confirm the PDD records, skipping the request
                if (this.state.checkAuth) {
                    UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                    if (userInfo != null && userInfo.isPddRecords()) {
                        observableEmitter.onNext(Boolean.valueOf(true));
                        return;
                    }
                }
                // The PDD request runs on the io scheduler with no observeOn, so
                // AuthResultConsumer and ThrowableEmitConsumer are called off the main thread.
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectPddOauthMemberAuthority(new PddGoodsEntity.param()).subscribeOn(Schedulers.io()).subscribe(new AuthResultConsumer(this, observableEmitter), new ThrowableEmitConsumer(this, observableEmitter));
            } else {
                observableEmitter.onNext(Boolean.valueOf(true));
            }
        } else {
            // Subscribed on io but observed on the main thread, so TaobaoAuthOpenConsumer and
            // ErrorPassthroughConsumer run on the UI thread.
            RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectVeAuthorizeUrl(new DtkGoodsDetailEntity.param()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaobaoAuthOpenConsumer(this, observableEmitter), new ErrorPassthroughConsumer(this, observableEmitter));
        }
    }
}
