package app.goods.ad;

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
import io.reactivex.functions.Consumer;

/**
 * Requests a platform-specific promotion link for one goods item and reports the outcome as a
 * Boolean through the emitter. The platform is parsed from the request key, a loading runnable is
 * posted to the request's handler, and then the API call for the matching platform is made. Each
 * response goes to a platform-specific consumer that holds this subscriber and the emitter.
 * Failures of any request go straight to the emitter's onError.
 */
public class PlatformLinkSubscriber implements ObservableOnSubscribe<Boolean> {
    public final GoodsLoadingFunction request;
    public final Goods goods;
    public PlatformLinkSubscriber(GoodsLoadingFunction request, Goods goods) {this.request = request;
        this.goods = goods;}

    @Override public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        // Shared by every case, so a network failure on any platform terminates the Observable.
        Consumer errConsumer = throwable -> emitter.onError((Throwable) throwable);
        // The key is upper-cased first, so a lowercase key such as "jd" is parsed as "JD".
        PriceUtils.Platform platform = PriceUtils.parsePlatform(request.key.toUpperCase());
        // Posted before any request is issued, so the show step is queued ahead of every platform
        // call and runs later on the handler's thread.
        request.handler.post(new ShowRunnable(this)); // ui thread
        switch (platform) {
            case TAOBAO: { // 淘宝
                DtkGoodsEntity.DtkGoodsParam param = new DtkGoodsEntity.DtkGoodsParam();
                param.setGoodsId(goods.getGoodsId());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectDtkPrivilegeLink(param)
                        .subscribe(new CouponUrlConsumer(this, emitter), errConsumer);
                break;
            }
            case JD: { // 京东
                JdGoodsEntity.param param = new JdGoodsEntity.param();
                String mid = goods.getMaterialId();
                // An empty or null material id falls back to the goods URL; the {0, 0} array is
                // the mutable counter the retry consumer updates across attempts.
                param.setMaterialId(TextUtils.isEmpty(mid)? goods.getGoodsUrl(): mid);
                param.setCouponUrl(goods.getCouponUrl());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectJdOutUrl(param).subscribe(new JdPromotionRetryConsumer(this, new int[]{0, 0}, emitter, errConsumer), errConsumer);
                break;
            }
            case PDD: { // 拼多多
                PddGoodsEntity.param param = new PddGoodsEntity.param();
                // The goods id is sent as the goods sign list.
                param.setGoods_sign_list(goods.getGoodsId());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectPddOutUrl(param).subscribe(new PddLinkConsumer(this, emitter), errConsumer);
                break;
            }
            case WPH: { // 唯品会
                WphGoodsEntity.param param = new WphGoodsEntity.param();
                param.setGoodsId(goods.getGoodsId());
                // The same id is set both as the single goods id and as the id list.
                param.setGoodsIds(goods.getGoodsId());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectGenByGoodsIdWithOauth(param)
                        .subscribe(new WphGoodsResponseConsumer(this, emitter), errConsumer);
                break;
            }
            case SN: { // 苏宁
                SnGoodsEntity.param param = new SnGoodsEntity.param();
                String idOrUrl = goods.getGoodsId();
                // An id like "123-456" yields commodity code "123" and merchant code "456"; an id
                // without a dash sends the query with neither code set.
                if (idOrUrl.contains("-")) {
                    param.setMertCode(idOrUrl.split("-")[1]);
                    param.setCommCode(idOrUrl.split("-")[0]);
                }
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .storepromotionurlQuery(param)
                        .subscribe(new SnGoodsParseConsumer(this, emitter), errConsumer);
                break;
            }
        }
    }

}
