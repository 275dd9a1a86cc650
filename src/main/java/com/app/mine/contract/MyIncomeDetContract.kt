/*
 * Each presenter is typed to its own view through BasePresenter, so the income-detail request can
 * reach only doIncome and the reward request only doRewards; the reward id is nullable, and
 * MineApiService marks it as optional.
 */
package com.app.mine.contract

import com.app.mine.entity.MyIncomeEntity
import com.app.mine.entity.RewardDetailEntity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

/** The income detail (per platform and in total) and the reward detail pages. */
interface MyIncomeDetContract : BaseContract {
    interface View : BaseView {
        fun doIncome(data: MyIncomeEntity)
    }

    interface Presenter : BasePresenter<View> {
        fun selectUserIncomeDetail()
    }

    interface RewardView : BaseView {
        fun doRewards(list: List<RewardDetailEntity>)
    }

    interface RewardPresenter : BasePresenter<RewardView> {
        fun selectUserRewardDetailList(id: String?)
    }
}
