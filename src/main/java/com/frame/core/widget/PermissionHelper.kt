package com.frame.core.widget

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import com.frame.core.entity.PermissionRequestEntity
import io.reactivex.functions.Consumer

/**
 * 权限申请：已授予时直接回调成功；否则先弹出用途说明，确认后向系统申请，结果回调给listener
 */
class PermissionHelper private constructor(private val builder: Builder) {

    interface PermissionResultListener {
        fun onSuccess()

        fun onError(msg: String)
    }

    class Builder {
        var activity: Activity? = null
        var fragment: Fragment? = null
        var needShowSetting = false
        var permissions: List<PermissionRequestEntity> = ArrayList()
        var listener: PermissionResultListener? = null

        fun activity(activity: Activity): Builder {
            this.activity = activity
            return this
        }

        fun fragment(fragment: Fragment): Builder {
            this.fragment = fragment
            return this
        }

        fun neesShowSetting(needShowSetting: Boolean): Builder {
            this.needShowSetting = needShowSetting
            return this
        }

        fun permissions(permissions: List<PermissionRequestEntity>): Builder {
            this.permissions = permissions
            return this
        }

        fun listener(listener: PermissionResultListener): Builder {
            this.listener = listener
            return this
        }

        fun builder(): PermissionHelper = PermissionHelper(this)
    }

    private val activity: Activity?
        get() = builder.activity ?: builder.fragment?.activity

    fun show() {
        val activity = activity ?: return
        val denied = builder.permissions.filter {
            ContextCompat.checkSelfPermission(activity, it.permission) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            builder.listener?.onSuccess()
            return
        }
        if (activity !is FragmentActivity) {
            builder.listener?.onError("权限申请失败")
            return
        }
        PermissionTipsDialog(activity).fillDatas(denied)
                .withResultListener(Consumer { request(activity, denied) })
                .show()
    }

    private fun request(activity: FragmentActivity, denied: List<PermissionRequestEntity>) {
        val fragment = RequestFragment()
        fragment.onResult = { granted ->
            if (granted) {
                builder.listener?.onSuccess()
            } else {
                builder.listener?.onError("您已拒绝" + denied.joinToString("、") { it.title } + "权限")
                if (builder.needShowSetting) {
                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)))
                }
            }
        }
        fragment.permissions = denied.map { it.permission }.toTypedArray()
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    /**
     * 无界面的Fragment，代为申请权限并接收结果
     */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = arrayOf()
        var onResult: ((Boolean) -> Unit)? = null

        override fun onStart() {
            super.onStart()
            if (permissions.isNotEmpty()) {
                requestPermissions(permissions, REQUEST_CODE)
            }
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) {
                return
            }
            this.permissions = arrayOf()
            onResult?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "PermissionHelper"
        private const val REQUEST_CODE = 0x5EE

        /**
         * 相机权限
         */
        @JvmStatic
        fun requestCamera(activity: Activity, listener: PermissionResultListener) {
            Builder().activity(activity)
                    .permissions(arrayListOf(PermissionRequestEntity.creatPermissionItem("相机", "用于扫描二维码和拍照", Manifest.permission.CAMERA)))
                    .listener(listener)
                    .builder().show()
        }

        /**
         * 存储权限，授予后执行result
         */
        @JvmStatic
        fun showFilePermission(activity: Activity, result: Consumer<Boolean>) {
            Builder().activity(activity)
                    .permissions(arrayListOf(PermissionRequestEntity.creatPermissionItem("存储", "用于保存图片到相册", Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                    .listener(object : PermissionResultListener {
                        override fun onSuccess() {
                            result.accept(true)
                        }

                        override fun onError(msg: String) {
                        }
                    })
                    .builder().show()
        }
    }
}
