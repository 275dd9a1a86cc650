/*
 * Gate that lets a Goods through, checking PDD authorization first when the helper's code parses
 * as the PDD platform. Non-PDD goods, and users already marked with PDD records, are emitted at
 * once; otherwise the server authority query decides, with AuthCheckConsumer handling the reply
 * and ErrorDelegateConsumer handling failure.
 */
package app.goods.ad;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import app.fee.PriceUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PddAuthSubscriber implements ObservableOnSubscribe<Goods> {
    public final GoodsWithCodeFunction helper;

    public final Goods goods;

    public PddAuthSubscriber(GoodsWithCodeFunction helper, Goods goods) {
        this.helper=helper;
        this.goods=goods;
    }

    @Override
    public void subscribe(final ObservableEmitter<Goods> entry) throws Exception {
        if (PriceUtils.parsePlatform(helper.code) == PriceUtils.Platform.PDD) {
            // 明确拼多多，则判断授权
            UserInfo userInfo=BaseInfo.getInstance().getUserInfo();
            // A null user info also falls through to the server check.
            if (userInfo != null && userInfo.isPddRecords()) {
                entry.onNext(goods);
            } else {
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectPddOauthMemberAuthority(new PddGoodsEntity.param()).subscribe(new AuthCheckConsumer(this, entry), // 授权检查；
                        new ErrorDelegateConsumer(this, entry));
            }
        } else {
            entry.onNext(goods);
        }
    }
}
