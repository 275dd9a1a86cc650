/*
 * Shows a bottom-anchored share sheet whose set of share targets is picked by an integer passed
 * through the fragment arguments. newInstance stores that integer under "id" and shows the dialog
 * at once. onCreateDialog builds the window and calls initView, which reads the integer back,
 * turns it into a target list with buildPlatFormsList and binds it to SharePlatsAdapter. Tapping a
 * target passes it to the listener given to setOnSuccessClickListener and then dismisses, so the
 * listener has to be set on the returned instance before the user taps.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.mall.R
import richtext.common.log.ShareTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import java.util.Objects

class InviteLifeDetailFragment : DialogFragment() {

    /**
     * Receives the chosen target; while null, a tap only dismisses the sheet.
     */
    private var onSuccessClickListener: OnSuccessClickListener? = null

    /**
     * initView overwrites this from the "id" argument, so the initial value only holds before the
     * dialog is created.
     */
    var type = 1

    companion object {
        /**
         * Returns the shown instance so the caller can chain setOnSuccessClickListener onto it.
         */
        fun newInstance(manager: FragmentManager, type: Int): InviteLifeDetailFragment {
            val yesNoInviteFragment = InviteLifeDetailFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            yesNoInviteFragment.arguments = bundle
            yesNoInviteFragment.show(manager, "share_dialog")
            return yesNoInviteFragment
        }
    }

    /**
     * The order of adds here is the display order. Any type outside 1 to 9 gives an empty list.
     * For example, 4 gives six targets with SAVE_POSR before QQ, while 5 puts QQ before SAVE_POSR
     * and appends COPY_LINK as a seventh.
     */
    private fun buildPlatFormsList(type: Int): List<ShareTarget> {
        val list = arrayListOf<ShareTarget>()
        when (type) {
            1 -> {
                list.add(ShareTarget.INNER_FRIEND)
                list.add(ShareTarget.INNER_GROUP)
            }
            2 -> {
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.WE_CIR)
                list.add(ShareTarget.QQ)
            }
            3 -> {
                list.add(ShareTarget.INNER_FRIEND)
                list.add(ShareTarget.INNER_GROUP)
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.WE_CIR)
                list.add(ShareTarget.QQ)
            }
            4 -> {
                list.add(ShareTarget.INNER_FRIEND)
                list.add(ShareTarget.INNER_GROUP)
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.WE_CIR)
                list.add(ShareTarget.SAVE_POSR)
                list.add(ShareTarget.QQ)
            }
            5 -> {
                list.add(ShareTarget.INNER_FRIEND)
                list.add(ShareTarget.INNER_GROUP)
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.WE_CIR)
                list.add(ShareTarget.QQ)
                list.add(ShareTarget.SAVE_POSR)
                list.add(ShareTarget.COPY_LINK)
            }
            6 -> {
                list.add(ShareTarget.INNER_FRIEND)
                list.add(ShareTarget.INNER_GROUP)
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.WE_CIR)
                list.add(ShareTarget.SAVE_POSR)
                list.add(ShareTarget.QQ)
            }
            7 -> {
                list.add(ShareTarget.INNER_FRIEND)
                list.add(ShareTarget.INNER_GROUP)
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.WE_CIR)
                list.add(ShareTarget.PORT_LOCAL_SHARE_LINK)
            }
            8 -> {
                list.add(ShareTarget.INNER_FRIEND)
                list.add(ShareTarget.INNER_GROUP)
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.WE_CIR)
                list.add(ShareTarget.PORT_LOCAL_SHARE_LINK)
            }
            9 -> {
                list.add(ShareTarget.INNER_FRIEND)
                list.add(ShareTarget.INNER_GROUP)
                list.add(ShareTarget.WE_CHAT)
                list.add(ShareTarget.WE_CIR)
                list.add(ShareTarget.QQ)
                list.add(ShareTarget.PORT_LOCAL_SHARE_LINK)
            }
        }

        return list
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // With no arguments bundle this becomes 0, which buildPlatFormsList maps to an empty list.
        type = arguments?.getInt("id") ?: 0

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats)
        val lineView = dialog.findViewById<View>(R.id.line)
        val closeView = dialog.findViewById<ImageView>(R.id.iv_close)
        val plats = buildPlatFormsList(type)
        // This small item layout is kept only for the horizontal list branch.
        var layoutId = R.layout.layout_share_small_item

        // Few targets fill a single grid row; more scroll horizontally with small items
        if (plats.size < 4) {
            // For example, type 1 gives 2 targets, so the grid gets 2 columns and the larger item
            // layout; type 3 gives 5 targets, so the horizontal list is used.
            recyclerView.layoutManager = GridLayoutManager(dialog.context, plats.size)
            layoutId = R.layout.layout_share_item
        } else {
            val layoutManager = LinearLayoutManager(dialog.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
        }

        val adapter = SharePlatsAdapter(plats, layoutId)
        // The lambda's adapter parameter shadows the local one, so the cast reads the tapped
        // target from the adapter that raised the click.
        adapter.setOnItemClickListener { adapter, view, position ->
            val plat = (adapter as SharePlatsAdapter).data[position]
            if (plat == ShareTarget.WE_CIR || plat == ShareTarget.WE_CHAT) {
                // When isWeixinAvilible returns false for WE_CHAT or WE_CIR, a toast is shown and
                // the sheet closes without calling the listener.
                if (!ThirdAppUtils.isWeixinAvilible(dialog.ownerActivity!!)) {
                    ToastUtil.showShortToast(dialog.context, "请安装微信")
                    dismiss()
                    return@setOnItemClickListener
                }
            }

            // The listener runs before dismiss, so it fires while the fragment is still attached.
            onSuccessClickListener?.OnClick(plat)
            dismiss()
        }
        recyclerView.adapter = adapter
        // The line view and the close icon both only dismiss, with no callback.
        lineView.setOnClickListener {
            dismiss()
        }
        closeView.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        // The title feature has to be requested before setContentView, or the platform rejects the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_layout_life_detail_share)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        val lp = Objects.requireNonNull(window).attributes
        // These edits go straight into the window's attributes object, anchoring the sheet to the
        // bottom edge at full width and height.
        lp.gravity = Gravity.BOTTOM
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT
        // This has to follow setContentView, because initView looks up its views by id on the
        // dialog.
        initView(dialog)
        return dialog
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?): InviteLifeDetailFragment {
        this.onSuccessClickListener = onSuccessClickListener
        return this
    }

    interface OnSuccessClickListener {
        /**
         * The parameter is named position, but it receives the chosen target.
         */
        fun OnClick(position: ShareTarget)
    }

    /**
     * initView chooses layoutId. convert fills the name and icon, and a null item gives icon
     * resource 0.
     */
    class SharePlatsAdapter(plats: List<ShareTarget>, layoutId: Int) : BaseQuickAdapter<ShareTarget, BaseViewHolder>(layoutId, plats) {
        override fun convert(helper: BaseViewHolder?, item: ShareTarget?) {
            helper?.setText(R.id.tv_plat, item?.showName)
            helper?.getView<ImageView>(R.id.iv_plat)?.setImageResource(item?.icon ?: 0)
        }
    }
}
