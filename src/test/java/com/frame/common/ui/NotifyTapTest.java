package com.frame.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.frame.core.base.BaseApp;
import com.frame.core.common.ActivityModel;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A notification tap opens what the push payload names, or the splash when the app can't show it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class NotifyTapTest {

  private WebviewLoadRichDataActivity openPage;
  private NotifyActivity notify;

  private Intent tap(String userId) {
    // a page of the app is open, as when the user is in the app
    openPage = Robolectric.buildActivity(WebviewLoadRichDataActivity.class,
        new Intent().putExtra("title_key", "Rules").putExtra("data_key", "<p>rules</p>")).setup().get();
    UserInfo user = new UserInfo();
    user.setUserId(userId);
    BaseInfo.getInstance().setUserInfo(user);
    WebViewActivity.Companion.setStartWebTime(0);
    Intent push = new Intent()
        .putExtra("cn.jpush.android.TITLE", "News")
        .putExtra("cn.jpush.android.EXTRA", "{\"notify_url\":\"https://m.example.com/news\"}");
    notify = Robolectric.buildActivity(NotifyActivity.class, push).setup().get();
    return shadowOf(notify).getNextStartedActivity();
  }

  @Test
  public void pushUrlOpensTheWebPage() {
    Intent opened = tap("10001");
    assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    assertTrue(opened.getExtras().toString().contains("https://m.example.com/news"));
    assertTrue(notify.isFinishing());
    assertTrue(!openPage.isFinishing());
  }

  @Test
  public void loggedOutUserGoesToTheSplash() {
    Intent opened = tap("");
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertTrue(opened.getDataString().matches("ainisheng://[^/]*/splash"));
    // the app's open pages close: the splash starts it afresh
    assertTrue(openPage.isFinishing());
  }

  @Test
  public void tapWithNoPageOpenStartsTheSplashAndCloses() {
    // the app's process holds no page yet, as after it was killed
    ActivityModel.getInstance().getAllActivities().clear();
    notify = Robolectric.buildActivity(NotifyActivity.class, new Intent()).setup().get();
    Intent opened = shadowOf(notify).getNextStartedActivity();
    assertTrue(opened.getDataString().matches("ainisheng://[^/]*/splash"));
    assertTrue(notify.isFinishing());
  }
}
