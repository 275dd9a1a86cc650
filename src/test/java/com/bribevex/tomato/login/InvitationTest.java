/*
 * Tests the invitation screen that opens after a new phone's SMS log-in. invitationScreenFor goes
 * through ServerApi: it sends the SMS, reads the code the backend recorded, and logs in to get the
 * registration code. It then builds InvitationCodeActivity with that code, the phone number and
 * the area. Each test types an invitation code and taps bind. It then checks either the inviter's
 * dialog, the start of RoleInfoActivity and the inviter stored for the new user, or the error
 * toast and the absence of any account.
 */
package com.bribevex.tomato.login;

import static com.bribevex.tomato.login.AccountScreens.awaitToast;
import static com.bribevex.tomato.login.AccountScreens.started;
import static com.bribevex.tomato.login.AccountScreens.tap;
import static com.bribevex.tomato.login.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bribevex.tomato.R;
import com.bribevex.tomato.application.AppBaseApplication;
import com.bribevex.tomato.login.view.InvitationCodeActivity;
import com.bribevex.tomato.login.view.RoleInfoActivity;
import com.frame.common.entity.LoginRequestParams;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;

import lib.net.server.api.ServerApi;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The invitation screen a new phone reaches after its SMS code: the inviter's code registers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class InvitationTest {

  @BeforeClass
  public static void backend() throws Exception {
    // One backend serves the whole class; it is stopped after the last test.
    AccountScreens.startBackend();
  }

  @AfterClass
  public static void stop() {
    AccountScreens.stopBackend();
  }

  @Before
  public void app() throws Exception {
    // Before each test, Retrofit and ARouter point at this test's application and the backend.
    AccountScreens.app();
  }

  /** The invitation screen as the login screen opens it for a new phone whose SMS code was right. */
  private InvitationCodeActivity invitationScreenFor(String mobile) {
    ServerApi api = RetrofitUtil.getInstance().createApi(ServerApi.class);
    LoginRequestParams sms = new LoginRequestParams();
    sms.mobile = mobile;
    sms.area = "+86";
    // blockingFirst waits for the send, so the backend already holds a code when lastCode reads
    // it.
    api.sendSms(sms).blockingFirst();
    LoginRequestParams login = new LoginRequestParams();
    login.mobile = mobile;
    login.area = "+86";
    login.code = AccountScreens.account().lastCode("+86", mobile);
    // The log-in answer for an unknown phone carries a registration code, passed on as the
    // "content" extra.
    String registration = api.loginApi(login).blockingFirst().getData().code;
    // The extras give the phone number as "id", the area as "id1" and "type" as "1".
    Intent intent = new Intent().putExtra("content", registration).putExtra("id", mobile).putExtra("id1", "+86").putExtra("type", "1");
    return Robolectric.buildActivity(InvitationCodeActivity.class, intent).setup().get();
  }

  @Test
  public void inviterShownThenRegisteredUnderThemAndTheRolePage() throws Exception {
    // the start screen loads the backend's system parameters (here: a new user chooses a role)
    BaseInfo.getInstance().setSysInfo(RetrofitUtil.getInstance().createApi(ServerApi.class).selectParams(new SysEntity.param()).blockingFirst().getData());
    // The inviter registers directly in the backend state; its returned JSON gives the code to
    // type and the nickname to expect.
    JsonObject inviter = AccountScreens.state().register("13900000021", "secret88");
    InvitationCodeActivity screen = invitationScreenFor("13900000022");
    type(screen, R.id.mEtInvitationCode, inviter.get("inviteCode").getAsString());
    tap(screen, R.id.btnBind);

    // dialogWith waits for a showing dialog that holds tvSure, the confirmation naming the
    // inviter.
    Dialog shown = AccountScreens.dialogWith(R.id.tvSure);
    assertEquals(inviter.get("nickName").getAsString(), ((TextView) shown.findViewById(R.id.tvName)).getText().toString());
    shown.findViewById(R.id.tvSure).performClick();

    started(RoleInfoActivity.class);
    String userId = AccountScreens.state().findByMobile("13900000022").get("userId").getAsString();
    // The backend records, under the new user's id, the id of the user who invited them.
    assertEquals(inviter.get("userId").getAsString(), AccountScreens.account().inviters.get(userId));
  }

  @Test
  public void wrongCodeShowsItsMessage() throws Exception {
    InvitationCodeActivity screen = invitationScreenFor("13900000023");
    type(screen, R.id.mEtInvitationCode, "NOSUCH");
    tap(screen, R.id.btnBind);

    awaitToast("邀请码不存在");
    // An unknown code registers nothing, so no account exists for the phone.
    assertNull(AccountScreens.state().findByMobile("13900000023"));
  }
}
