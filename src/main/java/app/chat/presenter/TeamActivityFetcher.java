/*
 * Wraps the loading of a team activity entity as an RxJava source that emits the given teamAct
 * object. When the presenter's sign status is 1 it first asks the service for the team's active
 * sign info, using the team id from ChatPresenter.getTeamOf. It attaches the returned data only if
 * the reply is ok. The success callback and the error callback both emit the same teamAct, so a
 * failed lookup still yields the entity, just without sign info.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.entity.TeamActEntity;
import com.app.chat.entity.TeamSignInfoEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TeamActivityFetcher implements ObservableOnSubscribe<TeamActEntity> {

    public final ChatPresenter presenter;
    public final TeamActEntity teamAct;

    public TeamActivityFetcher(ChatPresenter presenter, TeamActEntity teamAct) {
        this.presenter = presenter;
        this.teamAct = teamAct;
    }

    @Override
    public void subscribe(ObservableEmitter<TeamActEntity> emitter) throws Exception {
        // Only status 1 triggers the extra request; any other value emits teamAct unchanged at
        // once.
        if (ChatPresenter.getSignStatus(presenter) == 1) {
            TeamSignInfoEntity.param param = new TeamSignInfoEntity.param();
            param.setTid(ChatPresenter.getTeamOf(presenter).getId());
            // The lookup runs through the presenter's startTask, so the emission happens later,
            // inside whichever callback fires.
            presenter.startTask(ChatApp.getInstance().getService().selectAppTeamActive(param),
                    response -> {
                        if (response.isOk()) {
                            teamAct.setSignInfoEntity(response.getData());
                        }
                        emitter.onNext(teamAct);
                    }, error -> emitter.onNext(teamAct));
        } else {
            emitter.onNext(teamAct);
        }
    }
}
