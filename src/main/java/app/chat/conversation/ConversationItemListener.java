package app.chat.conversation;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.ConversationFragment;
import com.app.chat.entity.TeamExtServerEntity;
import com.app.chat.ui.adapter.ConversationAdapter;
import com.frame.core.utils.GsonUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

import app.chat.conversation.presenter.MessageListPresenter;

/**
 * Handles row actions by itemViewId: 0 deletes the contact, 1 adds tag 1L, 2 removes tag 1L, 3
 * opens the session, and 4 clears the unread count. Any other id does nothing.
 */
public class ConversationItemListener implements ConversationAdapter.ConversationListener {
    public final ConversationFragment fragment;

    public ConversationItemListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemChanged(int pos, int itemViewId) {
        // Any exception thrown here, including one from an out-of-range pos, ends the action
        // silently.
        try {
            if (fragment.mPresenter.getRecentContacts() != null) {
                RecentContact r = fragment.mPresenter.getRecentContacts().get(pos);
                switch (itemViewId) {
                    case 0:
                        // The SDK record is deleted before the adapter row is removed. pos must
                        // index the same contact in both lists.
                        NIMClient.getService(MsgService.class).deleteRecentContact(r);
                        ConversationFragment.getAdapter(fragment).remove(pos);
                        fragment.mPresenter.showLoading(true);
                        break;
                    case 1:
                        // The tag change is made on the contact object first, then handed to the
                        // SDK through updateRecent.
                        CommonUtil.addTag(r, 1L);
                        NIMClient.getService(MsgService.class).updateRecent(r);
                        fragment.mPresenter.showLoading(false);
                        break;
                    case 2:
                        CommonUtil.removeTag(r, 1L);
                        NIMClient.getService(MsgService.class).updateRecent(r);
                        fragment.mPresenter.showLoading(false);
                        break;
                    case 3:
                        String sessionId = r.getContactId();
                        switch (r.getSessionType()) {
                            case P2P:
                                ARouter.getInstance().build("/chat/P2PChatActivity").withString("id", sessionId).navigation();
                                break;
                            case Team:
                                boolean isJoinGroup = false;
                                // If mTeam is null, or parsing extServer returns null, the
                                // exception is caught below and no screen opens.
                                Team mTeam = NimUIKit.getTeamProvider().getTeamById(sessionId);
                                String redEnvelopeID = "";
                                if (!TextUtils.isEmpty(mTeam.getExtServer())) {
                                    TeamExtServerEntity teamExtServerEntity = GsonUtils.parseJSON(mTeam.getExtServer(), TeamExtServerEntity.class);
                                    // The flag is true when either status equals 1. An empty
                                    // extServer leaves it false and redEnvelopeID empty.
                                    if ((teamExtServerEntity.getCouponTaskStatus() == 1) || teamExtServerEntity.getTeamTypeGroupStatus() == 1) {
                                        isJoinGroup = true;
                                    }
                                    if (!TextUtils.isEmpty(teamExtServerEntity.getRedPackId())) {
                                        redEnvelopeID = teamExtServerEntity.getRedPackId();
                                    }
                                }
                                // "id" carries the session id, "id2" the red pack id (an empty
                                // string when there is none), and "id1" the join flag.
                                ARouter.getInstance().build("/chat/TeamChatActivity")
                                        .withString("id", sessionId)
                                        .withString("id2", redEnvelopeID)
                                        .withBoolean("id1", isJoinGroup)
                                        .navigation();
                                break;
                            // System sessions open without the session id. Other session types
                            // open nothing.
                            case System:
                                ARouter.getInstance().build("/mine/MessageActivity").navigation();
                                break;
                        }
                        break;
                    case 4:
                        NIMClient.getService(MsgService.class).clearUnreadCount(r.getContactId(), r.getSessionType());
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCheckChanged(int pos, boolean isCheck) {
        Map<String, Object> extension = new HashMap<>();
        extension.put("isCheck", !isCheck);
        RecentContact recent = ConversationFragment.getRecentContacts(fragment).get(pos); // 取出会话
        recent.setExtension(extension);
        ConversationFragment.getAdapter(fragment).setNewData(ConversationFragment.getRecentContacts(fragment));
    }
}
