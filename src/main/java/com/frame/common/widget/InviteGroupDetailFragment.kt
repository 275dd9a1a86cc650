/*
 * A bottom-sheet share dialog offers a list of share targets chosen by an integer type. It shows
 * an optional bitmap preview and reports the tapped target to a registered listener. newInstance
 * stores type and url in the arguments and shows the dialog. onCreateDialog picks one of two
 * layouts by whether url is empty, sizes the window, then calls initView, which reads the
 * arguments, fills the RecyclerView and wires the close views. A bitmap may arrive before or after
 * the views exist, so it is kept in a field and applied from both sides.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseAppDialog
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import richtext.common.log.ShareTarget

class InviteGroupDetailFragment : BaseAppDialog() {


    var url: String? = null
    /**
     * Starts at 1 but is always overwritten in initView, falling back to 0 when the arguments lack
     * it.
     */
    var type: Int = 1
    /**
     * Kept so a bitmap handed over before the dialog is built can still be shown once initView
     * runs.
     */
    var bitMap: Bitmap? = null

    // Share platforms offered for each show type
    private fun buildPlatFormsList(showType: Int): List<ShareTarget> {
        // Any type outside 1 to 6, including the 0 fallback, yields an empty list; insertion order
        // is display order.
        val list = mutableListOf<ShareTarget>()
        when (showType) {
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
            // Same targets as type 4 plus COPY_LINK, with SAVE_POSR moved after QQ.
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

        }


        return list

    }

    /**
     * Null until initView binds it, so an earlier setBitmap call only stores the bitmap.
     */
    var imgDesc1: ImageView? = null

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {

        type = arguments?.getInt("id") ?: 0
        arguments?.getString("id2")

        // Read again here although onCreateDialog already set it before choosing the layout.
        url = arguments?.getString("url")

        val rcy = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats)

        val line = dialog.findViewById<View>(R.id.line)

        val closeView = dialog.findViewById<ImageView>(R.id.iv_close)
        imgDesc1 = dialog.findViewById(R.id.imgDesc1)

        // Applies a bitmap that setBitmap stored before the view existed.
        bitMap?.also {
            imgDesc1?.setImageBitmap(it)
        }

        val list = buildPlatFormsList(type)
        // Few platforms fill a grid row; more scroll horizontally with smaller items
        var layoutPlat = R.layout.layout_share_small_item
        // Example: type 1 gives 2 targets, so a 2-span grid with the larger item layout; type 3
        // gives 5, so a horizontal list with small items. maxOf keeps the span count at least 1
        // for an empty list, since GridLayoutManager rejects a smaller count.
        if (list.size < 4) {
            val manager2 = GridLayoutManager(dialog.context, maxOf(list.size, 1))
            rcy.layoutManager = manager2
            layoutPlat = R.layout.layout_share_item

        } else {
            val manager2 = LinearLayoutManager(dialog.context, LinearLayoutManager.HORIZONTAL, false)
            rcy.layoutManager = manager2
        }
        val adapter = SharePlatsAdapter(list, layoutPlat)
        adapter.setOnItemClickListener { adapter, view, position ->
            val sharePlat = (adapter as SharePlatsAdapter).data[position]
            // WeChat targets need the WeChat app installed; otherwise a toast shows, the dialog
            // closes and the listener is never called.
            when (sharePlat) {
                ShareTarget.WE_CIR, ShareTarget.WE_CHAT -> {
                    if (!ThirdAppUtils
                            .isWeixinAvilible(dialog.ownerActivity!!)
                    ) {
                        ToastUtil.showShortToast(dialog.context, "请安装微信")
                        dismiss()
                        return@setOnItemClickListener
                    }
                }
                else -> {}
            }


            // The listener is notified before the dialog is dismissed; with no listener a tap just
            // closes the dialog.
            onSuccessClickListener?.OnClick(sharePlat)
            dismiss()

        }
        rcy.adapter = adapter

        // Tapping this view closes the dialog the same way as the close icon.
        line.setOnClickListener(View.OnClickListener { dismiss() })

        closeView.setOnClickListener(View.OnClickListener { dismiss() })

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Needed here because the layout choice happens before initView reads the arguments.
        this.url = arguments?.getString("url")
        if (url.isNullOrEmpty()) {
            dialog.setContentView(R.layout.mine_layout_group_detail_share2)

        } else {
            dialog.setContentView(R.layout.mine_layout_group_detail_share)
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        // Bottom gravity and full width and height are written to the window's attribute object.
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        // Must follow setContentView, since initView looks up views inside the dialog content.
        initView(dialog)

        return dialog
    }

    /**
     * Safe to call at any time; the image updates now if the view is bound, and otherwise initView
     * applies it later.
     */
    fun setBitmap(bitmap: Bitmap?) {
        bitMap = bitmap
        imgDesc1?.setImageBitmap(bitmap)

    }

    companion object {

        /**
         * The dialog is shown right away, and the returned fragment can be chained with
         * setOnSuccessClickListener and setBitmap.
         */
        fun newInstance(manager: FragmentManager, type: Int, posterUrl: String?, url: String?): InviteGroupDetailFragment {
            val fragment = InviteGroupDetailFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            bundle.putString("url", url)
            fragment.arguments = bundle
            fragment.show(manager, "share_dialog")
            return fragment
        }

    }

    private var onSuccessClickListener: OnSuccessClickListener? = null

    interface OnSuccessClickListener {
        fun OnClick(shareTarget: ShareTarget)
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?): InviteGroupDetailFragment {
        this.onSuccessClickListener = onSuccessClickListener
        return this
    }

    class SharePlatsAdapter(plats: List<ShareTarget>, layoutId: Int) :
            BaseQuickAdapter<ShareTarget, BaseViewHolder>(layoutId, plats) {

        override fun convert(holder: BaseViewHolder?, item: ShareTarget?) {
            holder?.setText(R.id.tv_plat, item?.showName)
            // Uses resource id 0 when the item or its icon is null.
            holder?.getView<ImageView>(R.id.iv_plat)?.setImageResource(item?.icon ?: 0)
        }
    }

}
