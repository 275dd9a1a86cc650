/*
 * Handles a clock-item response inside an Observable chain. It stores the response data on the
 * activity entity shared through the TeamClockFlow, then emits that entity to the emitter.
 */
package app.chat.presenter;

import com.app.chat.entity.TeamPTClockItemEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ClockItemConsumer implements Consumer<BaseResponse<TeamPTClockItemEntity>> {

    public final TeamClockFlow holder;
    public final ObservableEmitter emitter;

    public ClockItemConsumer(TeamClockFlow holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<TeamPTClockItemEntity> clockItemEntityBaseResponse) throws Exception {
        if (clockItemEntityBaseResponse.isOk()) {
            holder.actEntity.setClockItemEntity(clockItemEntityBaseResponse.getData());
        }
        // Emits even when the response is not ok, so downstream still gets the entity, just
        // without a new clock item.
        emitter.onNext(holder.actEntity);
    }
}
