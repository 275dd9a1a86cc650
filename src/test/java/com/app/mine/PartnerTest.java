/*
 * Drives the partner-centre pages under Robolectric against data put straight into the
 * BackendStandIn stores. invite links users into a team and order adds orders dated now; each test
 * then opens pages through open and polls with MineSession.until until the asynchronous answers
 * have reached the views. Every controller open creates is kept in pages, so tearDown can pause,
 * stop and destroy it before BackendStandIn.stop. Three flows are covered: the team and the
 * members who ordered, the month's bill with its per-platform detail, and the reward records with
 * expired orders listed apart.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.mine.entity.PartnerBillEntity;
import com.app.mine.entity.PartnerEntity;
import com.app.mine.entity.UserPartDataAnlyListEntity;
import com.app.mine.ui.PartnerActivity;
import com.app.mine.ui.PartnerBillActivity;
import com.app.mine.ui.PartnerBillDetailActivity;
import com.app.mine.ui.UserPartRewardRecordFailListActivity;
import com.app.mine.ui.UserPartRewardRecordListActivity;
import com.app.mine.ui.UserPartnerRecordActivity;
import com.app.mine.ui.adapter.PartnerAdapter;
import com.app.mine.ui.adapter.PartnerBillDetailAdapter;
import com.app.mine.ui.adapter.UserPardRewardRecordPltAdapter;
import com.app.mine.ui.adapter.UserPartRewardRecordDataAdapter;
import com.app.mine.ui.fragment.PartnerFragment;
import com.frame.core.base.BaseApp;
import com.frame.core.utils.DateUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.MineEndpoints;

/** The partner centre: the team, the month's bill and its detail, the partner reward's records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PartnerTest {
    /**
     * Controllers opened by open, in order; tearDown takes each one down, so a page a test leaves
     * open still ends before the next test.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void tearDown() {
        // The pages go down before BackendStandIn.stop, so no page outlives the test's backend
        // state.
        for (ActivityController<?> c : pages) c.pause().stop().destroy();
        BackendStandIn.stop();
    }

    /**
     * Runs the activity through its full setup with the given intent, which may be null, records
     * the controller for tearDown and returns the activity.
     */
    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        pages.add(c);
        return c.get();
    }

    /**
     * Registers a user under mobile with password "secret1", sets nickName on the returned JSON
     * and records inviterId as its inviter in the account store, then returns the new id; inviting
     * under an invitee's id makes a second-level member.
     */
    private static String invite(String inviterId, String mobile, String nickName) {
        JsonObject u = BackendStandIn.state().register(mobile, "secret1");
        u.addProperty("nickName", nickName);
        String id = u.get("userId").getAsString();
        AccountEndpoints.store(BackendStandIn.state()).inviters.put(id, inviterId);
        return id;
    }

    /** An order placed now: status 1 paid, 2 settled, 3 expired; money in fen. */
    private static void order(String sn, String userId, String plt, String pltName, String status, int pay, int commission, int rebate) {
        // Every field goes in as a string; money stays in fen, so pay 10000 is 100.00, and the
        // create time is the current moment.
        JsonObject o = new JsonObject();
        o.addProperty("id", sn);
        o.addProperty("orderSn", sn);
        o.addProperty("userId", userId);
        o.addProperty("pltType", plt);
        o.addProperty("pltTypeName", pltName);
        o.addProperty("status", status);
        o.addProperty("payMoney", String.valueOf(pay));
        o.addProperty("commission", String.valueOf(commission));
        o.addProperty("userOwnerCommission", String.valueOf(rebate));
        o.addProperty("orderCreateTime", DateUtils.getStringTime(System.currentTimeMillis()));
        MineEndpoints.store(BackendStandIn.state()).orders.add(o);
    }

    /**
     * Casts the found view to TextView, so an id of another kind of view throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the whole window at a fixed 1080 by 1920; members calls this before it
     * looks for the fragments' views.
     */
    private static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the list data of the PartnerFragment whose "id" argument equals type and whose view
     * exists, or null while none has a view, which the callers' MineSession.until reads as not
     * yet; type 3 holds the whole team and type 2 the members who ordered.
     */
    private static List<PartnerEntity> members(PartnerActivity a, int type) {
        layout(a);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PartnerFragment && f.getArguments().getInt("id") == type && f.getView() != null) {
                return ((PartnerAdapter) ((RecyclerView) f.getView().findViewById(R.id.rvList)).getAdapter()).getData();
            }
        }
        return null;
    }

    @Test
    public void thePartnerCentreShowsTheTeamAndWhoOrdered() throws Exception {
        // Pam invites Amy and Bob, Amy invites Cat; only Amy has an order, paid, 10000 fen.
        String me = MineSession.login("13800000301", "Pam").get("userId").getAsString();
        String amy = invite(me, "13800000302", "Amy");
        invite(me, "13800000303", "Bob");
        invite(amy, "13800000304", "Cat");
        order("SN1", amy, "TAOBAO", "淘宝", "1", 10000, 1000, 500);

        PartnerActivity a = open(PartnerActivity.class, null);
        // The team count is 3: Pam's two direct invitees plus Cat at the second level.
        MineSession.until(() -> "3".equals(text(a, R.id.tvTeamNumber)));
        assertEquals("3", text(a, R.id.tvTeamNumAddMoney));
        // Both lists load on their own, so the wait asks for both sizes at once: 3 in the whole
        // team, 1 among those who ordered.
        MineSession.until(() -> {
            List<PartnerEntity> all = members(a, 3), ordered = members(a, 2);
            return all != null && all.size() == 3 && ordered != null && ordered.size() == 1;
        });
        assertEquals("Amy", members(a, 2).get(0).getNickName());
        assertEquals(Integer.valueOf(1), members(a, 2).get(0).getOrderNum());
    }

    @Test
    public void theMonthsBillOpensItsDetailByPlatform() throws Exception {
        // Amy is direct and Cat second-level; SN1 is paid, SN2 settled and SN3 expired.
        String me = MineSession.login("13800000311", "Quin").get("userId").getAsString();
        String amy = invite(me, "13800000312", "Amy");
        String cat = invite(amy, "13800000313", "Cat");
        order("SN1", amy, "TAOBAO", "淘宝", "1", 10000, 1000, 500);
        order("SN2", cat, "JD", "京东", "2", 6000, 600, 300);
        order("SN3", cat, "JD", "京东", "3", 9000, 900, 400);

        PartnerBillActivity bill = open(PartnerBillActivity.class, null);
        // "2笔" counts SN1 and SN2, and the sums show SN3 left out as well: commissions 1000 + 600
        // fen give 16.00, rebates 500 + 300 give 8.00.
        MineSession.until(() -> "2笔".equals(text(bill, R.id.tvOrderNum)));
        assertEquals("16.00", text(bill, R.id.tvOrderMoney));
        assertEquals("8.00", text(bill, R.id.tvOrderFanli));
        // the service fee is 10% of the margin (16.00 - 8.00)
        assertEquals("0.80", text(bill, R.id.tvOrderFuwu));
        // 7.20 is 8.00 less the 0.80 fee.
        assertEquals("7.20", text(bill, R.id.tvTotal));
        assertEquals("未入账", text(bill, R.id.tvOrderState));

        // Robolectric records the started activity without launching it, so its intent is read
        // from the shadow and opened by hand.
        bill.findViewById(R.id.tvOrderMoney).performClick();
        Intent next = shadowOf(bill).getNextStartedActivity();
        assertEquals(PartnerBillDetailActivity.class.getName(), next.getComponent().getClassName());
        PartnerBillDetailActivity detail = open(PartnerBillDetailActivity.class, next);
        RecyclerView rows = detail.findViewById(R.id.rvData);
        MineSession.until(() -> ((PartnerBillDetailAdapter) rows.getAdapter()).getData().size() == 2);
        // Two rows, Taobao first; the JD row counts only SN2, and its money is SN2's commission,
        // 600 fen, not its payment of 6000.
        PartnerBillEntity jd = ((PartnerBillDetailAdapter) rows.getAdapter()).getData().get(1);
        assertEquals("京东", jd.getPltTypeName());
        assertEquals(Integer.valueOf(1), jd.getNum());
        assertEquals("600", jd.getPltMoney());
    }

    @Test
    public void theRewardRecordsListExpiredOrdersApart() throws Exception {
        // Amy has a settled and an expired Taobao order and a paid JD order; Cat has a paid JD
        // order.
        String me = MineSession.login("13800000321", "Rae").get("userId").getAsString();
        String amy = invite(me, "13800000322", "Amy");
        String cat = invite(amy, "13800000323", "Cat");
        order("SN1", amy, "TAOBAO", "淘宝", "2", 10000, 1000, 500);
        order("SN2", amy, "TAOBAO", "淘宝", "3", 5000, 500, 200);
        order("SN3", amy, "JD", "京东", "1", 3000, 300, 100);
        order("SN4", cat, "JD", "京东", "1", 2000, 200, 100);

        // The page reads its source from the dataSrcKey extra, here 1; the class name is set
        // because the intent is built by hand rather than started from a page.
        Intent start = new Intent().putExtra(UserPartnerRecordActivity.dataSrcKey, 1);
        start.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), UserPartnerRecordActivity.class.getName());
        UserPartnerRecordActivity report = open(UserPartnerRecordActivity.class, start);
        RecyclerView plt = report.findViewById(R.id.rv_bottom);
        // the leaders' orders by platform and their total, the expired one left out
        MineSession.until(() -> ((UserPardRewardRecordPltAdapter) plt.getAdapter()).getData().size() == 3);
        // The third row counts 2, as many as the JD orders SN3 and SN4, and the effective count 3
        // is every order but the expired SN2.
        assertEquals(2, ((UserPardRewardRecordPltAdapter) plt.getAdapter()).getData().get(2).getOrderNum());
        assertEquals("3", text(report, R.id.tv_effect_order_num));

        // tv_more starts the weekly list, whose intent is again opened by hand.
        report.findViewById(R.id.tv_more).performClick();
        UserPartRewardRecordListActivity records = open(UserPartRewardRecordListActivity.class, shadowOf(report).getNextStartedActivity());
        RecyclerView weeks = records.findViewById(R.id.rvList);
        MineSession.until(() -> ((UserPartRewardRecordDataAdapter) weeks.getAdapter()).getData().size() == 1);
        UserPartDataAnlyListEntity week = ((UserPartRewardRecordDataAdapter) weeks.getAdapter()).getData().get(0);
        // Amy's two live orders count as direct and Cat's one as second-level.
        assertEquals(2, week.getLowerOrderNum());
        assertEquals(1, week.getTwoLowerOrderNum());
        assertEquals(250, week.getTotalReward());
        assertEquals(100, week.getDisableSettleReward());

        // This row starts the list of lost orders, where the expired SN2 shows with Amy as its
        // buyer.
        report.findViewById(R.id.tvTeamNumAddMoney_).performClick();
        UserPartRewardRecordFailListActivity failed = open(UserPartRewardRecordFailListActivity.class, shadowOf(report).getNextStartedActivity());
        RecyclerView lost = failed.findViewById(R.id.rvList);
        MineSession.until(() -> ((UserPartRewardRecordDataAdapter) lost.getAdapter()).getData().size() == 1);
        UserPartDataAnlyListEntity sn2 = ((UserPartRewardRecordDataAdapter) lost.getAdapter()).getData().get(0);
        assertEquals("SN2", sn2.getOrderSn());
        assertEquals("Amy", sn2.getOrderNickName());
        assertEquals(100, sn2.getSettleReward());
    }
}
