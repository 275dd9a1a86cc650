/*
 * Loads goods details, subsidy activity data, activity history pages, short links and subsidy URLs
 * from the mall service, hands each result to the attached view, and shares a goods item to
 * WeChat, QQ, the clipboard or in-app chat. Every request goes through startTask with a success
 * consumer and an error consumer. Each consumer reaches the view through mView, so results that
 * arrive after detachView are dropped. attachView must run before a QQ share because it creates
 * the Tencent instance, and init must run before a WeChat share because it creates the share
 * manager. Sharing takes two steps: doShare records the picked target in plats, and
 * toShareThirdPlat reads plats to choose the channel.
 */
package com.app.mall.presenter

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.frame.common.base.BaseAppPresenter as BasePresenter
import app.fee.WeChatShare
import com.app.mall.MallApp
import com.app.mall.contract.TenBillionDetailContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.entity.TenBillionActivityRequest
import com.app.mall.entity.TenBillionHistoryRequest
import com.app.mall.entity.TenBillionResEntity
import com.app.mall.entity.TenBillionSubSidyRedRequest
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.widget.InviteShareFragment
import com.frame.core.base.BaseApp
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.entity.TenBillionListShareEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import io.reactivex.functions.Consumer
import richtext.common.log.ShareTarget

class TenBillionDetailPresenter : BasePresenter(), TenBillionDetailContract.Presenter {
    /**
     * Set only by init and released by unRegister; while it is null, WeChat shares do nothing.
     */
    private var mShareManager: WeChatShare? = null
    /**
     * Created in attachView and created again after each completed QQ share; while it is null, QQ
     * shares do nothing.
     */
    private var mTencent: Tencent? = null
    private var mView: TenBillionDetailContract.View? = null
    /**
     * The target picked last, set by doShare or OnClick and read by toShareThirdPlat; null or any
     * other target makes toShareThirdPlat do nothing.
     */
    var plats: ShareTarget? = null
    override fun attachView(view: TenBillionDetailContract.View?) {
        mView = view
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.getInstance())
    }

    fun init(activity: Activity?) {
        mShareManager = WeChatShare.getInstance(activity)
    }
    /**
     * Fetches details for one item by id and sends the view the detail object, then the same
     * picture list twice: once as banners and once as detail images.
     */
    fun getHdkDetail(goodIds: String?) {
        startTask(MallApp.getInstance().getService().selectHdkGoodsDetails(DtkGoodsDetailEntity.param().apply {
            itemid = goodIds
        }), Consumer {
            if (it.isOk) {
                mView?.doGoodsDetail(it.data.data)
                // 以逗号分隔的图片地址拆成列表，没有图片时为 null
                val banners = it.data.data?.taobao_image?.let { image ->
                    ArrayList<DtkGoodsDetailEntity>().apply {
                        // For example "a.jpg,b.jpg" gives two entries and "a.jpg" gives one;
                        // unlike getShopDetail, empty pieces such as the one after a trailing
                        // comma are kept.
                        if (image.contains(",")) {
                            image.split(",").forEach { it2 ->
                                add(DtkGoodsDetailEntity().apply {
                                    img = it2
                                })
                            }
                        } else {
                            add(DtkGoodsDetailEntity().apply {
                                img = image
                            })
                        }
                    }
                }
                // banners may be null here, and the view receives it as it is.
                mView?.doBannerList(banners)
                mView?.doImgList(banners)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }
    /**
     * Fetches a goods detail behind a loading indicator; pictures from imgs become banners, and
     * they also serve as detail images only when detailPics is empty.
     */
    fun getShopDetail(goodIds: String?) {
        mView?.showLoading()
        startTask(MallApp.getInstance().getService().selectDtkGoodsDetails(DtkGoodsDetailEntity.param().apply {
            goodsId = goodIds
        }), Consumer {
            // Loading is hidden on both paths; a result that is not ok shows no message, and an
            // error is printed and shown as a toast.
            mView?.hideLoading()
            if (it.isOk && it.data != null) {
                // When imgs is empty, doGoodsDetail2 is not called and no banner list is sent at
                // all.
                if (!it.data.imgs.isNullOrEmpty()) {
                    mView?.doGoodsDetail2(it.data)
                    ArrayList<DtkGoodsDetailEntity>().apply {
                        // Empty pieces are skipped, so "a.jpg,,b.jpg" yields two banners, a.jpg
                        // and b.jpg.
                        for (i in 0 until it.data.imgs.split(",").size) {
                            if (it.data.imgs.split(",")[i].isNotEmpty()) {
                                this.add(DtkGoodsDetailEntity().apply {
                                    img = it.data.imgs.split(",")[i]
                                })
                            }
                        }
                        mView?.doBannerList(this)
                        if (it.data.detailPics.isNullOrEmpty()) {
                            mView?.doImgList(this)
                        }
                    }
                }
                // detailPics holds a JSON array whose elements Gson maps one by one onto
                // DtkGoodsDetailEntity; when it is present, this list is sent as the detail images
                // in place of imgs.
                if (!it.data.detailPics.isNullOrEmpty()) {
                    ArrayList<DtkGoodsDetailEntity>().apply {
                        val parser = JsonParser()
                        val jsonArray = parser.parse(it.data.detailPics).asJsonArray
                        val gson = Gson()
                        for (i in 0 until jsonArray.size()) {
                            val customBean = gson.fromJson(jsonArray[i], DtkGoodsDetailEntity::class.java)
                            this.add(customBean)
                        }
                        mView?.doImgList(this)
                    }
                }
            }
        }, Consumer {
            mView?.hideLoading()
            it.printStackTrace()
            mView?.showToast(it.message)
        })
    }
    /**
     * Asks the service for a short form of url and always answers the view: with the short link
     * when the result is ok, and with the original url otherwise, including on an error.
     */
    fun getShortLink(url: String?) {
        startTask(MallApp.getInstance().getService().getPinActRules(ChangeShortLinkParam(url)), Consumer {
            if (it.isOk){
                // If the returned data is not a String, the cast gives null and the view receives
                // null.
                mView?.getShortLink(it.data as? String)
            }else {
                mView?.getShortLink(url)
            }
        }, Consumer{
            mView?.getShortLink(url)
        })
    }

    override fun getTenBillionGoodsActivity(id: String?) {
        startTask(MallApp.getInstance().getService().getTenBillionGoodsActivity(TenBillionActivityRequest(id)), Consumer {
            if (it.isOk){
                // The untyped data is written back to JSON with Gson and read again as
                // TenBillionActivityEntity; a result that is not ok, or an error, hands the view
                // null instead.
                val dta = GsonUtils.parseJSON(Gson().toJson(it.data), TenBillionActivityEntity::class.java)
                mView?.getTenBillionActivity(dta)
            }else {
                mView?.getTenBillionActivity(null)
            }
        }, Consumer{
            mView?.getTenBillionActivity(null)
        })
    }
    /**
     * Loads one page of the activity's history; on failure the view gets a toast and a null list.
     */
    override fun getTenBillionGoodsList(page: Int, id: String?) {
        startTask(MallApp.getInstance().getService().getTenBillionGoodsActivityHis(TenBillionHistoryRequest().apply {
            pageIndex = page
            subsidyActivityId = id
        }), Consumer {
            if (it.isOk){
                // The same JSON round trip as above, here into TenBillionResEntity, of which only
                // its list reaches the view.
                val dta = GsonUtils.parseJSON(Gson().toJson(it.data), TenBillionResEntity::class.java)
                mView?.getTenBillionList(dta?.list)
            }else {
                mView?.showToast(it.message)
                mView?.getTenBillionList(null)
            }
        }, Consumer{
            mView?.showToast(it.message)
            mView?.getTenBillionList(null)
        })
    }

    /**
     * Opens the share dialog and routes the chosen target. The three external targets store the
     * target in plats before calling toShareThirdPlat, which depends on that order, and they do
     * nothing without an activity. The two in-app targets build a share entity and open the chat
     * picker.
     */
    fun doShare(activity: Activity?, supportFragmentManager: FragmentManager, data: TenBillionActivityEntity?, entity: TenBillionListEntity?, url: String?) {
        InviteShareFragment.newInstance(supportFragmentManager, 3).setOnSuccessClickListener(object : InviteShareFragment.OnSuccessClickListener {
            override fun OnClick(type: ShareTarget) {
                when (type) {
                    ShareTarget.WE_CHAT -> {
                        plats = ShareTarget.WE_CHAT
                        if (activity != null) {
                            toShareThirdPlat(activity, url, data, entity)
                        }
                    }
                    ShareTarget.QQ -> {
                        plats = ShareTarget.QQ
                        if (activity != null) {
                            toShareThirdPlat(activity, url, data, entity)
                        }
                    }
                    ShareTarget.PORT_SHARE_LINK -> {
                        plats = ShareTarget.PORT_SHARE_LINK
                        if (activity != null) {
                            toShareThirdPlat(activity, url, data, entity)
                        }
                    }
                    ShareTarget.INNER_FRIEND -> {
                        // Missing values fall back to id 0 and platform 1, and actualPrice is
                        // filled from price.
                        innerFriends(TenBillionListShareEntity().apply {
                            activityId = data?.id?.toString()
                            id = entity?.id ?:0
                            activityName = data?.title
                            title = entity?.title
                            goodsImg = entity?.goodsImg
                            goodsId = entity?.goodsId
                            goodsName = entity?.goodsName
                            couponmoney = entity?.couponmoney
                            dailySales = entity?.dailySales
                            commission = entity?.commission
                            platform = entity?.platform?:1
                            price = entity?.price
                            actualPrice = entity?.price
                            originPrice = entity?.originPrice
                            shopType = entity?.shopType
                        },activity)
                    }
                    ShareTarget.INNER_GROUP -> {
                        // Builds the same entity as for a friend and sends it to the group picker
                        // instead.
                        innerGroups(TenBillionListShareEntity().apply {
                            activityId = data?.id?.toString()
                            activityName = data?.title
                            id = entity?.id ?:0
                            title = entity?.title
                            goodsImg = entity?.goodsImg
                            goodsName = entity?.goodsName
                            platform = entity?.platform?:1
                            goodsId = entity?.goodsId
                            couponmoney = entity?.couponmoney
                            commission = entity?.commission
                            dailySales = entity?.dailySales
                            price = entity?.price
                            actualPrice = entity?.price
                            originPrice = entity?.originPrice
                            shopType = entity?.shopType
                        },activity)
                    }
                    else -> {}
                }
            }
        })
    }
    /**
     * Picks the channel from plats, not from an argument; for WeChat and QQ the client app must be
     * installed, otherwise a toast asks the user to install it and nothing is shared.
     */
    fun toShareThirdPlat(activity: Activity, url: String?, data: TenBillionActivityEntity?, entity: TenBillionListEntity?) {
        when (plats) {
            ShareTarget.WE_CHAT -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    mView?.showToast("请安装微信")
                    return
                }
                mShareManager?.shareWebpage(entity?.goodsName, url,"惠淘乐贴钱红包补贴，商品直达低价", entity?.goodsImg, 0)
            }
            ShareTarget.QQ -> {
                if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                    mView?.showToast("请先安装QQ")
                    return
                }
                val params = Bundle().apply {
                    putString("title", entity?.goodsName)
                    putString("summary", "惠淘乐贴钱红包补贴，商品直达低价")
                    putString("targetUrl", url)
                    putString("imageUrl", entity?.goodsImg)
                    putString("appName", "惠淘乐")
                    putInt("req_type", 1)
                    putInt("cflag", 2)
                }
                // uiListener receives the outcome of this share.
                mTencent?.shareToQQ(activity, params, uiListener)
            }
            ShareTarget.PORT_SHARE_LINK -> {
                // The copy-link target copies url itself, so an empty or null url only shows the
                // failure toast.
                if (!url.isNullOrEmpty()) {
                    LocalStringUtils.copyText(activity, url)
                    ToastUtil.showShortToast(activity, "复制成功！")
                } else {
                    ToastUtil.showShortToast(activity, "复制失败！")
                }
            }
            else -> {}
        }
    }

    /** The share target the user picked; toShareThirdPlat shares to it. */
    override fun OnClick(type: ShareTarget) {
        plats = type
    }

    /** The QQ share's answers go to the share's listener. */
    override fun onComplete(reponse: Any?) {
        uiListener.onComplete(reponse)
    }

    override fun onError(error: UiError?) {
        uiListener.onError(error)
    }

    override fun onCancel() {
        uiListener.onCancel()
    }

    override fun detachView() {
        // Clearing mView makes every later callback, including late network results, skip the
        // view, and this happens before the base class detaches.
        mView = null
        super.detachView()
    }

    private var uiListener: IUiListener = object : IUiListener {
        override fun onComplete(reponse: Any?) {
            // 分享完成后重新创建 Tencent 实例
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.getInstance())
        }

        override fun onError(error: UiError?) {
            // The error is shown through the application context, because the listener holds no
            // reference to the view.
            ToastUtil.showShortToast(BaseApp.getInstance().applicationContext, error?.errorMessage)
        }

        // A cancelled share shows nothing.
        override fun onCancel() {

        }
    }

    /**
     * Requests the subsidy URL for one goods item in an activity. doSuccess gets the URL with code
     * 1 on success, or the message with code 2 when the result is not ok or an error occurs, and
     * isShare is passed through unchanged.
     */
    fun setSubSidy(activityIds: String?, goodsId: String?, isShare: Boolean? = false) {
        mView?.showLoading()
        startTask(MallApp.getInstance().getService().getTenBillionGoodsSubsidyUrl(TenBillionSubSidyRedRequest(activityIds,goodsId)), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.doSuccess((it.data as? String), 1,isShare)
            } else {
                mView?.doSuccess(it.message, 2,isShare)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.doSuccess(it.message, 2,isShare)
        })
    }
    /**
     * Releases the share manager created by init.
     */
    fun unRegister() {
        mShareManager?.release()
    }

    /**
     * Wraps the share entity as JSON in the collect content of a chat message and opens the friend
     * picker; innerGroups builds the same message and opens the group picker instead.
     */
    fun innerFriends(data: TenBillionListShareEntity?, mActivity: Activity?){
        val nim = NimEntity()
        nim.collectEntity = CollectEntity().apply {
            msgType = 1
            content = Gson().toJson(data)
            ptGoods = 1
        }
        RouterManager.Chat.routerToShareForFriend(mActivity, 14, false, nim)
    }
    fun innerGroups(data: TenBillionListShareEntity?, mActivity: Activity?){
        val nim = NimEntity()
        nim.collectEntity = CollectEntity().apply {
            msgType = 1
            content = Gson().toJson(data)
            ptGoods = 1
        }
        RouterManager.Chat.routerToShareForGroup(mActivity, 14, false, nim)
    }
}
