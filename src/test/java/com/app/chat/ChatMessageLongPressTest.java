/*
 * Robolectric tests of alice's chat window with bob. setUp gives each run two fresh accounts with
 * unique phone numbers and saves alice's backend session as a cookie. It then resets NimCloud,
 * sets up the two IM accounts as friends, and initialises the SDK logged in as alice, followed by
 * the UI kit, the session helper and DemoCache. The helpers drive the UI as a user would: they
 * open the chat, tap an input action, long-press a message and pick a menu entry, and read the
 * local message history. The tests then check the clipboard, the backend's collect store, the SDK
 * history, and the activities each step starts.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.layout;
import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.chat.nim.DemoCache;
import com.app.chat.nim.NimSDKOptionConfig;
import com.app.chat.nim.session.SessionHelper;
import com.app.chat.nim.ui.NotifyActivityChat;
import com.app.chat.nim.ui.ShotActivity;
import com.app.chat.ui.P2PChatActivity;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.actions.TakePhoneAction;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.NimFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;
import standin.backend.MineCollectEndpoints;

/**
 * In alice's chat with bob: a long press on a message opens its menu (copy puts the text on the
 * clipboard, collect saves it to her chat collection on the backend, delete takes it out of the
 * list and the session); the input panel's take action opens ShotActivity, whose picture is sent
 * into the chat; the IM notification opens NotifyActivityChat, which opens a pushed web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ChatMessageLongPressTest {
    /**
     * context is the Robolectric application. alice and bob hold the userIds that register
     * returns.
     */
    private Context context;
    private String alice;
    private String bob;
    private ActivityController<P2PChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = BackendStandIn.start();
        // The remainder of nanoTime is padded to eight digits, so the phone numbers stay eleven
        // digits long. For example, 12345 becomes "00012345", which gives "13700012345" and
        // "13800012345".
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        alice = BackendStandIn.state().register("137" + tail, "secret1").get("userId").getAsString();
        bob = BackendStandIn.state().register("138" + tail, "secret2").get("userId").getAsString();
        String session = BackendStandIn.state().openSession(alice);
        // The cookie is parsed against the backend's base URL so its domain matches, which makes
        // later requests carry alice's SESSION.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + session + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        // Resetting here and again in tearDown keeps accounts and messages from one test out of
        // the next.
        NimCloud.reset();
        NimCloud.registerAccount(alice, "ta");
        NimCloud.registerAccount(bob, "tb");
        NimCloud.makeFriends(alice, bob);
        // The token "ta" matches the one registered for alice just above.
        NIMClient.init(context, new LoginInfo(alice, "ta"), null);
        NimUIKit.init(context, new UIKitOptions());
        SessionHelper.init();
        DemoCache.setContext(context);
        // DemoCache is set to alice so app code sees her as logged in; the logged-out test clears
        // it again.
        DemoCache.setAccount(alice);
    }

    @After
    public void tearDown() {
        // Only tests that opened the chat have a controller to wind down.
        if (chat != null) chat.pause().stop().destroy();
        NimCloud.reset();
    }

    private P2PChatActivity openChat() {
        // The peer goes in the "id" extra, the same key NimUIKitImpl.startChatting uses.
        chat = Robolectric.buildActivity(P2PChatActivity.class,
                new Intent(context, P2PChatActivity.class).putExtra("id", bob)).setup();
        // Runs the work the activity posted while starting up, so the list and the panel are
        // ready.
        ShadowLooper.idleMainLooper();
        return chat.get();
    }

    /** Taps the input panel's action with that label; gives what it started for a result. */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult tapAction(P2PChatActivity window, int label) {
        // Clicks each child whose text equals the label, so every child of the layout must be a
        // TextView or the cast throws.
        ViewGroup actions = window.findViewById(R.id.messageActionsLayout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (window.getString(label).equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                actions.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        // Null when the click started nothing for a result.
        return shadowOf(window).getNextStartedActivityForResult();
    }

    private static RecyclerView list(Activity chat) {
        // Lays the window out so the RecyclerView creates child views; without this, getChildAt
        // finds no rows.
        layout(chat.getWindow().getDecorView());
        return chat.findViewById(R.id.messageListView);
    }

    private static List<IMMessage> history(String peer) {
        // An anchor one millisecond in the future, queried towards older messages, returns up to
        // 20 of the session's messages, including all those sent so far. The NimFuture cast reads
        // the result synchronously.
        IMMessage anchor = MessageBuilder.createEmptyMessage(peer, SessionTypeEnum.P2P, System.currentTimeMillis() + 1);
        return ((NimFuture<List<IMMessage>>) NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true)).getResult();
    }

    /** Long-presses the first message and taps the menu's entry. */
    private static void longPressAndChoose(Activity chat, String entry) {
        View v = list(chat).getChildAt(0).findViewById(R.id.nim_message_item_text_body);
        while (!v.performLongClick()) v = (View) v.getParent();
        // The long press shows the menu as a dialog, so the latest dialog is taken to be that
        // menu.
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        layout(menu.getWindow().getDecorView());
        RecyclerView entries = menu.findViewById(R.id.list);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (hasText(entries.getChildAt(i), entry)) {
                entries.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails the test when the menu has no entry with that text.
        throw new AssertionError("no menu entry " + entry);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void longPressCopiesCollectsAndDeletesAMessage() throws Exception {
        P2PChatActivity window = openChat();
        ((TextView) window.findViewById(R.id.editTextMessage)).setText("明天见");
        window.findViewById(R.id.buttonSendMessage).performClick();
        // Waits until the sent message shows as the list's only row.
        until(() -> list(window).getChildCount() == 1);

        longPressAndChoose(window, "复制");
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("明天见", cm.getPrimaryClip().getItemAt(0).getText().toString());

        longPressAndChoose(window, "收藏");
        // The collect request is asynchronous, so the test waits until the backend has an entry
        // under alice's userId.
        until(() -> MineCollectEndpoints.store(BackendStandIn.state()).chatCollects.containsKey(alice));
        JsonArray collected = MineCollectEndpoints.store(BackendStandIn.state()).chatCollects.get(alice);
        assertTrue(collected.get(0).getAsJsonObject().get("collect").getAsString().contains("明天见"));

        // After delete the message must be gone both from the adapter and from the SDK's history
        // for bob.
        longPressAndChoose(window, "删除");
        assertEquals(0, list(window).getAdapter().getItemCount());
        assertTrue(history(bob).isEmpty());
    }

    @Test
    public void takeActionOpensShotActivityAndItsPictureIsSent() throws Exception {
        // With the camera permission granted up front, the take action can start its activity
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        P2PChatActivity window = openChat();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = tapAction(window, R.string.input_panel_take);
        assertEquals(ShotActivity.class.getName(), started.intent.getComponent().getClassName());

        // ShotActivity is built from the very intent the chat started, so it sees the same extras.
        ActivityController<ShotActivity> shot = Robolectric.buildActivity(ShotActivity.class, started.intent).setup();
        ViewGroup camera = shot.get().findViewById(R.id.mJCameraView);
        for (int i = 0; i < camera.getChildCount(); i++) {
            if ("拍摄".equals(((TextView) camera.getChildAt(i)).getText().toString())) camera.getChildAt(i).performClick();
        }
        // A tap on the 拍摄 child must finish ShotActivity and leave a result intent behind.
        assertTrue(shot.get().isFinishing());
        Intent result = shadowOf(shot.get()).getResultIntent();
        shot.pause().stop().destroy();

        // Hands the result back under the original request so the chat sends the picture, which
        // then shows up as one image message.
        shadowOf(window).receiveResult(started.intent, Activity.RESULT_OK, result);
        until(() -> history(bob).size() == 1);
        assertEquals(MsgTypeEnum.image, history(bob).get(0).getMsgType());
    }

    @Test
    public void twoPicturesPickedInTheGalleryAreEachSentOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        P2PChatActivity window = openChat();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = tapAction(window, R.string.input_panel_photo);
        // Two one-byte files stand for the picked images and are returned under the
        // "extra_result_items" key.
        java.util.ArrayList<GLImage> picked = new java.util.ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            java.io.File file = new java.io.File(context.getCacheDir(), name);
            java.nio.file.Files.write(file.toPath(), new byte[]{1});
            picked.add(new GLImage(file.getPath(), "image/png"));
        }

        shadowOf(window).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", picked));
        // Waits for at least two messages, then idles once more before asserting exactly two, so a
        // late duplicate send would fail the test.
        until(() -> history(bob).size() >= 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, history(bob).size());
    }

    @Test
    public void notificationOpensNotifyActivityChatAndItsPushedPage() {
        openChat(); // the app is running: its chat window is open
        // The SDK options must name NotifyActivityChat as the activity a notification tap opens.
        Class<? extends Activity> entrance = NimSDKOptionConfig.getSDKOptions(context).statusBarNotificationConfig.notificationEntrance;
        assertEquals(NotifyActivityChat.class, entrance);
        // The push extras carry JSON with a notify_url and a title. NotifyActivityChat is expected
        // to open WebViewActivity and finish itself.
        Intent tap = new Intent(context, entrance)
                .putExtra("cn.jpush.android.EXTRA", "{\"notify_url\":\"https://example.com/a\"}")
                .putExtra("cn.jpush.android.TITLE", "活动");
        NotifyActivityChat notify = Robolectric.buildActivity(NotifyActivityChat.class, tap).setup().get();
        Intent opened = shadowOf(notify).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(notify.isFinishing());
    }

    @Test
    public void notificationWhileLoggedOutOpensTheSplashAndCloses() {
        // With no account in DemoCache, the notification activity must still start something and
        // then finish.
        DemoCache.setAccount(null);
        NotifyActivityChat notify = Robolectric.buildActivity(NotifyActivityChat.class, new Intent(context, NotifyActivityChat.class)).setup().get();
        assertNotNull(shadowOf(notify).getNextStartedActivity());
        assertTrue(notify.isFinishing());
    }
}
