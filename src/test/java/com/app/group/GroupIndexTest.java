/*
 * Checks the group-buying index and the screens it opens. Each test logs in first and may seed
 * orders or collections into the group store before the index opens. The tests then read the
 * screen through helpers: names and orders pull entity rows out of GroupSession.lists, shownOrders
 * searches the view tree for the visible order list, and tapTab switches the bottom bar. Screens
 * started by a tap are caught with GroupSession.started and opened as activities, so their
 * contents can be checked too.
 */
package com.app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.group.entity.GroupOrderEntity;
import com.app.group.ui.GroupCollectListActivity;
import com.app.group.ui.GroupGoodsListActivity;
import com.app.group.ui.GroupIndexActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.GroupGoodsListEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import standin.backend.GroupEndpoints;

/**
 * The group-buying index: the specials, and one page per category from the backend, each with its
 * own goods, under the tab's entries; the entries, the order tab and the mine tab open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupIndexTest {

    private String userId;

    /**
     * The store is fetched anew on each call rather than held in a field; tests seed it before
     * openIndex, so the index's first requests already see the seeded rows.
     */
    private static GroupEndpoints.Store store() {
        return GroupEndpoints.store(BackendStandIn.state());
    }

    @Before
    public void setUp() throws Exception {
        userId = GroupSession.login("13900000001").get("userId").getAsString();
    }

    /** The goods names of each goods list on screen. */
    private static List<List<String>> names(View root) {
        List<List<String>> out = new ArrayList<>();
        // GroupSession.lists gives each list's rows as plain objects; only GroupGoodsListEntity
        // rows add a name, in list order.
        for (List<Object> list : GroupSession.lists(root)) {
            List<String> names = new ArrayList<>();
            for (Object row : list) {
                if (row instanceof GroupGoodsListEntity) names.add(((GroupGoodsListEntity) row).getPoolName());
            }
            // Lists with no goods rows are dropped, so the count checked below is the number of
            // goods lists on screen.
            if (!names.isEmpty()) out.add(names);
        }
        return out;
    }

    @After
    public void tearDown() {
        GroupSession.close();
    }

    private GroupIndexActivity openIndex() {
        return GroupSession.open(GroupIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupIndexActivity.class));
    }

    /** The goods names of the orders listed on screen. */
    private static List<String> orders(View root) {
        List<String> out = new ArrayList<>();
        // Unlike names, every order row of every list goes into one flat list.
        for (List<Object> list : GroupSession.lists(root)) {
            for (Object row : list) {
                if (row instanceof GroupOrderEntity) out.add(((GroupOrderEntity) row).getPoolName());
            }
        }
        return out;
    }

    /** Taps the tab of the index's bottom bar at that position. */
    private static void tapTab(GroupIndexActivity index, int position) throws Exception {
        // Children of tab_bottom are taken by index: the tests below use 1 for the order tab and 2
        // for the mine tab.
        GroupSession.tap(((ViewGroup) index.findViewById(R.id.tab_bottom)).getChildAt(position));
        // The condition already holds, so until returns after its first check.
        GroupSession.until(() -> true);
    }

    @Test
    public void showsEachCategorysGoods() throws Exception {
        GroupIndexActivity index = openIndex();
        View root = index.getWindow().getDecorView();
        // the stand-in's own catalogue: its specials, and the pages of the first two categories (made first)
        GroupSession.until(() -> names(root).size() == 3);
        // Compared as sets, so the three lists may appear in any order; each inner list must still
        // keep its order.
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList("电饭煲", "蓝牙耳机", "坚果礼盒"),
                Arrays.asList("电饭煲", "保温杯", "超市代金券"), Arrays.asList("蓝牙耳机", "护眼台灯"))), new HashSet<>(names(root)));
        // the entries above the pages keep their room
        assertTrue(index.findViewById(R.id.rvListTitle).getHeight() > 0);
        // A zero height here would mean the pager got no room below the entries.
        assertTrue(index.findViewById(R.id.mViewpager).getHeight() > 0);
    }

    @Test
    public void theFirstEntryOpensTheSpecialGoods() throws Exception {
        GroupIndexActivity index = openIndex();
        RecyclerView entries = index.findViewById(R.id.rvListTitle);
        GroupSession.until(() -> entries.getChildCount() > 0);
        // Each test that reads GroupSession.started calls this before the tap that starts the
        // screen.
        GroupSession.routeFromThisApp();
        // Entry 0 opens the specials list.
        GroupSession.tap(entries.getChildAt(0));

        GroupGoodsListActivity list = GroupSession.open(GroupGoodsListActivity.class, GroupSession.started(GroupGoodsListActivity.class));
        View root = list.getWindow().getDecorView();
        GroupSession.until(() -> !names(root).isEmpty());
        // The list page shows the same three names as the specials on the index.
        assertEquals(Collections.singletonList(Arrays.asList("电饭煲", "蓝牙耳机", "坚果礼盒")), names(root));
        assertTrue(GroupSession.texts(root).contains("精挑细选"));
    }

    @Test
    public void theOrderTabListsTheUsersOrders() throws Exception {
        // The order is seeded straight into the store with a string payMoney and orderStatus 2,
        // under this user's id.
        JsonObject order = new JsonObject();
        order.addProperty("id", "o1");
        order.addProperty("userId", userId);
        order.addProperty("goodsId", 2);
        order.addProperty("poolName", "保温杯");
        order.addProperty("payMoney", "1990");
        order.addProperty("orderStatus", 2);
        store().orders.put("o1", order);
        GroupIndexActivity index = openIndex();
        tapTab(index, 1);

        View root = index.getWindow().getDecorView();
        GroupSession.until(() -> !orders(root).isEmpty());
        // Only the one seeded order, so the order tab lists exactly one name.
        assertEquals(Collections.singletonList("保温杯"), orders(root));
    }

    @Test
    public void theMineTabOpensTheCollection() throws Exception {
        // Goods 2 is seeded as collected by this user, so the collection page should list it
        // alone.
        store().collects.put(userId, new ArrayList<>(Collections.singletonList(2L)));
        GroupIndexActivity index = openIndex();
        tapTab(index, 2);
        GroupSession.routeFromThisApp();
        GroupSession.tap(index.findViewById(R.id.tv_group_collect));

        GroupCollectListActivity collection = GroupSession.open(GroupCollectListActivity.class, GroupSession.started(GroupCollectListActivity.class));
        View root = collection.getWindow().getDecorView();
        GroupSession.until(() -> !names(root).isEmpty());
        assertEquals(Collections.singletonList(Collections.singletonList("保温杯")), names(root));
        assertTrue(GroupSession.texts(root).contains("我的收藏"));
    }

    /** The logistics of the second order listed show that order's state, not the first one's. */
    @Test
    public void logisticsShowTheTappedOrdersState() throws Exception {
        // Two orders, o4 and o6, with statuses 4 and 6; only the dialog of the status-4 order may
        // read 待收货.
        for (int status : new int[]{4, 6}) {
            JsonObject order = new JsonObject();
            order.addProperty("id", "o" + status);
            order.addProperty("userId", userId);
            order.addProperty("poolName", "保温杯");
            order.addProperty("orderStatus", status);
            store().orders.put("o" + status, order);
        }
        GroupIndexActivity index = openIndex();
        tapTab(index, 1);
        // A one-slot array lets the lambda keep the list it found for use after the wait.
        RecyclerView[] list = new RecyclerView[1];
        // Waits until the visible order list has both orders laid out as children.
        GroupSession.until(() -> (list[0] = shownOrders(index.getWindow().getDecorView())) != null && list[0].getChildCount() == 2);
        GroupSession.tap(list[0].getChildAt(1).findViewById(R.id.tvOrderWl)); // the first order made (待收货), listed second
        // Waits until the latest dialog holds tvOrderState, so the logistics dialog has replaced
        // any earlier dialog.
        GroupSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvOrderState) != null);
        assertEquals("待收货", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvOrderState)).getText().toString());
    }

    /**
     * Searches the view tree depth-first and returns the first shown RecyclerView whose adapter is
     * a GroupOrderListAdapter, or null. Hidden lists, such as one on another tab, are skipped.
     */
    private static RecyclerView shownOrders(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof com.app.group.ui.adapter.GroupOrderListAdapter) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownOrders(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
