/*
 * Shows one notice from the "bean" extra. The screen marks the notice read, fills in its title and
 * a time line, and renders its HTML content in a WebView. The other MessageContract.View callbacks
 * are empty, so the result of the read request is not reflected here.
 */
package com.app.mine.ui

import android.os.Bundle
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MessageContract
import com.app.mine.presenter.MessagePresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.NoticeEntity
import kotlinx.android.synthetic.main.mine_activity_invite_detail.*
import kotlin.jvm.JvmField

/**
 * 功能:邀请留言详情
 */
@Route(path = "/mine/InviteMessageDetailActivity")
class InviteMessageDetailActivity : BaseAppActivity<MessagePresenter>(), MessageContract.View {

    @Autowired(name = "bean")
    @JvmField
    var entity: NoticeEntity? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_invite_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("详情")

        // Only a positive id is sent as read. A null entity or id becomes 0 and is skipped.
        if ((entity?.id?:0)>0){
            mPresenter?.saveNoticeRead((entity?.id?:0L).toString(),0)
        }
        mTvAgreementTitle.text = entity?.title

        // Type 4 shows the end time, or "永久有效" when actEndTime is null or empty. Every other type
        // shows the publish time, with "" passed when it is null.
        if (entity?.noticeType==4){
            mTvAgreementTime.text = if (entity?.actEndTime.isNullOrEmpty()) "永久有效" else "结束时间: ${com.frame.core.utils.DateUtils.timestampToDateString(entity?.actEndTime)}"
        }else{
            mTvAgreementTime.text = "发布时间: ${com.frame.core.utils.DateUtils.timestampToDateString(entity?.publishTime?:"")}"
        }


        //设置 默认的编码格式
        mTvAgreement.settings.defaultTextEncodingName = "utf-8"
        // Adds sizing attributes to each "<img" tag, case-sensitively. For example, <img src="a">
        // becomes <img height="auto"; width="100%" src="a">, while "<IMG" is left untouched.
        val  content = entity?.content?.replace("<img", "<img height=\"auto\"; width=\"100%\"", false)
        mTvAgreement.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // A plain WebViewClient keeps links opened from the content inside this WebView instead of
        // handing them to another app.
        mTvAgreement.webViewClient = WebViewClient()
    }


    override fun createPresenter(): MessagePresenter {
        return MessagePresenter()
    }

    override fun doNoticeList(list: List<NoticeEntity>?) {
    }

    override fun onReadSuccess() {
    }

    override fun doNewNotice(entity: NoticeEntity?) {
    }

    override fun onReadItemSuccess(position: Int) {
    }

}
