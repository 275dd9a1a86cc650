/*
 * Checks the mall tab of the main screen end to end against the local backend that
 * MainScreenTestBase provides, and checks one row type of MallAdapter in isolation. The first test
 * walks down the fragment tree, from MallFragment to its config page to the goods feed inside it.
 * It waits at each level because every level fills in after its own request. A tap on the first
 * goods must start the goods page with that goods id. The second test binds a swipe-navigation row
 * to hand-built views and checks that an icon reports its own entry to the click listener.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.mall.ui.DtkShopGoodsDetailActivity;
import com.app.mall.ui.adapter.MallAdapter;
import com.app.mall.ui.fragment.MallChildrenShopConfigFragment;
import com.app.mall.ui.fragment.MallChildrenShopGoodsFragment;
import com.bribevex.tomato.login.view.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.MainIndexGoodsConfigEntity;
import com.frame.core.entity.ShopUIEntity;
import com.frame.core.entity.ToActivityEntity;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bribevex.tomato.MainScreenTestBase;

/** The main screen's mall tab: the backend's category tabs, feed tabs and goods; a goods opens its goods page. */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest extends MainScreenTestBase {

  @Test
  public void mallTabShowsTheBackendsTabsAndFeedAndAGoodsOpensItsPage() throws Exception {
    // setup() runs create, start and resume, but MallFragment and its view only appear after later
    // looper work, so the test waits before it looks up the fragment.
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    // Both conditions are needed: the fragment can be attached before onCreateView has run, and
    // getView() would then be null.
    PlatformListTest.waitFor(() -> find(main.get().getSupportFragmentManager(), MallFragment.class) != null
        && find(main.get().getSupportFragmentManager(), MallFragment.class).getView() != null);
    MallFragment mall = find(main.get().getSupportFragmentManager(), MallFragment.class);

    // the category bar: the backend's tabs, the first one the mall's own page
    RecyclerView titles = mall.getView().findViewById(R.id.rvList);
    // The count of 4 is the size of the backend's tab list; the wait ends only when the whole list
    // is bound, not at the first item.
    PlatformListTest.waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getItemCount() == 4);
    // getData() hands back the adapter's own list of ShopUIEntity.ListEntity, in the order the
    // backend sent the tabs.
    List<?> tabs = ((BaseQuickAdapter<?, ?>) titles.getAdapter()).getData();
    assertEquals("Picks", ((ShopUIEntity.ListEntity) tabs.get(0)).getText());
    assertEquals("Home", ((ShopUIEntity.ListEntity) tabs.get(1)).getText());

    // the first page: the feed's tabs, and the first feed's goods in the catalogue's order
    PlatformListTest.waitFor(() -> find(mall.getChildFragmentManager(), MallChildrenShopConfigFragment.class) != null
        && find(mall.getChildFragmentManager(), MallChildrenShopConfigFragment.class).getView() != null);
    // The first MallChildrenShopConfigFragment found in the child manager is the one for the first
    // tab.
    MallChildrenShopConfigFragment home = find(mall.getChildFragmentManager(), MallChildrenShopConfigFragment.class);
    RecyclerView feedTabs = home.getView().findViewById(R.id.rcy_sub_tabs);
    // Two feed tabs are expected, so the wait holds until both are bound.
    PlatformListTest.waitFor(() -> feedTabs.getAdapter() != null && feedTabs.getAdapter().getItemCount() == 2);
    List<?> sources = ((BaseQuickAdapter<?, ?>) feedTabs.getAdapter()).getData();
    // Only the second feed tab's title is checked here.
    assertEquals("Selected", ((MainIndexGoodsConfigEntity) sources.get(1)).getTitle());
    // The pager has one page per feed tab, so its page count must match the two tabs.
    assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.vp_goods_container)).getAdapter().getCount());

    // The goods list sits one level deeper, in the config page's own child fragment manager, so
    // the search goes through home and not through mall.
    PlatformListTest.waitFor(() -> find(home.getChildFragmentManager(), MallChildrenShopGoodsFragment.class) != null
        && find(home.getChildFragmentManager(), MallChildrenShopGoodsFragment.class).getView() != null);
    RecyclerView feed = find(home.getChildFragmentManager(), MallChildrenShopGoodsFragment.class).getView().findViewById(R.id.rvList);
    // Any non-empty data ends the wait, since only the first goods is checked.
    PlatformListTest.waitFor(() -> feed.getAdapter() != null && ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() > 0);
    // Feed items wrap their goods in GoodsEntityWithAd, and the check unwraps them to
    // DtkHdkGoodsEntityWithShopUI.
    GoodsEntityWithAd<?> first = (GoodsEntityWithAd<?>) ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0);
    assertEquals("1000", ((DtkHdkGoodsEntityWithShopUI) first.getGoodsData()).goodsId);

    // a tap on the goods opens its goods page
    feed.measure(0, 0);
    // A RecyclerView creates no view holders until it is laid out, and
    // findViewHolderForAdapterPosition would return null without this.
    feed.layout(0, 0, 1080, 4000);
    feed.findViewHolderForAdapterPosition(0).itemView.performClick();
    // getNextStartedActivity removes the intent it returns, so the application shadow only yields
    // this goods page once.
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull(opened);
    assertEquals(DtkShopGoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("1000", opened.getStringExtra("id"));
    // Takes the activity down through its lifecycle so the main screen does not outlive the test.
    main.pause().stop().destroy();
  }

  @Test
  public void aSwipeNavigationIconOpensItsOwnEntry() {
    // Runs without an activity: the adapter gets a null data list, and the row's views are put
    // together by hand.
    Context context = RuntimeEnvironment.getApplication();
    List<ShopUIEntity.ListEntity> entries = new ArrayList<>();
    // Ten entries named "entry 0" to "entry 9", so a click can be traced back to its index.
    for (int i = 0; i < 10; i++) {
      ShopUIEntity.ListEntity entry = new ShopUIEntity.ListEntity();
      entry.setUrl(new ToActivityEntity());
      entry.getUrl().setName("entry " + i);
      entries.add(entry);
    }
    ShopUIEntity swipe = new ShopUIEntity();
    // Item type 3 is the same value handed to onCreateViewHolder below, which selects the
    // swipe-navigation row.
    swipe.itemType = 3;
    swipe.setList(entries);
    List<String> opened = new ArrayList<>();
    // The listener only records names; setRoundsTime is left empty because this row never calls it
    // in this check.
    MallAdapter adapter = new MallAdapter(null);
    adapter.setOnSuccessClickListener(new MallAdapter.OnSuccessClickListener() {
      @Override public void setToActivity(ToActivityEntity entity) { opened.add(entity.getName()); }
      @Override public void setRoundsTime(String time) {}
    });
    // the row's views: its background, its pager of menu pages and the pager's dots
    FrameLayout row = new FrameLayout(context);
    // The banner and the two layouts carry the ids the row looks up while binding; a missing id
    // would leave that view null when it is bound.
    XBanner banner = new XBanner(context);
    banner.setId(R.id.bannerMenu);
    row.addView(banner);
    for (int id : new int[] {R.id.ll_bg, R.id.llDot}) {
      LinearLayout view = new LinearLayout(context);
      view.setId(id);
      row.addView(view);
    }
    // The returned holder is not used; the row itself is wrapped in a new BaseViewHolder for the
    // bind.
    adapter.onCreateViewHolder(row, 3);
    adapter.convert(new BaseViewHolder(row), swipe);
    ViewPager pager = banner.getViewPager();
    // Instantiating page 0 of the pager builds the first page of menus outside any layout pass;
    // its RecyclerView holds the icons.
    RecyclerView menu = ((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.rvBannerMenus);
    // Exact measure specs give the menu a real size, so that it lays out and binds its holders.
    menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    menu.layout(0, 0, 1080, 2000);
    // the fourth pair's lower icon is the eighth entry
    menu.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_2).performClick();
    // singletonList also proves that exactly one entry was reported by the click.
    assertEquals(Collections.singletonList("entry 7"), opened);
  }

  /**
   * Looks only at the manager's direct fragments, not at nested ones, and returns the first
   * fragment of the type, or null if there is none.
   */
  private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
    for (Fragment f : fm.getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
    }
    return null;
  }
}
