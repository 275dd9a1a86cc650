/*
 * Drives sending a team's card from a one-to-one chat under Robolectric. setUp registers two users
 * with BackendStandIn, stores alice's session cookie for the HTTP client, and puts both accounts
 * into NimCloud as friends. It then starts the IM SDK, UIKit, SessionHelper and DemoCache, all
 * logged in as alice. The test walks the chat page, the card-type dialog and SendTeamListActivity,
 * and waits until the sent card renders in alice's list. It then switches the SDK login to bob and
 * reads his side of the session to check the card. tearDown destroys whichever pages were built
 * and clears NimCloud.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.layout;
import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.chat.nim.DemoCache;
import com.app.chat.nim.session.SessionHelper;
import com.app.chat.ui.P2PChatActivity;
import com.app.chat.ui.SendTeamListActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.NimFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;

/**
 * Sending a team's card in a one-to-one chat: alice taps the card action, picks the team card
 * in the dialog, picks her team on the team list, and bob gets a team card (type 2) naming it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SendTeamListTest {
    private Context context;
    private String alice;
    private String bob;
    /**
     * Both controllers are built only inside the test, so tearDown checks each for null; a failure
     * before a page is built still tears down cleanly.
     */
    private ActivityController<P2PChatActivity> chatPage;
    private ActivityController<SendTeamListActivity> teamsPage;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String base = BackendStandIn.start();
        // Keeps the last eight decimal digits of nanoTime, zero-padded: a remainder of 78901234
        // gives "78901234", and one of 1234 gives "00001234". Each run registers fresh names, and
        // the 136/135 prefixes keep alice's and bob's apart within one run.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        // register answers with a JSON object whose userId is the id used both on the backend and
        // as the NimCloud account.
        alice = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        bob = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        // Backend requests to base carry alice's session through this persisted cookie, so the
        // pages act as alice.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(Cookie.parse(
                HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(alice) + "; Path=/")));
        // Points the app's Retrofit client at the base URL that BackendStandIn.start returned.
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        AppSettingEntity settings = new AppSettingEntity();
        // Settings with an empty default head picture are placed in BaseInfo before any page is
        // built.
        settings.setDefaultHeadPic("");
        BaseInfo.getInstance().setAppSettingInfo(settings);

        // Resetting first keeps accounts, friendships and teams from an earlier test out of this
        // one.
        NimCloud.reset();
        NimCloud.registerAccount(alice, "ta");
        NimCloud.registerAccount(bob, "tb");
        NimCloud.updateUser(alice, "Alice", null);
        NimCloud.updateUser(bob, "Bob", null);
        NimCloud.makeFriends(alice, bob);
        // The SDK starts logged in as alice. UIKit, SessionHelper and DemoCache are set up after
        // it, and DemoCache's account is set to match the logged-in one.
        NIMClient.init(context, new LoginInfo(alice, "ta"), null);
        NimUIKit.init(context, new UIKitOptions());
        SessionHelper.init();
        DemoCache.setContext(context);
        DemoCache.setAccount(alice);
    }

    @After
    public void tearDown() {
        // Pages are destroyed in reverse of the order they were built: the team list first, then
        // the chat.
        if (teamsPage != null) teamsPage.pause().stop().destroy();
        if (chatPage != null) chatPage.pause().stop().destroy();
        NimCloud.reset();
    }

    @Test
    public void teamPickedOnTheListGoesToThePeerAsATeamCard() throws Exception {
        // alice owns the team and bob is its one member; the returned team id is what the card
        // must carry.
        String tid = NimCloud.createTeam(null, alice, "Hikers", TeamTypeEnum.Advanced, Collections.singletonList(bob));
        // The "id" extra names the peer account of the one-to-one chat.
        chatPage = Robolectric.buildActivity(P2PChatActivity.class, new Intent(context, P2PChatActivity.class).putExtra("id", bob)).setup();
        P2PChatActivity chat = chatPage.get();
        // Runs work that the chat posted to the main looper during setup.
        ShadowLooper.idleMainLooper();

        ViewGroup actions = chat.findViewById(R.id.messageActionsLayout);
        // Clicks every action whose label equals the card string; there is no break, so each
        // matching action would be clicked.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (chat.getString(R.string.input_panel_card).equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                actions.getChildAt(i).performClick();
            }
        }
        // until polls the condition until it holds, so the dialog may appear after some posted
        // work.
        until(() -> ShadowDialog.getLatestDialog() != null);
        View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Laying out the dialog's decor view creates the list rows; child 1 is the second entry of
        // the list.
        layout(choice);
        ((ViewGroup) choice.findViewById(R.id.list)).getChildAt(1).performClick();

        // A one-element array lets the polling lambda hand back the intent it found.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null);
        // Under Robolectric the chat only records the intent it started, so the test builds
        // SendTeamListActivity from that intent itself.
        teamsPage = Robolectric.buildActivity(SendTeamListActivity.class, started[0]).setup();
        SendTeamListActivity teams = teamsPage.get();
        ListView list = teams.findViewById(R.id.mList);
        View[] row = new View[1];
        // Each poll lays out the page again, because rows appear only once the list has loaded.
        // The last row whose adapter item is a ContactItem is kept; pairing adapter position i
        // with child i assumes the list is scrolled to its top.
        until(() -> {
            layout(teams.getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof ContactItem) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        // Picking a team row finishes the team list straight away.
        assertTrue(teams.isFinishing());
        // Exactly one child in alice's message list means the card she sent has been rendered.
        until(() -> {
            layout(chat.getWindow().getDecorView());
            return ((android.support.v7.widget.RecyclerView) chat.findViewById(R.id.messageListView)).getChildCount() == 1;
        });

        // Switches the SDK to bob with his token and keeps DemoCache's account in step, so the
        // query below reads bob's copy of the session.
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo(bob, "tb"));
        DemoCache.setAccount(bob);
        // An anchor one millisecond after now, queried toward older messages with a limit of 20,
        // returns the session's messages up to the present.
        IMMessage anchor = MessageBuilder.createEmptyMessage(alice, SessionTypeEnum.P2P, System.currentTimeMillis() + 1);
        // The result is cast to NimFuture so the test can read it synchronously.
        List<IMMessage> received = ((NimFuture<List<IMMessage>>) NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true)).getResult();
        assertEquals(1, received.size());
        BusinessCardAttachment card = (BusinessCardAttachment) received.get(0).getAttachment();
        // The card's id and name must match the team created at the start of the test.
        assertEquals(tid, card.getBusinessCardID());
        assertEquals("Hikers", card.getName());
        assertEquals(2, card.getCardType());
    }
}
