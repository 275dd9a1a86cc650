/*
 * Runs after an SDK request about a team message finishes. On success it records the message uuid
 * under closePlacedTopMsgKey in the current account's team member custom data and sends that to
 * the app server. It then shows a toast and posts REFRESH_TEAM_INFO so team screens reload. The
 * failure paths only show a toast, and every view access is null-checked because the presenter's
 * view may be detached by the time the callback fires.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.TeamEdisonInfo;
import com.frame.core.common.RxBus;
import com.frame.core.entity.TeamEntity;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.http.bean.BaseResponse;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SetTopMessageCallback implements RequestCallback<Void> {
    public final MessagePresenter2 presenter;
    public final IMMessage message;

    public SetTopMessageCallback(MessagePresenter2 presenter, IMMessage message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onSuccess(Void param) {

        // Starts from the member's existing extension when there is one, so its other keys stay in
        // the JSON that is sent; otherwise a fresh empty map is used.
        Map<String, Object> map = new HashMap<>();
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(presenter.teamId, NimUIKit.getAccount());
        if (null != member && null != member.getExtension()) {
            map = member.getExtension();
        }
        //取消置顶
        map.put(TeamEdisonInfo.closePlacedTopMsgKey, "YES" + message.getUuid());
        TeamEntity.param param1 = new TeamEntity.param();
        // The stored value is YES followed by the uuid, e.g. uuid ab12 gives YESab12, and the
        // whole map goes out as JSON for presenter.teamId.
        param1.setCustom(new Gson().toJson(map));
        param1.setTid(presenter.teamId);
        presenter.startTask(ChatApp.getInstance().getService().updateUserTeamCustom(param1), (Consumer<BaseResponse>) response -> {
            if (null != MessagePresenter2.getView(presenter)) {
                MessagePresenter2.getView(presenter).showToast(R.string.setting_success);
            }
            // Posted even when no view is attached, so listeners still refresh.
            RxBus.getInstance().post(new RxBusEvent<>(EventConfig.REFRESH_TEAM_INFO));
        }, (Consumer<Throwable>) throwable -> {
            if (null != MessagePresenter2.getView(presenter)) {
                MessagePresenter2.getView(presenter).hideLoading();
                MessagePresenter2.getView(presenter).showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void onFailed(int code) {
        if (null != MessagePresenter2.getView(presenter)) {
            MessagePresenter2.getView(presenter).showToast(R.string.setting_fail);
        }
    }

    @Override
    public void onException(Throwable exception) {
        if (null != MessagePresenter2.getView(presenter)) {
            MessagePresenter2.getView(presenter).showToast(exception.getMessage());
        }
    }
}
