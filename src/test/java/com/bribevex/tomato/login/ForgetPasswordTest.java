/*
 * Runs the forgot-password flow end to end against the test backend and checks one refusal. The
 * first test registers a phone with an old password and goes from the login screen to the
 * phone-and-code screen. It reads the SMS code the backend recorded, sets a new password on the
 * next screen, and finally logs in with it through the login screen's password form. The second
 * test opens the new-password screen directly with the extras the code screen would pass. It
 * checks that two different entries leave the backend's password unchanged.
 */
package com.bribevex.tomato.login;

import static com.bribevex.tomato.login.AccountScreens.await;
import static com.bribevex.tomato.login.AccountScreens.awaitToast;
import static com.bribevex.tomato.login.AccountScreens.started;
import static com.bribevex.tomato.login.AccountScreens.tap;
import static com.bribevex.tomato.login.AccountScreens.type;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.bribevex.tomato.R;
import com.bribevex.tomato.application.AppBaseApplication;
import com.bribevex.tomato.login.view.ForgetPassWordActivity;
import com.bribevex.tomato.login.view.ForgetSetPassWordActivity;
import com.bribevex.tomato.login.view.LoginActivity;
import com.bribevex.tomato.login.view.MainActivity;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Forgot password: phone and SMS code, then the new password twice, then log-in with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class ForgetPasswordTest {

  @BeforeClass
  public static void backend() throws Exception {
    AccountScreens.startBackend();
  }

  @AfterClass
  public static void stop() {
    AccountScreens.stopBackend();
  }

  /**
   * Runs before each test, so each one starts with Retrofit on the test backend and a fresh tap
   * timer and router context.
   */
  @Before
  public void app() throws Exception {
    AccountScreens.app();
  }

  @Test
  public void smsCodeAndNewPasswordResetItForTheNextLogIn() throws Exception {
    AccountScreens.state().register("13900000011", "oldpass1");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", "1")).setup().get();
    tap(login, R.id.tvForgetPassword);

    ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class, started(ForgetPassWordActivity.class)).setup().get();
    type(forget, R.id.mEtMobile, "13900000011");
    tap(forget, R.id.mTvGetCode);
    // The code request goes out asynchronously. Polling the backend's record of sent codes until
    // one exists for +86 and this number is what lets the next line read it.
    await(() -> AccountScreens.account().lastCode("+86", "13900000011") != null);
    type(forget, R.id.mEtCode, AccountScreens.account().lastCode("+86", "13900000011"));
    ((CheckBox) forget.findViewById(R.id.cb_user_agreement)).setChecked(true);
    tap(forget, R.id.btnCodeLogin);

    ForgetSetPassWordActivity set = Robolectric.buildActivity(ForgetSetPassWordActivity.class, started(ForgetSetPassWordActivity.class)).setup().get();
    type(set, R.id.mEtNewPassword, "newpass2");
    type(set, R.id.mEtNewPasswordAgain, "newpass2");
    tap(set, R.id.btnCodeLogin);
    // Polls the backend itself rather than the screen: a non-null login result means the new
    // password has been stored.
    await(() -> AccountScreens.state().login("13900000011", "newpass2") != null);

    // The login activity built at the start is still live, so the final check uses its password
    // form; reaching MainActivity shows the reset also works through the app.
    tap(login, R.id.tvPasswordLogin);
    type(login, R.id.mEtMobile, "13900000011");
    type(login, R.id.etPassword, "newpass2");
    ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
    tap(login, R.id.btnPasswordLogin);
    started(MainActivity.class);
  }

  @Test
  public void mismatchedNewPasswordsAreRefused() throws Exception {
    AccountScreens.state().register("13900000012", "oldpass1");
    // These extras are shaped like the ones the code screen passes, so this screen can be tested
    // without the SMS step.
    Intent intent = new Intent().putExtra("code", "any").putExtra("area", "+86").putExtra("mobile", "13900000012");
    ForgetSetPassWordActivity set = Robolectric.buildActivity(ForgetSetPassWordActivity.class, intent).setup().get();
    type(set, R.id.mEtNewPassword, "newpass2");
    type(set, R.id.mEtNewPasswordAgain, "newpass3");
    tap(set, R.id.btnCodeLogin);

    awaitToast("两次输入的密码不一致");
    // The new password must not work against the backend, and the screen must stay open for
    // another try.
    assertNull(AccountScreens.state().login("13900000012", "newpass2"));
    assertTrue(!set.isFinishing());
  }
}
