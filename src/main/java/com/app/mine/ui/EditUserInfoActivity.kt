/*
 * Screen for editing one profile field, where the injected mType picks the layout and which
 * presenter update the Save title button triggers. onCreate reads content, mType and isCanEdit, so
 * they must hold their intent values before its body runs. The presenter answers through
 * doIsUserInfo, which closes the screen.
 */
package com.app.mine.ui

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.SettingContract
import com.app.mine.presenter.SettingPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.UserInfo
import kotlinx.android.synthetic.main.mine_activity_userinfo_edit.*
import kotlin.jvm.JvmField

/**
 *修改个人信息
 */
@Route(path = "/mine/EditUserInfoActivity")
class EditUserInfoActivity : BaseAppActivity<SettingPresenter>(), SettingContract.View {

    /**
     * Bound to the extra named "id"; only the real-name case reads it, to show Save and allow
     * typing.
     */
    @JvmField
    @Autowired(name = "id")
    var isCanEdit = true

    @JvmField
    @Autowired
    var content: String = ""

    // 1：昵称；2：性别；3：真实姓名
    @JvmField
    @Autowired(name = "type")
    var mType: Int = 1

    //1：男；2：女；
    var mSex: Int = 1

    /**
     * Runs after a presenter update and closes the screen whatever userInfo holds, including null.
     */
    override fun doIsUserInfo(userInfo: UserInfo?) {
        finish()
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    override fun getActivityLayoutId() = R.layout.mine_activity_userinfo_edit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title_right.text = "保存"
        tv_title_right.visibility = setGone(true)
        tv_title_left.visibility = setGone(true)
        iv_back.visibility = setGone(false)
        // Any type other than 1, 2 or 3 leaves the screen with no title text and no Save handler.
        when (mType) {
            1 -> {
                setTitleText("修改昵称")
                clearEditText.hint = "请输入昵称"
                clearEditText.text = Editable.Factory.getInstance().newEditable(content)
                // Puts the cursor after the preloaded nickname, so content "Tom" places it at
                // position 3.
                clearEditText.setSelection(content.length)
                tv_title_right.setOnClickListener {
                    mPresenter?.updateNickName(clearEditText.text.toString())
                }
            }
            2 -> {
                // Any content other than exactly "男", including an empty string, is treated as
                // female (2).
                if (content == "男") {
                    //1：男；2：女；
                    mSex = 1
                } else {
                    mSex = 2
                }
                rgCheck.check(
                    if (content == "男") {
                        R.id.rbCheck1
                    } else {
                        R.id.rbCheck2
                    }
                )
                // The text box is hidden and the radio group shown; the click listeners keep mSex
                // matching the checked button, so Save sends "1" or "2".
                clearEditText.visibility = setGone(false)
                rgCheck.visibility = setGone(true)
                rbCheck1.setOnClickListener {
                    mSex = 1
                }
                rbCheck2.setOnClickListener {
                    mSex = 2
                }
                tv_title_right.setOnClickListener {
                    mPresenter?.updateSex(mSex.toString())
                }
            }
            3 -> {
                setTitleText("真实姓名")
                clearEditText.text = Editable.Factory.getInstance().newEditable(content)
                clearEditText.hint = "请输入真实姓名"
                // Save is visible only when isCanEdit is true.
                tv_title_right.visibility = setGone(isCanEdit)
                // The cursor is moved only for names of 1 to 19 characters; empty or longer text
                // keeps the default position.
                if (content.isNotEmpty() && content.length < 20) {
                    clearEditText.setSelection(content.length)
                }
                tv_title_right.setOnClickListener {
                    mPresenter?.updateReallyName(clearEditText.text.toString())
                }
                // With editing off the box cannot take focus, so the preloaded name stays
                // read-only.
                clearEditText.isFocusableInTouchMode = isCanEdit
                clearEditText.isFocusable = isCanEdit
            }
        }
    }
}
