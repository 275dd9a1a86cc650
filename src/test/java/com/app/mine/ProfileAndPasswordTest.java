/*
 * Drives two screens of the mine module under Robolectric against the backend state from
 * BackendStandIn. The first is the user-info editor, whose save must change the logged-in user's
 * nickName. The second is the funds-password screen, whose commit must set the account's
 * payPassword only for a matching six-digit entry. Each test logs in through MineSession with its
 * own phone number, and stopBackend stops the backend after every test.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mine.ui.EditUserInfoActivity;
import com.app.mine.ui.SettingFundsPasswordActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import standin.backend.MineEndpoints;

/** Profile editing and the funds password, each from its own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ProfileAndPasswordTest {

    /**
     * Runs after every test, pass or fail, so no test leaves the backend running into the next
     * one's login.
     */
    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void newNicknameIsSavedAndTheEditorCloses() throws Exception {
        JsonObject user = MineSession.login("13800000002", "Old");
        // The extras type 1 and content "Old" open the editor on the nickname, which is why the
        // field reads "Old" below and the saved value lands in nickName.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditUserInfoActivity.class)
                .putExtra("type", 1).putExtra("content", "Old");
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        EditText field = activity.findViewById(R.id.clearEditText);
        assertEquals("Old", field.getText().toString());
        field.setText("Bob");
        activity.findViewById(R.id.tv_title_right).performClick();

        // The backend is read only after the wait on isFinishing, the editor closing after its
        // save; reading before that could race the save and still see "Old".
        MineSession.until(activity::isFinishing);
        assertEquals("Bob", BackendStandIn.state().user(user.get("userId").getAsString()).get("nickName").getAsString());
    }

    /**
     * Builds the screen without an intent; it is always called after login, so it opens for the
     * logged-in user.
     */
    private SettingFundsPasswordActivity fundsPasswordScreen() {
        return Robolectric.buildActivity(SettingFundsPasswordActivity.class).setup().get();
    }

    /**
     * Fills both entries and taps commit. The refusal test reads ShadowToast straight after this
     * returns, so it relies on validation messages being shown on the click itself.
     */
    private void type(SettingFundsPasswordActivity a, String first, String again) {
        ((EditText) a.findViewById(R.id.mEtNewPassword)).setText(first);
        ((EditText) a.findViewById(R.id.mEtNewPasswordAgain)).setText(again);
        a.findViewById(R.id.mBtnCommit).performClick();
    }

    @Test
    public void sixDigitFundsPasswordIsSet() throws Exception {
        JsonObject user = MineSession.login("13800000003", "Carol");
        SettingFundsPasswordActivity activity = fundsPasswordScreen();
        type(activity, "123456", "123456");
        MineSession.until(activity::isFinishing);
        // payPassword holds a flag rather than the digits: "0" before a password is set and "1"
        // after, as the refusal test's "0" shows.
        assertEquals("1", MineEndpoints.store(BackendStandIn.state()).of(user.get("userId").getAsString()).get("payPassword").getAsString());
    }

    @Test
    public void shortOrMismatchedFundsPasswordIsRefused() throws Exception {
        JsonObject user = MineSession.login("13800000004", "Dan");
        SettingFundsPasswordActivity activity = fundsPasswordScreen();
        // Four digits trip the length rule first; then six digits that differ trip the mismatch
        // check. Neither may close the screen or move the flag off "0".
        type(activity, "1234", "1234");
        assertEquals(activity.getString(R.string.mine_pay_password_rule), ShadowToast.getTextOfLatestToast());
        type(activity, "123456", "654321");
        assertEquals(activity.getString(R.string.updater_password_not_equals_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("0", MineEndpoints.store(BackendStandIn.state()).of(user.get("userId").getAsString()).get("payPassword").getAsString());
    }
}
