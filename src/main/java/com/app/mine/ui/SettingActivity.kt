/*
 * Settings screen that shows the user's profile and app details and sends each edit to another
 * screen or to the presenter. onCreate binds the click listeners and fills the cache size and
 * version, and each onResume asks the presenter for user info. That data comes back through
 * doIsUserInfo, which fills the rows and rebuilds the year picker. An avatar click asks for
 * storage and camera permissions, opens a picture chooser, and hands the chosen file from
 * onActivityResult to the presenter. Clearing the cache asks for storage permissions, then a
 * confirmation, then clears the files and resets the size label after a fixed delay.
 */
package com.app.mine.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.SettingContract
import com.app.mine.presenter.SettingPresenter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.DataCleanManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.PicturesSelectorUtil
import com.frame.core.utils.SDCardPaths
import com.frame.core.widget.PermissionHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig

import app.ui.widget.CommonDialogBuilder

import kotlinx.android.synthetic.main.mine_activity_setting.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Other screens open this activity through ARouter using this path.
 */
@Route(path = "/mine/SettingActivity")
class SettingActivity : BaseAppActivity<SettingPresenter>(), SettingContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_setting
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    /**
     * Listeners and static info are set once here, while user data arrives later through onResume
     * and doIsUserInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("设置")
        onClickListener()
        initView()
    }

    /**
     * isFinishing is true only when the screen is leaving for good, so going to a child screen
     * such as the editor keeps the download notification.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            //关闭下载通知
            ToActivityUtils.cancleDownApkNotify(this)
        }
    }

    /**
     * Fetching on every resume lets values changed in the editor screens show on return, and it
     * also rebuilds the picker each time.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getUserInfo()
    }

    private fun initView() {
        val cacheSize = DataCleanManager.getTotalCacheSize(mContext)
        mTvCacheSize.text = cacheSize
        val packageName = application.applicationContext.packageName
        // Flag 0 asks only for basic package info, which is enough to read versionName for the
        // about row.
        val versionName = application.applicationContext.packageManager.getPackageInfo(packageName, 0).versionName
        tvAbout.text = versionName
    }

    /**
     * 编辑权限监听
     */
    class EditAvatarPermissionListener(private val listener: EditAvatarListener) : PermissionHelper.PermissionResultListener {

        /**
         * A denied or failed permission request only shows the message; the chooser is not opened.
         */
        override fun onError(msg: String) {
            listener.activity.showToast(msg)
        }

        /**
         * The chooser's result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
         */
        override fun onSuccess() {
            PicturesSelectorUtil.chooseBottomSheetDialog(listener.activity, 1, true, "设置头像")
        }
    }

    /**
     * 点击事件
     */
    private fun onClickListener() {
        // EditAvatarListener is a nested class rather than an inner one, so it gets the activity
        // through its constructor and passes itself on to the permission listener.
        llEditAvatar.setOnClickListener(EditAvatarListener(this))
        // Type 1 tells EditUserInfoActivity which field to edit, and content is the shown text, so
        // it is the placeholder "未设置" when no nickname is set.
        llEditNickName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance()
                        .build("/mine/EditUserInfoActivity")
                        .withString("content", mTvNickName.text.toString())
                        .withInt("type", 1)
                        .navigation()
            }
        })
        // Type 2 passes the shown label "男" or "女", not the raw gender code.
        llEditSex.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance()
                        .build("/mine/EditUserInfoActivity")
                        .withString("content", mTvSex.text.toString())
                        .withInt("type", 2)
                        .navigation()
            }
        })
        // pickerView stays null until the first doIsUserInfo, so a tap before user info arrives
        // does nothing.
        llEditBirth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pickerView?.show()
            }
        })
        // Type 3 also sends isCanEditRealName under the key "id", as last set by doIsUserInfo.
        llEditReallyName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance()
                        .build("/mine/EditUserInfoActivity")
                        .withString("content", mTvReallyName.text.toString())
                        .withBoolean("id", isCanEditRealName)
                        .withInt("type", 3)
                        .navigation()
            }
        })
        llAddress.setOnClickListener(AddressClickListener)
        llAccount.setOnClickListener(AccountClickListener)
        // The shown WeChat text goes to the WeChat screen under the key "id".
        llWeChat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance()
                        .build("/mine/WeChatSettingActivity")
                        .withString("id", tvWeChat.text.toString())
                        .navigation()
            }
        })
        llNoticeSetting.setOnClickListener(NoticeSettingClickListener)
        llAppSetting.setOnClickListener(AppSettingClickListener)
        llUpdate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The presenter gets the activity itself for the update check.
                mPresenter?.updateVersion(this@SettingActivity)
            }
        })
        imgQCode.setOnClickListener(QRCodeClickListener)
        llCacheSize.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Storage permissions are requested before the confirm dialog, so clearing only
                // starts after both are granted and confirmed.
                PermissionHelper.Builder()
                        .activity(this@SettingActivity)
                        .permissions(ArrayList<PermissionRequestEntity>().apply {
                            add(PermissionRequestEntity.creatPermissionItem("读取设备存储", "查询应用缓存大小", Manifest.permission.READ_EXTERNAL_STORAGE))
                            add(PermissionRequestEntity.creatPermissionItem("修改设备存储", "清理应用缓存", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        })
                        .listener(object : PermissionHelper.PermissionResultListener {
                            override fun onError(msg: String) {
                                showToast(msg)
                                // On denial the size label shows a failure text in place of the
                                // size.
                                mTvCacheSize.text = "授权失败"
                            }

                            override fun onSuccess() {
                                CommonDialogBuilder(mContext)
                                        .create()
                                        .setTitle("确定清空缓存?")
                                        .setCancel(getString(R.string.cancel), null)
                                        .setConfirm(getString(R.string.ok), object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                showLoading("缓存清除中")
                                                // With external storage mounted, the folder under
                                                // the storage root plus SDCardPaths.fileCacheDir is
                                                // also passed for cleaning; otherwise only the
                                                // default cleanup runs.
                                                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                                                    DataCleanManager.cleanApplicationData(mContext, Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir)
                                                } else {
                                                    DataCleanManager.cleanApplicationData(mContext)
                                                }
                                                // The label is not recomputed from DataCleanManager;
                                                // after a fixed 3000 ms it is set to "0M" and the
                                                // loading view is hidden.
                                                Handler().postDelayed(object : Runnable {
                                                    override fun run() {
                                                        mTvCacheSize.text = "0M"
                                                        hideLoading()
                                                    }
                                                }, 3000)
                                            }
                                        })
                                        .show()
                            }
                        })
                        .builder()
                        .show()
            }
        })
        mTvLoginOut.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommonDialogBuilder(this@SettingActivity)
                        .create()
                        .setTitle("是否退出登录")
                        .setCancel(getString(R.string.cancel), null)
                        .setConfirm(getString(R.string.ok), object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Logout runs only from the confirm button of the dialog.
                                mPresenter?.logout()
                            }
                        })
                        .show()
            }
        })
    }

    /**
     * Starts as true, so the real name counts as editable until user info says otherwise.
     */
    private var isCanEditRealName = true

    /**
     * 绑定用户信息
     */
    override fun doIsUserInfo(userInfo: UserInfo?) {
        // Every field is read null-safely, so a null userInfo leaves the rows with null text,
        // shows the nickname placeholder, and shows "女" for sex.
        GlideImageUtil.loadUserHead(mContext, userInfo?.icon, mIvAvatar, userInfo?.userId, userInfo?.nickName)
        if (userInfo?.nickName.isNullOrEmpty()) {
            mTvNickName.text = "未设置"
        } else {
            mTvNickName.text = userInfo?.nickName
        }
        mTvUserId.text = userInfo?.userId
        // The Kotlin nullable equals gives "1" → "男"; any other value, including null, gives "女".
        mTvSex.text = if (userInfo?.gender.equals("1")) "男" else "女"
        mTvBirth.text = userInfo?.birth
        mTvReallyName.text = userInfo?.realName
        // updateUserName "1" locks editing (false); null or any other value keeps it editable
        // (true).
        isCanEditRealName = !userInfo?.updateUserName.equals("1")//是否可以修改真实姓名
        tvWeChat.text = userInfo?.weixin

        // The picker is built after mTvBirth is set because initTimePicker reads its preselected
        // year from that text.
        initTimePicker()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the picture chooser's request code is handled, and only when the result is
            // RESULT_OK.
            PictureConfig.CHOOSE_REQUEST -> {// 多选结果回调
                if (resultCode == Activity.RESULT_OK) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size >= 1) {
                        // Only the first selected item is used. Its path is the cropped one if
                        // present, else the compressed one, else the original.
                        var localMedia = selectList[0]
                        val path: String?
                        if (!TextUtils.isEmpty(localMedia.cutPath))
                            path = localMedia.cutPath
                        else if (!TextUtils.isEmpty(localMedia.compressPath))
                            path = localMedia.compressPath
                        else
                            path = localMedia.path
                        mPresenter?.updateAvatar(File(path))
                    }
                }
            }
        }
    }

    /**
     * 头像监听
     */
    class EditAvatarListener(val activity: SettingActivity) : View.OnClickListener {
        /**
         * Three permissions are asked for together before the chooser opens, in the order listed
         * below.
         */
        override fun onClick(v: View?) {
            PermissionHelper.Builder()
                    .activity(activity)
                    .permissions(ArrayList<PermissionRequestEntity>().apply {
                        add(PermissionRequestEntity.creatPermissionItem("读取设备存储", "头像从本地中获取", Manifest.permission.READ_EXTERNAL_STORAGE))
                        add(PermissionRequestEntity.creatPermissionItem("修改设备存储", "裁剪压缩图片", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        add(PermissionRequestEntity.creatPermissionItem("调用相机权限", "头像保存在本地", Manifest.permission.CAMERA))
                    })
                    .listener(EditAvatarPermissionListener(this))
                    .builder()
                    .show()
        }
    }

    /**
     * Built anew by each initTimePicker call, replacing the previous picker.
     */
    var pickerView: TimePickerView? = null

    /**
     * 初始化时间选择
     */
    @SuppressLint("SimpleDateFormat")
    private fun initTimePicker() {
        // The birth text is expected to be a bare year, as written by onTimeSelect's "yyyy"
        // format; empty text preselects 2000.
        val y = if (mTvBirth.text.isNullOrEmpty()) {
            2000
        } else {
            Integer.parseInt(mTvBirth.text.toString())
        }
        val selectedDate = Calendar.getInstance()//系统当前时间
        val endDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // In the set calls below, month 1 is February, since Calendar months start at 0. Only the
        // year column is shown, so the range runs from 1960 to the current year; for example,
        // empty birth text preselects 2000.
        val beforeDate = Calendar.getInstance()
        //设置开始时间
        startDate.set(1960, 1, 1)
        //设置结束时间
        endDate.set(selectedDate.get(Calendar.YEAR), 1, 1)
        //设置当前时间
        beforeDate.set(y, 1, 1)//本界面获取的出生日期
        //时间选择器
        pickerView = TimePickerBuilder(mContext, object : OnTimeSelectListener {
            @SuppressLint("SimpleDateFormat")
            override fun onTimeSelect(date: Date?, v: View?) {
                // Only the year of the chosen date is kept; it goes into the label and then to the
                // presenter as text.
                val format = SimpleDateFormat("yyyy")
                mTvBirth.text = format.format(date)
                mPresenter?.updateBirth(mTvBirth.text.toString())
            }
        })
                .setType(booleanArrayOf(true, false, false, false, false, false))
                .setLabel("", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.WHITE)
                .setCancelColor(resources.getColor(R.color.app_color))
                .setSubmitColor(resources.getColor(R.color.app_color))
                .setRangDate(startDate, endDate)
                .setDate(beforeDate)
                .isCyclic(true)
                .build()
        // This runs only when the picker has a dialog; that dialog's container is laid out full
        // width at the bottom.
        pickerView?.dialog?.also { dialog ->
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pickerView?.dialogContainerLayout?.layoutParams = params
            dialog.window?.apply {
                // The dialog window gets the library's slide animation and is placed at the
                // bottom, matching the container layout.
                setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

}
