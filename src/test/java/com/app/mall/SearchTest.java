package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.mall.ui.SearchShopGoodsListActivity;
import com.app.mall.ui.fragment.SearchDtkShopGoodsListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.MallEndpoints;

/** Search: a keyword searched on the Taobao tab lists the matching goods and goes into the history, which can be cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SearchTest {

  private SearchShopGoodsListActivity page;

  @Before
  public void setUp() throws Exception {
    RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), BackendStandIn.start(), 30, 30);
    MallEndpoints.store(BackendStandIn.state()).searchWords.clear();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopGoodsListActivity.class)
        .putExtra("id", 1);                                  // opened on the Taobao tab
    page = Robolectric.buildActivity(SearchShopGoodsListActivity.class, intent).setup().get();
  }

  private RecyclerView taobaoList() {
    SearchDtkShopGoodsListFragment tab = (SearchDtkShopGoodsListFragment) page.getMFragments().get(1);
    return tab.requireView().findViewById(R.id.rvList);
  }

  private void search(String keyword) {
    ((EditText) page.findViewById(R.id.tvTopSearch)).setText(keyword);
    page.findViewById(R.id.tvSearch).performClick();
  }

  @Test
  public void keywordListsItsGoodsOnTheTaobaoTabAndHistoryClears() throws Exception {
    search("set");
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) taobaoList().getAdapter();
    PlatformListTest.waitFor(() -> adapter.getData().size() > 0);

    // the catalogue has two goods with "set" in their titles
    assertEquals(2, adapter.getData().size());
    for (Object o : adapter.getData()) {
      assertTrue(((DtkGoodsEntity) o).title.toLowerCase().contains("set"));
    }
    List<String> history = MallEndpoints.store(BackendStandIn.state()).searchWords;
    assertEquals("set", history.get(0));

    page.findViewById(R.id.tvDel).performClick();
    ShadowLooper.idleMainLooper();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    PlatformListTest.waitFor(() -> page.findViewById(R.id.llHistory).getVisibility() == View.GONE);
    assertTrue(history.isEmpty());
  }

  @Test
  public void emptyKeywordIsRefused() throws Exception {
    search("");
    ShadowLooper.idleMainLooper();
    assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    Thread.sleep(200);
    ShadowLooper.idleMainLooper();
    assertEquals(0, ((BaseQuickAdapter<?, ?>) taobaoList().getAdapter()).getData().size());
    assertTrue(MallEndpoints.store(BackendStandIn.state()).searchWords.isEmpty());
  }
}
