package app.chat.navigation.contract

import com.frame.common.entity.AllGoodsEntity
import com.frame.core.base.BaseContract

/** The goods list of a browse task: its goods a page at a time, and the task counted when browsed long enough. */
interface TaskGoodsContract {

    interface TaskGoodsListView : BaseContract.BaseView {
        /** 1: two columns; any other: one */
        fun doDataStyle(style: Int)

        fun showDatas(datas: MutableList<AllGoodsEntity>?, platformCode: String)
    }

    interface TaskGoodsListPresenter : BaseContract.BasePresenter<TaskGoodsListView> {
        fun getTaskGoodsList(taskId: String, pageIndex: Int)

        fun updateShareTimes()
    }
}
