package app.mine.task;

import io.reactivex.functions.Consumer;

/**
 * The task centre's user-info request failed: the view shows why.
 */
public class UserInfoCallback implements Consumer<Throwable> {
    public final TaskPresenter presenter;

    public UserInfoCallback(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        if (presenter.view != null) {
            presenter.view.showToast(throwable.getMessage());
        }
    }
}
