/*
 * Adds notices to the backend's message store and follows them through MessageActivity,
 * InviteMessageActivity and InviteMessageDetailActivity. The first test reads every invitation
 * notice and checks that this kind loses its new mark on the home page after it resumes, while the
 * other kind keeps its mark. The second test opens a detail directly and waits for the backend to
 * record the notice as read.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.mine.ui.InviteMessageActivity;
import com.app.mine.ui.InviteMessageDetailActivity;
import com.app.mine.ui.MessageActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.NoticeEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.MineMessageEndpoints;

/** The message centre: each kind's newest message and new mark, its list, and reading a message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class MessagesTest {

    /**
     * Stops the backend after each test so notices and read marks do not carry over.
     */
    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aMessageOpenedFromItsListIsReadAndItsKindLosesTheNewMark() throws Exception {
        String userId = MineSession.login("13800000051", "Mo").get("userId").getAsString();
        MineMessageEndpoints.Store store = MineMessageEndpoints.store(BackendStandIn.state());
        // Only one notice is added here, yet the list is expected to hold two with this one first,
        // so the store already holds another notice of the same kind for the user.
        JsonObject older = store.add(7, "Second friend joined", "user10003 accepted your invitation.");
        ActivityController<MessageActivity> home = Robolectric.buildActivity(MessageActivity.class).setup();
        TextView inviteTitle = home.get().findViewById(R.id.tvTitle1);
        MineSession.until(() -> "Second friend joined".equals(inviteTitle.getText().toString()));
        // view1 is expected to be visible while the invitation kind has unread notices.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.view1).getVisibility());

        home.get().findViewById(R.id.llInviteMessage).performClick();
        // The click only starts an intent. Robolectric records it, and the test builds the list
        // activity from that same intent.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(InviteMessageActivity.class.getName(), next.getComponent().getClassName());
        InviteMessageActivity list = Robolectric.buildActivity(InviteMessageActivity.class, next).setup().get();
        MineSession.until(() -> list.mAdapter.getData().size() == 2);
        assertEquals("Second friend joined", list.mAdapter.getItem(0).title);

        // Lays the list out so that row views exist, then taps the first row to open and read it.
        RecyclerView rv = list.findViewById(R.id.rvList);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        long id = older.get("id").getAsLong();
        // Waits for both the backend to record the notice as read and the list to update its own
        // item; the second item stays unread.
        MineSession.until(() -> store.isRead(userId, id) && list.mAdapter.getItem(0).readStatus == 1);
        assertEquals(0, list.mAdapter.getItem(1).readStatus);

        // The title's right button marks all notices of this kind as read, which the wait on the
        // second item confirms.
        list.findViewById(R.id.tv_title_right).performClick();
        MineSession.until(() -> list.mAdapter.getItem(1).readStatus == 1);
        // Pausing and resuming the home page is expected to refresh it: the invitation kind's mark
        // disappears while view2, the other kind's mark, stays.
        home.pause().resume();
        MineSession.until(() -> home.get().findViewById(R.id.view1).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.view2).getVisibility());
    }

    @Test
    public void theDetailShowsTheMessageAndMarksItRead() throws Exception {
        String userId = MineSession.login("13800000052", "Di").get("userId").getAsString();
        MineMessageEndpoints.Store store = MineMessageEndpoints.store(BackendStandIn.state());
        JsonObject n = store.add(8, "Night opening", "<p>Open all night.</p>");
        // The detail page takes the notice as a "bean" extra, so the entity is built by hand from
        // the stored notice's id and publish time.
        NoticeEntity bean = new NoticeEntity();
        bean.id = n.get("id").getAsLong();
        bean.noticeType = 8;
        bean.title = "Night opening";
        bean.content = "<p>Open all night.</p>";
        bean.publishTime = n.get("publishTime").getAsString();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InviteMessageDetailActivity.class)
                .putExtra("bean", bean);
        InviteMessageDetailActivity detail = Robolectric.buildActivity(InviteMessageDetailActivity.class, intent).setup().get();
        assertEquals("Night opening", ((TextView) detail.findViewById(R.id.mTvAgreementTitle)).getText().toString());
        // Only the label and the first digits of the time are checked, because the publish time is
        // set by the backend when the notice is added.
        assertTrue(((TextView) detail.findViewById(R.id.mTvAgreementTime)).getText().toString().startsWith("发布时间: 20"));
        MineSession.until(() -> store.isRead(userId, bean.id));
    }
}
