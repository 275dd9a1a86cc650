/*
 * Handles a link-conversion response for a ShopChainSubscribe and opens the matching shopping app.
 * The platform comes from the owner's chainFunction label, and the branch for it drives the
 * emitter. JD, WPH and SN emit a result at once. PDD always fails. The Taobao/HDK branch emits
 * nothing itself and passes this holder to the consumers given to goToTaoBao.
 */
package app.goods.ad;

import android.text.TextUtils;

import app.fee.PriceUtils;

import com.frame.common.entity.ShopSuperChainEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class AuthEmitterHolder implements Consumer<BaseResponse<ShopSuperChainEntity>> {

    public final ShopChainSubscribe owner;
    public final ObservableEmitter emitter;

    public AuthEmitterHolder(ShopChainSubscribe shopChainSubscribe, ObservableEmitter emitter) {
        this.owner= shopChainSubscribe;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<ShopSuperChainEntity> baseResponse) throws Exception {
        // A failed response ends the stream with the server message before any platform is parsed,
        // so no branch below sees a non-OK response.
        if (!baseResponse.isOk()) {
            emitter.onError(new Throwable(baseResponse.getMessage()));
            return;
        }
        // Example: a label that parses to SN takes the Suning branch. A platform with no case
        // falls to default.
        PriceUtils.Platform platform = PriceUtils.parsePlatform(owner.chainFunction.label);
        switch (platform) {
            case JD:
                //京东
                String jdUrl = baseResponse.getData().getData().getClickURL();
                ToActivityUtils.INSTANCE.goToJDApp(owner.chainFunction.activity, jdUrl);
                emitter.onNext(true);
                break;
            case TAOBAO:
            case HDK:
                //淘宝
                if (!baseResponse.isOk()) {
                    emitter.onError(new Throwable("转链失败，请重试"));
                    return;
                }
                // Only this branch checks for a missing payload. Either missing level gives the
                // same user-facing error as an empty link.
                if (baseResponse.getData() == null || baseResponse.getData().getData() == null) {
                    emitter.onError(new Throwable("转链失败，请重试"));
                    return;
                }
                String url = baseResponse.getData().getData().getShopLinks();
                if (TextUtils.isEmpty(url)) {
                    emitter.onError(new Throwable("转链失败，请重试"));
                    return;
                }
                // The emitter is not completed here; this holder, and so its emitter, reaches the
                // two consumers passed to goToTaoBao.
                ToActivityUtils.INSTANCE.goToTaoBao(owner.chainFunction.activity, url, new AuthSuccessConsumer(this), new StringErrorConsumer(this));
                break;
            case WPH:
                //唯品会
                WphGoodsEntity wphGoodsEntity = baseResponse.getData().getDataWph();
                ToActivityUtils.INSTANCE.goToWPH(owner.chainFunction.activity, wphGoodsEntity.getDeeplinkUrl(), wphGoodsEntity.getLongUrl());
                emitter.onNext(true);
                break;
            case PDD:
                //拼多多
                emitter.onError(new Throwable("拼多多暂不支持"));
                break;
            case SN:
                //苏宁
                String mUrl = baseResponse.getData().getData().getSnUrl();
                // The SN link is preferred, and the wap extend URL is the fallback. If both are
                // empty, the result is false instead of an error, so the caller sees no app open
                // but no failure.
                if (TextUtils.isEmpty(mUrl)) {
                    mUrl = baseResponse.getData().getData().getWapExtendUrl();
                }
                if (TextUtils.isEmpty(mUrl)) {
                    emitter.onNext(false);
                } else {
                    ToActivityUtils.INSTANCE.goToSN(owner.chainFunction.activity, owner.chainFunction.shop.getShopName(), mUrl);
                    emitter.onNext(true);
                }
                break;
            // An unmatched platform emits nothing, so the subscriber gets neither a value nor an
            // error.
            default:
                break;
        }
    }
}
