/*
 * Lists red-packet qualifications in a RecyclerView, and its main button reports -1 to an optional
 * listener before dismissing. withDatas stores the list and pushes it to the adapter if one
 * exists, and bindView creates the adapter and loads the stored list. Because of this, the list is
 * shown whichever of the two runs first.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.app.mine.R
import com.app.mine.entity.RedpacQualiEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ClickUtils

import com.frame.core.base.BaseDialog

/**
 * 红包领取相关弹窗
 */
class UnReceiverQuailyDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutRes(): Int = R.layout.dialog_unreceiver_qualy
    lateinit var rcyUqualList: RecyclerView
    var mAdapter: UnQualiAdapter? = null
    var datas: List<RedpacQualiEntity>? = null
    override fun bindView(v: View?) {
        // A detached RecyclerView is used as a fallback so the lateinit field is always set, even
        // without a view.
        rcyUqualList = v?.findViewById<RecyclerView>(R.id.rcyUnQualiList) ?: RecyclerView(mContext)
        v?.findViewById<View>(R.id.tv_btn_all)?.setOnClickListener {
            onReceiveItemListener?.onReceiveItem(-1)
            dismiss()
        }
        v?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        mAdapter = UnQualiAdapter()
        rcyUqualList.adapter = mAdapter
        rcyUqualList.layoutManager = LinearLayoutManager(mContext)
        mAdapter?.setNewData(datas)
    }

    private var onReceiveItemListener: OnReceiveItemListener? = null
    fun setOnReceiveItemListener(listener: OnReceiveItemListener): UnReceiverQuailyDialog {
        onReceiveItemListener = listener
        return this
    }

    interface OnReceiveItemListener {
        fun onReceiveItem(itemType: Int)
    }

    fun withDatas(datas: List<RedpacQualiEntity>): UnReceiverQuailyDialog {
        this.datas = datas
        mAdapter?.setNewData(datas)
        return this
    }

    class UnQualiAdapter() :
            BaseQuickAdapter<RedpacQualiEntity, BaseViewHolder>(R.layout.layout_unquily_list_item, null) {
        /**
         * Replaces one row and redraws only that row; pos must be a valid index into mData.
         */
        fun notifyItem(pos: Int, itemData: RedpacQualiEntity?) {
            mData[pos] = itemData
            notifyItemChanged(pos)
        }

        override fun convert(helper: BaseViewHolder?, item: RedpacQualiEntity?) {
            // For example, times 3 gives "3次"; in content "下单满3次" that substring starts at index
            // 3, so characters 3 to 5 are recolored.
            val rangeString = "${item?.times}次"
            // When there is no item, no content, or no match, the plain content is shown; the
            // non-null assertion runs only after the null check.
            if (item == null || item.content == null || !item.content!!.contains(rangeString)) {
                helper?.setText(R.id.tv_title, item?.content)
            } else {
                val range = item.content?.indexOf(rangeString) ?: 0
                helper?.setText(R.id.tv_title,
                        ClickUtils.changeTextColor(item.content,
                                ContextCompat.getColor(mContext, R.color.c_ff00b2),
                                range,
                                range + rangeString.length)
                )
            }
            // Types 1 to 3 get fixed labels; any other type, or a null item, falls back to
            // timesTypeName.
            when (item?.timesType) {
                1 -> helper?.setText(R.id.tvTitle, "免费赠送次数")
                2 -> helper?.setText(R.id.tvTitle, "下单奖励")
                3 -> helper?.setText(R.id.tvTitle, "邀请粉丝奖励")
                else -> helper?.setText(R.id.tvTitle, item?.timesTypeName)
            }
            // The button's selected state follows isSelected and defaults to false; row-container
            // clicks go to the adapter's child-click listener.
            helper?.getView<TextView>(R.id.tv_btn)?.isSelected = item?.isSelected ?: false
            helper?.addOnClickListener(R.id.rly_receive_qualiy)
        }
    }
}
