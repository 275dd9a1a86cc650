/*
 * Handles taps on red packet messages in a chat. An incoming packet is first gated on the sender
 * being a friend in P2P, or the user being in the team in a team chat. The claim state kept in the
 * message's local extension and the message age then decide whether to warn that it expired, open
 * the claim dialog, or open the packet's detail screen.
 */
package app.chat.listener;

import com.app.chat.R;
import com.app.chat.ui.BaseChatActivity;
import com.app.chat.ui.RedEnvelopeActivity;
import com.app.chat.ui.fragment.GetRedEnvelopeDialogFragment;
import com.frame.common.ui.WebViewActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.module.MsgClickListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包消息通用点击处理
 */
public class RedPacketMessageClickListener implements MsgClickListener {

    /**
     * Host chat screen that supplies the friend permission check, the team id, toasts and the
     * fragment manager for the claim dialog.
     */
    public final BaseChatActivity activity;

    public RedPacketMessageClickListener(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageClick(IMMessage message) {

    }

    @Override
    public void onContentClick(IMMessage message, int position) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null && attachment instanceof RedPacketAttachment) {
            // Only incoming messages are gated here: a P2P sender who is not a friend is refused
            // unless the activity's isPermitted allows it.
            if (message.getDirect() == MsgDirectionEnum.In && message.getSessionType() == SessionTypeEnum.P2P) {
                Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(message.getFromAccount());
                if (friend == null && !activity.isPermitted()) {
                    activity.showToast(R.string.get_red_packer_not_friend_hint);
                    return;
                }
            } else if (message.getDirect() == MsgDirectionEnum.In && message.getSessionType() == SessionTypeEnum.Team) {
                // Membership is checked against the activity's teamId, so a missing team, or one
                // the user is not in, refuses the claim.
                Team team = NimUIKit.getTeamProvider().getTeamById(activity.teamId);
                if (team == null || !team.isMyTeam()) {
                    activity.showToast(R.string.get_red_packer_not_team_hint);
                    return;
                }
            }

            Map localExtension = null;
            int redPacketState = 0;
            // With no stored state the packet counts as unclaimed (0) and gets a fresh map, which
            // is handed to the receive listener.
            if(message.getLocalExtension() == null || !message.getLocalExtension().containsKey("NBIsReceiveRedPacketKey")){
                localExtension = new HashMap();
            }else{
                localExtension = message.getLocalExtension();
                redPacketState = (int) localExtension.get("NBIsReceiveRedPacketKey");
            }
            //红包是否过期"
            // 状态 0 为未领取，3 为已过期
            boolean isRedPacketExpired = false;
            // Example: state 0 and sent 25 hours ago gives 90,000,000 ms elapsed, past the
            // 86,400,000 ms day limit, so it is expired; state 3 is expired regardless of age.
            if(redPacketState == 3 ||
                    redPacketState == 0 && System.currentTimeMillis() - message.getTime() > 24 * 3600 * 1000){
                isRedPacketExpired = true;
            }
            // Expiry is only announced to the receiver; the sender's own expired packet falls
            // through to the detail screen.
            if (isRedPacketExpired && message.getDirect() == MsgDirectionEnum.In) {
                activity.showToast("该红包已过期");
            } else if (((message.getSessionType() == SessionTypeEnum.P2P && message.getDirect() == MsgDirectionEnum.In
                    && redPacketState == 0 && !isRedPacketExpired)
                    || (message.getSessionType() == SessionTypeEnum.Team && redPacketState == 0 && !isRedPacketExpired))) {
                // The claim dialog opens for an unexpired unclaimed packet received in P2P, or for
                // any unexpired unclaimed team packet, including one the user sent.
                GetRedEnvelopeDialogFragment.show(activity.getSupportFragmentManager(), message)
                        .setOnClick(new RedEnvelopeReceiveListener(this, localExtension, message, attachment, position));
                //拆红包窗口
            } else {
                // Everything else, such as a packet already claimed or a P2P packet the user sent,
                // opens the detail screen with mode 1 and the expiry flag.
                String rpId = ((RedPacketAttachment)attachment).getRpId();
                //查看红包
                RedEnvelopeActivity.start(BaseChatActivity.getActivityContext(activity),rpId,1,isRedPacketExpired);
            }
        }
    }

    /**
     * Opens the tapped link in the app's web view screen, started from the chat's context.
     */
    @Override
    public void onUrlLinkClick(String url) {
        WebViewActivity.Companion.create(BaseChatActivity.getChatContext(activity),"",url);
    }
}
