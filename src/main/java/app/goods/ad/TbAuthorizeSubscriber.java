/*
 * Checks Taobao authorization before a shop is passed on: for a shop named TAOBAO whose user is
 * missing or not Taobao-authorized, it calls the authorization check API and leaves emitting to
 * the response and error consumers; every other shop is emitted at once.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Shop;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TbAuthorizeSubscriber implements ObservableOnSubscribe<Shop> {
    public final ShopAuthFunction owner; public final Shop shop;
    public TbAuthorizeSubscriber(ShopAuthFunction owner, Shop shop) {this.owner = owner; this.shop = shop;}

    @Override public void subscribe(ObservableEmitter<Shop> em) throws Exception {
        UserInfo user = BaseInfo.getInstance().getUserInfo();

        // Comparing from the literal keeps a null shopName from throwing, and a null user counts
        // as unauthorized.
        if ("TAOBAO".equals(owner.shopName) && (user == null || !user.isTbAuthorize())) { // 淘宝未授权
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                    .checkTbAuthorize(new DtkGoodsDetailEntity.param()) // 校验授权
                    .subscribe(new GoodsDetailConsumer(this, em), new ErrorForwarder(this, em));
        } else em.onNext(shop);
    }
}
