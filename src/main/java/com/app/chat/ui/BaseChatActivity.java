package com.app.chat.ui;

import android.content.Context;
import android.widget.ImageView;

import com.app.chat.R;
import com.frame.common.base.BaseAppActivity;
import com.frame.common.ui.WebViewSubFragment;
import com.frame.core.utils.GlideImageUtil;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;

import app.chat.contract.MessageContract2;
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

    public static Context getActivityContext(BaseChatActivity activity) {
        return activity.mContext;
    }

    public static Context getChatContext(BaseChatActivity activity) {
        return activity.mContext;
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
        messageFragment.setMsgClickListener(new RedPacketMessageClickListener(this));
        refreshChat();
        showMessageFragment();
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
