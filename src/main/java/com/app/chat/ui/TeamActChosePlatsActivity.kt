/*
 * Lets the user pick which platforms an activity applies to and hands the picks back to the caller
 * as one comma-separated string. The caller passes the current picks through the "id" route
 * parameter. The presenter's platform list arrives in onPlatDatasList, which ticks the matching
 * rows and puts a synthetic "全平台" row in front. PlatsAdapter keeps that first row and the real
 * rows in agreement as the user taps. The "保存" title button joins the codeName of every ticked row
 * into the "data" result extra and closes the screen.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import app.chat.contract.TeamActivityContract as AddTeamComsCopContract
import com.app.chat.presenter.TeamChosePlatPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.PlatEntity
import com.frame.core.widget.EmptyView
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_team_act_chose_plats.*

/**
 * 活动平台选择
 */
@Route(path = "/chat/TeamActChosePlatsActivity")
class TeamActChosePlatsActivity : BaseAppActivity<AddTeamComsCopContract.PlatDataPresenter>(), AddTeamComsCopContract.PlatDataView {

    // Holds the codeNames that start ticked, separated by commas. It is only read in
    // onPlatDatasList, to tick rows; nothing writes it back.
    @Autowired(name = "id")
    @JvmField
    var selecedPlats = ""

    // Each row is ticked when its codeName appears in selecedPlats. For example, "1,3" against
    // codeNames 1, 2 and 3 ticks 1 and 3. Row 2 is left unticked, so isAllSelect becomes false.
    // With an empty list, isAllSelect stays true and only the all-platforms row shows ticked.
    override fun onPlatDatasList(datas: MutableList<PlatEntity>) {
        var isAllSelect = true
        datas.forEach {
            it.selected = selecedPlats.split(",").contains(it.codeName)
            if (!it.selected) isAllSelect = false
        }
        val _dataList = mutableListOf<PlatEntity>()
        // 第一项为“全平台”
        val allPlat = PlatEntity()
        // The all-platforms row is told apart by its position, not by this code. "0" still ends up
        // in the saved string whenever this row is ticked.
        allPlat.codeName = "0"
        allPlat.desc = "全平台"
        allPlat.selected = isAllSelect
        _dataList.add(allPlat)
        _dataList.addAll(datas)
        // madapter is created in initUIView before the request is sent. If it were still null
        // here, the list would be dropped without notice.
        madapter?.setNewData(_dataList)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_act_chose_plats
    }

    override fun initUIView() {
        setTitleText("活动平台管理")
        // The save button reads the adapter rows in order, the all-platforms row included. With
        // every row ticked and codeNames 1, 2 and 3, the result is "0,1,2,3".
        setRightBlackTitleText("保存", View.OnClickListener {
            val intent = Intent()
            var dataStr: CharSequence = ""
            if (madapter != null) {
                val sb = StringBuffer()
                madapter!!.data.forEach {
                    if (it.selected) sb.append(it.codeName).append(",")
                }
                // lastIndex is the index of the trailing comma, so subSequence(0, lastIndex) cuts
                // it off: "0,1," becomes "0,1". When nothing is ticked, an empty string is
                // returned instead.
                dataStr = if (sb.isNotEmpty()) sb.toString().subSequence(0, sb.lastIndex) else ""
            }
            intent.putExtra("data", dataStr)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
        mTvTitleRight?.setTextColor(resources.getColor(R.color.app_color))
        rcy_plat_list.layoutManager = LinearLayoutManager(this)
        madapter = PlatsAdapter()
        madapter?.setEmptyView(EmptyView(this))
        rcy_plat_list.adapter = madapter
        // The request goes out only after the adapter is attached, so the callback always has
        // somewhere to put the data.
        mPresenter?.getPlatDatas()
    }

    override fun createPresenter(): TeamChosePlatPresenterImpl {
        return TeamChosePlatPresenterImpl()
    }

    var madapter: PlatsAdapter? = null

    // This adapter assumes data[0] is the all-platforms row. Both helpers index it directly, so a
    // click on an empty list would fail.
    class PlatsAdapter : BaseQuickAdapter<PlatEntity, BaseViewHolder>(R.layout.layout_chose_plat_item, null) {

        override fun convert(helper: BaseViewHolder?, item: PlatEntity?) {
            if (helper != null) {
                helper.getView<TextView>(R.id.tv_plat_name).also {
                    it.text = item!!.desc
                    it.isSelected = item!!.selected
                    it.setOnClickListener {
                        // The row flips before the branch runs. For row 0, toggleSelectedAll
                        // therefore reads the new state and copies it to every row.
                        item!!.selected = !item!!.selected
                        if (helper!!.adapterPosition == 0) {
                            toggleSelectedAll()
                        } else {
                            checkIsSecltedAll()
                            this@PlatsAdapter.notifyItemChanged(helper.adapterPosition)
                        }
                    }
                }
            }
        }

        /**
         * Row 0 is ticked only if every other row is ticked. Only row 0 is redrawn here; the
         * caller redraws the tapped row.
         */
        fun checkIsSecltedAll() {
            var isAllSelect = true
            data.forEachIndexed { index, platEntity ->
                if (index != 0 && !platEntity.selected) isAllSelect = false
            }
            data[0].selected = isAllSelect
            this@PlatsAdapter.notifyItemChanged(0)
        }

        /**
         * Copies row 0's state to every row, then redraws the whole list, because every row may
         * have changed.
         */
        fun toggleSelectedAll() {
            val isSecled = data[0].selected
            data.forEach {
                it.selected = isSecled
            }
            this@PlatsAdapter.notifyDataSetChanged()
        }
    }
}
