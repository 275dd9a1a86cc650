/*
 * Drives a team's profile, management, rename and notice-setting pages and the contact selector
 * under Robolectric, against the NimCloud IM and the BackendStandIn server. setUp makes three
 * named accounts and an Advanced team with one owner and two plain members, and re-initialises
 * ARouter; loginAs switches the HTTP session, BaseInfo's user, the saved token and the IM client
 * to one account. Pages are opened from the intent the app last started, through openStarted,
 * which checks the page's class and records its controller for tearDown. The rename checks read
 * the team name from the IM through TeamService as well as from the profile page.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.layout;
import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.entity.ContactSelectOption;
import com.app.chat.nim.DemoCache;
import com.app.chat.nim.config.preference.UserPreferences;
import com.app.chat.ui.ContactSelectActivityKT;
import com.app.chat.ui.EditTeamNameActivity;
import com.app.chat.ui.GroupManagementActivity;
import com.app.chat.ui.GroupProfileActivity;
import com.app.chat.ui.NoticeSettingActivity;
import com.app.mine.ui.NoticeSettingClickListener;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.router.RouterManager;
import com.frame.core.utils.SPUtils;
import com.frame.core.widget.UISwitchButton;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.team.TeamService;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;

/**
 * A team's profile and settings on the IM stand-in: the profile page shows the team; its owner
 * renames it from team management and another member's profile shows the new name, while a plain
 * member's rename is refused; the notice setting is kept; the contact selector hands back the
 * members picked from a team.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamProfileTest {
    private String owner;
    private String bob;
    private String carol;
    private String tid;
    private String base;
    /**
     * Controllers of every page opened, destroyed in tearDown.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // Eight zero-padded digits from nanoTime, so each run registers new eleven-digit phone
        // numbers.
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
        // Only the owner may rename; Bob's rename later in the first test is expected to be
        // refused.
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Arrays.asList(bob, carol));
        AppSettingEntity settings = new AppSettingEntity();
        settings.setDefaultHeadPic("");
        BaseInfo.getInstance().setAppSettingInfo(settings);
        // ARouter is destroyed and re-initialised with this test's application, so routed
        // navigations start activities in the current Robolectric environment.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every page opened, in lifecycle order.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
    }

    private void loginAs(String userId, String token) {
        Context context = RuntimeEnvironment.getApplication();
        // The session cookie is written before Retrofit is re-initialised, so the requests that
        // follow are meant to go out as userId.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(userId);
        BaseInfo.getInstance().setUserInfo(me);
        // The token is saved in preferences and then given to the IM client as the account's login
        // token.
        SPUtils.saveUserToken(token);
        // The IM client, the UI kit and DemoCache are set up again on every switch, so the IM
        // calls that follow run as this account.
        NIMClient.init(context, new com.netease.nimlib.sdk.auth.LoginInfo(userId, token), null);
        NimUIKit.init(context, new UIKitOptions());
        DemoCache.setContext(context);
        DemoCache.setAccount(userId);
    }

    /** Opens the activity that the app's last navigation started. */
    private <T extends Activity> T openStarted(Class<T> type) {
        // Read from the application's shadow, since ARouter and the listeners start pages from
        // contexts other than a test page.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if the last started page is of another class, so a wrong route is caught here.
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, started).setup();
        pages.add(page);
        return page.get();
    }

    private String cloudTeamName() {
        // Reads the name from the IM for whichever user is logged in, not from any page.
        return NIMClient.getService(TeamService.class).queryTeamBlock(tid).getName();
    }

    /** The team's profile as a member opens it, showing the team's name once loaded. */
    private TextView profileName() throws Exception {
        // Navigates as the app does, through RouterManager, then opens the started profile page.
        RouterManager.Chat.routerToGroupDesc(tid);
        GroupProfileActivity profile = openStarted(GroupProfileActivity.class);
        TextView name = profile.findViewById(R.id.tv_name);
        // The name is filled in once the team loads, so the wait is on any text at all.
        until(() -> name.getText().length() > 0);
        TextView talk = profile.findViewById(R.id.tv_add_or_talk);
        // A member of the team sees start_talk on this button.
        assertEquals(profile.getString(R.string.start_talk), talk.getText().toString());
        return name;
    }

    /** Team management's team-info entry opens the rename page; the name typed there is saved. */
    private EditTeamNameActivity renameFromManagement(String name) throws Exception {
        // Team management takes the team id in the "mAccount" extra.
        ARouter.getInstance().build("/chat/GroupManagementActivity").withString("mAccount", tid).navigation();
        GroupManagementActivity management = openStarted(GroupManagementActivity.class);
        management.findViewById(R.id.mLlTeamInfo).performClick();
        return rename(name);
    }

    /** The rename page that the app just opened: the name typed there is saved. */
    private EditTeamNameActivity rename(String name) {
        EditTeamNameActivity edit = openStarted(EditTeamNameActivity.class);
        // The rename page must hold the team id, whichever extra brought it there.
        assertEquals(tid, edit.mAccount);
        EditText nameField = edit.findViewById(R.id.mClearEditText);
        nameField.setText(name);
        ((EditText) edit.findViewById(R.id.mEtQueContent)).setText("About " + name);
        // Saving from the title's right button sends the new name and introduction.
        edit.mTvTitleRight.performClick();
        return edit;
    }

    @Test
    public void ownerRenamesTheTeamAndAnotherMemberSeesIt() throws Exception {
        loginAs(owner, "ta");
        assertEquals("Team", profileName().getText().toString());
        EditTeamNameActivity edit = renameFromManagement("Renamed");
        // The IM name changes first, and the page finishes after that.
        until(() -> "Renamed".equals(cloudTeamName()));
        until(edit::isFinishing);

        loginAs(bob, "tb");
        TextView name = profileName();
        // Bob's profile shows the name the owner saved.
        until(() -> "Renamed".equals(name.getText().toString()));
        TextView about = name.getRootView().findViewById(R.id.tv_introduce);
        assertEquals("About Renamed", about.getText().toString());

        // a plain member's rename (from the chat's "name the team" tip) is refused: the page
        // closes and the team keeps its name
        ARouter.getInstance().build("/chat/EditTeamNameActivity").withString("id", tid).navigation();
        EditTeamNameActivity refused = rename("Bob's");
        until(refused::isFinishing);
        // The page closing does not mean a rename: the IM name is still the owner's.
        assertEquals("Renamed", cloudTeamName());
    }

    @Test
    public void noticeSettingIsKept() throws Exception {
        loginAs(owner, "ta");
        // The quiet-hours toggle starts off, so the click below turns it on.
        UserPreferences.setDownTimeToggle(false);
        // the status bar's notice config, as the login leaves it
        UserPreferences.setStatusConfig(new StatusBarNotificationConfig());
        // The listener starts the notice page; the view it is given is null.
        NoticeSettingClickListener.INSTANCE.onClick(null);
        NoticeSettingActivity notice = openStarted(NoticeSettingActivity.class);
        UISwitchButton quiet = notice.findViewById(R.id.mSwitchFinger);
        // Tapping the quiet-hours switch saves the setting, which is polled for.
        quiet.performClick();
        until(UserPreferences::getDownTimeToggle);
        // The saved status bar config carries the same toggle.
        assertTrue(UserPreferences.getStatusConfig().downTimeToggle);

        NoticeSettingClickListener.INSTANCE.onClick(null);
        // A fresh notice page reads the saved value and shows the switch on.
        NoticeSettingActivity again = openStarted(NoticeSettingActivity.class);
        assertTrue(((UISwitchButton) again.findViewById(R.id.mSwitchFinger)).isOn());
    }

    @Test
    public void contactSelectorHandsBackTheTeamMembersPicked() throws Exception {
        loginAs(owner, "ta");
        ContactSelectOption option = new ContactSelectOption();
        // Picking is limited to the members of the team given below.
        option.type = ContactSelectOption.ContactSelectType.TEAM_MEMBER;
        option.teamId = tid;
        Intent request = new Intent(RuntimeEnvironment.getApplication(), ContactSelectActivityKT.class)
                .putExtra("KEY_CONTACT_OPTION", option);
        ActivityController<ContactSelectActivityKT> page = Robolectric.buildActivity(ContactSelectActivityKT.class, request).setup();
        pages.add(page);
        ContactSelectActivityKT select = page.get();
        ListView list = select.findViewById(R.id.mList);
        // Both plain members must be listed before anything is picked; their row indexes can
        // change as the list fills.
        until(() -> rowOf(list, carol) >= 0 && rowOf(list, bob) >= 0);
        // nothing picked yet: confirming only tells the least number to pick
        select.mTvTitleRight.performClick();
        // The toast gives the least number to pick, 1, and the page stays open.
        assertEquals(select.getString(R.string.min_select_member_format, 1), ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        // Laying out creates the rows, so the row for Carol can be found and clicked.
        layout(select.getWindow().getDecorView());
        int row = rowOf(list, carol);
        // A fresh view for Carol's row is clicked, which marks her as picked.
        list.getAdapter().getView(row, null, list).performClick();
        // Confirming is enabled once one member is picked.
        until(() -> select.mTvTitleRight.isEnabled());
        select.mTvTitleRight.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Only Carol's account comes back, under "KEY_RESULT_DATA".
        assertEquals(Collections.singletonList(carol),
                shadowOf(select).getResultIntent().getStringArrayListExtra("KEY_RESULT_DATA"));
    }

    /**
     * Gives the index of the ContactItem for the account, or -1 if the list has no adapter yet or
     * the account is not in it.
     */
    private static int rowOf(ListView list, String account) {
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ContactItem && account.equals(((ContactItem) item).getContact().getContactId())) return i;
        }
        return -1;
    }
}
