/*
 * Robolectric tests that drive the team clock-in pages against BackendStandIn and the NimCloud
 * team service, checking both the pages and the records the backend stores. setUp starts the
 * backend, registers an owner and a member, and builds a fresh advanced team holding both. It also
 * empties the clock-in stores, so each case can read the first stored clock-in as its own. Each
 * case calls as() before opening any page, so the session cookie, Retrofit and BaseInfo all carry
 * the intended user. Every page opened through open() is kept in pages so tearDown can destroy it.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.chat.entity.ParmsCollect;
import com.app.chat.entity.TeamPTClockItemEntity;
import com.app.chat.entity.TeamPTClockTimeEntity;
import com.app.chat.ui.EditTeamPTClockActActivity;
import com.app.chat.ui.TeamActsActivity;
import com.app.chat.ui.TeamComCopChoseActivity;
import com.app.chat.ui.TeamPTClockActManagerListActivity;
import com.app.chat.ui.TeamPTClockUserDetActivity;
import com.app.chat.ui.TeamPtClockSignApplyActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.common.widget.PayDialog;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.TeamEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.ChatActEndpoints;
import standin.backend.ChatClockEndpoints;
import standin.backend.MineEndpoints;

/**
 * Team clock-in activities on the backend stand-in: the owner creates one from its edit page
 * (paying its reward money) and sees it in the manager list; a member who joined signs in to a
 * time slot and the owner sees the sign-in among the activity's dynamics; the team's activity hub
 * switches between its coupon and pin pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamClockTest {
    /**
     * Application context used for every Intent and for the cookie store that as() writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Base URL returned by BackendStandIn.start(); the session cookie is scoped to it and Retrofit
     * is pointed at it.
     */
    private String base;
    private String owner;
    private String member;
    private String tid;
    /**
     * Every controller opened by open(), in opening order; tearDown pauses, stops and destroys
     * each one.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // Eight zero-padded digits from the nanosecond clock, for example a remainder of 42 gives
        // "00000042", so each run registers account names not used before; the different prefixes
        // keep the owner and the member apart within one run.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        JsonObject b = BackendStandIn.state().register("135" + tail, "secret2");
        member = b.get("userId").getAsString();
        // The membersSignIn case later expects the name "Bob" on the owner's view of the sign-in.
        b.addProperty("nickName", "Bob");
        // Clearing NimCloud before registering keeps accounts and teams from an earlier case out
        // of this one.
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(member, "tb");
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
        // Cleared here and again in tearDown, so "first value in clocks" in the cases is always
        // the clock-in that case made.
        forgetClockIns();
    }

    /** Each case starts and ends with no clock-in activities on the stand-in. */
    private static void forgetClockIns() {
        // The clocks map is keyed by task id, which is why the sign-in case reads its task id from
        // keySet().
        ChatActEndpoints.store(BackendStandIn.state()).clocks.clear();
        ChatActEndpoints.store(BackendStandIn.state()).joins.clear();
        ChatClockEndpoints.store(BackendStandIn.state()).signs.clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        forgetClockIns();
        NimCloud.reset();
        BaseInfo.getInstance().setUserInfo(null);
    }

    /** The session is the user's, and so is BaseInfo's user (with a funds password set). */
    private void as(String userId) {
        // The SESSION cookie is scoped to the base URL with Path=/, so it covers every endpoint
        // under that URL; a new session is opened on each call, so switching users replaces the
        // cookie.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        // Retrofit is initialised again after the cookie is written, on each switch of user.
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(userId);
        // The client-side user gets a non-empty pay password, while the backend's funds password
        // is "123456", the value that payIn and randomAndEnPsdParm send.
        me.setPayPassword("1");
        BaseInfo.getInstance().setUserInfo(me);
        JsonObject account = MineEndpoints.store(BackendStandIn.state()).of(userId);
        // The balance is reset to "10000" on every call, which makes the create case's later
        // "9000" a fixed expectation.
        account.addProperty("account", "10000");
        AccountEndpoints.setPayPassword(BackendStandIn.state(), userId, "123456");
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; it stops at the
     * first match and returns false when no view in the tree matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> page, Intent intent) {
        // setup() takes the page through create, start and resume before it is recorded for
        // tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        return controller;
    }

    private void showsSoon(Activity page, String text) throws Exception {
        View root = page.getWindow().getDecorView();
        // The root is laid out before each check, so RecyclerView rows bound from data that
        // arrived late become child views that shows() can reach.
        until(() -> {
            ChatTestSupport.layout(root);
            return shows(root, text);
        });
    }

    /** A picker's answer: one TeamEntity under "resultData", as TeamComCopChoseActivity gives it. */
    private static Intent picked(String name, String start, String end) {
        // The picker's entity reuses name, createTime and updateTime to carry a name, a start and
        // an end; fields passed as null stay unset.
        TeamEntity entity = new TeamEntity();
        entity.setName(name);
        entity.setCreateTime(start);
        entity.setUpdateTime(end);
        ArrayList<TeamEntity> list = new ArrayList<>();
        list.add(entity);
        return new Intent().putExtra("resultData", list);
    }

    /** Taps a row of the page and answers the picker that it opened. */
    private static void pick(Activity page, int row, Intent answer) {
        // The tap must start an activity for result; if it does not, Robolectric returns null here
        // and reading intent throws.
        page.findViewById(row).performClick();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        // The picker page is never built; the test sends RESULT_OK back for the recorded intent as
        // if it had answered.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    private static void payIn(FragmentActivity page) throws Exception {
        // A one-element array, because the lambda given to until() cannot assign a local variable.
        PayDialog[] pay = new PayDialog[1];
        until(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // Waits until a PayDialog fragment has its callback set; if more than one matches,
                // the last one in the list is used.
                if (f instanceof PayDialog && ((PayDialog) f).callback != null) pay[0] = (PayDialog) f;
            }
            return pay[0] != null;
        });
        // Sends the funds password straight to the callback instead of tapping the keypad.
        pay[0].callback.onUpdate("123456");
    }

    @Test
    public void ownerCreatesAClockInFromItsPageAndSeesItInTheManagerList() throws Exception {
        as(owner);
        TeamPTClockActManagerListActivity list = open(TeamPTClockActManagerListActivity.class,
                new Intent(context, TeamPTClockActManagerListActivity.class)
                        .putExtra(TeamPTClockActManagerListActivity.Companion.getTeam_id_key(), tid)
                        .putExtra(TeamPTClockActManagerListActivity.Companion.getEditable_key(), true)).get();
        // Tapping add-new only records the start; the test checks the target class and then opens
        // the edit page with that same intent, so its extras carry over.
        list.findViewById(R.id.lly_add_new).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(EditTeamPTClockActActivity.class.getName(), started.getComponent().getClassName());

        EditTeamPTClockActActivity edit = open(EditTeamPTClockActActivity.class, started).get();
        ((EditText) edit.findViewById(R.id.et_act_title)).setText("Morning run");
        // Each row opens a picker whose answer is faked: sign-up dates, activity dates, one time
        // slot named Dawn, and the description text.
        pick(edit, R.id.lly_chose_sign_name_date, picked(null, "2020-01-01", "2020-01-02"));
        pick(edit, R.id.lly_chose_act_date, picked(null, "2020-01-03", "2099-01-01"));
        pick(edit, R.id.lly_add_time_range_item, picked("Dawn", "00:00", "23:59"));
        pick(edit, R.id.lly_set_desc, picked("Run every day", null, null));
        // The picture picker's answer: a picture already on the web (the picture cloud's upload
        // of a local file can't be reached from this machine).
        List<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia("http://127.0.0.1/clock.png", 0, "image/png"));
        // The picture result is sent straight to onActivityResult with request code 188, since no
        // picker activity is started for it.
        shadowOf(edit).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        ((EditText) edit.findViewById(R.id.et_cop_per_money)).setText("1.5");
        ((EditText) edit.findViewById(R.id.tv_latest_num)).setText("1");
        ((EditText) edit.findViewById(R.id.et_cop_num)).setText("10");
        ((EditText) edit.findViewById(R.id.et_effect_days)).setText("3");
        ((EditText) edit.findViewById(R.id.et_daily_clock_num)).setText("1");
        // Submitting opens the pay dialog; payIn answers it, and the page finishes only once the
        // create call has succeeded.
        edit.findViewById(R.id.lly_add_new).performClick();
        payIn(edit);
        until(edit::isFinishing);

        JsonObject clock = ChatActEndpoints.store(BackendStandIn.state()).clocks.values().iterator().next();
        assertEquals(tid, clock.get("tid").getAsString());
        // The test expects the stored applyMoney to be "150" and the owner's balance to drop from
        // the 10000 set in as() to 9000.
        assertEquals("150", clock.get("applyMoney").getAsString());
        assertEquals("9000", MineEndpoints.store(BackendStandIn.state()).of(owner).get("account").getAsString());
        // pages.get(0) is the manager list, which stayed under the edit page; it is paused and
        // resumed before the test checks that it shows the new activity and its in-progress status
        // text.
        pages.get(0).pause().resume();
        showsSoon(list, "Morning run");
        showsSoon(list, "进行中");
    }

    @Test
    public void theTimeRangeChooserSavesAStartBeforeItsEnd() {
        // With data type 6 the chooser shows the clock-name and start/end fields filled in below.
        TeamComCopChoseActivity chooser = open(TeamComCopChoseActivity.class, new Intent(context, TeamComCopChoseActivity.class)
                .putExtra(TeamComCopChoseActivity.Companion.getData_type_key(), 6)).get();
        ((EditText) chooser.findViewById(R.id.et_pt_clock_name)).setText("Dawn");
        // the texts its hour-minute pickers write
        ((TextView) chooser.findViewById(R.id.tv_ptclock_start_date)).setText("08:00");
        ((TextView) chooser.findViewById(R.id.tv_ptclock_end_date)).setText("09:00");
        chooser.findViewById(R.id.tv_title_right).performClick();
        // Finishing shows the save was accepted for a start of 08:00 before an end of 09:00.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void membersSignInShowsAmongTheActivitysDynamics() throws Exception {
        as(owner);
        TeamPTClockItemEntity clock = new TeamPTClockItemEntity();
        clock.setTid(tid);
        clock.setName("Morning run");
        clock.setApplyMoney("100");
        clock.setBeginTime("2020-01-01");
        clock.setEndTime("2099-01-01");
        TeamPTClockTimeEntity slot = new TeamPTClockTimeEntity();
        slot.setTitle("Dawn");
        slot.setBeginTime("00:00");
        slot.setEndTime("23:59");
        clock.setClockTaskTimeList(Collections.singletonList(slot));
        // Adds the funds password "123456" to the request, the same one as() sets on the backend.
        clock.randomAndEnPsdParm("123456");
        // The clock-in is created through the service with no UI; blockingFirst waits for the
        // response.
        assertTrue(ChatApp.Companion.getInstance().getService().createTeamPTClockAct(clock).blockingFirst().isOk());
        // The stores were cleared in setUp, so the only key is this clock-in's task id.
        String taskId = ChatActEndpoints.store(BackendStandIn.state()).clocks.keySet().iterator().next();

        as(member);
        ParmsCollect.TeamPTClockListParm join = new ParmsCollect.TeamPTClockListParm();
        join.setId(taskId);
        join.randomAndEnPsdParm("123456");
        // The member must join the activity before the detail page offers a sign-in for its slot.
        assertTrue(ChatApp.Companion.getInstance().getService().teamPTClockActUserApply(join).blockingFirst().isOk());
        TeamPTClockUserDetActivity det = open(TeamPTClockUserDetActivity.class,
                new Intent(context, TeamPTClockUserDetActivity.class).putExtra(TeamPTClockUserDetActivity.task_id_key, taskId)).get();
        // Waiting for the slot title ensures the slot list is bound before its first row is looked
        // up.
        showsSoon(det, "Dawn");
        RecyclerView slots = det.findViewById(R.id.rcy_time_clock);
        // Tapping the state view of the first slot starts the sign-in page for result.
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_state).performClick();
        Intent started = shadowOf(det).getNextStartedActivityForResult().intent;
        TeamPtClockSignApplyActivity sign = open(TeamPtClockSignApplyActivity.class, started).get();
        ((EditText) sign.findViewById(R.id.et_content)).setText("Ran 5 km");
        sign.mTvTitleRight.performClick();
        until(sign::isFinishing);
        // The sign-in page and the detail page were built separately, so the result is handed back
        // by hand; the detail page then shows the sign-in success text.
        shadowOf(det).receiveResult(started, Activity.RESULT_OK, null);
        showsSoon(det, "打卡成功");

        as(owner);
        TeamPTClockUserDetActivity ownersView = open(TeamPTClockUserDetActivity.class,
                new Intent(context, TeamPTClockUserDetActivity.class).putExtra(TeamPTClockUserDetActivity.task_id_key, taskId)).get();
        // A fresh detail page under the owner's session must list the member's sign-in text and
        // nickname.
        showsSoon(ownersView, "Ran 5 km");
        showsSoon(ownersView, "Bob");
    }

    @Test
    public void theActivityHubSwitchesFromCouponsToTheTeamsPinActivities() throws Exception {
        as(owner);
        ParmsCollect.PinActAddNewParm pin = new ParmsCollect.PinActAddNewParm();
        pin.setTid(tid);
        pin.setName("Pin sale");
        pin.setIcon("http://127.0.0.1/pin.png");
        pin.setBeginTime("2020-01-01 00:00:00");
        pin.setEndTime("2099-01-01 00:00:00");
        pin.setMoney(100);
        pin.setTotalMoney(1000);
        pin.setTaskDesc("desc");
        // Adds the funds password to the pin request before it is paid through the service.
        pin.randomAndEnPsdParm("123456");
        assertTrue(ChatApp.Companion.getInstance().getService().pinActAddNewAndPay(pin).blockingFirst().isOk());

        as(member);
        Intent hub = new Intent(context, TeamActsActivity.class)
                .putExtra(TeamActsActivity.Companion.getTeam_id_key(), tid)
                .putExtra(TeamActsActivity.Companion.getSelected_pos_key(), 0);
        TeamActsActivity acts = open(TeamActsActivity.class, hub).get();
        assertTrue(acts.findViewById(R.id.tv_act_cop).isSelected());
        // Tapping the pin container must select the pin tab, clear the coupon tab and load the pin
        // activity created above.
        acts.findViewById(R.id.llyGropPinContainer).performClick();
        assertTrue(acts.findViewById(R.id.tv_act_grop_pin).isSelected());
        assertFalse(acts.findViewById(R.id.tv_act_cop).isSelected());
        showsSoon(acts, "Pin sale");
    }
}
