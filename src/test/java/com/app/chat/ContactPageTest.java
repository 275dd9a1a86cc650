/*
 * Checks the contacts page against NimCloud. setUp seeds alice and her friend bob, logs alice in,
 * and initialises the UI kit and the app's contact and cache helpers before the page is built. The
 * test lays the decor view out so the RecyclerView binds its rows, checks the single row's name,
 * then taps it and reads the intent Robolectric recorded instead of starting the chat.
 */
package com.app.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.chat.nim.DemoCache;
import com.app.chat.nim.contact.ContactHelper;
import com.app.chat.ui.ContactActivity;
import com.app.chat.ui.P2PChatActivity;
import com.frame.core.base.BaseApp;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The contacts page lists alice's friends; a tap on one opens the chat with that friend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ContactPageTest {
    @Before
    public void setUp() {
        NimCloud.reset();
        NimCloud.registerAccount("alice", "ta");
        NimCloud.registerAccount("bob", "tb");
        NimCloud.updateUser("bob", "Bob", null);
        NimCloud.makeFriends("alice", "bob");
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("alice", "ta"), null);
        NimUIKit.init(RuntimeEnvironment.getApplication(), new UIKitOptions());
        // as ChatApp's start and the login set them
        ContactHelper.init();
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        DemoCache.setAccount("alice");
    }

    @After
    public void tearDown() {
        NimCloud.reset();
    }

    @Test
    public void friendIsListedAndATapOpensTheChat() {
        ContactActivity page = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Rows are bound only after a measure and layout pass, so the decor view is laid out at
        // 1080x1920 before children are counted.
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = page.findViewById(R.id.rv_contacts);
        // One child means bob is the only friend listed; the row shows the display name Bob set by
        // updateUser.
        assertEquals(1, list.getChildCount());
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_contact_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries bob's account id, not his display name.
        assertEquals("bob", started.getStringExtra("id"));
    }
}
