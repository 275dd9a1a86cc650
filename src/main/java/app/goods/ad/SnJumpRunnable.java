package app.goods.ad;

import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.utils.ToActivityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SnJumpRunnable implements Runnable {
    public final SnGoodsParseConsumer owner;
    public final SnGoodsEntity entity;

    public SnJumpRunnable(SnGoodsParseConsumer owner, SnGoodsEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        // The emit happens before navigation, so downstream sees true even if decoding fails
        // below.
        owner.emitter.onNext(true);
        try {
            ToActivityUtils.INSTANCE.goToSN(owner.holder.request.activity, "", URLDecoder.decode(entity.getWapExtendUrl(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // A decoding failure is only printed; no navigation happens and no error reaches the
            // emitter.
            e.printStackTrace();
        }
    }
}
