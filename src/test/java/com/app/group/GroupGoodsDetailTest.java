package com.app.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.fee.ChineseNumberFormatter;
import com.app.group.ui.GroupGoodsDetailActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;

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

/** A group goods' page: its name and group size from the backend; collecting it keeps it in the user's collection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupGoodsDetailTest {

    private GroupEndpoints.Store store;
    private String userId;

    @Before
    public void setUp() throws Exception {
        userId = GroupSession.login("13900000005").get("userId").getAsString();
        store = GroupEndpoints.store(BackendStandIn.state());
        store.goods.put(9L, GroupIndexTest.goods(9, "Tea set", "1", 5));
        store.joins.put(9L, new java.util.ArrayList<>(Arrays.asList("20001", "20002")));
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void showsTheGoodsAndCollectsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupGoodsDetailActivity.class).putExtra("goodsId", "9");
        GroupGoodsDetailActivity page = Robolectric.buildActivity(GroupGoodsDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        GroupSession.until(() -> GroupSession.texts(root).stream().anyMatch(t -> t.contains("Tea set")));
        assertEquals(ChineseNumberFormatter.formatIntSimple(5) + "人拼团", ((TextView) page.findViewById(R.id.tvType)).getText().toString());

        GroupSession.tap(page.findViewById(R.id.tvCollect));
        GroupSession.until(() -> "已收藏".equals(((TextView) page.findViewById(R.id.tvCollect)).getText().toString()));
        assertEquals(Collections.singletonList(9L), store.collects.get(userId));
    }
}
