/*
 * Lets the user edit their WeChat ID. The screen is prefilled from the routed "id" value. Tapping
 * tvComplaints sends the field's text to the presenter's updateWeChat. When the presenter reports
 * back through doIsUserInfo, the screen closes.
 */
package com.app.mine.ui

import android.os.Bundle
import android.text.Editable
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.SettingContract
import com.app.mine.presenter.SettingPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.UserInfo
import kotlinx.android.synthetic.main.mine_activity_wechat_setting.*

@Route(path = "/mine/WeChatSettingActivity")
class WeChatSettingActivity : BaseAppActivity<SettingPresenter>(), SettingContract.View {
    //微信号
    @Autowired(name = "id")
    @JvmField var weChat: String? = null

    // Closes whenever the presenter calls back, even if userInfo is null.
    override fun doIsUserInfo(userInfo: UserInfo?) {
        finish()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_wechat_setting
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("微信号设置")
        onClickListener()

        // The field is prefilled only when an "id" value was supplied.
        weChat?.let {
            findViewById<EditText>(R.id.tvWeChat).text = Editable.Factory.getInstance().newEditable(it)
        }
    }

    private fun onClickListener() {
        tvComplaints.setOnClickListener {
            // Sends the text as typed, without trimming; an empty string is also sent.
            mPresenter?.updateWeChat(tvWeChat.text.toString())
        }
    }
}
