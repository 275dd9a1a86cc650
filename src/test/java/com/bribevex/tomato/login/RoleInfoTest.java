/*
 * Registers an account on the test backend and logs it in through the app's own API client. It
 * then opens the role page, picks the fifth role and the boy gender, and taps complete. It checks
 * that the main screen starts and that the backend's user record now holds gender "1" and role
 * "其他".
 */
package com.bribevex.tomato.login;

import static com.bribevex.tomato.login.AccountScreens.started;
import static com.bribevex.tomato.login.AccountScreens.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bribevex.tomato.R;
import com.bribevex.tomato.application.AppBaseApplication;
import com.bribevex.tomato.login.view.MainActivity;
import com.bribevex.tomato.login.view.RoleInfoActivity;
import com.frame.common.entity.LoginRequestParams;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.RSAEncrypt;
import com.google.gson.JsonObject;

import lib.net.server.api.ServerApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The role screen a new account sees: the chosen role and gender go to the profile, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class RoleInfoTest {

  @BeforeClass
  public static void backend() throws Exception {
    AccountScreens.startBackend();
  }

  @AfterClass
  public static void stop() {
    AccountScreens.stopBackend();
  }

  @Test
  public void chosenRoleAndGenderAreSavedAndTheMainScreenOpens() throws Exception {
    AccountScreens.app();
    // The asserts at the end read this object after the page has saved, so it is expected to
    // reflect the backend's stored record for the user.
    JsonObject user = AccountScreens.state().register("13900000051", "secret88");
    LoginRequestParams login = new LoginRequestParams();
    login.mobile = "13900000051";
    login.enpd = RSAEncrypt.encrypt("secret88");
    // Logs in through the same RetrofitUtil client the page uses, and blockingFirst waits for the
    // answer before the role page opens.
    RetrofitUtil.getInstance().createApi(ServerApi.class).loginApi(login).blockingFirst();

    RoleInfoActivity role = Robolectric.buildActivity(RoleInfoActivity.class).setup().get();
    RecyclerView roles = role.findViewById(R.id.mRecyclerView);
    // The list is measured and laid out by hand at 2000 by 400 pixels so that position 4 has a
    // bound view holder to click; an item that was never laid out has no view holder, and the
    // lookup below would give null.
    roles.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    roles.layout(0, 0, 2000, 400);
    // Position 4, the fifth entry of the role adapter, is the role the last assert expects as 其他.
    roles.findViewHolderForAdapterPosition(4).itemView.performClick();
    tap(role, R.id.cirImgSexBoy);
    tap(role, R.id.tvComplete);

    started(MainActivity.class);
    // The tap on cirImgSexBoy is expected to arrive in the stored record as gender "1".
    assertEquals("1", user.get("gender").getAsString());
    assertEquals("其他", user.get("role").getAsString());
  }
}
