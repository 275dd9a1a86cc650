/*
 * When a message is revoked, this observer stores a local tip message in the same session that
 * reads "你撤回了一条消息" when the current account sent the revoked message, and "对方撤回了一条消息" otherwise.
 * The tip is stamped with the revoked message's time.
 */
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

/** Puts a tip in place of a message that its sender took back. */
public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {
    @Override
    public void onEvent(RevokeMsgNotification notification) {
        // A notification without a message has nothing to replace, so it is dropped.
        if (notification == null || notification.getMessage() == null) return;
        IMMessage revoked = notification.getMessage();
        // A null sender counts as the other party.
        String who = revoked.getFromAccount() != null && revoked.getFromAccount().equals(NimUIKit.getAccount())
                ? "你" : "对方";
        IMMessage tip = MessageBuilder.createTipMessage(revoked.getSessionId(), revoked.getSessionType());
        tip.setContent(who + "撤回了一条消息");
        // Marked as successful so it shows as a delivered message rather than a pending one.
        tip.setStatus(MsgStatusEnum.success);
        // Passing the revoked message's time places the tip where that message sat in the history.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, revoked.getTime());
    }
}
