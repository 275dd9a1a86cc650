/*
 * Seeds a logged-in user's balance and four orders in the backend, opens MyEarningsActivity and
 * waits for the figures it shows. Only the user's own orders with status "1" are expected to
 * count: 250 + 750 = 1000, shown as ¥10.00, while the failed JD order and the other user's order
 * add nothing.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.app.mine.ui.MyEarningsActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.MineEndpoints;
import standin.backend.State;

/** My earnings: the balance and the day's earnings of the user's orders, per platform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class EarningsTest {

    /**
     * Runs after each test so the backend started by MineSession.login does not carry users or
     * orders into the next test.
     */
    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Adds one order for the given user to the shared orders list; id and order number are both
     * platform plus commission, so calls within one test use distinct pairs. The creation time is
     * the current time, so every order counts as today's and as this month's.
     */
    private static void order(String userId, String plt, int comType, String commission, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("id", plt + commission);
        o.addProperty("orderSn", plt + commission);
        o.addProperty("userId", userId);
        o.addProperty("pltType", plt);
        o.addProperty("comType", comType);
        o.addProperty("userOwnerCommission", commission);
        o.addProperty("status", status);
        o.addProperty("orderCreateTime", State.now());
        MineEndpoints.store(BackendStandIn.state()).orders.add(o);
    }

    @Test
    public void todaysEarningsAreSummedFromTheOrdersAndTheBalanceShownInYuan() throws Exception {
        JsonObject user = MineSession.login("13800000071", "Dee");
        String me = user.get("userId").getAsString();
        // The balance is stored in hundredths: 1250 is expected to show as 12.50 in tvBalance.
        MineEndpoints.store(BackendStandIn.state()).of(me).addProperty("account", "1250");
        order(me, "TAOBAO", 1, "250", "1");
        order(me, "PDD", 2, "750", "1");
        order(me, "JD", 1, "5000", "4");      // failed: earns nothing
        order("99999", "TAOBAO", 1, "900", "1"); // someone else's

        // setup() takes the activity through create, start and resume; the figures arrive
        // asynchronously, which is why the checks that follow wait with until().
        MyEarningsActivity a = Robolectric.buildActivity(MyEarningsActivity.class).setup().get();
        TextView money = a.findViewById(R.id.tvMoney);
        MineSession.until(() -> "¥10.00".contentEquals(money.getText()));
        // tvNum counts only the two qualifying orders; it is read after tvMoney has updated, so
        // both come from the same answer.
        assertEquals("2", ((TextView) a.findViewById(R.id.tvNum)).getText().toString());
        MineSession.until(() -> "12.50".contentEquals(((TextView) a.findViewById(R.id.tvBalance)).getText()));
        // this month's estimate: the same two orders
        MineSession.until(() -> "¥10.00".contentEquals(((TextView) a.findViewById(R.id.thisMonth)).getText()));
        // the first platform (Taobao) is selected: its self-bought commission
        assertEquals("¥2.50", ((TextView) a.findViewById(R.id.tvMoney1)).getText().toString());
    }
}
