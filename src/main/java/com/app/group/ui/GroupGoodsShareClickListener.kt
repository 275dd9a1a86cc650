/*
 * Click handler for the share button on the goods detail screen. A click first needs a logged-in
 * user and non-null detail data. It then opens InviteShareFragment with a nested
 * ShareTypeClickListener. That listener routes the chosen target as follows. Link and poster
 * sharing first ask PermissionHelper for read and write storage permission and run shareLink or
 * sharePoster only on success. Copying puts the activity's content text on the clipboard. Any
 * other target is ignored.
 */
package com.app.group.ui

import android.Manifest
import android.view.View
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.InviteShareFragment
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper

import richtext.common.log.ShareTarget

class GroupGoodsShareClickListener(val activity: GroupGoodsDetailActivity) : View.OnClickListener {

    /**
     * Keeps a reference to the outer listener only to reach its activity. A new instance is
     * created on each click that opens the dialog.
     */
    class ShareTypeClickListener(val parent: GroupGoodsShareClickListener) : InviteShareFragment.OnSuccessClickListener {
        override fun OnClick(type: ShareTarget) {

            when (type) {

                // Both storage permissions go through PermissionHelper. If it reports an error,
                // its message is shown as a toast and shareLink is not called.
                ShareTarget.PORT_SHARE_LINK -> {
                    PermissionHelper.Builder().activity(parent.activity).permissions(mutableListOf<PermissionRequestEntity>().apply {
                        add(PermissionRequestEntity.creatPermissionItem("访问设备文件", "读取保存的分享文件", Manifest.permission.READ_EXTERNAL_STORAGE))
                        add(PermissionRequestEntity.creatPermissionItem("修改设备存储", "保存分享文件信息到本地", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    }).listener(object : PermissionHelper.PermissionResultListener {
                        override fun onError(msg: String) {
                            parent.activity.showToast(msg)
                        }

                        override fun onSuccess() {
                            parent.activity.shareLink()
                        }
                    }).builder().show()
                }
                // Follows the same permission path as link sharing but ends in sharePoster.
                ShareTarget.PORT_GROUP -> {
                    PermissionHelper.Builder().activity(parent.activity).permissions(mutableListOf<PermissionRequestEntity>().apply {
                        add(PermissionRequestEntity.creatPermissionItem("访问设备文件", "读取保存的分享文件", Manifest.permission.READ_EXTERNAL_STORAGE))
                        add(PermissionRequestEntity.creatPermissionItem("修改设备存储", "保存分享文件信息到本地", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    }).listener(object : PermissionHelper.PermissionResultListener {
                        override fun onError(msg: String) {
                            parent.activity.showToast(msg)
                        }

                        override fun onSuccess() {
                            parent.activity.sharePoster()
                        }
                    }).builder().show()
                }
                // Copying needs no permission. It copies the activity's content and then shows the
                // short toast "已复制".
                ShareTarget.PORT_GROUP_COPY -> {
                    LocalStringUtils.copyText(parent.activity.mContext, parent.activity.content)
                    ToastUtil.showShortToast(parent.activity.mContext, "已复制")
                }
                else -> {
                }
            }
        }
    }

    override fun onClick(v: View?) {
        //判断是否能出现
        if (!LoginInfo.getInstance().isToLogin(activity)) {
            return
        }


        // A null data field also stops the click, so no share dialog is opened before the detail
        // data is set.
        if(activity.data==null){
            return
        }



        // The fragment is created with the activity's support fragment manager and the value 6.
        // Every target the user picks goes to the new ShareTypeClickListener.
        InviteShareFragment.newInstance(activity.supportFragmentManager, 6).setOnSuccessClickListener(ShareTypeClickListener(this))

    }
}
