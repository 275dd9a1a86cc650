/*
 * Shows a bottom sheet that lists share targets in a three-column grid, where the set of targets
 * depends on an integer type, and reports the tapped target to a caller-supplied listener.
 * newInstance stores the type in the arguments and shows the fragment immediately. onCreateDialog
 * sets up the window and calls initView, which reads the type back, builds the list and wires tap
 * handling. Taps on WE_CHAT or WE_CIR first check ThirdAppUtils.isWeixinAvilible and close without
 * reporting when that check fails.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import richtext.common.log.ShareTarget
import java.util.Objects

class InviteShareFragment : DialogFragment() {

    /**
     * Replaced in initView by the "id" argument, or by 0 when there are no arguments.
     */
    var type: Int = 1

    companion object {
        /**
         * Shows the fragment with an empty tag before returning it. The type travels under the
         * "id" key that initView reads.
         */
        fun newInstance(manager: FragmentManager, type: Int): InviteShareFragment {
            val fragment = InviteShareFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            fragment.arguments = bundle
            fragment.show(manager, "")
            return fragment
        }
    }

    private fun buildPlatFormsList(showType: Int): MutableList<ShareTarget> {
        // Type 6 gives three PORT_ targets and type 3 gives five mixed targets. Any other value,
        // including 0 when arguments are missing, gives WE_CHAT, WE_CIR and PORT_SHARE.
        return when (showType) {
            6 -> {
                val list = java.util.ArrayList<ShareTarget>()
                list.add(ShareTarget.PORT_SHARE_LINK)
                list.add(ShareTarget.PORT_GROUP)
                list.add(ShareTarget.PORT_GROUP_COPY)
                list
            }
            3 -> {
                val list = java.util.ArrayList<ShareTarget>()
                list.add(ShareTarget.INNER_FRIEND)
                list.add(ShareTarget.INNER_GROUP)
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.QQ)
                list.add(ShareTarget.PORT_SHARE_LINK)
                list
            }
            else -> {
                val list = java.util.ArrayList<ShareTarget>()
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.WE_CIR)
                list.add(ShareTarget.PORT_SHARE)
                list
            }
        }

    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        type = arguments?.getInt("id") ?: 0
        val rcyPlatList = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats)
        // Three columns. Type 3's five targets fill one row of three and a second row of two,
        // while each three-item list fits in one row.
        val helper = GridLayoutManager(dialog.context, 3)
        rcyPlatList.layoutManager = helper
        val adapter = SharePlatsAdapter(buildPlatFormsList(type))
        // The tapped target comes from the adapter's data by position. dismiss runs on both paths,
        // so the sheet closes after any tap.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { quickAdapter, view, position ->
            val plat = (quickAdapter as SharePlatsAdapter).data[position]
            if (plat == ShareTarget.WE_CIR || plat == ShareTarget.WE_CHAT) {
                if (!ThirdAppUtils.isWeixinAvilible(dialog.ownerActivity!!)) {
                    ToastUtil.showShortToast(dialog.context, "请安装微信")
                    dismiss()
                    return@OnItemClickListener
                }
            }
            // The listener is called only when one was set and the install check did not stop the
            // tap.
            onSuccessClickListener?.OnClick(plat)
            dismiss()
        }
        rcyPlatList.adapter = adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mine_layout_fragment_invite_share)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        val lp = Objects.requireNonNull(window).attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT  //设置宽度
        // Height wraps the grid, so the sheet is only as tall as its content and sits at the
        // bottom of the screen.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        initView(dialog)
        return dialog
    }

    private var onSuccessClickListener: OnSuccessClickListener? = null
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?): InviteShareFragment {
        this.onSuccessClickListener = onSuccessClickListener
        return this
    }

    interface OnSuccessClickListener {
        fun OnClick(sharePlat: ShareTarget)
    }

    class SharePlatsAdapter(plats: List<ShareTarget>) :
            BaseQuickAdapter<ShareTarget, BaseViewHolder>(R.layout.layout_share_item, plats) {
        /**
         * Binds each target's showName and icon into layout_share_item. A null item gets icon
         * resource 0.
         */
        override fun convert(helper: BaseViewHolder?, item: ShareTarget?) {
            helper?.setText(R.id.tv_plat, item?.showName)
            helper?.getView<ImageView>(R.id.iv_plat)?.setImageResource(item?.icon ?: 0)
        }
    }

}
