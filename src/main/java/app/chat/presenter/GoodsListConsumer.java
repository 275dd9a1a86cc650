/*
 * Delivers the goods list from a BaseResponse of DtkGoodsEntity to the RecomdGoodsPresenter view.
 */
package app.chat.presenter;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class GoodsListConsumer implements Consumer<BaseResponse<DtkGoodsEntity>> {

    public final RecomdGoodsPresenter presenter;

    public GoodsListConsumer(RecomdGoodsPresenter recomdGoodsPresenter) {
        this.presenter = recomdGoodsPresenter;
    }

    @Override
    public void accept(BaseResponse<DtkGoodsEntity> entityBaseResponse) throws Exception {
        // A failed response or a null at any of the three nesting levels yields an empty list, so
        // showGoodsList is called on every response, with an empty list standing for failure.
        if (!entityBaseResponse.isOk() || entityBaseResponse.getData() == null || entityBaseResponse.getData().getResult_list() == null
                || entityBaseResponse.getData().getResult_list().getMap_data() == null) {
            // error
            RecomdGoodsPresenter.getView(presenter).showGoodsList(new ArrayList<>());
            return;
        }

        RecomdGoodsPresenter.getView(presenter).showGoodsList(entityBaseResponse.getData().getResult_list().getMap_data());
    }
}
