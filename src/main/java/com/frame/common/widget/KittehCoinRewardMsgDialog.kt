/*
 * A dialog that shows a reward result for one KittehListEntity: bindView finds the views and wires
 * the clicks, and fillDatas stores the entity and puts its image, name and order number into those
 * views. fillDatas writes only to views that bindView has already found; before that, the safe
 * calls skip them, though the entity is still stored. When the dialog shows, it records a flag in
 * SPUtils keyed by the entity's id and nowNum. The confirm button opens the index screen with type
 * 3 and closes.
 */
package com.frame.common.widget

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.core.entity.KittehListEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.SPUtils

import com.frame.core.base.BaseDialog

class KittehCoinRewardMsgDialog(context: Context?, width: Int) : BaseDialog(context, width) {

    private var data: KittehListEntity? = null

    private var onChargeResultListener: OnChargeResultListener? = null

    fun setOnChargeResultListener(onChargeResultListener: OnChargeResultListener?): KittehCoinRewardMsgDialog {
        this.onChargeResultListener = onChargeResultListener
        return this
    }

    private fun initClickView() {
        ivClose?.setOnClickListener {
            dismiss()
        }
        tvSure?.setOnClickListener {
            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").withInt("type", 3)  .navigation()
            dismiss()
        }
        setOnDialogShowListener(object : BaseDialog.OnDialogShowListener {
            override fun onShow() {
                // Data is read at show time, so fillDatas must run before show for the key to hold
                // real values; id 5 and nowNum 3 give "5MINE_KITTEH_REWARD_FLAG3", and a null
                // entity puts "null" in both places.
                SPUtils.put(
                        "" + data?.id.toString() + "MINE_KITTEH_REWARD_FLAG" +                                   data?.nowNum.toString(),
                        1
                )
            }

        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_chat_kitteh_reward_msg_dialog
    }

    /**
     * 请使用该方法控制控件及资源等初始化信息
     *
     * @param v
     */
    override fun bindView(v: View) {
        tvContent2 = v.findViewById(R.id.tv_content2)
        tvSure = v.findViewById(R.id.tv_sure)
        tvContent = v.findViewById(R.id.tv_content)
        tvTitle = v.findViewById(R.id.tv_title)
        ivClose = v.findViewById(R.id.ivClose)
        tvName = v.findViewById(R.id.tvName)
        ivLogo = v.findViewById(R.id.ivLogo)

        initClickView()
        tvContent?.movementMethod =
                ScrollingMovementMethod.getInstance()


    }


    var tvName: TextView? = null
    var ivLogo: ImageView? = null
    fun fillDatas(data: KittehListEntity?, msg: String? = null, titles: String? = null, sure: String? = null): KittehCoinRewardMsgDialog {
        // A null or empty argument leaves the layout's own text unchanged.
        if (msg != null && msg.isNotEmpty())
            tvContent?.text = msg
        if (titles != null && titles.isNotEmpty())
            tvTitle?.text = titles

        if (sure != null && sure.isNotEmpty())
            tvSure?.text = sure

        this.data = data

        if (ivLogo != null) {
            // detailImgs holds comma-separated image paths and only the first is loaded, so
            // "a.jpg,b.jpg" shows "a.jpg"; without a comma the whole value, possibly null, goes to
            // the loader.
            if (data != null && data.detailImgs != null && data.detailImgs!!.contains(",")) {//取第一张
                GlideImageUtil.loadCenterCropImage(mContext, data.detailImgs?.split(",")?.get(0), ivLogo)
            } else
                GlideImageUtil.loadCenterCropImage(mContext, data?.detailImgs, ivLogo)
        }

        tvName?.text = data?.goldName
        // Any null in the chain shows the literal "null" after the prefix.
        tvContent2?.text = "期号：${data?.goldIssue?.winUser?.winOrderNo}"

        return this
    }

    interface OnChargeResultListener {
        fun onSelectCash(id: String?)
    }

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvContent2: TextView? = null
    private var tvSure: TextView? = null
    private var ivClose: ImageView? = null
}
