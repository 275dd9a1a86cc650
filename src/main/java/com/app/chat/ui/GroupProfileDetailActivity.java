/*
 * Shows a chat group's detail screen: its avatar, name, member count, introduction, notification
 * mode, pin switch and member grid. Each row links to a related screen. The group id arrives as
 * the "KEY_ACCOUNT" intent extra and is handed to GroupProfilePresenter, which calls back through
 * the view methods such as showTeamInfo, updateManageEntry and updateMemberCount to fill the UI.
 * Member add and remove, nickname edits and notify-mode changes go out as activity requests and
 * come back through onActivityResult, keyed by request code, before the result is handed to the
 * presenter. The member role stored by updateManageEntry then decides which owner or manager
 * entries and dialog texts appear.
 */
package com.app.chat.ui;

import com.frame.common.base.BaseAppActivity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.R;
import com.app.chat.entity.ContactSelectOption;
import com.app.chat.entity.TeamInfoEntity;
import com.app.chat.nim.DemoCache;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.router.RouterManager;
import com.frame.core.utils.CollectionUtils;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.widget.NoScrollGridView;
import com.frame.core.widget.UISwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.ContactIdFilter;
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.business.team.viewholder.TeamMemberHolder;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.ui.widget.CommonDialogBuilder;
import app.dialog.ClearRecordDialog;
import app.module.module.common.module.GroupMemberViewHolder;
import app.module.module.common.GridScrollListener;
import app.chat.contract.TeamMemberContract2;
import app.chat.presenter.GroupProfilePresenter;

public class GroupProfileDetailActivity extends BaseAppActivity<GroupProfilePresenter> implements TeamMemberContract2.GroupProfileView, TAdapterDelegate, TeamMemberAdapter.AddMemberCallback, TeamMemberHolder.TeamMemberHolderEventListener, TeamMemberAdapter.RemoveMemberCallback {

    /**
     * Group loaded by showTeamInfo; null until the presenter first delivers it, which is why
     * several click handlers check it.
     */
    public Team team;
    /**
     * Group id read from the intent; it serves as the team id in every route, request and NIM
     * query on this screen.
     */
    public String account;
    /**
     * Current user's role, set only in updateManageEntry; Owner or Manager unlocks the management,
     * announcement-editing and group-activity entries, and Owner switches the bottom button to
     * disband.
     */
    public TeamMemberType memberType;
    /**
     * Int value of the group's message notify mode, kept so it can be passed to the selection
     * screen opened for request 1638.
     */
    public int notifyType;
    public TeamMemberAdapter memberAdapter;

    @BindView(R.id.sv_content)
    public ScrollView mSvContent;
    @BindView(R.id.iv_portrait)
    public RoundedImageView mIvPortrait;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    @BindView(R.id.rl_manage_group)
    public RelativeLayout mRlManageGroup;
    @BindView(R.id.switch_top)
    public UISwitchButton mSwitchTop;
    @BindView(R.id.btn_operation)
    public Button mBtnOperation;
    @BindView(R.id.gridMember)
    public NoScrollGridView mGridMember;
    @BindView(R.id.rl_team_activity)
    public RelativeLayout mRlTeamActivity;
    @BindView(R.id.tv_msg_remind_type)
    public TextView mTvMsgRemindType;
    @BindView(R.id.tv_team_introduce)
    public TextView mTvTeamIntroduce;
    @BindView(R.id.tv_team_create_info)
    public TextView mTvCreateInfo;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chat_team_profile_detail;
    }

    @Override
    public GroupProfilePresenter createPresenter() {
        return new GroupProfilePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.group_chat_details);
        // Runs after super.onCreate, where the base activity is expected to bind the views that
        // init and initView use.
        init();
    }

    private void init() {
        // Subscribes first, so a finish broadcast already applies while the rest of setup runs.
        registerEvent();
        account = getIntent().getStringExtra("KEY_ACCOUNT");
        // The presenter is initialised before initView, which builds the member adapter from
        // mPresenter.getItems().
        mPresenter.init(account, mActivity);
        initView();
    }

    private void initAdapter() {
        // The activity is passed as the delegate, add callback and remove callback, so grid
        // add/remove taps arrive at onAddMember and onRemoveMember.
        memberAdapter = new TeamMemberAdapter(this, mPresenter.getItems(), this, this, this);
        memberAdapter.setEventListener(this);
        mGridMember.setSelector(R.color.transparent);
        mGridMember.setOnScrollListener(new GridScrollListener(this));
        mGridMember.setAdapter(memberAdapter);
    }

    private void initView() {
        initAdapter();
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent);
        // Each toggle of the pin switch is forwarded to the presenter; onResume later re-reads the
        // real state from NIM.
        mSwitchTop.setOnSwitchStateChangeListener(isOn -> mPresenter.setTagged(isOn));
    }

    private void registerEvent() {
        RxBus.getInstance()
                .toObservable(RxBusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(o -> {
                    if (o.getCode() == EventConfig.CHAT_ACTIVITY_FINISH)
                        finish();
                });
    }

    /**
     * Writes the same "KEY_ACCOUNT" extra that init reads back as the group id.
     */
    public static void start(final Activity activity, final String account) {
        Intent intent = new Intent(activity, GroupProfileDetailActivity.class);
        intent.putExtra("KEY_ACCOUNT", account);
        activity.startActivity(intent);
    }

    private void updateTeamNotifyText(TeamMessageNotifyTypeEnum notifyEnum) {
        // The int value is stored even for enum values with no matching label, in which case the
        // text keeps its previous content.
        notifyType = notifyEnum.getValue();
        if (notifyEnum == TeamMessageNotifyTypeEnum.All) {
            mTvMsgRemindType.setText(getString(com.netease.nim.uikit.R.string.team_notify_all));
        } else if (notifyEnum == TeamMessageNotifyTypeEnum.Manager) {
            mTvMsgRemindType.setText(getString(com.netease.nim.uikit.R.string.team_notify_manager));
        } else if (notifyEnum == TeamMessageNotifyTypeEnum.Mute) {
            mTvMsgRemindType.setText(getString(com.netease.nim.uikit.R.string.team_notify_mute));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so a pin change made on another screen shows here when the
        // user comes back.
        updateTopSwitch();
    }

    private void updateTopSwitch() {
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.Team);
        // tag 1 marks the session as pinned to the top
        mSwitchTop.setOn(recentContact != null && CommonUtil.isTagSet(recentContact, 1L));
    }

    @Override
    public void onRemoveMember(String account) {
        ContactSelectOption option = new ContactSelectOption();
        option.title = getString(R.string.del_member);
        option.teamId = this.account;
        option.type = ContactSelectOption.ContactSelectType.TEAM_MEMBER;
        ArrayList<String> list = new ArrayList<>();
        // The current user and the group creators are given to ContactIdFilter as the ids to
        // filter out of the removal list.
        list.add(DemoCache.getAccount());
        if (!mPresenter.getCreator().isEmpty())
            list.addAll(mPresenter.getCreator());
        option.itemFilter = new ContactIdFilter(list);
        ContactSelectActivityKT.Companion.startForResult(mActivity, option, 1365);
    }

    @OnClick({R.id.iv_portrait, R.id.ll_team_member, R.id.rl_manage_group, R.id.rl_qr_code, R.id.rl_group_announcement,
            R.id.rl_my_group_nickname, R.id.rl_msg_remind,
            R.id.rl_chat_bg, R.id.rl_search_local_record, R.id.rl_cloud_record, R.id.layout_record_clear,
            R.id.btn_operation, R.id.rl_team_activity, R.id.rty_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_portrait:
                ARouter.getInstance().build("/chat/GroupAvatarDetailActivity")
                        .withString("id", account)
                        .navigation();
                break;
            case R.id.ll_team_member:
                // Opens the full member list only after the group has loaded.
                if (team != null)
                    TeamMemberListActivity.start(this, team.getId(), 1);
                break;
            case R.id.rl_manage_group:
                ARouter.getInstance().build("/chat/GroupManagementActivity")
                        .withString("mAccount", account)
                        .navigation();
                break;
            case R.id.rl_qr_code:
                if (team != null)
                ARouter.getInstance().build("/chat/QRCodeActivity")
                        .withInt("type", 2)
                        .withString("name", team.getName())
                        .withString("ICON", team.getIcon())
                        .withString("content", team.getId())
                        .navigation();
                break;
            // 群公告
            case R.id.rl_group_announcement:
                // The announcement screen is told whether the user may edit, which is true only
                // for the Owner and Manager roles.
                GroupAnnouncementActivity.start(mActivity, account, memberType == TeamMemberType.Owner || memberType == TeamMemberType.Manager);
                break;
            case R.id.rl_msg_remind:
                // Request 1638 returns to onActivityResult, which re-reads the notify mode from
                // the team object.
                ContentSelectActivity.start(mActivity, 1, account, notifyType, 1638);
                break;
            case R.id.rl_chat_bg:
                ChatBgActivity.start(this, account, SessionTypeEnum.Team.getValue());
                break;
            case R.id.rl_cloud_record:
                ARouter.getInstance()
                        .build("/chat/CloudMsgRecordActivity")
                        .withString("mAccount", account)
                        .withInt("type", SessionTypeEnum.Team.getValue())
                        .navigation();
                break;
            case R.id.rl_search_local_record:
                SearchLocalRecordActivity.start(this, account, SessionTypeEnum.Team.getValue());
                break;
            case R.id.layout_record_clear:
                // Clearing is not done here; the click only asks the presenter, and the
                // confirmation dialog is shown through showClearRecordDialog.
                mPresenter.loadHistory();
                break;
            case R.id.btn_operation:
                showDisbandOrQuitDialog();
                break;
            case R.id.rl_team_activity:
                GroupActivityActivity.start(this, account);
                break;
            case R.id.rty_report:
                RouterManager.Mine.routerFeedback();
                break;
            case R.id.rl_my_group_nickname:
                // Opens the editor prefilled with the current nickname; its result comes back
                // under request 273.
                EditProfileActivity.start(this, 3, account, mTvNickname.getText().toString().trim(), 273);
                break;
        }
    }

    private void showDisbandOrQuitDialog() {
        // Owners get the disband prompt and everyone else the leave prompt; the confirm action
        // below uses the same role check.
        String tipTop = memberType == TeamMemberType.Owner ? getString(R.string.disband_group_tip) : getString(R.string.out_group_tip);
        new CommonDialogBuilder(mContext)
                .create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(getString(R.string.str_message))
                .setMessage(tipTop)
                .setCancel("", null)
                .setConfirm("", v -> {
                    if (memberType == TeamMemberType.Owner)
                        mPresenter.removeTeam2();
                    else
                        mPresenter.leaveTeam2();
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 273:
                String nickName = data.getStringExtra("KEY_TEXT");
                // An empty nickname falls back to the user's NIM display name, or "" when no user
                // info exists. For example, clearing the field when the user is named "Ann" shows
                // and saves "Ann".
                if (TextUtils.isEmpty(nickName)) {
                    UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(DemoCache.getAccount());
                    if (userInfo == null) {
                        nickName = "";
                    } else {
                        nickName = userInfo.getName();
                    }
                }
                mTvNickname.setText(nickName);
                mPresenter.updateTeamNick(nickName, DemoCache.getAccount());
                break;
            case 1638:
                // The selection screen is expected to have changed the mode on the team object
                // already, so only the label is refreshed here.
                updateTeamNotifyText(team.getMessageNotifyType());
                break;
            case 1365:
                ArrayList<String> accountsDatas = data.getStringArrayListExtra("KEY_RESULT_DATA");
                // An empty or null selection sends nothing to the presenter; the same rule holds
                // for the invite result under 1092.
                if (!CollectionUtils.isEmpty(accountsDatas))
                    mPresenter.kickMembers(accountsDatas);
                break;
            case 1092:
                accountsDatas = data.getStringArrayListExtra("KEY_RESULT_DATA");
                if (!CollectionUtils.isEmpty(accountsDatas))
                    mPresenter.joinMembers(accountsDatas);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddMember() {
        ContactSelectOption option = new ContactSelectOption();
        option.title = getString(R.string.invite_member);
        // Accounts the presenter already holds are filtered out of the invite list; with none, the
        // selector is opened without a filter.
        if (!CollectionUtils.isEmpty(mPresenter.getAccounts())) {
            ArrayList<String> list = new ArrayList<>(mPresenter.getAccounts());
            option.itemFilter = new ContactIdFilter(list);
        }
        ContactSelectActivityKT.Companion.startForResult(this, option, 1092);
    }

    /**
     * Static accessor that other classes use to reach the member grid's adapter.
     */
    public static TeamMemberAdapter getMemberAdapter(GroupProfileDetailActivity activity) {
        return activity.memberAdapter;
    }

    @Override
    public void updateTeamEntity(TeamInfoEntity entity, long expiredTime) {
    }

    @Override
    public void showClearRecordDialog() {
        ClearRecordDialog bottomSureDialog = new ClearRecordDialog(mContext);
        // shown first: its views are bound when it is created
        bottomSureDialog.show();
        // The second show call fills in the text and buttons; only the confirm action clears
        // history, through the presenter.
        bottomSureDialog.show(getString(R.string.clear_record_tips),
                getString(R.string.str_clear),
                getString(R.string.str_cancel),
                view -> {
                    mPresenter.clearHistory();
                }
        );
    }

    @Override
    public void updateMemberCount(int memberCount) {
        // Writes the bare count, unlike showTeamInfo, which uses the total-member format string.
        mTvNum.setText(String.valueOf(memberCount));
    }

    @Override
    public void onHeadImageViewClick(String account) {
        // Needs team to be loaded, because its id is passed to the member info screen.
        TeamMemberInfoActivity.start(this, account, team.getId());
    }

    @Override
    public void updateNickName(String nickName) {
       // Ignores empty names and calls that arrive when the view is not bound.
       if(!TextUtils.isEmpty(nickName)&&mTvNickname!=null){
           mTvNickname.setText(nickName);
       }
    }

    @Override
    public void showTeamInfo(Team teamInit, String logo) {
        team = teamInit;
        // The team id goes to the image loader along with the logo URL and target view.
        GlideImageUtil.loadCenterCropImage(mContext, logo, mIvPortrait, team.getId());
        mTvName.setText(team.getName());
        mTvNum.setText(String.format(mRes.getString(R.string.total_member_format), team.getMemberCount()));
        updateTeamNotifyText(team.getMessageNotifyType());
        // A null introduction shows as "", and the next line sets the view's visibility based on
        // whether the text is empty.
        mTvTeamIntroduce.setText(team.getIntroduce() != null ? "" + team.getIntroduce() : "");
        setGone(mTvTeamIntroduce, !LocalStringUtils.isEmpty(team.getIntroduce()));
        mTvCreateInfo.setText(String.format("群ID:%1$s", team.getId()));
    }

    @Override
    public void refreshTeamActivityEntry() {
        if (mRlTeamActivity != null) {
            // Reads memberType, so the entry matches the last role stored by updateManageEntry;
            // the grid is then redrawn too.
            mRlTeamActivity.setVisibility((memberType == TeamMemberType.Owner || memberType == TeamMemberType.Manager) ? View.VISIBLE : View.GONE);
            if (memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateManageEntry(TeamMemberType type, boolean refreshMember) {
        // If the views are not bound, it returns before storing the role, so memberType keeps its
        // old value.
        if (mRlManageGroup == null) {
            return;
        }
        memberType = type;
        if (mRlManageGroup != null)
            mRlManageGroup.setVisibility(type == TeamMemberType.Manager || type == TeamMemberType.Owner ? View.VISIBLE : View.GONE);
        if (mBtnOperation != null)
            mBtnOperation.setText(type == TeamMemberType.Owner ? R.string.disband_group_chat : R.string.out_group);
    }

    @Override
    public int getViewTypeCount() {
        // One view type only: every grid cell uses GroupMemberViewHolder.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return GroupMemberViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        // Returns false for each position, so no grid item counts as enabled.
        return false;
    }
}
