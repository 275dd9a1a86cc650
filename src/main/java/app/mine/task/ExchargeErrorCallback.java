package app.mine.task;

import io.reactivex.functions.Consumer;

/**
 * A cat-coin exchange that failed to reach the server: the view shows why.
 */
public class ExchargeErrorCallback implements Consumer<Throwable> {
    public final TaskPresenter presenter;

    public ExchargeErrorCallback(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        if (presenter.view != null) {
            presenter.view.showToast(throwable.getMessage());
        }
    }
}
