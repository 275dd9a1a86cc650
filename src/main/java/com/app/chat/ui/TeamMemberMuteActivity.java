/*
 * Lets the user choose a mute duration from a list of preset labels or from a day-and-hour picker,
 * and returns the chosen value as the activity result. onCreate() fills the list from the
 * mute_time_array resource and preselects the first entry of muteDurations. Item clicks and picker
 * submits are handled by separate listener classes. These listeners change this activity's state
 * only through the static accessors at the bottom, which set selectedMinutes, dayIndex and
 * hourIndex or open the picker. The right title button ends the screen and returns selectedMinutes
 * under KEY_MINUTES.
 */
package com.app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.frame.common.base.BaseAppActivity;
import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import app.chat.listener.MuteItemClickListener;
import app.chat.listener.PickerSelectListener;
import com.app.chat.R;
import com.frame.common.R2;
import com.app.chat.ui.adapter.TeamMemberMuteAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.frame.core.base.BaseContract;

public class TeamMemberMuteActivity extends BaseAppActivity {
  @BindView(R2.id.list)
  public RecyclerView mList;

  @BindArray(R2.array.mute_time_array)
  public String[] mMuteTimes;

  public TeamMemberMuteAdapter adapter;
  /**
   * Holds seven entries, and the last two are both Integer.MAX_VALUE. Listeners read the array
   * through getMuteDurations(), and its first value, 10, is the default selection.
   */
  public int[] muteDurations = new int[] {10, 30, 60, 12 * 60, 24 * 60, Integer.MAX_VALUE, Integer.MAX_VALUE};
  public int selectedMinutes = 0;
  /**
   * The day and hour indexes preselect the picker wheels when the picker reopens; both start at 0.
   */
  public int dayIndex = 0;
  public int hourIndex = 0;

  @Override
  public BaseContract.BasePresenter createPresenter() {
    // The screen has no presenter; it keeps all of its state in its own fields.
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText(R.string.mute_time);
    // The right title button acts as "complete", which onViewClicked() handles.
    mTvTitleRight.setVisibility(View.VISIBLE);
    mTvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.app_color));
    mTvTitleRight.setText(R.string.str_complete);
    mList.setLayoutManager(new LinearLayoutManager(mActivity));
    mList.setHasFixedSize(true);

    List<String> list = new ArrayList<>();
    // The bound resource array is copied into a mutable list before it is given to the adapter.
    list.addAll(Arrays.asList(mMuteTimes));
    // Without a click the result is the first duration, so confirming straight away returns 10.
    selectedMinutes = muteDurations[0];
    adapter = new TeamMemberMuteAdapter(list);
    adapter.setOnItemClickListener(new MuteItemClickListener(this));
    mList.setAdapter(adapter);
  }

  private void showTimePicker() {
    // 条件选择器
    OptionsPickerView pickerView =
        new OptionsPickerBuilder(mActivity, new PickerSelectListener(this))
            .setLineSpacingMultiplier(2.0f)
            .setBgColor(0xFFFFFFFF)
            .setTitleBgColor(0xFFF4F4F4)
            .setSubmitColor(getResources().getColor(R.color.app_color))
            .setTitleColor(0xFF222222)
            .isDialog(true)
            .setTitleSize(18)
            .setCancelColor(0xFF222222)
            .setSubCalSize(16)
            .setContentTextSize(23)
            .setDividerColor(getResources().getColor(R.color.divider_color))
            .setTextColorCenter(0xFF000000)
            .setTextColorOut(0xFF999999)
            .setLabels(mContext.getString(R.string.str_day), mContext.getString(R.string.str_hour2), "")
            .isCenterLabel(true)
            .setSelectOptions(dayIndex, hourIndex > 1 ? hourIndex - 1 : 0)
            .build();
    // This must follow build(), because it changes the dialog that build() creates in dialog mode.
    adjustPickerLayout(pickerView);
    List<String> dayList = new ArrayList<>();
    // The day wheel offers 0 to 365, which is 366 entries.
    for (int i = 0; i < 366; i++) {
      dayList.add(i + "");
    }
    List<String> hourList = new ArrayList<>();
    for (int i = 1; i < 24; i++) {
      hourList.add(i + "");
    }
    List<List<String>> hourLists = new ArrayList<>();
    // Every day shares the same hour list instance, so the second wheel shows the same 23 hours
    // whatever day is chosen.
    for (int i = 0; i < dayList.size(); i++) {
      hourLists.add(hourList);
    }
    pickerView.setPicker(dayList, hourLists);
    pickerView.show();
  }

  @OnClick(R2.id.tv_title_right)
  public void onViewClicked() {
    Intent intent = new Intent();
    // The activity result carries whatever a listener last stored, or the default from onCreate().
    intent.putExtra("KEY_MINUTES", selectedMinutes);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public int getActivityLayoutId() {
    return R.layout.activity_chat_team_member_mute;
  }

  private void adjustPickerLayout(BasePickerView pickerView) {
    Dialog mDialog = pickerView.getDialog();
    // A dialog exists only in dialog mode. Without one, the picker keeps its default layout.
    if (mDialog != null) {
      // The picker content is stretched to full width and pinned to the bottom with no side
      // margins.
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

      params.leftMargin = 0;
      params.rightMargin = 0;
      pickerView.getDialogContainerLayout().setLayoutParams(params);

      Window dialogWindow = mDialog.getWindow();
      if (dialogWindow != null) {
        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.1f);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window width is also set to full width, because the container's parameters alone do
        // not widen the dialog window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
      }
    }
  }

  /**
   * The caller chooses the request code and must match it when it reads KEY_MINUTES.
   */
  public static void startForResult(FragmentActivity activity, int requestCode) {
    Intent intent = new Intent(activity, TeamMemberMuteActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  // Accessors used by the picker and item click listeners
  public static int setHourIndex(TeamMemberMuteActivity activity, int hourIndex) {
    // Each setter returns the value it stored, so a listener can assign it and use it in one
    // expression.
    activity.hourIndex = hourIndex;
    return hourIndex;
  }

  public static int setDayIndex(TeamMemberMuteActivity activity, int dayIndex) {
    activity.dayIndex = dayIndex;
    return dayIndex;
  }

  public static int setSelectedMinutes(TeamMemberMuteActivity activity, int minutes) {
    activity.selectedMinutes = minutes;
    return minutes;
  }

  /**
   * This and obtainContextOf() return the same context.
   */
  public static Context getContextOf(TeamMemberMuteActivity activity) {
    return activity.mContext;
  }

  public static Context obtainContextOf(TeamMemberMuteActivity activity) {
    return activity.mContext;
  }

  public static TeamMemberMuteAdapter getMuteAdapter(TeamMemberMuteActivity activity) {
    return activity.adapter;
  }

  public static int[] getMuteDurations(TeamMemberMuteActivity activity) {
    return activity.muteDurations;
  }

  public static void openTimePicker(TeamMemberMuteActivity activity) {
    // Lets a listener open the picker, because showTimePicker() is private.
    activity.showTimePicker();
  }
}
