/*
 * Handles the reply to an invite-code request. On success it resumes the ad flow through
 * GoodsAdHelper, using the same activity, flags and callbacks it was built with. On failure it
 * passes a fixed error throwable to the error callback.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class InviteBindConsumer implements Consumer<BaseResponse<Object>> {
    public final GoodsAdHelper owner;
    public final Activity activity;
    public final boolean showProgress;
    public final boolean showToast;
    public final boolean finishOnSuccess;
    public final Consumer successCallback;
    public final Consumer errorCallback;

    public InviteBindConsumer(GoodsAdHelper owner, Activity activity, boolean showProgress, boolean showToast, boolean finishOnSuccess, Consumer successCallback, Consumer errorCallback) {
        this.owner = owner;
        this.activity = activity;
        this.showProgress = showProgress;
        this.showToast = showToast;
        this.finishOnSuccess = finishOnSuccess;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void accept(BaseResponse<Object> s) throws Exception {
        // A failed response does not throw here; the failure goes only to errorCallback, so
        // successCallback is not called in that case.
        if (s.isOk()){
            owner.runAdFlowWithLogin(activity, showProgress,showToast,finishOnSuccess,successCallback,errorCallback);
        }else {
            errorCallback.accept(new Throwable("添加邀请码失败"));
        }
    }
}
