/*
 * Opens the forward pages through their ARouter routes with a collected message as the bean extra,
 * then drives the friend or team choice and its confirm dialog. setUp fills NimCloud with alice,
 * bob and their friendship, logs the IM client in as alice, initialises the contact and DemoCache
 * helpers and re-initialises ARouter. tearDown ends the lifecycle of the page the test opened and
 * clears NimCloud. Rows appear only after the page loads and lays out, so each test polls with
 * until while laying out the decor view. The first test checks the delivered text from bob's side;
 * the second expects a send failure for pictures whose files don't exist.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.layout;
import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.nim.DemoCache;
import com.app.chat.nim.contact.ContactHelper;
import com.app.chat.ui.ForWardFriendListActivity;
import com.app.chat.ui.ForWardTeamListActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.item.CollectEntity;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.NimEntity;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Forwarding a collected text message (the route's type 2) to a friend: alice picks bob on the
 * forward page, reached by its route, and confirms in the dialog; the text arrives in bob's
 * session with alice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ForwardTest {
    /**
     * The page opened by the running test, kept so tearDown can end its lifecycle; it stays null
     * if the test failed before opening one.
     */
    private ActivityController<?> page;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Puts an AppSettingEntity with a default head picture into BaseInfo before any page reads
        // the settings.
        AppSettingEntity settings = new AppSettingEntity();
        settings.setDefaultHeadPic("");
        BaseInfo.getInstance().setAppSettingInfo(settings);
        NimCloud.reset();
        NimCloud.registerAccount("alice", "ta");
        NimCloud.registerAccount("bob", "tb");
        NimCloud.updateUser("alice", "Alice", null);
        NimCloud.updateUser("bob", "Bob", null);
        NimCloud.makeFriends("alice", "bob");
        NIMClient.init(context, new LoginInfo("alice", "ta"), null);
        NimUIKit.init(context, new UIKitOptions());
        ContactHelper.init();
        DemoCache.setContext(context);
        DemoCache.setAccount("alice");
        // destroy runs before init, so each test's application gets a freshly initialised router
        // instead of one left over from an earlier test.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (page != null) page.pause().stop().destroy();
        NimCloud.reset();
    }

    @Test
    public void collectedTextForwardedToAFriendArrivesInHisSession() throws Exception {
        CollectEntity collected = new CollectEntity();
        // msgType 0 marks the collected item as text, with the same string as both content and
        // send tip.
        collected.setMsgType(0);
        collected.setContent("see you at eight");
        collected.setSendMessageTip("see you at eight");
        NimEntity entity = new NimEntity();
        entity.setCollectEntity(collected);
        // navigation() without a context starts the activity from the application. The intent is
        // therefore read from the application's shadow and then used to build the page.
        ARouter.getInstance().build("/chat/ForWardFriendListActivity").withInt("type", 2).withSerializable("bean", entity).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = Robolectric.buildActivity(ForWardFriendListActivity.class, started).setup();
        ListView list = page.get().findViewById(R.id.mList);
        View[] bobRow = new View[1];
        // Each poll lays the window out so the ListView makes child views, then keeps the last
        // child whose adapter item is a ContactItem; here that is bob's row.
        until(() -> {
            layout(page.get().getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof ContactItem) bobRow[0] = list.getChildAt(i);
            }
            return bobRow[0] != null;
        });
        bobRow[0].performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        // the user leaves the app and comes back: the page's state, with the dialog's chosen row, is written out
        Bundle state = new Bundle();
        page.pause().saveInstanceState(state).stop();
        // Writing the bundle to a Parcel makes the test fail if the saved state holds a value that
        // cannot be parcelled, as would happen when the system keeps the state.
        Parcel.obtain().writeBundle(state);
        // Back in the foreground, the dialog opened before the stop is still the latest one and is
        // confirmed.
        page.restart().start().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // Logging the client in as bob switches whose recent contacts the query reads, so the
        // check sees bob's conversation with alice.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("bob", "tb"), null);
        RecentContact withAlice = NIMClient.getService(MsgService.class).queryRecentContact("alice", SessionTypeEnum.P2P);
        assertEquals("see you at eight", withAlice.getContent());
    }

    @Test
    public void pictureThatCannotBeLoadedIsNotLeftShownAsSentToATeam() throws Exception {
        // A team owned by alice with bob as a member gives the team list a row to pick.
        NimCloud.createTeam(null, "alice", "Team", TeamTypeEnum.Advanced, Collections.singletonList("bob"));
        CollectEntity collected = new CollectEntity();
        collected.setMsgType(1);
        // Two comma-separated paths to files that don't exist, so the picture cannot be loaded
        // when sent.
        collected.setContent("/sdcard/gone.jpg,/sdcard/gone.jpg");
        collected.setSendMessageTip("[图片]");
        NimEntity entity = new NimEntity();
        entity.setCollectEntity(collected);
        ARouter.getInstance().build("/chat/ForWardTeamListActivity").withInt("type", 2).withSerializable("bean", entity).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = Robolectric.buildActivity(ForWardTeamListActivity.class, started).setup();
        ListView list = page.get().findViewById(R.id.mList);
        View[] teamRow = new View[1];
        until(() -> {
            layout(page.get().getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof ContactItem) teamRow[0] = list.getChildAt(i);
            }
            return teamRow[0] != null;
        });
        teamRow[0].performClick();
        // Waits for a dialog that already has its confirm view, not just for any dialog.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // Passes once the expected failure text becomes the latest toast within the wait.
        until(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
