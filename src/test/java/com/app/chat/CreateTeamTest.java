/*
 * Runs team creation across two services: the HTTP backend from BackendStandIn.start(), where both
 * users are registered and alice holds a session cookie, and NimCloud, where the same ids are
 * registered, named and made friends. setUp fills both sides before the page is built. The test
 * ticks the one friend row, confirms through the title's right-hand text and waits for the page to
 * finish. It then checks the team on the IM service and in ChatTeamEndpoints' store under the same
 * team id.
 */
package com.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.app.chat.nim.DemoCache;
import com.app.chat.nim.contact.ContactHelper;
import com.app.chat.ui.CreateTeamFriendListActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;
import standin.backend.ChatTeamEndpoints;

/**
 * Alice picks her friend Bob on the "start a group chat" page and confirms: the backend makes the
 * team with both of them on the IM service, named after its first members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CreateTeamTest {
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = BackendStandIn.start();
        // The last eight digits of System.nanoTime, zero-padded, vary the phone numbers per run:
        // 123456789012 gives 56789012, so alice registers as 13656789012 and bob as 13556789012.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        JsonObject a = BackendStandIn.state().register("136" + tail, "secret1");
        JsonObject b = BackendStandIn.state().register("135" + tail, "secret2");
        alice = a.get("userId").getAsString();
        bob = b.get("userId").getAsString();
        String session = BackendStandIn.state().openSession(alice);
        // The session cookie is saved for the backend's base URL with Path=/, which covers every
        // endpoint path, before RetrofitUtil is initialised, so the page's requests can go as
        // alice.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + session + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(alice);
        me.setNickName("Alice");
        BaseInfo.getInstance().setUserInfo(me);
        AppSettingEntity settings = new AppSettingEntity();
        settings.setDefaultHeadPic("");
        BaseInfo.getInstance().setAppSettingInfo(settings);

        NimCloud.reset();
        // The backend's generated user ids double as IM account ids, so a team on the IM service
        // and its backend record refer to the same people.
        NimCloud.registerAccount(alice, "ta");
        NimCloud.registerAccount(bob, "tb");
        NimCloud.updateUser(alice, "Alice", null);
        NimCloud.updateUser(bob, "Bob", null);
        NimCloud.makeFriends(alice, bob);
        NIMClient.init(context, new LoginInfo(alice, "ta"), null);
        NimUIKit.init(context, new UIKitOptions());
        ContactHelper.init();
        DemoCache.setContext(context);
        DemoCache.setAccount(alice);
        // Grants WRITE_EXTERNAL_STORAGE to the application, so permission checks on this path find
        // it granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        NimCloud.reset();
    }

    /**
     * Same polling as the other chat tests, but allowing 15 s before the AssertionError.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    @Test
    public void pickingAFriendAndConfirmingCreatesTheTeam() throws Exception {
        CreateTeamFriendListActivity page = Robolectric.buildActivity(CreateTeamFriendListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ListView list = page.findViewById(R.id.mList);
        View bobRow = null;
        // Index i is both the child and the adapter position, which holds because a fresh layout
        // starts at position 0; rows whose item is not a ContactItem are skipped, and if none is
        // found bobRow stays null and the click throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ContactItem) bobRow = list.getChildAt(i);
        }
        bobRow.performClick();
        ShadowLooper.idleMainLooper();
        // The title's right text ends with the number of ticked friends in brackets, so one tick
        // gives " (1)".
        assertTrue(page.mTvTitleRight.getText().toString().endsWith(" (1)"));

        page.mTvTitleRight.performClick();
        until(page::isFinishing);

        List<Team> teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
        assertEquals(1, teams.size());
        Team team = teams.get(0);
        // The name joins the members' names with a comma, creator first: Alice, then Bob.
        assertEquals("Alice,Bob", team.getName());
        assertEquals(alice, team.getCreator());
        // A non-null member record shows bob was actually added to the team.
        assertFalse(NIMClient.getService(TeamService.class).queryTeamMemberBlock(team.getId(), bob) == null);
        // The backend's record under the same IM team id holds the same name.
        assertEquals("Alice,Bob", ChatTeamEndpoints.store(BackendStandIn.state()).teams.get(team.getId()).get("tname").getAsString());
    }
}
