/*
 * Opens a ShareFragment on a plain AppCompatActivity and checks the targets it lists and what a
 * tap hands to the success listener. A tap on the first target, WeChat, is refused with a toast
 * because the app is not installed, and nothing reaches the listener. A second dialog is then
 * opened and its third target, copy link, is tapped. That tap must hand ShareTarget.COPY_LINK to
 * the listener.
 */
package com.frame.common.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.core.base.BaseApp;

import richtext.common.log.ShareTarget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The share dialog offers the targets of its type and hands the tapped one on, unless its app is missing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ShareDialogTest {

  @Test
  public void tappedTargetIsHandedOnAndAMissingWeChatRefused() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Gives the host the app's theme before the dialog inflates its views.
    host.setTheme(R.style.AppTheme);
    List<Object> chosen = new ArrayList<>();
    // Each target the dialog accepts is added to chosen, so its size counts the hand-ons.
    ShareFragment share = ShareFragment.Companion.newInstance(host.getSupportFragmentManager(), 8)
        .setOnSuccessClickListener(chosen::add);
    // Runs the pending fragment work so the dialog and its list exist before they are looked up.
    ShadowLooper.idleMainLooper();
    RecyclerView targets = share.getDialog().findViewById(R.id.rcy_share_plats);
    // Measure and layout make the list create its view holders, which the taps below need.
    targets.measure(0, 0);
    targets.layout(0, 0, 1080, 1920);
    assertEquals(3, targets.getAdapter().getItemCount());

    // WeChat is not installed here: refused with the screen's message, nothing handed on
    targets.findViewHolderForAdapterPosition(0).itemView.performClick();
    assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    assertEquals(0, chosen.size());

    // The next tap goes to a freshly opened dialog on the same fragment manager; chosen is shared,
    // so its count still covers the earlier refused tap.
    share = ShareFragment.Companion.newInstance(host.getSupportFragmentManager(), 8)
        .setOnSuccessClickListener(chosen::add);
    ShadowLooper.idleMainLooper();
    targets = share.getDialog().findViewById(R.id.rcy_share_plats);
    targets.measure(0, 0);
    targets.layout(0, 0, 1080, 1920);
    android.view.View copy = targets.findViewHolderForAdapterPosition(2).itemView;
    // Checks the label so position 2 is known to be the copy-link target before it is tapped.
    assertEquals(ShareTarget.COPY_LINK.getShowName(), ((TextView) copy.findViewById(R.id.tv_plat)).getText().toString());
    copy.performClick();
    assertEquals(1, chosen.size());
    assertEquals(ShareTarget.COPY_LINK, chosen.get(0));
  }
}
