package com.app.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.app.group.ui.GroupIndexActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.GroupGoodsListEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.GroupEndpoints;

/** The group-buying index: one page per category from the backend, each with its own goods. */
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

    @Before
    public void setUp() throws Exception {
        GroupSession.login("13900000001");
        GroupEndpoints.Store s = GroupEndpoints.store(BackendStandIn.state());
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
        BackendStandIn.stop();
    }

    @Test
    public void showsEachCategorysGoods() throws Exception {
        GroupIndexActivity index = Robolectric.buildActivity(GroupIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupIndexActivity.class)).setup().get();
        View root = index.getWindow().getDecorView();
        GroupSession.until(() -> names(root).size() == 2);
        assertEquals(Arrays.asList(Arrays.asList("Rice cooker", "Tea set"), Arrays.asList("Kite")), names(root));
    }
}
