/*
 * A dialog whose confirm button looks up the full detail of the stored entity before opening its
 * share detail screen. fillDatas stores the entity and sets optional texts; the click reads that
 * entity at tap time. While the request runs, a loading dialog is shown and then hidden from both
 * the result and the error callbacks. The result is handled on the main looper: a non-null entity
 * opens the screen and closes this dialog, a null one shows a failure toast.
 */
package com.frame.common.widget

import android.content.Context
import android.os.Handler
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

class KittehCoinRewardNewMsgDialog(context: Context?, width: Int) : BaseDialog(context, width) {

    private var data: KittehListEntity? = null


    private fun initClickView() {
        ivClose?.setOnClickListener {
            dismiss()
        }
        tvSure?.setOnClickListener{
            // Without a context, neither the loading dialog nor the toast could be shown, so the
            // tap does nothing.
            if (mContext==null)return@setOnClickListener
            showLoading()
            GoodsAdHelper.getInstance().fetchKittenCoinDetail(data?.id?.toString(), Consumer {
                // Posting to the main looper keeps the view and dialog work on the UI thread,
                // whatever thread the consumer runs on.
                Handler(Looper.getMainLooper()).post{
                    hideLoading()
                    if (it!=null){
                        // The fetched entity, not the stored one, supplies id, nowNum and issueStr
                        // as the extras "id", "id2" and "FROM".
                        ARouter.getInstance().build("/Kitteh/KittehCoinShareDetailMyActivity").withString("id", it.id.toString()).withString("id2", it.nowNum.toString()).withString("FROM", it.issueStr.toString()).navigation()
                        dismiss()
                    }else{
                        ToastUtil.showShortToast(mContext,"获取失败，请稍后重试")
                    }
                }
            }, Consumer<KittehListEntity?> {
                // On error the loading dialog is only hidden; no message is shown and this dialog
                // stays open.
                hideLoading()
            })
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_chat_kitteh_reward_new_msg_dialog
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

        initClickView()
        tvContent?.movementMethod =
                ScrollingMovementMethod.getInstance()


    }



    fun fillDatas(data: KittehListEntity?, msg: String? = null, titles: String? = null, sure: String? = null): KittehCoinRewardNewMsgDialog {
        // The entity is stored before the views are touched, so the click still has it even when
        // the views are not bound yet.
        this.data = data

        if (msg != null && msg.isNotEmpty())
            tvContent?.text = msg
        if (titles != null && titles.isNotEmpty())
            tvTitle?.text = titles

        if (sure != null && sure.isNotEmpty())
            tvSure?.text = sure
        return this

    }


    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvContent2: TextView? = null
    private var tvSure: TextView? = null
    private var ivClose: ImageView? = null


    private var mProgressDialog: LoadingDialog? = null

    /**
     * One LoadingDialog is built lazily and then reused; an instance that is already showing is
     * dismissed before show is called again.
     */
    fun showLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog!!.dismiss()
            }
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialog(mContext).build()
            }
            mProgressDialog!!.show()
        } catch (e: Exception) {
        }

    }


    /**
     * If showLoading never ran, there is nothing to hide and this does nothing.
     */
    fun hideLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }

    }
}
