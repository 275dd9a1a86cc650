/*
 * Fills in ComplaintActivity against the backend started by BackendStandIn and inspects what its
 * complaint endpoint recorded. setUp points RetrofitUtil at that backend, empties the shared
 * questions array and sets the logged-in user id that the complaint is expected to carry. One test
 * attaches a picture by answering the picker intent with a file path, then waits for the page to
 * finish before reading the stored complaint and the uploaded file. The other test submits without
 * a picture and expects a toast and nothing stored. Every access to questions holds the lock of
 * BackendStandIn.state().
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.chat.ui.ComplaintActivity;
import com.bribevex.tomato.MainScreenTestBase;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageTakeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.backend.BackendStandIn;
import standin.backend.ChatEndpoints;
import standin.backend.QiniuEndpoints;

/**
 * The complaint page: the user writes the complaint, adds an evidence picture through the bottom
 * menu's gallery choice, and submits; the picture goes to the picture cloud (its stand-in keeps it)
 * and the complaint reaches the backend with the picture's key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ComplaintTest extends MainScreenTestBase {
    /**
     * The store's own array object, not a copy, so complaints the backend records later appear in
     * it.
     */
    private JsonArray questions;

    @Before
    public void setUp() throws Exception {
        String base = BackendStandIn.start();
        RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), base, 30, 30);
        questions = ChatEndpoints.store(BackendStandIn.state()).questions;
        // Emptied element by element, in place, because the field must stay the same object as the
        // store's; the count checks below then start from zero.
        synchronized (BackendStandIn.state()) {
            while (questions.size() > 0) questions.remove(0);
        }
        // The stored complaint's userName is compared with this id.
        UserInfo me = new UserInfo();
        me.setUserId("u-complainer");
        BaseInfo.getInstance().setUserInfo(me);
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080x400 before the holder at position is looked up. A position without a holder would
     * give null and fail here.
     */
    private static View cell(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void complaintWithPictureReachesTheBackend() throws Exception {
        ComplaintActivity page = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        // The content is typed with two spaces on each side; the check below expects it stored
        // without them.
        type(page, R.id.mEtContent, "  卖家发来的链接是假的  ");
        type(page, R.id.mEtPhone, "13800000000");
        type(page, R.id.mEtUrl, "http://example.test/goods/1");

        // the ADD cell opens the bottom menu; its gallery choice starts the picker
        RecyclerView pics = page.findViewById(R.id.mRvPic);
        cell(pics, 0, R.id.iv_pic).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        menu.findViewById(R.id.tv_menu_second).performClick();
        // Choosing the gallery starts the picker for a result. The intent is kept so the result
        // can be delivered back to that same request.
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageTakeActivity.class.getName(), picker.getComponent().getClassName());

        // Any small file in the cache dir serves as the picture, since only its path is handed
        // back to the page.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // Answers the picker with RESULT_OK and the path list under the select_result extra, where
        // the page reads it.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // One picture plus the ADD cell gives 2 items, and the counter shows the string resource
        // formatted with 1.
        assertEquals(2, pics.getAdapter().getItemCount());
        assertEquals(page.getString(R.string.picture_evidence_num, 1), ((TextView) page.findViewById(R.id.mTvPictureNum)).getText().toString());

        page.findViewById(R.id.mTvSubmit).performClick();
        // The upload and the submission do not finish within the click, so the test treats the
        // page finishing as the sign that both are done.
        until(() -> page.isFinishing());
        String key;
        synchronized (BackendStandIn.state()) {
            assertEquals(1, questions.size());
            JsonObject q = questions.get(0).getAsJsonObject();
            assertEquals("卖家发来的链接是假的", q.get("content").getAsString());
            assertEquals("13800000000", q.get("tel").getAsString());
            assertEquals("http://example.test/goods/1", q.get("questionLink").getAsString());
            assertEquals("u-complainer", q.get("userName").getAsString());
            // typeId arrives as the string "2", not as a number.
            assertEquals("2", q.get("typeId").getAsString());
            key = q.get("imgUrls").getAsString();
        }
        // the picture went to the picture cloud under the key that the complaint carries
        assertTrue(key, key.matches("Android\\d+\\.png"));
        // The key, for example Android42.png, names a file that QiniuEndpoints recorded, which
        // links the complaint to its upload.
        assertNotNull(QiniuEndpoints.store(BackendStandIn.state()).files.get(key));
    }

    @Test
    public void complaintWithoutPictureIsNotSent() throws Exception {
        ComplaintActivity page = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        type(page, R.id.mEtContent, "没有证据图片");
        // Only the content is filled, so the page has no evidence picture when submit is pressed.
        page.findViewById(R.id.mTvSubmit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.plz_add_evidence_picture), ShadowToast.getTextOfLatestToast());
        // The page stays open and the backend has recorded no complaint.
        assertTrue(!page.isFinishing());
        synchronized (BackendStandIn.state()) {
            assertEquals(0, questions.size());
        }
    }
}
