/*
 * Turns a clipboard-search response into one Goods item when subscribed. A successful response's
 * data is cast to SearchClipbordResultEntity, and its type picks which factory builds the item. A
 * failed response or an unmatched type yields an empty Goods. Either way, the item's content is
 * set to the mapper's text, falling back to the request parameter's content.
 */
package app.activity.handler;

import android.text.TextUtils;

import com.frame.common.entity.SearchClipbordResultEntity;
import com.frame.core.entity.Goods;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import app.fee.PriceUtils;

public class GoodsSubscriber implements ObservableOnSubscribe<Goods> {
    public final SearchClipboardMapper holder;
    public final BaseResponse response;

    public GoodsSubscriber(SearchClipboardMapper searchClipboardMapper,BaseResponse baseResponse) {
        this.holder = searchClipboardMapper;
        response = baseResponse;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Goods> emitter) throws Exception {
        Goods goods = null;
        if (response.isOk()) {
            SearchClipbordResultEntity result = (SearchClipbordResultEntity) response.getData();
            // TAOBAO, HDK and DTK share the Taobao factory. Any type without a case leaves goods
            // null.
            switch (PriceUtils.parsePlatform(result.getType())) {
                case  TAOBAO:
                case HDK:
                case DTK:
                    goods = result.createTbGoodsItem();
                    break;
                case SN:
                    goods = result.createSNGoodsItem();
                    break;
                case JD:
                    goods = result.createJdGoodsItem();
                    break;
                case PDD:
                    goods = result.createPddGoodsItem();
                    break;
                case WPH:
                    goods = result.createWphGoodsItem();
                    break;
                default:
                    goods = null;
                    break;
            }
        } else {
            goods = new Goods();
        }
        // This also covers a factory that returns null, so the emitted item is never null.
        if (goods == null) {
            goods = new Goods();
        }
        // Example: text "abc" is used as it is, while null or "" falls back to param.getContent().
        String text = holder.text;
        if(TextUtils.isEmpty(text)){
            text =  holder.param.getContent();
        }
        goods.setContent(text);

        emitter.onNext(goods);
    }
}
