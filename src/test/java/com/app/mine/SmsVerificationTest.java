/*
 * Logs a user in and fills BaseInfo with that user's mobile and area, then asks for a code and
 * reads it from the phone's inbox in the BackendStandIn state. A wrong code must leave the user
 * unbound and the page open; the right one must close the page and store the extras on the user as
 * alipay and realName.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mine.ui.SMSVerificationActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

/**
 * SMS verification of a changed Alipay account (the route's extras: "id" the real name, "id1" the
 * account): the code sent to the user's phone binds the account; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SmsVerificationTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theCodeSentToThePhoneBindsTheAccountAndAWrongOneIsRefused() throws Exception {
        JsonObject user = MineSession.login("13800000055", "Sm");
        // The page is checked to show this mobile in tvMobile, so BaseInfo's user is filled before
        // the page is built.
        UserInfo info = new UserInfo();
        info.setUserId(user.get("userId").getAsString());
        info.setMobile("13800000055");
        info.setArea("+86");
        BaseInfo.getInstance().setUserInfo(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMSVerificationActivity.class)
                .putExtra("id", "Sam Lee").putExtra("id1", "sam@example.com");
        SMSVerificationActivity a = Robolectric.buildActivity(SMSVerificationActivity.class, intent).setup().get();
        assertEquals("13800000055", ((TextView) a.findViewById(R.id.tvMobile)).getText().toString());

        a.findViewById(R.id.mTvGetCode).performClick();
        // The code is read only once the countdown view mTvTimeCode shows.
        MineSession.until(() -> a.findViewById(R.id.mTvTimeCode).getVisibility() == View.VISIBLE);
        String code = BackendStandIn.state().lastSms("13800000055"); // the phone's inbox

        EditText edCode = a.findViewById(R.id.edCode);
        edCode.setText("000000");
        a.findViewById(R.id.tvBind).performClick();
        // The refused code must leave the user without an alipay property and the page still open.
        MineSession.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user.has("alipay"));
        assertFalse(a.isFinishing());

        edCode.setText(code);
        a.findViewById(R.id.tvBind).performClick();
        // With the right code the page finishes itself and the extras land on the user: "id1" as
        // alipay, "id" as realName.
        MineSession.until(a::isFinishing);
        assertEquals("sam@example.com", user.get("alipay").getAsString());
        assertEquals("Sam Lee", user.get("realName").getAsString());
    }
}
