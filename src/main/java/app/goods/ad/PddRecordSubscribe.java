package app.goods.ad;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class PddRecordSubscribe implements ObservableOnSubscribe<Boolean> {
    public final ActivityPermissionFunction owner;
    public final Boolean force;

    public PddRecordSubscribe(ActivityPermissionFunction owner, Boolean force) {
        this.owner = owner;
        this.force = force;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
        // Example: owner.force true and force false sends the request; force true, or owner.force
        // false, skips it. A null captured force would throw on unboxing.
        if (owner.force && !force) {
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .addPddGenerateRecords(new PddGoodsEntity.param())
                .subscribeOn(Schedulers.io())
                .subscribe(new PddUrlConsumer(this, emitter),
                    new EmitterErrorForwarder(this, emitter));
        } else {
            emitter.onNext(true);
        }
    }
}
