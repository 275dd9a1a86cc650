/*
 * Shows a team's members in a sectioned list with a letter side bar and a search box, and acts on
 * a tapped member according to a mode taken from the launch intent. On every resume, getData()
 * reads the team id and mode, finishes if the team cannot be found, sets the title to the member
 * count and asks ContactSortPresenter for the labelled list. The list comes back through doList(),
 * which keeps it in memberList and passes it to the list base class. In mode 1 a tap opens the
 * member's info screen. In mode 2 a tap returns the member to the caller as the activity result.
 * An event bus subscription refreshes the list while the activity is alive.
 */
package com.app.chat.ui;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import app.chat.contract.LabelContract;
import app.chat.listener.SearchTextWatcher;
import app.chat.presenter.ContactSortPresenter;
import com.app.chat.R;
import com.frame.common.R2;
import com.app.chat.entity.LabelEntity;
import com.app.chat.ui.adapter.TeamMemberAdapter;
import com.frame.common.base.BaseAppListActivity;
import com.frame.common.widget.SideBar;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.widget.stateView.StateTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class TeamMemberListActivity
    extends BaseAppListActivity<LabelEntity, TeamMemberAdapter, ContactSortPresenter>
    implements LabelContract.LabelView {
  /**
   * Request code used by startForResult(); callers compare their activity result against this
   * value, which is 16.
   */
  public static final int REQUEST_CODE = 0x10;
  @BindView(R2.id.et_content)
  public EditText mEtContent;
  @BindView(R2.id.iv_clear)
  public ImageView mIvClear;
  @BindView(R2.id.tv_lable)
  public StateTextView mTvLabel;
  @BindView(R2.id.side_bar)
  public SideBar mSideBar;
  @BindView(R2.id.rvList)
  public RecyclerView rvList;

  public TeamMemberAdapter adapter;
  public String teamId;
  /**
   * Mode 1 opens member details on a tap and mode 2 returns the tapped member; itemClick() acts on
   * no other value.
   */
  public int mode = 1;
  /**
   * Starts empty, so getMemberList() never returns null before the first load, and doList()
   * replaces the reference rather than filling it.
   */
  public List<LabelEntity> memberList = new ArrayList<>();

  private void initEdit() {
    // The watcher receives the activity so that it can reach its state while filtering on each
    // text change.
    mEtContent.addTextChangedListener(new SearchTextWatcher(this));
  }

  /**
   * Returns the live list reference, not a copy.
   */
  public static List getMemberList(TeamMemberListActivity activity) {
    return activity.memberList;
  }

  /**
   * Uses a plain start with no request code, so a mode 2 selection cannot be delivered back to the
   * caller this way.
   */
  public static void start(Context context, String teamId, int mode) {
    Intent intent = new Intent(context, TeamMemberListActivity.class);
    intent.putExtra("KEY_TEAM_ID", teamId);
    intent.putExtra("KEY_TYPE", mode);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registerEvent();
    initEdit();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resetting to the first page on every resume reloads the list from the start, for example
    // after returning from the info screen.
    setPageIndex(1);
    getData();
  }

  @Override
  public void getData() {
    // Both extras are read again on each load; a missing KEY_TYPE falls back to mode 1.
    mode = getIntent().getIntExtra("KEY_TYPE", 1);
    teamId = getIntent().getStringExtra("KEY_TEAM_ID");

    Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
    // If the team is not in the local provider, the screen closes rather than showing an empty
    // list.
    if (team == null) {
      finish();
      return;
    }
    setTitleText(String.format(getString(R.string.team_member_format), team.getMemberCount()));
    mPresenter.addLabel(teamId);
  }

  @Override
  public int getActivityLayoutId() {
    return R.layout.activity_chat_team_member_list;
  }

  @Override
  public ContactSortPresenter createPresenter() {
    return new ContactSortPresenter();
  }

  @OnClick(R2.id.iv_back)
  public void onViewClicked(View view) {
    if (view.getId() == R.id.iv_back) {
      finish();
    }
  }

  @NotNull
  @Override
  public TeamMemberAdapter getAdapter() {
    // The adapter starts with no data and gets its rows later through doList(); all sections start
    // expanded.
    adapter = new TeamMemberAdapter(null);
    adapter.expandAll();
    mSideBar.setTextView(mTvLabel);
    mSideBar.setOnTouchingLetterChangedListener(
        s -> {
          int position = adapter.getPositionForSection(s);

          // A result of -1 means no section exists for that letter, so the list keeps its current
          // position. requireNonNull throws if the RecyclerView has no layout manager.
          if (position != -1) {
            Objects.requireNonNull(rvList.getLayoutManager()).scrollToPosition(position);
          }
        });

    return adapter;
  }

  @Override
  public void itemClick(TeamMemberAdapter adapter, View view, int position) {
    LabelEntity labelEntity = adapter.getData().get(position);
    // Only rows of item type 1 carry a team member, so section headers or other row types do
    // nothing in either mode.
    if (mode == 2
        && labelEntity.getItemType() == 1) {
      Intent intent = new Intent();
      intent.putExtra("type", 2);
      // The caller receives "type" 2 together with the tapped member object under "data".
      intent.putExtra("data", labelEntity.getTeamMember());
      setResult(RESULT_OK, intent);
      finish();
    }
    if (mode == 1 && labelEntity.getItemType() == 1) {
      TeamMemberInfoActivity.start(this, labelEntity.getTeamMember().getAccount(), teamId);
    }
  }

  @Override
  public void doList(List<LabelEntity> list) {
    memberList = list;
    // The base list class takes the full list in one request.
    doSingleRequest(list);
  }

  public void registerEvent() {
    // Events are delivered on the main thread, and AutoDispose ends the subscription at
    // ON_DESTROY, so refresh() cannot run on a destroyed activity.
    RxBus.getInstance()
        .toObservable(RxBusEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .as(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(
            event -> {
              // Every other event code on the bus is ignored.
              if (event.getCode() == EventConfig.REFRESH_TEAM_MEMBER_LIST) {
                refresh();
              }
            });
  }

  /**
   * Only this entry point lets a mode 2 selection reach the caller, using REQUEST_CODE.
   */
  public static void startForResult(Activity activity, String teamId, int mode) {
    Intent intent = new Intent(activity, TeamMemberListActivity.class);
    intent.putExtra("KEY_TEAM_ID", teamId);
    intent.putExtra("KEY_TYPE", mode);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }
}
