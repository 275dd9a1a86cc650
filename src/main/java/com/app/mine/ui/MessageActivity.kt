package com.app.mine.ui

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MessageContract
import com.app.mine.presenter.MessagePresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.NoticeEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.app.mine.ui.InviteMessageActivity as MessageHomeActivity
import kotlinx.android.synthetic.main.mine_activity_message.*

/**
 * 消息通知
 */
@Route(path = "/mine/MessageActivity")
class MessageActivity : BaseAppActivity<MessagePresenter>(), MessageContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("消息通知")
        setRightBlackTitleText("通知设置")
        onClickListener()
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
               onResume()
            }
        })

        setRightClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MsgSettingActivity.start(mContext)
            }
        })

    }

    override fun onResume() {
        super.onResume()
        //通知新消息状态
        mPresenter?.getNewNotice()
    }

    private fun onClickListener() {
        //邀请反馈 MessageHomeActivity
        llInviteMessage.setOnClickListener {
            MessageHomeActivity.startNew(mContext, 7)
        }
        //官方通知
        llSysMessage.setOnClickListener {
            MessageHomeActivity.startNew(mContext, 8)
        }
        //收益通知
        llInviteMessage2.setOnClickListener {
            MessageHomeActivity.startNew(mContext, 3)
        }
        //提现到账
        llInviteMessage3.setOnClickListener {
            MessageHomeActivity.startNew(mContext, 4)
        }
        llInviteMessage4.setOnClickListener {
            MessageHomeActivity.startNew(mContext, 2)
        }
        //系统消息通知
        llSysPin.setOnClickListener {
            MessageHomeActivity.startNew(mContext, 1)
        }
        //佣金到账通知
        llSysYongJin.setOnClickListener {
            MessageHomeActivity.startNew(mContext, 0)
        }
        //系统券通知
        llSysCoupon.setOnClickListener {
            MessageHomeActivity.startNew(mContext, 11)
        }
    }

    override fun createPresenter(): MessagePresenter {
        return MessagePresenter()
    }

    override fun doNewNotice(data: NoticeEntity?) {
        swipeLayout.finishRefresh()
        //邀请反馈
        data?.invite?.run {
            view1.visibility = setGone(num > 0)
            tvTitle1.text = title
        }
        //官方通知
        data?.official?.run {
            view2.visibility = setGone(num > 0)
            tvTitle2.text = title
        }
        data?.activity?.run {
            view3.visibility = setGone(num > 0)
            tvTitle3.text = title
        }
        data?.today?.run {
            view4.visibility = setGone(num > 0)
            tvTitle4.text = title
        }
        //系统通知
        data?.system?.run {
            view_sys.visibility = setGone(num > 0)
            tvTitleSys.text = title
        }
        //拼味池通知
        data?.pool?.run {
            view_pin.visibility = setGone(num > 0)
            tvTitlePin.text = title
        }
        //佣金到账
        data?.commission?.run {
            view_yong_jin.visibility = setGone(num > 0)
            tvTitleYongJin.text = title
        }
        //优惠券
        data?.coupon?.run{
            view_coupon.visibility = setGone(num > 0)
            tvTitleCoupon.text = title
        }
    }

    override fun doNoticeList(data: List<NoticeEntity>?) {
    }

    override fun onReadSuccess() {
    }

    override fun onReadItemSuccess(position: Int) {
    }

}
