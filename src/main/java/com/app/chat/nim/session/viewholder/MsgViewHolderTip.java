/*
 * Renders a tip message as a middle item. bindContentView takes the message content as the text,
 * falls back to the remote extension's "content" entry, and otherwise uses a default string. It
 * also decides whether to show the re-edit button, then passes the text to handleTextNotification.
 * That method either turns a marker phrase into a link that opens the team-name editor for this
 * session, or formats the text through MoonUtil. The re-edit click handler is attached once at
 * inflation and reads the current message when clicked, so it follows rebinds.
 */
package com.app.chat.nim.session.viewholder;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.module.MsgReeditClickListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

/*
 * 自定义通知
 */
public class MsgViewHolderTip extends MsgViewHolderBase {


    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public boolean isMiddleItem() {
        return true;
    }

    public TextView notificationTextView;

    /**
     * Re-edit button: hidden on every bind and shown only for the user's own revoke tip.
     */
    public TextView tv_reedit;

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    public void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
        tv_reedit = (TextView)view.findViewById(R.id.tv_reedit);

        tv_reedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each click rather than cached, so a listener set on
                // the adapter after inflation still takes effect.
                MsgReeditClickListener listener = ((MsgAdapter) adapter).getMsgReeditClickListener();
                if (listener != null) {
                    listener.onMessageReedit(message);
                }
            }
        });
    }

    @Override
    public void bindContentView() {
        String text = context.getString(R.string.unkown_msg_notify);
        // Reset first so a recycled holder does not keep the button from an earlier revoke
        // message.
        tv_reedit.setVisibility(View.GONE);
        //撤回消息特殊处理
        if (message.getMsgType() == MsgTypeEnum.tip &&
                message.getPushContent() != null) {
            if (message.getContent() != null) {
                // This is a substring test, so content that merely contains the localized revoke
                // text also qualifies.
                if (message.getContent().contains(context.getString(R.string.you_revoke_msg))) {//自己撤回消息
                    tv_reedit.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!TextUtils.isEmpty(message.getContent())) {
            text = message.getContent();
        } else {
            Map<String, Object> content = message.getRemoteExtension();
            if (content != null && !content.isEmpty()) {
                // The cast assumes the extension stores this entry as a String.
                text = (String) content.get("content");
            }
        }

        // Tip items never show a read receipt.
        readReceiptTextView.setVisibility(View.GONE);

        handleTextNotification(text);
    }

    private void handleTextNotification(String text) {
        //将“取个名字”取个特殊颜色标记，并添加点击事件
        if(message.getMsgType() == MsgTypeEnum.tip&&message.getContent() != null&&message.getContent().contains("取个名字")){
            String str_content = message.getContent();
            SpannableString ss = new SpannableString(str_content);
            ClickableSpan clickableSpan = new ClickableSpan(){
                @Override
                public void onClick(@NonNull View widget) {
                    ARouter.getInstance().build("/chat/EditTeamNameActivity")
                            .withString("id", message.getSessionId())
                            .navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xFF1FABFE);
                    ds.setUnderlineText(false);
                }
            };
            // Only the first occurrence is linked. For content "ab取个名字", indexOf returns 2 and the
            // span covers indices 2 to 6.
            ss.setSpan(clickableSpan,str_content.indexOf("取个名字"),str_content.indexOf("取个名字")+"取个名字".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            notificationTextView.setText(ss);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());

        }else{
            MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
            // Set here too, so any clickable spans in the formatted text respond to taps.
            notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
