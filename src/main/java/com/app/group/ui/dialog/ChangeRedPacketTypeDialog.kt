/*
 * Bottom sheet that lists red-packet types parsed from a JSON string argument, with an "全部" entry
 * (empty code) put first. newInstance stores the selected index and the JSON in arguments and
 * shows the dialog. onCreateDialog then builds the window and calls initView, which reads those
 * arguments and fills the flow-laid-out list. Tapping a chip moves the highlight, passes the
 * position and entity to the listener set through setOnClick, and closes the dialog.
 */
package com.app.group.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.app.group.R
import com.app.group.entity.GroupRedPacketEntity
import com.app.group.ui.adapter.GroupRedPacketTypeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.manager.FlowLayoutManager
import com.frame.core.utils.GsonUtils

class ChangeRedPacketTypeDialog : DialogFragment() {


    var mlistener: OnClickListener? = null
    private val groupRedPacketTypeAdapter by lazy {
        GroupRedPacketTypeAdapter()
    }
    var current: Int? = 0
    /**
     * Always has the prepended entry at index 0, so a parsed type at JSON index n sits at position
     * n + 1.
     */
    var datas: MutableList<GroupRedPacketEntity>? = arrayListOf()

    fun setOnClick(listener: OnClickListener) {
        mlistener = listener
    }

    private fun initView(view: Dialog) {
        // Counts positions in the list that includes the prepended entry: 0 selects "全部", 1 the
        // first parsed type.
        current = arguments?.getInt("current") ?: 0
        val jsonStr = arguments?.getString("data")
        val entity =  GroupRedPacketEntity()
        entity.code = ""
        entity.desc = "全部"
        // A null parse result leaves datas null, so the prepend below is skipped.
        datas = GsonUtils.jsonToArrayList(jsonStr, GroupRedPacketEntity::class.java)
        datas?.add(0, entity)
        val rvType = view.findViewById<RecyclerView>(R.id.rvType)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        rvType.layoutManager = FlowLayoutManager()
        rvType.adapter = groupRedPacketTypeAdapter
        // Set before setNewData so the first bind already highlights the right chip.
        groupRedPacketTypeAdapter.current = current
        groupRedPacketTypeAdapter.setNewData(datas)
        groupRedPacketTypeAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, pos: Int) {
                // The reported pos uses the same index space as current, so a caller can pass it
                // back to newInstance to reopen with this chip selected.
                groupRedPacketTypeAdapter.current = pos
                groupRedPacketTypeAdapter.notifyDataSetChanged()
                // The listener is called only when the item at pos is a GroupRedPacketEntity.
                if (adapter.getItem(pos) is GroupRedPacketEntity) {
                    mlistener?.onUpdate(pos,adapter.getItem(pos) as? GroupRedPacketEntity)
                }
                dismiss()
            }
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }


    companion object {
        fun newInstance(manager: FragmentManager?, current: Int?, data: String?): ChangeRedPacketTypeDialog {
            val dialog = ChangeRedPacketTypeDialog()
            val bundle = Bundle()
            bundle.putInt("current", current ?: 0)
            bundle.putString("data", data)
            dialog.arguments = bundle
            // Shows the dialog before returning it, so the caller gets an instance that is already
            // showing.
            dialog.show(manager, "")
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Needs an attached fragment for context, which holds when the framework calls this while
        // showing the dialog.
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_red_packet_change_type)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val dialogWindow = dialog.window
        val layoutParams = dialogWindow?.attributes
        // Anchors the sheet to the bottom at full screen width.
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView(dialog)
        return dialog
    }

    interface OnClickListener {
        fun onUpdate(pass: Int?, msg: GroupRedPacketEntity?)
    }

}
