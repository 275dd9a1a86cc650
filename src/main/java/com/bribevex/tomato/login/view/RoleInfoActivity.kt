/*
 * Collects a role, a sex and a number shown in tvYear, submits them through the presenter, and
 * then routes to the main screen. The role comes from a horizontal list whose clicked index picks
 * a label in mTabNames. Sex toggles between 1 and 2, and setSex redraws both options from that one
 * field. The number text is updated by scroll callbacks from scrollView. Skip, back and swipe-back
 * all navigate to /app/MainActivity and finish this screen, while doSuccess also closes every
 * activity except MainActivity.
 */
package com.bribevex.tomato.login.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.ActivityModel
import com.frame.core.widget.MyScrollView
import com.bribevex.tomato.R
import com.bribevex.tomato.login.adapter.RoleAdapter
import com.bribevex.tomato.login.contract.RoleInfoContract
import com.bribevex.tomato.login.presenter.RoleInfoPresenter
import app.ui.common.widget.swipeback.SwipeBackUtil
import kotlinx.android.synthetic.main.activity_role_info.*

@Route(path = "/app/RoleInfoActivity")
class RoleInfoActivity : BaseAppActivity<RoleInfoPresenter>(), RoleInfoContract.View,MyScrollView.ScrollListener{
    // Its items are just the indices 0..4 added in initRecyclerView, one for each label in
    // mTabNames.
    private val mAdapter = RoleAdapter(null)
    private var entityLis = mutableListOf<Int>()
    // 性别 1:男 2:女
    private var mSex = 2
    // These defaults match the first tab label and the female option, so submitting without any
    // taps sends those values.
    private var mRole = "宝妈"
    private var mTabNames = arrayOf("宝妈", "上班族", "学生", "自由职业者", "其他")

    override fun createPresenter() = RoleInfoPresenter()

    override fun getActivityLayoutId() = R.layout.activity_role_info

    // Makes the window translucent before running the swipe-back finish, then opens the main
    // screen and finishes this one.
    override fun scrollToFinishActivity() {
        SwipeBackUtil.makeTranslucent(this)
        getSwipeBackLayout().scrollToFinishActivity()
        ARouter.getInstance().build("/app/MainActivity").navigation()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onClickListener()
        initRecyclerView()
        // Runs once at start so the initial mSex is drawn before any tap.
        setSex()
    }

    // The reported size becomes tvYear's text, which is the value later submitted as the second
    // argument.
    override fun OnScroll(size: Int) {
        tvYear.text = "$size"
    }

    private fun onClickListener() {
        tvTitleRight.setOnClickListener {
            ARouter.getInstance().build("/app/MainActivity").navigation()
            finish()
        }

        tvComplete.setOnClickListener {
            // Sends the current role label, tvYear's text as shown, and mSex as a string such as
            // "2"; the safe call skips submission while mPresenter is null.
            mPresenter?.updateUserInfo(mRole,tvYear.text.toString(),mSex.toString())
        }

        cirImgSexGirl.setOnClickListener {
            mSex = 2
            setSex()
        }

        cirImgSexBoy.setOnClickListener {
            mSex = 1
            setSex()
        }

    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayout.HORIZONTAL, false)
        mRecyclerView.adapter = mAdapter
        // These indices must stay in step with mTabNames, because a clicked position indexes that
        // array.
        for (i in 0..4) {
            this.entityLis.add(i)
        }

        mAdapter.setNewData(this.entityLis)

        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.setSelectedPosition(position)
            // For example, tapping the second item (position 1) sets mRole to mTabNames[1].
            mRole = mTabNames[position]
        }

        scrollView.setSize(2000)
        scrollView.setListener(this)
    }


    // Each view picks its selected or default resource from mSex alone, so exactly one option
    // looks selected when mSex is 1 or 2.
    private fun setSex() {
        imgSexGirl.setImageResource(if (mSex == 2) R.mipmap.ic_sex_sel else R.mipmap.ic_sex_def)
        imgSexBoy.setImageResource(if (mSex == 1) R.mipmap.ic_sex_sel else R.mipmap.ic_sex_def)
        cirImgSexGirl.setImageResource(if (mSex == 2) R.mipmap.ic_girl_sel else R.mipmap.ic_girl_def)
        cirImgSexBoy.setImageResource(if (mSex == 1) R.mipmap.ic_boy_sel else R.mipmap.ic_boy_def)
        tvSexGirl.setTextColor(resources.getColor(if (mSex == 2) R.color.app_color else R.color.color_999))
        tvSexBoy.setTextColor(resources.getColor(if (mSex == 1) R.color.app_color else R.color.color_999))
    }

    // Clears the activity stack apart from MainActivity instead of only finishing this screen.
    override fun doSuccess() {
        ARouter.getInstance().build("/app/MainActivity").navigation()
        ActivityModel.getInstance().finishAllExcept(MainActivity::class.java)
    }


    override fun onBackPressed() {
        ARouter.getInstance().build("/app/MainActivity").navigation()
        finish()
    }

    override fun onBackViewClicked() {
        ARouter.getInstance().build("/app/MainActivity").navigation()
        finish()
    }
}
