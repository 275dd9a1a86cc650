/*
 * Opens the ranking screen, whose outer FQBShopGoodsCateListFragment holds a child
 * FQBShopGoodsListFragment for each category tab, told apart by its "id" argument ("" for the all
 * tab). goods walks from the activity's fragments to such a child and returns its adapter data, or
 * null while any step is missing, so waitFor can poll it. The test first checks that the all tab
 * is ordered by monthSales with ties allowed. It then taps the third tab and checks that only cid
 * "2" goods are shown.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.app.mall.ui.FQBShopGoodsListActivity;
import com.app.mall.ui.fragment.FQBShopGoodsCateListFragment;
import com.app.mall.ui.fragment.FQBShopGoodsListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.http.RetrofitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import standin.backend.BackendStandIn;

/** The ranking list: best sellers first, and a category tab shows only that category's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RankingListTest {

  @Before
  public void setUp() throws Exception {
    RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), BackendStandIn.start(), 30, 30);
    UserLvEntity member = new UserLvEntity();
    member.setId(1);
    BaseInfo.getInstance().setUserLvlList(Collections.singletonList(member));
  }

  @Test
  public void rankingShowsBestSellersAndACategoryTabFiltersThem() throws Exception {
    FQBShopGoodsListActivity page = Robolectric.buildActivity(FQBShopGoodsListActivity.class).setup().get();
    // goods returns null until the outer fragment is added and the all tab's list has its adapter,
    // so the null check must come before size().
    PlatformListTest.waitFor(() -> goods(page, "") != null && goods(page, "").size() > 0);
    List<?> all = goods(page, "");
    assertEquals(10, all.size());
    for (int i = 1; i < all.size(); i++) {
      // monthSales must not rise from one row to the next; equal counts pass.
      assertTrue(sales(all.get(i - 1)) >= sales(all.get(i)));
    }

    // the category tabs: "all" first, then the backend's categories; tap the third, Kitchen (cid 2)
    FQBShopGoodsCateListFragment cate = find(page.getSupportFragmentManager().getFragments(), FQBShopGoodsCateListFragment.class);
    RecyclerView tabs = cate.getView().findViewById(R.id.rvList);
    // A row's view holder exists only once the tab list is laid out. So the test scrolls to
    // position 2, measures with spec 0 (unspecified), lays out at 1080 by 200 px and idles the
    // looper before asking for position 2's holder. Without this, findViewHolderForAdapterPosition
    // returns null.
    tabs.scrollToPosition(2);
    tabs.measure(0, 0);
    tabs.layout(0, 0, 1080, 200);
    ShadowLooper.idleMainLooper();
    tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
    // The Kitchen tab's page appears only after the tap, so goods(page, "2") stays null for a
    // while.
    PlatformListTest.waitFor(() -> goods(page, "2") != null && goods(page, "2").size() > 0);
    List<?> kitchen = goods(page, "2");
    assertEquals(5, kitchen.size());
    for (Object o : kitchen) {
      assertEquals("2", ((DtkGoodsEntity) o).cid);
    }
  }

  /**
   * monthSales is a numeric string; parseInt throws otherwise.
   */
  private static int sales(Object goods) {
    return Integer.parseInt(((DtkGoodsEntity) goods).monthSales);
  }

  /** the goods shown on the ranking page of one category, or null before it exists */
  private static List<?> goods(FQBShopGoodsListActivity page, String cid) {
    FQBShopGoodsCateListFragment cate = find(page.getSupportFragmentManager().getFragments(), FQBShopGoodsCateListFragment.class);
    // A fragment that is not attached cannot hand out its child fragment manager, so null is
    // returned before that point.
    if (cate == null || !cate.isAdded()) return null;
    for (Fragment f : cate.getChildFragmentManager().getFragments()) {
      // A child counts only if it is a list page, its "id" argument equals cid and its view
      // exists; the first such child wins.
      if (f instanceof FQBShopGoodsListFragment && cid.equals(f.getArguments().getString("id")) && f.getView() != null) {
        RecyclerView list = f.getView().findViewById(R.id.rvList);
        return list.getAdapter() == null ? null : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
      }
    }
    return null;
  }

  /**
   * Returns the first fragment that is an instance of type, or null when none is.
   */
  private static <T> T find(List<Fragment> fragments, Class<T> type) {
    for (Fragment f : fragments) {
      if (type.isInstance(f)) return type.cast(f);
    }
    return null;
  }
}
