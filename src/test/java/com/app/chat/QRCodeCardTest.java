/*
 * Builds the QR card page after putting a user into the shared BaseInfo singleton, then reads back
 * what the page drew: the nickname, the text "ID: " followed by the user id, and a bitmap inside
 * the code's image view.
 */
package com.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.chat.ui.QRCodeActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's QR card shows the user's name and ID beside a QR code drawn for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class QRCodeCardTest {
    @Test
    public void cardShowsTheUsersNameIdAndCode() {
        UserInfo me = new UserInfo();
        me.setUserId("1001");
        me.setNickName("Alice");
        me.setUserInvitation("AB12");
        // Set before building the activity so this user is already the current one when setup()
        // runs the page's creation steps.
        BaseInfo.getInstance().setUserInfo(me);

        QRCodeActivity card = Robolectric.buildActivity(QRCodeActivity.class).setup().get();

        assertEquals("Alice", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        assertEquals("ID: 1001", ((TextView) card.findViewById(R.id.tvAccount)).getText().toString());
        ImageView code = card.findViewById(R.id.mImgQRCode);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        // Pins the code bitmap at 400 pixels wide, so a change to the size the page asks for when
        // drawing the code fails here.
        assertEquals(400, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }
}
