/*
 * Error handler that prints the stack trace of each throwable it receives and holds the activity
 * it was created with.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;

import io.reactivex.functions.Consumer;

public class ErrorPrinter implements Consumer<Throwable> {
    public final BaseAppActivity activity;

    public ErrorPrinter(BaseAppActivity baseAppActivity) {
        this.activity = baseAppActivity;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        th.printStackTrace();
    }
}
