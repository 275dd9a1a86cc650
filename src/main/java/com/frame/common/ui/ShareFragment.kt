/*
 * Shows a bottom-styled dialog listing share targets in a grid and reports the tapped target to a
 * caller-supplied listener. The companion's newInstance stores a type code under the "id" argument
 * and shows the fragment at once. onCreateDialog builds the window and calls initView, which reads
 * that code back. buildPlatFormsList then turns the code into the ordered list that
 * SharePlatsAdapter renders. Each item tap checks that the matching client is installed before
 * calling the listener, and always closes the dialog afterwards.
 */
package com.frame.common.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import richtext.common.log.ShareTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import java.util.ArrayList
import java.util.Objects

class ShareFragment:DialogFragment(){
    /**
     * Read only when an item is tapped, so a listener set through the fragment returned by
     * newInstance still takes effect even though show was already called.
     */
    private var onSuccessClickListener: ShareFragment.OnSuccessClickListener? = null
    internal var type =1

    /**
     * Maps a type code to its ordered targets, and list order is grid order. For example, 7 gives
     * INNER_FRIEND, WE_CHAT, QQ and COPY_LINK, which fill three columns as one row of three plus a
     * row of one. Any code outside 1 to 12, including 0, falls to the else branch with all seven
     * targets.
     */
    private fun buildPlatFormsList(showType:Int): List<ShareTarget> {
        val platforms: MutableList<ShareTarget> = ArrayList()
        when(showType)
        {
            1->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.INNER_GROUP)
            }
            2->{
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.WE_CIR)
                platforms.add(ShareTarget.QQ)
            }
            3->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.INNER_GROUP)
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.WE_CIR)
                platforms.add(ShareTarget.QQ)
            }
            4->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.INNER_GROUP)
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.WE_CIR)
                platforms.add(ShareTarget.QQ)
                platforms.add(ShareTarget.SAVE_POSR)
            }
            5->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.INNER_GROUP)
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.WE_CIR)
                platforms.add(ShareTarget.QQ)
                platforms.add(ShareTarget.COPY_LINK)
            }
            6->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.WE_CIR)
                platforms.add(ShareTarget.QQ)
                platforms.add(ShareTarget.COPY_LINK)
            }
            7->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.QQ)
                platforms.add(ShareTarget.COPY_LINK)
            }
            8->{
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.WE_CIR)
                platforms.add(ShareTarget.COPY_LINK)
            }

            9->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.INNER_GROUP)
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.COPY_LINK)
            }

            10->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.INNER_GROUP)
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.WE_CIR)
                platforms.add(ShareTarget.COPY_LINK)
            }
            11->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.INNER_GROUP)
                platforms.add(ShareTarget.WE_CHAT)
            }
            12->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.INNER_GROUP)
            }
            else->{
                platforms.add(ShareTarget.INNER_FRIEND)
                platforms.add(ShareTarget.INNER_GROUP)
                platforms.add(ShareTarget.WE_CHAT)
                platforms.add(ShareTarget.WE_CIR)
                platforms.add(ShareTarget.QQ)
                platforms.add(ShareTarget.SAVE_POSR)
                platforms.add(ShareTarget.COPY_LINK)
            }


        }

        return platforms
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // A missing argument gives 0 rather than the field's initial 1, so it takes the else
        // branch of buildPlatFormsList.
        type=arguments?.getInt("id")?:0


        // Type 12 yields exactly two targets, so two columns fill a single row; every other code
        // uses three columns.
        if (type==12)
        {
            val rcyView = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats)

            rcyView.layoutManager = GridLayoutManager(dialog.context, 2)
        }
        else
        {
            val rcyView = dialog.findViewById<RecyclerView>(R.id.rcy_share_plats)

            rcyView.layoutManager = GridLayoutManager(dialog.context, 3)
        }
        val rcyView: android.support.v7.widget.RecyclerView = dialog.findViewById(R.id.rcy_share_plats)
        val platformsList = buildPlatFormsList(type)
        val platAdapter = SharePlatsAdapter(platformsList)
        // A tap resolves its target from the adapter's data by position, so the list passed in
        // must not be changed behind the adapter.
        platAdapter.setOnItemClickListener { adapter, view, position ->
            val platform = (adapter as SharePlatsAdapter).data[position] as ShareTarget
            // Both WE_CIR and WE_CHAT depend on the same client. If it is missing, a toast is
            // shown, the dialog closes and the listener is never called. The `!!` throws if the
            // dialog has no owner activity at tap time.
            if (platform === ShareTarget.WE_CIR || platform === ShareTarget.WE_CHAT) {
                //判断是否安装了微信
                if (!ThirdAppUtils.isWeixinAvilible(dialog.ownerActivity!!)) {
                    ToastUtil.showShortToast(dialog.context, "请安装微信")
                    dismiss()
                    return@setOnItemClickListener
                }
            }
            // Follows the same rule for the QQ target: a missing client means a toast and
            // dismissal, with no callback.
            if (platform === ShareTarget.QQ) {

                if (!ThirdAppUtils.isQQClientAvailable(dialog.ownerActivity!!)) {
                    ToastUtil.showShortToast(dialog.context, "请先安装QQ")
                    dismiss()
                    return@setOnItemClickListener
                }
            }

            // With no listener set, a valid tap only closes the dialog.
            if (onSuccessClickListener != null) {
                onSuccessClickListener!!.OnClick(platform)
            }
            dismiss()
        }

        rcyView.adapter = platAdapter
        val imgClose = dialog.findViewById<ImageView>(R.id.imgClose)
        // This close icon is one of only two ways out, because onCreateDialog turns off cancelling
        // by the back key and by outside touches.
        imgClose.setOnClickListener { dialog.dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // `context!!` requires the fragment to be attached, which holds while DialogFragment is
        // creating its dialog.
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_fragment_share)
        // Setting the fragment non-cancelable also stops back-key dismissal, so the dialog closes
        // only through the close icon or an item tap.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        // Changes the window attributes in place: the dialog is centred, fills the width and wraps
        // its height.
        val lp = Objects.requireNonNull<Window>(window).attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Must come after setContentView, since initView looks up the RecyclerView and close icon
        // inside this layout.
        initView(dialog)
        return dialog
    }

    /**
     * Binds each target's showName and icon to one item row. A null icon becomes resource 0.
     */
    class SharePlatsAdapter(plats: List<ShareTarget>) : BaseQuickAdapter<ShareTarget, BaseViewHolder>(R.layout.layout_share_item, plats) {
        override fun convert(helper: BaseViewHolder?, item: ShareTarget?) {
            helper?.setText(R.id.tv_plat, item?.showName)
            helper?.getView<ImageView>(R.id.iv_plat)?.setImageResource(item?.icon?:0)
        }

    }

    /**
     * Returns this so it can be chained onto newInstance. The listener is held only in this field
     * and is not stored in the arguments Bundle.
     */
    fun setOnSuccessClickListener(onSuccessClickListener: ShareFragment.OnSuccessClickListener?): ShareFragment {
        this.onSuccessClickListener = onSuccessClickListener
        return this
    }

    interface OnSuccessClickListener {
        fun OnClick(plat: ShareTarget)
    }

    companion object {
        /**
         * Named codes cover 1 to 6 only. buildPlatFormsList also handles 7 to 12 as bare numbers.
         */
        const val SHARE_GOODS_DETAIL = 1
        const val SHARE_GOODS_YHX = 2
        const val SHARE_SHORT_PRICTURE = 3
        const val SHARE_SPREAD_RECORD = 4
        const val SHARE_SCORE = 5
        const val SHARE_DIAMOND_AC = 6

        /**
         * Shows the dialog right away with an empty tag. The caller gets the fragment back to
         * attach a listener, which is read when a target is tapped.
         */
        fun newInstance(manager: FragmentManager,type:Int): ShareFragment {

           var fragment  = ShareFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            fragment.arguments=bundle
            fragment.show(manager, "")
            return fragment
        }
    }


}
