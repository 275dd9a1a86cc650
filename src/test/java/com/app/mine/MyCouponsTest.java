/*
 * Seeds per-user coupons and a coupon task in the backend's stores, then opens the coupon list and
 * shop list pages and waits for their adapters to hold the expected rows. The coupon helper builds
 * one coupon with fixed money, scope type and start. Its end is chosen by the caller, and an
 * orderSn is added only when one is given.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.mine.ui.MyCopListActivity;
import com.app.mine.ui.UserCopGoodsShopListActivity;
import com.app.mine.ui.fragment.UserCopListFragment;
import com.frame.common.entity.UserCopItemEntity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.FrameworkEndpoints;
import standin.backend.MineIncomeEndpoints;

/**
 * My cash coupons: the unused tab lists the user's coupons that are neither spent nor expired; a
 * shop coupon's page lists the shops of its task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class MyCouponsTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    private static JsonObject coupon(String name, String orderSn, String end) {
        JsonObject c = new JsonObject();
        c.addProperty("taskName", name);
        c.addProperty("couponMoney", "500");
        c.addProperty("useScopeType", 3);
        c.addProperty("useBeginTime", "2020-01-01");
        c.addProperty("useEndTime", end);
        if (orderSn != null) c.addProperty("orderSn", orderSn);
        return c;
    }

    @Test
    public void theUnusedTabListsTheUsersUnusedCoupons() throws Exception {
        String me = MineSession.login("13800000083", "Cat").get("userId").getAsString();
        JsonArray coupons = new JsonArray();
        // Of the three coupons only the first should be listed: the second carries an orderSn,
        // marking it spent, and the third's end lies in the past.
        coupons.add(coupon("Spring sale", null, "2999-12-31 23:59"));
        coupons.add(coupon("Spent one", "SN1", "2999-12-31 23:59"));
        coupons.add(coupon("Old one", null, "2000-01-01 23:59"));
        FrameworkEndpoints.store(BackendStandIn.state()).coupons.put(me, coupons);

        MyCopListActivity a = Robolectric.buildActivity(MyCopListActivity.class).setup().get();
        // Fragment 0 is taken as the unused tab. Its adapter is checked for null in the wait
        // because it is read before the fragment's data may have loaded.
        UserCopListFragment unused = (UserCopListFragment) a.getMFragments().get(0);
        MineSession.until(() -> unused.mAdapter != null && unused.mAdapter.getData().size() == 1);
        assertEquals("Spring sale", ((UserCopItemEntity) unused.mAdapter.getData().get(0)).getTaskName());
    }

    @Test
    public void aShopCouponsPageListsTheShopsOfItsTask() throws Exception {
        MineSession.login("13800000085", "Dan");
        JsonObject shop = new JsonObject();
        shop.addProperty("shopName", "Tea house");
        shop.addProperty("pltType", "TAOBAO");
        JsonArray shops = new JsonArray();
        shops.add(shop);
        JsonObject task = new JsonObject();
        task.addProperty("id", "77");
        task.addProperty("couponMoney", "500");
        task.addProperty("useScopeType", 2);
        // The task with id 77 holds a one-shop shopList. The page is given the same id under
        // copId_key, so its list should show that one shop.
        task.add("shopList", shops);
        MineIncomeEndpoints.store(BackendStandIn.state()).couponTasks.put("77", task);

        Intent intent = new Intent().putExtra(UserCopGoodsShopListActivity.copId_key, "77");
        UserCopGoodsShopListActivity a = Robolectric.buildActivity(UserCopGoodsShopListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rvList);
        // The row count comes from the adapter, so no layout pass is needed here.
        MineSession.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
