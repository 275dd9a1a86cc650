package app.mine.task;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * The answer to a cat-coin exchange: the server's message is shown; on success the user (and with
 * it the exchange config and the coins shown) is reloaded.
 */
public class ExchargeCallback implements Consumer<BaseResponse<Object>> {
    public final TaskPresenter presenter;

    public ExchargeCallback(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseResponse<Object> data) {
        if (presenter.view == null) {
            return;
        }
        if (data.isOk()) {
            presenter.getUserInfo();
        }
        presenter.view.showToast(data.getMessage());
    }
}
