/*
 * Error handler for an RxJava stream that prints the stack trace of each throwable it receives and
 * keeps a reference to the activity it was built for.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;

import io.reactivex.functions.Consumer;

public class ActivityErrorPrinter implements Consumer<Throwable> {
    public final BaseAppActivity activity;

    public ActivityErrorPrinter(BaseAppActivity baseAppActivity) {
        this.activity = baseAppActivity;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        th.printStackTrace();
    }
}
