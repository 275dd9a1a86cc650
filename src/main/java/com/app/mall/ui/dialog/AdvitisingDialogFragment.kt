/*
 * Shows a centered advertisement popup whose image opens a destination described by JSON in the
 * ad. newInstance stores the ad under "bean" and shows the dialog at once. onCreateDialog then
 * builds the window and calls initView, which reads the ad back, loads its image and wires the
 * image and close clicks.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.google.gson.Gson
import java.util.Objects

/**
 * 广告弹窗
 */
class AdvitisingDialogFragment : DialogFragment() {
    private var onSuccessClickListener: OnSuccessClickListener? = null
    private var entity: AdvertiEntity? = null

    /**
     * 提供给外部创建
     */
    companion object {
        /**
         * The dialog is shown with an empty tag before it is returned, so callers get an instance
         * that is already being added to the manager.
         */
        fun newInstance(manager: FragmentManager, entity: AdvertiEntity): AdvitisingDialogFragment {
            val dialog = AdvitisingDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean", entity)
            dialog.arguments = bundle
            dialog.show(manager, "")
            return dialog
        }
    }


    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // If the arguments or the "bean" key are missing, entity is null and both the image load
        // and the click handler get null values.
        entity = arguments?.getSerializable("bean") as AdvertiEntity?
        GlideImageUtil.loadFitCenterImage(context, entity?.img, dialog.findViewById<CustomRoundAngleImageView>(R.id.img))
        dialog.findViewById<CustomRoundAngleImageView>(R.id.img).setOnClickListener {
            // skipPlate is parsed again on each tap, and a null skipPlate makes Gson return null,
            // so nothing opens.
            Gson().fromJson(entity?.skipPlate, ToActivityEntity::class.java)?.let {
                // Throws if the hosting context is not an Activity.
                ToActivityUtils.toActivity(context as Activity, it)
            }
        }
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
    }

    fun setOnSuccessClickListener(listener: OnSuccessClickListener?) {
        onSuccessClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_fragment_advitising)
        //点击外部是否可以取消
        dialog.setCancelable(false)
        // Neither Back nor an outside tap dismisses the dialog, so closing it relies on the
        // imgClose listener set in initView.
        dialog.setCanceledOnTouchOutside(false)
        var params: WindowManager.LayoutParams = Objects.requireNonNull(dialog.getWindow()!!).getAttributes()
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Must come after setContentView, because initView finds img and imgClose in the dialog's
        // content.
        initView(dialog)
        return dialog
    }

    interface OnSuccessClickListener {
        fun OnClick(type: Int)
    }
}
