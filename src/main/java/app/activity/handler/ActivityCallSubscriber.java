/*
 * Opens the popup for the activity held by a DialogFlatMapFunction when subscribed, then emits
 * true so the chain that flat-mapped into it can go on.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public class ActivityCallSubscriber implements ObservableOnSubscribe<Boolean> {
    public final DialogFlatMapFunction presenter;

    public ActivityCallSubscriber(DialogFlatMapFunction dialogFlatMapFunction) {
        presenter = dialogFlatMapFunction;
    }

    @Override
    public void subscribe(@NotNull ObservableEmitter<Boolean> emitter) throws Exception {
        BaseAppActivity.openPop(presenter.activity);
        // Emits a single true only after openPop has returned.
        emitter.onNext(true);
    }
}
