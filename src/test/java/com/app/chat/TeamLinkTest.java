/*
 * Drives the team link and service pages end to end against BackendStandIn and NimCloud, reaching
 * each page the way a user does, through a tap on the team management page. setUp registers an
 * owner and a member, creates a team holding both, and fills the backend's stores with exactly two
 * links, two services and one bound service, so the row counts asserted below are fixed.
 * openFromManagement signs the chosen user in through a session cookie and walks from management
 * to the list page. The helpers rowOf, tapAction and teamLinks then read the list rows and the
 * backend's records as the tests tap.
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
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.ui.GroupLinkActivity;
import com.app.chat.ui.GroupManagementActivity;
import com.app.chat.ui.GroupServiceActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;
import standin.backend.ChatLinkEndpoints;
import standin.backend.ChatTeamEndpoints;

/**
 * A team's links and services, opened from team management as the owner or a member taps them:
 * the owner enables a link and the list shows it among the enabled ones; a plain member's is
 * refused; the search narrows the links by name and a tap opens one; the service list shows the
 * team's services above all services, and the owner binds one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamLinkTest {
    private String owner;
    private String member;
    private String tid;
    private String base;
    /**
     * Every controller a test opens is added here so tearDown can close each one, including the
     * management page kept open under the list page.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();
    /**
     * Kept so a test can pause and resume team management and check the count it reloads.
     */
    private ActivityController<GroupManagementActivity> management;

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // The last eight digits of the clock, zero-padded, vary the phone numbers and link ids
        // between runs: a remainder of 4521 gives "00004521" and the phone "13600004521".
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        member = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(member, "tb");
        // Both users are in the team, but only the owner created it, so the member has no right to
        // change the team's links or services.
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
        ChatLinkEndpoints.Store store = ChatLinkEndpoints.store(BackendStandIn.state());
        // Writes to the backend's stores are made under the state's lock, the same lock teamLinks
        // and the service test hold when they read them.
        synchronized (BackendStandIn.state()) {
            // the team's type has links and services
            JsonObject team = new JsonObject();
            team.addProperty("tid", tid);
            team.addProperty("teamTypeLinkStatus", 1);
            team.addProperty("teamTypeWaiterStatus", 1);
            ChatTeamEndpoints.store(BackendStandIn.state()).teams.put(tid, team);
            // the links and services any team may take are this test's own
            store.links.clear();
            store.services.clear();
            store.links.put("L1-" + tail, link("L1-" + tail, "Shoes outlet", "https://shop.example/shoes"));
            store.links.put("L2-" + tail, link("L2-" + tail, "Tea house", "https://shop.example/tea"));
            store.services.put("1", service(1, "Orders desk"));
            store.services.put("2", service(2, "Refunds desk"));
            // Service "1" is bound to the team, so "Orders desk" is listed in the team's own
            // section and "Refunds desk" is left for the owner to bind.
            store.teamServices.put(tid, new ArrayList<>(Collections.singletonList("1")));
        }
        // The router is destroyed and set up again on each test's application, so navigation
        // starts activities on the current one.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a link record whose name and URL the list shows and opens, keyed by the same id the
     * store uses.
     */
    private static JsonObject link(String id, String name, String url) {
        JsonObject link = new JsonObject();
        link.addProperty("id", id);
        link.addProperty("linkName", name);
        link.addProperty("linkUrl", url);
        return link;
    }

    /**
     * Builds a service record with a numeric id and the title that rowOf matches.
     */
    private static JsonObject service(int id, String title) {
        JsonObject service = new JsonObject();
        service.addProperty("id", id);
        service.addProperty("waiterTitle", title);
        return service;
    }

    @After
    public void tearDown() {
        // Pages are paused, stopped and destroyed in the order they were opened, then the IM state
        // is cleared for the next test.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
    }

    /** Team management as the user, then a tap on the row that opens the list page. */
    private <T extends Activity> T openFromManagement(String userId, int row, Class<T> type) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The session cookie is stored under the backend's URL, so requests made by the pages
        // carry this user's session.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        // Opens management the way the team profile does, with the team id under "mAccount";
        // Robolectric only records the start, so the intent is then read back and the activity is
        // built from it.
        ARouter.getInstance().build("/chat/GroupManagementActivity").withString("mAccount", tid).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        management = Robolectric.buildActivity(GroupManagementActivity.class, started).setup();
        pages.add(management);
        View rowView = management.get().findViewById(row);
        // The tap waits until the row's parent is visible, so it goes to a row the page is already
        // showing.
        until(() -> ((View) rowView.getParent()).getVisibility() == View.VISIBLE);
        rowView.performClick();
        Intent next = shadowOf(management.get()).getNextStartedActivity();
        // Checks that the tap started the expected page before building it from the same intent.
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, next).setup();
        pages.add(page);
        return page.get();
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.rvList);
    }

    /**
     * Returns the index of the first row whose link name or service title equals name, or -1 when
     * there is none.
     */
    private static int rowOf(RecyclerView list, String name) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Object row = data.get(i);
            // Any row that is not a link is treated as a service, so the lists passed in hold only
            // these two entity types.
            String text = row instanceof TeamLinkEntity ? ((TeamLinkEntity) row).getLinkName() : ((TeamServiceEntity) row).getWaiterTitle();
            if (name.equals(text)) return i;
        }
        return -1;
    }

    private static void tapAction(Activity page, int position) {
        RecyclerView list = list(page);
        // Laying out the window first lets the list bind its rows;
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        layout(page.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_action).performClick();
    }

    private List<String> teamLinks() {
        synchronized (BackendStandIn.state()) {
            // Returns a copy taken under the lock, and an empty list when the team has no enabled
            // links yet.
            return new ArrayList<>(ChatLinkEndpoints.store(BackendStandIn.state()).teamLinks.getOrDefault(tid, new ArrayList<>()));
        }
    }

    @Test
    public void ownerEnablesALinkAndTheListShowsIt() throws Exception {
        GroupLinkActivity page = openFromManagement(owner, R.id.ll_team_link, GroupLinkActivity.class);
        RecyclerView list = list(page);
        // The list fills from the backend after the page opens, so the test waits for a known link
        // before reading the rows.
        until(() -> rowOf(list, "Tea house") >= 0);
        List<TeamLinkEntity> rows = GroupLinkActivity.getLinkAdapter(page).getData();
        // nothing enabled: the choices' title, then both links
        assertEquals(3, rows.size());
        assertEquals(2, rows.get(0).getItemType());
        // Tapping the row's action as the owner asks the backend to enable "Tea house".
        tapAction(page, rowOf(list, "Tea house"));
        // The backend records the link first; the list then reloads, and an item type of 0 in the
        // first row shows the enabled section has appeared.
        until(() -> teamLinks().size() == 1);
        until(() -> GroupLinkActivity.getLinkAdapter(page).getData().get(0).getItemType() == 0);
        rows = GroupLinkActivity.getLinkAdapter(page).getData();
        // Four rows: the enabled section in rows 0 and 1 holds "Tea house", checked, and row 3
        // holds "Shoes outlet", still unchecked.
        assertEquals(4, rows.size());
        assertEquals("Tea house", rows.get(1).getLinkName());
        assertTrue(rows.get(1).isCheck());
        assertEquals("Shoes outlet", rows.get(3).getLinkName());
        assertFalse(rows.get(3).isCheck());
        // back on team management, its count of links
        management.pause().resume();
        TextView count = management.get().findViewById(R.id.mTvLinkNum);
        until(() -> "1".equals(count.getText().toString()));
    }

    @Test
    public void plainMembersLinkIsRefused() throws Exception {
        GroupLinkActivity page = openFromManagement(member, R.id.ll_team_link, GroupLinkActivity.class);
        RecyclerView list = list(page);
        until(() -> rowOf(list, "Tea house") >= 0);
        // The member sees the same list and action but the change is refused with the toast below.
        tapAction(page, rowOf(list, "Tea house"));
        until(() -> "无权修改".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was recorded for the team after the refusal.
        assertTrue(teamLinks().isEmpty());
    }

    @Test
    public void searchNarrowsTheLinksAndATapOpensOne() throws Exception {
        GroupLinkActivity page = openFromManagement(owner, R.id.ll_team_link, GroupLinkActivity.class);
        RecyclerView list = list(page);
        until(() -> rowOf(list, "Tea house") >= 0);
        EditText search = page.findViewById(R.id.et_search);
        // Filtering happens at once on the text change, so the rows are read with no wait.
        search.setText("Tea");
        List<TeamLinkEntity> rows = GroupLinkActivity.getLinkAdapter(page).getData();
        // Two rows are left: the choices' title and "Tea house".
        assertEquals(2, rows.size());
        assertEquals(-1, rowOf(list, "Shoes outlet"));
        layout(page.getWindow().getDecorView());
        // A tap on the row itself, not on its action, opens the link in WebViewActivity with its
        // URL under "URL_KEY".
        list.findViewHolderForAdapterPosition(rowOf(list, "Tea house")).itemView.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://shop.example/tea", opened.getStringExtra("URL_KEY"));
        // an empty search lists them all again
        search.setText("");
        until(() -> rowOf(list, "Shoes outlet") >= 0);
    }

    @Test
    public void aShorterSearchBringsBackWhatItMatches() throws Exception {
        GroupLinkActivity page = openFromManagement(owner, R.id.ll_team_link, GroupLinkActivity.class);
        until(() -> rowOf(list(page), "Shoes outlet") >= 0);
        EditText search = page.findViewById(R.id.et_search);
        // "ea" is found in "Tea house" but not in "Shoes outlet", so only the tea link stays.
        search.setText("ea");
        assertEquals(-1, rowOf(list(page), "Shoes outlet"));
        // "e" is found in both names, so the shoe link comes back; the shorter text filters the
        // full list again, not the rows left by "ea".
        search.setText("e");
        assertTrue(rowOf(list(page), "Shoes outlet") >= 0);
    }

    @Test
    public void serviceListShowsTheTeamsAboveAllAndOwnerBindsOne() throws Exception {
        GroupServiceActivity page = openFromManagement(owner, R.id.ll_team_service, GroupServiceActivity.class);
        RecyclerView list = list(page);
        until(() -> rowOf(list, "Refunds desk") >= 0);
        // The same adapter list holds title rows and service rows, so its rows are cast to
        // TeamServiceEntity one by one.
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // the team's title, its service, all services' title, both services
        assertEquals(5, rows.size());
        TeamServiceEntity bound = (TeamServiceEntity) rows.get(1);
        // The item types 0, 1 and 2 mark the team's title, a bound service and the title over all
        // services.
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(((TeamServiceEntity) rows.get(0)).getItemType(), bound.getItemType(), ((TeamServiceEntity) rows.get(2)).getItemType()));
        assertEquals("Orders desk", bound.getWaiterTitle());
        // In the list of all services, row 3 ("Orders desk") is checked as already bound and row 4
        // is not.
        assertTrue(((TeamServiceEntity) rows.get(3)).isCheck());
        assertFalse(((TeamServiceEntity) rows.get(4)).isCheck());
        // Binding row 4 makes two bound services, after which the list reloads to six rows: two
        // titles, two bound services and both services again.
        tapAction(page, 4);
        until(() -> {
            synchronized (BackendStandIn.state()) {
                return ChatLinkEndpoints.store(BackendStandIn.state()).teamServices.get(tid).size() == 2;
            }
        });
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 6);
    }

    @Test
    public void plainMembersServiceIsRefusedAndNotReloadedAsBound() throws Exception {
        GroupServiceActivity page = openFromManagement(member, R.id.ll_team_service, GroupServiceActivity.class);
        RecyclerView list = list(page);
        until(() -> rowOf(list, "Refunds desk") >= 0);
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // A member's tap on row 4 is refused with the toast below.
        tapAction(page, 4);
        until(() -> "无权修改".equals(ShadowToast.getTextOfLatestToast()));
        // About a second of sleeps and idling the main looper gives any reload time to arrive
        // before the check below.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // no reload of the list, as after a bound service
        assertTrue(shown == ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }
}
