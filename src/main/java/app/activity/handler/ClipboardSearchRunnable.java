/*
 * Runs the delayed clipboard search that NeedShowDialogSubscriber schedules: it reads the
 * clipboard through the helper and asks the activity to search that text.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.core.utils.CopyClipbordHelper;

import io.reactivex.ObservableEmitter;

public class ClipboardSearchRunnable implements Runnable {
    public final NeedShowDialogSubscriber parent;
    public final CopyClipbordHelper helper;
    public final ObservableEmitter emitter;

    public ClipboardSearchRunnable(NeedShowDialogSubscriber needShowDialogSubscriber, CopyClipbordHelper cpTool, ObservableEmitter observableEmitter) {
        parent = needShowDialogSubscriber;
        helper = cpTool;
        emitter = observableEmitter;
    }

    @Override
    public void run() {
        BaseAppActivity activity = parent.presenter.activity;

        // The activity's needClearClipBord answer is passed to the helper's read. The result
        // consumer is built from this runnable, which carries the emitter the Boolean stream is
        // still waiting on.
        activity.searchClipbordContent(helper.getClipbordContentWithDo(activity.needClearClipBord()),new ForwardEmitConsumer(this));
    }
}
