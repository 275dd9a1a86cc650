/*
 * Records one opening of a red packet as the sender's account, the opener's account and the packet
 * id, tells whether a given account takes part in it, and builds the tip text from display names
 * looked up through the kit's user info provider.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/** The tip that someone opened a red packet: who sent it, who opened it, and the packet id. */
public class RedPacketOpenedAttachment extends CustomAttachment {
    private static final String KEY_SEND = "sendAccount";
    private static final String KEY_OPEN = "openAccount";
    private static final String KEY_ID = "redPacketId";

    private String sendAccount;
    private String openAccount;
    private String redPacketId;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    public String getSendAccount() {
        return sendAccount;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    /** Only the sender and the opener see the tip. */
    public boolean belongTo(String account) {
        // A null account never matches, even when one of the stored accounts is null.
        return account != null && (account.equals(sendAccount) || account.equals(openAccount));
    }

    /**
     * The current user gets the fixed word in the literal; anyone else gets the provider's name,
     * or the raw account when there is no info or no name.
     */
    private String nameOf(String account, String me) {
        if (account != null && account.equals(me)) return "你";
        NimUserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && info.getName() != null ? info.getName() : account;
    }

    /** "{opener}领取了{sender}的红包", the last two characters being the link to the packet. */
    public String getDesc(SessionTypeEnum sessionType, String sessionId) {
        String me = NimUIKit.getAccount();
        String opener = nameOf(openAccount, me);
        // Same sender and opener is tested first, so a self-opened packet shows the fixed word in
        // the literal for the sender instead of a second name; for example account A opening A's
        // own packet, viewed by B, gives A's name and then that word.
        String sender = sendAccount != null && sendAccount.equals(openAccount) ? "自己" : nameOf(sendAccount, me);
        return opener + "领取了" + sender + "的红包";
    }

    @Override
    protected void parseData(JSONObject data) {
        sendAccount = data.getString(KEY_SEND);
        openAccount = data.getString(KEY_OPEN);
        redPacketId = data.getString(KEY_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SEND, sendAccount);
        data.put(KEY_OPEN, openAccount);
        data.put(KEY_ID, redPacketId);
        return data;
    }
}
