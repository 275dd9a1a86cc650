/*
 * RxJava flatMap step that replaces each incoming Boolean with a new Observable. That Observable's
 * emissions come from a NeedShowDialogSubscriber built around this function, so the subscriber can
 * reach the stored activity.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public class DialogFunction implements Function<Boolean, ObservableSource<Boolean>> {
    public final BaseAppActivity activity;

    public DialogFunction(BaseAppActivity baseAppActivity) {
        this.activity = baseAppActivity;
    }

    @Override
    public ObservableSource<Boolean> apply(@NotNull Boolean bool) throws Exception {
        // The incoming flag is not read, and each upstream value gets its own source, which runs
        // when it is subscribed.
        return Observable.create(new NeedShowDialogSubscriber(this));
    }
}
