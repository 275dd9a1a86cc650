/*
 * Shows a single-choice list of the team reminder settings and saves the checked one. onCreate
 * builds the row labels, matches the incoming value to a row and lets taps move the check.
 * onViewClicked sends the checked setting to the IM SDK's TeamService, and only after success does
 * it return the value and close.
 */
package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.chat.R;
import com.app.chat.ui.adapter.TeamMemberMuteAdapter;
import com.frame.common.R2;
import com.frame.common.base.BaseAppActivity;
import com.frame.core.base.BaseContract;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one choice of a list (type 1: the message reminder of the team KEY_ACCOUNT: all, managers
 * only, none), the current one (KEY_SELECTED) checked. The title's right button sets the checked
 * reminder on the team and returns it under KEY_TYPE.
 */
public class ContentSelectActivity extends BaseAppActivity {

    @BindView(R2.id.list)
    public RecyclerView mList;

    public TeamMemberMuteAdapter adapter;
    /**
     * Indexed by row position, so this order must match the labels array built in onCreate.
     */
    public final TeamMessageNotifyTypeEnum[] types = {TeamMessageNotifyTypeEnum.All, TeamMessageNotifyTypeEnum.Manager, TeamMessageNotifyTypeEnum.Mute};

    public static void start(Activity activity, int type, String account, int selected, int requestCode) {
        Intent intent = new Intent(activity, ContentSelectActivity.class);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_SELECTED", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chat_content_select;
    }

    /**
     * There is no presenter: the page talks to the IM SDK directly.
     */
    @Override
    public BaseContract.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.chat_session_remind);
        setRightTitleText(R.string.str_complete);
        int[] labels = {com.netease.nim.uikit.R.string.team_notify_all, com.netease.nim.uikit.R.string.team_notify_manager,
                com.netease.nim.uikit.R.string.team_notify_mute};
        List<String> list = new ArrayList<>();
        for (int label : labels) {
            list.add(getString(label));
        }
        adapter = new TeamMemberMuteAdapter(list);
        int selected = getIntent().getIntExtra("KEY_SELECTED", 0);
        // Turns the stored enum value into a row position. For example, a KEY_SELECTED equal to
        // TeamMessageNotifyTypeEnum.Manager's value checks row 1, while a value that matches none
        // leaves the adapter's selected as it was.
        for (int i = 0; i < types.length; i++) {
            if (types[i].getValue() == selected) {
                adapter.selected = i;
            }
        }
        // A tap only moves the check; nothing is saved until the title's right button is pressed.
        adapter.setOnItemClickListener((a, view, position) -> adapter.setSelected(position));
        mList.setLayoutManager(new LinearLayoutManager(mActivity));
        mList.setAdapter(adapter);
    }

    @OnClick(R2.id.tv_title_right)
    public void onViewClicked() {
        TeamMessageNotifyTypeEnum type = types[adapter.selected];
        NIMClient.getService(TeamService.class).muteTeam(getIntent().getStringExtra("KEY_ACCOUNT"), type)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // On failure the page stays open and returns nothing, so the user can try
                        // again.
                        if (code != ResponseCode.RES_SUCCESS) {
                            showToast(R.string.set_fail_plz_try_again_later);
                            return;
                        }
                        // The enum's int value is returned, the same kind of number KEY_SELECTED
                        // takes, so the caller can pass it back on the next start.
                        setResult(RESULT_OK, new Intent().putExtra("KEY_TYPE", type.getValue()));
                        finish();
                    }
                });
    }
}
