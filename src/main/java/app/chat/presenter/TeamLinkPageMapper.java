/*
 * Chains two link requests as an RxJava mapping step. The first response's links, when it is OK,
 * are appended to the shared datas list; then a paged request for team rid's links is returned as
 * the next observable to subscribe to.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.frame.common.entity.TotalEntity;
import com.frame.core.http.bean.BaseResponse;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class TeamLinkPageMapper implements Function<BaseResponse<List<TeamLinkEntity>>, ObservableSource<BaseResponse<TotalEntity<TeamLinkEntity>>>> {

    public final TeamLinkPresenter owner;
    /**
     * Raw list filled in place, so whoever passed it in sees the appended links through the same
     * reference.
     */
    public final List datas;
    public final String rid;

    public TeamLinkPageMapper(TeamLinkPresenter owner, List datas, String rid) {
        this.owner = owner;
        this.datas = datas;
        this.rid = rid;
    }

    @Override
    public ObservableSource<BaseResponse<TotalEntity<TeamLinkEntity>>> apply(@NonNull BaseResponse<List<TeamLinkEntity>> response) throws Exception {
        // A failed first response adds nothing, but the paged request below is still issued.
        if (response.isOk()) {
            datas.addAll(response.getData());
        }
        TeamLinkEntity.param page = new TeamLinkEntity.param();
        // Asks for page 1 with a page size of 1000, IsUse set to "1", for the team id rid; all
        // values are passed as strings.
        page.setPageSize("1000");
        page.setTid(rid);
        page.setIsUse("1");
        page.setPageIndex("1");

        return ChatApp.getInstance().getService().selectTeamLinkByPage(page);
    }
}
