/*
 * Shows where a cash coupon applies and the spend it needs. newInstance stores type and dis as
 * arguments and shows the dialog at once; the platform list arrives later through setData. Both
 * setData and onCreateView call showPlatforms, so the text is filled by whichever runs second,
 * because tvPlatforms stays null until the view is inflated.
 */
package com.app.mall.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.mall.R

import app.fee.PriceUtils

/**
 * Where a cash coupon can be used: type "0" every platform, "1" the platforms of the list, "2" one
 * platform; dis is the spend (yuan) it needs, "0" for none.
 */
class CashCouponDialogFragment : DialogFragment() {

    companion object {
        /** Shows the dialog at once and returns it, for setData. */
        fun newInstance(manager: FragmentManager, type: String, dis: String): CashCouponDialogFragment {
            val dialog = CashCouponDialogFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("dis", dis)
            dialog.arguments = bundle
            dialog.show(manager, "CashCouponDialogFragment")
            return dialog
        }
    }

    private var platforms: List<PriceUtils.Platform> = emptyList()
    private var tvPlatforms: TextView? = null

    fun setData(list: List<PriceUtils.Platform>): CashCouponDialogFragment {
        platforms = list
        showPlatforms()
        return this
    }

    /**
     * Single-platform form, wrapped as a one-element list.
     */
    fun setData(platform: PriceUtils.Platform): CashCouponDialogFragment {
        return setData(listOf(platform))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mall_dialog_cash_coupon_use, container, false)
        val dis = arguments?.getString("dis") ?: "0"
        view.findViewById<TextView>(R.id.tvCondition).text =
            if ((dis.toDoubleOrNull() ?: 0.0) <= 0) "无门槛" else "满${dis}元可用"
        tvPlatforms = view.findViewById(R.id.tvPlatforms)
        view.findViewById<View>(R.id.tvClose).setOnClickListener { dismissAllowingStateLoss() }
        showPlatforms()
        return view
    }

    private fun showPlatforms() {
        // Type "0" ignores the list. Otherwise names are joined with 、, so two platforms read
        // "A、B可用" and an empty list leaves only 可用.
        tvPlatforms?.text = if (arguments?.getString("type") == "0") {
            "全平台可用"
        } else {
            platforms.joinToString("、") { it.nameStr } + "可用"
        }
    }
}
