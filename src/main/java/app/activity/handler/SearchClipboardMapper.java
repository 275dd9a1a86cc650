/*
 * Fits an RxJava flatMap step by turning one clipboard-search response into an Observable of
 * Goods, with the emission work held in a GoodsSubscriber.
 */
package app.activity.handler;

import app.goods.core.ad.*;
import com.frame.common.base.BaseAppActivity;
import com.frame.common.entity.SearchClipbordParm;
import com.frame.common.entity.SearchClipbordResultEntity;
import com.frame.core.entity.Goods;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class SearchClipboardMapper implements Function<BaseResponse<SearchClipbordResultEntity>, ObservableSource<Goods>> {
    /**
     * The activity, clipboard text and request parameter are kept here so the GoodsSubscriber,
     * which receives this mapper, can reach them.
     */
    public final BaseAppActivity activity;
    public final String text;
    public final SearchClipbordParm param;

    public SearchClipboardMapper(BaseAppActivity baseAppActivity, String text, SearchClipbordParm searchClipbordParm) {
        this.activity = baseAppActivity;
        this.text = text;
        this.param = searchClipbordParm;
    }

    @Override
    public ObservableSource<Goods> apply(@NonNull BaseResponse<SearchClipbordResultEntity> baseResponse) throws Exception {
        // Observable.create is lazy, so the GoodsSubscriber runs once for each subscription rather
        // than when apply is called.
        return Observable.create(new GoodsSubscriber(this, baseResponse));
    }
}
