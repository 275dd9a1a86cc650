/*
 * Handles a JD link conversion response and retries once when the conversion succeeds but yields
 * no click URL. An ok response with a non-empty click URL emits that URL. An ok response without
 * one re-requests selectJdOutUrl with the goods URL as the material id and subscribes this same
 * instance, so the counter array is shared across attempts. A non-ok response fails the emitter
 * with the server message.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import android.text.TextUtils;

import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class JdLinkRetryConsumer implements Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>> {
    /**
     * indexes[1] counts the ok responses received and is mutated in place by every attempt, so the
     * two-attempt cap only holds if it starts at zero.
     */
    public final PromotionUrlSource owner; public final int[] indexes; public final ObservableEmitter emitter; public final Consumer errorConsumer;

    public JdLinkRetryConsumer(PromotionUrlSource owner, int[] index, ObservableEmitter emitter, Consumer errorConsumer) {
        this.owner = owner; this.indexes = index; this.emitter = emitter; this.errorConsumer = errorConsumer;
    }

    @Override public void accept(BaseResponse<BaseResponse<JdGoodsEntity>> response) throws Exception {
        if (response.isOk()) {
            // Counted before the URL is checked, so every ok response bumps it, including one that
            // carries a usable URL.
            indexes[1]++;
            BaseResponse<JdGoodsEntity> result = response.getData();
            if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getClickURL())) {
                // 成功返回
                emitter.onNext(result.getData().getClickURL());
            } else {
                // With the counter starting at 0, the first ok response without a URL takes it to
                // 1 and retries; the second takes it to 2 and fails the stream with a
                // conversion-failure error instead of retrying again.
                if (indexes[1] == 2) {
                    emitter.onError(new Throwable("转链失败")); return;
                }
                JdGoodsEntity.param param = new JdGoodsEntity.param();
                // The retry sends the goods URL in place of whatever material id the first request
                // used.
                param.setMaterialId(owner.goods.getGoodsUrl());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectJdOutUrl(param).subscribe(this, errorConsumer);
            }
        } else emitter.onError(new Throwable(response.getMessage()));
    }
}
