package com.app.mine.contract

import com.app.mine.entity.OrderRedEvpRecordActEntity
import com.app.mine.entity.RedRecordEntity
import com.app.mine.entity.RedpacEntity
import com.app.mine.entity.RedpacQualiEntity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

/** Order red envelopes: the running activity, its envelopes, the user's chances to open one and where they came from. */
interface RedEnvlopeContract : BaseContract {

    interface View : BaseView {
        /** The running activity (null fields when none runs). */
        fun updateView(redpacEntity: RedpacEntity?)

        /** Why the activity's rules can't be shown (no activity runs). */
        fun updateViews(remind: String?)

        /** One page of the activity's envelopes. */
        fun fillRedenvlopeList(datas: List<RedpacEntity>?)

        /** How many envelopes the user may still open. */
        fun showEnableRedNum(enableRd: Int)

        /** Chances earned that the user has not taken yet. */
        fun showUnReceiveQuilyDialog(datas: List<RedpacQualiEntity>)

        /** One page of the chances the user got. */
        fun showRecordList(datas: List<RedRecordEntity.ListEntity>?)

        fun showEmptyView()

        fun showReceiveSuccess(money: String, moneyType: Int, redOrderId: String)

        /** 1 no chance left, 2 all taken, 3 not qualified. */
        fun showReceiveFailType(type: Int, pacid: String?)
    }

    interface Presenter : BasePresenter<View> {
        fun getRuleDatas()

        fun getRedenvlopeList(pageIndex: Int)

        fun getEnableRedpacNum()

        fun getReceiveQuilyList()

        /** Takes the earned chances of a kind (-1: all kinds). */
        fun receiveRedpacQuali(timesType: Int)

        /** The chances the user got in an activity (empty: the running one). */
        fun getRecpacQualiRecordList(actId: String, pageIndex: Int)
    }

    interface RedEnvlopRecordListView : BaseView {
        fun onDataSuccess(datas: MutableList<OrderRedEvpRecordActEntity>)
    }

    /** The activities the user took part in, with what each gave. */
    interface RedEnvlopRecordPresenter : BasePresenter<RedEnvlopRecordListView> {
        fun getData(pageIndex: Int)
    }
}
