/*
 * Presenter for a screen that sends a team red packet rain and reloads the signed-in user's info.
 * Both requests go through startTask against ChatApp's service and report to the view field.
 * attachView must set that field before either method is called, since neither checks it for null.
 * The lifecycle hooks do nothing.
 */
package app.chat.presenter;

import android.arch.lifecycle.LifecycleOwner;

import com.app.chat.ChatApp;
import com.app.chat.entity.TeamSignInfoEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;

import app.activity.handler.BaseActivityPresenter;
import app.chat.contract.RedPackContract2;

public class TeamRedpacPresenter2 extends BaseActivityPresenter implements RedPackContract2.AddRedPackPresenter {
    public RedPackContract2.AddRedPackView view;

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void doOnActivityCreate() {

    }

    @Override
    public void registerRxBusEvent() {

    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {

    }

    /**
     * Looks up the current user by the id held in BaseInfo, writes the fresh record back there and
     * hands it to the view; not-ok replies and errors are dropped silently.
     */
    public void getUserInfo() {
        UserInfo.Parm parm = new UserInfo.Parm();
        parm.setId(BaseInfo.getInstance().getUserInfo().getUserId());
        startTask(ChatApp.getInstance().getService().appSelectUser(parm),
                response -> {
                    if (response.isOk()) {
                        BaseInfo.getInstance().setUserInfo(response.getData());
                        view.doIsUserInfo(response.getData());
                    }
                }, error -> {});
    }

    @Override
    public void sendRedpac(TeamSignInfoEntity.AddTeamRedpac parm) {
        view.showLoading();
        // The plain pay password is handed to randomAndEnPsdParm and then cleared, so the password
        // field goes out empty.
        parm.randomAndEnPsdParm(parm.getPayPassword());
        parm.setPayPassword("");
        startTask(ChatApp.getInstance().getService().addTeamRedpacRain(parm),
                response -> {
                    // Loading is hidden on both paths. The server message is toasted whether or
                    // not the send worked, and the screen closes only on success.
                    view.hideLoading();
                    if (response.isOk()) {
                        view.finishActivity();
                    }
                    view.showToast(response.getMessage());
                }, error -> {
                    view.hideLoading();
                    view.showToast(error.getMessage());
                });
    }

    @Override
    public void attachView(RedPackContract2.AddRedPackView baseView) {
        this.view = baseView;
    }

}
