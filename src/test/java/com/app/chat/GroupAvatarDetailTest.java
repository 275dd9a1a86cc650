/*
 * Drives the team avatar page through its screens: each test registers two users with the backend
 * that BackendStandIn starts, gives both IM accounts, and creates an advanced team owned by one
 * with the other as member. It then logs in as one of them and reaches the avatar page by tapping
 * the portrait on the team's profile detail page. The owner's test feeds a picked picture back to
 * the page and reads the team from the IM service to check its icon and extension. The member's
 * test only checks that editing is hidden. Each page built goes into pages so tearDown can close
 * it.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.nim.DemoCache;
import com.app.chat.ui.GroupAvatarDetailActivity;
import com.app.chat.ui.GroupProfileDetailActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;

/**
 * The team's avatar page, opened from the profile detail's portrait by its route ("id" = tid):
 * the owner sees the edit option and the picture picked is uploaded and set as the team's icon;
 * a plain member sees no edit option.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupAvatarDetailTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String owner;
    private String member;
    private String tid;
    private String base;
    /**
     * Collects each controller built in a test so tearDown can take it through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        base = BackendStandIn.start();
        // Eight-digit, zero-padded suffix from the clock so the phone numbers change from test to
        // test: a nanoTime ending in ...0012345678 gives "12345678", and the owner registers as
        // "13612345678".
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        member = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        // The IM cloud is reset before its accounts are registered; the tokens given here, "ta"
        // and "tb", are the ones loginAs must pass back for each user.
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(member, "tb");
        // The member is the only invitee; the returned team id is what both the profile page and
        // the avatar page are keyed by.
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
        AppSettingEntity settings = new AppSettingEntity();
        settings.setDefaultHeadPic("");
        BaseInfo.getInstance().setAppSettingInfo(settings);
        // Destroyed before init so the router is set up again against this test's application
        // rather than keeping an earlier test's state.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Each page built is taken down in lifecycle order, since setup() left it resumed; the IM
        // cloud is then reset again.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
    }

    /**
     * Makes userId the current user on every side: the backend session cookie is saved for the
     * base URL before RetrofitUtil is initialised against it, BaseInfo gets a user with that id,
     * and the IM client and DemoCache take the account and its token.
     */
    private void loginAs(String userId, String token) {
        // "Path=/" lets the cookie match every request path under the base URL.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(userId);
        BaseInfo.getInstance().setUserInfo(me);
        NIMClient.init(context, new LoginInfo(userId, token), null);
        NimUIKit.init(context, new UIKitOptions());
        DemoCache.setContext(context);
        DemoCache.setAccount(userId);
    }

    /** The profile detail's portrait opens the avatar page for its team. */
    private GroupAvatarDetailActivity openAvatar() {
        // The profile page takes the team id under "KEY_ACCOUNT"; setup() brings it to resumed so
        // its portrait can be clicked.
        ActivityController<GroupProfileDetailActivity> profile = Robolectric.buildActivity(GroupProfileDetailActivity.class,
                new Intent(context, GroupProfileDetailActivity.class).putExtra("KEY_ACCOUNT", tid)).setup();
        pages.add(profile);
        profile.get().findViewById(R.id.iv_portrait).performClick();
        // Under Robolectric the portrait's tap only records an intent; the avatar page is built
        // from that same intent so it gets exactly the extras the profile page set.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupAvatarDetailActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GroupAvatarDetailActivity> page = Robolectric.buildActivity(GroupAvatarDetailActivity.class, started).setup();
        pages.add(page);
        // mAccount equal to tid shows the team id was carried through the route's extras.
        assertEquals(tid, page.get().mAccount);
        return page.get();
    }

    private Team team() {
        // Queries the team as the logged-in IM account sees it, blocking for the answer; called
        // anew for each check so it reads the state after the upload.
        return NIMClient.getService(TeamService.class).queryTeamBlock(tid);
    }

    @Test
    public void ownerSetsThePickedPictureAsTheTeamsAvatar() throws Exception {
        loginAs(owner, "ta");
        GroupAvatarDetailActivity page = openAvatar();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mTvEditAvatar).getVisibility());

        // A three-byte file written to the cache directory serves as the picked picture, described
        // to the page as image/jpeg by the LocalMedia below.
        File picture = new File(context.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia(picture.getPath(), 0, "image/jpeg");
        // the picture picker answers request 188 with the picked media
        shadowOf(page).callOnActivityResult(188, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        // Waits until the page is finishing; the team is read only after that.
        until(page::isFinishing);
        // the IM cloud keeps the upload: the team's icon is its address there
        assertTrue(team().getIcon(), team().getIcon().matches("http://.*/img/nos/.*-avatar\\.jpg"));
        // Besides the icon, the team's extension JSON must carry isSetAvatar as the string "1".
        assertTrue(team().getExtension().contains("\"isSetAvatar\":\"1\""));
    }

    @Test
    public void plainMemberHasNoEditOption() throws Exception {
        loginAs(member, "tb");
        GroupAvatarDetailActivity page = openAvatar();
        // A plain member's page hides the edit option with GONE, which also takes it out of the
        // layout, not INVISIBLE.
        assertEquals(View.GONE, page.findViewById(R.id.mTvEditAvatar).getVisibility());
    }
}
