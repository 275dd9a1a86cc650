/*
 * Drives alice's main screen to its chat tab and checks the conversation list against messages
 * that NimCloud delivers from bob. setUp rebuilds NimCloud's accounts and friendship, logs the IM
 * client in as alice, starts MainActivity, waits for the tab bar to fill and opens the chat
 * fragment. tearDown clears NimCloud again, so no account or message carries over to the next
 * test. Each change to the data is followed by idling the main looper and a fixed-size layout,
 * because the list only holds bound rows after both.
 */
package com.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribevex.tomato.MainScreenTestBase;
import com.bribevex.tomato.login.view.MainActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.NimFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;


/**
 * The chat tab of the main screen lists alice's conversations: bob's messages arrive and show with
 * his name, the last text and the unread count; a delete takes the conversation off the list and
 * off the IM service.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTabTest extends MainScreenTestBase {
    /**
     * Content root of the main activity; every lookup of the conversation list starts from it.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        NimCloud.reset();
        NimCloud.registerAccount("alice", "ta");
        NimCloud.registerAccount("bob", "tb");
        NimCloud.updateUser("bob", "Bob", null);
        NimCloud.makeFriends("alice", "bob");
        // Both init calls come after NimCloud is filled, so the client logs in as alice with bob
        // already registered as a friend named Bob.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("alice", "ta"), null);
        NimUIKit.init(RuntimeEnvironment.getApplication(), new UIKitOptions());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(com.bribevex.tomato.R.id.llMainTabs);
        // The tab bar fills later than setup returns, so the test polls until at least two tabs
        // exist before clicking the second one.
        ChatTestSupport.until(() -> tabs.getChildCount() > 1);
        tabs.getChildAt(1).performClick(); // the backend's second tab: the chat
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("/chat") instanceof ChatFragment);
        root = main.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        NimCloud.reset();
    }

    /**
     * Delivers one P2P text addressed to alice with bob set as the sender. It then runs the posted
     * main-looper work and lays the screen out so the list reflects the message.
     */
    private void bobSays(String text) {
        IMMessage m = MessageBuilder.createTextMessage("alice", SessionTypeEnum.P2P, text);
        m.setFromAccount("bob");
        NimCloud.sendAs(m);
        ShadowLooper.idleMainLooper();
        layout();
    }

    private RecyclerView list() {
        return root.findViewById(R.id.rv_conversation);
    }

    private void layout() {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void arrivingMessagesShowWithUnreadCountAndDeleteRemovesTheConversation() {
        // Before any message arrives, the list has no conversation.
        layout();
        assertEquals(0, list().getAdapter().getItemCount());

        bobSays("你好");
        bobSays("在吗");
        // Two messages from the same sender make one conversation. Its row shows bob's display
        // name, the later of the two texts and an unread count of 2.
        assertEquals(1, list().getAdapter().getItemCount());
        View row = list().getChildAt(0);
        assertEquals("Bob", text(row, R.id.tv_conversation_name));
        assertEquals("在吗", text(row, R.id.tv_conversation_message));
        assertEquals("2", text(row, R.id.tv_conversation_unread));

        row.findViewById(R.id.tv_conversation_delete).performClick();
        // The delete is handled through the main looper, and the list is laid out again before its
        // items are counted.
        ShadowLooper.idleMainLooper();
        layout();
        assertEquals(0, list().getAdapter().getItemCount());
        List<RecentContact> left = ((NimFuture<List<RecentContact>>) NIMClient.getService(MsgService.class).queryRecentContacts()).getResult();
        // queryRecentContacts may yield null here, which counts as an empty list; either way, no
        // conversation with bob may remain on the IM side.
        assertEquals(0, left == null ? 0 : left.size());
    }
}
