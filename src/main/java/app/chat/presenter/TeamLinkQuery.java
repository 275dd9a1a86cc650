/*
 * Maps an incoming team link parameter to the selectUseTeamLink service call and returns that
 * call's Observable of a response with a link list.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.frame.core.http.bean.BaseResponse;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class TeamLinkQuery implements Function<TeamLinkEntity.param, ObservableSource<BaseResponse<List<TeamLinkEntity>>>> {

    public final TeamLinkPresenter view;
    public final TeamLinkEntity.param param;

    public TeamLinkQuery(TeamLinkPresenter teamLinkPresenter, TeamLinkEntity.param param) {
        this.view = teamLinkPresenter;
        this.param = param;
    }

    /**
     * Each call fetches the service from the ChatApp singleton instead of keeping it in a field,
     * and returns the service's Observable unchanged.
     */
    @Override
    public ObservableSource<BaseResponse<List<TeamLinkEntity>>> apply(@NonNull TeamLinkEntity.param param) throws Exception {
        // Queries with the parameter captured at construction, not the emitted one
        return ChatApp.getInstance().getService().selectUseTeamLink(this.param);
    }
}
