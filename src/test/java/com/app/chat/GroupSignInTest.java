/*
 * Walks the team owner from the team activity page into the sign-in page and checks what the page
 * shows before and after signing. setUp registers an owner and a member, creates an advanced team,
 * writes the team's activity switches into the backend's team store, and logs the owner into the
 * backend, BaseInfo and the IM client. openSignIn opens the activity page from a plain host
 * activity, taps its first row and waits until the sign-in page has loaded its info; both tests
 * start from there. The first test reads the counters, the day cells and the backend's record of
 * signed days; the second follows the rules link to the rule page.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.layout;
import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.chat.entity.TeamManActItemEntity;
import com.app.chat.nim.DemoCache;
import com.app.chat.ui.GroupActivityActivity;
import com.app.chat.ui.GroupSignInActivity;
import com.app.chat.ui.GroupSignInRuleActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.http.RetrofitUtil;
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
import standin.backend.ChatSignEndpoints;
import standin.backend.ChatTeamEndpoints;

/**
 * The team's sign-in page as the team activity page's sign-in row opens it: a member signs in and
 * the page shows the days and the signed day; its rules text opens the rule page with the rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupSignInTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String owner;
    private String tid;
    /**
     * Every controller built in a test, closed in tearDown in the order added.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        String base = BackendStandIn.start();
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        String member = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(member, "tb");
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
        // Locked on the backend state object, as the later read of the sign store is too, so this
        // write does not interleave with other access to it.
        synchronized (BackendStandIn.state()) {
            // the team's type has sign-in only
            JsonObject team = new JsonObject();
            team.addProperty("tid", tid);
            // Sign-in is set to 1 and every other activity type to -1; the activity page's first
            // row must then be type 1, as openSignIn asserts.
            team.addProperty("teamTypeSignStatus", 1);
            team.addProperty("teamOwnerActiveStatus", 1);
            team.addProperty("teamTypeRedPackStatus", -1);
            team.addProperty("couponTaskStatus", -1);
            team.addProperty("teamTypeGroupStatus", -1);
            team.addProperty("teamTypeClockStatus", -1);
            // Keyed by the team id, so requests about this team find this record.
            ChatTeamEndpoints.store(BackendStandIn.state()).teams.put(tid, team);
        }
        // Only the owner gets a backend session; both tests act as the owner, who is also a team
        // member.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(owner) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(owner);
        BaseInfo.getInstance().setUserInfo(me);
        // the user levels, as the splash loads them: the recommended goods' prices are drawn with them
        UserLvEntity level = new UserLvEntity();
        level.setId(1);
        BaseInfo.getInstance().setUserLvlList(Collections.singletonList(level));
        // The IM client logs in as the owner with the token registered above.
        NIMClient.init(context, new com.netease.nimlib.sdk.auth.LoginInfo(owner, "ta"), null);
        NimUIKit.init(context, new UIKitOptions());
        DemoCache.setContext(context);
        DemoCache.setAccount(owner);
    }

    @After
    public void tearDown() {
        // Pages are closed in the order built, then the IM cloud is reset and the current user
        // cleared from the BaseInfo singleton so no later test inherits it.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
        BaseInfo.getInstance().setUserInfo(null);
    }

    /** The team activity page, then a tap on its sign-in row; the sign-in page once its info is shown. */
    private GroupSignInActivity openSignIn() throws Exception {
        // A bare Activity serves as the context for GroupActivityActivity.start, so the intent it
        // starts can be read back from its shadow and used to build the real page.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        pages.add(host);
        GroupActivityActivity.start(host.get(), tid);
        ActivityController<GroupActivityActivity> acts = Robolectric.buildActivity(GroupActivityActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        pages.add(acts);
        // The activity rows load asynchronously, so the test waits until the adapter holds data
        // before reading it.
        until(() -> !acts.get().adapter.getData().isEmpty());
        List<TeamManActItemEntity> rows = acts.get().adapter.getData();
        assertEquals(1, rows.get(0).getType_id());
        // Laid out first because a RecyclerView has no view holders before layout, and
        // findViewHolderForAdapterPosition would return null.
        layout(acts.get().getWindow().getDecorView());
        ((RecyclerView) acts.get().findViewById(R.id.rv_team_acts)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's tap only records the intent; the sign-in page is built from it to get the
        // extras the row set.
        Intent intent = shadowOf(acts.get()).getNextStartedActivity();
        assertEquals(GroupSignInActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GroupSignInActivity> page = Robolectric.buildActivity(GroupSignInActivity.class, intent).setup();
        pages.add(page);
        // Both tests read signInfo, so waiting for it here keeps them from seeing a page whose
        // info has not loaded.
        until(() -> page.get().signInfo != null);
        return page.get();
    }

    /**
     * Text of the TextView with the given id, as a String.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void memberSignsInAndThePageShowsTheSignedDay() throws Exception {
        GroupSignInActivity page = openSignIn();
        // Before signing, both day counters read "0", the gold reads "0.10", and the days list has
        // seven cells.
        assertEquals("0", text(page, R.id.tv_continuous_sign_in_day));
        assertEquals("0", text(page, R.id.tv_total_days));
        assertEquals("0.10", text(page, R.id.tv_sign_golds));
        assertEquals(7, page.daysAdapter.getData().size());

        // The title's right text is the sign-in button; after the tap the test waits until the
        // refreshed info reports today as signed, isActiveToday 1.
        page.findViewById(R.id.tv_title_right).performClick();
        until(() -> page.signInfo.getIsActiveToday() == 1);
        // Both counters move from 0 to 1 and the button switches to the signed label.
        assertEquals("1", text(page, R.id.tv_continuous_sign_in_day));
        assertEquals("1", text(page, R.id.tv_total_days));
        assertEquals("已签到", text(page, R.id.tv_title_right));
        // Laid out again so the rebound cells exist as views: the first now reads as signed, the
        // second still shows its day and "+0.20".
        layout(page.getWindow().getDecorView());
        RecyclerView days = page.findViewById(R.id.rv_days);
        assertEquals("已签", ((TextView) days.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("第2天 +0.20", ((TextView) days.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        // The backend keeps signed days per team and user under the key "tid/owner"; one day is
        // recorded for this one sign-in.
        synchronized (BackendStandIn.state()) {
            assertEquals(1, ChatSignEndpoints.store(BackendStandIn.state()).days.get(tid + "/" + owner).size());
        }
    }

    @Test
    public void rulesClickOpensTheRulePageWithTheTeamsRules() throws Exception {
        GroupSignInActivity page = openSignIn();
        // The rules text opens the rule page with the full rules description under "KEY_TEXT".
        page.findViewById(R.id.tv_activity_rules).performClick();
        Intent rules = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupSignInRuleActivity.class.getName(), rules.getComponent().getClassName());
        // The text passed equals what the sign-in info holds, and it mentions day 7 ("第7天").
        assertEquals(page.signInfo.getTeamAcitveDesc(), rules.getStringExtra("KEY_TEXT"));
        assertTrue(rules.getStringExtra("KEY_TEXT").contains("第7天"));
        // The rule page is also built from the intent, so an exception while it starts fails the
        // test; it goes into pages for tear-down.
        pages.add(Robolectric.buildActivity(GroupSignInRuleActivity.class, rules).setup());
    }
}
