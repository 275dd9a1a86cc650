package com.app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.chat.R;
import com.frame.common.base.BaseAppActivity;
import com.frame.common.ui.WebViewSubFragment;
import com.frame.core.utils.GlideImageUtil;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;

import app.chat.contract.MessageContract2;
import app.chat.listener.ChatMessageLongClickListener;
import app.chat.listener.RedPacketMessageClickListener;

/**
 * A chat window (one-to-one or team): the session it shows, its message fragment, and what the
 * presenter tells the window about the session (title, unread count, clear time, background).
 * A subclass gives the fragment and places it.
 */
public abstract class BaseChatActivity<P extends MessageContract2.MessagePresenter2> extends BaseAppActivity<P>
        implements MessageContract2.MessageView {

    /** The account (one-to-one) or team id the window shows. */
    public String sessionId = "";
    /** The team of a team window; null in a one-to-one window. */
    public String teamId;
    public MessageFragment messageFragment;
    /** Whether the peer's typing notices are shown. */
    public boolean typingEnabled = true;
    /** The message fragment in its input role (choose-more mode of the input bar). */
    public MessageFragment inputView;
    /** Title-bar views that the long-press menu's choose-more mode swaps; null where a window has none. */
    public ImageView mImgGame;
    public View mIvMore;
    public TextView mTvCancel;

    public static Context getActivityContext(BaseChatActivity activity) {
        return activity.mContext;
    }

    public static Context getChatContext(BaseChatActivity activity) {
        return activity.mContext;
    }

    public static Context getAlertContext(BaseChatActivity activity) {
        return activity.mContext;
    }

    public static Context getDialogContext(BaseChatActivity activity) {
        return activity.mContext;
    }

    public static Activity getShareContext(BaseChatActivity activity) {
        return activity;
    }

    public static Activity getTeamContext(BaseChatActivity activity) {
        return activity;
    }

    public static Activity getFriendContext(BaseChatActivity activity) {
        return activity;
    }

    public static Activity getGroupContext(BaseChatActivity activity) {
        return activity;
    }

    /** The window's message fragment, built for its session. */
    public abstract MessageFragment fragment();

    public abstract WebViewSubFragment createWebFragment(String url);

    /** Refreshes what the window shows about its session. */
    public abstract void refreshChat();

    /** Whether the peer may be dealt with though not a friend (a service account). */
    public abstract boolean isPermitted();

    /** Puts the message fragment in the window. */
    public abstract void showMessageFragment();

    /** Opens the session: the presenter takes its id, the window refreshes and shows the messages. */
    public void initChat(String id) {
        sessionId = id;
        mPresenter.sendText(id);
        messageFragment = fragment();
        inputView = messageFragment;
        messageFragment.setMsgClickListener(new RedPacketMessageClickListener(this));
        messageFragment.setMsgLongClickListener(new ChatMessageLongClickListener(this));
        refreshChat();
        showMessageFragment();
    }

    /** Results of the input panel's actions go to the message fragment, which hands them to the action. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) messageFragment.onActivityResult(requestCode, resultCode, data);
    }

    /** Closes the soft keyboard of the input bar. */
    public void hideInputPanel() {
        if (messageFragment != null) messageFragment.shouldCollapseInputPanel();
    }

    @Override
    public void showTitle(String title) {
        if (mTvTitle != null) mTvTitle.setText(title);
    }

    @Override
    public void showUnread(int unread) {
    }

    @Override
    public void setTime(long timetag) {
        if (messageFragment != null) messageFragment.setClearTime(timetag);
    }

    @Override
    public void refreshMessageList() {
        if (messageFragment != null && messageFragment.isAdded()) messageFragment.reload(sessionId);
    }

    @Override
    public void refreshMessageList(int row_count) {
        refreshMessageList();
    }

    @Override
    public void setSessionBackground(String image) {
        ImageView bg = findViewById(R.id.iv_chat_bg);
        if (bg != null) GlideImageUtil.loadCenterCropImage(mContext, image, bg);
    }
}
