/*
 * Drives the second-page screen against the backend that setUp points RetrofitUtil at, then checks
 * the page title, the capsule list of the first module and the intent a capsule tap starts. A
 * separate test checks the gradient orientation ShapeUtil gives for an angle of "45". The page
 * test waits on the module list's adapter before reading any view, because the data arrives
 * asynchronously.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.mall.ui.MallSecondPageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.ShapeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;

/** A second page: its title and modules come from the page's settings; a capsule opens its target. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SecondPageTest {

  @Before
  public void setUp() throws Exception {
    // Runs before each test, so every request the activity makes goes to the address returned by
    // BackendStandIn.start(); the two 30s are passed to init as they stand.
    RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), BackendStandIn.start(), 30, 30);
  }

  @Test
  public void secondPageShowsItsModulesAndACapsuleOpensItsTarget() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallSecondPageActivity.class).putExtra("id", "1");  // the stand-in's own second page
    MallSecondPageActivity screen = Robolectric.buildActivity(MallSecondPageActivity.class, intent).setup().get();
    RecyclerView modules = screen.findViewById(R.id.mRvList);
    // The module list fills only after the backend answers, so reading the title or rows earlier
    // would see an empty screen.
    PlatformListTest.waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() > 0);
    assertEquals("今日特价", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

    // Robolectric does not lay the list out by itself; without measure and layout,
    // findViewHolderForAdapterPosition(0) has no bound holder and returns null.
    modules.measure(0, 0);
    modules.layout(0, 0, 1080, 2000);
    RecyclerView capsules = modules.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvList);
    assertEquals(2, ((BaseQuickAdapter<?, ?>) capsules.getAdapter()).getData().size());
    // The nested capsule list needs its own layout too, because position 1 must have a bound
    // holder before it can be clicked.
    capsules.measure(0, 0);
    capsules.layout(0, 0, 1080, 400);
    capsules.findViewHolderForAdapterPosition(1).itemView.performClick();

    // getNextStartedActivity takes the intent off the shadow's queue, so it can be read only once.
    Intent opened = shadowOf(screen).getNextStartedActivity();
    assertNotNull(opened);
    assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
  }

  @Test
  public void aCardsDiagonalGradientTurnsClockwiseFromUp() {
    // An angle of "45" between these two colours is expected to give a gradient running from
    // bottom-left to top-right; the leading 0 is passed as given.
    assertEquals(GradientDrawable.Orientation.BL_TR, ShapeUtil.createGradientShape(0, "45", "#000000", "#FFFFFF").getOrientation());
  }
}
