/*
 * Decides, when subscribed, whether the clipboard needs checking before the dialog chain goes on.
 * If the activity needs no dialog, or the clipboard helper is missing or reports nothing to show,
 * it emits true at once. Otherwise it leaves the emitter to a ClipboardSearchRunnable posted on
 * the window's decor view.
 */
package app.activity.handler;

import com.frame.core.utils.CopyClipbordHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public class NeedShowDialogSubscriber implements ObservableOnSubscribe<Boolean> {
    public final DialogFunction presenter;

    public NeedShowDialogSubscriber(DialogFunction dialogFunction) {
        this.presenter = dialogFunction;
    }

    @Override
    public void subscribe(@NotNull ObservableEmitter<Boolean> emitter) throws Exception {
        if (!presenter.activity.needShowDialog()) {
            emitter.onNext(true);
            return;
        }
        CopyClipbordHelper cpTool = CopyClipbordHelper.Companion.getInstance();
        if (cpTool != null) {
            if (cpTool.checkNeedShowDialog()) {
                // search the clipboard content once the window has settled
                presenter.activity.getWindow().getDecorView().postDelayed(new ClipboardSearchRunnable(this,cpTool,emitter), 100);
                // Returning here emits nothing yet; the runnable posted 100 ms later is what lets
                // the stream continue.
                return;
            }
        }
        emitter.onNext(true);
    }
}
