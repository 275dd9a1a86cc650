/*
 * Covers team chat scenarios on one shared setup: three registered users with display names, and a
 * team owned by owner with bob and carol as members. Tests check what one user did by logging in
 * as another through loginAs and then reading history() or reopening a page. openChat builds the
 * team chat and runs the main looper. send types a text, taps send and waits for one row.
 * longPressAndChoose and choose drive the message menu and other list dialogs. Every page is added
 * to pages so tearDown can destroy it before NimCloud is reset.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.layout;
import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.chat.nim.contact.ContactHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.ui.ForWardTeamListActivity;
import com.app.chat.ui.GroupAnnouncementActivity;
import com.app.chat.ui.P2PChatActivity;
import com.app.chat.ui.TeamActsActivity;
import com.app.chat.ui.TeamChatActivity;
import com.app.chat.ui.fragment.TopMessageDialogFragment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.NimFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.backend.BackendStandIn;

/**
 * The team chat of an owner and two members on the IM stand-in: a text sent in TeamChatActivity
 * reaches every member; the owner publishes an announcement that a member reads; a message the
 * owner sets on top from its long-press menu shows in the chat's top bar, for him and for a
 * member, and a tap opens it in TopMessageDialogFragment; a message forwarded from a chat to the
 * team (ForWardTeamListActivity) reaches its members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamChatTest {
    private Context context;
    private String base;
    private String owner;
    private String bob;
    private String carol;
    private String tid;
    /**
     * Every page controller a test builds is collected here for tearDown.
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
        NimCloud.updateUser(owner, "Owner", null);
        NimCloud.updateUser(bob, "Bob", null);
        NimCloud.updateUser(carol, "Carol", null);
        // The owner creates the team with bob and carol as members; tid is the id every test opens
        // or queries.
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

    /** The team chat as the route "/chat/TeamChatActivity" opens it (the team id as "id"). */
    private TeamChatActivity openChat() {
        // The "id" extra carries the team id, and the looper is run once so work posted during
        // setup has finished.
        ActivityController<TeamChatActivity> page = Robolectric.buildActivity(TeamChatActivity.class,
                new Intent(context, TeamChatActivity.class).putExtra("id", tid)).setup();
        pages.add(page);
        ShadowLooper.idleMainLooper();
        return page.get();
    }

    private static RecyclerView list(TeamChatActivity chat) {
        // Lays the window out before the lookup, so the list's children reflect its current
        // adapter contents.
        layout(chat.getWindow().getDecorView());
        return chat.findViewById(R.id.messageListView);
    }

    private static void send(TeamChatActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // Waits for exactly one row, so send only fits the first message in a chat that was empty.
        until(() -> list(chat).getChildCount() == 1);
    }

    /** The team's messages as the logged-in account's IM service holds them. */
    private List<IMMessage> history() {
        // An anchor one millisecond ahead, queried toward older messages with a limit of 20,
        // returns the team's messages up to now.
        IMMessage anchor = MessageBuilder.createEmptyMessage(tid, SessionTypeEnum.Team, System.currentTimeMillis() + 1);
        return ((NimFuture<List<IMMessage>>) NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true)).getResult();
    }

    /**
     * Searches depth-first; a TextView answers for itself alone, and any other view is false
     * unless a child shows the text.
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

    /** Long-presses the first message of the list and taps the menu's entry. */
    private static void longPressAndChoose(RecyclerView messages, String entry) {
        // Starts at the text body and climbs parent by parent until a view handles the long press,
        // so the menu opens from whichever ancestor listens for it.
        View row = messages.getChildAt(0).findViewById(R.id.nim_message_item_text_body);
        while (!row.performLongClick()) row = (View) row.getParent();
        choose(entry);
    }

    /** Taps the entry of the latest list dialog. */
    private static void choose(String entry) {
        // Takes the dialog shown last and lays it out so its entries exist. It then taps the first
        // entry whose subtree shows the text and idles the looper; if nothing matches, it fails
        // the test naming the entry.
        Dialog menu = ShadowDialog.getLatestDialog();
        layout(menu.getWindow().getDecorView());
        RecyclerView entries = menu.findViewById(R.id.list);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (hasText(entries.getChildAt(i), entry)) {
                entries.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    @Test
    public void textSentInTheTeamChatReachesEveryMember() throws Exception {
        loginAs(owner, "ta");
        send(openChat(), "大家好");

        // Each member logs in with their own token and must hold exactly one incoming message,
        // sent by the owner, with the sent text.
        for (String[] member : new String[][]{{bob, "tb"}, {carol, "tc"}}) {
            loginAs(member[0], member[1]);
            List<IMMessage> received = history();
            assertEquals(1, received.size());
            assertEquals("大家好", received.get(0).getContent());
            assertEquals(owner, received.get(0).getFromAccount());
            assertEquals(MsgDirectionEnum.In, received.get(0).getDirect());
        }
    }

    /** The background that the member chose (NBSessionBgImageKey in its team custom data) loads behind the messages; the title keeps the team's name. */
    @Test
    public void chosenBackgroundShowsBehindTheMessagesAndTheTitleKeepsTheTeamsName() throws Exception {
        // The owner's member extension is set before logging in, so the chat reads the background
        // key when it opens.
        NimCloud.updateTeamMemberExtension(tid, owner, new HashMap<>(Collections.singletonMap("NBSessionBgImageKey", base + "/img/bg.png")));
        loginAs(owner, "ta");
        TeamChatActivity chat = openChat();
        assertEquals("Team", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // Glide stores its request as the target view's tag, so a Request tag on iv_chat_bg means
        // a background load was started.
        assertTrue(chat.findViewById(R.id.iv_chat_bg).getTag() instanceof com.bumptech.glide.request.Request);
    }

    /** The announcement page as the team profile opens it (GroupAnnouncementActivity.start). */
    private GroupAnnouncementActivity openAnnouncements(boolean canEdit) {
        // A plain Activity is the caller of start; the intent it records is then used to build the
        // announcement page.
        ActivityController<Activity> profile = Robolectric.buildActivity(Activity.class).setup();
        pages.add(profile);
        GroupAnnouncementActivity.start(profile.get(), tid, canEdit);
        Intent started = shadowOf(profile.get()).getNextStartedActivity();
        ActivityController<GroupAnnouncementActivity> page = Robolectric.buildActivity(GroupAnnouncementActivity.class, started).setup();
        pages.add(page);
        return page.get();
    }

    @Test
    public void aMemberJoiningThroughTheTeamsTasksOpensItsActivitiesFromTheChat() throws Exception {
        loginAs(bob, "tb");
        // Without the "id1" extra the activities entry stays gone; with it set to true, the entry
        // is shown.
        assertEquals(View.GONE, openChat().findViewById(R.id.tv_team_acts).getVisibility());
        ActivityController<TeamChatActivity> page = Robolectric.buildActivity(TeamChatActivity.class,
                new Intent(context, TeamChatActivity.class).putExtra("id", tid).putExtra("id1", true)).setup();
        pages.add(page);
        View acts = page.get().findViewById(R.id.tv_team_acts);
        assertEquals(View.VISIBLE, acts.getVisibility());
        acts.performClick();
        // The started intent is read from the application's shadow and must name TeamActsActivity
        // and carry the team id.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeamActsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tid, started.getStringExtra(TeamActsActivity.Companion.getTeam_id_key()));
    }

    @Test
    public void ownerPublishesAnAnnouncementThatAMemberReads() throws Exception {
        loginAs(owner, "ta");
        // canEdit true gives the owner the publish form; the page lists the new announcement once
        // the publish has been answered.
        GroupAnnouncementActivity owners = openAnnouncements(true);
        ((EditText) owners.findViewById(R.id.et_title)).setText("群规");
        ((EditText) owners.findViewById(R.id.et_content)).setText("每晚八点签到");
        owners.findViewById(R.id.tv_publish).performClick();
        ViewGroup ownersList = owners.findViewById(R.id.ll_announcements);
        until(() -> ownersList.getChildCount() == 1);

        loginAs(bob, "tb");
        GroupAnnouncementActivity bobs = openAnnouncements(false);
        // Opened with canEdit false, the page hides the publish area for the member.
        assertEquals(View.GONE, bobs.findViewById(R.id.ll_publish).getVisibility());
        ViewGroup list = bobs.findViewById(R.id.ll_announcements);
        until(() -> list.getChildCount() == 1);
        // Each announcement row shows its title and content on one TextView, separated by a
        // newline.
        assertEquals("群规\n每晚八点签到", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void messageSetOnTopShowsInTheBarAndOpensInTheDialog() throws Exception {
        loginAs(owner, "ta");
        TeamChatActivity chat = openChat();
        send(chat, "明早九点集合");
        // The menu entry is picked by its text, so the label has to match exactly.
        longPressAndChoose(list(chat), "置顶");
        TextView ownersBar = chat.findViewById(R.id.tv_top_message);
        // The bar appears only after setting the message on top has completed, so the test polls
        // for it.
        until(() -> ownersBar.getVisibility() == View.VISIBLE);
        assertEquals("明早九点集合", ownersBar.getText().toString());

        loginAs(bob, "tb");
        // A freshly opened chat for bob must show the same top message in his bar.
        TeamChatActivity bobsChat = openChat();
        TextView bar = bobsChat.findViewById(R.id.tv_top_message);
        until(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        ShadowLooper.idleMainLooper();
        TopMessageDialogFragment dialog = null;
        // Finds the dialog among the chat's fragments; if several matched, the last one found
        // would be used.
        for (Fragment f : bobsChat.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopMessageDialogFragment) dialog = (TopMessageDialogFragment) f;
        }
        assertNotNull(dialog);
        assertEquals("明早九点集合", ((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString());
        dialog.getDialog().findViewById(R.id.img_close).performClick();
        // The key the close is expected to write is "NOT" followed by the message's uuid.
        String closed = "NOT" + dialog.message.getUuid();
        // The close records the message as closed in Bob's team custom data; a look-up that answers later keeps the bar hidden.
        until(() -> String.valueOf(NimUIKit.getTeamProvider().getTeamMember(tid, bob).getExtension()).contains(closed));
        until(() -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void messageForwardedFromAChatToTheTeamReachesItsMembers() throws Exception {
        // The one-to-one chat needs owner and bob to be friends in NimCloud.
        NimCloud.makeFriends(owner, bob);
        loginAs(owner, "ta");
        // Tearing ARouter down and initialising it again binds its routes to this test's
        // application before the pages use it.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        ContactHelper.init();
        ActivityController<P2PChatActivity> p2p = Robolectric.buildActivity(P2PChatActivity.class,
                new Intent(context, P2PChatActivity.class).putExtra("id", bob)).setup();
        pages.add(p2p);
        P2PChatActivity chat = p2p.get();
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("周末聚餐");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        RecyclerView messages = chat.findViewById(R.id.messageListView);
        until(() -> {
            layout(chat.getWindow().getDecorView());
            return messages.getChildCount() == 1;
        });
        // The forward entry opens a second dialog, where the team entry is then chosen.
        longPressAndChoose(messages, "转发");
        choose(chat.getString(R.string.team));
        // The forward page is started for a result, so its intent is read from the recorded result
        // request and used to build the page.
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        ActivityController<ForWardTeamListActivity> forward = Robolectric.buildActivity(ForWardTeamListActivity.class, started).setup();
        pages.add(forward);
        ListView teams = forward.get().findViewById(R.id.mList);
        View[] teamRow = new View[1];
        // Each poll lays out the forward page and keeps the last row whose adapter item is a
        // ContactItem, which is the team row.
        until(() -> {
            layout(forward.get().getWindow().getDecorView());
            for (int i = 0; i < teams.getChildCount(); i++) {
                if (teams.getAdapter().getItem(i) instanceof ContactItem) teamRow[0] = teams.getChildAt(i);
            }
            return teamRow[0] != null;
        });
        teamRow[0].performClick();
        // Picking the team raises a confirm dialog; the test waits for its confirm view, taps it,
        // and runs the looper so the forward is sent.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();

        // carol never opened a chat, so finding exactly one message in her history shows that the
        // forward reached the team's members.
        loginAs(carol, "tc");
        List<IMMessage> received = history();
        assertEquals(1, received.size());
        assertEquals("周末聚餐", received.get(0).getContent());
    }
}
