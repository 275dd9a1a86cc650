/*
 * Applies the red-packet dialog's outcome to the message it was opened from. onRedPacketReceived
 * records status 1 through onStatusChanged and then opens the detail page. onRedPacketExhausted
 * opens the page without writing a status, so any status for that case arrives only through a
 * separate onStatusChanged call.
 */
package app.chat.listener;

import com.app.chat.ui.BaseChatActivity;
import com.app.chat.ui.RedEnvelopeActivity;
import com.app.chat.ui.fragment.GetRedEnvelopeDialogFragment;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * What the open dialog's outcome does to the red packet's message: the receive state goes into
 * the message's local extension ("NBIsReceiveRedPacketKey": 1 received, 2 all taken, 3 expired)
 * and the list redraws it; a packet received or gone opens its detail page.
 */
public class RedEnvelopeReceiveListener implements GetRedEnvelopeDialogFragment.RedEnvelopeListener {
    public final RedPacketMessageClickListener owner;
    public final Map localExtension;
    public final IMMessage message;
    public final MsgAttachment attachment;
    public final int position;

    public RedEnvelopeReceiveListener(RedPacketMessageClickListener owner, Map localExtension, IMMessage message,
                                      MsgAttachment attachment, int position) {
        this.owner = owner;
        this.localExtension = localExtension;
        this.message = message;
        this.attachment = attachment;
        this.position = position;
    }

    @Override
    public void onRedPacketReceived() {
        onStatusChanged(1);
        openDetail();
    }

    @Override
    public void onRedPacketExhausted() {
        openDetail();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onStatusChanged(int status) {
        // The value goes into the held map before setLocalExtension, so the message that
        // updateIMMessage persists carries the new status. The open message list, when there is
        // one, redraws that message.
        localExtension.put("NBIsReceiveRedPacketKey", status);
        message.setLocalExtension(localExtension);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        if (owner.activity.messageFragment != null) owner.activity.messageFragment.refreshMessage(message);
    }

    /**
     * The attachment must be a RedPacketAttachment. Any other type makes the cast throw before the
     * page opens.
     */
    private void openDetail() {
        RedEnvelopeActivity.start(BaseChatActivity.getActivityContext(owner.activity),
                ((RedPacketAttachment) attachment).getRpId(), 1, false);
    }
}
