/*
 * Draws a red packet message and shows a left layout for received messages and a right one for
 * sent messages. The same content text goes into both layouts. A status integer stored in the
 * message's local extension picks the icon and status text: 0 is unopened, which also reads as
 * expired once the message is over a day old, 1 is received, 2 is fully claimed, and any other
 * value is expired. A tap finds the message's index in the adapter data and hands the message and
 * index to the adapter's MsgClickListener.
 */
package com.app.chat.nim.session.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.R;
import com.frame.common.utils.ClickUtils;
import com.frame.core.utils.LocalStringUtils;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.module.MsgClickListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

public class MsgViewHolderRedPacket extends MsgViewHolderBase {
    public LinearLayout llLeft;
    public LinearLayout llRight;
    public TextView tvContentRight;
    public TextView tvContentLeft;
    public ImageView imgLeft;
    public TextView tvTypeLeft;
    public FrameLayout flWhiteLeft;
    public RedPacketAttachment msgAttachment;
    public TextView tvTypeRight;
    public LinearLayout llPacket;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_red_packet_item;
    }

    @Override
    public void inflateContentView() {
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        tvContentRight = (TextView) findViewById(R.id.tv_content_right);
        tvContentLeft = (TextView) findViewById(R.id.tv_content_left);

        imgLeft = (ImageView) findViewById(R.id.img_left);
        flWhiteLeft = (FrameLayout) findViewById(R.id.fl_white_left);

        tvTypeLeft = (TextView) findViewById(R.id.tv_type_left);
        tvTypeRight = (TextView) findViewById(R.id.tv_type_right);
        llPacket = (LinearLayout) findViewById(R.id.packet_ll);
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void bindContentView() {

        // Both layouts are always inflated, and visibility alone decides which side shows.
        llLeft.setVisibility(isReceivedMessage() ? View.VISIBLE : View.GONE);
        llRight.setVisibility(isReceivedMessage() ? View.GONE : View.VISIBLE);
        msgAttachment = (RedPacketAttachment) message.getAttachment();
        // Empty content clears both labels.
        if (!LocalStringUtils.isEmpty(msgAttachment.getRpContent())) {
            tvContentRight.setText(msgAttachment.getRpContent());
            tvContentLeft.setText(msgAttachment.getRpContent());
        } else {
            tvContentRight.setText("");
            tvContentLeft.setText("");
        }



        Map<String, Object> map = message.getLocalExtension();
        // A missing extension map or key means status 0, the unopened state.
        int customStatus = 0;
        if (map != null) {
            if (map.containsKey("NBIsReceiveRedPacketKey")) {
                // The stored value must be an Integer; any other type throws on the cast, and a
                // null value throws on unboxing.
                customStatus = (int) map.get("NBIsReceiveRedPacketKey");
            }
        }
        if (customStatus == 0) {
            // Only the left layout changes its icon and white frame; the right layout reflects
            // status through its text alone.
            imgLeft.setImageResource(R.mipmap.chat_ic_red_packet_close);
            flWhiteLeft.setVisibility(View.GONE);
            tvTypeLeft.setText("查看红包");
            tvTypeRight.setText("查看红包");

            // The limit is 86,400,000 ms, which fits in an int. An unopened packet sent 25 hours
            // ago reads as expired while still showing the closed icon.
            if (System.currentTimeMillis() - message.getTime() > 24 * 60 * 60 * 1000) {
                tvTypeLeft.setText("已过期");
                tvTypeRight.setText("已过期");
            }
        } else if (customStatus == 1) {
            imgLeft.setImageResource(R.mipmap.chat_ic_red_packet_open);
            flWhiteLeft.setVisibility(View.VISIBLE);
            tvTypeLeft.setText("已领取");
            tvTypeRight.setText("已领取");
        } else if (customStatus == 2) {
            imgLeft.setImageResource(R.mipmap.chat_ic_red_packet_open);
            flWhiteLeft.setVisibility(View.VISIBLE);
            tvTypeLeft.setText("已领完");
            tvTypeRight.setText("已领完");
        } else {
            imgLeft.setImageResource(R.mipmap.chat_ic_red_packet_open);
            flWhiteLeft.setVisibility(View.VISIBLE);
            tvTypeLeft.setText("已过期");
            tvTypeRight.setText("已过期");
        }
        llPacket.setOnClickListener(v -> {
            // Rapid repeat taps are dropped before any lookup.
            if (ClickUtils.INSTANCE.isFastDoubleClick()) return;
            List<IMMessage> data = ((MsgAdapter) adapter).getData();
            // If no entry matches through isTheSame, the index stays 0.
            int position = 0;
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isTheSame(message)) {
                    position = j;
                    break;
                }
            }
            // The adapter must be a MsgAdapter; when no listener is registered, the tap has no
            // effect.
            MsgClickListener listener = (((MsgAdapter) adapter).getMsgClickListener());
            if (listener != null)
                listener.onContentClick(message, position);
        });
        llPacket.setOnLongClickListener(longClickListener);
    }

    @Override
    public boolean shouldDisplayReceipt() {
        return false;
    }
}
