package com.app.mine.ui

import android.Manifest
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.widget.TextView
import app.ui.widget.AlertDialogBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.SettingContract
import com.app.mine.presenter.SettingPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.DataCleanManager
import com.frame.core.utils.SDCardPaths
import com.frame.core.widget.PermissionHelper
import kotlinx.android.synthetic.main.mine_activity_about.*

@Route(path = "/mine/AboutActivity")
class AboutActivity : BaseAppActivity<SettingPresenter>(),SettingContract.View {


    override fun getActivityLayoutId() = R.layout.mine_activity_about

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("关于我们")
        //注册事件
        onClickListener()

        PermissionHelper.Builder()
                .activity(this)
                .permissions(arrayListOf(PermissionRequestEntity.creatPermissionItem("访问设备文件","查询应用缓存大小",Manifest.permission.READ_EXTERNAL_STORAGE),
                        PermissionRequestEntity.creatPermissionItem("修改设备存储","清理应用缓存",Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                .listener(object : PermissionHelper.PermissionResultListener{
                    override fun onError(msg: String) {
                        // Without the permission no size is measured, so the label shows a failure
                        // text instead.
                        mTvCacheSize.text = "授权失败"
                    }

                    override fun onSuccess() {
                        // Any exception while measuring falls back to "0M" rather than leaving the
                        // label blank.
                        mTvCacheSize.text = try {
                            DataCleanManager.getTotalCacheSize(mContext)
                        }catch (e : Exception){
                            "0M"
                        }
                    }

                }).builder().show()

        //version
        val packageName = application.applicationContext.packageName
        // Flags 0 requests only basic package info, which is enough for versionName.
        val versionName = application.applicationContext.packageManager.getPackageInfo(packageName, 0).versionName
        tvAbout.text = versionName
        if ("mosavoucher" == "mosavoucher" || "mosavoucher" == "taishengcop"){
            findViewById<TextView>(R.id.tvComName)?.text = "样例工作室版权所有"
        }else{
            findViewById<TextView>(R.id.tvComName)?.text = "范例工作室版权所有"
        }
    }

    private fun onClickListener() {
        tvAgreement1.setOnClickListener(Agreement1Listener)
        tvAgreement2.setOnClickListener(Agreement2Listener)
        tvAgreement3.setOnClickListener(Agreement3Listener)
        llCacheSize.setOnClickListener {
            AlertDialogBuilder(this).create().setTitle("确定清空缓存?").setCancel(getString(R.string.cancel),null).setConfirm(getString(R.string.ok),View.OnClickListener {
                showLoading("缓存清除中")
                // With external storage mounted, the file cache directory under it is passed for
                // cleaning along with the app data.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    DataCleanManager.cleanApplicationData(this, Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir)
                } else {
                    DataCleanManager.cleanApplicationData(this)
                }
                // The loading dialog is hidden and the label reset after a fixed 3000 ms, not when
                // cleaning reports completion.
                Handler().postDelayed( {
                    hideLoading()
                    mTvCacheSize.text = "0M"
                }, 3000)
            }).show()
        }

        // UpdateClickListener gets this activity so UpdateResultListener can later reach its
        // presenter.
        llUpdate.setOnClickListener(UpdateClickListener(this))

    }

    // Required by SettingContract.View; this screen ignores user info.
    override fun doIsUserInfo(data: UserInfo?) {

    }

    override fun createPresenter() = SettingPresenter()
}
