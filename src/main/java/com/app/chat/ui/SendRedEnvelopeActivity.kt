package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.chat.contract.RedPackContract
import app.chat.presenter.RedPackPresenter2
import com.app.chat.R
import com.app.chat.entity.RedPackEntity
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.RxBus
import com.frame.core.entity.UserInfo
import com.frame.core.utils.LocalStringUtils
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.netease.nimlib.sdk.team.model.Team

/**
 * Sends a red packet to a chat: an amount, a number of packets (one in a one-to-one chat), the
 * words and the funds password. The backend takes the money from the balance; the packet then
 * goes to the chat window (bus event 34), which sends it as a message.
 */
class SendRedEnvelopeActivity : BaseAppActivity<RedPackContract.RedPackContractPresenter>(), RedPackContract.RedPackContractView {
    companion object {
        /** type: "1" a one-to-one chat, "2" a team; id: the peer's account or the team id. */
        @JvmStatic
        fun start(context: Context, type: String, id: String?) {
            val intent = Intent(context, SendRedEnvelopeActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.chat_activity_send_red_envelope

    override fun createPresenter(): RedPackContract.RedPackContractPresenter = RedPackPresenter2()

    override fun initUIView() {
        super.initUIView()
        setTitleText(R.string.chat_send_red_packet)
        val type = intent.getStringExtra("type") ?: "1"
        if (type == "1") {
            findViewById<EditText>(R.id.et_red_num).setText("1")
            findViewById<View>(R.id.ll_red_num).visibility = View.GONE
        }
        mPresenter.updateInfo(type, intent.getStringExtra("id"))
        mPresenter.getUserInfo()
        findViewById<TextView>(R.id.tv_red_send).setOnClickListener { send() }
    }

    private fun send() {
        val money = findViewById<EditText>(R.id.et_red_money).text.toString().trim()
        val num = findViewById<EditText>(R.id.et_red_num).text.toString().trim()
        val psd = findViewById<EditText>(R.id.et_red_password).text.toString().trim()
        var content = findViewById<EditText>(R.id.et_red_content).text.toString().trim()
        if (money.toFloatOrNull() == null || money.toFloat() <= 0f) {
            showToast(R.string.chat_red_packet_money_hint)
            return
        }
        if (num.toIntOrNull() == null || num.toInt() <= 0) {
            showToast(R.string.chat_red_packet_num_hint)
            return
        }
        if (TextUtils.isEmpty(psd)) {
            showToast(R.string.chat_red_packet_password_hint)
            return
        }
        if (TextUtils.isEmpty(content)) content = getString(R.string.chat_red_packet_default_words)
        mPresenter.saveInfo(money, num, psd, "0", content)
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
        findViewById<TextView>(R.id.tv_red_balance).text = getString(R.string.chat_red_packet_balance, LocalStringUtils.moneyFenToyuan(userInfo?.account ?: "0"))
    }

    override fun showTeamInfo(team: Team?) {
        findViewById<TextView>(R.id.tv_red_team).text = team?.name ?: ""
    }

    override fun showRedPackInfo(entity: RedPackEntity?) {
        if (entity == null) return
        RxBus.getInstance().post(RxBusEvent(EventConfig.SEND_RED_ENVELOPE_SUCCESS, entity))
        finish()
    }
}
