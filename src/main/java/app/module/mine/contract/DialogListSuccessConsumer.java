package app.module.mine.contract;

/**
 * The mine part's contract whose model app.mine.placeholder.PlaceholderView is: a model with no
 * members.
 */
public interface DialogListSuccessConsumer {

    interface DownloadTask {
    }
}
