/*
 * Shows a centered dialog that cannot be cancelled and offers five search targets for a piece of
 * text. newInstance packs the entity and the flag into the fragment arguments and shows the
 * fragment. onCreateDialog then builds the window and calls initView, which reads the arguments
 * back and wires up the buttons. Each of the five buttons clears the clipboard, opens the same
 * goods-list route with its own id and the entity content as "id1", and then dismisses the dialog,
 * while the close icon only dismisses it.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.frame.common.entity.SuperChainEntity
import com.frame.core.utils.CopyClipbordHelper
import java.util.Objects

class SearchShopDialogFragment : DialogFragment() {
    private var entity: SuperChainEntity.showData? = null
    private var isClear: Boolean = true

    companion object {
        /**
         * 新建对话框实例
         * @param manager fragment管理实例
         */
        fun newInstance(manager: FragmentManager, entity: SuperChainEntity.showData?, isClear: Boolean): SearchShopDialogFragment {
            val dialog = SearchShopDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean", entity)
            bundle.putBoolean("type", isClear)
            dialog.arguments = bundle
            dialog.show(manager, "")
            return dialog
        }
    }

    /**
     * 对话框布局
     */
    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // A missing bundle or "bean" key leaves the entity null, so both the content text and the
        // "id1" extra become null.
        entity = arguments?.getSerializable("bean") as SuperChainEntity.showData?
        isClear = arguments?.getBoolean("type")!!
        dialog.findViewById<TextView>(R.id.tvContent).text = entity?.content
        // Button-to-id mapping: tvNum1 gives 2, tvNum2 gives 3, tvNum3 gives 4, tvNum4 gives 5,
        // and tvNum5 gives 1.
        dialog.findViewById<TextView>(R.id.tvNum1).setOnClickListener {
            // Clears the clipboard before routing; the other four buttons repeat this same
            // sequence with only the id changed.
            CopyClipbordHelper.getInstance()?.clearClipbordContent()
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 2).withString("id1", entity?.content).navigation()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tvNum2).setOnClickListener {
            CopyClipbordHelper.getInstance()?.clearClipbordContent()
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 3).withString("id1", entity?.content).navigation()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tvNum3).setOnClickListener {
            CopyClipbordHelper.getInstance()?.clearClipbordContent()
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 4).withString("id1", entity?.content).navigation()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tvNum4).setOnClickListener {
            CopyClipbordHelper.getInstance()?.clearClipbordContent()
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 5).withString("id1", entity?.content).navigation()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tvNum5).setOnClickListener {
            CopyClipbordHelper.getInstance()?.clearClipbordContent()
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1).withString("id1", entity?.content).navigation()
            dialog.dismiss()
        }

        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dialog.dismiss()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws unless the fragment is attached, because context!! fails on null.
        val dialog = Dialog(context!!, R.style.BottomDialog)
        // 去掉dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_fragment_search_shop)
        // 设置点击屏幕Dialog不消失
        dialog.setCancelable(false)
        // 设置点击Dialog外部任意区域不消失
        dialog.setCanceledOnTouchOutside(false)

        // 获得dialog的window窗口
        val window: Window = dialog.window!!
        // 获得window窗口的属性
        val params: WindowManager.LayoutParams = Objects.requireNonNull(window).attributes
        // 设置窗口显示在中间位置
        params.gravity = Gravity.CENTER
        // Matching the parent width stretches the dialog across the screen, while its height
        // follows the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Runs after setContentView, so the findViewById lookups in initView can find the inflated
        // views.
        initView(dialog)
        return dialog
    }

}
