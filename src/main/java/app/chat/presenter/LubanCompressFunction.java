/*
 * Maps a list of image paths to compressed files with the Luban library, for use as a step in an
 * RxJava chain.
 */
package app.chat.presenter;

import android.support.annotation.NonNull;

import com.luck.picture.lib.compress.Luban;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public class LubanCompressFunction implements Function<List<String>, List<File>> {
    public final ChatBackgroundPresenter presenter;

    public LubanCompressFunction(ChatBackgroundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<File> apply(@NonNull List<String> strings) throws Exception {
        // Reads the context from the presenter's view, so the view must be attached when apply
        // runs. It runs on whatever scheduler executes this step.
        return Luban.with(ChatBackgroundPresenter.getView(presenter).getActivityContext()).load(strings).get();
    }
}
