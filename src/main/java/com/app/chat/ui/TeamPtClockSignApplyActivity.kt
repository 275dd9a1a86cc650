/*
 * Lets the user submit sign-in text for a task. start passes two ids and launches the screen for a
 * result. The right title button reads the text field and, when it is non-empty, sends both ids
 * and the text to the presenter. On success the screen sets RESULT_OK and closes. Until then,
 * pressing back asks for confirmation first.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.app.chat.R
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.presenter.TeamPTClockSignApplyPresenterImpl
import app.dialog.MessageDialog

class TeamPtClockSignApplyActivity : BaseAppActivity<TeamPTClockContract.TeamPTClockSignApplyPresenter>(), TeamPTClockContract.TeamPTClockSignApplyView {

    companion object {
        var task_id_key = "task_id_key"
            private set

        var pt_task_id_key = "pt_task_id_key"
            private set

        fun start(activity: Activity, taskId: String, ptTimeTaskId: String) {
            val intent = Intent(activity, TeamPtClockSignApplyActivity::class.java)
            intent.putExtra(task_id_key, taskId)
            intent.putExtra(pt_task_id_key, ptTimeTaskId)
            // Request code 100 is the value the calling activity sees in onActivityResult.
            activity.startActivityForResult(intent, 100)
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_pt_clock_sign_apply
    }

    /**
     * While false, back opens the confirmation dialog. It becomes true after the user confirms or
     * after a successful submission.
     */
    var isConfirm: Boolean = false

    override fun onBackPressed() {
        if (isConfirm) {
            super.onBackPressed()
        } else {
            // Ask before leaving without finishing the sign-in
            MessageDialog.Builder(mContext)
                    .setContent3("取消将无法完成打卡操作")
                    .setShowCancel(true)
                    .setCancelText("取消").setSureText("确认")
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                        // Cancelling only closes the dialog and leaves the screen open.
                        override fun onCancle() {

                        }

                        override fun onSure() {
                            isConfirm = true
                            // The flag is set first, so this second call reaches
                            // super.onBackPressed() and closes the screen instead of opening the
                            // dialog again.
                            onBackPressed()
                        }
                    })
                    .create().show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("打卡")
        setRightBlackTitleText("发布")
        setRightClick(View.OnClickListener {
            val editContent = findViewById<EditText>(R.id.et_content)
            val content = editContent.text.toString()
            // Only an empty string is rejected; text made of spaces still gets sent.
            if (content.isEmpty()) {
                showToast("请输入内容")
            } else {
                // A missing extra is sent as an empty string.
                mPresenter?.signApply(intent.getStringExtra(task_id_key)
                        ?: "", intent.getStringExtra(pt_task_id_key) ?: "", content)
            }

        })
    }

    override fun onSignApplySuccess() {
        // The result is set before closing, and the flag lets the back call skip the dialog.
        setResult(Activity.RESULT_OK)
        isConfirm = true
        onBackPressed()
    }

    override fun createPresenter(): TeamPTClockSignApplyPresenterImpl {
        return TeamPTClockSignApplyPresenterImpl()
    }

}
