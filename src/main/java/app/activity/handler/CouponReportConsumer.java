/*
 * Handles the response of a report request by writing a fixed debug log line; the response content
 * and the stored activity are not inspected.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.core.http.bean.BaseResponse;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import io.reactivex.functions.Consumer;

public class CouponReportConsumer implements Consumer<BaseResponse<Object>> {
    public final BaseAppActivity activity;

    public CouponReportConsumer(BaseAppActivity activity) {

        this.activity = activity;
    }

    @Override
    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
        // Only the arrival of a response is logged; its code and data are ignored.
        AbsNimLog.d("抖音", "查券上报");
    }
}
