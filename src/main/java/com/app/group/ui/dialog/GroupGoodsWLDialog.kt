/*
 * Shows an order's logistics in a dialog. bindView looks up the header views and attaches the step
 * list. fillDatas then fills the header from one GoodsFlowEntity and hands that entity's datas
 * list to the step adapter. The same entity type serves both the header and each step row.
 * fillDatas returns the dialog so calls can be chained. Before bindView has run, the header views
 * are null and their text updates are skipped.
 */
package com.app.group.ui.dialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.app.group.entity.GoodsFlowEntity
import com.frame.core.base.BaseDialog
import com.frame.core.utils.GlideImageUtil

/**
 * An order's logistics: the goods (picture, title, state, express number) and its steps, the
 * delivery address first, then the carrier's records as fillDatas hands them in (datas).
 */
class GroupGoodsWLDialog(context: Context?) : BaseDialog(context) {
    private var ivGoods: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvOrderState: TextView? = null
    private var tvOrderSn: TextView? = null
    /**
     * The adapter is created with the dialog, so fillDatas can hand it data even before the list
     * view has been looked up.
     */
    private val adapter = StepAdapter()

    override fun getLayoutRes(): Int = R.layout.dialog_group_goods_wl

    override fun bindView(v: View) {
        ivGoods = v.findViewById(R.id.ivGoods)
        tvTitle = v.findViewById(R.id.tvTitle)
        tvOrderState = v.findViewById(R.id.tvOrderState)
        tvOrderSn = v.findViewById(R.id.tvOrderSn)
        v.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed here, because inside apply a bare adapter would name
            // the RecyclerView's own property.
            adapter = this@GroupGoodsWLDialog.adapter
        }
        v.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
    }

    fun fillDatas(data: GoodsFlowEntity): GroupGoodsWLDialog {
        GlideImageUtil.loadCenterCropImage(mContext, data.goodsImageUrl, ivGoods)
        tvTitle?.text = data.goodsTitle
        tvOrderState?.text = data.goodsState
        // Null parts are dropped before joining. A missing carrier name leaves just the order
        // number with no leading space, and if both are null the text is empty.
        tvOrderSn?.text = listOfNotNull(data.sendCodeName, data.orderSn).joinToString(" ")
        adapter.setNewData(data.datas)
        return this
    }

    /**
     * Each step row shows one entity's station and time, passed through as they are, null
     * included.
     */
    private class StepAdapter : BaseQuickAdapter<GoodsFlowEntity, BaseViewHolder>(R.layout.item_group_goods_wl) {
        override fun convert(helper: BaseViewHolder, item: GoodsFlowEntity?) {
            helper.setText(R.id.tvStation, item?.AcceptStation)
            helper.setText(R.id.tvTime, item?.AcceptTime)
        }
    }
}
