package app.common.ui.dialog.base

import android.content.Context
import android.view.View
import com.frame.core.base.BaseDialog

/**
 * A dialog built from a layout, as BaseDialog, for Kotlin dialogs that give their layout as the
 * property layoutRes: the constructor inflates it into mRootView and hands that to bindView.
 */
abstract class DiaLogCommonLogic(context: Context?, width: Int) {
    abstract val layoutRes: Int

    private val dialog: BaseDialog = object : BaseDialog(context, width) {
        override fun getLayoutRes(): Int = this@DiaLogCommonLogic.layoutRes

        override fun bindView(v: View) {}
    }

    @JvmField
    val mContext: Context = dialog.mContext

    @JvmField
    val mRootView: View = dialog.mRootView

    init {
        bindView(mRootView)
    }

    abstract fun bindView(v: View)

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    fun isShowing(): Boolean = dialog.isShowing
}
