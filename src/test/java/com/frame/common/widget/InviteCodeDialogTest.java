/*
 * Checks the invite-code dialog's two-step confirm against the backend. The test registers an
 * inviter and a user, saves the user's session cookie, points RetrofitUtil at the backend and sets
 * the user in BaseInfo. An empty code and an unknown code each give their toast and leave the
 * owner panel hidden. A valid code first shows the inviter's nick name without binding. The next
 * confirm binds it: the listener gets true, the backend records the inviter, the local user's lead
 * becomes the code and the dialog closes.
 */
package com.frame.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.common.R;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;

/** The invite-code dialog shows the code's owner first and binds the code on the second confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class InviteCodeDialogTest {

  @After
  public void tearDown() {
    BackendStandIn.stop();
    BaseInfo.getInstance().clearLocalSaveUserInfo();
  }

  /**
   * Polls up to 60 rounds of 50 ms, about 3 s, running the main looper each time; on timeout it
   * returns silently, so the assertion after it reports the failure.
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
  }

  @Test
  public void theCodesOwnerIsShownThenTheCodeIsBound() throws Exception {
    Context context = BaseApp.getInstance();
    String base = BackendStandIn.start();
    // Only the inviter's JSON is kept: its inviteCode, nickName and userId are checked later.
    JsonObject inviter = BackendStandIn.state().register("13800000001", "secret1");
    String userId = BackendStandIn.state().register("13800000002", "secret1").get("userId").getAsString();
    // The session cookie is saved before RetrofitUtil is initialised for that base url, so the
    // dialog's requests carry this user's session.
    new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(Cookie.parse(HttpUrl.parse(base),
        "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
    RetrofitUtil.getInstance().init(context, base, 30, 30);
    UserInfo me = new UserInfo();
    me.setUserId(userId);
    // The final check reads the bound code back through this UserInfo in BaseInfo.
    BaseInfo.getInstance().setUserInfo(me);

    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    List<Boolean> results = new ArrayList<>();
    AddInviteCodeDialog dialog = new AddInviteCodeDialog(host).setDataResultListener(results::add);
    dialog.show();
    // The dialog's views sit in its own window, so they are found from the root of tv_sure, not
    // from the host activity.
    View root = dialog.mDialog.findViewById(R.id.tv_sure).getRootView();
    EditText code = root.findViewById(R.id.et_invite_code);
    TextView sure = root.findViewById(R.id.tv_sure);

    // Confirm with the field still empty.
    sure.performClick();
    assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

    code.setText("NOSUCHCODE");
    sure.performClick();
    // Waits for the backend's answer to reach the toast before asserting it.
    await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
    // An unknown code must not reveal the owner panel.
    assertEquals(View.GONE, root.findViewById(R.id.lly_user_info).getVisibility());

    code.setText(inviter.get("inviteCode").getAsString());
    // The first confirm with a valid code only looks up and shows the code's owner.
    sure.performClick();
    await(() -> root.findViewById(R.id.lly_user_info).getVisibility() == View.VISIBLE);
    assertEquals(inviter.get("nickName").getAsString(),
        ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString());

    // The second confirm, with the owner shown, is the one that binds the code.
    sure.performClick();
    await(() -> !results.isEmpty());
    // The listener must be called exactly once, with true.
    assertEquals(Collections.singletonList(true), results);
    assertEquals(inviter.get("userId").getAsString(),
        AccountEndpoints.store(BackendStandIn.state()).inviters.get(userId));
    assertEquals(inviter.get("inviteCode").getAsString(), BaseInfo.getInstance().getUserInfo().getUserLead());
    assertTrue(!dialog.isShowing());
  }
}
