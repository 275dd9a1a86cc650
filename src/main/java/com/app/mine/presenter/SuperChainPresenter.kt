/*
 * Converts user-pasted text into a shopping-platform link, shows a product preview and later opens
 * the matching platform app. superTurnTheChain sends the text to the server. It maps a successful
 * reply into a SuperChainEntity.showData for the view and keeps the raw reply in item.
 * getSuperTurnTheChain reads item, shows a loading dialog for two seconds on the main thread and
 * then launches the platform-specific jump. The view, the stored item and the pending jump are
 * shared state, so attachView must precede requests and detachView cancels any pending jump.
 */
package com.app.mine.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.fee.PriceUtils
import com.app.mine.MineApp
import com.app.mine.contract.SuperChainContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.AppLowpriceParm
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import java.net.URLDecoder

class SuperChainPresenter : BaseAppPresenter(), SuperChainContract.Presenter {

    /**
     * Set only when a conversion succeeds in superTurnTheChain; getSuperTurnTheChain returns at
     * once while it is null, and its type picks the jump branch.
     */
    var item: SuperChainEntity? = null

    /**
     * Every callback reaches the view through safe calls, so replies that arrive after detachView
     * sets this to null are dropped.
     */
    var mView: SuperChainContract.View? = null

    /**
     * Bound to the main looper so the delayed jump runs on the UI thread; detachView clears its
     * queue.
     */
    private val jumpHandler = Handler(Looper.getMainLooper())

    override fun checkUserAuth(content: String?, mActivity: Activity) {
        // No authorisation check happens here; the call goes straight to conversion.
        superTurnTheChain(content, mActivity)
    }

    override fun detachView() {
        super.detachView()
        // Cancels a pending two-second jump so it cannot start another app after the view has
        // gone.
        jumpHandler.removeCallbacksAndMessages(null)
        mView = null
    }

    /**
     * The platform code is sent as the rule type and handed back unchanged with the data; failed
     * calls and non-ok replies are ignored without telling the view.
     */
    override fun getLowPriceSetting(plat: String) {
        val service = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val appLowpriceParm = AppLowpriceParm()
        appLowpriceParm.type = plat
        startTask(
            service.appselectAppRegulation(appLowpriceParm),
            Consumer {
                if (it.isOk) {
                    mView?.doLowPriceTips(it.data, plat)
                }
            },
            Consumer { }
        )
    }

    /**
     * Needs a prior successful superTurnTheChain. An unrecognised type still shows and dismisses
     * the dialog but launches nothing.
     */
    override fun getSuperTurnTheChain(mActivity: Activity) {
        if (item == null) return
        val loadingDialog = GoodsChainLoadingDialog(mActivity)
        // The dialog is labelled with the platform parsed from the same type string that the when
        // below switches on.
        val platform = PriceUtils.parsePlatform(item!!.type!!)
        loadingDialog.setGoodsPlat(platform)
        loadingDialog.show()
        jumpHandler.postDelayed({
            // When the activity is finishing or destroyed, the block returns before dismissing the
            // dialog and before any jump.
            if (mActivity.isFinishing || mActivity.isDestroyed) return@postDelayed
            loadingDialog.dismiss()
            when (item!!.type) {
                "PDD" -> {
                    // Both the schema and mobile URLs are passed, with empty strings standing in
                    // for missing values.
                    val schemaUrl = item?.data?.schema_url ?: ""
                    val mobileUrl = item?.data?.mobile_url ?: ""
                    ToActivityUtils.goToPdd(
                        mActivity,
                        schemaUrl,
                        mobileUrl
                    )
                }
                "TAOBAO" -> {
                    var couponClickUrl = item?.data?.couponClickUrl
                    // A null or empty couponClickUrl falls back to itemUrl.
                    if (couponClickUrl.isNullOrEmpty()) {
                        couponClickUrl = item?.data?.itemUrl
                    }
                    ToActivityUtils.goToTaoBao(
                        mActivity,
                        couponClickUrl ?: "",
                        {},
                        {}
                    )
                }
                "JD" -> {
                    val clickURL = item?.data?.clickURL ?: ""
                    ToActivityUtils.goToJDApp(
                        mActivity,
                        clickURL
                    )
                }

                "SN" -> {
                    // The URL is percent-decoded first, so "a%3Db" becomes "a=b"; the second
                    // argument is passed as an empty string.
                    val wapExtendUrl = URLDecoder.decode(item!!.data?.wapExtendUrl, "UTF-8")
                    ToActivityUtils.goToSN(
                        mActivity, "", wapExtendUrl
                    )
                }

                "WPH" -> {
                    // Passes the deeplink together with longUrl as the web fallback, each
                    // defaulting to an empty string.
                    val deeplinkUrl = item?.data?.deeplinkUrl ?: ""
                    val h5Url = item?.data?.longUrl ?: ""
                    ToActivityUtils.goToWPH(
                        mActivity,
                        deeplinkUrl,
                        h5Url
                    )
                }
            }
        }, 2000)
    }

    /**
     * Null or empty content only shows a toast and sends no request. Otherwise loading is shown,
     * and each branch below hides it or reports to the view.
     */
    override fun superTurnTheChain(content: String?, mActivity: Activity) {
        if (content == null || content.isEmpty()) {
            mView?.showToast("请输入需要转链内容")
            return
        }
        mView?.showLoading()
        val param = SuperChainEntity.param()
        param.content = content
        val service = MineApp.getInstance().service
        startTask(
            service.superTurnTheChain(param),
            Consumer {
                mView?.hideLoading()
                // 叮当转链成功
                if (it.isOk && it.data?.data != null && it.data?.info != null) {
                    // Stored before mapping so a later getSuperTurnTheChain uses exactly this
                    // reply.
                    item = it.data
                    val info = it.data?.info
                    val showData = SuperChainEntity.showData()
                    // Only the PDD and TAOBAO branches assign this flag; JD, SN and WPH leave it
                    // false.
                    var taobaoCommission = false
                    when (it.data.type) {
                        // 拼多多
                        "PDD" -> {
                            // Only the first goods detail entry feeds the preview.
                            val goods = info?.goods_detail_response?.goods_details?.get(0)
                            showData.img = goods?.goods_image_url ?: ""
                            showData.title = goods?.goods_name ?: ""
                            val pddEntity = PddGoodsEntity()
                            pddEntity.min_group_price = info?.min_group_price
                            pddEntity.promotion_rate = info?.promotion_rate
                            pddEntity.coupon_discount = info?.couponPrice
                            // The share price comes from info-level prices, while the shown prices
                            // below come from the goods entry.
                            showData.sharePrice = PriceUtils.getPddCommission(pddEntity)
                            if (!goods?.coupon_discount.isNullOrEmpty()) {
                                // Prices here are in fen. With coupon_discount "500" and
                                // min_group_price "1990", price becomes (1990 - 500) / 100
                                // formatted as "14.90", and moneyFenToyuan receives "500.0".
                                val discount = goods?.coupon_discount?.toDouble() ?: 0.0
                                val couponPrice = discount.toString()
                                showData.couponPrice =
                                    com.frame.core.utils.LocalStringUtils.moneyFenToyuan(
                                        couponPrice
                                    )
                                goods?.min_group_price?.let { price ->
                                    val data1 = price.toDouble() - discount
                                    showData.price = String.format("%.2f", data1 / 100)
                                }
                            } else {
                                // Without a coupon, "1990" becomes "19.90".
                                goods?.min_group_price?.let { price ->
                                    showData.price = String.format("%.2f", price.toDouble() / 100)
                                }
                            }
                            showData.oldPrice =
                                LocalStringUtils.moneyFenToyuan(goods?.min_group_price)
                            // toString on a nullable value yields the text "null" when it is
                            // missing, unlike the ?: "" defaults used elsewhere.
                            showData.url = it.data.data?.schema_url.toString()
                            showData.url1 = it.data.data?.we_app_web_view_url.toString()
                            showData.sale = (goods?.sales_tip ?: "")
                            showData.type = "PDD"
                            // isChecked is assigned only when the info-level rate is present, and
                            // it is true for "0". The flag below reads the goods-level rate
                            // instead.
                            info?.predict_promotion_rate?.let {
                                showData.isChecked = it == "0"
                            }
                            taobaoCommission = "0" == (goods?.predict_promotion_rate)
                        }
                        "JD" -> {
                            showData.img = info?.imageInfo?.imageList?.get(0)?.url.toString()
                            showData.title = info?.skuName ?: ""
                            val jdEntity = JdGoodsEntity()
                            jdEntity.commissionInfo = info?.commissionInfo
                            val couponInfo = JdGoodsEntity.CouponInfoEntity()
                            couponInfo.couponList = info?.couponInfo?.couponList
                            jdEntity.couponInfo = couponInfo
                            showData.sharePrice = PriceUtils.getJdCommission(jdEntity)
                            // The coupon price is preferred. If it is null, toString gives "null",
                            // and the check that follows replaces it with lowestPrice.
                            showData.price = info?.priceInfo?.lowestCouponPrice.toString()
                            if (info?.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
                                showData.price = info?.priceInfo?.lowestPrice.toString()
                            }
                            // JD uses clickURL for both links.
                            showData.url = it.data.data?.clickURL ?: ""
                            showData.url1 = it.data.data?.clickURL ?: ""
                            showData.oldPrice = info?.priceInfo?.lowestPrice ?: ""
                            showData.type = "JD"
                        }
                        "TAOBAO" -> {
                            showData.img = info?.mainPic ?: ""
                            showData.title = info?.title ?: ""
                            showData.price = info?.actualPrice ?: ""
                            val dtkGoodsDetailEntity = DtkGoodsDetailEntity()
                            dtkGoodsDetailEntity.actualPrice = info?.actualPrice
                            dtkGoodsDetailEntity.commissionRate = info?.commissionRate
                            showData.sharePrice =
                                PriceUtils.calcDtkDetailRebate(dtkGoodsDetailEntity)
                            // The share URL is the long password text, and the second URL is the
                            // item page.
                            showData.url = it.data.data?.longTpwd ?: ""
                            showData.url1 = it.data.data?.itemUrl ?: ""
                            showData.couponPrice = info?.couponPrice ?: ""
                            showData.oldPrice = info?.originalPrice ?: ""
                            showData.sale = info?.monthSales ?: ""
                            showData.type = "TAOBAO"
                            // True when the max and min rates differ, such as "10" and "20"; equal
                            // rates, including both null, give false.
                            taobaoCommission = info?.maxCommissionRate != info?.minCommissionRate
                        }
                        "SN" -> {
                            // For SN, info.data holds a JSON string that Gson parses. A second
                            // entity copies only the commodity and coupon parts for the price
                            // calculation.
                            val entity = Gson().fromJson(info?.data, SnGoodsEntity::class.java)
                            showData.img =
                                entity.commodityInfo?.pictureUrl?.firstOrNull()?.picUrl ?: ""
                            showData.title = entity.commodityInfo?.commodityName ?: ""
                            val snGoodsEntity = SnGoodsEntity()
                            snGoodsEntity.commodityInfo = entity.commodityInfo
                            snGoodsEntity.couponInfo = entity.couponInfo
                            showData.sharePrice = PriceUtils.getSnPriceText(snGoodsEntity)
                            // With a non-empty coupon value, the after-coupon price is shown
                            // against commodityPrice. Otherwise commodityPrice is shown against
                            // snPrice. A null source price leaves price unset because let is
                            // skipped.
                            if (entity.couponInfo != null && !entity.couponInfo?.couponValue.isNullOrEmpty()) {
                                showData.couponPrice = entity.couponInfo?.couponValue ?: ""
                                entity.couponInfo?.afterCouponPrice?.let { price ->
                                    showData.price = price
                                }
                                showData.oldPrice = entity.commodityInfo?.commodityPrice ?: ""
                            } else {
                                entity.commodityInfo?.commodityPrice?.let { price ->
                                    showData.price = price
                                }
                                showData.oldPrice = entity.commodityInfo?.snPrice ?: ""
                            }
                            showData.url = URLDecoder.decode(it.data.data?.wapExtendUrl, "UTF-8")
                            showData.url1 = URLDecoder.decode(it.data.data?.wapExtendUrl, "UTF-8")
                            showData.type = "SN"
                        }
                        "WPH" -> {
                            showData.img = info?.goodsMainPicture ?: ""
                            showData.title = info?.goodsName ?: ""
                            showData.price = info?.vipPrice.toString()
                            val entity = WphGoodsEntity()
                            // A missing commission is treated as "0.0" for the share price.
                            entity.commission = info?.commission ?: "0.0"
                            showData.sharePrice = PriceUtils.getWphCommission(entity)
                            showData.url = it.data.data?.deeplinkUrl ?: ""
                            showData.url1 = it.data.data?.vipQuickAppUrl ?: ""
                            // The discount is converted only when it is non-empty; otherwise
                            // couponPrice keeps its default.
                            if (!info?.discount.isNullOrEmpty()) {
                                showData.couponPrice =
                                    LocalStringUtils.wphCopSwitch(info?.discount)
                            }
                            showData.oldPrice = info?.marketPrice ?: ""
                            showData.type = "WPH"
                        }
                    }
                    // The raw reply and flag go to the view before the mapped preview, and the
                    // type is the one set in the matching branch.
                    mView?.doDataOriginal(taobaoCommission, it.data, showData.type)
                    mView?.doData(showData)
                } else {
                    // 叮当转链失败才来拼多多
                    if (it.code == "1100001") {
                        startTask(
                            MineApp.getInstance().service.addPddGenerateRecords(PddGoodsEntity.param()),
                            Consumer { res ->
                                if (res.isOk) {
                                    val resultParam = res.data.rp_promotion_url_generate_response
                                    // The first generated URL entry is cast to PddGoodsEntity.
                                    val goodsEntity = resultParam.url_list[0] as PddGoodsEntity
                                    // A mini-program user_name plus page_path is preferred; with
                                    // no user_name, or no we_app_info at all, mobile_url is sent
                                    // with an empty path.
                                    goodsEntity.we_app_info?.let { appInfo ->
                                        if (!TextUtils.isEmpty(appInfo.user_name))
                                            mView?.doPDD(appInfo.user_name, appInfo.page_path)
                                        else mView?.doPDD(goodsEntity.mobile_url, "")
                                    } ?: run {
                                        val mobileUrl = goodsEntity.mobile_url
                                        mView?.doPDD(mobileUrl, "")
                                    }
                                } else mView?.doData(null)
                            },
                            Consumer {
                                // Loading was already hidden before this nested request, so errors
                                // here only report null.
                                mView?.doData(null)
                            }
                        )
                    } else {
                        mView?.doData(null)
                    }
                }
            },
            Consumer {
                // A failed request hides loading and reports null, the same as a rejected
                // conversion.
                mView?.hideLoading()
                mView?.doData(null)
            }
        )
    }

    override fun attachView(view: SuperChainContract.View?) {
        // Stores the view for later callbacks; it stays until detachView clears it.
        mView = view
    }

    override fun onResumed(mActivity: Activity) {
    }
}
