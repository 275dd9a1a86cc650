/*
 * Checks the team management page's links switch for the team's owner and for a plain member, with
 * the page reached through its route as the app reaches it. setUp registers both users on
 * BackendStandIn, creates a team on NimCloud holding both, and resets the router. openAs signs the
 * user in with a session cookie and builds the started page. loaded waits for the team's settings
 * to arrive before any tap, and linkStatus reads the backend's record so each test can check what
 * was stored.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.ui.GroupManagementActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.widget.UISwitchButton;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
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

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;
import standin.backend.ChatTeamEndpoints;

/**
 * Team management, opened by its route as the team's profile opens it (the team under "mAccount"):
 * the owner turns the team's links on; a plain member's same tap is refused by the backend and the
 * page shows the team's setting unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamManagementTest {
    private String owner;
    private String member;
    private String tid;
    private String base;
    private ActivityController<GroupManagementActivity> page;

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // The last eight digits of the clock, zero-padded, vary the registered phone numbers
        // between runs.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        JsonObject a = BackendStandIn.state().register("136" + tail, "secret1");
        JsonObject b = BackendStandIn.state().register("135" + tail, "secret2");
        owner = a.get("userId").getAsString();
        member = b.get("userId").getAsString();
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(member, "tb");
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
        // The router is set up again on each test's application before navigation.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Only a page that was opened is closed; the IM state is cleared either way.
        if (page != null) page.pause().stop().destroy();
        NimCloud.reset();
    }

    private UISwitchButton openAs(String userId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The session cookie is stored under the backend's URL, so the page's requests carry this
        // user's session.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        ARouter.getInstance().build("/chat/GroupManagementActivity").withString("mAccount", tid).navigation();
        // Robolectric only records the start, so the recorded intent is read back and the activity
        // is built from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupManagementActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(GroupManagementActivity.class, started).setup();
        // The team id passed under "mAccount" reached the page's field.
        assertEquals(tid, page.get().mAccount);
        return page.get().findViewById(R.id.mSwitchLink);
    }

    /** The page shows the team's settings (its counts are empty until then). */
    private void loaded() throws Exception {
        TextView links = page.get().findViewById(R.id.mTvLinkNum);
        // A "0" link count shows the settings have loaded; a tap before that could be overwritten
        // when they arrive.
        until(() -> "0".equals(links.getText().toString()));
    }

    private int linkStatus() {
        JsonObject team = ChatTeamEndpoints.store(BackendStandIn.state()).teams.get(tid);
        // Gives 0 when the team has no record yet or no "linkStatus" field, which is the state
        // before any change.
        return team == null || !team.has("linkStatus") ? 0 : team.get("linkStatus").getAsInt();
    }

    @Test
    public void ownerTurnsTheTeamsLinksOn() throws Exception {
        UISwitchButton links = openAs(owner);
        loaded();
        links.performClick();
        // The backend stores the change first, then the switch shows it on.
        until(() -> linkStatus() == 1);
        until(links::isOn);
    }

    @Test
    public void plainMembersChangeIsRefused() throws Exception {
        UISwitchButton links = openAs(member);
        loaded();
        links.performClick();
        // The switch turns on locally at once, before the backend's answer.
        assertTrue(links.isOn());
        // the page reloads the team's settings after the refusal
        until(() -> !links.isOn());
        // The backend kept the team's setting at 0.
        assertEquals(0, linkStatus());
        assertFalse(links.isOn());
    }
}
