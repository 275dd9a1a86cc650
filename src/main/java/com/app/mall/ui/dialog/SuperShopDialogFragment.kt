/*
 * Shows one product in a centered dialog that the user cannot cancel, with its image, title,
 * prices, coupon and savings taken from an entity passed as a serialized argument, and offers
 * three actions. newInstance packs the arguments and shows the fragment straight away;
 * onCreateDialog builds the window and calls initView, which reads the arguments and wires the
 * buttons. Each action first clears the clipboard, then opens a route with the entity's content,
 * hands off to the matching shopping app through getSuperTurnTheChain, or opens a per-platform
 * share screen through go2ShareActivity. Both helpers pick the platform by entity.type, and an
 * unmatched type only dismisses.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.SuperChainEntity.showData
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.CopyClipbordHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.widget.CustomRoundAngleImageView
import java.net.URLDecoder
import java.util.Objects

class SuperShopDialogFragment : DialogFragment() {

    /**
     * Stays null until initView reads it; both helpers dereference it with !!, so they throw if no
     * entity was passed.
     */
    private var entity: SuperChainEntity.showData? = null
    private var isClear = true
    private var onSuccessClickListener: OnSuccessClickListener? = null

    companion object {
        /**
         * The dialog is shown before returning, so a caller sets the listener on the returned
         * fragment after it is already showing.
         */
        fun newInstance(manager: FragmentManager, entity: showData?, isClear: Boolean): SuperShopDialogFragment {
            val dialogFragment = SuperShopDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean", entity)
            bundle.putBoolean("type", isClear)
            dialogFragment.arguments = bundle
            dialogFragment.show(manager, "SuperShopDialogFragment")
            return dialogFragment
        }
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    private fun initView(dialog: Dialog) {
        // The "bean" and "type" keys must match newInstance; the !! on the next line throws only
        // when arguments are null, since a missing key reads as false.
        entity = arguments?.getSerializable("bean") as showData?
        isClear = arguments?.getBoolean("type")!!
        GlideImageUtil.loadCenterCropImage(context, entity?.img, dialog.findViewById<CustomRoundAngleImageView>(R.id.crai_img))
        dialog.findViewById<TextView>(R.id.tvTitle).text = entity?.title
        dialog.findViewById<TextView>(R.id.tvPrice).text = entity?.price
        dialog.findViewById<TextView>(R.id.tvShape).text = "¥" + entity?.sharePrice
        if (entity == null || entity?.couponPrice.isNullOrEmpty() || (entity?.couponPrice?.toDouble() ?: 0.0) <= 0) {
            dialog.findViewById<TextView>(R.id.tv_quan).visibility = View.GONE
        } else {
            dialog.findViewById<TextView>(R.id.tv_quan).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.tv_quan).text = MallStringHelper.copriceSwitch(entity?.couponPrice, entity?.type)
        }
        dialog.findViewById<TextView>(R.id.tvCommission).text = "省¥" + entity?.buySavePrice
        // Close and the three actions are the ways out, because onCreateDialog turns off
        // back-press and outside-touch cancelling.
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tvSuper).setOnClickListener { v: View? ->
            CopyClipbordHelper.getInstance()?.clearClipbordContent()
            ARouter.getInstance().build("/mine/SuperChainActivity").withString("id", entity?.content).navigation()
            dialog.dismiss()
        }
        dialog.findViewById<LinearLayout>(R.id.llToApp).setOnClickListener { v: View? ->
            CopyClipbordHelper.getInstance()?.clearClipbordContent()
            // The hosting context must be an Activity; a detached fragment or a non-Activity
            // context makes this throw.
            getSuperTurnTheChain(
                    context!! as Activity
            )
            // This runs right after the helper returns, so on the warning paths the fragment is
            // dismissed before the warning's result callback calls dismiss again.
            dismiss()
        }
        dialog.findViewById<LinearLayout>(R.id.lly_share).setOnClickListener { v: View? ->
            CopyClipbordHelper.getInstance()?.clearClipbordContent()
            go2ShareActivity()
            dismiss()
        }
    }

    /**
     * 跳转至分享界面
     */
    private fun go2ShareActivity() {
        // Taobao and PDD pass goodsId, JD and WPH pass materialId, and SN passes supplierCode as
        // "id" plus commodityCode as "id1".
        when (entity!!.type) {
            "TAOBAO" -> ARouter.getInstance().build("/mall/DtkShopGoodsDetailShareActivity").withString("id", entity?.goodsId).navigation()
            "JD" -> ARouter.getInstance().build("/mall/JDShopGoodsDetailShareActivity").withString("id", entity?.materialId).navigation()
            "PDD" -> ARouter.getInstance().build("/mall/PDDShopGoodsDetailShareActivity").withString("id", entity?.goodsId).navigation()
            "WPH" -> ARouter.getInstance().build("/mall/WPHShopGoodsDetailShareActivity").withString("id", entity?.materialId).navigation()
            "SN" -> ARouter.getInstance().build("/mall/SNShopGoodsDetailShareActivity").withString("id", entity?.supplierCode).withString("id1", entity?.commodityCode).navigation()
        }
    }

    /**
     * 超级转链
     */
    private fun getSuperTurnTheChain(mActivity: Activity) {
        when (entity!!.type) {
            "TAOBAO" ->                 //淘宝
                if (entity?.maxCommissionRate != entity?.minCommissionRate) {
                    LowPriceWarnDialog(context).setData(1).setOnResultListener({
                        dismiss()
                        ToActivityUtils.goToTaoBao(mActivity, entity?.url ?: "", { }, { })
                    }).show()
                } else {
                    dismiss()
                    ToActivityUtils.goToTaoBao(mActivity, entity?.url ?: "", { }, { })
                }
            "JD" -> {
                //京东
                ToActivityUtils.goToJDApp(mActivity, entity?.url ?: "")
                dismiss()
            }
            "PDD" -> {
                //拼多多
                if ("0" == entity?.predict_promotion_rate) {
                    LowPriceWarnDialog(context).setData(2).setOnResultListener {
                        dismiss()
                        ToActivityUtils.goToPdd(mActivity, entity?.url ?: "", entity?.url1 ?: "")
                    }.show()
                } else {
                    dismiss()
                    ToActivityUtils.goToPdd(mActivity, entity?.url ?: "", entity?.url1 ?: "")
                }
            }
            "WPH" -> {
                //唯品会
                ToActivityUtils.goToWPH(mActivity, entity?.url ?: "", entity?.url1 ?: "")
                dismiss()
            }
            "SN" -> {
                //苏宁
                val url = URLDecoder.decode(entity?.url, "UTF-8")
                ToActivityUtils.goToSN(mActivity, "", url)
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fails at once when the fragment has no context, because the dialog needs one to inflate
        // its layout.
        val dialog = Dialog(context ?: throw NullPointerException(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_fragment_super_shop)
        // The fragment-level flag blocks back-press cancelling; the next line also blocks touches
        // outside the window.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window ?: throw NullPointerException()
        val requireNonNull = Objects.requireNonNull(window)
        val lp = requireNonNull.attributes
        // The window attributes are edited in place: the dialog is centered, spans the full width,
        // and is as tall as its content.
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Views are looked up only after setContentView, so initView must run here and not
        // earlier.
        initView(dialog)
        return dialog
    }

    interface OnSuccessClickListener {
        fun OnClick(type: Int)
    }
}
