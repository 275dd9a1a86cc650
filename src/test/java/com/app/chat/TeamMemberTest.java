/*
 * Runs the team member pages as the team's owner and as a plain member against BackendStandIn and
 * NimCloud: removing a member, muting one for a picked time and lifting it, and refused attempts.
 * setUp registers three users, gives them display names and creates a team of the owner with bob
 * and carol. Each test first calls loginAs, which sets the session cookie, the user in BaseInfo,
 * the IM client and the UI kit for one user, then opens pages with open or openInfo. Checks read
 * the team's members straight from NimCloud or through cloudMember.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.layout;
import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.chat.entity.LabelEntity;
import com.app.chat.nim.DemoCache;
import com.app.chat.ui.TeamMemberInfoActivity;
import com.app.chat.ui.TeamMemberListActivity;
import com.app.chat.ui.TeamMemberMuteActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;

/**
 * A team's members on the IM stand-in: the owner removes a member from the member list's info
 * page, mutes a member through the mute time page and lifts it; a plain member's removal is
 * refused and the team keeps the member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamMemberTest {
    private String owner;
    private String bob;
    private String carol;
    private String tid;
    private String base;
    /**
     * Every controller opened is added here so tearDown can close each one.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // The last eight digits of the clock, zero-padded, vary the registered phone numbers
        // between runs.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        bob = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        carol = BackendStandIn.state().register("137" + tail, "secret3").get("userId").getAsString();
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(bob, "tb");
        NimCloud.registerAccount(carol, "tc");
        NimCloud.updateUser(owner, "Owner", null);
        NimCloud.updateUser(bob, "Bob", null);
        NimCloud.updateUser(carol, "Carol", null);
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Arrays.asList(bob, carol));
        // App settings are put in BaseInfo before any page opens.
        AppSettingEntity settings = new AppSettingEntity();
        settings.setDefaultHeadPic("");
        BaseInfo.getInstance().setAppSettingInfo(settings);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
    }

    private void loginAs(String userId, String token) {
        Context context = RuntimeEnvironment.getApplication();
        new SharedPrefsCookiePersistor(context).saveAll(java.util.Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(userId);
        BaseInfo.getInstance().setUserInfo(me);
        // The IM client is set up with the account and token registered on NimCloud, then the UI
        // kit, whose team provider cloudMember uses.
        NIMClient.init(context, new LoginInfo(userId, token), null);
        NimUIKit.init(context, new UIKitOptions());
        DemoCache.setContext(context);
        DemoCache.setAccount(userId);
    }

    /**
     * Builds the activity through create, start and resume, and keeps its controller for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    /** The member info page as the app opens it (TeamMemberInfoActivity.start), loaded. */
    private TeamMemberInfoActivity openInfo(Intent started) throws Exception {
        assertEquals(TeamMemberInfoActivity.class.getName(), started.getComponent().getClassName());
        TeamMemberInfoActivity info = open(TeamMemberInfoActivity.class, started);
        // The page loads the member asynchronously; a non-null member means it can be tapped.
        until(() -> info.member != null);
        return info;
    }

    private Intent startedBy(Runnable tap) {
        tap.run();
        // Robolectric only records activities that are started, so the tap's started intent is
        // read back from the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private TeamMember cloudMember(String account) throws Exception {
        AtomicReference<TeamMember> found = new AtomicReference<>();
        // The fetch answers through a callback; the test waits until it has a member, and each
        // call fetches it again.
        NimUIKit.getTeamProvider().fetchTeamMember(tid, account, (ok, member, code) -> found.set(member));
        until(() -> found.get() != null);
        return found.get();
    }

    @Test
    public void ownerRemovesAMemberFromTheMemberList() throws Exception {
        loginAs(owner, "ta");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamMemberListActivity.class);
        intent.putExtra("KEY_TEAM_ID", tid);
        // The list is opened with "KEY_TYPE" 1, and the member rows searched below have item type
        // 1.
        intent.putExtra("KEY_TYPE", 1);
        TeamMemberListActivity list = open(TeamMemberListActivity.class, intent);
        AtomicReference<Integer> row = new AtomicReference<>(-1);
        until(() -> {
            for (int i = 0; i < list.adapter.getData().size(); i++) {
                LabelEntity entity = list.adapter.getData().get(i);
                // The whole list is scanned, so if bob matched more than once his last row would
                // be kept.
                if (entity.getItemType() == 1 && bob.equals(entity.getTeamMember().getAccount())) row.set(i);
            }
            return row.get() >= 0;
        });
        final int bobRow = row.get();
        // Laying out the window lets the list bind bob's row before it is clicked.
        layout(list.getWindow().getDecorView());
        RecyclerView rows = list.rvList;
        TeamMemberInfoActivity info = openInfo(startedBy(() ->
                rows.findViewHolderForAdapterPosition(bobRow).itemView.performClick()));
        info.findViewById(R.id.fl_move_out).performClick();
        // Bob's member type becomes null once NimCloud has removed him, while carol stays a normal
        // member.
        until(() -> NimCloud.teamMemberType(tid, bob) == null);
        assertEquals(TeamMemberType.Normal, NimCloud.teamMemberType(tid, carol));
    }

    @Test
    public void ownerMutesAMemberForThePickedTimeThenLiftsIt() throws Exception {
        loginAs(owner, "ta");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeamMemberInfoActivity.class);
        start.putExtra("KEY_ACCOUNT", bob);
        start.putExtra("KEY_TEAM_ID", tid);
        TeamMemberInfoActivity info = openInfo(start);
        Intent muteRequest = startedBy(() -> info.findViewById(R.id.ll_mute).performClick());
        TeamMemberMuteActivity mute = open(TeamMemberMuteActivity.class, muteRequest);
        layout(mute.getWindow().getDecorView());
        // Row 1 of the time list is the one whose result, checked below, is 30 minutes.
        mute.mList.findViewHolderForAdapterPosition(1).itemView.performClick();
        mute.findViewById(R.id.tv_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mute).getResultCode());
        assertEquals(30, shadowOf(mute).getResultIntent().getIntExtra("KEY_MINUTES", 0));
        // Robolectric does not deliver the result, so it is handed to the info page with the same
        // request intent.
        shadowOf(info).receiveResult(muteRequest, Activity.RESULT_OK, shadowOf(mute).getResultIntent());
        // The mute is checked on the cloud's member, then the page's label turns to the lift text.
        until(() -> cloudMember(bob).isMute());
        until(() -> info.mTvMute.getText().toString().equals(info.getString(R.string.lift_mute)));

        // With the member muted, the same row lifts the mute straight away with no time page.
        info.findViewById(R.id.ll_mute).performClick();
        until(() -> !cloudMember(bob).isMute());
        until(() -> info.mTvMute.getText().toString().equals(info.getString(R.string.mute_member)));
    }

    @Test
    public void plainMembersRemovalAndMuteAreRefused() throws Exception {
        loginAs(bob, "tb");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeamMemberInfoActivity.class);
        start.putExtra("KEY_ACCOUNT", carol);
        start.putExtra("KEY_TEAM_ID", tid);
        TeamMemberInfoActivity info = openInfo(start);
        // Bob, a normal member, tries to remove carol; the page shows a toast and stays open.
        info.findViewById(R.id.fl_move_out).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(TeamMemberType.Normal, NimCloud.teamMemberType(tid, carol));
        assertFalse(info.isFinishing());

        // The presenter's changeRole(10) is called directly and is expected to end with the mute
        // failure toast while carol stays unmuted.
        info.mPresenter.changeRole(10);
        until(() -> info.getString(R.string.set_mute_fail_plz_retry_later).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cloudMember(carol).isMute());
    }
}
