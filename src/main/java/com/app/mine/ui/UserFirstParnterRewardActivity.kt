/*
 * Shows a reward activity page: a presenter started in onCreate reports the activity settings to
 * onDataSuccess, the user's figures to onDataAnalySuccess and the ranking rows to onRankList, and
 * each callback fills its part of the layout. onDataSuccess and onDataAnalySuccess keep their data
 * in actDetData and actAnlyData, which the rule and reward-list clicks later pass on. The page
 * starts with a transparent title bar over the background picture. A scroll listener fades that
 * bar in and swaps between light and dark title styling, and isTopTitleWhite records which styling
 * is on.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.UserInviteRewardContract
import com.app.mine.entity.UserPartDataAnlyEntity
import com.app.mine.entity.UserPartRewardEntity
import com.app.mine.presenter.UserFirstPartnerPresenterImpl
import com.app.mine.ui.adapter.UserPartRewardAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.EmptyView
import kotlinx.android.synthetic.main.activity_user_part_firse_group_reward.*
import app.ui.widget.util.DensityUtil

@Route(path = "/mine/UserFirstParnterRewardActivity")
class UserFirstParnterRewardActivity : BaseAppActivity<UserInviteRewardContract.UserFirstPartnerPresenter>(),
        UserInviteRewardContract.UserFirstPartnerView {
    /**
     * The header is hidden for an empty list and shown otherwise; the adapter takes the list
     * either way, so its empty view can show.
     */
    override fun onRankList(datas: MutableList<UserPartDataAnlyEntity>) {
        if (datas.isEmpty()) {
            lly_rank_head.visibility = View.GONE
        } else {
            lly_rank_head.visibility = View.VISIBLE
        }
        mAdapter.setNewData(datas)
    }

    override fun createPresenter(): UserFirstPartnerPresenterImpl {
        return UserFirstPartnerPresenterImpl()
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, UserFirstParnterRewardActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * When rewardBgColor is empty the fallback "#B83925" is used. Both gradient stops get the same
     * parsed colour, so the container shows one solid colour.
     */
    override fun onDataSuccess(data: UserPartRewardEntity) {
        var bgColor = data.rewardBgColor;
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#B83925"
        }
        val grandientColor = intArrayOf(ShapeUtil.parseBackground(bgColor), ShapeUtil.parseBackground(bgColor))
        val grd = GradientDrawable(ShapeUtil.setAngle("180"), grandientColor)
        frag_container.background = grd

        // A "0" rewardStatus shows the closed tip. Otherwise the tip appears only when the
        // signed-in user's isWeekReward is "2". Nothing here hides the tip again.
        if ("0" == data.rewardStatus) {
            tv_user_has_no_auth.text = getString(R.string.act_colsed_tip)
            tv_user_has_no_auth.visibility = View.VISIBLE
        } else {
            val userInfo = BaseInfo.getInstance().userInfo
            if ("2" == userInfo.isWeekReward) {
                tv_user_has_no_auth.text = getString(R.string.string_user_no_auth)
                tv_user_has_no_auth.visibility = View.VISIBLE
            }
        }

        // The listener is set on every call whether or not the tip is visible.
        tv_user_has_no_auth.setOnClickListener {
            ARouter.getInstance().build("/chat/ContactActivity").navigation();
        }
        // The rank section is only ever shown here, never hidden, so it stays as the layout
        // defines it unless rewardRankStatus is "1".
        if ("1" == data.rewardRankStatus) {
            lly_rank.visibility = View.VISIBLE
        }
        // Stored for the rule button, which passes rewardContent on.
        actDetData = data

        setTitleText(data.rewardName)
        GlideImageUtil.loadFitWidthImage(this,
                data.rewardBgPic,
                DensityUtil.dp2px(0f),
                iv_act_pic)

        // Both amounts go through moneyFenToyuan as they arrive.
        tv_first_reward.text = LocalStringUtils.moneyFenToyuan(data.lowerRewardValue)
        tv_second_reward.text = LocalStringUtils.moneyFenToyuan(data.twoLowerRewardValue)
    }

    override fun onDataAnalySuccess(data: UserPartDataAnlyEntity) {
        this.actAnlyData = data
        // The shown reward is settleMoney minus backMoney, formatted after subtraction; for
        // example 1500 and 300 give "1200" to the formatter.
        tv_reward_money.text = LocalStringUtils.moneyFenToyuan((data.settleMoney - data.backMoney).toString())
        tv_unsettle_order_num.text = data.orderNum.toString()
        tv_unsettle_money.text = LocalStringUtils.moneyFenToyuan(data.money.toString())
    }

    /**
     * Both stay null until their callbacks run, so an early click on rule or reward list passes
     * null on.
     */
    var actDetData: UserPartRewardEntity? = null
    var actAnlyData: UserPartDataAnlyEntity? = null
    /**
     * Becomes true once scrolling past 180 has applied the dark back icon and visible title. It
     * lets the listener skip reapplying resources on every scroll event.
     */
    var isTopTitleWhite = false;
    val mAdapter: UserPartRewardAdapter by lazy {
        UserPartRewardAdapter(1)
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_user_part_firse_group_reward
    /**
     * Listeners and the adapter are set up before the presenter is asked for data, so its
     * callbacks find rv_bottom and mAdapter ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initClickListener()
        initView()
        mPresenter?.initData()
    }

    private fun initView() {
        rv_bottom.layoutManager = LinearLayoutManager(this)
        mAdapter.setEnableLoadMore(false)
        rv_bottom.adapter = mAdapter.apply {
            setEmptyView(EmptyView(this@UserFirstParnterRewardActivity))
        }
        // mutate keeps the alpha change on this background only, not on other views sharing the
        // same drawable state. The bar starts fully transparent.
        flt_title_container.background.mutate().alpha = 0
        tv_rule.setBackgroundResource(R.drawable.shape_left_radiu_right_sq)
        iv_back.setImageResource(R.drawable.ic_title_back_white_default)
        tv_title.visibility = View.INVISIBLE
        // Fade the title bar in with the scroll offset and switch to dark icons once scrolled far enough
        lly_root_container.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY < 255) {
                // Offsets below 20 keep the bar invisible, 20 to 254 use the offset as alpha
                // (scrollY 100 gives alpha 100), and 255 or more is fully opaque.
                if (scrollY < 20) {
                    flt_title_container.background.mutate().alpha = 0
                } else {
                    flt_title_container.background.mutate().alpha = scrollY
                }
            } else {
                flt_title_container.background.mutate().alpha = 255
            }
            // The styling switch at 180 is separate from the fade, so the dark icons arrive while
            // the bar is still partly transparent.
            if (scrollY > 180) {
                if (isTopTitleWhite) {
                    return@OnScrollChangeListener
                }
                iv_back.setImageResource(R.drawable.ic_title_back_black_default)
                tv_title.visibility = View.VISIBLE
                tv_rule.setTextColor(resources.getColor(R.color.color_333))
                tv_rule.setBackgroundResource(R.drawable.shape_trans)
                isTopTitleWhite = true;
            } else {
                if (!isTopTitleWhite) {
                    return@OnScrollChangeListener
                }
                iv_back.setImageResource(R.drawable.ic_title_back_white_default)
                tv_title.visibility = View.INVISIBLE
                tv_rule.setTextColor(resources.getColor(R.color.white))
                tv_rule.setBackgroundResource(R.drawable.shape_left_radiu_right_sq)
                isTopTitleWhite = false;
            }
        })
    }

    /**
     * The status bar is made transparent so the top picture shows behind it.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setStatusBarTextColor(this, false);
    }

    private fun initClickListener() {
        tv_rule.setOnClickListener {
            // The rule page title is a fixed Chinese string. The content comes from the last
            // onDataSuccess and may be null.
            WebviewLoadRichDataActivity.startAct(this, "活动规则", actDetData?.rewardContent)
        }
        tv_reward_list.setOnClickListener {
            // The trailing 1 is the same source type used for the adapter here.
            UserPartnerRecordActivity.startAct(this, actAnlyData, 1)
        }
    }
}
