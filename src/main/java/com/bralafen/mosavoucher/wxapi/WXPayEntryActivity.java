/*
 * Receives WeChat payment callbacks through the open SDK and reports each pay result on RxBus:
 * WX_PAY_SUCCESS when the error code is ERR_OK, PAY_FAIL otherwise, both carrying the raw
 * response. onCreate and onNewIntent feed the current intent to handleIntent, which calls back
 * onResp, and the activity then finishes.
 */
package com.bralafen.mosavoucher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI payApi;
    public WXEntryActivity entryActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        payApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent below hand the new callback to the SDK.
        setIntent(intent);
        payApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        payApi.handleIntent(getIntent(), this);
    }
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other command type post no event but still close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(baseResp.errCode== BaseResp.ErrCode.ERR_OK){
                RxBus.getInstance().post(new RxBusEvent<>(EventConfig.WX_PAY_SUCCESS, baseResp));
            }else{
                // Every non-OK code, including a user cancel, lands here; subscribers read errCode
                // from the posted response to tell them apart.
                RxBus.getInstance().post(new RxBusEvent<>(EventConfig.PAY_FAIL, baseResp));
            }
        }
        finish();
    }
}
