/*
 * Opens one mall page per test under Robolectric against the test backend and checks it through
 * its lists, started intents or web views. The pages are a plate's goods list, a browse-task goods
 * list with paging and a counted browse, the short-video pager fed by an RxBus event, a JuTuiKe
 * page and the trade web page. Each test signs in a user with a clock-derived mobile number and
 * initialises ARouter again. The page the test opened is kept in opened and destroyed afterwards.
 * Started activities are read from the application's shadow queue, and loaded URLs from the
 * Android WebView behind each X5 WebView.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mall.ui.BaaChanWebViewActivity;
import com.app.mall.ui.DtkShopGoodsDetailActivity;
import com.app.mall.ui.HdkShopGoodsDetailListActivity;
import com.app.mall.ui.JuTuiKeContainerActivity;
import com.app.mall.ui.ShopCommodityActivity;
import com.app.mall.ui.TaskBrowGoodsListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.AllGoodsEntity;
import com.frame.common.entity.HdkGoodsEntity;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendStandIn;
import standin.backend.MallGoodsEndpoints;
import standin.backend.MallMoreEndpoints;

/** The mall's plate, task, short-video, JuTuiKe and trade web pages, each answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallMorePagesTest {
  private JsonObject user;
  /**
   * The controller of the page the test opened, which leave destroys.
   */
  private ActivityController<?> opened;

  @Before
  public void signIn() throws Exception {
    // The number is 139 followed by eight digits from 10000000 to 99999998, taken from the clock
    // in microseconds modulo 89999999.
    user = MallGoodsTestSupport.signIn("139" + (10000000 + (System.nanoTime() / 1000) % 89999999));
    ARouter.getInstance().destroy();
    ARouter.init(RuntimeEnvironment.getApplication());
  }

  @After
  public void leave() {
    if (opened != null) opened.pause().stop().destroy();
  }

  /**
   * setClass fills in the component on the given intent, so callers pass only the extras.
   */
  private <T extends android.app.Activity> T open(Class<T> type, Intent extras) {
    ActivityController<T> c = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup();
    opened = c;
    return c.get();
  }

  /**
   * Goods ids in adapter order; the cast requires rows of type AllGoodsEntity.
   */
  private static List<String> ids(BaseQuickAdapter<?, ?> adapter) {
    List<String> ids = new ArrayList<>();
    for (Object o : adapter.getData()) ids.add(((AllGoodsEntity) o).getGoodsId());
    return ids;
  }

  /**
   * Lays the list out 4000 pixels high, because the holder is null until layout, then clicks the
   * given view of that row.
   */
  private static void tapRow(RecyclerView list, int position, int viewId) {
    list.measure(0, 0);
    list.layout(0, 0, 1080, 4000);
    list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
  }

  /**
   * Removes and returns the oldest intent the application was asked to start, or null when there
   * is none.
   */
  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void shopCommodityListsThePlatesGoodsAndATapOpensTheGoodsPage() throws Exception {
    ShopCommodityActivity page = open(ShopCommodityActivity.class,
        new Intent().putExtra("id", "daily").putExtra("id1", "Daily picks"));
    RecyclerView list = page.findViewById(R.id.rvList);
    // The adapter is checked for null first because the wait can begin before the page attaches
    // it.
    PlatformListTest.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

    // the stand-in's "daily" plate: goods 1012 down to 1001, ten a page, in one column
    assertEquals(10, adapter.getData().size());
    assertEquals("1012", ids(adapter).get(0));
    assertEquals("1003", ids(adapter).get(9));
    assertEquals("Daily picks", MallGoodsTestSupport.text(page, R.id.tv_title));

    // Row 1 holds goods 1011, so the goods page opened from its llItem must carry id 1011.
    tapRow(list, 1, R.id.llItem);
    Intent goods = nextStarted();
    assertNotNull(goods);
    assertEquals(DtkShopGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
    assertEquals("1011", goods.getStringExtra("id"));
  }

  @Test
  public void taskGoodsListPagesTheTasksGoodsAndCountsTheBrowse() throws Exception {
    TaskBrowGoodsListActivity page = open(TaskBrowGoodsListActivity.class,
        new Intent().putExtra("task_id", "daily").putExtra("down_times", 2));
    // mAdapter and rvList are read directly as fields of the page.
    BaseQuickAdapter<?, ?> adapter = page.mAdapter;
    PlatformListTest.waitFor(() -> adapter.getData().size() > 0);
    assertEquals(10, adapter.getData().size());

    // the next page brings the plate's last two goods
    page.loadData();
    PlatformListTest.waitFor(() -> adapter.getData().size() > 10);
    assertEquals("1001", ids(adapter).get(11));
    assertEquals(12, adapter.getData().size());

    // browsed for the task's two seconds: the browse task is counted once
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    PlatformListTest.waitFor(() -> browseCount() == 1);

    tapRow(page.rvList, 0, R.id.llItem);
    Intent goods = nextStarted();
    assertEquals(DtkShopGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
    assertEquals("1012", goods.getStringExtra("id"));
  }

  @Test
  public void taskGoodsOfAnotherPlatformAreListed() throws Exception {
    // A copy of the daily plate with its type set to DM is stored as meituan. The test then checks
    // only that the first row of this other platform binds a holder.
    JsonObject plates = MallMoreEndpoints.store(BackendStandIn.state()).plates;
    JsonObject meituan = plates.getAsJsonObject("daily").deepCopy();
    meituan.addProperty("type", "DM");
    plates.add("meituan", meituan);
    TaskBrowGoodsListActivity page = open(TaskBrowGoodsListActivity.class,
        new Intent().putExtra("task_id", "meituan").putExtra("down_times", 2));
    PlatformListTest.waitFor(() -> page.mAdapter.getData().size() > 0);
    page.rvList.measure(0, 0);
    page.rvList.layout(0, 0, 1080, 4000);
    assertNotNull(page.rvList.findViewHolderForAdapterPosition(0));
  }

  /**
   * Reads the user's count for the llrw task from the backend; a missing user map or a missing key
   * counts as 0.
   */
  private int browseCount() {
    java.util.Map<String, Integer> times = MallGoodsEndpoints.store(BackendStandIn.state()).taskTimes
        .get(user.get("userId").getAsString());
    return times == null || times.get("llrw") == null ? 0 : times.get("llrw");
  }

  @Test
  public void shortVideoListShowsTheHandedGoodsThenLoadsTheNextPage() throws Exception {
    HdkShopGoodsDetailListActivity page = open(HdkShopGoodsDetailListActivity.class, new Intent().putExtra("id", "0"));
    // the short-video list hands over its first page and the tapped goods: page 2 next, position 1
    List<HdkGoodsEntity> first = new ArrayList<>();
    for (String id : new String[] {"1001", "1002"}) {
      HdkGoodsEntity g = new HdkGoodsEntity();
      g.setItemid(id);
      g.setItemtitle("goods " + id);
      first.add(g);
    }
    // Event code 1230 carries the two goods as JSON with the string 2-1. Afterwards the adapter
    // holds those two goods and the page's position is 1.
    RxBus.getInstance().post(new RxBusEvent<>(1230, new com.google.gson.Gson().toJson(first), "2-1"));
    BaseQuickAdapter<?, ?> adapter = page.getMAdapter();
    PlatformListTest.waitFor(() -> adapter.getData().size() == 2);
    assertEquals(1, page.getPosition());

    // the stand-in's short-video list of all categories, best-selling first, ten a page: page 2 holds
    // 1002, 1001 and 1000; reaching the end of the pager asks for it
    RecyclerView list = page.findViewById(R.id.rvList);
    // Scrolling to the last handed row and laying the list out reaches the pager's end, which asks
    // for page 2. Its three goods follow the two handed ones, giving 5.
    list.scrollToPosition(2);
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    PlatformListTest.waitFor(() -> adapter.getData().size() == 5);
    assertEquals("1002", ((HdkGoodsEntity) adapter.getData().get(2)).getItemid());
    assertEquals("1000", ((HdkGoodsEntity) adapter.getData().get(4)).getItemid());
  }

  /**
   * Returns null until the fragment has added its X5 WebView as the first child. The URL is read
   * from the Robolectric shadow of the Android WebView that the X5 view's getView returns.
   */
  private static String lastLoaded(LinearLayout parent) {
    if (parent.getChildCount() == 0) return null;
    com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) parent.getChildAt(0);
    return shadowOf((WebView) x5.getView()).getLastLoadedUrl();
  }

  @Test
  public void juTuiKePageOpensTheActivityPageTheBackendNamesForTheUser() throws Exception {
    // The page is opened with an empty id, id1 KFC and type 2. The backend answers with a link
    // that carries the user's mobile number.
    JuTuiKeContainerActivity page = open(JuTuiKeContainerActivity.class,
        new Intent().putExtra("id", "").putExtra("id1", "KFC").putExtra("type", 2));
    Fragment shown = page.getSupportFragmentManager().getFragments().get(0);
    LinearLayout container = shown.getView().findViewById(R.id.lly_container);
    PlatformListTest.waitFor(() -> lastLoaded(container) != null);
    assertEquals("https://jtk.example.com/kfc?mobile=" + user.get("mobile").getAsString(), lastLoaded(container));
  }

  @Test
  public void tradeWebPageLoadsTheLinkForASignedInUser() throws Exception {
    BaaChanWebViewActivity page = open(BaaChanWebViewActivity.class,
        new Intent().putExtra("id", "Coupons").putExtra("id1", "https://s.click.example.com/t?e=1"));
    // The page's first fragment holds the web container mLlWeb.
    Fragment shown = page.getSupportFragmentManager().getFragments().get(0);
    LinearLayout web = shown.getView().findViewById(R.id.mLlWeb);
    PlatformListTest.waitFor(() -> lastLoaded(web) != null);
    assertEquals("https://s.click.example.com/t?e=1", lastLoaded(web));
  }

  @Test
  public void tradeWebPageReloadedByALogInShowsOneWebView() throws Exception {
    BaaChanWebViewActivity page = open(BaaChanWebViewActivity.class,
        new Intent().putExtra("id", "Coupons").putExtra("id1", "https://s.click.example.com/t?e=1"));
    LinearLayout web = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.mLlWeb);
    PlatformListTest.waitFor(() -> lastLoaded(web) != null);
    // The current web view is kept so the wait can tell when the container's child changes.
    android.view.View first = web.getChildAt(0);
    RxBus.getInstance().post(new RxBusEvent<>(101)); // a log-in loads the page again
    // The wait ends once the container holds anything other than the same single child. The
    // container must then hold exactly one child: the reload replaced the web view rather than
    // adding a second.
    PlatformListTest.waitFor(() -> web.getChildCount() != 1 || web.getChildAt(0) != first);
    assertEquals(1, web.getChildCount());
  }

  @Test
  public void taskGoodsRowsWearTheGradient() throws Exception {
    TaskBrowGoodsListActivity page = open(TaskBrowGoodsListActivity.class,
        new Intent().putExtra("task_id", "daily").putExtra("down_times", 2));
    PlatformListTest.waitFor(() -> page.mAdapter.getData().size() > 0);
    page.rvList.measure(0, 0);
    page.rvList.layout(0, 0, 1080, 4000);
    // After binding, the background of the row's llItem must be a GradientDrawable.
    assertTrue(page.rvList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItem).getBackground() instanceof GradientDrawable);
  }
}
