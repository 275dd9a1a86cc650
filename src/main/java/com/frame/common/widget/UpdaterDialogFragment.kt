/*
 * Shows an update prompt for an UpdateEntity that cannot be cancelled and reports the user's
 * choices to a caller-supplied callback. newInstance packs the entity and an install type into the
 * arguments and shows the fragment at once. onCreateDialog then builds the window, and initView
 * binds the title, the joined release notes and the button behaviour. The progress bar and label
 * that initView finds are later written by updataProgress. Button clicks and dismissal are
 * forwarded to the callback set by setOnSuccessClickListener.
 */
package com.frame.common.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.frame.common.R
import com.frame.common.base.BaseAppDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UpdateEntity

class UpdaterDialogFragment : BaseAppDialog() {

    /**
     * Read only when a click or dismiss happens, so it can be attached after newInstance returns;
     * while it is null, events are dropped.
     */
    private var onSuccessClickListener: OnUpdateDialogCallback? = null

    /**
     * Filled by initView; until then, updataProgress has no view to write to.
     */
    private var progressBar :ProgressBar?=null
    private var tvProgress:TextView?=null

    /**
     * 1 selects the direct-install button path in initView; any other value selects the path that
     * shows download progress.
     */
    private var installType: Int = 0

    fun getProgressBar() = progressBar

    fun getTvProgress() = tvProgress
    /**
     * Lets a caller redirect where updataProgress writes.
     */
    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    fun setTvProgress(tvProgress: TextView?) {
        this.tvProgress = tvProgress
    }

    private var entity: UpdateEntity? = null

    private fun initView(dialog: Dialog) {
        // Expects arguments to be set, as newInstance does; a missing "data" leaves entity null.
        entity = arguments!!.getSerializable("data") as UpdateEntity?
        installType = arguments?.getInt("type", 0) ?: 0

        var tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        var tvContent = dialog.findViewById<TextView>(R.id.tv_content)
        var lyProgressContainer = dialog.findViewById<LinearLayout>(R.id.lly_progress)
        var mIgnore = dialog.findViewById<TextView>(R.id.tv_next)
        tvProgress = dialog.findViewById<TextView>(R.id.tv_progress)
        var mSubmit = dialog.findViewById<TextView>(R.id.tv_update)
        progressBar= dialog.findViewById<ProgressBar>(R.id.progressBar)

        tvTitle.text = "新版本上线啦${entity?.versionNo}"
        var cot: String = ""
        var list = entity?.contentList
        // Joins the content entries with newlines, so entries "A" and "B" give "A\nB"; a null
        // content becomes the text "null".
        if (!list.isNullOrEmpty()) {
            var size = entity?.contentList?.size
            for (i in 0 until size!!) {
                if (i == 0) {
                    cot = entity?.contentList?.get(0)?.content.toString()
                } else {
                    cot += "\n" + entity?.contentList?.get(i)?.content.toString()
                }
            }
        }
        tvContent.text = cot
        //status 内容升级  1 严格升级
        mIgnore?.visibility = if (entity?.compelStatus == 1) View.INVISIBLE else View.VISIBLE
        mIgnore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
                onSuccessClickListener?.onCancle()
            }
        })
        // This path changes the label and forwards the link without altering the layout or
        // dismissing.
        if(installType==1) {
            mSubmit.text = "免流量安装"
            mSubmit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onSuccessClickListener?.onSuccess(entity?.link)
                }
            })
        }else{
            mSubmit?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mIgnore?.text="后台下载"
                    lyProgressContainer.visibility= View.VISIBLE
                    mSubmit.visibility= View.GONE
                    onSuccessClickListener?.onSuccess(entity?.link)
                    // The dialog stays open to show progress only when downloadShow is 1;
                    // otherwise it closes straight after handing over the link.
                    if (BaseInfo.getInstance().sysInfo.downloadShow != 1){
                        dismiss()
                    }
                }
            })
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_fragment_dialog_update)
        // Both this and the fragment-level setCancelable in newInstance block back-press and
        // outside-touch dismissal.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)

        // The attributes are edited in place to centre the dialog at full width.
        val lp = dialog!!.window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView(dialog)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the ignore button and the automatic close after a
        // download starts.
        onSuccessClickListener?.onDismiss()
    }

    fun updataProgress(progress: Int) {
        progressBar?.visibility= View.VISIBLE
        // Values at or above 100 are clamped, so 130 shows "100%", while 42 shows "42%".
        if(progress>=100) {
            progressBar?.progress = 100
            tvProgress?.text = "100%"
        }else{
            progressBar?.progress = progress
            tvProgress?.text = "${progress}%"
        }
    }

    /**
     * Only onSuccess must be implemented; the other two default to doing nothing.
     */
    interface OnUpdateDialogCallback {
        fun onSuccess(url: String?)
        fun onCancle() {}
        fun onDismiss() {}
    }


    fun setOnSuccessClickListener(onSuccessClickListener: OnUpdateDialogCallback): UpdaterDialogFragment {
        this.onSuccessClickListener = onSuccessClickListener
        // Returns this, so it can be chained onto newInstance.
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance(manager: FragmentManager?, entity: UpdateEntity?, installType: Int = 0): UpdaterDialogFragment {
            val fragment = UpdaterDialogFragment()
            val args = Bundle()
            args.putSerializable("data",entity)
            args.putInt("type", installType)
            fragment.arguments = args
            fragment.setCancelable(false)
            // Shows immediately under an empty tag, so callers receive an already-showing
            // fragment.
            fragment.show(manager,"")
            return fragment
        }
    }
}
