/*
 * Renders a shared-link chat message as a card with an icon, a title and content text.
 * bindContentView picks a left or right rounded background by direction and fills the views from
 * the ShareFriendsAttachment. It makes a tap on the card open the link's URL in WebViewActivity
 * and passes long presses to the base holder's listener.
 */
package com.app.chat.nim.session.viewholder;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.R;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.utils.GlideImageUtil;
import com.netease.nim.uikit.business.session.extension.ShareFriendsAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 分享链接
 */
public class MsgViewHolderShareFriends extends MsgViewHolderBase {

    public ImageView mImgHead;
    public TextView mTvName;
    public TextView mTvId;
    public LinearLayout messageLayout;
    public ShareFriendsAttachment msgAttachment;

    public MsgViewHolderShareFriends(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void inflateContentView() {
        mImgHead = (ImageView) view.findViewById(R.id.ci_head);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvId = (TextView) view.findViewById(R.id.tv_id);
        messageLayout = (LinearLayout) view.findViewById(R.id.message_item_file_detail_layout);
    }

    @Override
    public void bindContentView() {
        int resId = isReceivedMessage() ? R.drawable.chat_shape_white_corners_15_fill_left
                : R.drawable.chat_shape_white_corners_15_fill_right;
        messageLayout.setBackgroundResource(resId);

        msgAttachment = (ShareFriendsAttachment) message.getAttachment();

        // The title fills the name view and the content fills the ID view, reusing the view IDs of
        // the card layout.
        mTvName.setText(msgAttachment.getTitle());
        mTvId.setText(msgAttachment.getContent());

        GlideImageUtil.loadCenterCropImage(context, msgAttachment.getIcon(), mImgHead);

        // The context is cast to Activity, and the attachment field is read at tap time, so the
        // most recently bound title and URL are the ones opened.
        messageLayout.setOnClickListener(view -> WebViewActivity.Companion.create((Activity) context, msgAttachment.getTitle(), msgAttachment.getUrl()));
        messageLayout.setLongClickable(true);
        messageLayout.setOnLongClickListener(longClickListener);

    }


    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_share_friends;
    }

}
