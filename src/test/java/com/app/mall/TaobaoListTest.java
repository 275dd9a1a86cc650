/*
 * Opens the Taobao goods list screen and waits until its DtkShopGoodsListFragment has a view and
 * the list inside it has a first page of ten goods. It then scrolls to the end and waits for the
 * second page. The list's items are GoodsEntityWithAd wrappers, so each goods entity is read
 * through getGoodsData. A set of goodsId values makes any repeat fail the test.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.app.mall.ui.DtkShopGoodsListActivity;
import com.app.mall.ui.fragment.DtkShopGoodsListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.GoodsEntityWithAd;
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

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.backend.BackendStandIn;

/** The Taobao list: its tabs come from the backend, its goods page loads the catalogue page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TaobaoListTest {

  @Before
  public void setUp() throws Exception {
    RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), BackendStandIn.start(), 30, 30);
    UserLvEntity member = new UserLvEntity();
    member.setId(1);
    BaseInfo.getInstance().setUserLvlList(Collections.singletonList(member));
  }

  @Test
  public void goodsPageLoadsTheNextPageAtTheEndOfTheList() throws Exception {
    DtkShopGoodsListActivity page = Robolectric.buildActivity(DtkShopGoodsListActivity.class).setup().get();
    // The fragment may be added after setup(), so the test polls for both the fragment and its
    // view.
    PlatformListTest.waitFor(() -> goodsFragment(page) != null && goodsFragment(page).getView() != null);
    RecyclerView list = goodsFragment(page).getView().findViewById(R.id.rvList);
    PlatformListTest.waitFor(() -> list.getAdapter() != null
        && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
    assertEquals(10, adapter.getData().size());

    // scrolling to the end asks for page 2: the catalogue's last 3 goods are added, none twice
    list.measure(0, 0);
    // A 20000 px tall layout binds many rows at once. Scrolling to the last item and laying out
    // again brings the end of the list into view, which the test relies on to ask for page 2.
    list.layout(0, 0, 1080, 20000);
    list.scrollToPosition(adapter.getItemCount() - 1);
    list.layout(0, 0, 1080, 20000);
    // 10 goods from page 1 plus the catalogue's last 3 gives 13.
    PlatformListTest.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 13);
    Set<String> ids = new HashSet<>();
    for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
      DtkGoodsEntity goods = ((GoodsEntityWithAd<DtkGoodsEntity>) o).getGoodsData();
      // Set.add returns false for a goodsId already seen, so a goods added twice fails here.
      assertTrue(ids.add(goods.goodsId));
    }
  }

  /**
   * Returns the first DtkShopGoodsListFragment among the activity's fragments, or null before one
   * is added.
   */
  private static DtkShopGoodsListFragment goodsFragment(DtkShopGoodsListActivity page) {
    List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
    for (Fragment f : fragments) {
      if (f instanceof DtkShopGoodsListFragment) return (DtkShopGoodsListFragment) f;
    }
    return null;
  }
}
