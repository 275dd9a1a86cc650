/*
 * Shows the centered, bubble-less notice that a red packet was opened, built from the attachment's
 * description for this session. The last two characters of that text become a coloured,
 * non-underlined link that opens RedEnvelopeActivity for the packet's ID. The current user's info
 * is fetched once in the constructor and kept for the ownership check.
 */
package com.app.chat.nim.session.viewholder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.chat.R;
import com.app.chat.nim.DemoCache;
import com.app.chat.ui.RedEnvelopeActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class MsgViewHolderOpenRedPacket extends MsgViewHolderBase {

    public RedPacketOpenedAttachment attachment;
    public NimUserInfo userInfo;
    public TextView tvContent;

    public MsgViewHolderOpenRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        // Resolved once per holder for the logged-in account; belongToMe dereferences it, so a
        // null result would throw there.
        userInfo = NimUIKit.getUserInfoProvider().getUserInfo(DemoCache.getAccount());
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_red_packet_open_item;
    }

    @Override
    public void inflateContentView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public boolean isShowBubble() {
        return false;
    }

    @Override
    public boolean isShowHeadImage() {
        return true;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }

    private boolean belongToMe(RedPacketOpenedAttachment attachment) {
        return attachment.belongTo(userInfo.getAccount());
    }

    private boolean validAttachment(RedPacketOpenedAttachment attachment) {
        // An attachment counts as valid only when both the opener and the sender account are
        // non-empty.
        return !TextUtils.isEmpty(attachment.getOpenAccount()) && !TextUtils.isEmpty(attachment.getSendAccount());
    }

    @Override
    public void bindContentView() {
        attachment = (RedPacketOpenedAttachment) message.getAttachment();
        // The description varies with the session type and ID, so the same attachment can read
        // differently in different conversations.
        String content = attachment.getDesc(message.getSessionType(), message.getSessionId());
        SpannableString spannableString = new SpannableString(content);
        // The span covers the last two characters. For content of length 10 it runs from 8 to 10,
        // and text shorter than two characters gives a negative start that setSpan rejects.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The holder's context must be an Activity for this cast to succeed.
                RedEnvelopeActivity.start((Activity) context, attachment.getRedPacketId(), 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFFFB5B66);
                ds.setUnderlineText(false);
            }
        }, content.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);
    }

    @Override
    public boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    public void onItemClick() {
    }

    @Override
    public boolean onItemLongClick() {
        // Returning true consumes the long press, so nothing further happens on it.
        return true;
    }
}
