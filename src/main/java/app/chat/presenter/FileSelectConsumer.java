/*
 * Receives a list of selected files and forwards only the first to
 * ChatBackgroundPresenter.uploadFile with the stored remote path, so the list must be non-empty.
 */
package app.chat.presenter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class FileSelectConsumer implements Consumer<List<File>> {
    public final ChatBackgroundPresenter presenter;
    public final String remotePath;

    public FileSelectConsumer(ChatBackgroundPresenter presenter, String remotePath) {
        this.presenter = presenter;
        this.remotePath = remotePath;
    }

    @Override
    public void accept(List<File> files) throws Exception {
        ChatBackgroundPresenter.uploadFile(presenter, files.get(0), null, remotePath);
    }
}
