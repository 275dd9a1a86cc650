/*
 * Gives the recent-contacts UI unread totals and summary text for custom messages. Unread changes
 * go to the ReminderManager singleton. Attachment digests come from a type check, and tip digests
 * come from the message's remote extension. The load and click callbacks are left empty.
 */
package app.chat.conversation;

import com.app.chat.ConversationFragment;
import com.app.chat.nim.reminder.ReminderManager;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.extension.GuessAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.extension.StickerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationRecentCallback implements RecentContactsCallback {
    public final ConversationFragment fragment;

    public ConversationRecentCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRecentContactsLoaded() {

    }

    @Override
    public void onUnreadCountChange(int unreadCount) {
        ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
    }

    @Override
    public void onItemClick(RecentContact recent) {

    }

    @Override
    public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {

        // Only the four custom attachment types get a digest. A guess uses its own description,
        // the other three use fixed bracketed labels, and any other type yields null.
        if (attachment instanceof GuessAttachment) {
            GuessAttachment guess = (GuessAttachment) attachment;
            return guess.getValue().getDesc();
        }else if (attachment instanceof BusinessCardAttachment) {
            return "[名片]";
        } else if (attachment instanceof StickerAttachment) {
            return "[表情]";
        } else if (attachment instanceof RedPacketAttachment) {
            return "[红包]";
        }
        return null;
    }

    @Override
    public String getDigestOfTipMsg(RecentContact recent) {
        // The recent message is fetched by its uuid, passed as a one-element list.
        String msgId = recent.getRecentMessageId();
        List<String> uuids = new ArrayList<>(1);
        uuids.add(msgId);
        List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (msgs != null && !msgs.isEmpty()) {
            IMMessage msg = msgs.get(0);
            Map<String, Object> content = msg.getRemoteExtension();
            // Null comes back when no message is found or its remote extension is null or empty.
            // Otherwise the value under content is returned, which is null if that key is absent.
            if (content != null && !content.isEmpty()) {
                return (String) content.get("content");
            }
        }
        return null;
    }

}
