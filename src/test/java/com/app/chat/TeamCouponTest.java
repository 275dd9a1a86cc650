/*
 * Robolectric tests that drive the team cash-coupon pages against BackendStandIn and NimCloud.
 * setUp registers an owner and a member, builds their team, supplies one user level and restarts
 * ARouter. createActivity is shared by two cases: it fills in the edit page through its sub-pages,
 * which step() opens and answers, and pays through the keypad dialog. It returns the id of the
 * paid task. task() reads tasks back from the backend's coupon store by type. The draft cases keep
 * an unsaved page through the back-press dialog. Pages opened through open() are kept so tearDown
 * can destroy them.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.ui.AddTeamComsCopActivity;
import com.app.chat.ui.TeamActsActivity;
import com.app.chat.ui.TeamComsCopListActivity;
import com.app.chat.ui.TeamComsCopManagerDetActivity;
import com.app.chat.ui.TeamCopDetActivity;
import com.app.chat.ui.fragment.TeamCopFragment;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.common.base.BaseAppActivity;
import com.frame.common.widget.PayDialog;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.ChatCouponEndpoints;
import standin.backend.MineEndpoints;

/**
 * A team's cash-coupon activities on the backend stand-in: the owner creates one through the edit
 * page and its steps, paying with the funds password, and finds it in the team's list and its
 * detail; a member takes a coupon from the team's coupon centre and the owner sees the take in
 * the join list; a draft kept on leaving the edit page is listed in the drafts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamCouponTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String base;
    private String owner;
    private String member;
    private String tid;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // Zero-padded clock digits give fresh account names on each run; the prefixes also differ
        // from the ones TeamClockTest uses.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("134" + tail, "secret1").get("userId").getAsString();
        JsonObject b = BackendStandIn.state().register("133" + tail, "secret2");
        member = b.get("userId").getAsString();
        // The join-list check later expects the member as "Bob(<member id>)".
        b.addProperty("nickName", "Bob");
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ca");
        NimCloud.registerAccount(member, "cb");
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
        // the user levels, as the splash loads them (the coupon page prices goods with them)
        UserLvEntity level = new UserLvEntity();
        level.setId(1);
        BaseInfo.getInstance().setUserLvlList(Collections.singletonList(level));
        // ARouter is destroyed and initialised again with this case's application, so routed
        // navigation runs against the current application.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        // Coupon tasks are not cleared between cases, which is why task() picks a match by type
        // rather than taking the only entry.
        NimCloud.reset();
        BaseInfo.getInstance().setUserInfo(null);
    }

    /** The session is the user's, and so is BaseInfo's user; 100 yuan (in fen) and a funds password. */
    private void as(String userId) {
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        JsonObject account = MineEndpoints.store(BackendStandIn.state()).of(userId);
        account.addProperty("account", "10000");
        AccountEndpoints.setPayPassword(BackendStandIn.state(), userId, "123456");
        UserInfo me = new UserInfo();
        me.setUserId(userId);
        me.setPayPassword("1");
        // The client-side user also gets the 10000 balance, matching the backend account set
        // above.
        me.setAccount("10000");
        BaseInfo.getInstance().setUserInfo(me);
    }

    private Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so open() can build any page that another
        // page started; an intent without a component or with an unknown class name throws.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    private Activity opened() throws Exception {
        // Opens the next activity started anywhere in the application; if none was started, open()
        // fails on the null intent.
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitShown(Activity page, String text) throws Exception {
        View root = page.getWindow().getDecorView();
        // Lays out the page before every check, so list rows bound after data arrives can be
        // found.
        until(() -> {
            ChatTestSupport.layout(root);
            return shows(root, text);
        });
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The row's view in a laid-out list. */
    private static View row(Activity page, RecyclerView list, int position, int id) {
        // Laying out first makes rows exist as children; getChildAt counts shown children rather
        // than adapter positions, and an id of 0 returns the whole row.
        ChatTestSupport.layout(page.getWindow().getDecorView());
        View row = list.getChildAt(position);
        return id == 0 ? row : row.findViewById(id);
    }

    /**
     * A page-filling step that may throw, such as a wait with until().
     */
    interface Fill {
        void in(Activity page) throws Exception;
    }

    /** One step of the edit page: taps its view, fills in the page it opens and hands that page's result back. */
    private void step(AddTeamComsCopActivity edit, int id, Fill fill) throws Exception {
        Thread.sleep(1100); // taps closer than a second apart are dropped
        edit.findViewById(id).performClick();
        // The tap must start a page for result; that page is built from the recorded intent,
        // filled in, and confirmed with its title-right button.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        Activity page = open(request.intent);
        fill.in(page);
        ((BaseAppActivity<?>) page).mTvTitleRight.performClick();
        assertTrue(page.isFinishing());
        // The result code and intent that the sub-page set are passed back to the edit page, as if
        // the system had delivered them.
        shadowOf(edit).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private JsonObject task(int type) {
        // Holds the state's lock while walking the task map, so the walk does not overlap other
        // code synchronized on the same object.
        synchronized (BackendStandIn.state()) {
            JsonObject newest = null;
            for (JsonObject t : ChatCouponEndpoints.store(BackendStandIn.state()).tasks.values()) {
                // Keeps the last task of the given type in iteration order, or null if there is
                // none; the cases wait for type 1 after a paid creation and type 2 after a kept
                // draft.
                if (t.get("type").getAsInt() == type) newest = t;
            }
            return newest;
        }
    }

    /** The owner creates and pays an activity of two 5-yuan coupons, one a member. */
    private String createActivity() throws Exception {
        as(owner);
        AddTeamComsCopActivity edit = (AddTeamComsCopActivity) open(new Intent(context, AddTeamComsCopActivity.class)
                .putExtra(AddTeamComsCopActivity.Companion.getTid_key(), tid));
        type(edit, R.id.et_act_title, "Spring coupons");
        step(edit, R.id.lly_chose_act_date, page -> {
            ((TextView) page.findViewById(R.id.tv_start_date)).setText("2020-01-01 00:00");
            ((TextView) page.findViewById(R.id.tv_end_date)).setText("2099-01-01 00:00");
        });
        step(edit, R.id.lly_chose_effetc_date, page -> {
            ((TextView) page.findViewById(R.id.tv_start_date)).setText("2020-01-01");
            ((TextView) page.findViewById(R.id.tv_end_date)).setText("2099-12-31");
        });
        step(edit, R.id.lly_cop_desc, page -> type(page, R.id.et_input_desc, "Any order"));
        // The range sub-page lists its choices in a RecyclerView, so the row is tapped only after
        // layout.
        step(edit, R.id.tv_chose_cop_range, page -> {
            RecyclerView ranges = page.findViewById(R.id.lly_selct_list);
            row(page, ranges, 2, R.id.tv_content).performClick(); // platforms
        });
        step(edit, R.id.tvAddTarget, page -> {
            RecyclerView plats = page.findViewById(R.id.rcy_plat_list);
            // The platform list loads asynchronously, so the test waits for all six rows before
            // tapping row 1, the first after "all".
            until(() -> plats.getAdapter().getItemCount() == 6); // "all" and the stand-in's five platforms
            row(page, plats, 1, R.id.tv_plat_name).performClick();
        });
        type(edit, R.id.et_cop_name, "Tea coupon");
        type(edit, R.id.et_cop_per_money, "5");
        type(edit, R.id.et_cop_num, "2");
        type(edit, R.id.et_member_receive_num, "1");

        // Each tap here is spaced more than a second apart because of the same throttle that
        // step() waits out.
        Thread.sleep(1100);
        edit.findViewById(R.id.lly_add_new).performClick();
        // Submitting shows a confirm dialog first; its pay button then opens the PayDialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        Thread.sleep(1100);
        confirm.findViewById(R.id.tv_btn_pay).performClick();
        PayDialog[] pay = new PayDialog[1];
        until(() -> {
            for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
                // Waits until the PayDialog fragment has created its dialog, because the keypad
                // views live inside it.
                if (f instanceof PayDialog && ((PayDialog) f).getDialog() != null) pay[0] = (PayDialog) f;
            }
            return pay[0] != null;
        });
        // Taps the six keypad views pay_dialog_1 to pay_dialog_6 in order, the entry for the funds
        // password "123456" set in as().
        for (int digit : new int[]{R.id.pay_dialog_1, R.id.pay_dialog_2, R.id.pay_dialog_3,
                R.id.pay_dialog_4, R.id.pay_dialog_5, R.id.pay_dialog_6}) {
            pay[0].getDialog().findViewById(digit).performClick();
        }
        // Both conditions are needed: the task exists on the backend, and the page has finished
        // after payment.
        until(() -> task(1) != null && edit.isFinishing());
        // Two coupons of 5 yuan are 10 yuan, or 1000 fen, so the 10000 fen set in as() becomes
        // 9000.
        assertEquals("9000", MineEndpoints.store(BackendStandIn.state()).of(owner).get("account").getAsString());
        return task(1).get("id").getAsString();
    }

    @Test
    public void ownerCreatesAPaidActivityAndFindsItInTheTeamsListAndDetail() throws Exception {
        createActivity();
        TeamComsCopListActivity list = (TeamComsCopListActivity) open(new Intent(context, TeamComsCopListActivity.class)
                .putExtra(TeamComsCopListActivity.Companion.getTid_key(), tid)
                .putExtra(TeamComsCopListActivity.Companion.getEditable_key(), true));
        waitShown(list, "Spring coupons");
        // Row 0 is the activity just created; its detail button must open the manager detail page.
        row(list, list.rvList, 0, R.id.tv_det).performClick();
        Activity detail = opened();
        assertTrue(detail instanceof TeamComsCopManagerDetActivity);
        waitShown(detail, "Tea coupon");
    }

    @Test
    public void membersTakeFromTheCouponCentreShowsInTheJoinList() throws Exception {
        String id = createActivity();

        as(member);
        FragmentActivity acts = (FragmentActivity) open(new Intent(context, TeamActsActivity.class)
                .putExtra(TeamActsActivity.Companion.getTeam_id_key(), tid));
        TeamCopFragment[] toTake = new TeamCopFragment[1];
        // Searches the child fragments of each added hub fragment for a TeamCopFragment whose
        // getIndex() is 2 and whose adapter holds exactly one entry, laying out on every poll so
        // the pager creates and binds it.
        until(() -> {
            ChatTestSupport.layout(acts.getWindow().getDecorView());
            for (Fragment centre : acts.getSupportFragmentManager().getFragments()) {
                if (!centre.isAdded()) continue;
                for (Fragment f : centre.getChildFragmentManager().getFragments()) {
                    if (f instanceof TeamCopFragment && ((TeamCopFragment) f).getIndex() == 2
                            && ((TeamCopFragment) f).mAdapter.getData().size() == 1) toTake[0] = (TeamCopFragment) f;
                }
            }
            return toTake[0] != null;
        });
        ChatTestSupport.layout(acts.getWindow().getDecorView());
        toTake[0].rvList.getChildAt(0).performClick();
        TeamCopDetActivity det = (TeamCopDetActivity) opened();
        // The take button is tapped only after the detail page has loaded its item.
        until(() -> det.getDataItemBean() != null);
        det.findViewById(R.id.llGet).performClick();
        // Joins are keyed by the activity id; getOrDefault gives an empty list until the take is
        // stored.
        until(() -> ChatCouponEndpoints.store(BackendStandIn.state()).joins.getOrDefault(id, Collections.emptyList()).size() == 1);

        as(owner);
        Activity detail = open(new Intent(context, TeamComsCopManagerDetActivity.class)
                .putExtra(TeamComsCopManagerDetActivity.Companion.getCop_id_key(), id));
        waitShown(detail, "Tea coupon");
        ((BaseAppActivity<?>) detail).mTvTitleRight.performClick();
        waitShown(opened(), "Bob(" + member + ")");
    }

    @Test
    public void aDraftKeptOnLeavingTheEditPageIsListedInTheDrafts() throws Exception {
        as(owner);
        TeamComsCopListActivity list = (TeamComsCopListActivity) open(new Intent(context, TeamComsCopListActivity.class)
                .putExtra(TeamComsCopListActivity.Companion.getTid_key(), tid)
                .putExtra(TeamComsCopListActivity.Companion.getEditable_key(), true));
        list.findViewById(R.id.lly_add_new).performClick();
        AddTeamComsCopActivity edit = (AddTeamComsCopActivity) open(shadowOf(list).getNextStartedActivityForResult().intent);
        type(edit, R.id.et_act_title, "Later");
        // Leaving with unsaved input shows a dialog; tv_sure keeps the input as a draft task of
        // type 2.
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        until(() -> task(2) != null && edit.isFinishing());

        // The list's title-right button opens the drafts page, which must show the kept title.
        list.mTvTitleRight.performClick();
        waitShown(opened(), "Later");
    }

    @Test
    public void aDraftReopensWithTheFractionOfItsThreshold() throws Exception {
        as(owner);
        AddTeamComsCopActivity edit = (AddTeamComsCopActivity) open(new Intent(context, AddTeamComsCopActivity.class)
                .putExtra(AddTeamComsCopActivity.Companion.getTid_key(), tid));
        type(edit, R.id.et_act_title, "Later");
        // A threshold with a fraction is entered so the reopened draft can be checked for it.
        type(edit, R.id.et_receive_condition, "12.5");
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        until(() -> task(2) != null && edit.isFinishing());

        Activity again = open(new Intent(context, AddTeamComsCopActivity.class)
                .putExtra(AddTeamComsCopActivity.Companion.getTid_key(), tid)
                .putExtra(AddTeamComsCopActivity.Companion.getItem_id_key(), task(2).get("id").getAsString()));
        waitShown(again, "Later");
        // The threshold 12.5 comes back written with two decimals, as "12.50".
        assertEquals("12.50", ((EditText) again.findViewById(R.id.et_receive_condition)).getText().toString());
    }
}
