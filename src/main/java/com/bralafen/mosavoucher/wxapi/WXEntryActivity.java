/*
 * Receives WeChat callback intents, hands them to the open SDK, and turns a successful login
 * response into a WX_LOGIN_SUCCESS event on RxBus carrying the returned code. The SDK calls back
 * onResp or onReq from handleIntent, and the activity closes itself once a response arrives.
 */
package com.bralafen.mosavoucher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public WXEntryActivity entryActivity;

    public IWXAPI api;// IWXAPI是第三方app和微信通信的openapi接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent parses the launching intent and dispatches its content to onResp or onReq
        // on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so getIntent below returns the redelivered callback intent, not the
        // one that first created the activity.
        setIntent(intent);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed responses post nothing, so listeners only hear about success.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            try {
                // A response that is not a SendAuth.Resp throws ClassCastException here; the catch
                // closes the activity without posting an event.
                SendAuth.Resp newResp = (SendAuth.Resp) resp;
                // 获取微信传回的code
                String code = newResp.code;
                RxBus.getInstance().post(new RxBusEvent<>(EventConfig.WX_LOGIN_SUCCESS, code));
                finish();
            } catch (Exception e) {
                finish();
            }
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }
}
