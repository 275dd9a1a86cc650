/*
 * Loads the data for an HDK goods detail screen and passes each result to the attached view. Every
 * method starts an asynchronous request through startTask and answers through mView, so attachView
 * must run first or results are dropped. getShopDetail is the main entry: it requests the detail
 * and, without waiting for it, also starts the collect check, the like list and, when the login
 * and auth check passes, the link conversion. Most failures end as a toast, a null value or an
 * empty list.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import android.view.View
import app.activity.handler.BaseActivityPresenter
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper
import com.app.mall.MallApp
import com.app.mall.contract.HdkShopGoodsDetailContract
import com.frame.common.entity.AppLowpriceParm
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.DtkPriceHistoryEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.TaskParm
import com.frame.common.http.CommonServerApi
import com.frame.common.widget.MarqueeTextView
import com.frame.core.entity.Goods
import com.frame.core.http.RetrofitUtil
import com.frame.core.router.RouterManager
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class HdkShopGoodsDetailContractPresenterImpl : BaseActivityPresenter(), HdkShopGoodsDetailContract.Presenter {

    /**
     * Set only by attachView; every callback uses a safe call, so while it is null any response is
     * discarded.
     */
    var mView: HdkShopGoodsDetailContract.View? = null

    override fun appDtkPriceHistory(id: String?, goodsId: String?) {
        // The constructor takes goodsId first and id second, the reverse of this method's
        // parameter order.
        val dtkPriceHistoryEntity = DtkPriceHistoryEntity(goodsId,id)
        startTask(MallApp.getInstance().service.appDtkPriceHistory(dtkPriceHistoryEntity), {
            if (it.isOk) {
                // The Gson round trip turns whatever type it.data holds into a
                // DtkPriceHistoryBean; non-ok responses and request errors both deliver null
                // instead.
                mView?.dtkPriceHistoryList(
                    GsonUtils.parseJSON(
                        Gson().toJson(it.data),
                        DtkPriceHistoryBean::class.java
                    )
                )
            } else {
                mView?.dtkPriceHistoryList(null)
            }

        }){
            mView?.dtkPriceHistoryList(null)

        }
    }

    override fun checkGoodsIsCollect(context: Context?, goodIds: String) {
        // Returns with no request when checkUserLogin(null, false) fails.
        if (!checkUserLogin(null, false)) return
        val param = MallCollectEntity.param()
        param.merchantType = PriceUtils.Platform.HDK.name
        param.goodsId = goodIds
        startTask(MallApp.getInstance().service.selectWhetherCollect(param), {
            if (it.isOk) {
                // Only the exact string "1" counts as collected; any other value, including null,
                // reports not collected, and non-ok responses leave the view untouched.
                mView?.doIsCollect(it.data == "1")
            }
        }) { e -> mView?.showToast(e.message) }
    }

    override fun checkTBLowpriceSetting() {
        // Builds CommonServerApi through RetrofitUtil instead of the MallApp service; non-ok
        // responses and errors are ignored.
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val parm = AppLowpriceParm()
        parm.type = "TAOBAO"
        startTask(api.appselectAppRegulation(parm), {
            if (it.isOk) {
                mView?.doLowPriceTips(it.data)
            }
        }, { })
    }

    override fun getGoodsLikeList(id: String) {
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.id = id
        // Six items are requested, and the result is also capped at six below.
        param.size = "6"
        startTask(MallApp.getInstance().service.getTBkCnxhGoodsList(param), {
            if (it.isOk) {
                val list: List<DtkGoodsEntity>? = it.data?.result_list?.map_data
                // A null or empty list and a non-ok response all give the view an empty list;
                // request errors give it nothing.
                if (list != null && list.isNotEmpty()) {
                    // at most six recommended goods are shown
                    mView?.doLikeList(if (list.size > 6) list.subList(0, 6) else list)
                } else {
                    mView?.doLikeList(ArrayList())
                }
            } else {
                mView?.doLikeList(ArrayList())
            }
        }, { })
    }

    override fun getGoodsToUrl(goods: String) {
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.goodsId = goods
        // The view receives the data only when the response is ok and itemUrl is non-empty; every
        // other outcome, including a request error, shows the same toast.
        startTask(
            MallApp.getInstance().service.selectDtkPrivilegeLink(param),
            { t ->
                if (!t.isOk || t.data!!.itemUrl.isNullOrEmpty()) {
                    mView?.showToast("转链失败,请稍后再试")
                } else {
                    mView?.doGoodsToUrl(t.data!!)
                }
            }, { _ ->
                mView?.showToast("转链失败,请稍后再试")
            })
    }

    override fun getMarqueeData(mActivity: Activity?, mqvView: MarqueeTextView, type: String?) {
        mActivity?:return
        // Read once, before the fetch starts; a stored value that is not a String becomes null
        // through the as? cast.
        val marqueeConfig: String? = SPUtils.get("SHOP_MARQUE_CONFIG", "") as? String
        GoodsAdHelper.getInstance().fetchMarqueeList(type, Consumer { marqueeList ->
            if (!mActivity.isFinishing) {
                // The marquee is hidden only when the fetched list is null and no
                // SHOP_MARQUE_CONFIG is cached. Both callbacks skip the view once the activity is
                // finishing; the list arrives off the main thread, so the view is changed on it.
                mqvView.post { mqvView.visibility = if (marqueeList == null && marqueeConfig.isNullOrEmpty()) View.GONE else View.VISIBLE }
            }
        }, Consumer {
            // On a fetch error the marquee is hidden even when a cached config exists.
            if (!mActivity.isFinishing) {
                mqvView.post { mqvView.visibility = View.GONE }
            }
        })
    }

    override fun getOpenThirdApp(mActivity: Activity, goodsIds: String, type: Int) {
        // Needs a login (checkUserLogin with true) before the ad flow starts.
        if (!checkUserLogin(mActivity, true)) return

        GoodsAdHelper.getInstance().runAdFlowWithLogin(mActivity,
            true,
            true,
            false,
            Consumer<Boolean> {
                // type 2 opens the share page, any other type opens the goods through the Taobao chain
                if (type == 2) {
                    // For the share page the Boolean from the ad flow must be true; the else
                    // branch runs the goods chain whatever that Boolean is.
                    if (it) RouterManager.Mall.routerToHdkGoodsShare(goodsIds)
                } else {
                    val goods = Goods()
                    goods.pltType = PriceUtils.Platform.TAOBAO.name
                    goods.goodsId = goodsIds
                    GoodsAdHelper.getInstance()
                        .runGoodsChain(mActivity, goods, { }, { })
                }
            }
        ) { e -> mView?.showToast(e.message)}
    }

    override fun getShopDetail(goodIds: String) {
        val mService = MallApp.getInstance().service
        val param = DtkGoodsDetailEntity.param()
        param.itemid = goodIds
        startTask(
            mService.selectHdkGoodsDetails(param),
            {
                if (it.isOk) {
                    // The detail is handed over before the image list is built from the same
                    // object.
                    mView?.doGoodsDetail(it.data!!.data)
                    // taobao_image is a comma-separated list; "a.jpg,b.jpg" becomes two entities
                    // with those img values, and "a,,b" also yields an entity with an empty img.
                    val str: String? = it.data!!.data?.taobao_image
                    val list = str?.let { s ->
                        val arrayList = ArrayList<DtkGoodsDetailEntity>()
                        if (s.contains(",")) {
                            val split = s.split(",")
                            for (s1 in split) {
                                val itemDetailEntity = DtkGoodsDetailEntity()
                                itemDetailEntity.img = s1
                                arrayList.add(itemDetailEntity)
                            }
                        } else {
                            val itemDetailEntity = DtkGoodsDetailEntity()
                            itemDetailEntity.img = s
                            arrayList.add(itemDetailEntity)
                        }
                        arrayList
                    }
                    // The same list object, or null when taobao_image is null, goes to both the
                    // banner and the image list.
                    mView?.doBannerList(list)
                    mView?.doImgList(list)
                } else
                    mView?.showToast(it.message)
            }
        ) { e -> mView?.showToast(e.message)}
        // These requests use only goodIds, so they run alongside the detail request and may finish
        // before it.
        checkGoodsIsCollect(null, goodIds)
        getGoodsLikeList(goodIds)
        // The link conversion runs only when checkUserLoginAndTbPddAuth(1) passes.
        if (checkUserLoginAndTbPddAuth(1))
            getGoodsToUrl(goodIds)

    }

    override fun insertGoodsCollect(context: Context, goodsId: String, doType: Int) {
        if (!checkUserLogin(context, true)) return
        val param = MallCollectEntity.param()
        param.merchantType = PriceUtils.Platform.HDK.name
        param.goodsId = goodsId
        startTask(MallApp.getInstance().service.insertGoodsCollectNew(param), {
            if (it.isOk) {
                // The new state comes from doType and not from the server: doType 1 shows
                // collected, any other value shows not collected.
                mView?.doIsCollect(doType == 1)
            } else
                mView?.showToast(it.message)
        }) { throwable -> mView?.showToast(throwable.message) }
    }

    override fun updateShareTimes() {
        val parm = TaskParm("fxrw", "fxrw01")
        // Both the response and any error are ignored.
        startTask(MallApp.getInstance().service.updateTaskTimes(parm), { }, { })
    }

    override fun attachView(view: HdkShopGoodsDetailContract.View?) {
        mView = view
    }
}
