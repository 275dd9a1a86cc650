/*
 * Drives a team's pin activities through their pages under Robolectric, against the BackendStandIn
 * HTTP server and the NimCloud IM. Each test registers two backend users and makes an Advanced
 * team with the first as owner and the second as member, then picks a session with as() before
 * opening pages. Pages are built by open() or follow(), which record every controller in pages so
 * tearDown can pause, stop and destroy them. Checks read both the screens, polled with until()
 * after layout, and the backend's stored pins and account balances, so each page action is matched
 * with its effect on the server.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.chat.entity.ParmsCollect;
import com.app.chat.ui.EditTeamPinActActivity;
import com.app.chat.ui.TeamPinActDraftListActivity;
import com.app.chat.ui.TeamPinActManagerDetActivity;
import com.app.chat.ui.TeamPinActManagerListActivity;
import com.app.chat.ui.TeamPinActUserDetActivity;
import com.app.chat.ui.TeamPinActUserIncomeDetActivity;
import com.app.chat.ui.TeamPinOrderListActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.common.widget.PayDialog;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.ChoseComCopTargetEntity;
import com.frame.core.entity.Goods;
import com.frame.core.entity.TeamEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.LocalStringUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.ChatActEndpoints;
import standin.backend.ChatPinEndpoints;
import standin.backend.MineEndpoints;

/**
 * A team's pin (group-buy cash) activities through their pages: the owner creates one in its edit
 * page, paying the deposit in the page's pay dialog, and manages it from the list and its detail;
 * a draft saved on leaving the edit page is listed in the draft box and opens again for editing;
 * a member who bought the activity's goods sees its orders and income, and the owner its orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamPinTest {
    /**
     * Robolectric's application context, used to build intents, to persist cookies and to
     * initialise Retrofit.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Base URL returned by BackendStandIn.start(); it is Retrofit's base, the session cookie's URL
     * and the prefix of the test picture's address.
     */
    private String base;
    private String owner;
    private String member;
    /**
     * Team id from NimCloud.createTeam; pin() only matches stored pins whose "tid" equals it.
     */
    private String tid;
    /**
     * Every controller built by open(), so tearDown can end each page; a page built without going
     * through open() would not be destroyed.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // nanoTime modulo 10^8, padded with zeros to eight digits, so each prefixed phone number
        // is eleven digits and differs from run to run; e.g. a remainder of 1234567 gives
        // "01234567" and the owner's number "13401234567".
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("134" + tail, "secret1").get("userId").getAsString();
        JsonObject b = BackendStandIn.state().register("133" + tail, "secret2");
        member = b.get("userId").getAsString();
        // The order list in the third test is expected to show this nickname for the member's
        // order.
        b.addProperty("nickName", "Bob");
        // Clears the IM accounts and teams left by an earlier test before this test's accounts and
        // team are made.
        NimCloud.reset();
        NimCloud.registerAccount(owner, "pa");
        NimCloud.registerAccount(member, "pb");
        // The member is put in the team at creation, so no invitation step is needed before the
        // member opens the activity's pages.
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
        // the user levels, as the splash loads them (goods prices are drawn with them)
        UserLvEntity level = new UserLvEntity();
        level.setId(1);
        // A single level with id 1 is enough for the pages that draw goods prices to find a level.
        BaseInfo.getInstance().setUserLvlList(Collections.singletonList(level));
    }

    @After
    public void tearDown() {
        // Lifecycle steps run in reverse of setup() for every page opened, so none keeps running
        // into the next test.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
        // BaseInfo is a process-wide singleton; clearing its user keeps one test's login from
        // reaching the next.
        BaseInfo.getInstance().setUserInfo(null);
    }

    /** The session is the user's, and so is BaseInfo's user (with a funds password set). */
    private void as(String userId) {
        // The session cookie is written before RetrofitUtil is initialised, so requests made after
        // this call are meant to go out as userId.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        // Both timeouts are 30; the backend runs in-process, so they only bound a hung request.
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(userId);
        me.setPayPassword("1");
        BaseInfo.getInstance().setUserInfo(me);
        // The backend account starts at 10000; the first test expects 9000 after the deposit of 10
        // orders at 100 fen each, i.e. 10000 - 1000.
        JsonObject account = MineEndpoints.store(BackendStandIn.state()).of(userId);
        account.addProperty("account", "10000");
        // This backend pay password, "123456", is the one typed into the pay dialog and given to
        // randomAndEnPsdParm in the tests.
        AccountEndpoints.setPayPassword(BackendStandIn.state(), userId, "123456");
    }

    /**
     * setup() takes the page through create, start, resume and visible before it is returned, so
     * its views exist at once.
     */
    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        return controller.get();
    }

    /** The page that the click on the given view started, opened. */
    private <T extends Activity> T follow(Activity from, View click, Class<T> page) {
        // The click must start an activity on from; otherwise next is null and the component
        // lookup fails with an exception rather than an assertion.
        click.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        // The started intent, with its extras, is used as is, so the new page sees exactly what
        // the clicked page sent.
        return open(page, next);
    }

    /**
     * Depth-first search in child order for a TextView (EditText included) whose whole text equals
     * text; gives the first match or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the page shows the text, laid out as on a screen; gives the view showing it. */
    private static View shown(Activity page, String text) throws Exception {
        View root = page.getWindow().getDecorView();
        // One-slot array so the lambda, which may only capture effectively final locals, can hand
        // the found view out.
        View[] found = new View[1];
        until(() -> {
            // Laying out on every poll lets list adapters create their rows, which find() could
            // not see otherwise.
            ChatTestSupport.layout(root);
            found[0] = find(root, text);
            return found[0] != null;
        });
        return found[0];
    }

    /** The team's pin activity (or draft) of that name, as the stand-in keeps it. */
    private JsonObject pin(String name) {
        // Scans every pin the backend holds; the first with this team and name wins, so two with
        // the same name in one team would make the choice depend on the map's order.
        for (JsonObject p : ChatActEndpoints.store(BackendStandIn.state()).pins.values()) {
            if (tid.equals(p.get("tid").getAsString()) && name.equals(p.get("name").getAsString())) return p;
        }
        // Thrown as AssertionError so a missing pin fails the test with its name instead of a
        // NullPointerException.
        throw new AssertionError("no pin activity " + name);
    }

    /**
     * The id must belong to a TextView on the page; any other view gives a ClassCastException.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The row of a list that holds the view: the item views are the list's direct children. */
    private static View rowOf(View child) {
        // Precondition: child sits inside a RecyclerView; the walk climbs parents until the next
        // one up is the list itself.
        View row = child;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        return row;
    }

    @Test
    public void ownerCreatesAPinActivityPayingItsDepositAndManagesIt() throws Exception {
        as(owner);
        EditTeamPinActActivity edit = open(EditTeamPinActActivity.class, new Intent(context, EditTeamPinActActivity.class)
                .putExtra(EditTeamPinActActivity.Companion.getTid_key(), tid));
        // The shadow records the intents the pickers start for a result, so each picker's answer
        // can be delivered back to the page.
        ShadowActivity shadow = shadowOf(edit);
        ((EditText) edit.findViewById(R.id.et_act_title)).setText("Noon sale");
        // the time picker and the goods picker answer as they do when the user has chosen
        edit.findViewById(R.id.lly_chose_act_date).performClick();
        // TeamEntity carries the chosen time range: createTime is the start and updateTime the
        // end, 2020 to 2099, so the current date falls inside it.
        TeamEntity time = new TeamEntity();
        time.createTime = "2020-01-01 00:00:00";
        time.updateTime = "2099-01-01 00:00:00";
        // receiveResult matches the intent just started for a result and calls the page's
        // onActivityResult with the chosen time under "resultData".
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("resultData", new ArrayList<>(Collections.singletonList(time))));
        edit.findViewById(R.id.tvAddTarget).performClick();
        Goods goods = new Goods();
        goods.setGoodsId("g1");
        goods.setTitle("Rice cooker");
        goods.setPltType("TAOBAO");
        ChoseComCopTargetEntity target = new ChoseComCopTargetEntity();
        target.setDataGoods(goods);
        // The goods picker answers under "dataResult", unlike the time and description pickers,
        // which use "resultData".
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("dataResult", new ArrayList<>(Collections.singletonList(target))));
        edit.findViewById(R.id.lly_edit_task_desc).performClick();
        TeamEntity desc = new TeamEntity();
        desc.name = "One yuan an order";
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("resultData", new ArrayList<>(Collections.singletonList(desc))));
        // a picture already on the web (a local one would first go up to the Qiniu cloud, which has no stand-in)
        LocalMedia picture = new LocalMedia(base + "pin.png", 1, "image/png");
        // Delivered straight with request code 188 and PictureConfig's selection extra, as no
        // started intent is matched; the icon assertion below reads this address back.
        shadow.callOnActivityResult(188, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(picture))));
        ((EditText) edit.findViewById(R.id.et_cop_per_money)).setText("1");
        ((EditText) edit.findViewById(R.id.et_cop_num)).setText("10");

        // Submitting opens the pay dialog as a fragment, and its callback may be set later, so the
        // loop waits for a PayDialog whose callback is not null.
        edit.findViewById(R.id.lly_add_new).performClick();
        PayDialog[] pay = new PayDialog[1];
        until(() -> {
            for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
                if (f instanceof PayDialog && ((PayDialog) f).callback != null) pay[0] = (PayDialog) f;
            }
            return pay[0] != null;
        });
        // Entering the backend pay password through the callback is what lets the page create the
        // activity and pay its deposit.
        pay[0].callback.onUpdate("123456");
        until(edit::isFinishing);
        assertEquals(base + "pin.png", pin("Noon sale").get("icon").getAsString());
        // 1 yuan per order is 100 fen; 10 orders make a deposit of 1000 fen, taken from 10000.
        assertEquals("9000", MineEndpoints.store(BackendStandIn.state()).of(owner).get("account").getAsString());

        // editable is true, so the list is opened as the manager's.
        TeamPinActManagerListActivity list = open(TeamPinActManagerListActivity.class, new Intent(context, TeamPinActManagerListActivity.class)
                .putExtra(TeamPinActManagerListActivity.Companion.getTeam_id_key(), tid)
                .putExtra(TeamPinActManagerListActivity.Companion.getEditable_key(), true));
        // The row that holds the title is found from its text, then its status and detail button
        // are read from that row.
        View row = rowOf(shown(list, "Noon sale"));
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_act_status)).getText().toString());
        TeamPinActManagerDetActivity det = follow(list, row.findViewById(R.id.tv_det), TeamPinActManagerDetActivity.class);
        until(() -> "Noon sale".equals(text(det, R.id.tv_act_name)));
        // The total is 10 × 100 = 1000 fen and the per-order reward 100 fen, both shown through
        // moneyFenToyuan; the reward adds the 元 suffix.
        assertEquals(LocalStringUtils.moneyFenToyuan("1000"), text(det, R.id.tv_total_used_num));
        assertEquals(LocalStringUtils.moneyFenToyuan("100") + "元", text(det, R.id.tv_per_reward));
        // its creator, the owner, may edit it while it runs
        assertTrue(det.findViewById(R.id.tv_btn_edit_act).isEnabled());
    }

    @Test
    public void aDraftSavedOnLeavingTheEditPageIsListedAndOpensAgain() throws Exception {
        as(owner);
        EditTeamPinActActivity edit = open(EditTeamPinActActivity.class, new Intent(context, EditTeamPinActActivity.class)
                .putExtra(EditTeamPinActActivity.Companion.getTid_key(), tid));
        ((EditText) edit.findViewById(R.id.et_act_title)).setText("Later sale");
        // Leaving with a typed title asks in a dialog whether to keep it; pressing tv_sure
        // confirms the draft.
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        until(edit::isFinishing);
        // The draft is stored with status 0, set apart from the created activity of the first
        // test.
        assertEquals(0, pin("Later sale").get("status").getAsInt());

        TeamPinActDraftListActivity drafts = open(TeamPinActDraftListActivity.class, new Intent(context, TeamPinActDraftListActivity.class)
                .putExtra(TeamPinActDraftListActivity.Companion.getTid_id_key(), tid));
        // The draft list is keyed by the team id and shows the draft by its title.
        View row = rowOf(shown(drafts, "Later sale"));
        EditTeamPinActActivity again = follow(drafts, row.findViewById(R.id.tv_edit), EditTeamPinActActivity.class);
        // The reopened page loads the draft and fills in the title, which may take a request,
        // hence the wait.
        until(() -> "Later sale".equals(text(again, R.id.et_act_title)));
    }

    @Test
    public void aMemberSeesTheOrdersAndIncomeOfAnActivityAndTheOwnerItsOrders() throws Exception {
        as(owner);
        // The activity is created through the app's service call, without its page, so this test
        // starts from a paid activity.
        ParmsCollect.PinActAddNewParm pin = new ParmsCollect.PinActAddNewParm();
        pin.setTid(tid);
        pin.setName("Pin sale");
        pin.setBeginTime("2020-01-01 00:00:00");
        pin.setEndTime("2099-01-01 00:00:00");
        // 100 per order and a total of 1000, the same amounts as the first test, in fen; the
        // member's page later shows 100 as the reward.
        pin.setMoney(100);
        pin.setTotalMoney(1000);
        pin.setTaskDesc("desc");
        // Fills the request's password fields from the pay password given to the backend in as().
        pin.randomAndEnPsdParm("123456");
        // blockingFirst waits for the single reply, and isOk() must hold before the stored pin is
        // looked up.
        assertTrue(ChatApp.Companion.getInstance().getService().pinActAddNewAndPay(pin).blockingFirst().isOk());
        String pinId = pin("Pin sale").get("id").getAsString();
        // the shopping platform reports the member's order of the activity's goods
        ChatPinEndpoints.reportOrder(BackendStandIn.state(), pinId, member, "Rice cooker", 5000, 300);

        // Switching the session makes the member's pages load the member's own orders and income.
        as(member);
        TeamPinActUserDetActivity det = open(TeamPinActUserDetActivity.class, new Intent(context, TeamPinActUserDetActivity.class)
                .putExtra(TeamPinActUserDetActivity.Companion.getPin_act_key(), pinId));
        // One order reported above gives an order count of "1".
        until(() -> "1".equals(text(det, R.id.tv_act_order_num)));
        assertEquals(LocalStringUtils.moneyFenToyuan("100"), text(det, R.id.tv_pre_reward));
        TeamPinActUserIncomeDetActivity income = follow(det, det.findViewById(R.id.lly_my_act_income), TeamPinActUserIncomeDetActivity.class);
        shown(income, "Rice cooker");
        // the totals come with their own answer
        until(() -> LocalStringUtils.moneyFenToyuan("100").equals(text(income, R.id.tv_reward)));
        // Feedback shows the 300 fen given with the reported order.
        assertEquals(LocalStringUtils.moneyFenToyuan("300"), text(income, R.id.tv_feed_back));

        as(owner);
        // The owner's detail is opened with the activity's id under its own key, not through the
        // list.
        TeamPinActManagerDetActivity manage = open(TeamPinActManagerDetActivity.class, new Intent(context, TeamPinActManagerDetActivity.class)
                .putExtra(TeamPinActManagerDetActivity.Companion.getPin_act_id_key(), pinId));
        // Today's count of 1 comes from the single order reported in this test.
        until(() -> "1".equals(text(manage, R.id.tv_today_scan_num)));
        // The entry labelled "明细" opens the owner's order list.
        TeamPinOrderListActivity orders = follow(manage, shown(manage, "明细"), TeamPinOrderListActivity.class);
        // The order is listed under the member's nickname set in setUp.
        shown(orders, "Bob");
    }
}
