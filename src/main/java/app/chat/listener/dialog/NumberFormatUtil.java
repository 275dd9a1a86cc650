/*
 * Dialog that shows a team's activity state in three sections: daily sign-in rewards, an upcoming
 * or running red-pack event with a countdown, and a clock-in card. bindView looks up the views and
 * attaches the click and dismiss listeners, and each listener is handed this dialog. setData then
 * stores the entity and fills the views through bindData, so it must run after bindView. The
 * listeners read the dialog's state back through the static accessors, and refreshData rebinds the
 * views with new data. The pending countdown tick is held in countdownRunnable so that a later
 * bind can cancel it.
 */
package app.chat.listener.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.R;
import com.app.chat.entity.RedPackEntity;
import com.app.chat.entity.TeamActEntity;
import com.app.chat.entity.TeamSignInfoEntity;
import com.frame.core.utils.DateUtils;
import com.frame.core.utils.LocalStringUtils;

import java.util.Locale;

public class NumberFormatUtil extends com.frame.core.base.BaseDialog {


    public LinearLayout signContent, signedLayout, redPackLayout, teamSignCard, downTimeLayout;
    public TextView signTitle, signSubTitle, signButton, signedText, continuousDays, redPackTitle, redPackSubTitle, downTimer;
    public Runnable countdownRunnable;
    /**
     * Reset to 0 each time startCountdown begins a new countdown.
     */
    public int elapsedSeconds;
    /** The countdown's text updates run here (RedPacketCountdownTask). */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until setData has bound the views, because it is assigned after bindData runs.
     */
    public NumberFormatUtil.TeamActCallback callback;
    public TeamActEntity teamAct;
    /**
     * Overwritten with the entity's tid on every bind, including refreshData.
     */
    public String teamId;

    public NumberFormatUtil(Context context) {
        super(context);
    }

    // Accessors used by the dialog's listeners and tasks
    public static Context getHostContext(NumberFormatUtil dialog) {
        return dialog.mContext;
    }

    public static TeamActEntity getTeamAct(NumberFormatUtil dialog) {
        return dialog.teamAct;
    }

    public static TeamActCallback getCallback(NumberFormatUtil dialog) {
        return dialog.callback;
    }

    public static String getTeamId(NumberFormatUtil dialog) {
        return dialog.teamId;
    }

    /**
     * Returns the same mContext as getHostContext.
     */
    public static Context getDialogContext(NumberFormatUtil dialog) {
        return dialog.mContext;
    }

    /**
     * Rebinds the views and teamId but leaves the teamAct field as setData set it, so getTeamAct
     * keeps returning the earlier entity.
     */
    public static void refreshData(NumberFormatUtil dialog, TeamActEntity teamAct) {
        dialog.bindData(teamAct);
    }

    @Override
    public void bindView(View view) {
        setDimAmount(0);
        signTitle = (TextView) view.findViewById(R.id.tv_sign_title);
        signSubTitle = (TextView) view.findViewById(R.id.tv_sign_sub_title);
        signButton = (TextView) view.findViewById(R.id.tv_sign_btn);
        signedText = (TextView) view.findViewById(R.id.tv_signed);
        continuousDays = (TextView) view.findViewById(R.id.tv_continuous_days);
        signContent = (LinearLayout) view.findViewById(R.id.lly_sign_content);
        signedLayout = (LinearLayout) view.findViewById(R.id.ll_signed);
        redPackTitle = (TextView) view.findViewById(R.id.tv_redpac_title);
        redPackSubTitle = (TextView) view.findViewById(R.id.tv_redpac_sub_title);
        downTimer = (TextView) view.findViewById(R.id.tv_down_timer);
        downTimeLayout = (LinearLayout) view.findViewById(R.id.lly_down_time);
        redPackLayout = (LinearLayout) view.findViewById(R.id.lly_red_pac_content);
        teamSignCard = (LinearLayout) view.findViewById(R.id.lly_team_sign_card);
        // The two root layouts get different listener classes.
        view.findViewById(R.id.lly_root)
                .setOnClickListener(new DialogCloseClickListener(this));
        view.findViewById(R.id.lly_root_p).setOnClickListener(new DialogDismissClickListener(this));
        signButton.setOnClickListener(new ConfirmRedPacketClickListener(this));
        signedText.setOnClickListener(new ComplaintContract(this));
        teamSignCard.setOnClickListener(new TeamPTClockClickListener(this));
        setOnDialogDismissListener(new DialogDismissListener(this));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_team_act_list;
    }

    /**
     * The views must already exist, because bindData writes to them right away; the callback is
     * stored only after binding finishes.
     */
    public NumberFormatUtil setData(TeamActEntity teamAct, TeamActCallback callback) {
        this.teamAct = teamAct;
        bindData(teamAct);
        this.callback = callback;
        return this;
    }

    /**
     * Each of the three sections is shown or hidden only by whether its sub-entity is null, so one
     * bind can hide some sections and fill others.
     */
    private void bindData(TeamActEntity teamAct) {
        teamId = teamAct.getTid();
        if (teamAct.getSignInfoEntity() == null) {
            signContent.setVisibility(View.GONE);
        } else {
            TeamSignInfoEntity teamSignInfoEntity = teamAct.getSignInfoEntity();
            // The reward value is turned into a string and passed through moneyFenToyuan before it
            // is formatted into the title.
            signTitle.setText(String.format(Locale.getDefault(), "今日签到领取%s个喵币", LocalStringUtils
                    .moneyFenToyuan("" + getNextReward(teamSignInfoEntity))));
            // Only a value of exactly 1 counts as signed today; any other value shows the sign
            // button instead.
            if (teamSignInfoEntity.getIsActiveToday() == 1) {
                signSubTitle.setText(String.format(mContext.
                        getString(R.string.sign_next_day_get_golds_tips), LocalStringUtils
                        .moneyFenToyuan("" + getTodayReward(teamSignInfoEntity))));
                signButton.setVisibility(View.GONE);
                signedLayout.setVisibility(View.VISIBLE);
                continuousDays.setText(String.format(mContext.getString(R.string.days_format), teamSignInfoEntity.getActiveDays()));
            } else {
                signSubTitle.setText("今日未签到");
                signButton.setVisibility(View.VISIBLE);
                signedLayout.setVisibility(View.GONE);
            }
        }
        if (teamAct.getRedPackEntity() == null) {
            redPackLayout.setVisibility(View.GONE);
        } else {
            redPackLayout.setVisibility(View.VISIBLE);
            long id = 0;
            try {
                // A non-numeric id makes Long.parseLong throw, and the catch leaves id at 0, which
                // sends the code to the placeholder branch below.
                id = teamAct.getRedPackEntity() != null ? Long.parseLong(teamAct.getRedPackEntity().getId()) : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (teamAct.getRedPackEntity() == null || id == 0) {
                downTimeLayout.setVisibility(View.INVISIBLE);
                redPackTitle.setText("暂时没有将要开启的红包雨");
                redPackSubTitle.setText("敬请期待");
            } else {
                RedPackEntity redPack = teamAct.getRedPackEntity();
                // Status is compared as the string "0"; any other value, null included, takes the
                // running branch.
                if ("0".equals(redPack.getStatus())) {
                    redPackTitle.setText("红包雨即将来袭，请做好猛戳准备");
                    // The server's current time goes in as the first argument and the begin time
                    // as the second.
                    startCountdown(redPack.getServiceTimeLong(), redPack.getBeginTimeLong());
                    redPackSubTitle.setText(String.format(Locale.getDefault(), "开始时间：%s",
                            DateUtils.getDate(redPack.getBeginTimeLong(), "yyyy年MM月dd日 HH:mm:ss")));
                } else {
                    downTimeLayout.setVisibility(View.INVISIBLE);
                    redPackTitle.setText("红包雨疯抢中");
                    redPackSubTitle.setText(String.format(Locale.getDefault(), "结束时间：%s",
                            DateUtils.getDate(redPack.getEndTimeLong(), "yyyy年MM月dd日 HH:mm:ss")));
                    // A click listener for the red-pack section is attached only in this running
                    // state.
                    redPackLayout.setOnClickListener(new ReceiveRedPacketClickListener(this, redPack));
                }

            }
        }

        if (teamAct.getClockItemEntity() == null) {
            teamSignCard.setVisibility(View.GONE);
        } else {
            teamSignCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the reward shown in the title. When the user has not signed today, the next day in a
     * 7-day cycle is used: 3 days gives day 4, and 7 days wraps to day 1. When the user has signed
     * today, activeDays itself is used. A null entity gives "0.00".
     */
    private String getNextReward(TeamSignInfoEntity teamSignInfoEntity) {
        if (teamSignInfoEntity == null) return "0.00";
        int activeDays = teamSignInfoEntity.getActiveDays(); //已签到天数
        if (teamSignInfoEntity.getIsActiveToday() != 1) { //今日没签到
            if (activeDays >= 7) { //签满
                activeDays = 1;
            } else {
                activeDays++;
            }
        }
        switch (activeDays) {
            case 1:
                return teamSignInfoEntity.getTeamActive1();
            case 2:
                return teamSignInfoEntity.getTeamActive2();
            case 3:
                return teamSignInfoEntity.getTeamActive3();
            case 4:
                return teamSignInfoEntity.getTeamActive4();
            case 5:
                return teamSignInfoEntity.getTeamActive5();
            case 6:
                return teamSignInfoEntity.getTeamActive6();
            case 7:
                return teamSignInfoEntity.getTeamActive7();
            // Reached when the user has signed today and activeDays is 0 or above 7; it falls back
            // to the day-1 reward.
            default:
                return teamSignInfoEntity.getTeamActive1();
        }
    }

    /**
     * Used only when the user has signed today. It always advances one step in the cycle, so 6
     * gives day 7 and 7 or more gives day 1.
     */
    private String getTodayReward(TeamSignInfoEntity teamSignInfoEntity) {
        int activeDays = teamSignInfoEntity.getActiveDays(); //已签到天数
        if (activeDays < 7) {
            activeDays++;
        } else {
            activeDays = 1;
        }
        switch (activeDays) {
            case 1:
                return teamSignInfoEntity.getTeamActive1();
            case 2:
                return teamSignInfoEntity.getTeamActive2();
            case 3:
                return teamSignInfoEntity.getTeamActive3();
            case 4:
                return teamSignInfoEntity.getTeamActive4();
            case 5:
                return teamSignInfoEntity.getTeamActive5();
            case 6:
                return teamSignInfoEntity.getTeamActive6();
            case 7:
                return teamSignInfoEntity.getTeamActive7();
            // Reached only when activeDays is below 0. For example, -1 advances to 0, and that
            // yields "0.00".
            default:
                return "0.00";
        }
    }

    /**
     * endMillis receives the server's current time and startMillis the begin time, so startMillis
     * minus endMillis is the time left. For example, a begin time 65,000 ms after the server time
     * shows 65 seconds.
     */
    private void startCountdown(long endMillis, long startMillis) {
        downTimer.setText(String.format(Locale.getDefault(), "即将开始：%s",
                DateUtils.converLongTimeToStr(startMillis - endMillis)));
        // Integer division drops any partial second, so 65,900 ms becomes 65.
        int subSecond = (int) ((startMillis - endMillis) / 1000);
        elapsedSeconds = 0;
        // Removing the earlier tick before a new one is created keeps a rebind from leaving two
        // countdown chains running on the same text view.
        if (countdownRunnable != null) {
            downTimer.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
        countdownRunnable = new RedPacketCountdownTask(this, subSecond, startMillis, endMillis);
        // The first tick is posted through the text view one second after the initial text is set,
        // not through the handler field.
        downTimer.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Implemented by the caller of setData; the listeners obtain it through getCallback.
     */
    public interface TeamActCallback {

        /** The sign button (ConfirmRedPacketClickListener). */
        void onConfirm();

        void onDismiss();

        void onSignClick();
    }
}
