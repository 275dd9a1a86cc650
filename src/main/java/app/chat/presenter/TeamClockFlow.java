/*
 * Supplies a TeamActEntity to an Observable chain built by TeamActFlatMapper. When the presenter's
 * clock status is 1, it requests the team's in-progress clock activity and passes the emitter to
 * ClockItemConsumer and ErrorFallbackConsumer. Any other status emits the given entity unchanged.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.entity.ParmsCollect;
import com.app.chat.entity.TeamActEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public class TeamClockFlow implements ObservableOnSubscribe<TeamActEntity> {

    public final TeamActFlatMapper flatMapper;
    public final TeamActEntity actEntity;

    public TeamClockFlow(TeamActFlatMapper flatMapper, TeamActEntity actEntity) {
        this.flatMapper = flatMapper;
        this.actEntity = actEntity;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<TeamActEntity> emitter) throws Exception {
        if (ChatPresenter.getClockStatus(flatMapper.presenter) == 1) {
            ParmsCollect.TeamPTClockListParm parm = new ParmsCollect.TeamPTClockListParm();
            // The tid comes from the presenter's team, so that team must be set whenever the clock
            // status is 1.
            parm.setTid(ChatPresenter.getTeamOf(flatMapper.presenter).getId());
            flatMapper.presenter.startTask(ChatApp.getInstance().getService().teamPTClockActDoing(parm),
                    new ClockItemConsumer(this, emitter)
                    , new ErrorFallbackConsumer(this, emitter));
        } else {
            emitter.onNext(actEntity);
        }
    }
}
