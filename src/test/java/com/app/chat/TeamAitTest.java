/*
 * Checks team @-mentions from the input box through to each member's conversation list. setUp
 * registers three users with display names and a team that holds all three. The test logs in as
 * the owner, types "@", picks Bob from the member dialog, and checks the text the input then
 * holds. atMessagesSeenBy logs in one member, hosts the chat tab, has NimCloud deliver the owner's
 * text, and reads the presenter's @ messages for the team. Logins go through
 * ChatTestSupport.loginAs, and pages built are destroyed in tearDown.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.layout;
import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.chat.ui.TeamChatActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.chat.conversation.presenter.MessageListPresenter;
import standin.backend.BackendStandIn;

/**
 * @ in the team chat: the owner types "@" in TeamChatActivity's input, picks Bob in
 * ChoseTeamMemberDialog and writes to the team; Bob's chat tab records the message among the
 * team's @ messages (IncomingMessageObserver), Carol's does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamAitTest {
    private Context context;
    private String base;
    private String owner;
    private String bob;
    private String carol;
    private String tid;
    /**
     * Every page controller built, including fragment hosts, is collected for tearDown.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        base = BackendStandIn.start();
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        bob = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        carol = BackendStandIn.state().register("137" + tail, "secret3").get("userId").getAsString();
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(bob, "tb");
        NimCloud.registerAccount(carol, "tc");
        // These display names are what the member dialog lists, so "Bob" is the row picked below.
        NimCloud.updateUser(owner, "Owner", null);
        NimCloud.updateUser(bob, "Bob", null);
        NimCloud.updateUser(carol, "Carol", null);
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Arrays.asList(bob, carol));
        AppSettingEntity settings = new AppSettingEntity();
        settings.setDefaultHeadPic("");
        BaseInfo.getInstance().setAppSettingInfo(settings);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
    }

    private void loginAs(String userId, String token) {
        ChatTestSupport.loginAs(context, base, userId, token);
    }

    /**
     * Scans the visible rows for one whose tv_name reads exactly name; it returns null when no row
     * matches yet, for example before the list has loaded.
     */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The chat tab's conversation list (ChatFragment's first page), as the main screen hosts it. */
    private ConversationFragment openChatTab() {
        // A bare FragmentActivity hosts ChatFragment, and commitNow plus an idle looper let its
        // own pages attach.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        pages.add(host);
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ChatFragment.newInstance(0)).commitNow();
        ShadowLooper.idleMainLooper();
        // The conversation list sits one level down, among the child fragments of the fragments
        // the host holds; finding none fails the test.
        for (Fragment tab : host.get().getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof ConversationFragment) return (ConversationFragment) page;
            }
        }
        throw new AssertionError("no conversation list");
    }

    /** The team's @ messages that a member's chat tab holds once the owner's text arrived. */
    private Set<IMMessage> atMessagesSeenBy(String member, String token, String text) {
        // Logging in before the tab opens makes the tab's presenter observe this member's account.
        loginAs(member, token);
        ConversationFragment conversations = openChatTab();
        // The IM stand-in holds one logged-in device: the owner's text reaches the member while
        // the member is the one logged in.
        IMMessage message = MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, text);
        // Marking the sender as the owner makes the message arrive as the owner's, although the
        // member is the one logged in.
        message.setFromAccount(owner);
        NimCloud.sendAs(message);
        ShadowLooper.idleMainLooper();
        // getAitMessages maps team ids to @ messages; the test expects null for a member who was
        // not mentioned.
        return MessageListPresenter.getAitMessages(conversations.mPresenter).get(tid);
    }

    @Test
    public void ownerAtsBobAndOnlyBobsChatTabMarksTheMessage() throws Exception {
        loginAs(owner, "ta");
        ActivityController<TeamChatActivity> page = Robolectric.buildActivity(TeamChatActivity.class,
                new Intent(context, TeamChatActivity.class).putExtra("id", tid)).setup();
        pages.add(page);
        ShadowLooper.idleMainLooper();
        EditText input = page.get().findViewById(R.id.editTextMessage);
        // Appending "@" must open the picker synchronously, since the latest dialog is read
        // straight after the append without waiting.
        input.getText().append("@");
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView members = picker.findViewById(R.id.rv_members);
        // Member rows load asynchronously, so each poll lays the dialog out again before looking
        // for Bob.
        until(() -> {
            layout(picker.getWindow().getDecorView());
            return rowNamed(members, "Bob") != null;
        });
        rowNamed(members, "Bob").performClick();
        // Picking Bob inserted "@Bob " with a trailing space, so the text typed after it follows
        // that space.
        input.getText().append("开会了");
        String text = input.getText().toString();
        assertEquals("@Bob 开会了", text);

        Set<IMMessage> bobs = atMessagesSeenBy(bob, "tb", text);
        // Bob's set holds exactly one message, whose content is the text that was sent.
        assertEquals(1, bobs.size());
        assertEquals(text, bobs.iterator().next().getContent());
        assertNull(atMessagesSeenBy(carol, "tc", text));
    }
}
