package com.bribevex.tomato.login;

import static com.bribevex.tomato.login.AccountScreens.await;
import static com.bribevex.tomato.login.AccountScreens.awaitToast;
import static com.bribevex.tomato.login.AccountScreens.started;
import static com.bribevex.tomato.login.AccountScreens.tap;
import static com.bribevex.tomato.login.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.chat.nim.DemoCache;
import com.bribevex.tomato.R;
import com.bribevex.tomato.application.AppBaseApplication;
import com.bribevex.tomato.login.view.InvitationCodeActivity;
import com.bribevex.tomato.login.view.LoginActivity;
import com.bribevex.tomato.login.view.MainActivity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.StartEndpoints;

/** Log-in on the phone log-in screen: by password, by SMS code (with the backend's image check). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class LoginTest {

  @BeforeClass
  public static void backend() throws Exception {
    AccountScreens.startBackend();
  }

  @AfterClass
  public static void stop() {
    BackendStandIn.stop();
  }

  private LoginActivity login;

  @Before
  public void open() throws Exception {
    AccountScreens.app();
    login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", "1")).setup().get();
    ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
  }

  private void passwordLogIn(String mobile, String password) {
    tap(login, R.id.tvPasswordLogin);
    type(login, R.id.mEtMobile, mobile);
    type(login, R.id.etPassword, password);
    tap(login, R.id.btnPasswordLogin);
  }

  @Test
  public void passwordLogInStoresTheLoginAndOpensTheMainScreen() throws Exception {
    JsonObject user = AccountScreens.state().register("13900000001", "secret88");
    passwordLogIn("13900000001", "secret88");

    started(MainActivity.class);
    String userId = user.get("userId").getAsString();
    assertEquals(userId, SPUtils.getUserAccount());
    assertEquals(userId, DemoCache.getAccount());
    assertEquals("13900000001", BaseInfo.getInstance().getUserInfo().mobile);
  }

  @Test
  public void wrongPasswordShowsTheBackendsMessage() throws Exception {
    AccountScreens.state().register("13900000002", "secret88");
    passwordLogIn("13900000002", "secret89");

    awaitToast("账号或密码错误");
    assertFalse(SPUtils.getUserAccount().equals(AccountScreens.state().findByMobile("13900000002").get("userId").getAsString()));
  }

  @Test
  public void smsCodeOfANewPhoneAfterTheImageCheckOpensTheInvitationScreen() throws Exception {
    StartEndpoints.store(AccountScreens.state()).sysParams.addProperty("LOGIN_CAPTCHA", 1);
    try {
      type(login, R.id.mEtMobile, "13900000003");
      tap(login, R.id.mTvGetCode);
      Dialog check = AccountScreens.dialogWith(R.id.dialog_code_input);
      ((EditText) check.findViewById(R.id.dialog_code_input)).setText(AccountScreens.account().captchaAnswer());
      ((android.app.AlertDialog) check).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      await(() -> AccountScreens.account().lastCode("+86", "13900000003") != null);

      type(login, R.id.mEtCode, AccountScreens.account().lastCode("+86", "13900000003"));
      tap(login, R.id.btnCodeLogin);

      Intent invitation = started(InvitationCodeActivity.class);
      assertEquals("13900000003", invitation.getStringExtra("id"));
      assertEquals("+86", invitation.getStringExtra("id1"));
      assertEquals("1", invitation.getStringExtra("type"));
      assertNotNull(invitation.getStringExtra("content"));
    } finally {
      StartEndpoints.store(AccountScreens.state()).sysParams.addProperty("LOGIN_CAPTCHA", 0);
    }
  }
}
