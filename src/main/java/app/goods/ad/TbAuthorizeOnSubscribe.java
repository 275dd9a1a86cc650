/*
 * Decides whether the caller may go on, emitting true at once when no authorization is needed or
 * when the cached user is already marked authorized, and otherwise asking the server. The server
 * check runs on the io scheduler, and its result and failure go to a DtkPrivilegeConsumer and an
 * ErrorEmitConsumer that share this emitter.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class TbAuthorizeOnSubscribe implements ObservableOnSubscribe<Boolean> {
    public final GoodsAdHelper repository;
    public final boolean needAuthorize;
    public final boolean checkUserInfo;

    public TbAuthorizeOnSubscribe(GoodsAdHelper repository, boolean needAuthorize, boolean checkUserInfo) {
        this.repository = repository;
        this.needAuthorize = needAuthorize;
        this.checkUserInfo = checkUserInfo;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
        if (needAuthorize) {
            if (checkUserInfo) {
                UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                // A missing user info object falls through to the server check rather than
                // failing.
                if (userInfo != null && userInfo.isTbAuthorize()) {
                    emitter.onNext(true);
                    // Returning here keeps the server request from also running and emitting a
                    // second value.
                    return;
                }
            }
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .checkTbAuthorize(new DtkGoodsDetailEntity.param())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DtkPrivilegeConsumer(TbAuthorizeOnSubscribe.this, emitter), new ErrorEmitConsumer(TbAuthorizeOnSubscribe.this, emitter));
        } else {
            emitter.onNext(true);
        }


    }

}
