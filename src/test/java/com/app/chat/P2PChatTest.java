/*
 * Exercises one-to-one chat end to end: setUp registers alice and bob with the backend, opens a
 * backend session for alice, registers both with the IM cloud and logs the IM client in as alice.
 * Tests open P2PChatActivity either with the "id" extra or from the friend's card, send through
 * the input bar, then switch the IM login to bob with loginAs to read his side through history.
 * The red packet tests seed alice's balance and funds password in the backend stores and check the
 * balance after sending; one of them moves the backend session to bob so he can open the packet.
 * Each chat page built goes into chats for tearDown to close.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static com.app.chat.ChatTestSupport.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.chat.nim.DemoCache;
import com.app.chat.nim.session.SessionHelper;
import com.app.chat.ui.P2PChatActivity;
import com.app.chat.ui.P2pProfileDetailActivity;
import com.app.chat.ui.RedEnvelopeActivity;
import com.app.chat.ui.SendRedEnvelopeActivity;
import com.app.chat.ui.ServerDetActivity;
import com.app.chat.ui.fragment.GetRedEnvelopeDialogFragment;
import com.app.chat.ui.UserProfileActivity;
import com.bribevex.tomato.login.AccountScreens;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.NimFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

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

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.ChatEndpoints;
import standin.backend.MineEndpoints;

import static org.robolectric.Shadows.shadowOf;

/**
 * One-to-one chat between alice and bob, opened from bob's card or with the route's "id" extra
 * (as the chat tab's row opens it): alice's text goes to bob through the IM service and bob's answer shows in her window;
 * to someone who is not a friend nothing is sent. A red packet is paid from alice's balance with
 * her funds password and lands in bob's chat as a red packet message, where bob opens it. A service
 * account's chat shows its badge, and its title opens the service's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class P2PChatTest {
    private Context context;
    private String alice;
    private String bob;
    /**
     * Only chat pages are tracked here; the other activities the tests build are not closed in
     * tearDown.
     */
    private final List<ActivityController<P2PChatActivity>> chats = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = BackendStandIn.start();
        // Eight-digit, zero-padded suffix from the clock so each test registers new numbers,
        // "136…" for alice and "135…" for bob.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        JsonObject a = BackendStandIn.state().register("136" + tail, "secret1");
        JsonObject b = BackendStandIn.state().register("135" + tail, "secret2");
        // The nickname goes on bob's backend record as well as on his IM profile below.
        b.addProperty("nickName", "Bob");
        alice = a.get("userId").getAsString();
        bob = b.get("userId").getAsString();
        // Only alice has a backend session at first; the red packet test later saves one for bob.
        String session = BackendStandIn.state().openSession(alice);
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + session + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);

        // Reset before registering; the tokens "ta" and "tb" are the ones loginAs must pass back.
        NimCloud.reset();
        NimCloud.registerAccount(alice, "ta");
        NimCloud.registerAccount(bob, "tb");
        NimCloud.updateUser(alice, "Alice", null);
        NimCloud.updateUser(bob, "Bob", null);
        NIMClient.init(context, new LoginInfo(alice, "ta"), null);
        NimUIKit.init(context, new UIKitOptions());
        SessionHelper.init();
        // as ChatApp's start and the login set them
        DemoCache.setContext(context);
        DemoCache.setAccount(alice);
        // A fresh process: no tap counts as a double tap of one made in an earlier test.
        AccountScreens.forgetLastTap();
    }

    @After
    public void tearDown() {
        // A chat left open keeps its RxBus subscription (to ON_DESTROY) for the classes that run after this one.
        for (ActivityController<P2PChatActivity> chat : chats) chat.pause().stop().destroy();
        NimCloud.reset();
    }

    /**
     * Opens the chat as the route does, with the peer's account under "id", and runs the tasks
     * already posted to the main looper before returning the page.
     */
    private P2PChatActivity openChat(String peer) {
        Intent intent = new Intent(context, P2PChatActivity.class).putExtra("id", peer);
        ActivityController<P2PChatActivity> page = Robolectric.buildActivity(P2PChatActivity.class, intent).setup();
        chats.add(page);
        P2PChatActivity chat = page.get();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    /**
     * Lays out the whole window before returning the message list: a RecyclerView has no child
     * rows until layout, and getChildAt only sees rows laid out.
     */
    private static RecyclerView list(P2PChatActivity chat) {
        layout(chat.getWindow().getDecorView());
        return chat.findViewById(R.id.messageListView);
    }

    /**
     * Body text of the i-th laid-out row; index 0 is the topmost row.
     */
    private static String textOfRow(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.nim_message_item_text_body)).getText().toString();
    }

    /**
     * Types into the input, taps send and idles the main looper so the send's posted work has run
     * before the test checks anything.
     */
    private void type(P2PChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The messages of the session with peer, as the logged-in account's IM service holds them. */
    private static List<IMMessage> history(String peer) {
        // The anchor is an empty message timed one millisecond after now, so querying older
        // messages from it takes in everything sent so far, up to 20.
        IMMessage anchor = MessageBuilder.createEmptyMessage(peer, SessionTypeEnum.P2P, System.currentTimeMillis() + 1);
        // The cast to NimFuture lets getResult hand back the list directly instead of through a
        // callback.
        NimFuture<List<IMMessage>> f = (NimFuture<List<IMMessage>>) NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true);
        return f.getResult();
    }

    /**
     * Switches only the IM login and DemoCache's account; the backend session cookie still belongs
     * to whoever it was saved for.
     */
    private void loginAs(String account, String token) {
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        DemoCache.setAccount(account);
    }

    /** The friend's card offers "发消息", which opens the chat with him (as the chat tab's row does). */
    private P2PChatActivity openChatFromCard(String peer) {
        Intent card = new Intent(context, UserProfileActivity.class).putExtra("id", peer);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, card).setup().get();
        // tv_profile_action is the card's "发消息" action, which starts the chat.
        profile.findViewById(R.id.tv_profile_action).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<P2PChatActivity> page = Robolectric.buildActivity(P2PChatActivity.class, started).setup();
        chats.add(page);
        P2PChatActivity chat = page.get();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    @Test
    public void textSentReachesThePeerAndHisAnswerShows() throws Exception {
        // Friendship first; without it sending is refused, as the next test shows.
        NimCloud.makeFriends(alice, bob);
        P2PChatActivity chat = openChatFromCard(bob);
        assertEquals("Bob", chat.mTvTitle.getText().toString());

        type(chat, "你好");
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
        // Addressed to alice as its session and marked as from bob, so NimCloud delivers it to
        // alice as bob's message.
        IMMessage answer = MessageBuilder.createTextMessage(alice, SessionTypeEnum.P2P, "在的");
        answer.setFromAccount(bob);
        NimCloud.sendAs(answer);
        // Two rows, alice's own message above bob's answer.
        until(() -> list(chat).getChildCount() == 2);
        assertEquals("你好", textOfRow(list(chat), 0));
        assertEquals("在的", textOfRow(list(chat), 1));

        loginAs(bob, "tb");
        // From bob's side the same two messages come back oldest first, and alice's "你好" has
        // direction In.
        List<IMMessage> bobs = history(alice);
        assertEquals(2, bobs.size());
        assertEquals("你好", bobs.get(0).getContent());
        assertEquals(MsgDirectionEnum.In, bobs.get(0).getDirect());
    }

    @Test
    public void nothingIsSentToSomeoneWhoIsNotAFriend() {
        P2PChatActivity chat = openChat(bob);
        type(chat, "你好");
        // The refusal shows as the not-allowed toast and the adapter holds no item at all, not
        // even a failed one.
        assertEquals(context.getString(R.string.nim_message_not_allowed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(chat).getAdapter().getItemCount());
        loginAs(bob, "tb");
        // Bob's history is empty, so nothing reached the IM cloud.
        assertTrue(history(alice).isEmpty());
    }

    @Test
    public void redPacketIsPaidFromTheBalanceAndSentIntoTheChat() throws Exception {
        NimCloud.makeFriends(alice, bob);
        JsonObject account = MineEndpoints.store(BackendStandIn.state()).of(alice);
        account.addProperty("account", "1000");
        AccountEndpoints.setPayPassword(BackendStandIn.state(), alice, "123456");
        P2PChatActivity chat = openChat(bob);

        ViewGroup actions = chat.findViewById(R.id.messageActionsLayout);
        // The red packet action is found by its label among the input panel's buttons; if the
        // label appears more than once, the last match is kept.
        View redPack = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (chat.getString(R.string.input_panel_redpack).equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                redPack = actions.getChildAt(i);
            }
        }
        assertNotNull(redPack);
        redPack.performClick();
        // One-element array, because the lambda given to until must store the intent it finds and
        // can only capture effectively final variables.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(SendRedEnvelopeActivity.class.getName(), started[0].getComponent().getClassName());

        SendRedEnvelopeActivity send = Robolectric.buildActivity(SendRedEnvelopeActivity.class, started[0]).setup().get();
        ((EditText) send.findViewById(R.id.et_red_money)).setText("2");
        ((EditText) send.findViewById(R.id.et_red_content)).setText("恭喜");
        ((EditText) send.findViewById(R.id.et_red_password)).setText("123456");
        send.findViewById(R.id.tv_red_send).performClick();
        until(send::isFinishing);
        // The balance is kept in hundredths: sending 2 takes 200, leaving 1000 − 200 = 800.
        assertEquals("800", account.get("account").getAsString());

        until(() -> list(chat).getChildCount() == 1);
        loginAs(bob, "tb");
        List<IMMessage> bobs = history(alice);
        assertEquals(1, bobs.size());
        // The attachment's greeting is the one typed and its id keys the backend's packet record,
        // whose total "200" uses the same hundredths as the balance.
        RedPacketAttachment packet = (RedPacketAttachment) bobs.get(0).getAttachment();
        assertEquals("恭喜", packet.getRpContent());
        assertEquals("200", ChatEndpoints.store(BackendStandIn.state()).redPacks.get(packet.getRpId()).get("totalMoney").getAsString());

        // bob opens it from his chat with alice: the open dialog, then the packet's detail page
        String base = BackendStandIn.start();
        // loginAs changed only the IM login, so bob's session cookie is saved and Retrofit
        // re-initialised before he opens the packet.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(Cookie.parse(
                HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(bob) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        P2PChatActivity bobsChat = openChat(alice);
        until(() -> list(bobsChat).getChildCount() == 1);
        // Tapping the packet body shows the open dialog as a fragment; the looper is idled so the
        // fragment transaction has run before the fragments are searched.
        list(bobsChat).getChildAt(0).findViewById(R.id.packet_ll).performClick();
        ShadowLooper.idleMainLooper();
        GetRedEnvelopeDialogFragment dialog = null;
        for (Fragment f : bobsChat.getSupportFragmentManager().getFragments()) {
            if (f instanceof GetRedEnvelopeDialogFragment) dialog = (GetRedEnvelopeDialogFragment) f;
        }
        assertNotNull(dialog);
        // The open button lives in the dialog's own window, so it is looked up through
        // getDialog().
        dialog.getDialog().findViewById(R.id.img_open).performClick();
        Intent[] detail = new Intent[1];
        until(() -> (detail[0] = shadowOf(bobsChat).getNextStartedActivity()) != null);
        assertEquals(RedEnvelopeActivity.class.getName(), detail[0].getComponent().getClassName());
        // After one open, bob's balance is "200", the whole packet, and the backend holds one
        // opening record for it.
        assertEquals("200", MineEndpoints.store(BackendStandIn.state()).of(bob).get("account").getAsString());
        assertEquals(1, ChatEndpoints.store(BackendStandIn.state()).redPackRecords.get(packet.getRpId()).size());
    }

    @Test
    public void redPacketOfTwoDecimalsTakesEveryFen() throws Exception {
        JsonObject account = MineEndpoints.store(BackendStandIn.state()).of(alice);
        account.addProperty("account", "1000");
        AccountEndpoints.setPayPassword(BackendStandIn.state(), alice, "123456");
        // Opens the send page directly for bob, with no chat and no friendship, passing type "1"
        // and his id.
        Intent intent = new Intent(context, SendRedEnvelopeActivity.class).putExtra("type", "1").putExtra("id", bob);
        SendRedEnvelopeActivity send = Robolectric.buildActivity(SendRedEnvelopeActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.et_red_money)).setText("1.17");
        ((EditText) send.findViewById(R.id.et_red_password)).setText("123456");
        send.findViewById(R.id.tv_red_send).performClick();
        until(send::isFinishing);
        // 1.17 must come out as exactly 117 hundredths: 1000 − 117 = 883; a conversion that lost a
        // hundredth, giving 116, would leave 884 and fail here.
        assertEquals("883", account.get("account").getAsString());
    }

    @Test
    public void serviceAccountsTitleOpensItsDetail() throws Exception {
        // Bob's IM extension marks him as a service account, and a waiter record keyed by his id
        // supplies the type name and remark the detail page must show.
        NimCloud.updateUserExtension(bob, "{\"isWaiter\":\"1\",\"waiterImg\":\"\"}");
        JsonObject waiter = new JsonObject();
        waiter.addProperty("userId", bob);
        waiter.addProperty("waiterTypeName", "售后客服");
        waiter.addProperty("remark", "处理订单与退款");
        ChatEndpoints.store(BackendStandIn.state()).waiters.put(bob, waiter);
        P2PChatActivity chat = openChat(bob);
        // A service chat shows the service badge and hides the more button.
        assertEquals(View.VISIBLE, chat.mIvServer.getVisibility());
        assertEquals(View.GONE, chat.ivMore.getVisibility());

        // a service account takes messages from someone who is not a friend
        type(chat, "在吗");
        until(() -> list(chat).getChildCount() == 1);

        // Tapping the title area starts the service's detail page, which is built here from the
        // started intent.
        chat.findViewById(R.id.lly_user_title).performClick();
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null);
        ServerDetActivity detail = Robolectric.buildActivity(ServerDetActivity.class, started[0]).setup().get();
        assertEquals("售后客服", ((TextView) detail.findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals("处理订单与退款", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void clearingTheRecordsOfAnExFriendShowsTheFailure() throws Exception {
        // A message is sent while they are friends so there is a record to clear.
        NimCloud.makeFriends(alice, bob);
        P2PChatActivity chat = openChat(bob);
        type(chat, "你好");
        until(() -> list(chat).getChildCount() == 1);
        // The friendship is then ended with unfriend(bob, alice) before alice tries to clear the
        // records.
        NimCloud.unfriend(bob, alice);
        Intent intent = new Intent(context, P2pProfileDetailActivity.class).putExtra("id", bob);
        Robolectric.buildActivity(P2pProfileDetailActivity.class, intent).setup().get().findViewById(R.id.tv_clear_record).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the failure text followed directly by the response code, with no separator.
        assertEquals(context.getString(R.string.setting_fail) + ResponseCode.RES_ENONEXIST, ShadowToast.getTextOfLatestToast());
    }
}
