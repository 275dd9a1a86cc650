/*
 * Drives the add-friend flow end to end under Robolectric, against a backend started by
 * BackendStandIn and reached through the app's Retrofit client, and an IM side held by NimCloud
 * and reached through NIMClient. setUp registers two fresh users on the backend and saves alice's
 * session as a cookie before Retrofit is initialised. It then adds both accounts on the IM side
 * and starts the client as alice. The first test switches users by logging out and in on the same
 * client, so each block of assertions reads whichever account is logged in. tearDown clears only
 * the IM side.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static com.app.chat.ChatTestSupport.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.chat.ui.AddFriendActivity;
import com.app.chat.ui.UserProfileActivity;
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
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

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
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;

/**
 * Alice finds bob by his phone number through the backend, sends him a friend request from his
 * card; bob, logged in on the IM service, sees it among his system messages and accepts; then
 * they are friends and alice's card of bob offers the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AddFriendTest {
    private String alice;
    private String bob;
    private String bobMobile;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = BackendStandIn.start();
        // The last eight or fewer digits of the nano clock give both users phone numbers fresh to
        // this run. %08d pads them, so a tail of 4321 gives 13900004321 for bob and 13800004321
        // for alice.
        String tail = String.valueOf(System.nanoTime() % 100000000L);
        bobMobile = "139" + String.format("%08d", Long.parseLong(tail));
        JsonObject a = BackendStandIn.state().register("138" + String.format("%08d", Long.parseLong(tail)), "secret1");
        JsonObject b = BackendStandIn.state().register(bobMobile, "secret2");
        // Bob is the name the search result is checked against below.
        b.addProperty("nickName", "Bob");
        alice = a.get("userId").getAsString();
        bob = b.get("userId").getAsString();
        // The session id is saved as a SESSION cookie for the backend's base url, so backend
        // requests through that cookie store can carry alice's session.
        String session = BackendStandIn.state().openSession(alice);
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + session + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);

        // The IM side is cleared before both accounts are added with tokens ta and tb, which every
        // login below must match.
        NimCloud.reset();
        NimCloud.registerAccount(alice, "ta");
        NimCloud.registerAccount(bob, "tb");
        NimCloud.updateUser(bob, "Bob", null);
        // The client starts logged in as alice, so the friend request from the card goes out from
        // her account.
        NIMClient.init(context, new LoginInfo(alice, "ta"), null);
        NimUIKit.init(context, new UIKitOptions());
    }

    @After
    public void tearDown() {
        NimCloud.reset();
    }

    /**
     * Opens a card for an account id and runs the activity through Robolectric's setup: create,
     * start, resume and visible.
     */
    private UserProfileActivity openCard(String account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("id", account);
        return Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    @Test
    public void searchByPhoneThenRequestAndAcceptMakesFriends() throws Exception {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class).putExtra("type", 1);
        AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class, search).setup().get();
        ((EditText) page.findViewById(R.id.mEtContent)).setText(bobMobile);
        page.findViewById(R.id.tv_search).performClick();
        RecyclerView results = page.findViewById(R.id.rcy_search_user_result);
        // The search answers asynchronously, so the test waits for exactly one bound result, then
        // lays out the window so getChildAt(0) has a row to read.
        until(() -> results.getAdapter().getItemCount() == 1);
        layout(page.getWindow().getDecorView());
        assertEquals("Bob", ((TextView) results.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        UserProfileActivity card = openCard(bob);
        TextView action = card.findViewById(R.id.tv_profile_action);
        // Before the request, bob's card offers 添加好友 as its action, since the two are not friends
        // yet.
        assertEquals("添加好友", action.getText().toString());
        action.performClick();
        // Runs the tasks the click posted to the main looper, so the request has gone out before
        // the account switch.
        ShadowLooper.idleMainLooper();

        // bob on the IM service
        NIMClient.getService(AuthService.class).logout();
        // As bob, the inbox must hold exactly one AddFriend message from alice, and he must not
        // yet count her as a friend, because a request alone does not make them friends.
        NIMClient.getService(AuthService.class).login(new LoginInfo(bob, "tb"));
        List<SystemMessage> inbox = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 10);
        assertEquals(1, inbox.size());
        assertEquals(SystemMessageType.AddFriend, inbox.get(0).getType());
        assertEquals(alice, inbox.get(0).getFromAccount());
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend(alice));
        // Bob accepts with true; idling the looper again lets posted work finish before alice logs
        // back in.
        NIMClient.getService(FriendService.class).ackAddFriendRequest(alice, true);
        ShadowLooper.idleMainLooper();

        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo(alice, "ta"));
        // Back as alice, the friendship shows from her side too, and a fresh card of bob offers
        // 发消息 in place of the add action.
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(bob));
        assertEquals("发消息", ((TextView) openCard(bob).findViewById(R.id.tv_profile_action)).getText().toString());
    }

    /**
     * Swapping bob's 139 prefix for 137 keeps his digits but gives a number neither user of this
     * run holds; 13900004321 becomes 13700004321.
     */
    @Test
    public void unknownKeywordShowsNoSuchUser() throws Exception {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class).putExtra("type", 1);
        AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class, search).setup().get();
        ((EditText) page.findViewById(R.id.mEtContent)).setText("137" + bobMobile.substring(3));
        page.findViewById(R.id.tv_search).performClick();
        TextView tips = page.findViewById(R.id.mTvFailTips);
        // The failure tip is filled asynchronously, so the test waits until it has text, then
        // checks that it shows the no-such-user message while the result list is hidden.
        until(() -> tips.getText().length() > 0);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(page.getString(R.string.user_no_exit_plz_check), tips.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.rcy_search_user_result).getVisibility());
    }
}
