/*
 * Drives the search screen's Taobao tab against the local backend as a freshly registered user
 * whose session cookie is placed straight into the app's HTTP client. Each test opens the screen,
 * types into the search box and taps search, then reads the tab's list. It also reads the
 * backend's history list for the user. A keyword fills the list and goes into the history, and
 * clearing the history through its confirm dialog empties both. An empty box searches nothing, and
 * when opened with an empty launch name it shows a toast.
 */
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
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.entity.UserLvEntity;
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

import java.util.Collections;
import java.util.List;

import com.google.gson.JsonObject;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import standin.backend.BackendStandIn;
import standin.backend.MallEndpoints;
import standin.backend.State;

/** Search: a keyword searched on the Taobao tab lists the matching goods and goes into the history, which can be cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SearchTest {

  /**
   * Set by open(); every helper below reads it, so each test calls open first.
   */
  private SearchShopGoodsListActivity page;

  /**
   * The backend's history list for this user, taken once in setUp and checked after each action.
   */
  private List<String> history;

  /** A signed-in user: the app's cookie jar holds a session of the stand-in's (the history is the user's). */
  @Before
  public void setUp() throws Exception {
    String base = BackendStandIn.start();
    RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), base, 30, 30);
    // the user levels, as the splash loads them (the rows' fees read them)
    UserLvEntity member = new UserLvEntity();
    member.setId(1);
    BaseInfo.getInstance().setUserLvlList(Collections.singletonList(member));
    State state = BackendStandIn.state();
    // A random four-digit suffix from 1000 to 9999 finishes the number the user is registered
    // under.
    JsonObject user = state.register("1380000" + (int) (Math.random() * 9000 + 1000), "pw");
    String userId = user.get("userId").getAsString();
    HttpUrl url = HttpUrl.get(base);
    ((OkHttpClient) RetrofitUtil.getInstance().mRetrofit.callFactory()).cookieJar()
        .saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "SESSION=" + state.openSession(userId) + "; Path=/")));
    history = MallEndpoints.store(state).history(userId);
  }

  /** Opens the search screen on the Taobao tab; a launch entity's name becomes the box's hint. */
  private void open(ToActivityEntity launch) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopGoodsListActivity.class)
        .putExtra("id", 1);
    if (launch != null) intent.putExtra("content", launch);
    page = Robolectric.buildActivity(SearchShopGoodsListActivity.class, intent).setup().get();
  }

  private RecyclerView taobaoList() {
    // Index 1 of the screen's fragments is the Taobao tab.
    SearchDtkShopGoodsListFragment tab = (SearchDtkShopGoodsListFragment) page.getMFragments().get(1);
    // requireView throws if the tab's view has not been created yet.
    return tab.requireView().findViewById(R.id.rvList);
  }

  private void search(String keyword) {
    ((EditText) page.findViewById(R.id.tvTopSearch)).setText(keyword);
    page.findViewById(R.id.tvSearch).performClick();
  }

  @Test
  public void keywordListsItsGoodsOnTheTaobaoTabAndHistoryClears() throws Exception {
    open(null);
    search("set");
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) taobaoList().getAdapter();
    // The search result arrives asynchronously, so the count is only checked once any goods are
    // in.
    PlatformListTest.waitFor(() -> adapter.getData().size() > 0);

    // the catalogue has two goods with "set" in their titles
    assertEquals(2, adapter.getData().size());
    for (Object o : adapter.getData()) {
      assertTrue(((DtkGoodsEntity) o).title.toLowerCase().contains("set"));
    }
    // The keyword searched is the first entry in the history.
    assertEquals("set", history.get(0));

    page.findViewById(R.id.tvDel).performClick();
    // Idling lets the confirm dialog show before getLatestDialog reads it.
    ShadowLooper.idleMainLooper();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Both the hidden history row and the empty backend list are awaited, because the screen and
    // the backend change separately.
    PlatformListTest.waitFor(() -> page.findViewById(R.id.llHistory).getVisibility() == View.GONE && history.isEmpty());
    assertTrue(history.isEmpty());
  }

  @Test
  public void emptyBoxWithThePlaceholderSearchesNothing() throws Exception {
    open(null);
    search("");
    // With nothing to wait for, a short sleep and an idle give any request that was sent time to
    // come back before the checks.
    Thread.sleep(200);
    ShadowLooper.idleMainLooper();
    assertEquals(0, ((BaseQuickAdapter<?, ?>) taobaoList().getAdapter()).getData().size());
    assertTrue(history.isEmpty());
  }

  @Test
  public void emptyKeywordIsRefusedWithTheMessage() throws Exception {
    ToActivityEntity launch = new ToActivityEntity();
    // An empty name gives the box an empty hint, unlike open(null).
    launch.setName("");                                    // opened from an entry without a hot word
    open(launch);
    search("");
    ShadowLooper.idleMainLooper();
    // The toast text is compared word for word with the one the screen shows.
    assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    Thread.sleep(200);
    ShadowLooper.idleMainLooper();
    assertEquals(0, ((BaseQuickAdapter<?, ?>) taobaoList().getAdapter()).getData().size());
    assertTrue(history.isEmpty());
  }
}
