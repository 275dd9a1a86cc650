/*
 * Checks the order confirmation page for goods 2. setUp logs in and gives the user's account a
 * balance of 10000 and the funds password 111111. open() loads the page and waits for the goods
 * name. pickAddress feeds a picked address back to the page through its activity result. One test
 * pays from the balance and one through an outside app, and the tests then compare the store's
 * orders and the account's balance with what was set up.
 */
package com.app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.group.ui.GroupOrderDetailActivity;
import com.app.group.ui.GroupOrderSureDetailActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AddressListEntity;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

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
import standin.backend.GroupEndpoints;
import standin.backend.MineEndpoints;

/** Ordering a group goods: an address is needed; paid from the balance with the funds password it joins the group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupOrderPayTest {

    private GroupEndpoints.Store store;
    /**
     * The user's account record in the mine store; the tests read its account field after paying.
     */
    private JsonObject account;

    @Before
    public void setUp() throws Exception {
        JsonObject user = GroupSession.login("13900000002");
        store = GroupEndpoints.store(BackendStandIn.state());
        account = MineEndpoints.store(BackendStandIn.state()).of(user.get("userId").getAsString());
        // A balance of 10000: the balance payment below expects 9010 afterwards, that is 990
        // taken.
        account.addProperty("account", "10000");
        // The funds password; the pay dialog is later answered by six taps on pay_dialog_1.
        AccountEndpoints.setPayPassword(BackendStandIn.state(), user.get("userId").getAsString(), "111111");
    }

    private GroupOrderSureDetailActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOrderSureDetailActivity.class)
                .putExtra("goodsId", "2").putExtra("isCoupon", "1");
        GroupOrderSureDetailActivity page = GroupSession.open(GroupOrderSureDetailActivity.class, intent);
        View root = page.getWindow().getDecorView();
        // Waits for the goods name, so the page's goods answer is in before any tap.
        GroupSession.until(() -> GroupSession.texts(root).contains("保温杯"));
        return page;
    }

    /**
     * The address list screen answers with the address picked there, once the page has shown that
     * the user has none (its own address answer would otherwise come later and clear the pick).
     */
    private static void pickAddress(Activity page) throws Exception {
        // The address container goes GONE once the page's own address answer is in; the pick is
        // delivered only then, so a later answer cannot overwrite it.
        GroupSession.until(() -> page.findViewById(R.id.user_address_container).getVisibility() == View.GONE);
        AddressListEntity address = new AddressListEntity();
        address.setId("31");
        address.setName("Li Lei");
        address.setMobile("13800000000");
        address.setProvince("Zhejiang");
        address.setCity("Hangzhou");
        address.setCounty("Xihu");
        address.setAddress("1 Lake Rd");
        // onActivityResult is protected, so it is called through reflection. The address rides as
        // the isOrigin extra under request code 1010, and the paid order later carries its id 31
        // as expressId.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(page, 1010, Activity.RESULT_OK, new Intent().putExtra("isOrigin", address));
    }

    @After
    public void tearDown() {
        GroupSession.close();
    }

    @Test
    public void withoutAnAddressTheOrderIsRefused() throws Exception {
        GroupOrderSureDetailActivity page = open();
        // Without an address the tap only shows a toast, and no order reaches the store.
        GroupSession.tap(page.findViewById(R.id.tvPayNow));
        assertEquals("请添加收货地址", GroupSession.toast());
        assertTrue(store.orders.isEmpty());
    }

    @Test
    public void paidFromTheBalanceItJoinsTheGroup() throws Exception {
        GroupOrderSureDetailActivity page = open();
        // Waits for ivCheck to be visible before clicking it to choose balance payment.
        GroupSession.until(() -> page.findViewById(R.id.ivCheck).getVisibility() == View.VISIBLE);
        pickAddress(page);
        page.findViewById(R.id.ivCheck).performClick();
        GroupSession.tap(page.findViewById(R.id.tvPayNow));
        // Waits for the pay dialog with its pay_dialog_1 key to be showing.
        GroupSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_1) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Six taps enter the six-digit password 111111.
        for (int i = 0; i < 6; i++) pay.findViewById(R.id.pay_dialog_1).performClick();

        // Both the stored order and the page finishing are awaited, since neither alone shows the
        // payment is done.
        GroupSession.until(() -> !store.orders.isEmpty() && page.isFinishing());
        assertEquals(1, store.orders.size());
        JsonObject order = store.orders.values().iterator().next();
        // The order stored by a balance payment has orderStatus 2 and the picked address id as
        // expressId.
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertEquals("31", order.get("expressId").getAsString());
        // 10000 less the 990 paid leaves 9010.
        assertEquals("9010", account.get("account").getAsString());
    }

    /** Paid through an outside app that answers no payment, the order waits for it: its detail offers paying, not logistics. */
    @Test
    public void anOrderLeftUnpaidWaitsForItsPayment() throws Exception {
        GroupOrderSureDetailActivity page = open();
        GroupSession.until(() -> page.findViewById(R.id.ivAliCheck).getVisibility() == View.VISIBLE);
        pickAddress(page);
        // ivAliCheck selects the outside-app payment instead of the balance.
        page.findViewById(R.id.ivAliCheck).performClick();
        GroupSession.routeFromThisApp();
        GroupSession.tap(page.findViewById(R.id.tvPayNow));

        // After the tap, the order detail screen is caught from GroupSession.started and opened.
        GroupOrderDetailActivity detail = GroupSession.open(GroupOrderDetailActivity.class, GroupSession.started(GroupOrderDetailActivity.class));
        View root = detail.getWindow().getDecorView();
        // 待付款 marks the order as still unpaid.
        GroupSession.until(() -> GroupSession.texts(root).contains("待付款"));
        assertEquals(1, store.orders.size());
        // The order exists but the balance is untouched at 10000.
        assertEquals("10000", account.get("account").getAsString());
        // Visibility shows the payment section, while the logistics button tvOrderWl stays GONE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.clpay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvOrderWl).getVisibility());
    }
}
