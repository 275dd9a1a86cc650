package com.app.chat.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.chat.R;
import com.frame.common.ui.WebViewSubFragment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import app.chat.contract.GroupSettingContract;
import app.chat.presenter.SessionInfoPresenter;

/**
 * The team chat window, P2PChatActivity's team twin: the "id" extra is the team id, "id2" the red
 * packet id the session carries and "id1" whether the user joins through the team's task.
 */
@Route(path = "/chat/TeamChatActivity")
public class TeamChatActivity extends BaseChatActivity<SessionInfoPresenter> implements GroupSettingContract.ChatView {

    public String chatId;
    public String redPacketId;
    public boolean isJoinGroup;

    @Override
    public MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        arguments.putString("account", chatId);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.chat_activity_team_chat;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatId = getIntent().getStringExtra("id");
        redPacketId = getIntent().getStringExtra("id2");
        isJoinGroup = getIntent().getBooleanExtra("id1", false);
        if (TextUtils.isEmpty(chatId)) {
            finish();
            return;
        }
        teamId = chatId;
        initChat(chatId);
    }

    @Override
    public WebViewSubFragment createWebFragment(String url) {
        return WebViewSubFragment.Companion.createForMainIndex("", url, "");
    }

    @Override
    public void refreshChat() {
        Team team = NimUIKit.getTeamProvider().getTeamById(chatId);
        showTitle(team == null ? chatId : team.getName());
    }

    @Override
    public void showTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) tvTitle.setText(title);
    }

    @Override
    public boolean isPermitted() {
        return true;
    }

    @Override
    public void showMessageFragment() {
        if (messageFragment.isAdded())
            showFragment(messageFragment);
        else
            addFragment(R.id.message_activity_list_view_container, messageFragment);
    }

    @Override
    public SessionInfoPresenter createPresenter() {
        return new SessionInfoPresenter();
    }

    @Override
    public void showMuted(boolean muted) {
        if (muted) {
            SendRedEnvelopeActivity.start(mActivity, "2", sessionId);
        } else {
            showToast(R.string.current_user_access_not_enough_stars);
        }
    }

    @Override
    public void showSaved(boolean success, String avatar, int userType) {
    }

    @Override
    public void showRemoved(String tip) {
        showTitle(tip);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError(String text) {
    }
}
