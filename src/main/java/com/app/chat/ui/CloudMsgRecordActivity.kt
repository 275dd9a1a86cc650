package com.app.chat.ui

import android.widget.ArrayAdapter
import android.widget.ListView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseContract
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

/** The cloud message records of the "mAccount" session whose type value is "type": sender and text, oldest first. */
@Route(path = "/chat/CloudMsgRecordActivity")
class CloudMsgRecordActivity : BaseAppActivity<BaseContract.BasePresenter<*>>() {
    override fun getActivityLayoutId(): Int = R.layout.chat_activity_cloud_msg_record

    override fun createPresenter(): BaseContract.BasePresenter<*>? = null

    override fun initUIView() {
        super.initUIView()
        val account = intent.getStringExtra("mAccount") ?: return
        val type = SessionTypeEnum.typeOfValue(intent.getIntExtra("type", SessionTypeEnum.P2P.value))
        val anchor = MessageBuilder.createEmptyMessage(account, type, System.currentTimeMillis() + 1)
        NIMClient.getService(MsgService::class.java).pullMessageHistoryEx(anchor, 0, 100, QueryDirectionEnum.QUERY_OLD, false)
                .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                    override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                        val rows = result.orEmpty().reversed().map { "${it.fromNick ?: it.fromAccount}: ${it.content}" }
                        findViewById<ListView>(R.id.lv_cloud_msg_record).adapter =
                                ArrayAdapter(this@CloudMsgRecordActivity, android.R.layout.simple_list_item_1, rows)
                    }
                })
    }
}
