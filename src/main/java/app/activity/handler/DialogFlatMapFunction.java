/*
 * Serves as a flatMap step: every Boolean from upstream, whatever its value, is replaced by a new
 * Observable that opens the activity's popup and then emits true. The activity reaches
 * ActivityCallSubscriber through the public field.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public class DialogFlatMapFunction implements Function<Boolean,ObservableSource<Boolean>> {
    public final BaseAppActivity activity;

    public DialogFlatMapFunction(BaseAppActivity baseAppActivity) {
        activity = baseAppActivity;
    }

    @Override
    public ObservableSource<Boolean> apply(@NotNull Boolean aBoolean) throws Exception {
        return Observable.create(new ActivityCallSubscriber(this));
    }
}
