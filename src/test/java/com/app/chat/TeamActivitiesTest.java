/*
 * Checks team activities through the app's Retrofit service and its pages against BackendStandIn.
 * setUp registers an owner and a member, sets the member's nickName to "Bob", and puts both in one
 * NimCloud team. as(userId) sets the session cookie, BaseInfo's user, the backend balance and the
 * pay password for one user. The order of the as calls therefore decides whom each later request
 * and page acts for. Every page built is added to pages. tearDown destroys those pages, clears
 * NimCloud and removes BaseInfo's user.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.chat.entity.ParmsCollect;
import com.app.chat.entity.TeamPTClockItemEntity;
import com.app.chat.ui.TeamPTClockActJoinListActivity;
import com.app.chat.ui.TeamPTClockUserDetActivity;
import com.app.chat.ui.fragment.TeamPinActUserListFragment;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.common.widget.PayDialog;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.ChatActEndpoints;
import standin.backend.MineEndpoints;

/**
 * A team's activities on the backend stand-in: the owner publishes a pin (group-buy cash) activity
 * that a member then sees in the team's list (a member's own is refused); the owner publishes a
 * clock-in activity, a member joins it from its page and the owner sees the join in the join list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamActivitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String base;
    private String owner;
    private String member;
    private String tid;
    /**
     * Every page controller built by a test goes here so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        // The object is kept so a nickName can be added to it; "Bob" is the text the owner's join
        // list is later expected to show.
        JsonObject b = BackendStandIn.state().register("135" + tail, "secret2");
        member = b.get("userId").getAsString();
        b.addProperty("nickName", "Bob");
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(member, "tb");
        // The team id is sent with every activity the tests publish.
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
        BaseInfo.getInstance().setUserInfo(null);
    }

    /** The session is the user's, and so is BaseInfo's user (with a funds password set). */
    private void as(String userId) {
        // Each call replaces the persisted cookie with a new session for userId and re-initialises
        // Retrofit with it.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(userId);
        me.setPayPassword("1");
        BaseInfo.getInstance().setUserInfo(me);
        // Resets the user's balance to "10000" on every call, so later balances are worked out
        // from that value. For example, the owner's pin with a total of 1000 leaves 10000 − 1000 =
        // "9000".
        JsonObject account = MineEndpoints.store(BackendStandIn.state()).of(userId);
        account.addProperty("account", "10000");
        // The backend pay password is the same "123456" that the publish parameters and the pay
        // dialog's callback pass.
        AccountEndpoints.setPayPassword(BackendStandIn.state(), userId, "123456");
    }

    /**
     * Searches the view tree depth-first and returns true as soon as any TextView shows exactly
     * text; it returns false for a tree with no match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Builds a pin activity for the current user's team, open from a past begin time until an end
     * time far ahead, then pays for it in the same request.
     */
    private BaseResponse<Object> publishPin(String name) {
        ParmsCollect.PinActAddNewParm pin = new ParmsCollect.PinActAddNewParm();
        pin.setTid(tid);
        pin.setName(name);
        pin.setIcon("http://127.0.0.1/pin.png");
        pin.setBeginTime("2020-01-01 00:00:00");
        pin.setEndTime("2099-01-01 00:00:00");
        pin.setMoney(100);
        pin.setTotalMoney(1000);
        pin.setTaskDesc("desc");
        // Given the same password the backend holds for the user, so the payment can go through.
        pin.randomAndEnPsdParm("123456");
        // blockingFirst waits for the first response, so the call returns only after the backend
        // has answered.
        return ChatApp.Companion.getInstance().getService().pinActAddNewAndPay(pin).blockingFirst();
    }

    @Test
    public void ownersPinActivityIsListedForTheTeamAndAMembersIsRefused() throws Exception {
        as(owner);
        assertTrue(publishPin("Pin sale").isOk());
        // The owner starts at 10000, and the pin's total money of 1000 is taken off, leaving
        // "9000".
        assertEquals("9000", MineEndpoints.store(BackendStandIn.state()).of(owner).get("account").getAsString());

        as(member);
        // The same request sent with the member's session must come back not OK.
        assertFalse(publishPin("Not mine").isOk());
        // A bare FragmentActivity hosts the list fragment, and commitNow attaches it synchronously
        // so its views exist at once.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        pages.add(host);
        Fragment list = TeamPinActUserListFragment.Companion.newInstance(tid);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        View root = host.get().findViewById(android.R.id.content);
        // The list loads asynchronously, so each poll lays the tree out again before searching it.
        until(() -> {
            ChatTestSupport.layout(root);
            return shows(root, "Pin sale");
        });
        // Checked only after "Pin sale" shows, so the list has loaded when the member's refused
        // pin is confirmed absent.
        assertFalse(shows(root, "Not mine"));
    }

    @Test
    public void membersJoinOfAClockInShowsInItsJoinList() throws Exception {
        as(owner);
        TeamPTClockItemEntity clock = new TeamPTClockItemEntity();
        clock.setTid(tid);
        clock.setName("Morning run");
        // The amounts are strings here, unlike the pin's numbers; the join below costs the apply
        // money of 100.
        clock.setTaskMoney("1000");
        clock.setApplyMoney("100");
        clock.setBeginTime("2020-01-01 00:00:00");
        clock.setEndTime("2099-01-01 00:00:00");
        clock.randomAndEnPsdParm("123456");
        assertTrue(ChatApp.Companion.getInstance().getService().createTeamPTClockAct(clock).blockingFirst().isOk());
        // Takes the first key of the clocks store as the new task's id, which relies on this clock
        // being the only one stored.
        String taskId = ChatActEndpoints.store(BackendStandIn.state()).clocks.keySet().iterator().next();

        as(member);
        ActivityController<TeamPTClockUserDetActivity> det = Robolectric.buildActivity(TeamPTClockUserDetActivity.class,
                new Intent(context, TeamPTClockUserDetActivity.class).putExtra(TeamPTClockUserDetActivity.task_id_key, taskId)).setup();
        pages.add(det);
        // Tapping the price opens the pay dialog; the poll below waits until a PayDialog fragment
        // exists and its callback has been set.
        det.get().findViewById(R.id.tv_pay_price).performClick();
        PayDialog[] pay = new PayDialog[1];
        until(() -> {
            for (Fragment f : det.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof PayDialog && ((PayDialog) f).callback != null) pay[0] = (PayDialog) f;
            }
            return pay[0] != null;
        });
        // Calling the callback directly with the password acts as if the member had typed it into
        // the dialog.
        pay[0].callback.onUpdate("123456");
        // Waits on the backend's join store rather than on the page, since the join is recorded by
        // the backend.
        until(() -> ChatActEndpoints.store(BackendStandIn.state()).joins.containsKey(taskId));
        // The member was reset to 10000 and paid the apply money of 100, leaving "9900".
        assertEquals("9900", MineEndpoints.store(BackendStandIn.state()).of(member).get("account").getAsString());

        // Switching back resets the owner's balance too; no balance is checked after this point.
        as(owner);
        ActivityController<TeamPTClockActJoinListActivity> joins = Robolectric.buildActivity(TeamPTClockActJoinListActivity.class,
                new Intent(context, TeamPTClockActJoinListActivity.class).putExtra(TeamPTClockActJoinListActivity.Companion.getTask_id_key(), taskId)).setup();
        pages.add(joins);
        View root = joins.get().getWindow().getDecorView();
        // The join list fills asynchronously; it is expected to show the member under the nickName
        // set in setUp.
        until(() -> {
            ChatTestSupport.layout(root);
            return shows(root, "Bob");
        });
    }
}
