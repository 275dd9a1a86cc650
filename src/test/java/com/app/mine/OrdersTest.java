/*
 * Seeds orders into the backend's shared order list and checks the order pages: the state tabs of
 * the user's orders, claiming an unowned order by its number, an empty result for a number held by
 * another user, searching by number, and rebinding a fans' order row. The order helper both stores
 * the order and returns the same JsonObject, so a test can watch fields the backend changes on it.
 * The layout helper gives a view a fixed 1080 by 1920 pass so rows exist for getChildAt. The rows
 * helper digs the list of one state tab out of the nested fragments.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mine.entity.OrderEntity;
import com.app.mine.ui.MyOrderActivity;
import com.app.mine.ui.OrderFindResultActivity;
import com.app.mine.ui.SearchOrderActivity;
import com.app.mine.ui.adapter.FenOrderAdapter;
import com.app.mine.ui.adapter.OrderAdapter;
import com.app.mine.ui.adapter.OrderFindAdapter;
import com.app.mine.ui.fragment.MyOrderListFragment;
import com.app.mine.ui.fragment.MyOrderParentListFragment;
import com.app.mine.ui.fragment.SearchOrderListFragment;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.MineEndpoints;

/** Orders: the user's orders by state, and finding a missing order by its number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class OrdersTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    private static JsonObject order(String id, String sn, String userId, String plt, String status, String orderStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderSn", sn);
        // A null userId leaves the order without an owner, which the claim test relies on.
        if (userId != null) o.addProperty("userId", userId);
        o.addProperty("pltType", plt);
        o.addProperty("pltTypeName", plt);
        o.addProperty("goodsName", "goods " + sn);
        o.addProperty("payMoney", "1990");
        o.addProperty("userOwnerCommission", "120");
        o.addProperty("status", status);
        o.addProperty("orderStatus", orderStatus);
        o.addProperty("orderCreateTime", standin.backend.State.now());
        MineEndpoints.store(BackendStandIn.state()).orders.add(o);
        return o;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The order list of one state tab ("" all, "4" failed) of the user's own orders. */
    private static List<OrderEntity> rows(MyOrderActivity a, String state) {
        // Tabs are child fragments of a MyOrderParentListFragment; a tab matches when its "id"
        // argument equals state and its view exists. Null is returned while no such tab is ready,
        // and the caller's wait treats that as not yet loaded.
        for (Fragment parent : a.getSupportFragmentManager().getFragments()) {
            if (!(parent instanceof MyOrderParentListFragment)) continue;
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (f instanceof MyOrderListFragment && state.equals(f.getArguments().getString("id")) && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.rvList);
                    return ((OrderAdapter) rv.getAdapter()).getData();
                }
            }
        }
        return null;
    }

    @Test
    public void myOrdersAreListedByState() throws Exception {
        JsonObject user = MineSession.login("13800000061", "Ann");
        String me = user.get("userId").getAsString();
        // Two of the three orders belong to the user, one of them failed with status 4. The third
        // is another user's, so the all tab should hold 2 rows and the failed tab 1.
        order("1", "TB1001", me, "TAOBAO", "1", "1");
        order("2", "JD2002", me, "JD", "4", "4");
        order("3", "PDD3003", "99999", "PDD", "1", "1");

        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        layout(a.getWindow().getDecorView());
        MineSession.until(() -> {
            // The layout pass is repeated on each poll so that tab views created after the first
            // pass are laid out too.
            layout(a.getWindow().getDecorView());
            List<OrderEntity> all = rows(a, ""), failed = rows(a, "4");
            return all != null && all.size() == 2 && failed != null && failed.size() == 1;
        });
        assertEquals("JD2002", rows(a, "4").get(0).getOrderSn());
    }

    @Test
    public void aMissingOrderIsFoundByItsNumberAndClaimed() throws Exception {
        JsonObject user = MineSession.login("13800000062", "Ben");
        // Neither order has an owner; only the one whose number is typed should be listed.
        JsonObject lost = order("7", "TB7777", null, "TAOBAO", "1", "1");
        order("8", "TB8888", null, "TAOBAO", "1", "1");

        // the route "/mine/OrderFindResultActivity" carries the number typed as "id"
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderFindResultActivity.class).putExtra("id", "TB7777");
        OrderFindResultActivity a = Robolectric.buildActivity(OrderFindResultActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvList);
        MineSession.until(() -> ((OrderFindAdapter) rv.getAdapter()).getData().size() == 1);
        layout(rv);
        // Tapping the row's tv_check claims the order.
        rv.getChildAt(0).findViewById(R.id.tv_check).performClick();

        // The backend sets userId on the very JsonObject stored by order, so the test sees the
        // claim by polling lost.
        MineSession.until(() -> lost.has("userId"));
        assertEquals(user.get("userId").getAsString(), lost.get("userId").getAsString());
        // claimed: the row now shows it is found, and the "found" dialog is up
        MineSession.until(() -> ((OrderFindAdapter) rv.getAdapter()).isShow());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("找回成功", ((android.widget.TextView) done.findViewById(R.id.tvShareDoneContent)).getText().toString());
        // The list is laid out again so the rebound row reflects the claimed state before
        // tv_check1 is read.
        layout(rv);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_check1).getVisibility());
    }

    @Test
    public void aNumberNoOrderHasShowsNothingToClaim() throws Exception {
        MineSession.login("13800000063", "Cid");
        // The number belongs to an order owned by user 12345, so the lookup must return no rows
        // and the owner must stay unchanged.
        JsonObject taken = order("9", "TB9999", "12345", "TAOBAO", "1", "1");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderFindResultActivity.class).putExtra("id", "TB9999");
        OrderFindResultActivity a = Robolectric.buildActivity(OrderFindResultActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvList);
        // The empty view being set is taken as the sign that the answer has arrived.
        MineSession.until(() -> ((OrderFindAdapter) rv.getAdapter()).getEmptyView() != null);
        assertEquals(0, ((OrderFindAdapter) rv.getAdapter()).getData().size());
        assertEquals("12345", taken.get("userId").getAsString());
    }

    @Test
    public void myOrdersAreSearchedByNumber() throws Exception {
        JsonObject user = MineSession.login("13800000064", "Dan");
        String me = user.get("userId").getAsString();
        order("11", "TB5501", me, "TAOBAO", "1", "1");
        order("12", "JD5502", me, "JD", "1", "1");
        order("13", "TB5503", "99999", "TAOBAO", "1", "1");

        // MyOrderActivity's search button opens it for the current tab (0: my orders)
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchOrderActivity.class).putExtra("dataType", 0);
        SearchOrderActivity a = Robolectric.buildActivity(SearchOrderActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("TB55");
        // "TB55" matches TB5501 and TB5503 but not JD5502. TB5503 is another user's, so with
        // dataType 0 one row is expected.
        a.findViewById(R.id.tv_btn_search).performClick();

        SearchOrderListFragment list = (SearchOrderListFragment) a.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        MineSession.until(() -> list.getMAdapter().getData().size() == 1);
        assertEquals("TB5501", list.getMAdapter().getData().get(0).getOrderSn());
    }

    /**
     * Builds an entity with the given status and descriptions derived from it, enough for
     * FenOrderAdapter to bind a row.
     */
    private static OrderEntity fanOrder(String status) {
        OrderEntity o = new OrderEntity();
        o.setStatus(status);
        o.setStatusDesc("s" + status);
        o.setOrderStatusDesc("s" + status);
        return o;
    }

    /** A fans' order row that showed a failed order's zero commission is bound again to a paid order. */
    @Test
    public void aReusedFanOrderRowDropsTheFailedOrdersCommission() {
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FenOrderAdapter adapter = new FenOrderAdapter(java.util.Arrays.asList(fanOrder("4"), fanOrder("1")));
        // One view holder is created and then bound twice, as a recycled row would be; the
        // FrameLayout parent gives inflation the activity's context.
        BaseViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(page), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("¥0.00", ((TextView) row.getView(R.id.tv_commission)).getText().toString());
        adapter.onBindViewHolder(row, 1);
        // After rebinding to the status-1 order, the commission text must be empty rather than the
        // ¥0.00 left from the failed order.
        assertEquals("", ((TextView) row.getView(R.id.tv_commission)).getText().toString());
    }
}
