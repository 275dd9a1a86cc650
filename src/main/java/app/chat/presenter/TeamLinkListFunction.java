/*
 * Maps each list of team link entries to a new Observable whose subscribe logic lives in
 * TeamLinkSubscriber. That subscriber gets this function, which also exposes the owning
 * TeamLinkPresenter, and the list.
 */
package app.chat.presenter;

import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

// 群链接详情ListFunction
public class TeamLinkListFunction implements Function<List<TeamLinkEntity>, ObservableSource<List<TeamLinkEntity>>> {
    public final TeamLinkPresenter owner;
    public TeamLinkListFunction(TeamLinkPresenter owner) {
        this.owner = owner;
    }
    @Override
    public ObservableSource<List<TeamLinkEntity>> apply(@NonNull final List<TeamLinkEntity> listData) throws Exception {
        // Each list gets its own source; the subscriber logic runs once per subscription to it.
        return Observable.create(new TeamLinkSubscriber(this, listData));
    }
}
