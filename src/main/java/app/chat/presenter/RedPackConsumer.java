/*
 * Handles a red-pack response for the view of RedPackRecordPresenter. Loading is hidden for every
 * response, and the red pack is shown only when the response reports success.
 */
package app.chat.presenter;

import com.app.chat.entity.RedPackEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class RedPackConsumer implements Consumer<BaseResponse<RedPackEntity>> {
    public final RedPackRecordPresenter presenter;

    public RedPackConsumer(RedPackRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseResponse<RedPackEntity> redPackEntityBaseResponse) throws Exception {
        // Hiding comes first so that a failed response still clears the loading state.
        RedPackRecordPresenter.getView(presenter).hideLoading();
        if (redPackEntityBaseResponse.isOk()) {
            RedPackRecordPresenter.getView(presenter).showRedPack(redPackEntityBaseResponse.getData());
        }
    }
}
