/*
 * Drives the team profile detail page under Robolectric against the NimCloud IM and the
 * BackendStandIn server. setUp registers an owner and two members, names them in NimCloud and
 * makes an Advanced team of all three; each test logs in as one of them through ChatTestSupport
 * and opens the detail from the team chat's title. Entry pages are opened from the intents the
 * detail starts, and their results are handed back by returnResult so the detail can update.
 * Membership and settings are read back through NIMClient's TeamService while logged in as a given
 * user, so each check reflects that user's view of the team.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.chat.ui.ContentSelectActivity;
import com.app.chat.ui.EditProfileActivity;
import com.app.chat.ui.GroupProfileDetailActivity;
import com.app.chat.ui.SearchLocalRecordActivity;
import com.app.chat.ui.TeamChatActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendStandIn;

/**
 * The team's profile detail, opened from the team chat's title on the IM stand-in: it shows the
 * team's name and its members in the grid; a plain member leaves the team through the operation
 * button's dialog while the others keep it; the owner's same button dismisses it for everyone. Its
 * entries open the pages that set the user's nickname in the team and the team's reminder, and
 * the one that searches the team's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamProfileDetailTest {
    /**
     * Robolectric's application context, used to build intents and to log users in.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private String owner;
    private String bob;
    private String carol;
    /**
     * The team made in setUp; every page and TeamService query in these tests uses it.
     */
    private String tid;
    /**
     * Base URL of the backend from BackendStandIn.start(), passed to each login.
     */
    private String base;
    /**
     * Controllers of every page opened, ended in tearDown.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // Eight zero-padded digits from nanoTime, giving each run fresh eleven-digit phone numbers
        // for the three users.
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        bob = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        carol = BackendStandIn.state().register("137" + tail, "secret3").get("userId").getAsString();
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(bob, "tb");
        NimCloud.registerAccount(carol, "tc");
        // Display names set here are the texts the grid's tiles show.
        NimCloud.updateUser(owner, "Owner", null);
        NimCloud.updateUser(bob, "Bob", null);
        NimCloud.updateUser(carol, "Carol", null);
        // Bob and Carol are plain members and the owner is the team's owner.
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Arrays.asList(bob, carol));
        AppSettingEntity settings = new AppSettingEntity();
        // An empty default head picture is given so the pages that draw avatars have an app
        // setting to read.
        settings.setDefaultHeadPic("");
        BaseInfo.getInstance().setAppSettingInfo(settings);
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every page opened, in lifecycle order.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        // Clears NimCloud so the next test makes its team from scratch.
        NimCloud.reset();
    }

    private void loginAs(String userId, String token) {
        ChatTestSupport.loginAs(context, base, userId, token);
    }

    /** The team chat's title opens the profile detail; it is shown once the members are loaded. */
    private GroupProfileDetailActivity openDetail() throws Exception {
        // The team chat takes the team id in the "id" extra.
        ActivityController<TeamChatActivity> chat = Robolectric.buildActivity(TeamChatActivity.class,
                new Intent(context, TeamChatActivity.class).putExtra("id", tid)).setup();
        pages.add(chat);
        chat.get().findViewById(R.id.tv_title).performClick();
        // The next started activity is read from the application's shadow, where Robolectric
        // records starts made from any context.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupProfileDetailActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GroupProfileDetailActivity> page = Robolectric.buildActivity(GroupProfileDetailActivity.class, started).setup();
        pages.add(page);
        GroupProfileDetailActivity detail = page.get();
        // The page counts as loaded once it knows the user's member type and the grid has at least
        // one tile; the tests depend on both.
        until(() -> detail.memberType != null && detail.mGridMember.getAdapter().getCount() > 0);
        return detail;
    }

    /** Taps a detail's entry and opens the page it starts. */
    private Activity openEntry(GroupProfileDetailActivity detail, int entry) {
        // Works for any entry: the started intent names the page class, which is loaded by name.
        detail.findViewById(entry).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<? extends Activity> page;
        try {
            page = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
        pages.add(page);
        return page.get();
    }

    /** Hands the page's result back to the detail that started it. */
    private static void returnResult(GroupProfileDetailActivity detail, Activity page) {
        // The page's own intent stands for the request, so receiveResult finds the request code
        // the detail used when it started the page.
        shadowOf(detail).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private static List<String> tiles(GridView grid) {
        // Each tile is made by the adapter with no view to reuse and its tv_name read, so the list
        // follows the adapter's order, not what is on screen.
        ListAdapter adapter = grid.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.tv_name)).getText().toString());
        }
        return texts;
    }

    /** Taps the operation button and confirms its dialog. */
    private static void operateAndConfirm(GroupProfileDetailActivity detail) {
        detail.findViewById(R.id.btn_operation).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Running pending main-looper work lets the dialog finish showing, so its positive button
        // exists before it is pressed.
        ShadowLooper.idleMainLooper();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private boolean inMyTeams() {
        // The list is the logged-in user's teams, so the answer depends on which user loginAs last
        // set.
        for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
            if (team.getId().equals(tid)) return true;
        }
        return false;
    }

    @Test
    public void detailShowsTheTeamAndItsMembers() throws Exception {
        loginAs(owner, "ta");
        GroupProfileDetailActivity detail = openDetail();
        until(() -> "Team".equals(detail.mTvName.getText().toString()));
        // the owner sees every member, then the add and remove tiles
        until(() -> tiles(detail.mGridMember).size() == 5);
        List<String> tiles = tiles(detail.mGridMember);
        assertTrue(tiles.containsAll(Arrays.asList("Owner", "Bob", "Carol")));
        // The add and remove tiles come after the members, at indexes 3 and 4.
        assertEquals(Arrays.asList("+", "-"), tiles.subList(3, 5));
    }

    @Test
    public void plainMemberQuitsTheTeam() throws Exception {
        loginAs(bob, "tb");
        GroupProfileDetailActivity detail = openDetail();
        Button operation = detail.findViewById(R.id.btn_operation);
        // A plain member's operation button is labelled with out_group.
        assertEquals(detail.getString(R.string.out_group), operation.getText().toString());
        operateAndConfirm(detail);
        until(detail::isFinishing);
        // The team leaves Bob's list after the page finishes, so it is polled.
        until(() -> !inMyTeams());
        // A null member type means Bob is no longer in the team.
        assertNull(NimCloud.teamMemberType(tid, bob));

        loginAs(carol, "tc");
        // The team still exists for Carol, and its owner keeps the owner role.
        assertTrue(inMyTeams());
        assertEquals(TeamMemberType.Owner, NimCloud.teamMemberType(tid, owner));
    }

    @Test
    public void ownerDismissesTheTeamForAll() throws Exception {
        loginAs(owner, "ta");
        GroupProfileDetailActivity detail = openDetail();
        Button operation = detail.findViewById(R.id.btn_operation);
        // For the owner the same button is labelled disband_group_chat.
        assertEquals(detail.getString(R.string.disband_group_chat), operation.getText().toString());
        operateAndConfirm(detail);
        until(detail::isFinishing);
        until(() -> !inMyTeams());

        // Each other member logs in and checks their own team list in turn.
        for (String[] member : new String[][]{{bob, "tb"}, {carol, "tc"}}) {
            loginAs(member[0], member[1]);
            assertFalse(inMyTeams());
        }
    }

    @Test
    public void memberSetsTheirNicknameInTheTeam() throws Exception {
        loginAs(bob, "tb");
        GroupProfileDetailActivity detail = openDetail();
        // The nickname entry opens EditProfileActivity with the current nickname.
        EditProfileActivity edit = (EditProfileActivity) openEntry(detail, R.id.rl_my_group_nickname);
        ((EditText) edit.findViewById(R.id.et_content)).setText("Bobby");
        // Saving from the title's right button writes the team nickname to the IM and closes the
        // page.
        edit.findViewById(R.id.tv_title_right).performClick();
        until(edit::isFinishing);
        assertEquals("Bobby", NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, bob).getTeamNick());
        // Only once the result is handed back does the detail show the new nickname.
        returnResult(detail, edit);
        assertEquals("Bobby", detail.mTvNickname.getText().toString());
    }

    @Test
    public void memberTurnsTheTeamsRemindersOff() throws Exception {
        loginAs(bob, "tb");
        GroupProfileDetailActivity detail = openDetail();
        // the team's answer shows its current reminder before the user opens the reminder page
        until(() -> detail.getString(com.netease.nim.uikit.R.string.team_notify_all).equals(detail.mTvMsgRemindType.getText().toString()));
        ContentSelectActivity select = (ContentSelectActivity) openEntry(detail, R.id.rl_msg_remind);
        ChatTestSupport.layout(select.getWindow().getDecorView());
        // The third row of the reminder choices; the check below expects it to select mute.
        select.mList.findViewHolderForAdapterPosition(2).itemView.performClick();
        select.findViewById(R.id.tv_title_right).performClick();
        until(select::isFinishing);
        // Read while still logged in as Bob, so this is Bob's reminder setting for the team.
        assertEquals(TeamMessageNotifyTypeEnum.Mute, NIMClient.getService(TeamService.class).queryTeamBlock(tid).getMessageNotifyType());
        returnResult(detail, select);
        // After the result comes back, the detail's label changes to the mute text.
        until(() -> detail.getString(com.netease.nim.uikit.R.string.team_notify_mute).equals(detail.mTvMsgRemindType.getText().toString()));
        // the others' reminders stay
        loginAs(carol, "tc");
        // Carol's setting for the same team is still All: reminders are kept per member.
        assertEquals(TeamMessageNotifyTypeEnum.All, NIMClient.getService(TeamService.class).queryTeamBlock(tid).getMessageNotifyType());
    }

    @Test
    public void searchListsTheTeamsMessagesThatHoldTheWords() throws Exception {
        loginAs(owner, "ta");
        for (String text : new String[]{"明天见", "晚上八点开会"}) {
            // Two team messages sent as Bob, so they are in the team's history before the detail
            // opens.
            IMMessage message = MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, text);
            message.setFromAccount(bob);
            NimCloud.sendAs(message);
        }
        GroupProfileDetailActivity detail = openDetail();
        SearchLocalRecordActivity search = (SearchLocalRecordActivity) openEntry(detail, R.id.rl_search_local_record);
        ((EditText) search.findViewById(R.id.et_search)).setText("开会");
        // The search runs after the text changes, so its one result is waited for.
        until(() -> search.adapter.getData().size() == 1);
        assertEquals("晚上八点开会", search.adapter.getData().get(0).getContent());
    }
}
