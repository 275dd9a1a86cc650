/*
 * Opens WeChat mini programs and starts WeChat payments through the WeChat open SDK.
 * openWxMIniProgram turns a numeric type into a mini program origin ID, ignoring calls within 3
 * seconds of the last one, and hands off to openWxMinPro. openWxMinPro brings WeChat to the front
 * and sends the launch request 3 seconds later from a Handler. pay registers the app id from the
 * order bean, checks that WeChat supports payment, and sends a PayReq built from the bean's
 * fields.
 */
package com.frame.core.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.frame.core.entity.WxPayBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信工具类
 */
public class WxHelper {
    public static final String MTSC_MINIPRO_ID = "gh_2f6dc0344214";
    public static final String MTYX_MINIPRO_ID = "gh_84b9766b95bc";//美团优选
    public static final String MTWM_MINIPRO_ID = "gh_72a4eb2d4324";//美团外卖
    public static final String ELESC_MINIPRO_ID = "gh_6506303a12bb";
    public static final String FLOW_PIG = "gh_6617da09780d";//流量猪
    public static final String DIDI_OIL = "gh_aa7619f8455b";//滴滴加油
    public static final String DIDI_BUS = "gh_7a5c4141778f";//滴滴巴士
    /**
     * Time in milliseconds of the last accepted mini program launch; 0 lets the first call
     * through.
     */
    public long lastClick = 0;// 防快速点击标志
    public static WxHelper instance;

    public static WxHelper getInstance() {
        if (instance == null) {
            synchronized (WxHelper.class) {
                instance = new WxHelper();
            }
        }
        return instance;
    }

    /**
     * 设置跳转对应的微信小程序
     *
     * @param type
     * @param orderUrl
     * @param appid
     */
    public void openWxMIniProgram(Context context, int type, String orderUrl, String appid) {
        // For example, with lastClick at 10000, a call at 12500 is ignored while a call at 13000
        // proceeds and moves lastClick to 13000.
        if (System.currentTimeMillis() - lastClick < 3000) return;// 防快速点击
        lastClick = System.currentTimeMillis();
        String userName = "";
        // Types 5 and 7 share one ID; any type not listed leaves userName empty and still passes
        // it on.
        switch (type) {
            case 1://美团优选
                userName = MTYX_MINIPRO_ID;
                break;
            case 2://美团外卖
                userName = MTWM_MINIPRO_ID;
                break;
            case 3:
                userName = MTSC_MINIPRO_ID;
                break;
            case 4:
                userName = ELESC_MINIPRO_ID;
                break;
            case 5://滴滴巴士
            case 7:
                userName = DIDI_BUS;
                break;
            case 6://滴滴加油
                userName = DIDI_OIL;
                break;
            case 10://流量猪
                userName = FLOW_PIG;
                break;
        }
        openWxMinPro(context, userName, orderUrl, appid);
    }

    /**
     * 启动小程序 先启动微信 3s 后跳小程序
     *
     * @param path    小程序path 跳转路径
     * @param originId 微信的原始ID
     * @param appId 微信开放平台 appId
     */
    public void openWxMinPro(final Context context, final String originId, final String path, String appId) {
        // Always launches the release build, type 0.
        openWxMinPro(0, context, originId, path,appId);
    }

    /**
     * 启动小程序 先启动微信 3s 后跳小程序
     * @param minProType 0 正式版  1 测试版   2 体验版
     * @param context
     * @param finalOriginId
     * @param path
     * @param appId
     */
    public void openWxMinPro(int minProType,Context context, final String finalOriginId, final String path, String appId) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {  //是否安装微信
            ToastUtil.showShortToast(context, "请先安装微信");
            return;
        }

        // Explicit launcher intent for the WeChat app; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
        // context start it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        context.startActivity(intent);

        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = finalOriginId; //小程序原始ID


                req.path = path;

                //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分。来实现传参效果，
                // 如：传入 "?foo=bar"。小程序首页路径（不带参数） demo path = "pages/index/index”

                req.miniprogramType = minProType;// minProType 正式版:0 测试版:1 体验版:2
                api.sendReq(req);
            }
        }, 3000);
    }

    public void pay(Activity context, WxPayBean bean) {
        // The API is created without an app id and registered afterwards with the id carried by
        // the payment bean.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(bean.getAppid());

        // Requires both an installed WeChat and a supported API level at least the SDK's payment
        // minimum; either failing shows the same install prompt.
        boolean isPaySupported = api.isWXAppInstalled()&& api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            ToastUtil.showShortToast(context,"请先安装微信");
            return;
        }

        PayReq req = new PayReq();
        req.appId = bean.getAppid();//appId
        req.partnerId = bean.getPartnerid();//商户号
        req.prepayId = bean.getPrepayid();//预支付交易会话ID
        req.nonceStr = bean.getNoncestr();//随机字符串
        req.timeStamp = bean.getTimestamp();//时间戳
        req.packageValue = bean.getPackage();//扩展字段
        req.sign = bean.getSign();//交易签名

        // A fixed string is sent with the request as extra data.
        req.extData = "app data"; // optional
        api.sendReq(req);
    }
}
