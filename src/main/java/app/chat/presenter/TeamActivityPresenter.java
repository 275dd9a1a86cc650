/*
 * Drives a team activity screen: it loads a team's sign-in info, signs the user in and then
 * reloads that info, and fetches recommended goods. Each request goes through startTask with a
 * result handler and an error handler that update the attached view. attachView must be called
 * before any request, since every handler uses the view without a null check.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.TeamSignInfoEntity;
import com.app.chat.entity.UserTeamSignRequestParams;
import com.frame.common.base.BaseAppPresenter;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;

import java.util.ArrayList;

import app.chat.contract.CopRecordContract;

public class TeamActivityPresenter extends BaseAppPresenter implements CopRecordContract.CopRecordPresenter {

    /**
     * Set by attachView; every request handler below dereferences it directly.
     */
    public CopRecordContract.CopRecordView view;


    @Override
    public void attachView(CopRecordContract.CopRecordView view) {
        this.view = view;
    }


    @Override
    public void getTeamActivity(String id) {
        // Loading is hidden on both the result and error paths, so the indicator never stays up
        // after the request ends.
        view.showLoading(R.string.loading);
        TeamSignInfoEntity.param param = new TeamSignInfoEntity.param();
        param.setTid(id);
        startTask(ChatApp.getInstance().getService().selectAppTeamActive(param),
                result -> {
                    view.hideLoading();
                    // A result that is not OK carries the server's message, shown as a toast in
                    // place of the sign info.
                    if (result.isOk()) {
                        view.showSignInfo(result.getData());
                    } else {
                        view.showToast(result.getMessage());
                    }
                }, throwable -> {
                    view.hideLoading();
                    view.showToast(throwable.getMessage());
                });
    }

    /** The member signs in to the team; the sign-in is loaded again to show it. */
    @Override
    public void signIn(String id) {
        view.showLoading(R.string.loading);
        UserTeamSignRequestParams params = new UserTeamSignRequestParams();
        params.setTid(id);
        startTask(ChatApp.getInstance().getService().updateUserTeamActive(params), result -> {
            view.hideLoading();
            if (result.isOk()) {
                // The reload starts its own loading cycle, so the indicator hidden above is shown
                // again until the refreshed info arrives.
                getTeamActivity(id);
            } else {
                view.showToast(result.getMessage());
            }
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    @Override
    public void getRecomdGoods(){
        DtkGoodsEntity.DtkGoodsParam param = new DtkGoodsEntity.DtkGoodsParam();
        param.setSize("100");
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi.class).getDtkCnxhGoodsList(param),
                response -> {
                    view.hideLoading();
                    // A failed response, a missing result_list or missing map_data all give the
                    // view an empty list, so the goods area is cleared rather than left stale.
                    if (!response.isOk() || response.getData().getResult_list() == null ||response.getData().getResult_list().getMap_data() == null) {
                        view.showRecomdGoods(new ArrayList<>());
                        return;
                    }
                    view.showRecomdGoods(response.getData().getResult_list().getMap_data());
                }, throwable -> {
                    // The error path also passes an empty list before the toast, matching the
                    // handling of a bad response.
                    view.hideLoading();
                    view.showRecomdGoods(new ArrayList<>());
                    view.showToast(throwable.getMessage());
                });
    }

}
