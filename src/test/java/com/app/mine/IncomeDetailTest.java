/*
 * Seeds the backend's order and reward stores for a logged-in user, opens the income detail page
 * and checks the totals it shows. The order helper builds one order from its arguments, stamps it
 * with the current time and appends it to the shared order list. Each call therefore adds to what
 * the page will read.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.mine.ui.MyIncomeDetActivity;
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
import standin.backend.MineEndpoints;
import standin.backend.MineIncomeEndpoints;
import standin.backend.State;

/** Income detail (the route /mine/MyEarningsActivity): the user's commission and rewards, in total and per platform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class IncomeDetailTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    private static void order(String userId, String plt, int comType, String commission, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("pltType", plt);
        o.addProperty("pltTypeName", plt);
        o.addProperty("comType", comType);
        o.addProperty("userOwnerCommission", commission);
        o.addProperty("status", status);
        o.addProperty("orderCreateTime", State.now());
        MineEndpoints.store(BackendStandIn.state()).orders.add(o);
    }

    @Test
    public void theUsersCommissionAndRewardsAreShownInTotalAndPerPlatform() throws Exception {
        String me = MineSession.login("13800000081", "Ann").get("userId").getAsString();
        // Worked numbers: the user's two earning orders carry 250 and 750, so the expected total
        // ¥10 is 1000 divided by 100. The failed order (5000) and the other user's order (900)
        // must not count, and neither does the 300 reward, which shows only on its own line as ¥3.
        order(me, "TAOBAO", 1, "250", "1");
        order(me, "PDD", 2, "750", "1");
        order(me, "JD", 1, "5000", "4");       // failed: earns nothing
        order("99999", "TAOBAO", 1, "900", "1"); // someone else's
        JsonObject reward = new JsonObject();
        reward.addProperty("reward", "300");
        reward.addProperty("status", 1);
        JsonArray rewards = new JsonArray();
        rewards.add(reward);
        MineIncomeEndpoints.store(BackendStandIn.state()).rewards.put(me, rewards);

        MyIncomeDetActivity a = Robolectric.buildActivity(MyIncomeDetActivity.class).setup().get();
        // The page loads asynchronously, so the test polls until the total appears before it reads
        // the breakdown lines.
        MineSession.until(() -> "¥10".contentEquals(((TextView) a.findViewById(R.id.tvIncome)).getText()));
        // comType 1 counts as own-purchase commission (250 gives ¥2.5) and comType 2 as team
        // commission (750 gives ¥7.5).
        assertEquals("自购佣金：¥2.5", ((TextView) a.findViewById(R.id.tvUserIncome)).getText().toString());
        assertEquals("团队佣金：¥7.5", ((TextView) a.findViewById(R.id.tvTeamIncome)).getText().toString());
        assertEquals("奖励：¥3", ((TextView) a.findViewById(R.id.tvReward)).getText().toString());
        // Two list rows are expected; the two counted orders are on two different platforms.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }
}
