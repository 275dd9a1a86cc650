/*
 * Coordinates app-update prompts and the download of the update APK, keeping all state in this
 * singleton. showNewVerInfo chooses between three paths: offering to install a complete local
 * package, downloading silently on Wi‑Fi, or showing a dialog that either downloads in the app or
 * opens the link in a browser. downLoadFile runs one DownLoadTask at a time and reports progress
 * and the resulting File. onFileDownFinish then dismisses the current dialog and installs, or
 * shows an install dialog first. Each dialog's onDismiss clears updaterDialogFragment, so later
 * calls can tell whether a dialog is still up.
 */
package com.frame.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentActivity
import app.goods.link.fee.download.DownLoadCallback
import app.goods.link.fee.download.DownLoadTask
import com.frame.common.widget.UpdaterDialogFragment
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UpdateEntity
import com.frame.core.utils.FileUtil
import com.frame.core.utils.NetworkUtil
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.SDCardPaths
import io.reactivex.functions.Consumer
import java.io.File

object DownFileHelper {

    private var updaterDialogFragment: UpdaterDialogFragment?=null
    /**
     * True from starting a task until its cancel, failure or success callback; it keeps
     * downLoadFile from starting a second download in parallel.
     */
    private var isLoading = false

    private var downLoadAsyncTask:DownLoadTask?=null
    /**
     * Full target path of the current download, read by the progress and success callbacks.
     */
    private var downLoadApkApth:String=""

    /**
     * When non-null, downLoadFile uses it instead of the application context for the task and the
     * progress display.
     */
    private var parentActivity: Activity?=null

    private var resultCallback: Consumer<File?>?=null
    private var proCallback:Consumer<Int?>?=null

    /**
     * A null file, as delivered on failure or cancel, does nothing. If a dialog is showing, it is
     * dismissed and install starts at once. Otherwise a type-1 dialog is shown whose confirm
     * installs, so context must then be a FragmentActivity for the cast to succeed.
     */
    fun onFileDownFinish(context: Context?, apkFile: File?) {
        if (apkFile != null) {
            if (updaterDialogFragment != null) {
                updaterDialogFragment?.dismiss()
                PackageUtils.installApk(context,apkFile)
            } else {
                updaterDialogFragment = UpdaterDialogFragment.newInstance((context as FragmentActivity).supportFragmentManager, PackageUtils.updateEntity,1).setOnSuccessClickListener(object : UpdaterDialogFragment.OnUpdateDialogCallback {

                    override fun onSuccess(weburl: String?) {
                        updaterDialogFragment?.dismiss()
                        PackageUtils.installApk(context, apkFile)
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                        updaterDialogFragment = null
                    }
                })
            }
        }
    }

    /**
     * The consumers are stored before the isLoading check. A call made during a running download
     * returns without starting a task, and the running task keeps reporting to the consumers it
     * captured when it started.
     */
    fun downLoadFile(dataEntity: UpdateEntity?, progressConsumer: Consumer<Int?>, resultConsumer: Consumer<File?>) {
        proCallback = progressConsumer
        resultCallback = resultConsumer
        if (isLoading) return
        var tempContext  =  BaseApp.getInstance().applicationContext
        if(parentActivity!=null){
            tempContext = parentActivity!!
        }
        // The name is the last path segment of the link, with ".apk" appended when absent:
        // ".../files/app-release" becomes "app-release.apk", and a null link yields just ".apk".
        var fileName:String?=""
        dataEntity?.link?.let {
            val sp = it.split("/")
            fileName = sp.last()
        }

        fileName?.let {
            if(!it.contains(".apk"))fileName= "$fileName.apk"
        }
        val apkPath = SDCardPaths.APK_FILE_PATH
        val file = File(apkPath)
        // Creates the APK directory tree before the task writes into it.
        if(!file.exists())file.mkdirs()
        downLoadApkApth = apkPath+fileName
        // Each terminal callback clears isLoading and the task reference so a later downLoadFile
        // can start again; cancel and failure both deliver null.
        downLoadAsyncTask = DownLoadTask(object : DownLoadCallback() {

            override fun onCancle() {
                isLoading = false
                resultConsumer.accept(null)
                downLoadAsyncTask = null
            }

            override fun onFailed() {
                isLoading = false
                downLoadAsyncTask = null
                resultConsumer.accept(null)
            }

            // Forwards progress and updates the download progress display, which is flagged
            // complete once progress reaches 100.
            override fun onProgress(progress: Int) {
                progressConsumer.accept(progress)
                ToActivityUtils.showDownLoadProgress(tempContext,progress,progress >= 100,downLoadApkApth)
            }

            override fun onSuccess() {
                isLoading = false
                downLoadAsyncTask = null
                resultConsumer.accept(File(downLoadApkApth.toString()))
                ToActivityUtils.showDownLoadProgress(tempContext, 100, true,downLoadApkApth)
            }

        }, tempContext)
        // isLoading is set only after execute; the task receives the raw link and the derived file
        // name.
        downLoadAsyncTask?.execute(dataEntity?.link, fileName)
        isLoading = true
    }

    //判断有无新版本 有的话弹出下载或者更新的弹框
    //needWifiAuto 是否需要wifi下自动下载  downLoadConsumer wifi下直接下载 如果没有下载apk 则加载于网站连接下载http连接
    fun showNewVerInfo(activity: FragmentActivity,needWifiAuto:Boolean,downLoadConsumer: Consumer<Boolean>?) {
        val updateEntity = PackageUtils.updateEntity
        val link = updateEntity.link
        var fileName = ""
        link.let {
            it?.split("/")?.last()?.let {
                fileName = it
            }
        }
        // The name is derived the same way as in downLoadFile and looked up under the APK
        // directory.
        if(!fileName.contains(".apk"))fileName+=".apk"
        val file = File(SDCardPaths.APK_FILE_PATH+"/"+ fileName)
        val packageSize = updateEntity.packageSize
        if(file.exists()&&packageSize>0){
            val size = FileUtil.getFileSize(file)
            // 本地已有完整的安装包时直接提示安装
            if(packageSize in 1..size) {
                updaterDialogFragment = UpdaterDialogFragment.newInstance(
                    activity.supportFragmentManager, updateEntity,
                    1
                ).setOnSuccessClickListener(object :
                    UpdaterDialogFragment.OnUpdateDialogCallback {

                    // Cancelling the install prompt reports true to the caller.
                    override fun onCancle() {
                        downLoadConsumer?.accept(true)
                    }

                    override fun onSuccess(weburl: String?) {
                        updaterDialogFragment?.dismiss()
                        PackageUtils.installApk(activity, file)
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                        updaterDialogFragment = null
                    }
                })
                return
            }
        }
        // On Wi‑Fi with needWifiAuto, the package downloads without a dialog and its result goes
        // to onFileDownFinish. The caller is told true right away, before the download ends.
        if(needWifiAuto&&NetworkUtil.isWifiConnected(activity)) {
            downLoadFile(updateEntity, Consumer<Int?> { }, Consumer<File?>{
                onFileDownFinish(activity, it)
            })
            downLoadConsumer?.accept(true)
        }else{
            // Otherwise a type-0 dialog offers the update.
            updaterDialogFragment = UpdaterDialogFragment.newInstance(
                activity.supportFragmentManager, updateEntity,
                0
            ).setOnSuccessClickListener(object : UpdaterDialogFragment.OnUpdateDialogCallback {
                override fun onCancle() {
                    super.onCancle()
                    downLoadConsumer?.accept(true)
                }

                override fun onSuccess(weburl: String?) {
                    // Unless downloadShow is 1, the caller is released as soon as the user
                    // confirms. With 1, it hears back only when an in-app download fails.
                    if (BaseInfo.getInstance().sysInfo.downloadShow != 1) {
                        downLoadConsumer?.accept(true)
                    }
                    // downloadType 1 downloads inside the app; any other value opens the dialog's
                    // link in a browser.
                    if (updateEntity != null && updateEntity.getDownloadType() == 1) {
                        downLoadFile(updateEntity, Consumer<Int?> { }, object : Consumer<File?> {
                            @Throws(Exception::class)
                            override fun accept(t: File?) {
                                onFileDownFinish(activity, t)
                                if (t == null) {
                                    downLoadConsumer?.accept(true)
                                }
                            }
                        })
                    } else {
                        var webStr: String? = if (null == weburl || !weburl.contains("http")) {
                            "http://$weburl"
                        } else {
                            weburl
                        }
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(webStr)
                        activity.startActivity(intent)
                    }
                }

                // Clears the reference so that onFileDownFinish builds a fresh dialog next time.
                override fun onDismiss() {
                    updaterDialogFragment = null
                }

            })
        }
    }
}
