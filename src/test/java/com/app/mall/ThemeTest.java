/*
 * Opens the theme page with a theme id and a label extra against the backend set up before each
 * test. The tests read the goods list's adapter data and the background of the first row. Two
 * tests wait for the list to fill; the unknown-theme test waits for the backend's error toast
 * instead.
 */
package com.app.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;

import com.app.mall.ui.ThemeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.ThemeEntity;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;

/** A theme page lists the theme's goods from the backend; an unknown theme shows the backend's message and no goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ThemeTest {

  @Before
  public void setUp() throws Exception {
    // Points RetrofitUtil at the address returned by BackendStandIn.start() before each test.
    RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), BackendStandIn.start(), 30, 30);
  }

  private ThemeActivity open(String themeId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
        .putExtra("id", themeId).putExtra("id1", "Home goods");
    // setup runs the activity through its start, so its first request may already be on its way
    // when this returns; "id" selects the theme and "id1" is passed along with it.
    return Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
  }

  @Test
  public void themeListsItsGoods() throws Exception {
    ThemeActivity page = open("home");
    RecyclerView list = page.findViewById(R.id.rvList);
    // An adapter with no data means the answer is still pending.
    PlatformListTest.waitFor(() -> list.getAdapter() != null
        && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);

    List<String> ids = new ArrayList<>();
    for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
      ids.add(((ThemeEntity) o).getGoodsId());
    }
    // the stand-in's "home" theme holds these catalogue goods, in this order
    assertEquals(java.util.Arrays.asList("1000", "1002", "1004", "1008", "1009", "1011", "1012"), ids);
  }

  @Test
  public void unknownThemeShowsTheMessageAndNoGoods() throws Exception {
    ThemeActivity page = open("nope");
    PlatformListTest.waitFor(() -> "no such theme".equals(ShadowToast.getTextOfLatestToast()));
    // After the toast, the short sleep and idling the main looper give a late list update the
    // chance to land, so an empty list is not just one that has not been filled yet.
    Thread.sleep(200);
    ShadowLooper.idleMainLooper();
    RecyclerView list = page.findViewById(R.id.rvList);
    assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
  }

  @Test
  public void themeGoodsTakeTheThemesColours() throws Exception {
    ThemeActivity page = open("home");
    RecyclerView list = page.findViewById(R.id.rvList);
    PlatformListTest.waitFor(() -> list.getAdapter() != null
        && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
    list.measure(0, 0);
    // Lays the list out so row 0 has a bound holder; a height of 4000 gives the first row room.
    list.layout(0, 0, 1080, 4000);
    // the stand-in's theme names no colours: the adapter's defaults
    GradientDrawable card = (GradientDrawable) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItem).getBackground();
    // getColors returns the gradient's start and end colours in order, compared here with the two
    // expected colours.
    assertArrayEquals(new int[] {Color.parseColor("#FF5302"), Color.parseColor("#FFA63F")}, card.getColors());
  }
}
