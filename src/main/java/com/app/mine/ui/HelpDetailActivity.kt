/*
 * Shows a single help question from the "bean" extra, with its title as plain text and its content
 * rendered as HTML. There is no list to load, so doList is empty. ActivityHelper gets the first
 * say on back presses and is notified when the screen pauses and when it is destroyed.
 */
package com.app.mine.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.HelpListContract
import com.app.mine.entity.HelpEntity
import com.app.mine.presenter.HelpListPresenter
import com.frame.common.base.BaseAppActivity
import app.common.ui.ActivityHelper
import kotlinx.android.synthetic.main.mine_activity_help_list_detail.*
import kotlin.jvm.JvmField

/**
 * 帮助详情
 */
@Route(path = "/mine/HelpDetailActivity")
class HelpDetailActivity : BaseAppActivity<HelpListPresenter>(), HelpListContract.View {

    @Autowired(name = "bean")
    @JvmField
    var entity: HelpEntity.HelpCenterListEntity? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_help_list_detail
    }

    /**
     * When ActivityHelper.handleBackPressed returns true, the press is consumed and the screen
     * stays open.
     */
    override fun onBackPressed() {
        if (ActivityHelper.handleBackPressed(this)) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("常见问题")

        // With a null entity, both views receive null.
        mTvDetailTitle.setText(entity?.title)
        mTvDetailContent.setHtmlText(entity?.content)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with pauseHelper and handleBackPressed: ActivityHelper is told when this
        // screen pauses and is destroyed.
        ActivityHelper.release()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, after the base class's onPause.
        ActivityHelper.pauseHelper()
    }

    override fun createPresenter(): HelpListPresenter {
        return HelpListPresenter()
    }

    override fun doList(list: List<HelpEntity>?) {
    }

}
