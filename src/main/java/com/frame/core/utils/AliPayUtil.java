/*
 * Runs Alipay payment and authorization through the Alipay SDK on new threads. requestOrder checks
 * the order string, calls PayTask.pay off the main thread and parses the returned text with
 * PayResult. It then posts ALI_PAY_SUCCESS when resultStatus is 9000 and PAY_FAIL otherwise.
 * Listeners learn the outcome only through these RxBus events, which are posted from the worker
 * thread.
 */
package com.frame.core.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;

public class AliPayUtil {
    public static AliPayUtil aliPayUtil;

    /**
     * Created on the first call and reused afterwards.
     */
    public static AliPayUtil getInstance() {
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();
        }
        return aliPayUtil;
    }

    public void requestOrder(final Activity activity, final String info) {
        // An empty order string posts PAY_FAIL at once, so listeners still get an outcome, and no
        // thread is started.
        if (LocalStringUtils.isEmpty(info)) {
            ToastUtil.showShortToast(activity, "支付参数为空");
            // 28: 支付失败
            RxBus.getInstance().post(new RxBusEvent(EventConfig.PAY_FAIL));
            return;
        }
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            // pay blocks until the Alipay flow ends, which is why it runs on its own thread. true
            // asks the SDK to show its loading UI.
            String result = alipay.pay(info, true);

            PayResult _payResult = new PayResult(result);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            String resultStatus = _payResult.getResultStatus();
            Log.i("我是支付宝支付", _payResult.toString());
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                RxBus.getInstance().post(new RxBusEvent(EventConfig.ALI_PAY_SUCCESS));

            } else {
                // 支付失败
                RxBus.getInstance().post(new RxBusEvent(EventConfig.PAY_FAIL));
            }

        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void authUserInfo(final Activity activity, final String authInfo) {
        // The result of authV2 is not read and no event is posted, so callers of authUserInfo get
        // no outcome from it.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                authTask.authV2(authInfo, true);
            }
        };

        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    //解析支付结果
    private class PayResult {

        public String resultStatus;

        public String result;

        public String memo;

        public PayResult(String rawResult) {

            // Empty input leaves all three fields null.
            if (TextUtils.isEmpty(rawResult)) {
                return;
            }

            // Splits the raw text on semicolons into key={value} parts and matches each part by
            // its leading key name.
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }

        /**
         * Returns the text between key={ and the last } of the part, e.g. memo={ok} gives ok.
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }
    }

}
