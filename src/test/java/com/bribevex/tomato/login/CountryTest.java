/*
 * Checks that picking a country from the search results of the country list writes its dial code
 * back into the login screen and closes the list. The test opens the login screen with "type" 1
 * and taps the country field. It builds the country screen from the intent that tap started,
 * narrows the list by typing, taps the single hit and waits for the login screen's text to change.
 */
package com.bribevex.tomato.login;

import static com.bribevex.tomato.login.AccountScreens.await;
import static com.bribevex.tomato.login.AccountScreens.started;
import static com.bribevex.tomato.login.AccountScreens.tap;
import static com.bribevex.tomato.login.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bribevex.tomato.R;
import com.bribevex.tomato.application.AppBaseApplication;
import com.bribevex.tomato.login.view.CountryActivity;
import com.bribevex.tomato.login.view.LoginActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The country code of the login screen, picked from the list by search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class CountryTest {

  @BeforeClass
  public static void backend() throws Exception {
    AccountScreens.startBackend();
  }

  @AfterClass
  public static void stop() {
    AccountScreens.stopBackend();
  }

  @Test
  public void searchedCountryGivesTheLoginScreenItsCode() throws Exception {
    // Points Retrofit at the test backend and resets the router context and the tap timer, so the
    // tap below is not taken as a double tap of an earlier test's.
    AccountScreens.app();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", "1")).setup().get();
    tap(login, R.id.mTvCountry);

    CountryActivity country = Robolectric.buildActivity(CountryActivity.class, started(CountryActivity.class)).setup().get();
    RecyclerView all = country.findViewById(R.id.mRecyclerView);
    assertTrue(all.getAdapter().getItemCount() > 13);
    type(country, R.id.mEtSearch, "香港");
    RecyclerView found = country.findViewById(R.id.mSearchRecyclerView);
    assertEquals(1, found.getAdapter().getItemCount());
    // The search list is never laid out on its own here, so measure and layout make it create its
    // rows; findViewHolderForAdapterPosition(0) needs a bound row to click.
    found.measure(0, 0);
    found.layout(0, 0, 1000, 1000);
    found.findViewHolderForAdapterPosition(0).itemView.performClick();

    // contentEquals is used because getText returns a CharSequence.
    await(() -> "+852".contentEquals(((TextView) login.findViewById(R.id.mTvCountry)).getText()));
    assertTrue(country.isFinishing());
  }
}
