/*
 * Presenter for a settings screen that loads and edits the signed-in user's profile, signs the
 * user out and checks for app updates. Each profile edit builds a UserInfo.Parm holding only the
 * changed field and sends it through startTask. On success it re-fetches the user with
 * getUserInfo, which stores the result in BaseInfo and pushes it to the view. The avatar edit
 * first uploads the image to NIM's NosService and only then sends the returned URL. View calls go
 * through the nullable mView, which attachView sets and detachView clears, so results that arrive
 * after detach reach no view.
 */
package com.app.mine.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.FragmentActivity
import android.support.v4.content.FileProvider
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.MineApp
import com.app.mine.contract.SettingContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.DownFileHelper
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParmWithRecord
import com.frame.core.entity.UpdateEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.SPUtils
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.nos.NosService

import io.reactivex.functions.Consumer

import java.io.File

class SettingPresenter : BaseAppPresenter(), SettingContract.Presenter {

    var mView: SettingContract.View? = null
    /**
     * Holds the pending NOS upload started by updateAvatar; it is cleared when the upload fails.
     */
    var mUploadAvatarFuture: AbortableFuture<String>? = null
    var downLoadApkPath: String = ""
    override fun attachView(view: SettingContract.View?) {
        this.mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * Fetches the current user by the id cached in BaseInfo. A response that is not ok is ignored
     * silently, and only the error path hides the loading indicator.
     */
    override fun getUserInfo() {
        val parm = UserInfo.Parm()
        parm.id = BaseInfo.getInstance().userInfo?.userId
        startTask(MineApp.instance.service.appSelectUser(parm), Consumer {
            if (it.isOk) {
                BaseInfo.getInstance().userInfo = it.data
                mView?.doIsUserInfo(it.data)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /**
     * On a successful logout it clears the login info, stores empty account and token values,
     * finishes every tracked activity and routes to "/app/MainActivity". The session is only
     * cleared if the server call succeeds.
     */
    override fun logout() {
        mView?.showLoading()
        startTask(MineApp.instance.service.logout(RequestParmWithRecord()), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                LoginInfo.getInstance().clear()
                SPUtils.saveUserAccount("")
                SPUtils.saveUserToken("")
                ActivityModel.getInstance().finishAll()
                ARouter.getInstance().build("/app/MainActivity").navigation()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun updateAvatar(file: File) {
        mView?.showLoading()
        // The loading indicator stays visible across the upload and is hidden later by
        // appSelectUserUpdate's callback, or by the failure branch below.
        mUploadAvatarFuture = NIMClient.getService(NosService::class.java).upload(file, "image/jpeg")
        mUploadAvatarFuture?.setCallback(object : RequestCallbackWrapper<String>() {
            override fun onResult(code: Int, url: String?, exception: Throwable?) {
                // The upload counts as successful only when the code is 200 and the URL is
                // non-empty. Anything else shows a toast and updates nothing.
                if (code == 200 && !TextUtils.isEmpty(url)) {
                    val parm = UserInfo.Parm()
                    parm.icon = url
                    appSelectUserUpdate(parm)
                } else {
                    mUploadAvatarFuture = null
                    mView?.hideLoading()
                    mView?.showToast("更新头像失败,请稍后再试")
                }
            }
        })
    }

    override fun updateBirth(year: String) {
        val parm = UserInfo.Parm()
        parm.birth = year
        appSelectUserUpdate(parm)
    }

    /**
     * A null or empty name is rejected with a toast before any request is sent. updateBirth and
     * updateSex pass their values through without such a check.
     */
    override fun updateNickName(name: String?) {
        if (name.isNullOrEmpty()) {
            mView?.showToast("请输入昵称")
            return
        }
        val parm = UserInfo.Parm()
        parm.nickName = name
        appSelectUserUpdate(parm)
    }

    override fun updateReallyName(really: String?) {
        if (really.isNullOrEmpty()) {
            mView?.showToast("请输入真实姓名")
            return
        }
        val parm = UserInfo.Parm()
        parm.realName = really
        appSelectUserUpdate(parm)
    }

    override fun updateSex(sex: String) {
        val parm = UserInfo.Parm()
        parm.gender = sex
        appSelectUserUpdate(parm)
    }

    override fun updateVersion(mActivity: FragmentActivity) {
        // When update info has already been cached by saveLateseVerInfo, the dialog is shown
        // straight away with no network request.
        if (PackageUtils.hasLatest) {
            DownFileHelper.showNewVerInfo(mActivity, false, null)
        } else {
            mView?.showLoading()
            val param = UpdateEntity.param()
            param.app = "Android"
            startTask(MineApp.instance.service.selectNewest(param), Consumer {
                mView?.hideLoading()
                if (it.data == null) {
                    mView?.showToast("当前已经是最新版本")
                    return@Consumer
                }
                // Only a status of 1 is treated as an available release. Any other status is
                // reported as already up to date.
                if (it.data.status != 1) {
                    mView?.showToast("当前已经是最新版本")
                } else {
                    val mVersionName = mActivity.application.applicationContext.packageManager.getPackageInfo(
                            mActivity.application.applicationContext.packageName, 0).versionName
                    // Versions compare part by part as numbers, e.g. "1.2.10" against "1.3.0"
                    // compares 2 with 3, so an update is needed.
                    val mUpdataInt = it.data?.versionNo?.replaceAll(".", "") ?: ""
                    // mUpdataInt is versionNo with every dot removed and is only tested for
                    // emptiness. A missing or blank versionNo returns with no toast.
                    if (mUpdataInt.isNullOrEmpty()) {
                        return@Consumer
                    }
                    var needUpdata = false
                    // If any version part fails to parse as a Long, needUpdata stays false
                    // and the user is told they are already on the latest version.
                    try {
                        needUpdata = isNewerVersion(it.data?.versionNo ?: "", mVersionName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (!needUpdata) {
                        mView?.showToast("当前已经是最新版本")
                        return@Consumer
                    }
                    // Caching the release info here makes later calls take the hasLatest shortcut
                    // above.
                    PackageUtils.saveLateseVerInfo(true, it.data)
                    DownFileHelper.showNewVerInfo(mActivity, false, null)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
        }
    }

    /**
     * Compares dot-separated numeric parts, padding the shorter list with zeros. For example,
     * "2.0" against "1.9.9" returns true at the first part, while "1.2" against "1.2.0" returns
     * false because all parts are equal. A part such as "1-beta" makes toLong throw.
     */
    private fun isNewerVersion(newer: String, current: String): Boolean {
        val n = newer.split(".").map { it.toLong() }
        val c = current.split(".").map { it.toLong() }
        for (i in 0 until maxOf(n.size, c.size)) {
            val a = n.getOrElse(i) { 0L }
            val b = c.getOrElse(i) { 0L }
            if (a != b) return a > b
        }
        return false
    }

    /**
     * Returns the string with every occurrence of charNormal replaced by charAfter, using a
     * case-sensitive match. An empty receiver is returned unchanged.
     */
    private fun String.replaceAll(charNormal: String, charAfter: String): String {
        if (this.isNotEmpty()) {
            var str = this
            for (i in 0 until this.length) {
                str = str.replace(charNormal, charAfter, false)
            }
            return str
        }
        return this
    }

    /**
     * Uses its own endpoint rather than appSelectUserUpdate but follows the same flow: on success
     * it re-fetches the user, otherwise it shows the server message.
     */
    override fun updateWeChat(weChat: String?) {
        val parm = UserInfo.Parm()
        parm.weixin = weChat
        startTask(MineApp.instance.service.appUpdateWeixin(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                getUserInfo()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /**
     * Shared by every profile field except WeChat. It hides the loading indicator before
     * refreshing via getUserInfo, so the refresh runs without the indicator.
     */
    private fun appSelectUserUpdate(parm: UserInfo.Parm) {
        startTask(MineApp.instance.service.appSelectUserUpdate(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                getUserInfo()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    private fun installAPk(mActivity: Activity, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(mActivity, mActivity.packageName + ".fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }
        mActivity.startActivity(intent)
    }

}
