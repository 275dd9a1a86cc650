/*
 * Shows a team's avatar and lets a team manager or owner replace it. When the screen is created,
 * init registers the team id with the presenter, looks up the current user's role to decide
 * whether the edit control is visible, and wires that control to a permission request followed by
 * an image picker. The presenter reports back through doTeamInfo, which draws the icon, and
 * through doUpdateTeam, which closes the screen. The picked image returns in onActivityResult,
 * which hands one local file path to the presenter.
 */
package com.app.chat.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.entity.TeamInfoEntity
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.PicturesSelectorUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.PermissionHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import app.chat.contract.TeamInfoContract
import app.chat.presenter.TeamInfoPresenter2
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_chat_team_profile_avatar.*

@Route(path = "/chat/GroupAvatarDetailActivity")
class GroupAvatarDetailActivity : BaseAppActivity<TeamInfoPresenter2>(), TeamInfoContract.TeamInfoView {
    // Team account id, read under the key "id", the same key start writes; it is passed to the
    // presenter, to the member lookup and to the image loader.
    @Autowired(name = "id")
    @JvmField
    var mAccount: String? = null

    private fun init() {
        mPresenter!!.addTeamTag(mAccount)
        // Looks up the signed-in user's own membership in this team; the edit control's visibility
        // depends on whether that member is a Manager or Owner.
        var member: TeamMember = NimUIKit.getTeamProvider().getTeamMember(mAccount, NimUIKit.getAccount())
        setGone(mTvEditAvatar, member.type == TeamMemberType.Manager || member.type == TeamMemberType.Owner)

        mImgBack.setOnClickListener { finish() }
        mTvEditAvatar.setOnClickListener {
            // Camera and storage permissions are requested together; the picker bottom sheet opens
            // only in onSuccess, while onError just shows the message as a toast.
            PermissionHelper.Builder()
                .activity(mContext as Activity)
                .permissions(ArrayList<PermissionRequestEntity>().apply {
                    add(PermissionRequestEntity.creatPermissionItem("访问相机权限", "打开摄像头拍摄照片", Manifest.permission.CAMERA))
                    add(PermissionRequestEntity.creatPermissionItem("访问设备文件", "存储拍照图片信息或选择手机图片", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                })
                .listener(object : PermissionHelper.PermissionResultListener {
                    override fun onSuccess() {
                        PicturesSelectorUtil.chooseBottomSheetDialog(mActivity, 1, 1, true)
                    }

                    override fun onError(msg: String) {
                        this@GroupAvatarDetailActivity.showToast(msg)
                    }
                })
                .builder()
                .show()

        }
    }


    // Presenter callback with the team's data; the icon URL is drawn center-cropped into the
    // avatar view.
    override fun doTeamInfo(entity: TeamInfoEntity) {
        GlideImageUtil.loadCenterCropImage(mContext, entity.icon, mTvAvatar, mAccount)
    }

    // Presenter callback after the avatar update, so a successful upload ends this screen.
    override fun doUpdateTeam() {
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val result = PictureSelector.obtainMultipleResult(data)
                    // A null or empty selection returns without contacting the presenter.
                    if (result == null || result.size < 1) return
                    val media = result[0]
                    var path: String
                    //如果裁剪开关开了，裁剪成功后把裁剪成功的路径赋值给path
                    if (!TextUtils.isEmpty(media.cutPath))
                        path = media.cutPath
                    else if (!TextUtils.isEmpty(media.compressPath))
                        path = media.compressPath
                    else
                        path = media.path
                    mPresenter!!.updateTeamName(path)
                }
            }
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    // init runs after super.onCreate and dereferences mPresenter with !!, so the presenter from
    // createPresenter must exist by then.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun createPresenter() = TeamInfoPresenter2()

    override fun getActivityLayoutId() = R.layout.activity_chat_team_profile_avatar
    companion object {
        /**
         * Opens this screen for a team, putting the account under "id" for the annotated field.
         */
        fun start(activity: Activity, account: String?){
            val intent = Intent(activity, GroupAvatarDetailActivity::class.java)
            intent.putExtra("id", account)
            activity.startActivity(intent)
        }
    }
}
