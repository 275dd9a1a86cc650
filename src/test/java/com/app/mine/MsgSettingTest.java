/*
 * Opens MsgSettingActivity from the message centre's title button, then flips the system switch
 * and then the master switch. After each flip it waits until the backend's stored settings and the
 * page's state agree.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.mine.ui.MessageActivity;
import com.app.mine.ui.MsgSettingActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.widget.UISwitchButton;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import standin.backend.BackendStandIn;
import standin.backend.MineMessageEndpoints;

/** Message settings, opened from the message centre: each switch is saved to the backend and shown back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class MsgSettingTest {

    /**
     * Stops the backend after the test so the stored settings start fresh next time.
     */
    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void switchesAreSavedAndTheMasterSwitchHidesTheOthers() throws Exception {
        MineSession.login("13800000054", "Se");
        MessageActivity home = Robolectric.buildActivity(MessageActivity.class).setup().get();
        home.findViewById(R.id.tv_title_right).performClick();
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgSettingActivity.class.getName(), next.getComponent().getClassName());
        MsgSettingActivity a = Robolectric.buildActivity(MsgSettingActivity.class, next).setup().get();
        UISwitchButton sys = a.findViewById(R.id.mSwitchSysMsg);
        // getMParm() becomes non-null once the page has loaded the settings from the backend; the
        // switches are read only after that.
        MineSession.until(() -> a.getMParm() != null);
        assertTrue(sys.isOn());
        // The user's settings are taken as the first value in the store; this object is the one
        // the test then watches change.
        JsonObject saved = MineMessageEndpoints.store(BackendStandIn.state()).settings.values().iterator().next();

        // The loaded settings object is kept so the test can detect when the page replaces it with
        // the backend's answer.
        Object loaded = a.getMParm();
        sys.performClick();
        // the backend's answer shown back before the next switch, so the two answers can't cross
        MineSession.until(() -> saved.get("systemStatus").getAsInt() == 0 && a.getMParm() != loaded);
        assertFalse(sys.isOn());
        // Flipping one switch leaves the other statuses as they were.
        assertEquals(1, saved.get("couponStatus").getAsInt());

        // Turning the master switch off hides the sub-switch container and leaves the system
        // status at 0.
        a.findViewById(R.id.mSwitchMsgAll).performClick();
        MineSession.until(() -> saved.get("status").getAsInt() == 0
                && a.findViewById(R.id.lly_msg_sub_container).getVisibility() == View.GONE);
        assertEquals(0, saved.get("systemStatus").getAsInt());
    }
}
