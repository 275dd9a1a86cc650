/*
 * Shows a centered dialog that cannot be dismissed by the user while it downloads a video from the
 * URL passed as the "content" argument into an external-storage cache directory. newInstance
 * stores the URL and shows the fragment. onCreateDialog sets up the window and then calls
 * initView, which starts the download task. The task's callbacks update the progress views, and on
 * cancel, failure or success they clear the task reference and close the dialog. onDestroyView
 * cancels any task that is still running.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.app.mall.R
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.AbHorizontalProgressBar

import java.io.File

import app.goods.link.fee.download.DownLoadCallback as ComplaintContract
import app.goods.link.fee.download.DownLoadTask as DownloadTask

/*
  * 网络下载
  * */
class DownloadVideoFragment : DialogFragment() {

    /**
     * Non-null only while a download is running; each terminal callback and onDestroyView set it
     * back to null.
     */
    private var downLoadAsyncTask: DownloadTask? = null

    interface OnSuccessClickListener {
        fun OnSaveVideo(code: String)
    }

    private var onSuccessClickListener: OnSuccessClickListener? = null

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        //content 下载地址
        val url = arguments?.getString("content")
        val horizontalProgressBar = dialog.findViewById<AbHorizontalProgressBar>(R.id.horizontalProgressBar)
        horizontalProgressBar.setFillColors(intArrayOf(Color.rgb(252, 3, 56), Color.rgb(255, 67, 147)))
        // The same string is reused in onSuccess, where fileName is appended to it directly to
        // build the path of the file to scan.
        val recordDirectory = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir
        val recordDir = File(recordDirectory)
        if (!recordDir.exists()) {
            recordDir.mkdirs()
        }
        // The name comes from the current time in milliseconds, so downloads started in different
        // milliseconds get different files.
        val fileName = (System.currentTimeMillis()).toString() + ".mp4"
        // Every terminal callback clears the task reference and dismisses the dialog.
        downLoadAsyncTask = DownloadTask(object : ComplaintContract() {
            override fun onCancle() {
                downLoadAsyncTask = null
                dialog.dismiss()
            }

            override fun onFailed() {
                downLoadAsyncTask = null
                dialog.dismiss()
            }

            // The views are looked up again on each call; a progress of 42 shows as "42%" and
            // "42/100".
            override fun onProgress(progress: Int) {
                val horizontalProgressBar = dialog.findViewById<AbHorizontalProgressBar>(R.id.horizontalProgressBar)
                horizontalProgressBar.setProgress(progress)
                val tvHint1: TextView = dialog.findViewById(R.id.tvHint1)
                tvHint1.text = progress.toString() + "%"
                val tvHint2: TextView = dialog.findViewById(R.id.tvHint2)
                tvHint2.text = progress.toString() + "/100"
            }

            override fun onSuccess() {
                downLoadAsyncTask = null
                // The toast shows only the directory, not the file name.
                ToastUtil.showShortToast(context, "已保存至SD卡:" + recordDir.absolutePath)
                // 发送广播，通知刷新图库的显示
                val updateIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                updateIntent.data = Uri.fromFile(File(recordDirectory + fileName))
                context?.sendBroadcast(updateIntent)
                dialog.dismiss()
            }
        }, context)
        // The URL and file name are passed to the task in that order; the URL is null if no
        // "content" argument was set.
        downLoadAsyncTask!!.execute(url, fileName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to a context.
        val dialog = Dialog(context
                ?: throw NullPointerException(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_fragment_hdk_dowload)
        // Back and outside touches are ignored, so the task callbacks are the only place that
        // closes the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // initView runs only when the dialog has a window, so the download starts after the
            // layout and window parameters are in place.
            initView(dialog)
        } ?: throw NullPointerException()
        return dialog
    }

    override fun onDestroyView() {
        // Stops a download still running when the view is torn down; the null check skips this if
        // a callback already cleared the task.
        downLoadAsyncTask?.cancel(true)
        downLoadAsyncTask = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(manager: FragmentManager,
                        url: String?): DownloadVideoFragment {
            val fragment = DownloadVideoFragment()
            val bundle = Bundle()
            bundle.putString("content", url)
            fragment.arguments = bundle
            // Shows the dialog immediately; the returned instance lets the caller attach a
            // listener afterwards.
            fragment.show(manager, "")
            return fragment
        }
    }
}
