/*
 * Shows a full-screen, bottom-anchored dialog of share targets and reports the one the user taps.
 * newInstance stores an integer type in the arguments and shows the fragment. When the dialog is
 * built, initView gets the targets for that type and lays them out by their count. A preview
 * bitmap may arrive before or after the views exist, so it is kept in bitMap and applied by both
 * setBitmap and initView.
 */
package com.app.module_kittehcoin.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import java.util.Objects
import richtext.common.log.ShareTarget

class InviteKittehFragment : DialogFragment() {
    /**
     * initView overwrites this from the "id" argument, so the default 1 lasts only until the
     * dialog is built.
     */
    var type = 1
    /**
     * Kept so that a bitmap passed in before the dialog views exist is still shown once initView
     * runs.
     */
    var bitMap: Bitmap? = null
    var imgDesc1: ImageView? = null

    // Share targets offered for each show type
    private fun buildPlatFormsList(showType: Int): ArrayList<ShareTarget> {
        // List order is display order. Types 4 and 6 give the same six targets, only type 5 adds
        // COPY_LINK, and any type outside 1 to 6 gives an empty list.
        val platsShow = ArrayList<ShareTarget>()
        when (showType) {
            1 -> {
                platsShow.add(ShareTarget.INNER_FRIEND)
                platsShow.add(ShareTarget.INNER_GROUP)
            }

            2 -> {
                platsShow.add(ShareTarget.WE_CHAT)
                platsShow.add(ShareTarget.WE_CIR)
                platsShow.add(ShareTarget.QQ)
            }

            3 -> {
                platsShow.add(ShareTarget.INNER_FRIEND)
                platsShow.add(ShareTarget.INNER_GROUP)
                platsShow.add(ShareTarget.WE_CHAT)
                platsShow.add(ShareTarget.WE_CIR)
                platsShow.add(ShareTarget.QQ)
            }

            4 -> {
                platsShow.add(ShareTarget.INNER_FRIEND)
                platsShow.add(ShareTarget.INNER_GROUP)
                platsShow.add(ShareTarget.WE_CHAT)
                platsShow.add(ShareTarget.WE_CIR)
                platsShow.add(ShareTarget.SAVE_POSR)
                platsShow.add(ShareTarget.QQ)
            }

            5 -> {
                platsShow.add(ShareTarget.INNER_FRIEND)
                platsShow.add(ShareTarget.INNER_GROUP)
                platsShow.add(ShareTarget.WE_CHAT)
                platsShow.add(ShareTarget.WE_CIR)
                platsShow.add(ShareTarget.QQ)
                platsShow.add(ShareTarget.SAVE_POSR)
                platsShow.add(ShareTarget.COPY_LINK)
            }

            6 -> {
                platsShow.add(ShareTarget.INNER_FRIEND)
                platsShow.add(ShareTarget.INNER_GROUP)
                platsShow.add(ShareTarget.WE_CHAT)
                platsShow.add(ShareTarget.WE_CIR)
                platsShow.add(ShareTarget.SAVE_POSR)
                platsShow.add(ShareTarget.QQ)
            }
        }
        return platsShow
    }

    /**
     * Stores the bitmap for initView, and updates the image view at once if it already exists.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitMap = bitmap
        imgDesc1?.setImageBitmap(bitmap)
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // Reads the key that newInstance writes; with no arguments the type is 0.
        type = arguments?.getInt("id") ?: 0
        arguments?.getString("id2")
        val rcyShare = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats)
        val line = dialog.findViewById<View>(R.id.line)
        val mIvClose = dialog.findViewById<ImageView>(R.id.iv_close)
        imgDesc1 = dialog.findViewById(R.id.imgDesc1)
        bitMap?.run {
            imgDesc1?.let { imgDesc -> imgDesc.setImageBitmap(this) }
        }
        val platsShow = buildPlatFormsList(type)
        val layoutId: Int
        // Fewer than four targets fill one grid row with one column each; for example, type 2
        // gives three targets in three columns. Four or more, such as the seven of type 5, scroll
        // sideways using the smaller item layout.
        if (platsShow.size < 4) {
            layoutId = R.layout.layout_share_item
            rcyShare.layoutManager = GridLayoutManager(dialog.context, platsShow.size)
        } else {
            layoutId = R.layout.layout_share_small_item
            rcyShare.layoutManager = LinearLayoutManager(dialog.context, LinearLayoutManager.HORIZONTAL, false)
        }
        val adapter = SharePlatsAdapter(platsShow, layoutId)
        // The click position indexes the adapter's data, which is the platsShow list built above.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val sharePlat = (baseQuickAdapter as SharePlatsAdapter).data[i]
            // If either WeChat target is tapped and WeChat is missing, a toast asks the user to
            // install it and the dialog closes without calling the listener.
            if (sharePlat == ShareTarget.WE_CIR || sharePlat == ShareTarget.WE_CHAT) {
                if (!ThirdAppUtils.isWeixinAvilible(dialog.ownerActivity!!)) {
                    ToastUtil.showShortToast(dialog.context, "请安装微信")
                    dismiss()
                    return@setOnItemClickListener
                }
            }
            onSuccessClickListener?.OnClick(sharePlat)
            dismiss()
        }
        rcyShare.adapter = adapter
        line.setOnClickListener { dismiss() }
        mIvClose.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // initView looks up views on the dialog, so the content view must be set before it runs.
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mine_layout_kitteh_detail_share)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        val layoutParams = Objects.requireNonNull(window).attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        initView(dialog)
        return dialog
    }

    class SharePlatsAdapter(plats: List<ShareTarget>, layoutId: Int) :
        BaseQuickAdapter<ShareTarget, BaseViewHolder>(layoutId, plats) {

        override fun convert(helper: BaseViewHolder?, item: ShareTarget?) {
            helper?.setText(R.id.tv_plat, item?.showName)
            helper?.getView<ImageView>(R.id.iv_plat)?.setImageResource(item?.icon ?: 0)
        }
    }

    private var onSuccessClickListener: OnSuccessClickListener? = null

    /**
     * Returns this so the call can be chained onto newInstance; the listener is read when a target
     * is tapped, so setting it after show still takes effect.
     */
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?): InviteKittehFragment {
        this.onSuccessClickListener = onSuccessClickListener
        return this
    }

    interface OnSuccessClickListener {
        fun OnClick(plat: ShareTarget)
    }


    companion object {
        /**
         * show commits a transaction that runs later, so initView has not run when this returns,
         * and fields set right away are used once the dialog is built.
         */
        fun newInstance(manager: FragmentManager, type: Int): InviteKittehFragment {
            val payFragment = InviteKittehFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            payFragment.arguments = bundle
            payFragment.show(manager, "share_dialog")
            return payFragment
        }
    }
}
