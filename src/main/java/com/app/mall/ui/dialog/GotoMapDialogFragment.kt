/*
 * Shows a bottom-anchored dialog that lets the user open driving directions to a destination in
 * one of two external map apps. The companion newInstance stores lat, lng and location in the
 * fragment arguments and shows the dialog at once. onCreateDialog builds the window and calls
 * initView, which reads those arguments back and wires the buttons. Each map button checks that
 * its app is installed, launches it through goGaoDe2 or goBaiduMap with the location as
 * destination, and dismisses the dialog either way.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.app.mall.R
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.ToastUtil
import kotlinx.android.synthetic.main.mall_fragment_map_dialog.*
import java.util.Objects

class GotoMapDialogFragment : DialogFragment() {
    private var onSuccessClickListener: OnSuccessClickListener? = null
    /**
     * Filled from the arguments in initView, so these stay null until the dialog has been created.
     */
    var lng :String? =null
    var lat :String? =null
    var location :String? =null

    interface OnSuccessClickListener {
        /**
         * 点击事件
         */
        fun OnClick(type: Int)
    }


    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        lng = arguments?.getString("lng")
        lat = arguments?.getString("lat")
        location = arguments?.getString("location")
        dialog.tvClose.setOnClickListener { dialog.dismiss() }
        dialog.tvGaoDe.setOnClickListener {
            // The fragment context is null once detached; then nothing is launched, but the dialog
            // is still dismissed below.
            val context = this.context
            if (context != null) {
                if (ToActivityUtils.isInstallGaoDe(context)) {
                    goGaoDe2(context, location)
                } else {
                    ToastUtil.showShortToast(context, "请安装高德地图")
                }
            }
            dialog.dismiss()

        }
        dialog.tvBaiDu.setOnClickListener {
            val context = this.context
            if (context != null) {
                if (ToActivityUtils.isInstallBaidu(context)) {
                    goBaiduMap(context, location)
                } else {
                    ToastUtil.showShortToast(context, "请安装百度地图")
                }
            }
            dialog.dismiss()
        }


    }


    fun goBaiduMap(context: Context, address: String?) {
        // Any exception from parsing the URI or starting the activity, such as no app handling the
        // intent, is caught and reported with a toast instead of propagating.
        try {

            // The address is encoded so that it cannot alter the parsed intent
            val intent = Intent.parseUri(
                "intent://map/direction?destination=" + Uri.encode(address)
                        + "&mode=driving&region=" +
                        "&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.showShortToast(context, "跳转失败")
        }

    }

    fun goGaoDe2(context: Context, address: String?) {

        // Builds a route URI whose only destination field is dname, with dev and t fixed at 0;
        // encoding the address keeps characters such as & or spaces from splitting the query.
        val buffer = StringBuffer("androidamap://route?sourceApplication=")
            .append("amap")
            .append("&dname=").append(Uri.encode(address))
            .append("&dev=").append(0)
            .append("&t=").append(0)
        val intent = Intent("android.intent.action.VIEW", Uri.parse(buffer.toString()))
        // Restricting the package makes the intent resolve only to that app rather than to any
        // handler of the scheme.
        intent.setPackage("com.autonavi.minimap")
        context.startActivity(intent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_fragment_map_dialog)
        // With both cancel paths off, back presses and outside taps leave the dialog open, so only
        // the close and map buttons dismiss it.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        val dialogWindow = Objects.requireNonNull(window)
        val lp = dialogWindow!!.attributes
        // Anchors the window at the bottom, full width, with height fitting the content.
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Must follow setContentView, because initView looks up the buttons inside the dialog's
        // content.
        initView(dialog)

        return dialog
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    companion object {
        fun newInstance(
            manager: FragmentManager,
            lat: String?,
            lng: String?,
            location: String?
        ): GotoMapDialogFragment {
            val dialogFragment = GotoMapDialogFragment()
            val args = Bundle()
            args.putString("lat", lat)
            args.putString("lng", lng)
            args.putString("location", location)
            dialogFragment.arguments = args
            // Arguments are attached before show so initView can read them when the dialog is
            // created; the dialog is shown immediately under an empty tag.
            dialogFragment.show(manager, "")
            return dialogFragment
        }
    }
}
