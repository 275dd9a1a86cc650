/*
 * Fetches one page of reward-history records for an id and hands the list to the attached view.
 * Results reach the screen only between attachView and detachView; otherwise mView is null and the
 * safe calls make every callback do nothing. Each response path hides loading and passes either
 * the parsed list or null, so the view can end its refresh in every case.
 */
package com.app.module_kittehcoin.presenter

import com.app.module_kittehcoin.app.KittehCoinApp
import com.app.module_kittehcoin.contract.KittehRewardHisContract
import com.app.module_kittehcoin.entity.KitteCoinRewardListParams
import com.app.module_kittehcoin.entity.KittehRewardListResEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer

/**悬赏记录Presenter*/
class KittehRewardHisPresenter : BaseAppPresenter(), KittehRewardHisContract.Presenter {
    private var mView: KittehRewardHisContract.View? = null
    /**获取悬赏记录*/
    override fun getKittenCoinRewardHis(id: String?, pageIndex: Int) {
        val mParams = KitteCoinRewardListParams(id)
        mParams.pageIndex = pageIndex
        startTask(KittehCoinApp.instance.getService().getKittenCoinRewardHis(mParams), Consumer<BaseResponse<Any>> {
            mView?.hideLoading()
            if (it.isOk) {
                // The response data arrives as an untyped object, so it is serialized back to JSON
                // and reparsed into KittehRewardListResEntity; a missing entity or list gives the
                // view null.
                val mRelationEntity = GsonUtils.parseJSON(Gson().toJson(it.data), KittehRewardListResEntity::class.java)
                mView?.getKittehCoinList(mRelationEntity?.list?.toMutableList())
            } else {
                mView?.getKittehCoinList(null)
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.getKittehCoinList(null)
            mView?.hideLoading()
            if (it.message != null) {
                mView?.showToast(it.message)
            }
        })
    }

    override fun attachView(view: KittehRewardHisContract.View?) {
        this.mView = view
    }

    override fun detachView() {
        super.detachView()
        this.mView = null
    }
}
