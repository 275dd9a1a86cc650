/*
 * Runs the KittehCoin detail screen: each method builds request parameters, runs a call from
 * KittehCoinApp.instance.service through startTask with one success consumer and one error
 * consumer, and sends results, toasts and loading state back to the view. The view is held in
 * mView between attachView and detachView. Every callback reaches the view through a safe call, so
 * a response that arrives after detach updates no view. A successful insert starts two more
 * requests: a detail reload and a user refresh. The two share methods build the same chat payload
 * from a list entity plus a cached config, and only their router target differs.
 */
package com.app.module_kittehcoin.presenter

import android.app.Activity

import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.app.KittehCoinApp
import com.app.module_kittehcoin.contract.KittehCoinDetailContract
import com.app.module_kittehcoin.entity.KittehCoinConfigEntity
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.entity.KittehWlParams
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginInfo
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.KitteCoinDetailParams
import com.frame.core.entity.KitteCoinListInsertParams
import com.frame.core.entity.KitteCoinMyDetailParams
import com.frame.core.entity.KittehDetailShareListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import com.frame.core.router.RouterManager
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity

import io.reactivex.functions.Consumer

class KittehCoinDetailPresenter : BaseAppPresenter(), KittehCoinDetailContract.Presenter {
    /**
     * Set to true once an insert succeeds; nothing in this class sets it back to false.
     */
    var isInto = false
    override fun attachView(view: KittehCoinDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        // The superclass teardown runs first, and then the local reference is cleared, so later
        // callbacks become no-ops.
        super.detachView()
        mView = null
    }

    /**
     * Only attachView and detachView assign this; all other code reads it through safe calls.
     */
    private var mView: KittehCoinDetailContract.View? = null

    /**
     * 获取用户兑换金币
     */
    override fun getExchargeConfig() {
        val isLogin = LoginInfo.getInstance().isLogin
        // When the user is logged out this returns silently, so no request is sent and the view
        // gets no callback.
        if (!isLogin)
            return
        val param = UserInfo.Parm()
        // The request uses a fresh UserInfo.Parm, and one successful result feeds both the global
        // user info and the view.
        startTask(KittehCoinApp.instance.service.appSelectUser(param), Consumer { response ->
            if (response.isOk) {
                // The fresh user data is stored globally before the view sees it, so other readers
                // of BaseInfo get the same values.
                BaseInfo.getInstance().userInfo = response.data
                mView?.updateExchargeConfig(response.data)
            }
        }, Consumer {
            mView?.hideLoading()
            val message = it.message
            // A toast appears only when the message is non-null and is not a substring of the
            // un_login string resource; for example, if the error text equals that resource, only
            // the loader is hidden.
            if (message != null)
                if (!BaseApp.instance.applicationContext.getString(R.string.un_login)
                                .contains(message))
                    mView?.showToast(it.message)
        })
    }

    override fun getKittenCoinInsert(id: String?, count: String?) {
        // The loader is shown before the login check, so the logged-out branch must hide it again.
        mView?.showLoading()
        val isLogin = LoginInfo.getInstance().isLogin
        if (isLogin){
            val params = KitteCoinListInsertParams(count, id)
            startTask(KittehCoinApp.instance.service.getKittenCoinInsert(params), Consumer { response ->
                if (response.isOk) {
                    isInto=true
                    mView?.hideLoading()
                    mView?.showToast(response.message)
                    // After a successful insert, the detail for the same id is reloaded and then
                    // the user data is refreshed, as two independent requests with their own
                    // callbacks.
                    getKittenCoinListDetail(id)
                    getExchargeConfig()
                }else{
                    mView?.hideLoading()
                    mView?.showToast(response.message)
                }
            }, Consumer {
                mView?.hideLoading()
                if (it.message != null){
                    mView?.showToast(it.message)
                }
            })
        } else {
            mView?.hideLoading()
        }
    }

    /**
     * 获取一条详情
     */
    override fun getKittenCoinListDetail(id: String?,isTure:Boolean?) {
        val params = KitteCoinDetailParams(id)
        mView?.showLoading()
        startTask(KittehCoinApp.instance.service.getKittenCoinListDetail(params), Consumer { response ->
            mView?.hideLoading()
            if (response.isOk) {
                // response.data is serialized back to JSON and parsed again, which turns it into a
                // KittehListEntity whatever type the service returns.
                val parseJSON = GsonUtils.parseJSON(Gson().toJson(response.data), KittehListEntity::class.java)
                // isTure picks the view callback: only true goes to getKittehCoinList2, while
                // false and null both go to getKittehCoinList; the failure and error paths repeat
                // this choice and pass null.
                if (isTure==true){
                    mView?.getKittehCoinList2(parseJSON)
                }else{
                    mView?.getKittehCoinList(parseJSON)
                }

            } else {
                if (isTure==true){
                    mView?.getKittehCoinList2(null)
                }else{
                    mView?.getKittehCoinList(null)
                }
                mView?.showToast(response.message)
            }
        }, Consumer {
            if (isTure==true){
                mView?.getKittehCoinList2(null)
            }else{
                mView?.getKittehCoinList(null)
            }
            mView?.hideLoading()
            if (it.message != null)
                mView?.showToast(it.message)
        })
    }

    /**
     * 获取我的红点次数
     */
    override fun getKittenCoinListMyDetail(id: String?, issueNum: String?,isSHowLoading: Boolean) {
        val params = KitteCoinMyDetailParams(id, issueNum)
        // The loader is shown only when asked for, but hideLoading runs on every outcome
        // regardless.
        if (isSHowLoading){
            mView?.showLoading()
        }

        startTask(KittehCoinApp.instance.service.getKittenCoinListMyDetail(params), Consumer { response ->
            mView?.hideLoading()
            if (response.isOk) {
                val parseJSON = GsonUtils.parseJSON(Gson().toJson(response.data), KittehListEntity::class.java)
                // Results, failures and errors all go to getKittehCoinList, the same callback the
                // non-true detail path uses, with null on failure and error.
                mView?.getKittehCoinList(parseJSON)
            } else {mView?.getKittehCoinList(null)
                mView?.showToast(response.message)
            }
        }, Consumer {
            mView?.getKittehCoinList(null)
            mView?.hideLoading()
            if (it.message != null){
                mView?.showToast(it.message)
            }
        })
    }

    /**
     * 获取最近的物流信息
     */
    override fun getKittenCoinWLRecent() {
        mView?.showLoading()
        // The request carries a RequestParams with no fields set by this code.
        startTask(KittehCoinApp.instance.service.getKittenCoinWLRecent(RequestParams()), Consumer { response ->
            mView?.hideLoading()
            if (response.isOk) {
                val parseJSON = GsonUtils.parseJSON(Gson().toJson(response.data), KittehWlEntity::class.java)
                mView?.getKittehWl(parseJSON)
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null)
                mView?.showToast(it.message)
        })
    }

    /**
     * 填写物流信息(提交)
     */
    override fun getKittenCoinWLUpdate(data: KittehWlEntity?,goldId: String?) {
        // Each address field is copied from data; when data is null, every field becomes null and
        // the request is still sent, with only issueUserId taken from goldId.
        val params = KittehWlParams()
        params.address = data?.address
        params.name = data?.name
        params.mobile = data?.mobile
        params.province = data?.province
        params.city = data?.city
        params.area = data?.area
        params.county = data?.county
        params.address = data?.address
        params.issueUserId = goldId
        // No loader is shown or hidden here; both outcomes toast the server message, and only
        // success calls getKittehWlUpdate.
        startTask(KittehCoinApp.instance.service.getKittenCoinWLUpdate(params), io.reactivex.functions.Consumer { response ->
            if (response.isOk) {
                mView?.showToast(response.message)
                mView?.getKittehWlUpdate()
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer {
            if (it.message != null)
                mView?.showToast(it.message)
        })
    }

    /**
     *  获取物流信息
     */
    fun getKittenCoinWlInfo(toString: String?) {
        mView?.showLoading()
        // The id string is wrapped in KitteCoinDetailParams, the same parameter type the detail
        // request uses.
        startTask(KittehCoinApp.instance.service.getKittenCoinWlInfo(KitteCoinDetailParams(toString)), io.reactivex.functions.Consumer { response ->
            mView?.hideLoading()
            if (response.isOk) {
                val parseJSON = GsonUtils.parseJSON(Gson().toJson(response.data), KittehWlEntity::class.java)
                mView?.getKittehWlInfo(parseJSON)
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null)
                mView?.showToast(it.message)
        })
    }

    /**
     * 分享到好友
     */
    fun innerFriends(data: KittehListEntity?, mActivity: Activity) {
        // The cached config JSON is read with an empty-string default, and the cast assumes the
        // stored value is a String.
        val parseJSON1 = GsonUtils.parseJSON(SPUtils.get("SHOP_KITTEH_COIN_INFO","") as String, KittehCoinConfigEntity::class.java)
        val parseJSON = KittehDetailShareListEntity()
        parseJSON.detailImgs = data?.detailImgs
        parseJSON.price=data?.price
        // Numeric fields fall back to 0 when data or the field is null, while goldCount becomes
        // its string form or stays null.
        parseJSON.id=data?.id?:0
        parseJSON.status = data?.status?:0
        parseJSON.nowNum = data?.nowNum?:0
        parseJSON.nowTotal = data?.nowTotal?:0
        parseJSON.num = data?.num?:0
        parseJSON.total =data?.total?:0
        parseJSON.goldName = data?.goldName
        parseJSON.issueStr = data?.issueStr
        parseJSON.goldCount = data?.goldCount?.toString()
        parseJSON.openUrl = parseJSON1?.openUrl
        val build = NimEntity()
        val collect = CollectEntity()
        collect.msgType = 1
        // The share entity travels as JSON text inside CollectEntity.content, with the icon taken
        // from the config's openUrl.
        collect.content=Gson().toJson(parseJSON)
        collect.ptGoods = 1
        collect.type = parseJSON1?.shareType
        collect.icon=parseJSON1?.openUrl
        build.collectEntity=collect
        // A shareType of "2" routes with 16; any other value, including a missing config, routes
        // with 12.
        if (parseJSON1?.shareType=="2"){
            RouterManager.Chat.routerToShareForFriend(mActivity, 16,false,build)
        }else{
            RouterManager.Chat.routerToShareForFriend(mActivity, 12,false,build)
        }
    }

    /**
     * Builds the same payload field for field as innerFriends and makes the same shareType choice,
     * but routes to group sharing instead of friend sharing.
     */
    fun innerGroups(data: KittehListEntity?, mActivity: Activity) {
        val parseJSON1 = GsonUtils.parseJSON(SPUtils.get("SHOP_KITTEH_COIN_INFO","") as String, KittehCoinConfigEntity::class.java)
        val parseJSON = KittehDetailShareListEntity()
        parseJSON.detailImgs = data?.detailImgs
        parseJSON.price=data?.price
        parseJSON.goldCount = data?.goldCount?.toString()
        parseJSON.id=data?.id?:0
        parseJSON.status = data?.status?:0
        parseJSON.nowNum = data?.nowNum?:0
        parseJSON.nowTotal = data?.nowTotal?:0
        parseJSON.num = data?.num?:0
        parseJSON.total =data?.total?:0
        parseJSON.goldName = data?.goldName
        parseJSON.issueStr = data?.issueStr
        parseJSON.openUrl = parseJSON1?.openUrl
        val build = NimEntity()
        val collect = CollectEntity()
        collect.msgType = 1
        collect.content=Gson().toJson(parseJSON)
        collect.ptGoods = 1
        collect.type = parseJSON1?.shareType
        collect.icon=parseJSON1?.openUrl
        build.collectEntity=collect
        if (parseJSON1?.shareType=="2") {
            RouterManager.Chat.routerToShareForGroup(mActivity, 16,false,build)
        }else{
            RouterManager.Chat.routerToShareForGroup(mActivity, 12,false,build)
        }
    }

}
