package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.chat.contract.RedPackContract
import app.chat.presenter.RedPackPresenter
import com.app.chat.R
import com.app.chat.entity.RedPackEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * A red packet's detail: who sent it with its words, what the current user got (or the total
 * when nobody has opened it yet), and who got what.
 */
class RedEnvelopeActivity : BaseAppActivity<RedPackContract.RedPackPresenter>(), RedPackContract.RedPackView {
    companion object {
        const val RED_PACKET_ID = "red_packet_id"
        const val RED_PACKET_TYPE = "red_packet_type"
        const val RED_PACKET_EXPIRED = "red_packet_expired"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, redPacketId: String?, type: Int, expired: Boolean = false) {
            val intent = Intent(context, RedEnvelopeActivity::class.java)
            intent.putExtra(RED_PACKET_ID, redPacketId)
            intent.putExtra(RED_PACKET_TYPE, type)
            intent.putExtra(RED_PACKET_EXPIRED, expired)
            context.startActivity(intent)
        }
    }

    private val adapter = RecordAdapter()

    override fun getActivityLayoutId(): Int = R.layout.activity_red_envelope

    override fun createPresenter(): RedPackContract.RedPackPresenter = RedPackPresenter()

    override fun initUIView() {
        super.initUIView()
        val rv = findViewById<RecyclerView>(R.id.rv_red_records)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        mPresenter.sendRedPack(intent.getStringExtra(RED_PACKET_ID) ?: "")
    }

    fun onViewClicked(view: View) {
        if (view.id == R.id.iv_red_back) finish()
    }

    override fun showRedPacks(red_packs: MutableList<RedPackEntity>?, red_pack: RedPackEntity?) {
        val list = red_packs ?: mutableListOf()
        adapter.setNewData(list)
        red_pack ?: return
        GlideImageUtil.loadCenterCropImage(this, red_pack.icon, findViewById(R.id.iv_red_avatar))
        findViewById<TextView>(R.id.tv_red_name).text = "${red_pack.nickName ?: ""}的红包"
        findViewById<TextView>(R.id.tv_red_content).text = red_pack.content
        val expired = intent.getBooleanExtra(RED_PACKET_EXPIRED, false)
        findViewById<TextView>(R.id.tv_red_state).text =
            "已领取${list.size}/${red_pack.totalNum ?: ""}个" + if (expired) "，该红包已过期" else ""
    }

    override fun showRedPackResult(status: String?) {
        findViewById<TextView>(R.id.tv_red_money).text = LocalStringUtils.moneyFenToyuan(status) + "元"
    }

    class RecordAdapter : BaseQuickAdapter<RedPackEntity, BaseViewHolder>(R.layout.item_group_red_packet_detail) {
        override fun convert(helper: BaseViewHolder, item: RedPackEntity) {
            helper.setText(R.id.tvDesc, item.nickName)
            helper.setText(R.id.tvTime, item.createTime)
            helper.setText(R.id.tvMoney, LocalStringUtils.moneyFenToyuan(item.money) + "元")
        }
    }
}
