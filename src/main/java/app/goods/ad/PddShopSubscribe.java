package app.goods.ad;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Shop;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import app.fee.PriceUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// Emits a shop after ensuring PDD records auth
public class PddShopSubscribe implements ObservableOnSubscribe<Shop> {
    public final PddShopAuthFunction authFunction;
    public final Shop shop;

    public PddShopSubscribe(PddShopAuthFunction authFunction, Shop shop) {
        this.authFunction = authFunction;
        this.shop = shop;
    }

    /**
     * This method itself emits at most one Shop and never calls onComplete. Downstream sees one
     * Shop or an error.
     */
    @Override
    public void subscribe(ObservableEmitter<Shop> emitter) throws Exception {
        // Only handle PDD shops through this branch
        if (PriceUtils.parsePlatform(this.authFunction.key) == PriceUtils.Platform.PDD) {
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            // Missing user info counts as not recorded, so the authority request is made.
            if (userInfo != null && userInfo.isPddRecords()) {
                // Already recorded: go on immediately
                emitter.onNext(this.shop);
            } else {
                // Not recorded: ask Pdd oauth member authority
                RetrofitUtil.getInstance()
                        .createApi(CommonServerApi.class)
                        .selectPddOauthMemberAuthority(new PddGoodsEntity.param())
                        .subscribe(new PddAuthConsumer(this, emitter), new PddShopErrorConsumer(this, emitter));
            }
        } else {
            // Non PDD shop: pass through
            emitter.onNext(this.shop);
        }
    }
}
