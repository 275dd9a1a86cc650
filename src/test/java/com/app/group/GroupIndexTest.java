package com.app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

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
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.GroupEndpoints;

/**
 * The group-buying index: one page per category from the backend, each with its own goods, under
 * the tab's entries; the entries, the order tab and the mine tab open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupIndexTest {

    static JsonObject goods(long id, String name, String type, int total) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("poolSn", "P" + id);
        g.addProperty("poolName", name);
        g.addProperty("goodsTypeId", type);
        g.addProperty("buyMoney", "1990");
        g.addProperty("price", "3990");
        g.addProperty("redMoney", "200");
        g.addProperty("total", total);
        g.addProperty("win", 1);
        g.addProperty("status", 1);
        g.addProperty("isCoupon", "1");
        g.addProperty("bannerImgs", "");
        return g;
    }

    static void cat(GroupEndpoints.Store s, int id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("typeName", name);
        c.addProperty("cateStr", name);
        s.cats.add(c);
    }

    private String userId;

    private static GroupEndpoints.Store store() {
        return GroupEndpoints.store(BackendStandIn.state());
    }

    @Before
    public void setUp() throws Exception {
        userId = GroupSession.login("13900000001").get("userId").getAsString();
        GroupEndpoints.Store s = store();
        cat(s, 1, "Kitchen");
        cat(s, 2, "Toys");
        s.goods.put(1L, goods(1, "Rice cooker", "1", 3));
        s.goods.put(2L, goods(2, "Kite", "2", 3));
        s.goods.put(3L, goods(3, "Tea set", "1", 3));
    }

    /** The goods names of each goods list on screen. */
    private static List<List<String>> names(View root) {
        List<List<String>> out = new ArrayList<>();
        for (List<Object> list : GroupSession.lists(root)) {
            List<String> names = new ArrayList<>();
            for (Object row : list) {
                if (row instanceof GroupGoodsListEntity) names.add(((GroupGoodsListEntity) row).getPoolName());
            }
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
        for (List<Object> list : GroupSession.lists(root)) {
            for (Object row : list) {
                if (row instanceof GroupOrderEntity) out.add(((GroupOrderEntity) row).getPoolName());
            }
        }
        return out;
    }

    /** Taps the tab of the index's bottom bar at that position. */
    private static void tapTab(GroupIndexActivity index, int position) throws Exception {
        GroupSession.tap(((ViewGroup) index.findViewById(R.id.tab_bottom)).getChildAt(position));
        GroupSession.until(() -> true);
    }

    @Test
    public void showsEachCategorysGoods() throws Exception {
        GroupIndexActivity index = openIndex();
        View root = index.getWindow().getDecorView();
        GroupSession.until(() -> names(root).size() == 2);
        assertEquals(Arrays.asList(Arrays.asList("Rice cooker", "Tea set"), Arrays.asList("Kite")), names(root));
        // the entries above the pages keep their room
        assertTrue(index.findViewById(R.id.rvListTitle).getHeight() > 0);
        assertTrue(index.findViewById(R.id.mViewpager).getHeight() > 0);
    }

    @Test
    public void theFirstEntryOpensTheSpecialGoods() throws Exception {
        store().goods.get(3L).addProperty("special", true);
        GroupIndexActivity index = openIndex();
        RecyclerView entries = index.findViewById(R.id.rvListTitle);
        GroupSession.until(() -> entries.getChildCount() > 0);
        GroupSession.routeFromThisApp();
        GroupSession.tap(entries.getChildAt(0));

        GroupGoodsListActivity list = GroupSession.open(GroupGoodsListActivity.class, GroupSession.started(GroupGoodsListActivity.class));
        View root = list.getWindow().getDecorView();
        GroupSession.until(() -> !names(root).isEmpty());
        assertEquals(Collections.singletonList(Collections.singletonList("Tea set")), names(root));
        assertTrue(GroupSession.texts(root).contains("精挑细选"));
    }

    @Test
    public void theOrderTabListsTheUsersOrders() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("id", "o1");
        order.addProperty("userId", userId);
        order.addProperty("goodsId", 2);
        order.addProperty("poolName", "Kite");
        order.addProperty("payMoney", "1990");
        order.addProperty("orderStatus", 2);
        store().orders.put("o1", order);
        GroupIndexActivity index = openIndex();
        tapTab(index, 1);

        View root = index.getWindow().getDecorView();
        GroupSession.until(() -> !orders(root).isEmpty());
        assertEquals(Collections.singletonList("Kite"), orders(root));
    }

    @Test
    public void theMineTabOpensTheCollection() throws Exception {
        store().collects.put(userId, new ArrayList<>(Collections.singletonList(2L)));
        GroupIndexActivity index = openIndex();
        tapTab(index, 2);
        GroupSession.routeFromThisApp();
        GroupSession.tap(index.findViewById(R.id.tv_group_collect));

        GroupCollectListActivity collection = GroupSession.open(GroupCollectListActivity.class, GroupSession.started(GroupCollectListActivity.class));
        View root = collection.getWindow().getDecorView();
        GroupSession.until(() -> !names(root).isEmpty());
        assertEquals(Collections.singletonList(Collections.singletonList("Kite")), names(root));
        assertTrue(GroupSession.texts(root).contains("我的收藏"));
    }
}
