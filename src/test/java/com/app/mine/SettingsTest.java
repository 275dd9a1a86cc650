/*
 * Logs a user in, opens the settings screen and confirms logout through its AlertDialog. It then
 * checks that LoginInfo no longer reports a login and that SPUtils holds no user token.
 * stopBackend stops the backend after the test.
 */
package com.app.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.app.mine.ui.SettingActivity;
import com.frame.common.entity.LoginInfo;
import com.frame.core.base.BaseApp;
import com.frame.core.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendStandIn;

/** Settings: logging out clears the login here (the stored token and account). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SettingsTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void logOutClearsTheLogin() throws Exception {
        MineSession.login("13800000021", "Hal");
        assertTrue(LoginInfo.getInstance().isLogin());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.mTvLoginOut).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idles the main looper so work posted by the logout click runs before the dialog's
        // positive button is looked up.
        ShadowLooper.idleMainLooper();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        MineSession.until(() -> !LoginInfo.getInstance().isLogin());
        // Passes when the token is null or empty; either counts as cleared.
        assertFalse(SPUtils.getUserToken() != null && !SPUtils.getUserToken().isEmpty());
    }
}
