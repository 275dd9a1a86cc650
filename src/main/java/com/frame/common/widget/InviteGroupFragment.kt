/*
 * Shows a bottom dialog with a poster image, a QR code built from a link, and a horizontal row of
 * share targets. newInstance stores the type, poster address and link as arguments and shows the
 * dialog at once. onCreateDialog builds the dialog window and then calls initView, which reads
 * those arguments back into the fields, draws the QR code and poster, and sets up the target row.
 * Tapping a target passes it to the listener from setOnSuccessClickListener and closes the dialog,
 * but WeChat targets first check that WeChat is installed.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.zxing.encode.CodeCreator
import io.reactivex.functions.Consumer
import richtext.common.log.ShareTarget
import app.ui.widget.util.DensityUtil
import java.util.Objects

class InviteGroupFragment : DialogFragment() {

    var type: Int = 1
    var posterUrl: String? = null
    var url: String? = null

    companion object {
        /**
         * The fragment is shown before it is returned, so callers attach the listener afterwards.
         * This works because the listener is read only when a target is tapped.
         */
        fun newInstance(manager: FragmentManager, type: Int, posterUrl: String?, url: String?): InviteGroupFragment {
            val fragment = InviteGroupFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            bundle.putString("id2", posterUrl)
            bundle.putString("url", url)
            fragment.arguments = bundle
            fragment.show(manager, "")
            return fragment
        }
    }

    /**
     * Returns the same six targets for any value, and the row shows them in this order.
     */
    private fun buildPlatFormsList(showType: Int): MutableList<ShareTarget> {
        val list = ArrayList<ShareTarget>()
        list.add(ShareTarget.INNER_FRIEND)
        list.add(ShareTarget.INNER_GROUP)
        list.add(ShareTarget.WE_CHAT)
        list.add(ShareTarget.WE_CIR)
        list.add(ShareTarget.SAVE_POSR)
        list.add(ShareTarget.QQ)
        return list
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // When arguments are absent, type falls back to 0. newInstance always sets them, so the
        // fallback applies only to a fragment built some other way.
        type = arguments?.getInt("id") ?: 0
        posterUrl = arguments?.getString("id2")
        url = arguments?.getString("url")
        val rcyPlatList = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats)
        val tvCancel = dialog.findViewById<View>(R.id.line)
        val tv_close = dialog.findViewById<ImageView>(R.id.iv_close)
        //二维码
        val iv_poster = dialog.findViewById<ImageView>(R.id.iv_poster)
        val imgQRCode = dialog.findViewById<ImageView>(R.id.imgQRCode)
        // Encodes url into an 84dp by 84dp bitmap, measured in pixels through dp2px. This happens
        // before the poster loads, so the code is visible right away.
        imgQRCode.setImageBitmap(CodeCreator.createQRCode(url, DensityUtil.dp2px(84f), DensityUtil.dp2px(84f), null))
        // The callback runs after the poster load and only moves the QR code's bottom margin to
        // 17dp. Assigning layoutParams back is what makes the view lay itself out again.
        GlideImageUtil.loadFitWidthImageWithCallback(context, posterUrl, DensityUtil.dp2px(80f), iv_poster, Consumer<Array<Int>> {
            val params = imgQRCode.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = DisplayUtils.dp2px(getContext(), 17)
            imgQRCode.layoutParams = params
        })

        val helper = LinearLayoutManager(dialog.context, LinearLayoutManager.HORIZONTAL, false)
        rcyPlatList.layoutManager = helper
        val adapter = SharePlatsAdapter(buildPlatFormsList(type))
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val plat = (adapter as SharePlatsAdapter).data[position]
            if (plat == ShareTarget.WE_CIR || plat == ShareTarget.WE_CHAT) {
                // If WeChat is missing, the user sees a toast and the dialog closes without
                // calling the listener.
                if (!ThirdAppUtils.isWeixinAvilible(dialog.ownerActivity!!)) {
                    ToastUtil.showShortToast(dialog.context, "请安装微信")
                    dismiss()
                    return@OnItemClickListener
                }
            }
            // With no listener set, a tap only closes the dialog.
            onSuccessClickListener?.OnClick(plat)
            dismiss()
        }
        rcyPlatList.adapter = adapter

        tvCancel.setOnClickListener {
            dismiss()
        }
        tv_close.setOnClickListener {
            dismiss()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Needs the fragment to be attached, because context!! throws otherwise. The rest of the
        // window setup below must happen before initView runs.
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mine_layout_fragment_group_share)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        val lp = Objects.requireNonNull(window).attributes
        // Gravity is set to the bottom while width and height fill the parent.
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT  //设置宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        initView(dialog)
        return dialog
    }

    private var onSuccessClickListener: OnSuccessClickListener? = null
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?): InviteGroupFragment {
        this.onSuccessClickListener = onSuccessClickListener
        return this
    }

    interface OnSuccessClickListener {
        fun OnClick(sharePlat: ShareTarget)
    }

    class SharePlatsAdapter(plats: List<ShareTarget>) :
            BaseQuickAdapter<ShareTarget, BaseViewHolder>(R.layout.layout_share_small_item, plats) {
        override fun convert(helper: BaseViewHolder?, item: ShareTarget?) {
            helper?.setText(R.id.tv_plat, item?.showName)
            // A null item falls back to resource 0.
            helper?.getView<ImageView>(R.id.iv_plat)?.setImageResource(item?.icon ?: 0)
        }
    }
}
