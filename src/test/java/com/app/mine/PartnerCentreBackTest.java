package com.app.mine;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.app.mine.ui.PartnerActivity;
import com.bribevex.tomato.MainScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The partner centre (the mine tab's entry) closes on back: the back key, and its title bar's back button. */
@RunWith(RobolectricTestRunner.class)
public class PartnerCentreBackTest extends MainScreenTestBase {

    @Test
    public void backKeyAndTitleBarBackCloseThePartnerCentre() {
        PartnerActivity byKey = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        View decor = byKey.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(byKey.isFinishing());

        PartnerActivity byButton = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        byButton.findViewById(R.id.iv_back).performClick();
        // butterknife's click turns taps off until the main looper runs what it posted; a test that ends
        // first leaves them off for every later test in the JVM
        ShadowLooper.idleMainLooper();
        assertTrue(byButton.isFinishing());
    }
}
