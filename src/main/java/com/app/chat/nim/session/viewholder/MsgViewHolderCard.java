/*
 * Renders a chat message that carries a business card: the avatar, name, card ID and a type label,
 * inside a bubble whose shape depends on whether the message was received or sent.
 * inflateContentView looks up the child views into the public fields, and bindContentView then
 * fills them and attaches listeners, so inflation has to happen first. On click, card type 1 opens
 * the user profile route with the card ID. Card type 2 first searches the team by that ID and
 * opens the group description only once the lookup succeeds.
 */
package com.app.chat.nim.session.viewholder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.R;
import com.frame.core.router.RouterManager;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.ToastUtil;
import com.frame.core.widget.CircleImageView;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 名片
 */
public class MsgViewHolderCard extends MsgViewHolderBase {

    public CircleImageView mImgHead;
    public TextView mTvName;
    public TextView mTvId;
    public TextView mTvType;
    public LinearLayout messageLayout;
    /**
     * Replaced on every bind, and the click listener reads this field when tapped, so a click
     * always acts on the most recently bound card.
     */
    public BusinessCardAttachment msgAttachment;

    public MsgViewHolderCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int leftBackground() {
        // No side-specific background is supplied here because bindContentView sets the bubble
        // drawable on messageLayout directly.
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void inflateContentView() {
        mImgHead = (CircleImageView) view.findViewById(R.id.ci_head);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvId = (TextView) view.findViewById(R.id.tv_id);
        mTvType = (TextView) view.findViewById(R.id.tv_type);
        messageLayout = (LinearLayout) view.findViewById(R.id.message_item_file_detail_layout);
    }

    @Override
    public void bindContentView() {
        // Received messages take the left-cornered white shape and sent ones the right-cornered
        // shape.
        int resId = isReceivedMessage() ? R.drawable.chat_shape_white_corners_15_fill_left
                : R.drawable.chat_shape_white_corners_15_fill_right;
        messageLayout.setBackgroundResource(resId);

        // The cast requires a BusinessCardAttachment; any other attachment type throws
        // ClassCastException here.
        msgAttachment = (BusinessCardAttachment) message.getAttachment();

        mTvName.setText(msgAttachment.getName());
        mTvId.setText(msgAttachment.getBusinessCardID());

        // Card type selects both the label and how the avatar loads. Types 1, 3 and 4 use the
        // user-head loader with ID and name, and type 2 uses a center-crop load with the ID only.
        // Any other value leaves the label and avatar as they already were on these views.
        switch (msgAttachment.getCardType()) {

            case 1: //人名片
                mTvType.setText(R.string.person_card);
                GlideImageUtil.loadUserHead(context, msgAttachment.getAvatar(),
                        mImgHead,
                        msgAttachment.getBusinessCardID(),
                        msgAttachment.getName());
                break;
            case 2://群名片
                mTvType.setText(R.string.trem_card);
                GlideImageUtil.loadCenterCropImage(context, msgAttachment.getAvatar(), mImgHead, msgAttachment.getBusinessCardID());
                break;
            case 3: //公众号
                mTvType.setText(R.string.subscribe_card);
                GlideImageUtil.loadUserHead(context, msgAttachment.getAvatar(),
                        mImgHead,
                        msgAttachment.getBusinessCardID(),
                        msgAttachment.getName());
                break;
            case 4://网址名片
                mTvType.setText(R.string.share_links);
                GlideImageUtil.loadUserHead(context, msgAttachment.getAvatar(),
                        mImgHead,
                        msgAttachment.getBusinessCardID(),
                        msgAttachment.getName());
                break;
        }

        messageLayout.setOnClickListener(view -> {
            // Only types 1 and 2 trigger navigation; other card types do nothing on a tap.
            switch (msgAttachment.getCardType()) {
                case 1: //人名片
                    ARouter.getInstance()
                            .build("/chat/UserProfileActivity")
                            .withString("id", msgAttachment.getBusinessCardID())
                            .navigation();
                    break;
                case 2://群名片
                    // The group is looked up by the card ID asynchronously. Failure and exception
                    // show a short toast, so a group that cannot be found gives feedback.
                    NIMClient.getService(TeamService.class).searchTeam(msgAttachment.getBusinessCardID()).setCallback(new RequestCallback<Team>() {
                        @Override
                        public void onSuccess(Team team) {
                            // The found Team object itself is passed to the group description
                            // route.
                            RouterManager.Chat.routerToGroupDesc(team);
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtil.showShortToast(context, "群信息异常");
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtil.showShortToast(context, "群信息异常");
                        }
                    });

                    break;
            }
        });
        messageLayout.setLongClickable(true);
        // Long press is delegated to the base holder's shared listener.
        messageLayout.setOnLongClickListener(longClickListener);

    }


    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_card;
    }

}
