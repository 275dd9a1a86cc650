/*
 * Opens the first PDD promotion URL from an ok response: if it carries mini-program info with a
 * non-empty user name, a WxMiniProgramOpener is run on the activity's UI thread; otherwise the
 * mobile URL is loaded in the in-app web view.
 */
package app.goods.ad;

import android.text.TextUtils;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.PddWXInfo;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class PddUrlConsumer implements Consumer<BaseResponse<PddGoodsEntity>> {
    public final PddRecordSubscribe holder; public final ObservableEmitter emitter;
    public PddUrlConsumer(PddRecordSubscribe holder, ObservableEmitter emitter) {this.holder = holder; this.emitter = emitter;}

    @Override public void accept(BaseResponse<PddGoodsEntity> entity) throws Exception {
        if (entity.isOk()) {
            // Only the first entry of url_list is used; this getter chain requires the data, the
            // generate response and a non-empty list to be present.
            PddGoodsEntity pe = entity.getData().getRp_promotion_url_generate_response().getUrl_list().get(0);
            PddWXInfo wx = pe.getWe_app_info(); // 拼多多跳转微信逻辑
            if (wx != null && !TextUtils.isEmpty(wx.getUser_name())) {
                holder.owner.activity.runOnUiThread(new WxMiniProgramOpener(this, wx));
            } else {
                String url = pe.getMobile_url(); // 常规拼多多
                WebViewActivity.Companion.create(holder.owner.activity, "拼多多备案", url);
            }
        }
        emitter.onError(new Throwable("请拼多多备案"));
    }
}
