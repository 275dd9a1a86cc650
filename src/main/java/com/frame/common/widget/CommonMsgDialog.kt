/*
 * A general message dialog whose sure button acts by the type given to fillDatas. Type 1 fetches
 * an entry by id and routes to its detail page, type 2 passes control to an
 * OnChargeResultListener, and any other type just closes. bindView finds the views and attaches
 * the click handlers; fillDatas then fills the texts, so its text changes only reach views that
 * bindView has already found. Fetch results are posted to the main looper before they touch the
 * loading dialog or start navigation.
 */
package com.frame.common.widget

import android.content.Context
import android.os.Handler
import android.support.v4.content.ContextCompat
import com.frame.core.utils.DisplayUtils
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.core.entity.KittehListEntity
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import app.goods.ad.GoodsAdHelper
import app.ui.widget.LoadingDialog
import com.frame.core.base.BaseDialog

class CommonMsgDialog(mContext: Context?, width: Int) :
        BaseDialog(mContext, width) {

    private var tvCancel: TextView? = null
    private var tvSure: TextView? = null
    private var tvContent: TextView? = null
    private var tvTitle: TextView? = null
    private var ivClose: ImageView? = null

    /**
     * Set by fillDatas and read when sure is tapped; 0 means sure only dismisses.
     */
    private var type = 0;

    /**
     * Entry id sent to the fetch when type is 1.
     */
    private var id: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.layout_chat_common_msg_dialog
    }

    private fun initClickView() {
        ivClose?.setOnClickListener {
            dismiss()
        }
        // type 1: load the entry and open its detail page; type 2: report the selection to the listener
        tvSure?.setOnClickListener {
            // With no context the tap does nothing and the dialog stays open.
            if (null == mContext) return@setOnClickListener

            if (1 == this.type) {
                showLoading()
                // On success, a null entity shows a failure toast and keeps the dialog open so the
                // user can retry. A non-null entity routes with id, nowNum and issueStr as
                // strings, where a null field becomes the text "null", and then dismisses. The
                // error consumer only hides the loading dialog.
                GoodsAdHelper.getInstance().fetchKittenCoinDetail(id, Consumer<KittehListEntity> {
                    Handler(Looper.getMainLooper()).post {
                        hideLoading()
                        if (null != it) {
                            ARouter.getInstance().build("/Kitteh/KittehCoinShareDetailMyActivity").withString("id", it.id.toString())
                                    .withString("id2", it.nowNum.toString())
                                    .withString("FROM", it.issueStr.toString()).navigation()
                            dismiss()
                        } else {
                            ToastUtil.showShortToast(mContext, "获取失败，请稍后重试")
                        }
                    }
                }, Consumer<KittehListEntity> {
                    Handler(Looper.getMainLooper()).post {
                        hideLoading()
                    }
                })
            } else if (2 == this.type) {
                // Reports an empty id whatever this.id holds.
                onChargeResultListener?.onSelectCash("")
                dismiss()
            } else {
                dismiss()
            }

        }
        tvCancel?.setOnClickListener {
            dismiss()
        }
    }

    override fun bindView(v: View) {
        tvCancel = v.findViewById(R.id.tv_cancel)
        tvSure = v.findViewById(R.id.tv_sure)
        tvContent = v.findViewById(R.id.tv_content)
        tvTitle = v.findViewById(R.id.tv_title)
        ivClose = v.findViewById(R.id.ivClose)
        initClickView()
        // Lets long messages scroll inside tv_content instead of being cut off.
        tvContent?.movementMethod = ScrollingMovementMethod.getInstance()
    }

    /**
     * A null type becomes 0. Null or empty strings keep the layout's own text. The cancel button
     * is made visible only for types 1 and 2; other types keep the layout's visibility. Returns
     * this for chaining.
     */
    fun fillDatas(type: Int? = 0, msg: String? = null, titles: String? = null, sure: String? = null, cancel: String? = null, id: String? = null): CommonMsgDialog {
        this.type = type ?: 0

        this.id = id
        if (msg?.isNotEmpty() == true) {
            tvContent?.text = msg
        }
        if (titles?.isNotEmpty() == true) {
            tvTitle?.text = titles
        }
        if (sure?.isNotEmpty() == true) {
            tvSure?.text = sure
        }
        if (cancel?.isNotEmpty() == true) {
            tvCancel?.text = cancel
        }
        if (1 == type || 2 == type) {
            tvCancel?.visibility = View.VISIBLE
        }
        return this
    }

    private var mProgressDialog: LoadingDialog? = null
    /**
     * Hides any loading dialog already shown, creates one on first use, then shows it; exceptions
     * are swallowed so they never reach the click handler.
     */
    fun showLoading() {
        try {
            mProgressDialog?.dismiss()
            // Creates the dialog only while the field is null, so one LoadingDialog is reused
            // across calls.
            mProgressDialog ?: let {
                mProgressDialog = LoadingDialog(mContext).create()
            }
            mProgressDialog?.show()
        } catch (e: Exception) {
        }
    }

    fun hideLoading() {
        try {
            // Nothing to hide if showLoading never created a dialog.
            mProgressDialog ?: return
            mProgressDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns this so it can follow fillDatas in a chain, as Builder does.
     */
    fun setOnChargeResultListener(onChargeResultListener: OnChargeResultListener?): CommonMsgDialog {
        this.onChargeResultListener = onChargeResultListener
        return this
    }

    private var onChargeResultListener: OnChargeResultListener? = null

    interface OnChargeResultListener {
        fun onSelectCash(id: String?)
    }

    /** A confirm dialog: title, message in msgColor, cancel and sure texts in their colours; sure reports to the listener. */
    class Builder(private val context: Context, private val title: String?, private val msg: String?, private val msgColor: Int,
                  private val cancel: String?, private val cancelColor: Int, private val sure: String?, private val sureColor: Int,
                  private val listener: OnChargeResultListener?) {
        /**
         * The dialog spans the screen width and uses type 2. The colour arguments are colour
         * resource ids resolved with ContextCompat; they reach the views only if bindView has run
         * by this point, otherwise the safe calls skip them.
         */
        fun build(): CommonMsgDialog {
            val dialog = CommonMsgDialog(context, DisplayUtils.getScreenWidth(context))
            dialog.fillDatas(2, msg, title, sure, cancel).setOnChargeResultListener(listener)
            dialog.tvContent?.setTextColor(ContextCompat.getColor(context, msgColor))
            dialog.tvCancel?.setTextColor(ContextCompat.getColor(context, cancelColor))
            dialog.tvSure?.setTextColor(ContextCompat.getColor(context, sureColor))
            return dialog
        }
    }
}
