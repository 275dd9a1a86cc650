/*
 * Shows a dialog with the delivery address for a reward, built from a KittehWlEntity, and reports
 * the user's choice through OnChargeResultListener. fillDatas picks one of two states by whether
 * the entity has a non-empty name: the address block with a confirm button, or a hidden block with
 * a prompt to add an address. The confirm click re-checks the same condition on the stored data,
 * so the button's label and its action match as long as data is not reassigned in between.
 */
package com.app.module_kittehcoin.dialog

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.base.BaseDialog

class KittehRewardInfoDialog(context: Context?, width: Int) : BaseDialog(context, width) {
    var ivClose: ImageView? = null
    var clLayout: ConstraintLayout? = null
    var tvName: TextView? = null
    var tvPhone: TextView? = null
    var tvAddress: TextView? = null
    var tvSure: TextView? = null
    var tvService: TextView? = null
    var data: KittehWlEntity? = null
    /**
     * Null until setOnChargeResultListener is called; every callback goes through a safe call, so
     * until then result clicks are dropped, while close and a confirm with an address still
     * dismiss.
     */
    private var onChargeResultListener: OnChargeResultListener? = null

    override fun bindView(v: View) {
        ivClose = v.findViewById(R.id.ivClose)
        clLayout = v.findViewById(R.id.clLayout)
        tvName = v.findViewById(R.id.tvName)
        tvPhone = v.findViewById(R.id.tvPhone)
        tvAddress = v.findViewById(R.id.tvAddress)
        tvSure = v.findViewById(R.id.tv_sure)
        tvService = v.findViewById(R.id.tv_service)
        initClickView()
    }

    fun setOnChargeResultListener(onChargeResultListener: OnChargeResultListener?): KittehRewardInfoDialog {
        this.onChargeResultListener = onChargeResultListener
        return this
    }

    private fun initClickView() {
        ivClose?.setOnClickListener { dismiss() }
        clLayout?.let {
            // Tapping the shown address block also calls addAddress, the same path as confirming
            // when there is no address.
            it.setFastClickInterceptListener(View.OnClickListener {
                onChargeResultListener?.addAddress()
            })
        }
        tvService?.let {
            it.setFastClickInterceptListener(View.OnClickListener {
                // Opens the chat contact screen by its ARouter path, without passing any extras.
                ARouter.getInstance().build("/chat/ContactActivity").navigation()
            })
        }
        tvSure?.setOnClickListener {
            // With a named address the dialog closes before ouSure runs; without one it stays open
            // and only addAddress is called.
            if (data != null && !data!!.name.isNullOrEmpty()) {
                dismiss()
                onChargeResultListener?.ouSure(data)
            } else {
                onChargeResultListener?.addAddress()
            }
        }
    }

    fun fillDatas(
        data: KittehWlEntity?
    ): KittehRewardInfoDialog {
        this.data = data
        if (data != null && !data.name.isNullOrEmpty()) {
            clLayout?.visibility = View.VISIBLE
            tvSure?.text = "确认"
            tvName?.text = data?.name
            tvPhone?.text = data.mobile
            // The parts are joined with no separator, so province, city, county and street appear
            // as one continuous run of text.
            tvAddress?.text = data.province + data.city + data.county + data.address
        } else {
            clLayout?.visibility = View.GONE
            tvSure?.text = "请添加收货地址"
        }

        return this
    }

    override fun getLayoutRes(): Int = R.layout.layout_kitteh_wl_info_dialog

    /**
     * ouSure receives the stored entity after a confirm with an address; addAddress is called when
     * an address is missing or when the address block is tapped.
     */
    interface OnChargeResultListener {
        fun ouSure(data: KittehWlEntity?)
        fun addAddress()
    }
}
