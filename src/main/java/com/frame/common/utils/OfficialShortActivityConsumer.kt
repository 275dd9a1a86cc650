/*
 * Opens an official activity after a permission check, choosing by the platform parsed from the
 * entity's child field. For JD, the activity's urlM is converted by the server into a shop link
 * and opened in the JD app, falling back to linkUrl. For Taobao, the promotion scene id is turned
 * into a click URL and handed to the Taobao launcher. Each platform branch returns right after
 * subscribing, so only other platforms or an unparsed child reach the web view fallback. Results
 * are observed on the main thread because they show toasts and start activities.
 */
package com.frame.common.utils

import android.app.Activity
import android.text.TextUtils
import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OfficialShortActivityConsumer(private val entity: ToActivityEntity,
                                    private val context: Activity,
                                    private val linkUrl: String?) : Consumer<Boolean> {
    override fun accept(b: Boolean?) {
        if (!b!!) {
            return
        }
        // A null platform skips the switch entirely and falls through to the web view.
        val platform: PriceUtils.Platform? = PriceUtils.parsePlatform(entity.child)
        if (platform != null) {
            when (platform) {
                PriceUtils.Platform.JD -> {
                    // Without an urlM there is nothing to convert, so the user gets a toast and no
                    // page opens.
                    if (TextUtils.isEmpty(entity.urlM)) {
                        ToastUtil.showShortToast(context, "活动已过期")
                        return
                    }
                    val api: CommonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                    val param: SuperChainEntity.param = SuperChainEntity.param()
                    param.link = entity.urlM
                    api.selectJdShopChainUrl(param)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response: BaseResponse<SuperChainEntity> ->
                                if (response.isOk()) {
                                    // Fall back to the activity link when no shop link was returned
                                    val url: String? = if (!response.data.shop_link.isNullOrEmpty()) response.data.shop_link else linkUrl
                                    // Both the returned shop link and linkUrl can be empty; in
                                    // that case a toast replaces the JD launch.
                                    if (url.isNullOrEmpty()) {
                                        ToastUtil.showShortToast(context, "转链失败，稍后再试！")
                                        return@subscribe
                                    }

                                    ToActivityUtils.goToJDApp(context, url)
                                } else {
                                    // A non-OK response shows the server's message rather than
                                    // falling back to linkUrl.
                                    ToastUtil.showShortToast(context, response.getMessage())
                                }
                            }
                            ) { throwable: Throwable? -> ToastUtil.showShortToast(context, throwable?.message ?: "") }
                    // Returning here, without waiting for the asynchronous result, keeps the web
                    // view below from opening as well.
                    return
                }
                PriceUtils.Platform.TAOBAO -> {
                    val api1: CommonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                    val param1: DtkGoodsEntity.DtkGoodsParam = DtkGoodsEntity.DtkGoodsParam()
                    param1.setPromotionSceneId(entity.promotionSceneId)
                    api1.selectDtkActivityLinkToSuperChain(param1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ promotionSceneIdResponse: BaseResponse<SuperChainEntity> ->
                                if (promotionSceneIdResponse.isOk()) {
                                    // The click URL may be null when data is missing. Messages
                                    // reported by the launcher's consumer are shown as toasts.
                                    ToActivityUtils.goToTaoBao(context, promotionSceneIdResponse.data?.click_url, ToCustomActivityNext, Consumer { ToastUtil.showShortToast(context, it) })
                                } else {
                                    ToastUtil.showShortToast(context, promotionSceneIdResponse.getMessage())
                                }
                            }
                            ) { throwable: Throwable -> ToastUtil.showShortToast(context, throwable.message) }
                    // This return likewise stops the fallback web view from opening alongside
                    // Taobao.
                    return
                }
                else -> {
                }
            }
        }

        // Reached for platforms other than JD and Taobao, or when the child field does not parse.
        WebViewActivity.create(context, entity.name, linkUrl)
    }
}
