/*
 * Lists notices of one type. The "id" extra picks the title and the row adapter, and it is also
 * sent with the paged query. Tapping a row opens its detail at once and, only if readStatus is 0,
 * asks the presenter to mark it read. onReadItemSuccess later flips that row using the same
 * position. The header action marks the whole type read, and onReadSuccess then flips every loaded
 * row.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MessageContract
import com.app.mine.presenter.MessagePresenter
import com.app.mine.ui.adapter.ActivityMessageAdapter
import com.app.mine.ui.adapter.InviteMessageAdapter
import com.app.mine.ui.adapter.OfficialMessageAdapter
import com.app.mine.ui.adapter.SystemMsgAdapter
import com.app.mine.ui.adapter.TodayMessageAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppListActivity
import com.frame.core.entity.NoticeEntity
import com.frame.core.router.RouterManager

/**
 * 一类消息的列表（"id" 为消息类型）：点开一条标为已读并看详情，右上角全部已读
 */
@Route(path = "/mine/InviteMessageActivity")
class InviteMessageActivity :
    BaseAppListActivity<NoticeEntity, BaseQuickAdapter<NoticeEntity, BaseViewHolder>, MessagePresenter>(),
    MessageContract.View {

    companion object {
        fun startNew(context: Context, type: Int) {
            context.startActivity(Intent(context, InviteMessageActivity::class.java).putExtra("id", type))
        }
    }

    /**
     * Set ahead of super.initUIView, so that getAdapter and getData see the type from the intent
     * rather than 0 if the base setup calls them from there.
     */
    var type = 0

    override fun getActivityLayoutId() = R.layout.mine_activity_invite_message

    override fun initUIView() {
        // A missing extra gives 0, which is a real type with its own title below, not a neutral
        // default.
        type = intent.getIntExtra("id", 0)
        super.initUIView()
        setTitleText(
            when (type) {
                7 -> "邀请反馈"
                8 -> "官方通知"
                3 -> "收益通知"
                4 -> "提现到账"
                2 -> "系统通知"
                1 -> "系统消息通知"
                0 -> "佣金到账通知"
                11 -> "系统券通知"
                else -> "消息通知"
            }
        )
        setRightBlackTitleText("全部已读") {
            // The type goes to the presenter as a string, e.g. 7 becomes "7".
            mPresenter?.saveAllNoticeRead(type.toString(), true)
        }
    }

    override fun createPresenter() = MessagePresenter()

    /**
     * Types 7, 8, 3 and 4 have their own row adapters; every other type, including 0, 1, 2 and 11,
     * uses SystemMsgAdapter.
     */
    override fun getAdapter(): BaseQuickAdapter<NoticeEntity, BaseViewHolder> = when (type) {
        7 -> InviteMessageAdapter(null)
        8 -> OfficialMessageAdapter(null)
        3 -> ActivityMessageAdapter(null)
        4 -> TodayMessageAdapter(null)
        else -> SystemMsgAdapter()
    }

    override fun getData() {
        mPresenter?.getNoticeList(pageIndex, type)
    }

    override fun itemClick(adapter: BaseQuickAdapter<NoticeEntity, BaseViewHolder>?, view: View?, position: Int) {
        // getItem returns null for a position outside the data, and the tap is then ignored.
        val item = mAdapter.getItem(position) ?: return
        // Only unread rows trigger a request; the position is sent along so onReadItemSuccess can
        // update that same row.
        if (item.readStatus == 0) mPresenter?.saveNoticeRead(item.id.toString(), position)
        // Navigation does not wait for the read request, so the detail opens whether or not
        // marking succeeds.
        RouterManager.Mine.routerToMessageDet(item)
    }

    override fun doNoticeList(list: List<NoticeEntity>?) {
        doSucNew(list)
    }

    override fun doNewNotice(entity: NoticeEntity?) {
    }

    override fun onReadSuccess() {
        // Changes only rows already loaded; pages fetched later carry the readStatus the server
        // gives them.
        mAdapter.data.forEach { it.readStatus = 1 }
        mAdapter.notifyDataSetChanged()
    }

    override fun onReadItemSuccess(position: Int) {
        // If the position no longer matches a row, getItem gives null and ?. skips the update.
        mAdapter.getItem(position)?.readStatus = 1
        mAdapter.notifyItemChanged(position)
    }
}
