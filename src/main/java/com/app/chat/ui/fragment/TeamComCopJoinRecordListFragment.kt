/*
 * Lists records for the cop identified by copId, in one of two modes chosen by the index string.
 * onViewCreated reads index and copId from the arguments and then calls refresh. getData asks the
 * presenter for either the get list or the use list for the current pageIndex. onDataSuccess
 * passes the mode to the adapter before handing the page to doSucNew. The adapter builds each row
 * and shows the order block only for used records in mode "1".
 */
package com.app.chat.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.chat.R
import com.app.chat.presenter.TeamComCopJoinRecordPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseListFragment
import com.frame.core.entity.TeamComCopRecordEntity
import com.frame.core.utils.LocalStringUtils
import app.chat.contract.TeamActivityContract

class TeamComCopJoinRecordListFragment : BaseListFragment<TeamComCopRecordEntity?, TeamActivityContract.CopPresenter?>(), TeamActivityContract.CopRecordView {
    /**
     * Assigned only in getAdapter, so onDataSuccess depends on getAdapter having run first.
     */
    private lateinit var mTAdapter: TeamComCopJoinRecordAdapter
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mTAdapter = TeamComCopJoinRecordAdapter()
        return mTAdapter
    }

    private var index: String? = null
    private var copId: String? = null

    /**
     * A null or empty index skips loading entirely. The value "0" calls copGetList, and any other
     * value calls copUseList. Both calls pass the base pageIndex and a copId that may be null.
     */
    override fun getData() {
        if (index == null || index!!.isEmpty()) {
            return
        }
        if ("0" == index) {
            mPresenter?.copGetList(
                    pageIndex, copId
            )
        } else {
            mPresenter?.copUseList(
                    pageIndex, copId
            )
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_team_com_cop_join_record_list
    }

    override fun createPresenter(): TeamComCopJoinRecordPresenterImpl {
        return TeamComCopJoinRecordPresenterImpl()
    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}
    override fun onDataSuccess(datas: MutableList<TeamComCopRecordEntity>?) {
        // Set before doSucNew so that the rows bound from this page use the same mode. Until this
        // runs, the adapter keeps its default "0".
        mTAdapter!!.index = index
        // Copies the page into a list of nullable elements to match the base class's type. When
        // datas is null, null is passed on.
        doSucNew(datas?.toMutableList<TeamComCopRecordEntity?>())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tempBundle = arguments
        if (null != tempBundle) {
            // Both keys are read before refresh() so that the load uses them.
            index = tempBundle.getString(index_key)
            copId = tempBundle.getString(cop_id_key)
        }
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class TeamComCopJoinRecordAdapter : BaseQuickAdapter<TeamComCopRecordEntity?, BaseViewHolder?>(R.layout.layout_team_cop_join_record_item, null) {
        var index: String? = "0"
        override fun convert(helper: BaseViewHolder?, item: TeamComCopRecordEntity?) {
            item?.apply {
                helper!!.setText(R.id.tv_name,userName+"("+userId+")")
                helper.setText(R.id.tv_level,"等级："+userTeamLvlName)
                // Every bind first hides the order block, because rows are reused and an earlier
                // bind may have shown it.
                helper.setGone(R.id.lly_order_content,false)
                // Keeps only the first 16 characters of userGetTime, so a 19-character value loses
                // its last 3.
                helper.setText(R.id.tv_date,"领取时间：" + userGetTime?.subSequence(0, 16))
                val tvState = helper.getView<TextView>(R.id.tv_used_state)
                var usedStr = ""
                // Only isUse == 1 counts as used, and any other value takes the unused branch. The
                // order number and price are filled in for every used record, but they stay hidden
                // unless index is "1".
                if (isUse == 1) {
                    if ("1" == index) {
                        helper.setGone(R.id.lly_order_content,true)
                    }
                    helper.setText(R.id.tv_order_no, orderSn)
                    tvState.setTextColor(mContext.resources.getColor(R.color.green_33D331))
                    helper.setText(
                        R.id.tv_price,
                        "订单总额：" + LocalStringUtils.moneyFenToyuan(orderMoney) + "元"
                    )
                    usedStr = "已使用"
                } else {
                    helper.setGone(R.id.lly_order_content,false)
                    tvState.setTextColor(mContext.resources.getColor(R.color.color_666))
                    usedStr = "未使用"
                }
                helper.setText(R.id.tv_used_state, usedStr)
            }


        }
    }

    companion object {
        const val index_key = "index_key"
        const val cop_id_key = "cop_id_key"
        /**
         * Both values go into the arguments so they survive recreation and are read back in
         * onViewCreated.
         */
        fun newInstance(index: String, copId: String): TeamComCopJoinRecordListFragment {
            val fragment = TeamComCopJoinRecordListFragment()
            val args = Bundle()
            args.putString(index_key, index)
            args.putString(cop_id_key, copId)
            fragment.arguments = args
            return fragment
        }
    }
}
