/*
 * Drives a subsidy-activity screen. It loads the activity, its red packet, the category list and
 * pages of goods, and also converts a link to a short link. Each request goes through
 * MallApiService via startTask, and results go to the view set by attachView. Loading the activity
 * can chain into the red-packet request and then the category request, with isQuestList deciding
 * whether categories are fetched at the end. Most responses are serialised back to JSON with Gson
 * and parsed into typed entities. Errors and non-ok responses mostly hand the view null, so the
 * view must treat null as having no data.
 */
package com.app.mall.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.mall.MallApp
import com.app.mall.contract.TenBillionContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.entity.TenBillionActivityRedRequest
import com.app.mall.entity.TenBillionActivityRedResetRequest
import com.app.mall.entity.TenBillionActivityRequest
import com.app.mall.entity.TenBillionCateRequest
import com.app.mall.entity.TenBillionRedEntity
import com.app.mall.entity.TenBillionRequest
import com.app.mall.entity.TenBillionResEntity
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class TenBillionListPresenter : BaseActivityPresenter(), TenBillionContract.Presenter {
    private var mView: TenBillionContract.View? = null
    override fun detachView() {
        // The view is cleared before the base detach, and every callback uses a null-safe call, so
        // responses that arrive after detach are ignored.
        mView = null
        super.detachView()
    }

    fun getShortLink(url: String?) {
        val parm = ChangeShortLinkParam(url)
        startTask(MallApp.getInstance().service.getPinActRules(parm), Consumer<BaseResponse<*>> { response ->
            if (response.isOk()) {
                // Data that is not a String becomes null here. On a non-ok response or an error,
                // the view gets back the original url instead.
                mView?.getShortLink(response.data as? String)
            } else {
                mView?.getShortLink(url)
            }
        }, Consumer { mView?.getShortLink(url) })
    }

    override fun getTenBillionGoodsActivity(id: String?, isQuestList: Boolean) {
        val parm = TenBillionActivityRequest(id)
        startTask(MallApp.getInstance().service.getTenBillionGoodsActivity(parm), Consumer<BaseResponse<*>> { response ->
            if (response.isOk()) {
                // The response is typed only as BaseResponse<*>, so its data is serialised back to
                // JSON and parsed as a TenBillionActivityEntity.
                val reNewActivityEntity = GsonUtils.parseJSON(Gson().toJson(response.data), TenBillionActivityEntity::class.java)
                mView?.getTenBillionActivity(reNewActivityEntity)
                // When redPack is null the redMoney check always holds, so the red-packet request
                // runs only if qualified and status are both 1. That request then takes over the
                // category fetch, which is why this path returns early.
                if (reNewActivityEntity.redPack == null) {
                    if (reNewActivityEntity.redPack?.redMoney.isNullOrEmpty() && reNewActivityEntity.qualified == 1 && reNewActivityEntity.status == 1) {
                        getTenBillionGoodsActivityRed(id, isQuestList)
                        return@Consumer
                    }
                }
                if (isQuestList) getTenBillionGoodsCateList()
            } else {
                if (response.code == "3200017") {
                    //当前查询的活动被删除
                    mView?.getActivityDeleted()
                    if (isQuestList) getTenBillionGoodsCateList()
                    return@Consumer
                }
                // For any other non-ok code the view gets null. In every branch the category list
                // is still loaded when isQuestList is true.
                mView?.getTenBillionActivity(null)
                if (isQuestList) getTenBillionGoodsCateList()
            }
        }, Consumer {
            mView?.getTenBillionActivity(null)
            if (isQuestList) getTenBillionGoodsCateList()
        })
    }

    override fun getTenBillionGoodsActivityRed(id: String?, isQuestList: Boolean) {
        val parm = TenBillionActivityRedRequest(id)
        startTask(MallApp.getInstance().service.getTenBillionGoodsActivityRed(parm), Consumer<BaseResponse<*>> { response ->
            if (response.isOk()) {
                val reNewActivityEntity = GsonUtils.parseJSON(Gson().toJson(response.data), TenBillionRedEntity::class.java)
                mView?.getTenBillionActivityRed(reNewActivityEntity)
                // Whatever the red-packet outcome, categories follow when isQuestList is true,
                // which completes the chain started by the activity request.
                if (isQuestList) getTenBillionGoodsCateList()
            } else {
                mView?.getTenBillionActivityRed(null)
                if (isQuestList) getTenBillionGoodsCateList()
            }
        }, Consumer {
            mView?.getTenBillionActivityRed(null)
            if (isQuestList) getTenBillionGoodsCateList()
        })
    }

    override fun getTenBillionGoodsActivityRedRest(id: String?) {
        val parm = TenBillionActivityRedResetRequest(id)
        // Both the result and any error are ignored, so nothing reports whether the reset
        // succeeded.
        startTask(MallApp.getInstance().service.getTenBillionGoodsActivityRedReSet(parm), Consumer<BaseResponse<*>> { }, Consumer<Throwable> { })
    }

    override fun getTenBillionGoodsCateList() {
        startTask(MallApp.getInstance().service.getTenBillionGoodsCateList(TenBillionCateRequest()), Consumer<BaseResponse<*>> { stringBaseResponse ->
            if (stringBaseResponse.isOk()) {
                val sub: ArrayList<TenBillionListEntity> = GsonUtils.jsonToArrayList(Gson().toJson(stringBaseResponse.data), TenBillionListEntity::class.java)
                mView?.getTenBillionGoodsCateList(sub)
            } else {
                mView?.getTenBillionGoodsCateList(null)
            }
        }, Consumer { mView?.getTenBillionGoodsCateList(null) })
    }

    override fun getTenBillionGoodsList(page: String?, cid: String?, subsidyActivityId: String?) {
        val request = TenBillionRequest()
        request.subsidyActivityId = subsidyActivityId
        // A null page falls back to the first page, "1".
        request.pageIndex = page ?: "1"
        request.cId = cid
        mView?.showLoading(true)
        startTask(MallApp.getInstance().service.getTenBillionGoodsList(request), Consumer<BaseResponse<*>> { baseListResponse ->
            mView?.hideLoading()
            if (baseListResponse.isOk()) {
                val goodsEntity = GsonUtils.parseJSON(Gson().toJson(baseListResponse.data), TenBillionResEntity::class.java)
                // If parsing yields null, the view receives null rather than an empty list.
                mView?.getTenBillionList(if (goodsEntity == null) null else goodsEntity.list)
            } else {
                mView?.showToast(baseListResponse.message)
                mView?.getTenBillionList(null)
            }
        }, Consumer { e ->
            mView?.hideLoading()
            mView?.showToast(e.message)
            mView?.getTenBillionList(null)
        })
    }

    override fun attachView(view: TenBillionContract.View?) {
        mView = view
    }
}
