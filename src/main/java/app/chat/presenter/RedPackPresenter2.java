/*
 * Presenter for sending a red pack: it loads the current user and stores it in BaseInfo, keeps the
 * session type and team id given by updateInfo, and posts a red pack request whose target and type
 * come from those fields, so updateInfo must run before saveInfo. Server replies reach the view
 * only while one is attached.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.RedPackEntity;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;

import app.chat.contract.RedPackContract;

import java.math.BigDecimal;

public class RedPackPresenter2 extends BaseAppPresenter implements RedPackContract.RedPackContractPresenter {
    public RedPackContract.RedPackContractView view;
    public String teamId;
    public String sessionType;

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    @Override
    public void attachView(RedPackContract.RedPackContractView view) {
        this.view = view;
    }

    /**
     * Fetches the user by the cached user id; an ok reply replaces the cached user in BaseInfo
     * before the view is told, and any other reply shows the server message.
     */
    @Override
    public void getUserInfo() {
        UserInfo.Parm params = new UserInfo.Parm();
        params.setId(BaseInfo.getInstance().getUserInfo().getUserId());
        startTask(ChatApp.getInstance().getService().appSelectUser(params),
                bean -> {
                    if (bean.isOk()) {
                        BaseInfo.getInstance().setUserInfo(bean.getData());
                        if (view != null) view.doIsUserInfo(bean.getData());
                    } else {
                        if (view != null) view.showToast(bean.getMessage());
                    }
                }, (e) -> {
                    if (view != null) {
                        view.hideLoading();
                        view.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Only session type "2" looks the team up from the NIM team provider and shows it; other types
     * just store both fields. A null sessionType throws here.
     */
    @Override
    public void updateInfo(String sessionType, String teamId) {
        this.sessionType = sessionType;
        this.teamId = teamId;
        if (sessionType.equals("2")) {
            Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
            if (view != null) view.showTeamInfo(team);
        }
    }

    @Override
    public void saveInfo(String money, String packNum, String psd, String teamType, String content) {
        view.showLoading(R.string.loading);
        // The amount goes through Float to its string form, then BigDecimal moves the point two
        // places and intValue drops any rest, giving hundredths: "12.5" gives 1250 and "1.005"
        // gives 100. A non-numeric string throws NumberFormatException after loading is shown and
        // before any request is sent.
        int moneyRealVal1 = new BigDecimal(Float.valueOf(money).toString()).movePointRight(2).intValue();
        RedPackEntity.param parm = new RedPackEntity.param();
        parm.setMoney(String.valueOf(moneyRealVal1));
        parm.setPackNum(packNum);
        parm.randomAndEnPsdParm(psd);
        parm.setTeamType(teamType);
        parm.setTo(this.teamId);
        parm.setType(this.sessionType);
        parm.setContent(content);
        startTask(ChatApp.getInstance().getService().insertRedPack(parm),
                bean -> {
                    if (view != null) view.hideLoading();
                    if (bean.isOk()) {
                        if (view != null) view.showRedPackInfo(bean.getData());
                    } else {
                        if (view != null) view.showToast(bean.getMessage());
                    }
                }, (e) -> {
                    if (view != null) {
                        view.hideLoading();
                        view.showToast(e.getMessage());
                    }
                });
    }
}
