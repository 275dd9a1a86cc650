/*
 * Drives the in-memory IM service from NimCloud with two friend accounts, logs in as "alice", and
 * registers the app's attachment parser and red-packet row the way the app wires them.
 * bobSendsPacket delivers one custom message from "bob" and returns the copy that reached the
 * receive observer. showInList binds that message to a MsgAdapter inside a real RecyclerView and
 * returns its only row, so the tests can check the drawn texts and the tap routing.
 */
package com.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.chat.nim.session.viewholder.MsgViewHolderRedPacket;
import com.frame.core.base.BaseApp;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.module.MsgClickListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A red packet sent by one account reaches the other through the IM service as the app's custom
 * attachment, and the message list draws it with the app's red-packet row; a tap on the packet goes
 * to the list's click listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RedPacketMessageTest {
    private final List<IMMessage> received = new ArrayList<>();
    /**
     * Every batch the receive observer delivers is appended here, so the tests see messages in
     * arrival order.
     */
    private final Observer<List<IMMessage>> receiver = received::addAll;

    @Before
    public void setUp() {
        // Clears accounts and messages left over from any earlier test, so each test starts with
        // no received messages.
        NimCloud.reset();
        NimCloud.registerAccount("alice", "ta");
        NimCloud.registerAccount("bob", "tb");
        NimCloud.makeFriends("alice", "bob");
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("alice", "ta"), null);
        NimUIKit.init(RuntimeEnvironment.getApplication(), new UIKitOptions());
        // as SessionHelper.init() joins them
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Maps the attachment class to the red-packet row, so MsgAdapter picks
        // MsgViewHolderRedPacket for this message.
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, true);
    }

    @After
    public void tearDown() {
        // Unregisters the same observer instance so it stops collecting messages; the service is
        // then reset for the next test.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, false);
        NimCloud.reset();
    }

    private IMMessage bobSendsPacket(String greeting, String rpId) {
        // Addressed to "alice" as a one-to-one message, while the sender is overridden to "bob" so
        // it arrives as an incoming message.
        IMMessage m = MessageBuilder.createCustomMessage("alice", SessionTypeEnum.P2P,
                new RedPacketAttachment(greeting, rpId));
        m.setFromAccount("bob");
        NimCloud.sendAs(m);
        // Runs callbacks posted to the main looper, which is where the observer receives the
        // message; without this, received would still be empty.
        ShadowLooper.idleMainLooper();
        // Exactly one message is expected, which holds only because setUp reset the service and
        // this helper runs once per test.
        assertEquals(1, received.size());
        return received.get(0);
    }

    private View showInList(Activity activity, MsgAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measures and lays out at a fixed 1080 by 1920, so the RecyclerView binds its single row
        // without a window layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    @Test
    public void receivedRedPacketIsDrawnAndItsTapReachesTheListener() {
        IMMessage msg = bobSendsPacket("恭喜发财", "rp-1");
        RedPacketAttachment attachment = (RedPacketAttachment) msg.getAttachment();
        assertEquals("rp-1", attachment.getRpId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<IMMessage> data = new ArrayList<>();
        data.add(msg);
        // The first argument is passed as null; only the data list and the click listener matter
        // here.
        MsgAdapter adapter = new MsgAdapter(null, data);
        final IMMessage[] tapped = new IMMessage[1];
        // Only onContentClick records the message; the other callbacks are left empty, so a stray
        // message click or link click leaves tapped unset.
        adapter.setMsgClickListener(new MsgClickListener() {
            @Override
            public void onMessageClick(IMMessage message) {
            }

            @Override
            public void onContentClick(IMMessage message, int position) {
                tapped[0] = message;
            }

            @Override
            public void onUrlLinkClick(String url) {
            }
        });
        View row = showInList(activity, adapter);

        // The packet came from the other account, so the left bubble is shown and the right one is
        // hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_right).getVisibility());
        assertEquals("恭喜发财", ((TextView) row.findViewById(R.id.tv_content_left)).getText().toString());
        assertEquals("查看红包", ((TextView) row.findViewById(R.id.tv_type_left)).getText().toString());

        // Clicking the packet's container has to route to onContentClick with the same message
        // instance that was bound, which assertSame checks.
        row.findViewById(R.id.packet_ll).performClick();
        assertNotNull(tapped[0]);
        assertSame(msg, tapped[0]);
    }

    @Test
    public void unopenedPacketOlderThanADayShowsExpired() {
        IMMessage msg = bobSendsPacket("过期的", "rp-2");
        // Moves the send time back 25 hours, 90,000,000 ms, past one day's 86,400,000 ms; the
        // packet was never opened, so the row should read as expired.
        msg.setTime(System.currentTimeMillis() - 25L * 60 * 60 * 1000);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<IMMessage> data = new ArrayList<>();
        data.add(msg);
        View row = showInList(activity, new MsgAdapter(null, data));

        assertEquals("已过期", ((TextView) row.findViewById(R.id.tv_type_left)).getText().toString());
    }
}
