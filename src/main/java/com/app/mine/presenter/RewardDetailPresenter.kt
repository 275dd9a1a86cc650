/*
 * Loads the reward detail entries for one id and passes them to the attached reward view.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyIncomeDetContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.SingParmWithId
import io.reactivex.functions.Consumer

class RewardDetailPresenter : BaseAppPresenter(), MyIncomeDetContract.RewardPresenter {

    private var mView: MyIncomeDetContract.RewardView? = null

    override fun selectUserRewardDetailList(id: String?) {
        val parm = SingParmWithId().apply {
            // The id is sent as given, null included.
            this.id = id
        }
        startTask(MineApp.instance.service.selectUserRewardDetailList(parm), Consumer {
            if (it.isOk) {
                // Null data becomes an empty list, so on success the view always gets a list.
                mView?.doRewards(it.data ?: listOf())
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            // An error only toasts; the view gets no list call then.
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: MyIncomeDetContract.RewardView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
