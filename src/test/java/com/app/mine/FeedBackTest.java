/*
 * Opens FeedBackActivity as the mine tab routes it and submits twice: once with no text, then with
 * text. After each submit it checks the backend's per-user feedback list, the latest toast, and
 * whether the page has finished.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mine.ui.FeedBackActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import standin.backend.MineMessageEndpoints;

/** Feedback: the text typed is sent to the backend and the page closes; an empty one is refused on the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FeedBackTest {

    /**
     * Clears the backend after the test so its feedback store starts empty next time.
     */
    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void typedFeedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
        String userId = MineSession.login("13800000053", "Fe").get("userId").getAsString();
        // store.feedback maps a user id to the array of feedback items that user has sent.
        MineMessageEndpoints.Store store = MineMessageEndpoints.store(BackendStandIn.state());
        // as the mine tab's entry routes it (RouterManager.Mine.routerUserFeedback)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra("title", "意见反馈");
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        assertEquals("意见反馈", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        // The empty submit is refused on the page itself: its effects are checked right after
        // idling the main looper, with no wait for any network answer.
        a.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for the user, and the page stays open.
        assertNull(store.feedback.get(userId));
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_content)).setText("The search page is slow.");
        // The counter shows the typed length against a limit of 300; "The search page is slow."
        // has 24 characters.
        assertEquals("24 / 300", ((TextView) a.findViewById(R.id.tv_text_lenth)).getText().toString());
        a.findViewById(R.id.tv_submit).performClick();
        // The page finishing is the sign the backend accepted the item, so the stored array is
        // read only after that.
        MineSession.until(a::isFinishing);
        JsonArray sent = store.feedback.get(userId);
        assertEquals(1, sent.size());
        assertEquals("The search page is slow.", sent.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
