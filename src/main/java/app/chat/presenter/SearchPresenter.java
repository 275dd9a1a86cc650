/*
 * Runs three kinds of lookup for a search screen: team search and user-info lookup through the IM
 * SDK, whose results go to TeamInfoCallback2 and UserSearchCallback, and a keyword search against
 * the app's own service that is handled inline. Each method shows a loading state before checking
 * the view, so attachView must have been called before any search. The static getView accessor
 * lets the separate callback classes reach the current view, which is null after detachView.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.ParmsCollect;
import com.frame.common.base.BaseAppPresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

import app.chat.contract.SearchContract;

public class SearchPresenter extends BaseAppPresenter implements SearchContract.SearchPresenter {
    public SearchContract.SearchView view;
    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    public void searchTeam(String rid) {
        view.showLoading(R.string.loading);
        NIMClient.getService(TeamService.class).searchTeam(rid).setCallback(new TeamInfoCallback2(this));
    }

    public void searchUserInfo(String rid) {
        view.showLoading(R.string.loading);
        NimUIKit.getUserInfoProvider().getUserInfoAsync(rid, new UserSearchCallback(this,rid));
    }

    @Override
    public void search(String rid) {
        view.showLoading(R.string.loading);
        ParmsCollect.SearchUserParm param = new ParmsCollect.SearchUserParm();
        param.setKeyWord(rid);
        // Both handlers re-check view because detachView may clear it before the request returns.
        // An empty data list and a failed call both end in searchNoExist, and the error path also
        // toasts the throwable's message.
        startTask(ChatApp.getInstance().getService().searchUserByKeywords(param),
                result -> {
                    if (null != view) {
                        view.hideLoading();
                    }
                    if (result.getData().size() != 0) {
                        if (view != null) {
                            view.onDataSearchResult(result.getData());
                        }
                    } else {
                        if (view != null) {
                            view.searchNoExist();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.hideLoading();
                        view.searchNoExist();
                        view.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void attachView(SearchContract.SearchView view) {
        this.view = view;
    }

    public static SearchContract.SearchView getView(SearchPresenter presenter) {
        return presenter.view;
    }
}
