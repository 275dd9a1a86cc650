/*
 * Pays for goods 7 with the whole balance and follows the pay-success page to the order. setUp
 * sets the balance to 1 and the funds password, and stores one default address so the order page
 * needs no pick. The test waits for all three start-up answers, enters the password in the pay
 * dialog and opens the success page from GroupSession.started. From there, tvDetail opens the
 * order detail, which must show the group in progress with no payment sections.
 */
package com.app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.group.ui.GroupOrderDetailActivity;
import com.app.group.ui.GroupOrderSureDetailActivity;
import com.app.group.ui.GroupPaySuccessActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.MineEndpoints;

/** The one-fen group paid from the balance: the pay-success page opens the order, shown paid and offering no payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupPaySuccessTest {
    /**
     * The user's account record in the mine store; the balance is read after paying.
     */
    private JsonObject account;

    @Before
    public void setUp() throws Exception {
        String userId = GroupSession.login("13900000031").get("userId").getAsString();
        MineEndpoints.Store mine = MineEndpoints.store(BackendStandIn.state());
        account = mine.of(userId);
        // the 0.01 that a day's cat coins exchange for, and the funds password set
        account.addProperty("account", "1");
        // The funds password, entered later as six taps on pay_dialog_1.
        AccountEndpoints.setPayPassword(BackendStandIn.state(), userId, "111111");
        // One address, id 41, with defaultStatus 1, stored as this user's only address in the mine
        // store.
        JsonObject address = new JsonObject();
        address.addProperty("id", "41");
        address.addProperty("name", "Han Mei");
        address.addProperty("mobile", "13900000000");
        address.addProperty("defaultStatus", 1);
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        mine.addresses.put(userId, addresses);
    }

    @After
    public void tearDown() {
        GroupSession.close();
    }

    @Test
    public void thePaySuccessPageOpensThePaidOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOrderSureDetailActivity.class)
                .putExtra("goodsId", "7").putExtra("isCoupon", "1");
        // Goods 7 with isCoupon "1", the same extras the order-pay tests use for goods 2.
        GroupOrderSureDetailActivity page = GroupSession.open(GroupOrderSureDetailActivity.class, intent);
        // the goods, the balance and the address: each of the page's start-up answers
        GroupSession.until(() -> GroupSession.texts(page.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("鲜鸡蛋", "(可用¥0.01)", "Han Mei")));
        // Called before the pay tap so that the success page, and the detail page it opens, can be
        // caught with GroupSession.started.
        GroupSession.routeFromThisApp();
        GroupSession.tap(page.findViewById(R.id.tvPayNow));
        GroupSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_1) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Six taps enter the password 111111 set in setUp.
        for (int i = 0; i < 6; i++) pay.findViewById(R.id.pay_dialog_1).performClick();

        GroupPaySuccessActivity success = GroupSession.open(GroupPaySuccessActivity.class, GroupSession.started(GroupPaySuccessActivity.class));
        // The success page must offer 查看订单.
        assertTrue(GroupSession.texts(success.getWindow().getDecorView()).contains("查看订单"));
        // The balance of 1 is used up by the 0.01 price, leaving "0".
        assertEquals("0", account.get("account").getAsString());
        // tvDetail opens the paid order's detail page.
        GroupSession.tap(success.findViewById(R.id.tvDetail));

        GroupOrderDetailActivity detail = GroupSession.open(GroupOrderDetailActivity.class, GroupSession.started(GroupOrderDetailActivity.class));
        // 拼团中 marks the order as paid and waiting for its group.
        GroupSession.until(() -> GroupSession.texts(detail.getWindow().getDecorView()).contains("拼团中"));
        // After payment, both the payment section and the pay-way section are GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.clpay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.clPayWay).getVisibility());
    }
}
