/*
 * Acts on a yes/no answer: true starts the helper's ad flow with login, passing the three flags
 * and both callbacks through unchanged, while false reports cancellation through onCancel.
 */
package app.goods.ad;

import android.app.Activity;

import io.reactivex.functions.Consumer;

public class InviteConfirmConsumer implements Consumer<Boolean> {
    public final GoodsAdHelper helper;

    public final Activity activity;

    public final boolean firstFlag, secondFlag, thirdFlag;

    public final Consumer onConfirm, onCancel;

    public InviteConfirmConsumer(GoodsAdHelper helper, Activity activity, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Consumer onConfirm, Consumer onCancel) {
        this.helper=helper;
        this.activity=activity;
        this.firstFlag=firstFlag;
        this.secondFlag=secondFlag;
        this.thirdFlag=thirdFlag;
        this.onConfirm=onConfirm;
        this.onCancel=onCancel;
    }

    @Override
    public void accept(Boolean b) throws Exception {
        if (b) {
            helper.runAdFlowWithLogin(activity, firstFlag, secondFlag, thirdFlag, onConfirm, onCancel);
        } else {
            // The Throwable carries a user-facing cancellation message, so onCancel receives a
            // readable reason instead of null.
            onCancel.accept(new Throwable("您取消了添加邀请码"));
        }
    }
}
