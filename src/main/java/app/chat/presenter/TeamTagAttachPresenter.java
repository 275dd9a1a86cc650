package app.chat.presenter;

import com.frame.common.base.BaseAppPresenter;

import app.chat.contract.NoopContract;

/**
 * The contact selector's presenter: the page reads its contacts from the IM service itself, so
 * this one only holds the view.
 */
public class TeamTagAttachPresenter extends BaseAppPresenter implements NoopContract.NoopPresenter {
    public NoopContract.NoopView view;

    @Override
    public void attachView(NoopContract.NoopView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
