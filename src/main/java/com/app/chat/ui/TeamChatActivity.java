package com.app.chat.ui;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.chat.R;
import com.app.chat.entity.TeamEdisonInfo;
import com.app.chat.ui.fragment.TopMessageDialogFragment;
import com.frame.common.ui.WebViewSubFragment;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
        findViewById(R.id.tv_title).setOnClickListener(v -> GroupProfileDetailActivity.start(this, chatId));
        // Event 5: a message was set on top (SetTopMessageCallback).
        RxBus.getInstance().toObservable(RxBusEvent.class).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<RxBusEvent>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(event -> {
                    if (event.getCode() == 5) checkPlacedTopMessage();
                });
        checkPlacedTopMessage();
        // A member who joins through the team's coupons or pins ("id1") reaches them here.
        View acts = findViewById(R.id.tv_team_acts);
        acts.setVisibility(isJoinGroup ? View.VISIBLE : View.GONE);
        acts.setOnClickListener(v -> TeamActsActivity.Companion.start(this, chatId, 0));
    }

    /** The team's pinned message: its uuid is the team extension's placedTopMsgIDKey. */
    public void checkPlacedTopMessage() {
        Team team = NimUIKit.getTeamProvider().getTeamById(chatId);
        TeamEdisonInfo info = team == null || TextUtils.isEmpty(team.getExtension()) ? null
                : new Gson().fromJson(team.getExtension(), TeamEdisonInfo.class);
        if (info == null || TextUtils.isEmpty(info.getPlacedTopMsgIDKey())) {
            showMessage(false, null, null);
            return;
        }
        NIMClient.getService(MsgService.class).queryMessageListByUuid(Collections.singletonList(info.getPlacedTopMsgIDKey()))
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        boolean found = result != null && !result.isEmpty();
                        showMessage(found, null, found ? result.get(0) : null);
                    }
                });
    }

    /** The pinned message's bar: a tap opens the message in TopMessageDialogFragment, whose close hides the bar. */
    public void showMessage(boolean isShow, String msg, IMMessage message) {
        TextView bar = findViewById(R.id.tv_top_message);
        bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) return;
        bar.setText(message.getMsgType() == MsgTypeEnum.text ? message.getContent() : message.getMsgType().getSendMessageTip());
        bar.setOnClickListener(v -> {
            TopMessageDialogFragment dialog = TopMessageDialogFragment.newInstance(new TopMessageDialogFragment(), message);
            dialog.setOnSuccessClickListener(() -> showMessage(false, null, null));
            dialog.show(getSupportFragmentManager(), "top_message");
        });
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
