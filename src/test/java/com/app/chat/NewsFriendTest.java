/*
 * Sets up a pending friend request and answers it from alice's new-friends page. setUp registers
 * both users on the backend and gives alice a session cookie. On NimCloud it logs in as bob to
 * send the request, then switches the login to alice, so the request reaches her as an incoming
 * one while the two stay strangers. Each test builds the page and answers through its single row.
 * It waits with ChatTestSupport.until for the result label, and on agree for the IM friendship,
 * then reads what the backend kept under alice's id in ChatEndpoints' friendApplies.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.chat.nim.DemoCache;
import com.app.chat.ui.NewsFriendActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;
import standin.backend.ChatEndpoints;

/**
 * Bob asks alice to be friends; alice's new-friends page lists his request with agree and reject:
 * agreeing makes them friends (and the backend keeps her answer), refusing does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class NewsFriendTest {
    private Context context;
    private String alice;
    private String bob;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = BackendStandIn.start();
        // Eight digits from System.nanoTime vary the numbers per run: 123456789012 gives 56789012,
        // so alice is 13456789012 and bob 13356789012.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        alice = BackendStandIn.state().register("134" + tail, "secret1").get("userId").getAsString();
        JsonObject b = BackendStandIn.state().register("133" + tail, "secret2");
        bob = b.get("userId").getAsString();
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(alice) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);

        NimCloud.reset();
        NimCloud.registerAccount(alice, "ta");
        NimCloud.registerAccount(bob, "tb");
        NimCloud.updateUser(bob, "Bob", null);
        // bob logs in first because addFriend sends as the logged-in account; VERIFY_REQUEST makes
        // it a request alice must answer rather than an immediate friendship, and its text is what
        // her row shows.
        NIMClient.init(context, new LoginInfo(bob, "tb"), null);
        NimUIKit.init(context, new UIKitOptions());
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.VERIFY_REQUEST, "我是Bob"));
        // After the logout, alice is the account that both the page and DemoCache see.
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo(alice, "ta"));
        DemoCache.setContext(context);
        DemoCache.setAccount(alice);
    }

    @After
    public void tearDown() {
        NimCloud.reset();
    }

    /**
     * Lays the window out and looks the row up again on every call, since the list may rebind
     * after an answer; inside an until condition a failed assertion here ends the wait at once
     * instead of being retried.
     */
    private static View row(NewsFriendActivity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ListView list = page.findViewById(R.id.listView);
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void agreeingMakesThemFriends() throws Exception {
        NewsFriendActivity page = Robolectric.buildActivity(NewsFriendActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View row = row(page);
        assertEquals("Bob", text(row, R.id.tv_system_from));
        assertEquals("我是Bob", text(row, R.id.tv_system_content));
        row.findViewById(R.id.tv_system_agree).performClick();
        // The friendship is awaited on the IM service first, then the row's label.
        until(() -> NIMClient.getService(FriendService.class).isMyFriend(bob));
        until(() -> row(page).findViewById(R.id.tv_system_result).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.chat_system_passed), text(row(page), R.id.tv_system_result));
        // After agreeing, the first entry under alice in friendApplies holds type 3.
        assertEquals("3", ChatEndpoints.store(BackendStandIn.state()).friendApplies.get(alice).get(0)
                .getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void refusingLeavesThemStrangers() throws Exception {
        NewsFriendActivity page = Robolectric.buildActivity(NewsFriendActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        row(page).findViewById(R.id.tv_system_reject).performClick();
        until(() -> row(page).findViewById(R.id.tv_system_result).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.chat_system_declined), text(row(page), R.id.tv_system_result));
        // Rejecting leaves them strangers on the IM service, while the backend still keeps an
        // application entry under alice.
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend(bob));
        assertTrue(ChatEndpoints.store(BackendStandIn.state()).friendApplies.containsKey(alice));
    }
}
