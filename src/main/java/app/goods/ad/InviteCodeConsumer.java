package app.goods.ad;

import android.app.Activity;

import com.netease.nim.uikit.common.ToastHelper;

import io.reactivex.functions.Consumer;

public class InviteCodeConsumer implements Consumer<Boolean> {
    public final GoodsAdHelper owner;
    public final Consumer action;
    public final Activity activity;

    public InviteCodeConsumer(GoodsAdHelper owner, Consumer action, Activity activity) {
        this.owner = owner;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Boolean value) throws Exception {
        // A null Boolean would throw on unboxing here before either branch runs.
        if (value) {
            action.accept(true);
        } else {
            action.accept(false);
            ToastHelper.showToast(activity, "您取消了添加邀请码");
        }
    }
}
