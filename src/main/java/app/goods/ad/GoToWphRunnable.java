/*
 * Opens goods through ToActivityUtils using the activity held by the response consumer's owner
 * request and the entity's deep link and long URL, then reports true on that consumer's emitter.
 */
package app.goods.ad;

import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.utils.ToActivityUtils;

public class GoToWphRunnable implements Runnable {
    public final WphGoodsResponseConsumer holder;
    public final WphGoodsEntity entity;
    public GoToWphRunnable(WphGoodsResponseConsumer holder, WphGoodsEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void run() {
        ToActivityUtils.INSTANCE.goToWPH(holder.owner.request.activity, entity.getDeeplinkUrl(), entity.getLongUrl());
        holder.emitter.onNext(true);
    }
}
