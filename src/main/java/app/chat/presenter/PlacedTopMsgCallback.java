package app.chat.presenter;

import com.app.chat.entity.TeamEdisonInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * The answer to ChatPresenter's look-up of the team's pinned message by its uuid: the message is
 * kept as the presenter's top message and shown, unless this member closed it ("NOT" + its uuid
 * under closePlacedTopMsgKey, as ChatPresenter.syncMembers records it) or it is not found.
 */
public class PlacedTopMsgCallback extends RequestCallbackWrapper<List<IMMessage>> {
    public final ChatPresenter presenter;
    public final TeamEdisonInfo info;
    public final TeamEdisonInfo teamEdisonInfo;

    public PlacedTopMsgCallback(ChatPresenter presenter, TeamEdisonInfo info, TeamEdisonInfo teamEdisonInfo) {
        this.presenter = presenter;
        this.info = info;
        this.teamEdisonInfo = teamEdisonInfo;
    }

    @Override
    public void onResult(int code, List<IMMessage> result, Throwable exception) {
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(presenter.teamId, NimUIKit.getAccount());
        Object closed = member == null || member.getExtension() == null ? null
                : member.getExtension().get(TeamEdisonInfo.closePlacedTopMsgKey);
        boolean show = result != null && !result.isEmpty()
                && !("NOT" + teamEdisonInfo.getPlacedTopMsgIDKey()).equals(String.valueOf(closed));
        IMMessage message = ChatPresenter.setTopMessage(presenter, show ? result.get(0) : null);
        if (ChatPresenter.getViewOf(presenter) != null) {
            ChatPresenter.getViewOf(presenter).showMessage(show, null, message);
        }
    }
}
