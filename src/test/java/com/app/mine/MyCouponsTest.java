package com.app.mine;

import static org.junit.Assert.assertEquals;

import com.app.mine.ui.MyCopListActivity;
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

/** My cash coupons: the unused tab lists the user's coupons that are neither spent nor expired. */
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
        coupons.add(coupon("Spring sale", null, "2999-12-31 23:59"));
        coupons.add(coupon("Spent one", "SN1", "2999-12-31 23:59"));
        coupons.add(coupon("Old one", null, "2000-01-01 23:59"));
        FrameworkEndpoints.store(BackendStandIn.state()).coupons.put(me, coupons);

        MyCopListActivity a = Robolectric.buildActivity(MyCopListActivity.class).setup().get();
        UserCopListFragment unused = (UserCopListFragment) a.getMFragments().get(0);
        MineSession.until(() -> unused.mAdapter != null && unused.mAdapter.getData().size() == 1);
        assertEquals("Spring sale", ((UserCopItemEntity) unused.mAdapter.getData().get(0)).getTaskName());
    }
}
