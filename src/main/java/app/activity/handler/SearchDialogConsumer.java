/*
 * Takes the Goods found for clipboard text and shows it in a SearchClipbordContentDialog on the
 * activity. Before building the dialog it records an analytics event and calls
 * insertDYSearchCoupon. The dialog's resume hook is a UserInfoCallback, and dismissing the dialog
 * passes false to the wrapped consumer.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.common.widget.SearchClipbordContentDialog;
import com.frame.core.entity.Goods;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public class SearchDialogConsumer implements Consumer<Goods> {
    public final BaseAppActivity activity;
    public final Consumer consumer;

    public SearchDialogConsumer(BaseAppActivity baseAppActivity, Consumer consumer) {
        this.activity = baseAppActivity;
        this.consumer = consumer;
    }

    @Override
    public void accept(Goods goods) throws Exception {
        MobclickAgent.onEvent(this.activity, "Event_Vouchers_Dialog_Number");
        this.activity.insertDYSearchCoupon();
        SearchClipbordContentDialog newInstance = SearchClipbordContentDialog.Companion.newInstance(this.activity.getSupportFragmentManager(), goods);
        newInstance.setDialogResume(new UserInfoCallback(this, newInstance));
        // Copied into a local final so the dismiss lambda captures the consumer itself.
        final Consumer consumer = this.consumer;
        newInstance.setDismissListener(integer -> {
            try {
                // Failures from the consumer are printed and swallowed, so the dismiss listener
                // never throws.
                consumer.accept(Boolean.valueOf(false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
