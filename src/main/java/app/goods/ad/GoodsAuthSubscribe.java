/*
 * Observable source that gates goods on Taobao authorization. The platform comes from the owner's
 * goods. For Taobao, DTK or HDK goods, when there is no user or the user lacks Taobao
 * authorization, it calls checkTbAuthorize and lets DetailResponseConsumer or
 * ErrorEmitterConsumer2 drive the emitter. Otherwise it emits this instance's goods directly.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import app.fee.PriceUtils;
import app.fee.PriceUtils.Platform;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class GoodsAuthSubscribe implements ObservableOnSubscribe<Goods> {

    public final GoodsObservableFunction owner;

    public final Goods goods;



    public GoodsAuthSubscribe(GoodsObservableFunction owner, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> emitter) throws Exception {
        UserInfo auth_user = BaseInfo.getInstance().getUserInfo();
        Platform platform = PriceUtils.parsePlatform(owner.goods.getPltType());
        boolean isTb = platform == Platform.TAOBAO ||
                platform == Platform.DTK ||
                platform == Platform.HDK;
        // A null user counts as unauthorized, so for example a DTK item with no logged-in user
        // triggers the check.
        if (isTb && (auth_user == null || !auth_user.isTbAuthorize())) {
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                    .checkTbAuthorize(new DtkGoodsDetailEntity.param())
                    .subscribe(new DetailResponseConsumer(this,emitter),new ErrorEmitterConsumer2(this,emitter));
        } else {
            // Only onNext is called on this branch, with no onComplete.
            emitter.onNext(goods);
        }
    }

}
