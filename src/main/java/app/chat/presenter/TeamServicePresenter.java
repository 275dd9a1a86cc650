/*
 * Builds and edits the list of service staff bound to a team. startService fetches the team's
 * bound services and turns them into a header plus checked rows. loadAllServices then gets the
 * full catalog, fetching it only while the cached teamServices field is empty. mergeServices
 * appends a second header and every catalog entry, checked when its id matches a row already
 * built, and passes the result to the view. createService and joinService send one save or delete
 * request for a binding. Every callback calls view directly, and detachView sets it to null.
 */
package app.chat.presenter;

import android.content.Context;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.utils.SPUtils;
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity;

import java.util.ArrayList;
import java.util.List;

import app.chat.contract.TeamServiceContract;

public class TeamServicePresenter extends BaseAppPresenter implements TeamServiceContract.TeamServicePresenter {
    public TeamServiceContract.TeamServiceView view;
    /**
     * Catalog cache shared across calls; once filled, later startService calls reuse it instead of
     * calling appSelectAll. The local teamServices lists passed between methods hold one render
     * only.
     */
    public List<TeamServiceEntity> teamServices = new ArrayList<>();

    @Override
    public void detachView() {
        super.detachView();
        view = null;

    }

    @Override
    public void createService(String teamId, String id) {
        view.showLoading(R.string.loading);
        TeamServiceEntity.param param = new TeamServiceEntity.param();
        param.setTeamWaiterId(id);
        param.setTid(teamId);
        startTask(ChatApp.getInstance().getService().saveTeamWaiterRelation(param),
                response -> {
                    view.hideLoading();
                    view.showToast(response.getMessage());
                    // The message is toasted before the success check, so it shows on failure too.
                    if (response.isOk()) {
                        view.doSuccess();
                    }
                }, error -> {
                    view.hideLoading();
                    view.showToast(error.getMessage());
                });
    }

    @Override
    public void attachView(TeamServiceContract.TeamServiceView baseView) {
        this.view = baseView;
    }

    @Override
    public void startService(Context context, String teamId) {
        TeamServiceEntity.param param = new TeamServiceEntity.param();
        param.setTid(teamId);
        param.setLanguage((String) SPUtils.get("language", ""));
        startTask(ChatApp.getInstance().getService().appSelectList(param),
                response -> {
                    if (response.isOk()) {
                        List<TeamServiceEntity> teamServices = new ArrayList<>();
                        // With nothing bound the list starts empty and size is 0.
                        if (response.getData() == null || response.getData().isEmpty()) {
                            loadAllServices(context, teamServices, 0);
                        } else {
                            TeamServiceEntity title = new TeamServiceEntity();
                            // Item types used here: 0 bound header, 1 bound row, 2 catalog header,
                            // 3 catalog row.
                            title.setItemType(0);
                            title.setTitle(context.getResources().getString(R.string.sponsored_service_hint2, response.getData().size()));
                            teamServices.add(title);

                            for (int i = 0;i < response.getData().size(); i++) {
                                // Each row is the team waiter object inside the returned relation,
                                // shown checked.
                                TeamServiceEntity service = response.getData().get(i).getTeamWaiter();
                                service.setItemType(1);
                                service.setCheck(true);
                                teamServices.add(service);
                            }
                            // size is the index of the last bound row; for example a header plus 2
                            // bound services gives 3 items and size 2.
                            loadAllServices(context, teamServices, teamServices.size() - 1);
                        }
                    } else {
                        view.showToast(response.getMessage());
                    }
                }, error -> view.showToast(error.getMessage()));
    }

    private void loadAllServices(Context context, List<TeamServiceEntity> teamServices, int size) {
        // An empty catalog reply leaves the cache empty, so the next call requests it again.
        if (this.teamServices.size() > 0) {
            mergeServices(context, teamServices, size);
        } else {
            TeamServiceEntity.param param = new TeamServiceEntity.param();
            startTask(ChatApp.getInstance().getService().appSelectAll(param),
                    response -> {
                        if (response.isOk()) {
                            // The cache is filled before merging, and mergeServices then changes
                            // the type and check flags on these same cached objects.
                            this.teamServices.addAll(response.getData());
                            mergeServices(context, teamServices, size);
                        } else {
                            view.showToast(response.getMessage());
                        }
                    }, error -> view.showToast(error.getMessage()));
        }
    }

    @Override
    public void joinService(String teamId, String id) {
        view.showLoading(R.string.loading);
        TeamServiceEntity.param param = new TeamServiceEntity.param();
        param.setTeamWaiterId(id);
        param.setTid(teamId);
        param.setLanguage((String) SPUtils.get("language", ""));
        // Sends a delete of this team's binding to the given waiter id, with the stored language;
        // the view hears of success through doSuccess.
        startTask(ChatApp.getInstance().getService().deleteTeamWaiterRelation(param),
                response -> {
                    view.hideLoading();
                    if (response.isOk()) {
                        view.showToast(response.getMessage());
                        view.doSuccess();
                    } else {
                        view.showToast(response.getMessage());
                    }
                }, error -> {
                    view.hideLoading();
                    view.showToast(error.getMessage());
                });
    }


    private void mergeServices(Context context, List<TeamServiceEntity> teamServices, int size) {
        if (this.teamServices.isEmpty()) {
            view.doList(this.teamServices, size);
        } else {
            TeamServiceEntity title = new TeamServiceEntity();
            title.setItemType(2);
            title.setTitle(context.getResources().getString(R.string.sponsored_service_hint1, this.teamServices.size()));
            teamServices.add(title);
            for (TeamServiceEntity services : this.teamServices) {
                // Each cached entry is reset to type 3 and unchecked first, since it keeps the
                // flags from any earlier merge.
                services.setItemType(3);
                services.setCheck(false);
                // mark services already bound to the team as checked
                for (TeamServiceEntity service : teamServices) {
                    // An entry is checked when its id matches a row already in the list being
                    // built; for example bound ids 5 and 9 make catalog entries 5 and 9 show
                    // checked.
                    if (service.getId() == services.getId()) {
                        services.setCheck(true);
                        break;
                    }
                }
                teamServices.add(services);
            }
            view.doList(teamServices, size);
        }
    }
}
