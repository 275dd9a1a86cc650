/*
 * Shows a non-cancelable dialog listing permission entries, each with a title and a tip, plus a
 * confirm button. fillDatas can run before or after bindView. Before, the adapter is still null
 * and the list is kept in dataList until bindView creates the adapter. After, the list goes
 * straight to the adapter. Confirming notifies resultListener and then dismisses.
 */
package com.frame.core.widget

import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.R
import com.frame.core.entity.PermissionRequestEntity
import io.reactivex.functions.Consumer
import com.frame.core.base.BaseDialog

class PermissionTipsDialog(context: Context) : BaseDialog(context) {
    var dataList: List<PermissionRequestEntity>?=null
    var resultListener: Consumer<Any>?=null
    var adapter:ItemAdapter?=null
    override fun getLayoutRes(): Int {
        return R.layout.layout_permission_tips
    }
    override fun bindView(v: View?) {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Also blocks the back key on the underlying mDialog, so only the confirm button closes
        // it.
        mDialog.setBackCancelable(false)
        v?.findViewById<RecyclerView>(R.id.rcy_content)?.run {
            layoutManager =LinearLayoutManager(mContext)
            this@PermissionTipsDialog.adapter=ItemAdapter()
            this@PermissionTipsDialog.adapter?.setNewData(dataList)
            setAdapter(this@PermissionTipsDialog.adapter)
        }
        v?.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            // The listener is only called on API 24 and above, with an empty string; on older
            // versions the button only dismisses.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                resultListener?.accept("")
            }
            dismiss()
        }
    }

    fun fillDatas(datas: List<PermissionRequestEntity>?):PermissionTipsDialog{
        dataList=datas
        adapter?.setNewData(dataList)
        return this
    }

    fun withResultListener(resultListener: Consumer<Any>): PermissionTipsDialog {
        this.resultListener=resultListener
        return this
    }

    /**
     * Starts with no data; each row binds the entry's title and tips into the item layout.
     */
    inner class ItemAdapter : BaseQuickAdapter<PermissionRequestEntity, BaseViewHolder>(R.layout.layout_permission_tips_item, null) {
        override fun convert(helper: BaseViewHolder?, item: PermissionRequestEntity?) {
            helper?.setText(R.id.tv_permis_title,item?.title)
            helper?.setText(R.id.tv_permis_tips,item?.tips)
        }
    }
}
