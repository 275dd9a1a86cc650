/*
 * Backs the free-charge gift screen with five requests: the gift goods list, a paged purchase
 * history, a purchase, the rules and a countdown. Each request goes through startTask with a
 * success consumer and an error consumer. Replies go to the attached view, and mView is set to
 * null on detach, so callbacks that arrive later are skipped.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.FreeChargeIndexContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.MallTaoGiftParam
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

class FreeChargePresenter : BaseAppPresenter(), FreeChargeIndexContract.Presenter {

    private var mView: FreeChargeIndexContract.View? = null
    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun attachView(view: FreeChargeIndexContract.View?) {
        mView = view
    }


    /**
     * Uses the same taoGiftListData callback as the history request; this one reads goodsList and
     * the history reads list.
     */
    override fun taoGiftList() {
        mView?.showLoading(true)
        var parm = RequestParams()
        startTask(MallApp.instance.service.appTaoGoodsList(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.taoGiftListData(it.data.goodsList, it.data.qualification)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
            it.printStackTrace()
        })
    }


    override fun taoGiftHistoryList(index: Int) {
        var parm = RequestListParm()
        parm.pageIndex = index
        mView?.showLoading()
        startTask(MallApp.instance.service.appTaoGoodsListPurchaseList(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.taoGiftListData(it.data.list,it.data.qualification)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
            it.printStackTrace()
        })
    }


    /**
     * Shows no loader. On success, data is passed only if it is a String, otherwise null. Codes
     * 2500004 and 2500006 open dialog type 0, code 2500005 opens type 1, and any other failure
     * shows a toast.
     */
    override fun appTaoGoodsListPurchase(id: String?) {
        var parm = MallTaoGiftParam(id)

        startTask(MallApp.instance.service.appTaoGoodsListPurchase(parm), Consumer {
            if (it.isOk()) {
                mView?.taoGiftListData(it?.data as? String)
            } else if (it.code.equals("2500004")
                || it.code.equals("2500006")
            ) {
                mView?.showDialog(it.message, 0, null, null)
            } else if (it.code.equals("2500005")) {
                mView?.showDialog(it.message, 1, null, null)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
            it.printStackTrace()
        })

    }

    /**
     * The error path shows a toast but does not hide the loader.
     */
    override fun getTaoRule() {
        startTask(MallApp.instance.service.appTaoGiftConfig(RequestParams()), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.getRules(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
            it.printStackTrace()
        })
    }

    fun getTaoGiftCutdown() {
        startTask(MallApp.instance.service.appTaoGiftPassTime(RequestParams()), Consumer {
            if (it.isOk()) {
                // Serializes data to JSON and parses it back to turn the untyped payload into a
                // MallTaoGiftEntity.
                val data = GsonUtils.parseJSON(Gson().toJson(it.data), MallTaoGiftEntity::class.java)
                mView?.taoGiftPassTimeData(data)
            } else {
                // A non-ok response and a request error both pass null, so the view has to accept
                // a missing countdown.
                mView?.taoGiftPassTimeData(null)
            }
        }, Consumer {
            mView?.taoGiftPassTimeData(null)
        })

    }


}
