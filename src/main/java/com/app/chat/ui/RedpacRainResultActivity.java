package com.app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.chat.R;
import com.frame.common.base.BaseAppActivity;

import app.chat.contract.RedPackContract2;
import app.chat.presenter.RedPacketRainPresenter;

/**
 * The end of a team's red-packet rain (RedEnvRainDialog opens it when the rain's page calls
 * closeRain): the rain's packet is claimed for the user (RedPacketRainPresenter.receiveRedPacket).
 * A claim that the backend accepts closes the page with its toast; one that it refuses leaves the
 * reason on the page.
 */
public class RedpacRainResultActivity extends BaseAppActivity<RedPacketRainPresenter> implements RedPackContract2.RedPackDetailView {

    public static void start(Context context, String id, int timeStamp) {
        Intent intent = new Intent(context, RedpacRainResultActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("timeStamp", timeStamp);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_redpac_rain_result;
    }

    @Override
    public RedPacketRainPresenter createPresenter() {
        return new RedPacketRainPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("红包雨");
        ((TextView) findViewById(R.id.tv_result)).setText("正在领取红包…");
        mPresenter.receiveRedPacket(getIntent().getStringExtra("id"),
                String.valueOf(getIntent().getIntExtra("timeStamp", 0)));
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
        ((TextView) findViewById(R.id.tv_result)).setText(message);
    }

    /** The rain is over when this page opens, so its page is not loaded again. */
    @Override
    public void loadUrl(String url) {
    }

    @Override
    public void onRedPackEmpty() {
    }
}
