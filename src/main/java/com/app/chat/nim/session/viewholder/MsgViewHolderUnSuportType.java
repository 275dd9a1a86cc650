/*
 * Displays a message of an unsupported type as a text bubble. The bubble holds the attachment's
 * content followed by a clickable, underlined "请升级版本!" link. Tapping the link opens the
 * new-version dialog through DownFileHelper. Received and sent messages get different bubble
 * drawables and text colors. Both arrow views are hidden in every case, and the bubble is drawn on
 * bodyTextView itself, with 0 returned for the base backgrounds.
 */
package com.app.chat.nim.session.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.chat.R;
import com.frame.common.utils.DownFileHelper;
import com.frame.core.utils.LocalStringUtils;
import com.netease.nim.uikit.business.session.extension.UnSportCustomAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 不支持的消息类型
 */

public class MsgViewHolderUnSuportType extends MsgViewHolderBase {

    public TextView bodyTextView;
    public View mIvArrowLeft;
    public View mIvArrowRight;
    public MsgViewHolderUnSuportType(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Passed to the background pickers and to the sent-side text color check. It starts out null.
     */
    public String msgAir = null;
    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void inflateContentView() {
        mIvArrowLeft = view.findViewById(R.id.iv_arrow_left);
        mIvArrowRight = view.findViewById(R.id.iv_arrow_right);
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    public String getDisplayText() {
        return message.getContent();
    }

    @Override
    public void bindContentView() {
        UnSportCustomAttachment unSportCustomAttachment= (UnSportCustomAttachment) message.getAttachment();
        // With no attachment, binding stops and the text view keeps whatever it showed before.
        if (unSportCustomAttachment==null){
            return;
        }
        if(isReceivedMessage()) {
            bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.color_black_b3000000));
            int drawable = switchBackGroundLeft(msgAir);
            bodyTextView.setBackgroundResource(drawable);
            mIvArrowLeft.setVisibility(View.GONE);
            mIvArrowRight.setVisibility(View.GONE);
        }else {
            int drawable = switchBackGroundRight(msgAir);
            bodyTextView.setBackgroundResource(drawable);

            // This check decides between white and the dark text for sent bubbles. White matches
            // the white link color used for sent messages below.
            if (LocalStringUtils.isEmpty(msgAir)||msgAir.equals('o')){
                bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }else{
                bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.color_black_b3000000));
            }
            mIvArrowLeft.setVisibility(View.GONE);
            mIvArrowRight.setVisibility(View.GONE);
        }
        SpannableStringBuilder ssb=new SpannableStringBuilder(unSportCustomAttachment.getContent());
        SpannableString s=new SpannableString("请升级版本!");
        // The click span covers the whole link string, from 0 to its length of 6. updateDrawState
        // keeps the default link styling and forces an underline.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The dialog needs a FragmentActivity. In any other context, tapping the link does
                // nothing.
                if(context instanceof FragmentActivity){
                    DownFileHelper.INSTANCE.showNewVerInfo((FragmentActivity) context, false, null);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        },0,s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Received messages show the link in pink and sent messages in white, matching the white
        // text on the sent bubble.
        s.setSpan(isReceivedMessage()?new ForegroundColorSpan(Color.parseColor("#ff00b2")):new ForegroundColorSpan(Color.parseColor("#ffffff")),0,s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(s);
        // LinkMovementMethod is needed so taps reach the ClickableSpan. The link text is appended
        // after the attachment content.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setText(ssb);
    }

    /**
     * Both pickers ignore their argument and return one fixed drawable per side.
     */
    private int  switchBackGroundLeft(String air){
        return R.drawable.nim_message_audio_playing_left_blue_bg;
    }

    private int  switchBackGroundRight(String air){
        return R.drawable.nim_message_audio_playing_right_red_bg;
    }
}
