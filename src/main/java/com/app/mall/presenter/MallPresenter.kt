/*
 * Loads the mall screen's data for a view set through attachView, running remote calls through
 * startTask and passing the results to the view's callbacks. init starts a chain: getKinKong saves
 * its response in SPUtils and then calls getShopUIInfo on success and on error. getShopUIInfo
 * parses the store setting through ShopConfigHelper and then calls getShopUI, which hands the
 * parsed configs to the view. For a logged-in user, a flag kept in SPUtils lets selectAdvertising
 * run once, and that method limits how many times a day the ad is shown. All view calls go through
 * mView?, so any callback that arrives after detachView does nothing.
 */
package com.app.mall.presenter

import com.frame.core.utils.GsonUtils
import com.frame.core.entity.MarqueeConfigBean
import android.app.Activity
import android.text.TextUtils
import app.goods.ad.GoodsAdHelper
import com.app.mall.MallApp
import com.app.mall.R
import com.app.mall.contract.MallContract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.SearchKeyEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.ShopConfigHelper
import com.frame.common.widget.MarqueeTextView
import com.frame.core.base.BaseApp
import com.frame.core.entity.RequestParams
import com.frame.core.entity.ShopUIEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.DateUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson

class MallPresenter : BaseAppPresenter(), MallContract.Presenter {
    private var mActivity: Activity? = null
    var mView: MallContract.View? = null
    var superChainMIls: Long = 0

    override fun attachView(view: MallContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        // Clearing the view here turns every later network callback into a no-op.
        mView = null
    }

    override fun init(mActivity: Activity) {
        this.mActivity = mActivity
        getKinKong(mActivity)
        if (LoginInfo.getInstance().isLogin) {
            // The flag defaults to true and is set to false before the request is made. Only the
            // first logged-in init fetches the ad, and later inits skip it unless the key is
            // cleared.
            val isFirstInit = SPUtils.get("Advertising_new", true) as Boolean
            if (isFirstInit) {
                SPUtils.put("Advertising_new", false)
                selectAdvertising()
            }
        }
    }

    /**
     * 消息广告
     */
    private fun selectAdvertising() {
        val param = AdvertiEntity.param()
        startTask(MallApp.getInstance().service.selectAdvertising(param), { response: BaseResponse<AdvertiEntity> ->
            if (response.isOk) {
                if (response.data != null) {
                    val startLong = DateUtils.getMillTime(response.data!!.startTime)
                    val endlong = DateUtils.getMillTime(response.data!!.endTime)
                    val niowLong = DateUtils.getNowMillTime()
                    // The ad is used only while the current time is between startTime and endTime,
                    // with both ends included. Outside that window nothing is counted or shown.
                    if (niowLong < startLong || niowLong > endlong) {
                        return@startTask
                    }
                    val flipNumStr = response.data!!.flipNum
                    if (flipNumStr == null || flipNumStr.isEmpty()) {
                        return@startTask
                    }
                    val status = response.data!!.status
                    // A status below 2 drops the ad before the daily counter is touched.
                    if (status!!.toInt() < 2) {
                        return@startTask
                    }
                    val now = DateUtils.getDate(DateUtils.getNowMillTime(), "yyyy-MM-dd")
                    val date = SPUtils.get("Advertising_date", "") as String
                    var num = SPUtils.get("Advertising_num", 0) as Int
                    val flipNum = response.data!!.flipNum.toInt()
                    // The counter holds for one calendar day. With flipNum 3, a stored date of
                    // today and num 2, num becomes 3 and the ad is shown. The next call finds 3 <
                    // 3 false and skips it. On a new day the date is replaced, the count restarts
                    // at 1 and the ad is shown.
                    if (now == date) {
                        if (num < flipNum) {
                            SPUtils.put("Advertising_num", ++num)
                            mView?.doAdvertising(response.data!!)
                        }
                    } else {
                        SPUtils.put("Advertising_date", now)
                        SPUtils.put("Advertising_num", 1)
                        mView?.doAdvertising(response.data!!)
                    }
                }
            }
        }, { throwable: Throwable -> throwable.printStackTrace() })
    }

    /**
     * 获取轮播文案
     *
     * @param mqvView
     */
    fun getMarqueeData(mqvView: MarqueeTextView?) {
        // The stored JSON is read before the fetch and is used as a fallback whenever the fetched
        // content is null or empty.
        val marqueeConfig = SPUtils.get("SHOP_MARQUE_CONFIG", "") as? String
        GoodsAdHelper.getInstance().fetchMarqueeList("1",
            { marquee: MarqueeConfigBean? ->
                // the answer comes on the io thread: the view is set on the main thread
                mqvView?.post { mqvView.setData(if (marquee?.content.isNullOrEmpty()) GsonUtils.parseJSON(marqueeConfig, MarqueeConfigBean::class.java) else marquee) }
            },
            { }
        )
    }

    /**
     * 获取搜索条件
     */
    fun getSearchQueeDatas(entity: ShopUIEntity) {
        startTask(
            MallApp.getInstance().service.appsearchQueeList(RequestParams()),
            { response: BaseResponse<List<SearchKeyEntity>> ->
                mView?.hideLoading()
                // The view always gets doSearchQuery with the same entity. A failed response or an
                // error passes an empty list, so the view can still render.
                if (response.isOk) {
                    mView?.doSearchQuery(entity, response.data)
                } else {
                    mView?.doSearchQuery(entity, ArrayList())
                }
            },
            { throwable: Throwable ->
                throwable.printStackTrace()
                mView?.doSearchQuery(entity, ArrayList())
            })
    }

    override fun superTurnTheChain(mActivity: Activity) {
    }

    private fun getKinKong(mActivity: Activity) {
        startTask(
            MallApp.getInstance().service.appKinKong(RequestParams()),
            { response: BaseResponse<Any> ->
                mView?.hideLoading()
                if (response.isOk) {
                    // A failed response stores an empty string, so later readers never get stale
                    // data from an earlier success.
                    SPUtils.put("SHOP_UI_KING_KONG_INFO", Gson().toJson(response.data))
                } else {
                    SPUtils.put("SHOP_UI_KING_KONG_INFO", "")
                }
                // getShopUIInfo runs on both the success and the error path, so the UI config load
                // never waits on this call's result.
                getShopUIInfo(mActivity)
            },
            { throwable: Throwable ->
                getShopUIInfo(mActivity)
                val message = throwable.message
                if (message != null) {
                    val unLoginMsg = BaseApp.instance.applicationContext.getString(R.string.un_login)
                    // The toast is skipped when the message text is part of the un_login string,
                    // which hides the not-logged-in error.
                    if (!unLoginMsg.contains(message)) {
                        mView?.showToast(message)
                    }
                }
            })
    }

    /**
     * 获取UI信息
     */
    private fun getShopUIInfo(mActivity: Activity) {
        val packageName = mActivity.application.applicationContext.packageName
        // The app's versionName is sent with useOs "3", which lets the server pick the setting for
        // this build.
        val version = mActivity.application.applicationContext.packageManager.getPackageInfo(packageName, 0).versionName
        val param = ShopUIEntity.param()
        param.useOs = "3"
        param.version = version
        startTask(
            MallApp.getInstance().service.selectAppStoreSetting(param),
            { response: BaseResponse<ShopUIEntity> ->
                if (response.isOk) {
                    // getShopUI runs only after parseShopConfig has filled ShopConfigHelper, so
                    // the view reads the freshly parsed configs.
                    ShopConfigHelper.parseShopConfig(response.data!!.jsonStr)
                    getShopUI()
                }
            },
            { throwable: Throwable -> throwable.printStackTrace() })
    }

    override fun getShopUI() {
        val singleShopConfig = ShopConfigHelper.shopBgConfig
        // With no shopBgConfig, the view receives nothing.
        if (singleShopConfig != null) {
            val box = singleShopConfig.box
            // An empty box image means the separate configs are dispatched one by one. Any image
            // passes the whole config to doSingleShopConfig instead.
            if (TextUtils.isEmpty(box?.img)) {
                val mallBgConfig = ShopConfigHelper.mallBgConfig
                if (mallBgConfig != null) {
                    mView?.doCarouselPictures(mallBgConfig)
                }
                val searchTopConfig = ShopConfigHelper.searchTopConfig
                searchTopConfig?.let { mView?.doTopSearch(it) }
                val newGuidConfig = ShopConfigHelper.newGuidConfig
                if (newGuidConfig != null) {
                    // Only the presence of newGuidConfig matters here; its content is not passed
                    // to the view.
                    mView?.showNewGuide()
                }
                val mallTabConfig = ShopConfigHelper.mallTabConfig
                mallTabConfig?.let { mView?.doHeadCategoryBar(it) }
            } else {
                mView?.doSingleShopConfig(singleShopConfig)
            }
        }
    }

    //判断是否为中文
    private fun isChinese(str: String?): Boolean {
        // Returns true as soon as one character falls in the range, so a mixed string like "ab中"
        // counts. A null string gives false.
        if (str == null) {
            return false
        }
        val chars = str.toCharArray()
        for (c in chars) {
            if (isChinese(c)) {
                return true
            }
        }
        return false
    }

    //判断是否为中文
    private fun isChinese(c: Char): Boolean {
        // The range 0x4E00 to 0x9FA5 is the main block of CJK Unified Ideographs. Characters
        // outside it, including punctuation, give false.
        return c.code >= 0x4E00 && c.code <= 0x9FA5
    }
}
