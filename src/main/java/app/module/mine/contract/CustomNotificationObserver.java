package app.module.mine.contract;

/**
 * The mine part's contract whose model app.mine.placeholder.PlaceholderImpl is: a model with no
 * members.
 */
public interface CustomNotificationObserver {

    interface Listener {
    }
}
