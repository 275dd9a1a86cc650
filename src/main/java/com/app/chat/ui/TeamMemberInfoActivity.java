/*
 * onCreate reads the member's account and team id, calls the presenter's updateNick, shows
 * loading, fetches the user through NimUIKit's user info provider and then calls removeMember.
 * showMember keeps the TeamMember and fills the nickname, role and mute text. Row taps do nothing
 * until a member has arrived; each tap maps to a presenter call chosen by the member's mute state
 * or role. The mute row can open TeamMemberMuteActivity, whose minutes come back through
 * onActivityResult.
 */
package com.app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.chat.contract.TeamMemberContract;
import app.chat.listener.TeamMemberInfoCallback;
import app.chat.presenter.TeamMemberManagePresenter;
import com.app.chat.R;
import com.frame.common.R2;
import com.frame.common.base.BaseAppActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * One member of a team (KEY_ACCOUNT in the team KEY_TEAM_ID): their profile, team nickname and
 * role; mute or lift the mute, remove them from the team, make them a manager or a plain member
 * again. Whether the current user may do each is the backend's and the IM service's to decide.
 */
public class TeamMemberInfoActivity extends BaseAppActivity<TeamMemberManagePresenter>
    implements TeamMemberContract.TeamMemberView {
  /**
   * Request code for TeamMemberMuteActivity; onActivityResult acts only on this code.
   */
  public static final int REQUEST_MUTE = 0x11;

  @BindView(R2.id.iv_portrait)
  public RoundedImageView mIvPortrait;
  @BindView(R2.id.tv_name)
  public TextView mTvName;
  @BindView(R2.id.tv_account)
  public TextView mTvAccount;
  @BindView(R2.id.tv_nickname)
  public TextView mTvNickname;
  @BindView(R2.id.tv_identity)
  public TextView mTvIdentity;
  @BindView(R2.id.ll_mute)
  public LinearLayout mLlMute;
  @BindView(R2.id.tv_mute)
  public TextView mTvMute;
  @BindView(R2.id.fl_move_out)
  public FrameLayout mFlMoveOut;

  /**
   * The member's account from KEY_ACCOUNT, also handed out by getTeamAccount.
   */
  public String account;
  public String teamId;
  /**
   * Null until showMember; onViewClicked returns early while it is null.
   */
  public TeamMember member;

  public static void start(Context context, String account, String teamId) {
    Intent intent = new Intent(context, TeamMemberInfoActivity.class);
    intent.putExtra("KEY_ACCOUNT", account);
    intent.putExtra("KEY_TEAM_ID", teamId);
    context.startActivity(intent);
  }

  @Override
  public int getActivityLayoutId() {
    return R.layout.activity_chat_team_member_info;
  }

  @Override
  public TeamMemberManagePresenter createPresenter() {
    return new TeamMemberManagePresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    account = getIntent().getStringExtra("KEY_ACCOUNT");
    teamId = getIntent().getStringExtra("KEY_TEAM_ID");
    mPresenter.updateNick(account, teamId);
    showLoading(R.string.loading);
    TeamMemberInfoCallback userCallback = new TeamMemberInfoCallback(this);
    // A found user goes to TeamMemberInfoCallback, which holds this activity; when no user comes
    // back, only the loading state is hidden.
    NimUIKit.getUserInfoProvider().getUserInfoAsync(account, (success, user, code) -> {
      if (user != null) userCallback.onResult(success, user, code);
      else hideLoading();
    });
    mPresenter.removeMember();
  }

  @OnClick({R2.id.ll_mute, R2.id.fl_move_out, R2.id.ll_nickname, R2.id.ll_identity})
  public void onViewClicked(View view) {
    if (member == null) {
      return;
    }
    int id = view.getId();
    if (id == R.id.ll_mute) {
      // A muted member's row calls refreshTeam; an unmuted one opens the mute page under
      // REQUEST_MUTE.
      if (member.isMute()) {
        mPresenter.refreshTeam();
      } else {
        TeamMemberMuteActivity.startForResult(this, REQUEST_MUTE);
      }
    } else if (id == R.id.fl_move_out) {
      mPresenter.dismissTeam();
    } else if (id == R.id.ll_identity) {
      // Only Manager and Normal members change here; an Owner's role row does nothing.
      if (member.getType() == TeamMemberType.Manager) {
        mPresenter.inviteMembers();
      } else if (member.getType() == TeamMemberType.Normal) {
        mPresenter.quitTeam();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only on an OK result that has data; data without KEY_MINUTES passes 0 to changeRole.
    if (requestCode == REQUEST_MUTE && resultCode == RESULT_OK && data != null) {
      mPresenter.changeRole(data.getIntExtra("KEY_MINUTES", 0));
    }
  }

  /** The member's role or place in the team changed: the page that opened this one reloads. */
  @Override
  public void showRemoved() {
    // Only sets the result; the page stays open.
    setResult(RESULT_OK);
  }

  @Override
  public void showMuteState(boolean is_mute) {
    // member may still be null here; the text is set either way, so true shows lift_mute.
    if (member != null) {
      member.setMute(is_mute);
    }
    mTvMute.setText(is_mute ? R.string.lift_mute : R.string.mute_member);
  }

  @Override
  public void showMember(TeamMember mem) {
    member = mem;
    // A null team nickname shows as empty text.
    mTvNickname.setText(mem.getTeamNick() == null ? "" : mem.getTeamNick());
    // Owner and Manager get their own labels; any other type shows as a normal member.
    mTvIdentity.setText(mem.getType() == TeamMemberType.Owner ? R.string.team_owner
        : mem.getType() == TeamMemberType.Manager ? R.string.team_manager : R.string.team_normal_member);
    showMuteState(mem.isMute());
  }

  /**
   * Gives other classes the member's account and the activity's mContext.
   */
  public static String getTeamAccount(TeamMemberInfoActivity activity) {
    return activity.account;
  }

  public static Context getContext(TeamMemberInfoActivity activity) {
    return activity.mContext;
  }
}
