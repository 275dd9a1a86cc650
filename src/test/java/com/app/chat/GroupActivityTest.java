/*
 * Opens GroupActivityActivity for a team owned by a freshly registered user and checks its rows,
 * the intents each row starts and the owner-active switch. setUp registers an owner and a member
 * on the backend and mirrors them as NimCloud accounts in a new advanced team. It then puts a team
 * record into ChatTeamEndpoints' store and logs the owner in three ways: a SESSION cookie saved
 * for RetrofitUtil, the BaseInfo user and the IM client. openPage starts the page from a plain
 * host activity and waits for the adapter to fill. Every controller it builds goes into pages, so
 * tearDown can destroy them and then clear NimCloud and the user.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.layout;
import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.chat.entity.TeamManActItemEntity;
import com.app.chat.nim.DemoCache;
import com.app.chat.ui.GroupActivityActivity;
import com.app.chat.ui.TeamComsCopListActivity;
import com.app.chat.ui.TeamPTClockActManagerListActivity;
import com.app.chat.ui.TeamPinActManagerListActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.widget.UISwitchButton;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;
import standin.backend.ChatTeamEndpoints;

/**
 * The team's activity page as the team's profile opens it for the owner: the rows that the team's
 * info offers, each tap opening that activity's management list for the team; the owner-active
 * switch saved on the backend and shown again on reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String base;
    private String owner;
    /**
     * Team id returned by NimCloud; the backend record, the page's start call and the expected
     * intent extras all use it.
     */
    private String tid;
    /**
     * Every controller opened by openPage, hosts included, ended by tearDown in the order they
     * were opened.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // nanoTime modulo 100000000, zero-padded to eight digits. A remainder of 56789012 gives
        // "56789012" and the names "13656789012" and "13556789012", so repeated runs register
        // different accounts.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        String member = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(member, "tb");
        // The returned id keys the team record written below and is passed to the page.
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
        // The record is written while holding the state's lock, as every other access to the store
        // in these tests is.
        synchronized (BackendStandIn.state()) {
            // the team's type has sign-in, coupons, pins and clock-ins, but no red packet rain
            JsonObject team = new JsonObject();
            team.addProperty("tid", tid);
            team.addProperty("teamTypeSignStatus", 1);
            // teamOwnerActiveStatus starts at 0, which the switch test expects to show as off and
            // later reads back as 1.
            team.addProperty("teamOwnerActiveStatus", 0);
            team.addProperty("teamTypeRedPackStatus", -1);
            team.addProperty("couponTaskStatus", 1);
            team.addProperty("couponTaskShow", 1);
            team.addProperty("teamTypeGroupStatus", 0);
            team.addProperty("teamTypeClockStatus", 0);
            ChatTeamEndpoints.store(BackendStandIn.state()).teams.put(tid, team);
        }
        // The owner's backend session is saved under the backend's base URL with path /, so the
        // cookie matches every request to that backend.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(owner) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(owner);
        BaseInfo.getInstance().setUserInfo(me);
        NIMClient.init(context, new com.netease.nimlib.sdk.auth.LoginInfo(owner, "ta"), null);
        NimUIKit.init(context, new UIKitOptions());
        DemoCache.setContext(context);
        DemoCache.setAccount(owner);
    }

    @After
    public void tearDown() {
        // Each page is paused, stopped and destroyed so none outlives the test, before NimCloud
        // and the user are cleared for the next one.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
        BaseInfo.getInstance().setUserInfo(null);
    }

    /** The page as GroupProfileDetailActivity starts it, once the team's rows are shown. */
    private GroupActivityActivity openPage() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        pages.add(host);
        // start fires an intent from the host, and the recorded intent builds the page, so its
        // extras come from start and not from the test.
        GroupActivityActivity.start(host.get(), tid);
        ActivityController<GroupActivityActivity> page = Robolectric.buildActivity(GroupActivityActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        pages.add(page);
        // The adapter fills after setup returns, so the page is handed back only once it holds
        // rows.
        until(() -> !page.get().adapter.getData().isEmpty());
        return page.get();
    }

    /**
     * Clicks the row whose type_id equals type and returns the intent that the click started.
     */
    private static Intent tapRow(GroupActivityActivity page, int type) {
        List<TeamManActItemEntity> rows = page.adapter.getData();
        int position = -1;
        // The last matching row wins. With no match, position stays -1, the holder lookup returns
        // null and the click throws.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getType_id() == type) position = i;
        RecyclerView list = page.findViewById(R.id.rv_team_acts);
        // Layout makes the RecyclerView create holders; without it the lookup below would find
        // none.
        layout(page.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void ownerSeesTheTeamsActivitiesAndEachRowOpensItsManagementList() throws Exception {
        GroupActivityActivity page = openPage();
        List<Integer> types = new ArrayList<>();
        for (TeamManActItemEntity row : page.adapter.getData()) types.add(row.getType_id());
        // The record above yields exactly types 1, 3, 4 and 5, in that order.
        assertEquals(java.util.Arrays.asList(1, 3, 4, 5), types);
        // The red-pack status view stays hidden for this team.
        assertEquals(View.GONE, page.findViewById(R.id.tv_red_pack_status).getVisibility());
        layout(page.getWindow().getDecorView());
        TextView couponStatus = ((RecyclerView) page.findViewById(R.id.rv_team_acts))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_act_status);
        assertEquals("已开启", couponStatus.getText().toString());

        // The type-3 row starts TeamComsCopListActivity with the team id, and with both editable
        // and showIcon set to true.
        Intent coupons = tapRow(page, 3);
        assertEquals(TeamComsCopListActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(tid, coupons.getStringExtra(TeamComsCopListActivity.Companion.getTid_key()));
        assertTrue(coupons.getBooleanExtra(TeamComsCopListActivity.Companion.getEditable_key(), false));
        assertTrue(coupons.getBooleanExtra(TeamComsCopListActivity.Companion.getShowIcon_key(), false));

        Intent pins = tapRow(page, 4);
        assertEquals(TeamPinActManagerListActivity.class.getName(), pins.getComponent().getClassName());
        assertEquals(tid, pins.getStringExtra(TeamPinActManagerListActivity.Companion.getTeam_id_key()));
        assertTrue(pins.getBooleanExtra(TeamPinActManagerListActivity.Companion.getEditable_key(), false));
        // For the type-4 row, showIcon must be false. The default true is passed, so an absent
        // extra also fails the check.
        assertFalse(pins.getBooleanExtra(TeamPinActManagerListActivity.Companion.getShowIcon_key(), true));

        Intent clocks = tapRow(page, 5);
        assertEquals(TeamPTClockActManagerListActivity.class.getName(), clocks.getComponent().getClassName());
        assertEquals(tid, clocks.getStringExtra(TeamPTClockActManagerListActivity.Companion.getTeam_id_key()));
        // The type-5 row starts the clock-in list with the team id and editable set.
        assertTrue(clocks.getBooleanExtra(TeamPTClockActManagerListActivity.Companion.getEditable_key(), false));
    }

    @Test
    public void ownerActiveSwitchIsSavedAndShownAfterReload() throws Exception {
        GroupActivityActivity page = openPage();
        UISwitchButton active = page.findViewById(R.id.switch_owner_active);
        // The owner-active row becomes visible only after loading; the switch starts off, matching
        // the record's status 0.
        until(() -> page.findViewById(R.id.ll_owner_active).getVisibility() == View.VISIBLE);
        assertFalse(active.isOn());

        page.findViewById(R.id.ll_owner_active).performClick();
        // Tapping the row turns the switch on once the update has gone through, and the backend
        // record then reads 1.
        until(active::isOn);
        synchronized (BackendStandIn.state()) {
            assertEquals(1, ChatTeamEndpoints.store(BackendStandIn.state()).teams.get(tid).get("teamOwnerActiveStatus").getAsInt());
        }
        // The adapter's first row carries the same status 1.
        assertEquals(1, page.adapter.getData().get(0).getStatus());

        // A second page opened the same way shows the switch on, so the state comes from the
        // backend and not from the first page.
        GroupActivityActivity again = openPage();
        until(() -> ((UISwitchButton) again.findViewById(R.id.switch_owner_active)).isOn());
    }
}
