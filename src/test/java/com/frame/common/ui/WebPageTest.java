/*
 * Each page is started through its companion launcher from a bare caller activity; the intent the
 * caller started is captured, and the page is built from it. The X5 page is checked for four
 * things: the loaded url, an "android" bridge pointing back at the page, back going through web
 * history, and close finishing the page. The plain page is checked only for close. The rich-text
 * page is checked for the html it loads, with its images stretched to full width.
 */
package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.shareweb.bridge.jsbridge.JsShareBridge;

import com.frame.common.R;
import com.frame.core.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** A web page opens what its caller names, with the app's bridge answering the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class WebPageTest {

  /**
   * Runs the launcher and returns the next intent the caller started, or null when it started
   * none.
   */
  private Intent startedBy(Runnable launch, Activity caller) {
    launch.run();
    return shadowOf(caller).getNextStartedActivity();
  }

  @Test
  public void urlOpensInSuperWebWithBridge() {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    NewWebViewActivity.Companion.setStartWebTime(0);
    Intent intent = startedBy(
        () -> NewWebViewActivity.Companion.create(caller, "Help", "https://m.example.com/help"), caller);
    NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();

    LinearLayout parent = page.findViewById(R.id.mLlWeb);
    // The X5 view is the first child of mLlWeb, and its getView is cast to an Android WebView so
    // that Robolectric's shadow can report loads, bridges and go-back calls.
    com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) parent.getChildAt(0);
    ShadowWebView web = shadowOf((WebView) x5.getView());
    assertEquals("https://m.example.com/help", web.getLastLoadedUrl());
    JsShareBridge bridge = (JsShareBridge) web.getJavascriptInterface("android");
    // The bridge registered as "android" must hold the page itself as its link callback.
    assertSame(page, bridge.linkCallback);

    // With history forced on, llBack must call goBack once rather than finish the page; llClose
    // then finishes it even though history remains.
    web.setCanGoBack(true);
    page.findViewById(R.id.llBack).performClick();
    assertEquals(1, web.getGoBackInvocations());
    page.findViewById(R.id.llClose).performClick();
    assertTrue(page.isFinishing());
  }

  @Test
  public void closeEndsAPlainWebPage() {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    WebViewActivity.Companion.setStartWebTime(0);
    Intent intent = startedBy(
        () -> WebViewActivity.Companion.create(caller, "Help", "https://m.example.com/help"), caller);
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

    page.findViewById(R.id.llClose).performClick();
    assertTrue(page.isFinishing());
  }

  @Test
  public void richTextOpensAsPageData() {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    Intent intent = startedBy(
        () -> WebviewLoadRichDataActivity.Companion.startAct(caller, "Rules", "<p>rules</p><img src=\"a.png\">"),
        caller);
    WebviewLoadRichDataActivity page =
        Robolectric.buildActivity(WebviewLoadRichDataActivity.class, intent).setup().get();

    ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wev_content));
    // Each img tag gets height auto and width 100% inserted ahead of its attributes, so <img
    // src="a.png"> becomes <img height="auto"; width="100%" src="a.png">, loaded through
    // loadDataWithBaseURL.
    assertEquals("<p>rules</p><img height=\"auto\"; width=\"100%\" src=\"a.png\">",
        web.getLastLoadDataWithBaseURL().data);
  }
}
