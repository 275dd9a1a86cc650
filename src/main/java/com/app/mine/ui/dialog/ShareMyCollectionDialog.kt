/*
 * Asks the user to confirm sharing a collection. It shows a head image and a name, and takes an
 * optional message in an edit box. On confirm, it passes the typed text to a subscribed RxJava
 * Consumer and then dismisses. fillDatas depends on bindView having already set the view fields,
 * and both fillDatas and subcribResult return the dialog for chaining.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.app.mine.R
import com.frame.core.utils.GlideImageUtil

import io.reactivex.functions.Consumer

import com.frame.core.base.BaseDialog

/**
 * 分享我的收藏弹窗
 */
class ShareMyCollectionDialog(context: Context) : BaseDialog(context) {

    var ivHead: ImageView? = null
    var tvName: TextView? = null
    var etExtraMsg: EditText? = null
    var resultConsumer: Consumer<String>? = null
    override fun getLayoutRes(): Int = R.layout.dialog_share_my_collection

    override fun bindView(v: View?) {
        ivHead = v?.findViewById(R.id.user_head)
        tvName = v?.findViewById(R.id.tv_name)
        etExtraMsg = v?.findViewById(R.id.et_msg)
        v?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
        v?.findViewById<View>(R.id.tv_confirm)?.setOnClickListener {
            // Calling toString on a nullable receiver gives the text "null" instead of failing
            // when the field is missing, and the consumer is skipped if none was subscribed.
            resultConsumer?.accept(etExtraMsg?.text.toString())
            dismiss()
        }
    }

    fun fillDatas(imagePath: String, userName: String): ShareMyCollectionDialog{
        // The image loads only if bindView found the head view.
        ivHead?.let { GlideImageUtil.loadUserHead(mContext, imagePath, it) }
        tvName?.text = userName
        return this
    }

    /**
     * 订阅确认分享的结果 返回最后输入框输入的内容
     * @param resultConsumer Consumer<String>
     */
    fun subcribResult(resultConsumer: Consumer<String>): ShareMyCollectionDialog{
        this.resultConsumer = resultConsumer
        return this
    }
}
