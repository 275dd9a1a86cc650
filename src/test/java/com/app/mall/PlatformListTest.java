/*
 * Opens each platform's special list screen against the local backend and checks the goods it
 * shows. The shared waitFor, also used by MallTabTest and SearchTest, runs the main looper between
 * polls so that network answers reach the screen. setUp points RetrofitUtil at a freshly started
 * backend and stores one user level, which the rows read. The checks cover list contents, rows
 * that are laid out, the struck-through old price on a couponless JD goods, and the TQG price sort
 * in both directions.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import android.app.Activity;
import android.view.View;
import android.graphics.Paint;
import android.widget.TextView;

import com.app.mall.ui.JHSShopGoodsListActivity;
import com.app.mall.ui.JdShopGoodsListActivity;
import com.app.mall.ui.SunNingShopGoodsListActivity;
import com.app.mall.ui.TQGShopGoodsListActivity;
import com.app.mall.ui.VphShopGoodsListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.JdGoodsEntity;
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

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserLvEntity;
import java.util.Arrays;
import java.util.Collections;

import standin.backend.BackendStandIn;

/** A platform's special list shows that list's goods from the backend, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PlatformListTest {

  @Before
  public void setUp() throws Exception {
    // The backend's base URL comes from start(), so this runs first and every request in the test
    // goes to it.
    RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), BackendStandIn.start(), 30, 30);
    // the user levels, as the splash loads them
    UserLvEntity member = new UserLvEntity();
    member.setId(1);
    BaseInfo.getInstance().setUserLvlList(Collections.singletonList(member));
  }

  /**
   * Polls up to 400 times, 25 ms apart, so about ten seconds, and idles the main looper each time
   * so that posted results are delivered; it fails with "timed out" if the condition still does
   * not hold at the end.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  @Test
  public void jhsListShowsOnlyItsGoods() throws Exception {
    JHSShopGoodsListActivity page = Robolectric.buildActivity(JHSShopGoodsListActivity.class).setup().get();
    RecyclerView list = page.findViewById(R.id.rvList);
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
    waitFor(() -> adapter.getData().size() > 0);

    // the stand-in's catalogue puts every other goods (ids 1000, 1002, ...) on the JHS list
    assertEquals(7, adapter.getData().size());
    for (Object o : adapter.getData()) {
      assertEquals(0, Integer.parseInt(((DtkGoodsEntity) o).goodsId) % 2);
    }
  }

  @Test
  public void vipshopAndSuningListsLayOutGoodsRowsUnderTheirHeader() throws Exception {
    // The two screens go through the same check, and the failure message names the one that showed
    // no row.
    for (Class<? extends Activity> type : Arrays.asList(VphShopGoodsListActivity.class, SunNingShopGoodsListActivity.class)) {
      View pager = Robolectric.buildActivity(type).setup().get().findViewById(R.id.mViewpager);
      for (int i = 0; i < 400 && !rowShown(pager); i++) {
        Thread.sleep(25);
        // The timed idle also moves the looper's clock 100 ms per pass, so delayed tasks get to
        // run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      }
      assertTrue(type.getSimpleName() + " shows no goods row", rowShown(pager));
    }
  }

  @Test
  public void jdListShowsACouponlessGoodsOldPriceInYuanStruckThroughSmoothly() throws Exception {
    View pager = Robolectric.buildActivity(JdShopGoodsListActivity.class).setup().get().findViewById(R.id.mJdViewpager);
    waitFor(() -> rowShown(pager));
    RecyclerView rows = pager.findViewById(R.id.rvList);
    // The large height lets the list bind many rows, so the couponless goods found below has a
    // holder.
    rows.measure(0, 0);
    rows.layout(0, 0, 1080, 20000);
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
    int p = 0;
    while (goods(adapter, p).getCouponInfo() != null) p++;
    // Adapter positions count the header views, so the header count is added to the data index.
    TextView old = rows.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + p).itemView.findViewById(R.id.tvOldPrice);
    assertEquals("¥" + goods(adapter, p).getPriceInfo().getLowestPrice(), old.getText().toString());
    int flags = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
    // Masking with the two flags ignores any other paint flags set on the view.
    assertEquals(flags, old.getPaintFlags() & flags);
  }

  private static JdGoodsEntity goods(BaseQuickAdapter<?, ?> adapter, int p) {
    // JD rows wrap their goods in GoodsEntityWithAd.
    return (JdGoodsEntity) ((GoodsEntityWithAd<?>) adapter.getData().get(p)).getGoodsData();
  }

  private static boolean rowShown(View pager) {
    RecyclerView rows = pager.findViewById(R.id.rvList);
    // The first child must have a height, so a row created but not yet laid out does not count.
    return rows != null && rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0;
  }

  @Test
  public void tqgPriceTabSortsByPriceAfterCouponBothWays() throws Exception {
    TQGShopGoodsListActivity page = Robolectric.buildActivity(TQGShopGoodsListActivity.class).setup().get();
    RecyclerView list = page.findViewById(R.id.rvList);
    waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);

    // The same llCheck2 control is tapped twice, and the direction flips on the second tap.
    page.findViewById(R.id.llCheck2).performClick();   // first tap: price going up
    waitFor(() -> pricesSorted(list, 1));
    page.findViewById(R.id.llCheck2).performClick();   // second tap: price going down
    waitFor(() -> pricesSorted(list, -1));
  }

  private static boolean pricesSorted(RecyclerView list, int direction) {
    java.util.List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    // Fewer than two items proves nothing, so waitFor keeps polling.
    if (data.size() < 2) return false;
    for (int i = 1; i < data.size(); i++) {
      double a = Double.parseDouble(((DtkGoodsEntity) data.get(i - 1)).actualPrice);
      double b = Double.parseDouble(((DtkGoodsEntity) data.get(i)).actualPrice);
      // direction 1 wants each actualPrice not below the one before it, and -1 wants none above; a
      // single pair out of order fails the whole list.
      if (Double.compare(b, a) * direction < 0) return false;
    }
    return true;
  }
}
