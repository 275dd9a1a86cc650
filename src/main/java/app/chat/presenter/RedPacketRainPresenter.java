/*
 * Presenter for a red-packet rain screen. openRedEnvRainPage loads the page address from
 * ConstUrlHelper into the view, and receiveRedPacket submits a claim and reports the outcome. The
 * lifecycle hooks have empty bodies, so the view field set by attachView is the only state it
 * keeps.
 */
package app.chat.presenter;

import android.arch.lifecycle.LifecycleOwner;

import com.app.chat.ChatApp;
import com.app.chat.entity.TeamSignInfoEntity;
import com.frame.core.utils.ConstUrlHelper;

import app.activity.handler.BaseActivityPresenter;
import app.chat.contract.RedPackContract2;

public class RedPacketRainPresenter extends BaseActivityPresenter implements RedPackContract2.RedPackDetailPresenter {
    public RedPackContract2.RedPackDetailView view;

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {

    }

    @Override public void registerRxBusEvent() { }

    @Override
    public void openRedEnvRainPage() {
        String permissionUrl = ConstUrlHelper.INSTANCE.getRedEnvRainH5();
        view.loadUrl(permissionUrl);
    }

    @Override
    public void receiveRedPacket(String redId, String uuid) {
        view.showLoading();
        TeamSignInfoEntity.param param = new TeamSignInfoEntity.param();
        param.setId(redId);
        // Only redId goes into the request. An ok response shows a fixed toast and closes the
        // screen; a response that is not ok keeps the screen open and shows the server's message.
        startTask(ChatApp.getInstance().getService().getTeamRedpacRain(param), response -> {
            view.hideLoading();
            if (response.isOk()) {
                view.showToast("红包领取成功");
                view.finishActivity();
            } else {
                view.showToast(response.getMessage());
            }
        },
        throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    @Override
    public void doOnActivityCreate() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void attachView(RedPackContract2.RedPackDetailView view) {
this.view = view;
    }
}
