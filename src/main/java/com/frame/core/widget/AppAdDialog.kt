/*
 * Shows an image ad in a non-cancelable centered dialog fragment and turns a tap on the image into
 * navigation or a listener callback. newInstance puts the ad config into the arguments under
 * "bean" and keeps the FragmentManager that showNow needs. onCreateDialog builds the window, and
 * initView then reads the config back, loads the image and wires both buttons. Image taps and
 * close taps go out through AdDialogDealListener, except type 3 ads, which route straight to a
 * fixed page.
 */
package com.frame.core.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.R
import com.frame.core.base.BaseAppDialog
import com.frame.core.entity.AppDialogConfigEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class AppAdDialog : BaseAppDialog() {
    var fragmentMag: FragmentManager? = null
    private var entity: AppDialogConfigEntity? = null
    private var adDealListner: AdDialogDealListener? = null

    fun setAdDealListner(listener: AdDialogDealListener): AppAdDialog {
        adDealListner = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_app_ad)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Sets the fragment-level flag as well as the dialog's own flags, so the fragment cannot
        // be cancelled either.
        isCancelable = false
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView(dialog)
        return dialog
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        entity = arguments?.getSerializable("bean") as? AppDialogConfigEntity

        // The image stays hidden until the load callback has sized the scroll container, so it
        // never appears at the wrong height.
        dialog.findViewById<ImageView>(R.id.img)!!.visibility=View.INVISIBLE
        GlideImageUtil.loadFitWidthImageWithCallback(
            context,
            entity?.img,
            0,
            dialog.findViewById(R.id.img),
            Consumer { integers ->
                val rll = dialog.findViewById<NestedScrollView>(R.id.nest_view)!!
                val lp = rll.layoutParams

                // Caps the container at the screen height minus 100dp. For example, a 1920px
                // screen where dpToPx(100) is 300 gives 1620.
                val height =
                    DisplayUtils.getScreenHeight(dialog.context) - DisplayUtils.dpToPx(100)

                // If the callback's second value exceeds the cap (say 2000 > 1620), the container
                // is fixed at the cap and the content scrolls; otherwise it wraps its content.
                if (integers[1] > height) {
                    lp.height = height
                } else {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                dialog.findViewById<ImageView>(R.id.img)!!.visibility=View.VISIBLE
                dialog.findViewById<NestedScrollView>(R.id.nest_view)!!.layoutParams = lp })


        dialog.findViewById<ImageView>(R.id.img)!!.setOnClickListener {
            var data: ToActivityEntity? = null
            // Type 3 ads navigate directly with the ad id and skip the listener.
            if (this@AppAdDialog.entity != null && this.entity!!.type == 3) {
                ARouter.getInstance().build("/mall/TenBillionListActivity")
                        .withString("id", this.entity?.id)
                        .navigation()
            } else {
                val skipType = this.entity?.skipType
                // When skipType is null, data stays null and goToContent receives null.
                if (skipType != null) {
                    // skipType "2", or an empty content, parses a ToActivityEntity from JSON in
                    // skipPlate, falling back to link when skipPlate is empty.
                    if ("2" == skipType) {
                        data = Gson().fromJson(
                            if (this.entity!!.skipPlate.isEmpty())
                                this.entity!!.link
                            else
                                this.entity!!.skipPlate,
                            ToActivityEntity::class.java
                        )
                    } else if (TextUtils.isEmpty(this.entity?.content)) {
                        data = Gson().fromJson(
                            if (this.entity!!.skipPlate.isEmpty())
                                this.entity!!.link
                            else
                                this.entity!!.skipPlate,
                            ToActivityEntity::class.java
                        )
                    } else {
                        // Otherwise only the content text is carried, in a fresh entity.
                        data = ToActivityEntity()
                        data.content = this.entity?.content
                    }
                }

                adDealListner?.goToContent(data, this)
            }
        }

        // The listener hears onCancle before the dialog dismisses.
        dialog.findViewById<ImageView>(R.id.imgClose)!!.setOnClickListener {
            adDealListner?.onCancle()
            dialog.dismiss()
        }
    }

    interface AdDialogDealListener {
        fun goToContent(data: ToActivityEntity?, dialog: AppAdDialog)
        fun onCancle()
    }

    /**
     * Needs fragmentMag, which newInstance sets.
     */
    fun showNow() {
        this.show(fragmentMag, "adDialog")
    }

    companion object {

        fun newInstance(manager: FragmentManager, entity: AppDialogConfigEntity): AppAdDialog {
            val dialog = AppAdDialog()
            val bundle = Bundle()
            bundle.putSerializable("bean", entity)
            dialog.arguments = bundle
            dialog.fragmentMag = manager
            return dialog
        }
    }
}
