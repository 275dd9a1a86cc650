/*
 * Seeds three rewards for the logged-in user into MineIncomeEndpoints, opens RewardDetailActivity
 * and waits until its list shows all of them, then reads the count row's items as label and value
 * pairs.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.app.mine.entity.RewardDetailItemEntity;
import com.app.mine.ui.RewardDetailActivity;
import com.app.mine.ui.adapter.RewardDetailItemAdapter;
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
import standin.backend.MineIncomeEndpoints;

/** Reward detail: the user's rewards listed, counted in all, valid and expired. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RewardDetailTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * One reward row: the sender's name, the time as epoch milliseconds in a string, type 2, the
     * amount in fen as a string, and a status.
     */
    private static JsonObject reward(String from, String fen, int status) {
        JsonObject r = new JsonObject();
        r.addProperty("user", from);
        r.addProperty("time", String.valueOf(System.currentTimeMillis()));
        r.addProperty("type", 2);
        r.addProperty("reward", fen);
        r.addProperty("status", status);
        return r;
    }

    @Test
    public void theUsersRewardsAreListedAndCounted() throws Exception {
        String me = MineSession.login("13800000082", "Bo").get("userId").getAsString();
        JsonArray rewards = new JsonArray();
        // Two rewards with status 1 and one with status 3, so the counts read 3 in all, 2 valid
        // and 1 expired.
        rewards.add(reward("Cy", "100", 1));
        rewards.add(reward("Di", "200", 1));
        rewards.add(reward("Ed", "300", 3));
        MineIncomeEndpoints.store(BackendStandIn.state()).rewards.put(me, rewards);

        RewardDetailActivity a = Robolectric.buildActivity(RewardDetailActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvList);
        // The counts are read only once the list holds all three rewards.
        MineSession.until(() -> list.getAdapter().getItemCount() == 3);
        RewardDetailItemAdapter items = (RewardDetailItemAdapter) ((RecyclerView) a.findViewById(R.id.rvItems)).getAdapter();
        StringBuilder counts = new StringBuilder();
        // Each item appends its label, its value and a space, so the expected string ends with a
        // space.
        for (RewardDetailItemEntity item : items.getData()) counts.append(item.getLabel()).append(item.getValue()).append(' ');
        assertEquals("全部3 有效2 已失效1 ", counts.toString());
    }
}
