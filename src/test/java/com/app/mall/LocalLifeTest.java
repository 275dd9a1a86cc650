/*
 * Exercises the local-life pages under Robolectric. It covers the search page's shop tab sorted
 * two ways, a keyword search, switching categories, and a city picked on the city page that then
 * shows on the local-life fragment. Each test signs in a randomly numbered user, initialises
 * ARouter again, grants fine location and adds deals to the backend under a randomly numbered city
 * name. The lists are then expected to hold only that city's shops. Every activity opened through
 * open is kept in opened and torn down after the test. Waits use PlatformListTest.waitFor until a
 * list or view reaches the expected state.
 */
package com.app.mall;

import static com.app.mall.PlatformListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mall.entity.LocalLifeListParam;
import com.app.mall.entity.LocalLifeSecEntity;
import com.app.mall.ui.ChooseCityActivity;
import com.app.mall.ui.LocalLifeActivity;
import com.app.mall.ui.LocalLifeSearchActivity;
import com.app.mall.ui.fragment.LocalLifeFragment;
import com.app.mall.ui.fragment.LocalLifeSearchShopListFragment;
import com.app.mall.ui.widget.LocalAdverView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.ContactBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.MallLocalEndpoints;

/** Local life: the shop list in the order picked, a city picked on the city page, a search by keyword. */
@RunWith(RobolectricTestRunner.class)
public class LocalLifeTest {

  /**
   * Controllers of every page opened during the test, in order; tearDown pauses, stops and
   * destroys each one so that no activity outlives its test.
   */
  private final List<ActivityController<?>> opened = new ArrayList<>();

  /**
   * The backend's local-life store. Deals are added to it inside a lock on the store because the
   * backend's request threads read it too.
   */
  private MallLocalEndpoints.Store store;

  @Before
  public void setUp() throws Exception {
    MallGoodsTestSupport.signIn("1390000" + (int) (Math.random() * 9000 + 1000));
    // ARouter is destroyed and initialised again on the current application, since Robolectric
    // creates a new application for each test.
    ARouter.getInstance().destroy();
    ARouter.init(RuntimeEnvironment.getApplication());
    // Fine location is granted on the application so that the pages' permission checks succeed.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    store = MallLocalEndpoints.store(BackendStandIn.state());
  }

  @After
  public void tearDown() {
    for (ActivityController<?> page : opened) page.pause().stop().destroy();
  }

  @Test
  public void shopListShowsTheCitysShopsInTheOrderPicked() throws Exception {
    String city = "测试市" + (int) (Math.random() * 100000);
    synchronized (store) {
      // The city's two shops differ only in latitude. At 30.0, the first is about 11 m from the
      // search position at 30.0001; at 30.05, the second is about 5.5 km away. The third deal is
      // in another city and must never be listed. The far shop's 1000 shows below as ¥10.00.
      store.deals.add(MallLocalEndpoints.deal("near" + city, "近处面馆", city, "226", "d1", "r1", 30.0, 120.0, "牛肉面", 3000, 3500));
      store.deals.add(MallLocalEndpoints.deal("far" + city, "远处茶室", city, "226", "d1", "r1", 30.05, 120.0, "茶位", 1000, 1500));
      store.deals.add(MallLocalEndpoints.deal("away" + city, "别城饭店", "别城" + city, "226", "d1", "r1", 30.0, 120.0, "套餐", 500, 900));
    }
    LocalLifeSearchShopListFragment shops = openSearch(city).second;

    // The tv_discount choice orders the shops near first and sets the sort label to its
    // nearest-first text.
    pickSort(shops, R.id.tv_discount);
    waitFor(() -> names(shops).equals(Arrays.asList("近处面馆", "远处茶室")));
    assertEquals("离我最近", ((TextView) shops.requireView().findViewById(R.id.tvSort)).getText().toString());

    // The tv_quan choice puts the 1000 deal ahead of the 3000 one, so the far shop comes first.
    // Its row's money text shows 10.00 and one offer.
    pickSort(shops, R.id.tv_quan);
    waitFor(() -> names(shops).equals(Arrays.asList("远处茶室", "近处面馆")));
    assertEquals("¥10.00　1个优惠", ((TextView) shopRow(shops, 0).findViewById(R.id.tvMoney)).getText().toString());
  }

  @Test
  public void searchByKeywordListsOnlyTheMatchingShops() throws Exception {
    String city = "测试市" + (int) (Math.random() * 100000);
    synchronized (store) {
      store.deals.add(MallLocalEndpoints.deal("cafe" + city, "胡同咖啡", city, "226", "d1", "r1", 30.0, 120.0, "拿铁", 1900, 3200));
      store.deals.add(MallLocalEndpoints.deal("noodle" + city, "老街面馆", city, "226", "d1", "r1", 30.0, 120.0, "阳春面", 1200, 1500));
      store.deals.add(MallLocalEndpoints.deal("other" + city, "别城咖啡", "别城" + city, "226", "d1", "r1", 30.0, 120.0, "美式", 1500, 2000));
    }
    Pair search = openSearch(city);

    ((EditText) search.first.findViewById(R.id.tvTopSearch)).setText("咖啡");
    search.first.findViewById(R.id.tvSearch).performClick();
    waitFor(() -> names(search.second).equals(Arrays.asList("胡同咖啡")));
  }

  @Test
  public void allCategoriesAfterOneShowsEveryShopAgain() throws Exception {
    String city = "测试市" + (int) (Math.random() * 100000);
    synchronized (store) {
      store.deals.add(MallLocalEndpoints.deal("cafe" + city, "胡同咖啡", city, "226", "d1", "r1", 30.0, 120.0, "拿铁", 1900, 3200));
    }
    Pair search = openSearch(city);
    ((EditText) search.first.findViewById(R.id.tvTopSearch)).setText("咖啡");
    search.first.findViewById(R.id.tvSearch).performClick();
    waitFor(() -> names(search.second).equals(Arrays.asList("胡同咖啡")));

    pickCategory(search.second, 1);   // 火锅: no shop of it here
    // The list must first empty; that proves the category switch reloaded the shops, so the later
    // wait cannot pass on the old list.
    waitFor(() -> names(search.second).isEmpty());
    pickCategory(search.second, 0);   // 全部分类
    waitFor(() -> names(search.second).equals(Arrays.asList("胡同咖啡")));
  }

  @Test
  public void aCityPickedOnTheCityPageReachesLocalLife() throws Exception {
    Activity life = open(LocalLifeActivity.class, new Intent(RuntimeEnvironment.getApplication(), LocalLifeActivity.class));
    // LocalLifeActivity holds its content in a fragment tagged LocalLifeFragment, and the test
    // reads that fragment's views.
    LocalLifeFragment fragment = (LocalLifeFragment) ((LocalLifeActivity) life).getSupportFragmentManager().findFragmentByTag("LocalLifeFragment");
    TextView area = fragment.requireView().findViewById(R.id.tvArea);
    // no place is set for this machine: the fix fails and local life shows its default city, and hides the flash sale
    // once the answer for that city (none there) has come
    waitFor(() -> "北京市".equals(area.getText().toString())
        && fragment.requireView().findViewById(R.id.clLayout).getVisibility() == View.GONE);

    // Tapping the area starts the city page. Started intents are drained from the application's
    // queue, skipping any others, until one for ChooseCityActivity is found.
    area.performClick();
    Intent next = null;
    for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null && next == null;
         i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
      if (i.getComponent() != null && ChooseCityActivity.class.getName().equals(i.getComponent().getClassName())) next = i;
    }
    assertNotNull(next);
    // The city page is launched here from the captured intent, because Robolectric records started
    // activities without launching them.
    Activity cities = open(ChooseCityActivity.class, next);
    RecyclerView list = cities.findViewById(R.id.rvList);
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
    waitFor(() -> adapter.getData().size() > 0);
    // Finds the row named 上海市 whose item type is 0; rows of other types with that name are
    // skipped, and the index stays -1 if no row matches.
    int shanghai = -1;
    for (int i = 0; i < adapter.getData().size(); i++) {
      ContactBean row = (ContactBean) adapter.getData().get(i);
      if ("上海市".equals(row.getName()) && row.getItemType() == 0) shanghai = i;
    }
    // Measuring unconstrained and laying out 6000 pixels high lets the list bind holders far
    // enough down to reach the picked row.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 6000);
    list.findViewHolderForAdapterPosition(shanghai).itemView.performClick();
    // The pick closes the city page at once; the fragment's update is awaited below.
    assertTrue(cities.isFinishing());

    // local life now shows Shanghai and asks for Shanghai's flash sale
    waitFor(() -> "上海市".equals(area.getText().toString())
        && fragment.requireView().findViewById(R.id.clLayout).getVisibility() == View.VISIBLE);
    LocalAdverView ticker = fragment.requireView().findViewById(R.id.viewFlipper);
    // The ticker holds one entry from the backend's Shanghai flash sale, and that entry's shop
    // name is checked.
    waitFor(() -> ticker.getChildCount() == 1);
    assertEquals("外滩小笼", ((TextView) ticker.getChildAt(0).findViewById(R.id.tvShop1)).getText().toString());
    assertEquals("距结束", ((TextView) fragment.requireView().findViewById(R.id.tvName)).getText().toString());
  }

  /**
   * Carries the search activity and its shop-list fragment as one return value of openSearch.
   */
  private static final class Pair {
    final LocalLifeSearchActivity first;
    final LocalLifeSearchShopListFragment second;

    Pair(LocalLifeSearchActivity first, LocalLifeSearchShopListFragment second) {
      this.first = first;
      this.second = second;
    }
  }

  /** The local-life search page for a user at (30.0001, 120.0001) in the city, and its shop tab. */
  private Pair openSearch(String city) throws Exception {
    // The search page takes its query as a LocalLifeListParam, serialised to JSON under the param
    // extra.
    LocalLifeListParam param = new LocalLifeListParam();
    param.setCityName(city);
    param.setLat("30.0001");
    param.setLng("120.0001");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalLifeSearchActivity.class)
        .putExtra("param", new Gson().toJson(param));
    LocalLifeSearchActivity page = (LocalLifeSearchActivity) open(LocalLifeSearchActivity.class, intent);
    // The page builds its fragments during start-up. The wait ends once there are two and the
    // second, the shop tab, has a view.
    waitFor(() -> page.getMFragments().size() == 2 && page.getMFragments().get(1).getView() != null);
    return new Pair(page, (LocalLifeSearchShopListFragment) page.getMFragments().get(1));
  }

  /**
   * Every page opened here is recorded in opened for tearDown.
   */
  private <T extends Activity> Activity open(Class<T> type, Intent intent) {
    ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
    opened.add(page);
    return page.get();
  }

  /** Opens the shop tab's distance and sort pop-up and taps one of its choices. */
  private static void pickSort(LocalLifeSearchShopListFragment shops, int choice) {
    // llCate3 opens the sort pop-up; the application's latest pop-up window is taken as that one.
    shops.requireView().findViewById(R.id.llCate3).performClick();
    PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(pop.isShowing());
    pop.getContentView().findViewById(choice).performClick();
  }

  /** Opens the shop tab's category pop-up and taps one of the categories on its right. */
  private static void pickCategory(LocalLifeSearchShopListFragment shops, int choice) {
    shops.requireView().findViewById(R.id.llCate).performClick();
    PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    BaseQuickAdapter<?, ?> cates = (BaseQuickAdapter<?, ?>) ((RecyclerView) pop.getContentView().findViewById(R.id.listCate)).getAdapter();
    // The category is picked by calling the adapter's item click listener directly, with a null
    // view and the given position, without laying out the pop-up's list.
    cates.getOnItemClickListener().onItemClick(cates, null, choice);
  }

  /**
   * Shop names in adapter order, the form that every wait compares against.
   */
  private static List<String> names(LocalLifeSearchShopListFragment shops) {
    List<String> names = new ArrayList<>();
    for (Object shop : shops.getmAdapter().getData()) {
      names.add(((LocalLifeSecEntity) shop).getShopInfo().getShopName());
    }
    return names;
  }

  /**
   * Lays the shop list out 4000 pixels high so that the holder at position is bound; before layout
   * it would be null.
   */
  private static View shopRow(LocalLifeSearchShopListFragment shops, int position) {
    RecyclerView list = shops.requireView().findViewById(R.id.rvList);
    list.measure(0, 0);
    list.layout(0, 0, 1080, 4000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }
}
