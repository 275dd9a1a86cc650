/*
 * Drives the group home screen with separate requests for banners, categories, a new-point value
 * and the first page of special-price goods. Each request pushes its result into a matching view
 * callback. Banner and category data arrive untyped and are reshaped by serialising them to JSON
 * and parsing them into entity lists. skipToActivity turns a tapped banner into navigation, and
 * results reach the view only while mView is set between attachView and detachView.
 */
package com.app.group.presenter

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.app.GroupApp
import com.app.group.contract.GroupIndexFragmentContract
import com.app.group.entity.GroupBannerEntity
import com.app.group.entity.GroupCatEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebViewActivity
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.router.RouterManager
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer

public class GroupIndexFragmentPresenter : BaseAppPresenter(), GroupIndexFragmentContract.Presenter {

    private var mView: GroupIndexFragmentContract.View? = null
    override fun attachView(view: GroupIndexFragmentContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getBannerList() {
        startTask(
            GroupApp.instance.service.groupIndexBanner(RequestParams()),
            Consumer { response ->
                if (response.isOk) {
                    // The payload must be a list before conversion. Any other shape, including
                    // null, is passed on as a null banner list rather than an empty one.
                    if ((response.data is MutableList<*>)) {
                        // Gson re-serialises the untyped data and GsonUtils parses it back as
                        // GroupBannerEntity items, giving typed objects whose type and url fields
                        // skipToActivity reads.
                        mView?.bannerList(GsonUtils.jsonToArrayList(
                            Gson().toJson(response.data),
                            GroupBannerEntity::class.java)
                        )
                    } else {
                        mView?.bannerList(null)
                    }
                } else {
                    mView?.showToast(response.message)
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                throwable.message?.let { mView?.showToast(it) }

            })

    }

    override fun getNewPoint() {
        startTask(
            GroupApp.instance.service.groupNewPoint(RequestParams()),
            Consumer { response ->
                if (response.isOk) {
                    // Only a successful response reaches the view; a failed response is dropped
                    // silently and an error is only printed.
                    mView?.groupNewPoint(response.data)
                }
            },
            Consumer { it.printStackTrace() })

    }

    override fun getGroupCat() {
        startTask(
            GroupApp.instance.service.groupCat(RequestParams()),
            Consumer { response ->
                if (response.isOk) {
                    if ((response.data is MutableList<*>)) {
                        mView?.groupCatList(GsonUtils.jsonToArrayList(
                                Gson().toJson(response.data),
                                GroupCatEntity::class.java)
                        )
                    } else {
                        // Mirrors getBannerList: a non-list payload yields null rather than an
                        // empty list.
                        mView?.groupCatList(null)
                    }
                } else {
                    mView?.showToast(response.message)
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                throwable.message?.let { mView?.showToast(it) }

            })

    }

    /**
     * 特价商品
     */
    override fun getGoodsSpecial() {
        val service = GroupApp.instance.service
        val parm = RequestListParm()
        // Only the first page is requested here, so no paging goes through this call.
        parm.pageIndex = 1
        startTask(service.groupGoodsSpecial(parm),
            Consumer {
                // An empty list is sent on a failed response or an error, so onGoodsSpecialList is
                // reached in every outcome path shown here.
                val goodsList = ArrayList<GroupGoodsListEntity>()
                if (it.isOk) {
                    goodsList.addAll(it.data.list)
                }
                mView?.onGoodsSpecialList(goodsList)
            },
            Consumer {
                it.printStackTrace()
                mView?.onGoodsSpecialList(ArrayList<GroupGoodsListEntity>())
            })
    }

    /**
     * banner跳转
     */
    fun skipToActivity(
        activity: Activity,
        entity: GroupBannerEntity?,
        context: Context?,
        title: String?,
        content: String?
    ) {
        // Without a context nothing happens, even for type 1, which does not use it.
        if (context == null) return
        // Routing depends on entity.type and, for type 2, on the url string. A null entity or any
        // unmatched value opens nothing.
        when (entity?.type) {
            1 ->
                entity?.url?.let {
                    // Type 1 passes url as the goodsSn extra to the detail screen; a null url
                    // skips navigation.
                    ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                        .withString("goodsSn", it)
                        .navigation()
                }
            2 ->
                when (entity?.url) {
                    "1" -> WebviewLoadRichctivity.startAct(context, title, content)
                    "2" -> {
                        // If isToLogin returns false the method returns before routing, so these
                        // screens open only when it returns true.
                        if (!LoginInfo.getInstance().isToLogin(activity)) return
                        ARouter.getInstance().build("/group/GroupRedPacketRankActivity").navigation()
                    }
                    "3" -> {
                        if (!LoginInfo.getInstance().isToLogin(activity)) return
                        ARouter.getInstance().build("/group/GroupRedPacketChangeActivity").navigation()
                    }
                    "4" -> {
                     // Any other url value under type 2 falls through and does nothing.
                     RouterManager.Mine.routerHelpCenterList(2)
                    }
                }
            3 -> {
                // The banner url goes to the web view with an empty string as the second argument.
                WebViewActivity.create(context, "", entity?.url)
            }

        }
    }
}
