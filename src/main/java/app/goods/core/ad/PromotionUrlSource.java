/*
 * Fetches a share link for one goods item, picking the server call from the platform parsed from
 * function.key. Each branch builds its own param object, calls its CommonServerApi endpoint, and
 * hands the result to a platform-specific consumer holding this source and the emitter. The String
 * link is emitted by those consumers, not here.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import android.text.TextUtils;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;

import app.fee.PriceUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * <p>多平台商品分享链接获取<p/>
 *
 */
public class PromotionUrlSource implements ObservableOnSubscribe<String> {

    public final GoodsLinkFunction function;
    public final Goods goods;

    public PromotionUrlSource(GoodsLinkFunction function, Goods goods) {
        this.function = function;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // Created once and used as the error callback of every branch; JD also passes it into its
        // retry consumer.
        EmitterErrorConsumer3 consumer = new EmitterErrorConsumer3(this, emitter);
        PriceUtils.Platform platform = PriceUtils.parsePlatform(function.key);
        // A switch on an enum throws NullPointerException if parsePlatform returns null.
        switch (platform) {
            case TAOBAO:
                DtkGoodsEntity.DtkGoodsParam param = new DtkGoodsEntity.DtkGoodsParam();
                param.setGoodsId(goods.getGoodsId());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectDtkPrivilegeLink(param)
                        .subscribe(new ShortUrlConsumer(this, emitter), consumer);
                break;
            case JD:
                JdGoodsEntity.param jdParam = new JdGoodsEntity.param();
                String id = goods.getMaterialId();
                // Falls back to the goods URL when the material id is null or empty; for example,
                // an id of "" sends getGoodsUrl().
                jdParam.setMaterialId(TextUtils.isEmpty(id) ? goods.getGoodsUrl() : id);
                jdParam.setCouponUrl(goods.getCouponUrl());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectJdOutUrl(jdParam)
                        .subscribe(new JdLinkRetryConsumer(this, new int[2], emitter, consumer), consumer);
                break;
            case PDD:
                PddGoodsEntity.param pddParam = new PddGoodsEntity.param();
                // The response goes to app.goods.ad.PddUrlResponseConsumer, written in full
                // because this package has its own class of that name, whose constructor takes a
                // GoodsChainSource.
                pddParam.setGoods_sign_list(goods.getGoodsId());
                // 查询拼多多推广链接
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectPddOutUrl(pddParam)
                        .subscribe(new app.goods.ad.PddUrlResponseConsumer(this, emitter), consumer);
                break;
            case WPH:
                WphGoodsEntity.param wphParam = new WphGoodsEntity.param();
                wphParam.setGoodsId(goods.getGoodsId());
                // The same id is set as both goodsId and goodsIds.
                wphParam.setGoodsIds(goods.getGoodsId());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectGenByGoodsIdWithOauth(wphParam)
                        .subscribe(new WphLinkConsumer(this, emitter), consumer);
                break;
            case SN:
                SnGoodsEntity.param snParam = new SnGoodsEntity.param();
                String goodsId = goods.getGoodsId();
                // An id "A-B" splits into commCode A and mertCode B. An id without '-' leaves both
                // unset, and the query still runs.
                if (goodsId.contains("-")) {
                    snParam.setMertCode(goodsId.split("-")[1]);
                    snParam.setCommCode(goodsId.split("-")[0]);
                }
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).storepromotionurlQuery(snParam)
                        .subscribe(new SnUrlResponseConsumer(this, emitter), consumer);
                break;
            // Any other platform subscribes to nothing, so the Observable neither emits nor
            // completes.
            default:
                break;
        }
    }
}
