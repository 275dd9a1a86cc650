/*
 * Turns a response holding a total list of team links into a new Observable, built from a
 * TeamLinkEmitterSource that receives this model and the response.
 */
package app.chat.presenter;

import com.frame.common.entity.TotalEntity;
import com.frame.core.http.bean.BaseResponse;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class TeamLinkModel implements Function<BaseResponse<TotalEntity<TeamLinkEntity>>, ObservableSource<List<TeamLinkEntity>>> {

    public final List<TeamLinkEntity> links;
    public final TeamLinkPresenter view;

    /**
     * The raw List parameter is assigned to the typed links field unchecked, so its element type
     * is not verified here.
     */
    public TeamLinkModel(TeamLinkPresenter view, List list) {
        this.view = view;
        this.links = list;
    }

    @Override
    public ObservableSource<List<TeamLinkEntity>> apply(@NonNull BaseResponse<TotalEntity<TeamLinkEntity>> totalEntityBaseResponse) throws Exception {
        // Observable.create runs the emitter source once per subscriber, so each subscription
        // redoes that work.
        return Observable.create(new TeamLinkEmitterSource(this, totalEntityBaseResponse));
    }

}
