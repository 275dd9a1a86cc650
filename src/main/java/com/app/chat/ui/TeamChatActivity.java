package com.app.chat.ui;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.chat.R;
import com.app.chat.entity.RedPackEntity;
import com.app.chat.entity.TeamActEntity;
import com.app.chat.nim.DemoCache;
import com.app.chat.entity.TeamAnnouncementEntity;
import com.app.chat.entity.TeamInfoEntity;
import com.app.chat.entity.TeamTabInfoEntity;
import com.app.chat.ui.fragment.TeamChatTabFragment;
import com.app.chat.ui.fragment.TopMessageDialogFragment;
import com.frame.common.ui.WebViewSubFragment;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.chat.contract.GroupSettingContract;
import app.chat.listener.dialog.NumberFormatUtil;
import app.chat.contract.TeamDetailContract;
import app.chat.presenter.ChatPresenter;

/**
 * The team chat window, P2PChatActivity's team twin: the "id" extra is the team id, "id2" the red
 * packet id the session carries and "id1" whether the user joins through the team's task.
 */
@Route(path = "/chat/TeamChatActivity")
public class TeamChatActivity extends BaseChatActivity<ChatPresenter> implements GroupSettingContract.ChatView, TeamDetailContract.TeamDetailView {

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
        // Event 5: a message was set on top (SetTopMessageCallback). Event 33: the panel's red packet
        // action (the check that the user may send one, then the send page); 34: the packet sent there,
        // which goes to the team as its message. Event 10 (EventConfig.CHAT_ACTIVITY_FINISH, the team dismissed or
        // left, or a message forwarded) closes the chat.
        RxBus.getInstance().toObservable(RxBusEvent.class).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<RxBusEvent>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(event -> {
                    if (event.getCode() == EventConfig.REFRESH_TEAM_INFO) mPresenter.syncMembers(false);
                    if (event.getCode() == EventConfig.SEND_RED_ENVELOPE) mPresenter.saveTeam();
                    if (event.getCode() == EventConfig.SEND_RED_ENVELOPE_SUCCESS) sendRedPacket((RedPackEntity) event.getData());
                    if (event.getCode() == EventConfig.CHAT_ACTIVITY_FINISH) finish();
                });
        // The team, its info and pinned message (ChatPresenter.syncMembers), then its tabs (loadData).
        mPresenter.loadData(true);
        mPresenter.syncMembers(false);
        mPresenter.loadData();
        // The own member's custom data: the chat background and the clear time.
        mPresenter.loadTeamMember();
        mPresenter.applyExtension();
        // A member who joins through the team's coupons or pins ("id1") reaches them here.
        View acts = findViewById(R.id.tv_team_acts);
        acts.setVisibility(isJoinGroup ? View.VISIBLE : View.GONE);
        acts.setOnClickListener(v -> TeamActsActivity.Companion.start(this, chatId, 0));
    }

    private void sendRedPacket(RedPackEntity packet) {
        RedPacketAttachment attachment = new RedPacketAttachment(packet.getContent(), packet.getRedPacketId());
        String description = DemoCache.getContext().getString(R.string.msg_type_multi_red);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Team, description, attachment);
        message.setPushContent(description);
        messageFragment.sendMessage(message);
    }

    /**
     * The pinned message's bar: a tap opens the message in TopMessageDialogFragment, whose close hides the bar
     * and records the message as closed for this member (ChatPresenter.syncMembers), so it stays hidden.
     */
    public void showMessage(boolean isShow, String msg, IMMessage message) {
        TextView bar = findViewById(R.id.tv_top_message);
        bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) return;
        bar.setText(message.getMsgType() == MsgTypeEnum.text ? message.getContent() : message.getMsgType().getSendMessageTip());
        bar.setOnClickListener(v -> {
            TopMessageDialogFragment dialog = TopMessageDialogFragment.newInstance(new TopMessageDialogFragment(), message);
            dialog.setOnSuccessClickListener(() -> {
                showMessage(false, null, null);
                mPresenter.syncMembers();
            });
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
    public ChatPresenter createPresenter() {
        return new ChatPresenter();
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

    @Override
    public void onDestroy() {
        if (mPresenter != null) mPresenter.loadData(false);
        super.onDestroy();
    }

    /** The team's tabs (ChatPresenter.getTabs, the chat first): a tap on a web tab opens its page in TeamChatTabFragment. */
    @Override
    public void setNotify(boolean isDiscuss) {
        LinearLayout bar = findViewById(R.id.ll_team_tabs);
        bar.removeAllViews();
        bar.setVisibility(mPresenter.getTabs().isEmpty() ? View.GONE : View.VISIBLE);
        for (TeamTabInfoEntity tab : mPresenter.getTabs()) {
            TextView item = new TextView(this);
            item.setText(tab.getTagName());
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(v -> showTab(tab));
            bar.addView(item);
        }
    }

    public void showTab(TeamTabInfoEntity tab) {
        Fragment shown = getSupportFragmentManager().findFragmentByTag("team_tab");
        if (shown != null) getSupportFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        if (tab.getId() == 0) {
            showFragment(messageFragment);
            return;
        }
        TeamChatTabFragment page = TeamChatTabFragment.Companion.newInstance();
        page.setUrl(tab.getUrl());
        getSupportFragmentManager().beginTransaction().hide(messageFragment)
                .add(R.id.message_activity_list_view_container, page, "team_tab").commitAllowingStateLoss();
    }

    @Override
    public void showAct(TeamActEntity data) {
    }

    /** The team's activities dialog while it is open. */
    public NumberFormatUtil actDialog;

    /**
     * The team's activities (ChatPresenter.loadTeamActivity, with each load of the team's info):
     * today's sign-in, the next red-packet rain and the clock card in NumberFormatUtil's dialog. A
     * load rebinds the dialog that is open; a first load opens it when the team has any of them.
     * Its sign button and its signed text open the team's sign-in page.
     */
    @Override
    public void showAct(TeamActEntity data, boolean isRefresh) {
        if (actDialog != null && actDialog.isShowing()) {
            NumberFormatUtil.refreshData(actDialog, data);
            return;
        }
        if (isRefresh || data.getSignInfoEntity() == null && data.getRedPackEntity() == null && data.getClockItemEntity() == null) {
            return;
        }
        actDialog = new NumberFormatUtil(this).setData(data, new NumberFormatUtil.TeamActCallback() {
            @Override
            public void onConfirm() {
                GroupSignInActivity.start(TeamChatActivity.this, chatId);
            }

            @Override
            public void onDismiss() {
                actDialog = null;
            }

            @Override
            public void onSignClick() {
                GroupSignInActivity.start(TeamChatActivity.this, chatId);
            }
        });
        actDialog.show();
    }

    @Override
    public void showInfo(TeamInfoEntity data) {
    }

    @Override
    public void showServices(List<TeamServiceEntity> data) {
    }

    @Override
    public void showEnabled(boolean isAuthorize) {
        showMuted(isAuthorize);
    }

    @Override
    public void showAnnouncement(boolean isSuccess, TeamAnnouncementEntity data) {
    }

    @Override
    public void showLinks(List<TeamLinkEntity> data) {
    }

    @Override
    public void showLinkUrl(String url) {
    }

    @Override
    public void showLinkState(boolean isEnable) {
    }

    @Override
    public void clearView() {
    }

    @Override
    public void setEmpty(boolean isEmpty) {
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void setMuted(boolean isMuted) {
    }

    @Override
    public void setSearchable(boolean isMuted) {
    }

    @Override
    public void setSend(boolean isMuted) {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void setTagEnabled(boolean isEnabled) {
    }

    @Override
    public void setCouponTaskEnabled(boolean isEnabled) {
    }

    @Override
    public void setPoolEnabled(boolean isEnabled) {
    }
}
