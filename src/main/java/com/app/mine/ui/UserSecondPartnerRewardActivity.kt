/*
 * Shows a partner reward campaign page and its earnings figures. onCreate wires clicks and views,
 * then asks the presenter to load data. The presenter answers through onActDetSuccess,
 * onAnlyDataSuccess and onRankData, which fill the views and cache the detail and earnings
 * entities. The rule and record buttons read those cached entities, so until the callbacks arrive
 * they pass null. A scroll listener fades in the title bar and swaps the header between light and
 * dark styling as the page scrolls.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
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
import com.app.mine.presenter.UserSecondPartnerPresenterImpl
import com.app.mine.ui.adapter.UserPartRewardAdapter
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.EmptyViewHalfScreen
import app.ui.widget.util.DensityUtil
import kotlinx.android.synthetic.main.activity_user_second_partner_reward.*

@Route(path = "/mine/UserSecondPartnerRewardActivity")
class UserSecondPartnerRewardActivity : BaseAppActivity<UserInviteRewardContract.UserSecondPartnerPresenter>(), UserInviteRewardContract.UserSecondPartnerView {

    // Cached by onActDetSuccess; the rule button reads its rewardContent and passes null before
    // that.
    var actDetData: UserPartRewardEntity? = null
    // Cached by onAnlyDataSuccess and handed to the record screen, null until loaded.
    var actAnlyData: UserPartDataAnlyEntity? = null
    val mAdapter by lazy { UserPartRewardAdapter(2) }
    // Becomes true once the header has switched to dark icons and a visible title, so each style
    // is applied once per threshold crossing.
    var isTopTitleWhite = false
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_user_second_partner_reward
    }

    override fun onRankData(datas: MutableList<UserPartDataAnlyEntity>) {
        // The rank header is hidden for an empty list, while the adapter still gets the list so
        // its empty view can show.
        if (datas.isEmpty()) {
            lly_rank_head.visibility = View.GONE
        } else {
            lly_rank_head.visibility = View.VISIBLE
        }
        mAdapter.setNewData(datas)
    }
    override fun onAnlyDataSuccess(data: UserPartDataAnlyEntity) {
        this.actAnlyData = data
        // The shown reward is settled minus back money, e.g. settleMoney 500 and backMoney 120
        // pass "380" to moneyFenToyuan.
        tv_reward_money.text = LocalStringUtils.moneyFenToyuan((data.settleMoney - data.backMoney).toString())
        tv_unsettle_money.text = LocalStringUtils.moneyFenToyuan("${data.money}")
        tv_unsettle_order_num.text = "${data.orderNum}"
    }
    override fun onActDetSuccess(data: UserPartRewardEntity) {
        //设置底部渐变色背景
        val bgcolor = if (TextUtils.isEmpty(data.rewardBgColor)) "#B83925" else data.rewardBgColor
        // Both stops use the same color, so the gradient paints a solid fill; an empty
        // rewardBgColor falls back to the fixed red.
        val colors = intArrayOf(ShapeUtil.parseBackground(bgcolor), ShapeUtil.parseBackground(bgcolor))
        frag_container.background = GradientDrawable(ShapeUtil.setAngle("180"), colors)

        this.actDetData = data
        // The user-info check wins over a closed campaign; if neither matches, the tip keeps its
        // layout visibility.
        if ("2" == BaseInfo.getInstance().userInfo.isPltPartnerFirstReward) {
            tv_user_has_no_auth.text = getString(R.string.string_user_no_auth)
            tv_user_has_no_auth.visibility = View.VISIBLE
        } else if ("0" == data.rewardStatus) {
            tv_user_has_no_auth.text = getString(R.string.act_colsed_tip)
            tv_user_has_no_auth.visibility = View.VISIBLE
        }
        tv_user_has_no_auth.setOnClickListener { ARouter.getInstance().build("/chat/ContactActivity").navigation() }
        // The rank section is only ever shown here, never hidden.
        if ("1" == data.rewardRankStatus) lly_rank.visibility = View.VISIBLE
        setTitleText(data.rewardName)
        GlideImageUtil.loadFitWidthImage(this, data.rewardBgPic, DensityUtil.dp2px(0f), iv_act_pic)
        tv_second_reward.text = LocalStringUtils.moneyFenToyuan(data.rewardValue)
    }
    override fun createPresenter(): UserSecondPartnerPresenterImpl {
        return UserSecondPartnerPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("活动名称")
        initClickListener()
        initView()
        // Safe call, so nothing loads if no presenter was created.
        mPresenter?.initData()
    }
    private fun initClickListener() {
        tv_rule.setOnClickListener {
            WebviewLoadRichDataActivity.startAct(this, "活动规则", actDetData?.rewardContent)
        }
        tv_reward_list.setOnClickListener {
            UserPartnerRecordActivity.startAct(this, actAnlyData, 2)
        }
    }

    private fun initView() {
        rv_bottom.layoutManager = LinearLayoutManager(this)
        rv_bottom.adapter = mAdapter.apply {
            setEmptyView(EmptyViewHalfScreen(this@UserSecondPartnerRewardActivity))
        }

        // mutate() keeps the alpha change from reaching other views that share this drawable's
        // state.
        flt_title_container.background.mutate().alpha = 0
        tv_rule.setBackgroundResource(R.drawable.shape_left_radiu_right_sq)
        iv_back.setImageResource(R.drawable.ic_title_back_white_default)
        tv_title.visibility = View.INVISIBLE
        tv_rule.setTextColor(resources.getColor(R.color.white))
        lly_root_container.setOnScrollChangeListener { _: NestedScrollView?, i: Int, scy: Int, i3: Int, i4: Int ->
            LogUtils.d("scroll", "i = $i i4=$i4 i3=$i3 scy = $scy")
            // Title bar alpha follows the scroll offset: below 20 it is 0, from 20 to 254 it
            // equals the offset (scroll 100 gives alpha 100), and from 255 on it stays 255.
            when {
                scy < 255 -> when {
                    scy < 20 -> flt_title_container.background.mutate().alpha = 0
                    else -> flt_title_container.background.mutate().alpha = scy
                }
                else -> flt_title_container.background.mutate().alpha = 255
            }
            when {
                // Past 180 the header switches to dark icons and shows the title. The flag check
                // returns early, so repeated scroll events don't reapply the resources.
                scy > 180 -> {
                    if (isTopTitleWhite) {
                        return@setOnScrollChangeListener
                    }
                    iv_back.setImageResource(R.drawable.ic_title_back_black_default)
                    tv_title.visibility = View.VISIBLE
                    tv_rule.setTextColor(resources.getColor(R.color.color_333))
                    tv_rule.setBackgroundResource(R.drawable.shape_trans)
                    isTopTitleWhite = true
                }
                else -> {
                    // At 180 or below, the white style is restored only if the dark style is
                    // currently applied.
                    if (!isTopTitleWhite) {
                        return@setOnScrollChangeListener
                    }
                    iv_back.setImageResource(R.drawable.ic_title_back_white_default)
                    tv_title.visibility = View.INVISIBLE
                    tv_rule.setTextColor(resources.getColor(R.color.white))
                    tv_rule.setBackgroundResource(R.drawable.shape_left_radiu_right_sq)
                    isTopTitleWhite = false
                }
            }
        }

    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, UserSecondPartnerRewardActivity::class.java))
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
}
