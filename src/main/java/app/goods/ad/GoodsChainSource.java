/*
 * Observable source that reads the click counter on the owning function's owner without changing
 * it. In the request case the response goes to PddUrlResponseConsumer and any failure goes to
 * EmitterErrorConsumer. Both receive this source and the emitter.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the goods unchanged unless the helper's clickCount is 2. In that case a PDD generate record
 * request decides what is emitted.
 */
public class GoodsChainSource implements ObservableOnSubscribe<Goods> {

    public final GoodsChainFunction owner;

    public final Goods goods;


    public GoodsChainSource(GoodsChainFunction owner, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> emitter) throws Exception {
        // Only exactly 2 sends the request; a count of 1 or 3 falls through to the plain emit.
        if (owner.owner.clickCount == 2) {
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                    .addPddGenerateRecords(new PddGoodsEntity.param())
                    .subscribe(new app.goods.core.ad.PddUrlResponseConsumer(this,emitter),new EmitterErrorConsumer(this,emitter));
        } else {
            emitter.onNext(goods);
        }
    }

}
