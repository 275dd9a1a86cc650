/*
 * Converts a promotion entity into a platform link and opens it when accept receives true. The
 * request is chosen by entity.merchantType, and for types 1 and 2 also by extensionType, with
 * entity.android copied into fields of param before the call. ToActivityUtils.startTask runs the
 * request, and the success consumer tests merchantType again in a matching chain to pick a Taobao,
 * JD, VIP, Suning or web-view opener. url is a mutable field: types 1 and 4 overwrite it from an
 * ok response, and later fallbacks read whatever it holds then.
 */
package com.frame.common.utils

import android.app.Activity
import android.text.TextUtils
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * param is filled in place, so the caller's object keeps the fields written here; url starts as
 * the fallback page for failed or unconverted requests.
 */
class ToCustomActivityConsumer(
    private val entity: ToActivityEntity,
    private val param: SuperChainEntity.param,
    private var url: String?, private val context: Activity
) : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            val observable: Observable<BaseResponse<SuperChainEntity>>
            // A null merchantType matches no branch and reaches the final else with
            // superTurnTheChain.
            if (entity.merchantType != null && entity.merchantType==2 ) {
                //京东 应该转京东的转链
                if (entity.extensionType==2){
                    param.link=entity.android
                    observable=RetrofitUtil.getInstance().createApi(CommonServerApi::class.java!!)
                        .selectJdShopChainUrl(param)
                }else{
                    param.materialId=entity.android
                    observable=RetrofitUtil.getInstance().createApi(CommonServerApi::class.java!!)
                        .selectJdOutUrl(param)
                }
            } else if (entity.merchantType != null && entity.merchantType==1) {
                //淘宝
                if (entity.extensionType==2){
                    // This branch builds its own DtkGoodsParam with entity.android as
                    // promotionSceneId and leaves param untouched.
                    val goodsEntuty=DtkGoodsEntity.DtkGoodsParam()
                    goodsEntuty.promotionSceneId=entity.android
                    observable=RetrofitUtil.getInstance().createApi(CommonServerApi::class.java!!)
                        .selectDtkActivityLinkToSuperChain(goodsEntuty)
                }else{
                    // Other extension types send the shop's link, name and id through param.
                    param.urls=entity.android
                    param.shopName=entity.shopName
                    param.sellerId=entity.shopId
                    observable=RetrofitUtil.getInstance().createApi(CommonServerApi::class.java!!)
                        .superTBShopChain(param)
                }
            }else if (entity.merchantType != null && entity.merchantType==3) {
                //拼多多
                param.url=entity.android
                observable=RetrofitUtil.getInstance().createApi(CommonServerApi::class.java!!)
                    .superTurnPddActChain(param)
            }else if (entity.merchantType != null && entity.merchantType==5) {
                //唯品会
                param.urls=entity.android
                observable=RetrofitUtil.getInstance().createApi(CommonServerApi::class.java!!)
                    .superVipUrlChain(param)
            }else if (entity.merchantType != null && entity.merchantType==4) {
                //苏宁
                param.urls=entity.android
                // Suning sets entity.android into both urls and extend.
                param.extend=entity.android
                observable=RetrofitUtil.getInstance().createApi(CommonServerApi::class.java!!)
                    .superSuNingUrlChain(param)
            }else {
                observable=RetrofitUtil.getInstance().createApi(CommonServerApi::class.java!!)
                    .superTurnTheChain(param)
            }

            // The success consumer repeats the merchantType tests of the request chain, so each
            // response is handled by the branch that built its request.
            ToActivityUtils.startTask(
                observable,
                Consumer{
                    // Type 3: a non-ok response falls back to url. An ok response without
                    // a single url shows a toast and opens nothing.
                    if (entity.merchantType != null && entity.merchantType == 3) {
                        if (it.isOk) {
                            val singleUrlList = it.data?.resource_url_response?.single_url_list
                            if (singleUrlList != null && !singleUrlList.url.isNullOrEmpty()) {
                                WebViewActivity.create(context, entity.name, singleUrlList.url)
                            } else {
                                ToastUtil.showShortToast(context, "商品未参与推广活动")
                            }
                        } else {
                            WebViewActivity.create(context,entity.name,url)
                        }
                    } else if (entity.merchantType != null && entity.merchantType == 1 ) {
                        if (it.isOk) {
                            if (entity.extensionType==2){
                                // A null link becomes an empty string. A non-ok response keeps the
                                // earlier url. The failure consumer below reads
                                // url after this write.
                                url= it.data.click_url ?: ""
                            }else{
                                url=it.data.shopLinks?:""
                            }
                        }
                        // A non-ok response also reaches goToTaoBao, with the url given to the
                        // constructor; ToCustomActivityNext, the success consumer, does nothing.
                        ToActivityUtils.goToTaoBao(
                            context,
                            url ?: "",
                            ToCustomActivityNext,
                            Consumer{
                                WebViewActivity.create(context,entity.name,url)
                            }
                        )
                    } else if (entity.merchantType != null && entity.merchantType == 5) {
                        if (it.isOk) {
                            // dataVip is a JSON string parsed with Gson; only the first
                            // urlInfoList entry is used, and a null noEvokeUrl is passed as an
                            // empty string. A non-ok response opens url in a web view.
                            val entityVip = Gson().fromJson(it.data.dataVip, WphGoodsEntity::class.java)
                            val entityVip2 = entityVip.urlInfoList[0] as WphGoodsEntity
                            ToActivityUtils.goToWPH(context,entityVip2.deeplinkUrl,entityVip2.noEvokeUrl?:"",entity.name)
                        } else {
                            WebViewActivity.create(context,entity.name,url)
                        }
                    } else if (entity.merchantType != null && entity.merchantType == 4) {
                        if (it.isOk) {
                            // Square brackets are stripped, so "[abc]" becomes "abc"; a null
                            // shortLink gives an empty url and the toast below. A non-ok response
                            // opens nothing for this type.
                            url= if(it.data.shortLink != null) it.data.shortLink!!.replace("[", "").replace("]", "") else ""
                            if (TextUtils.isEmpty(url)){
                                ToastUtil.showShortToast(context,"转链失败")
                            }else{
                                ToActivityUtils.goToSN(context, entity.name?:"", url?:"")
                            }
                        }
                    } else if (entity.merchantType != null && entity.merchantType == 2 ) {
                        // jdUrl starts as url, so a non-ok response opens the constructor's url;
                        // an ok one replaces it with shop_link or data.clickURL by extensionType,
                        // a null value giving an empty string.
                        var jdUrl = url
                        if (it.isOk) {
                            jdUrl=if (entity.extensionType==2) it.data.shop_link?:"" else {it.data.data?.clickURL?:""}
                        }
                        ToActivityUtils.goToJDApp(context,jdUrl?:"")
                    }else {
                        // Types outside 1 to 5, null included, open url unchanged, without reading
                        // the superTurnTheChain response.
                        WebViewActivity.create(context,entity.name,url)
                    }

                },
                Consumer{
                    it.printStackTrace()
                    // A request error opens url as it stands, titled with entity.title
                    // rather than entity.name.
                    WebViewActivity.create(context, entity.title, url)
                }
            )
        }
    }

}

/**
 * The Taobao page opened: nothing more to do.
 */
object ToCustomActivityNext : Consumer<Boolean> {
    override fun accept(opened: Boolean) {
    }
}
