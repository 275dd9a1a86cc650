package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.core.utils.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * End of the popup check chain: each step has already done its work, so the result is only
 * logged.
 */
public class DialogTaskEndLogger implements Consumer<Boolean> {
    public final BaseAppActivity activity;

    public DialogTaskEndLogger(BaseAppActivity baseAppActivity) {
        this.activity = baseAppActivity;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        LogUtils.d(activity.getClass().getSimpleName(), "dialog check finished: " + result);
    }
}
