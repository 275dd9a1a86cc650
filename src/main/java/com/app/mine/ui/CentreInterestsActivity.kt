/*
 * Shows the member level centre: a banner of every user level and a bottom sheet listing the
 * upgrade conditions for the level just above the user's current one. In onCreate the presenter is
 * asked for the level list. The user info must reach doIsUserInfo before doUserLvlList runs,
 * because the current level is found by matching userInfo.userLvl against each entry's id.
 * doUserLvlList finds that index, fills the banner and calls getViewUI for the next level, which
 * fills up to four condition rows with progress bars. onWindowFocusChanged then sizes the sheet to
 * the space below the banner.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.CentreInterestsContract
import com.app.mine.presenter.CentreInterestsPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.core.entity.UserInfo
import com.frame.core.entity.UserLvEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.DisplayUtils as ScreenUtils
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.mine_activity_centre_interests.*

import shareweb.bridge.jsbridge.LinkTextBinder

@Route(path = "/mine/CentreInterestsActivity")
class CentreInterestsActivity : BaseAppActivity<CentreInterestsPresenter>(), CentreInterestsContract.View {

    /**
     * Created in onCreate from llTask; onWindowFocusChanged reads it, so it must exist before the
     * window first gains focus.
     */
    private lateinit var behavior: BottomSheetBehavior<*>
    private var isSetBottomSheetHeight = false
    private var userInfo: UserInfo? = null
    private var hint = ""
    private var hint1 = ""
    private var userLvlId = ""
    /**
     * Rich-text upgrade description of the next level; the upIntro click opens it in a web view or
     * shows a toast while it is empty.
     */
    private var intro = ""


    /**
     *树结构需要判断是邀请数量还是有效数量
     */
    private fun getViewUI(entity: UserLvEntity, entityCurLevelt: UserLvEntity) {

        // hint is cleared first so a result from an earlier call can't carry over; it stays empty
        // unless the checks at the end find the conditions unmet.
        hint = ""
        if (entity.userLvlCondition == null) {
            return
        }
        intro = entity.userLvlCondition?.intro ?: ""
        tvVipTask.text = "${entity.weightName}升级途径"
        if (entity.userLvlCondition.upType == 1) {
            upType.text = "同时满足以下所有条件即可升级"
        } else {
            upType.text = "满足以下任一种条件即可提升"
        }
        var progress1 = 0
        var progress2 = 0
        var progress3 = 0
        var progress4 = 0
        // The first two rows, direct and indirect fans, count against one "tree" heading, so
        // tvTask1 is shown when either of them is enabled.
        if (entity.userLvlCondition.treeStatus == 1) {
            ll1.visibility = setGone(true)
            tvTitle1.text =
                "邀请${if (entity.userLvlCondition.directUserLvl == 1) "有效" else "任意"}直属粉丝${entity.userLvlCondition.directUserNum}人"
            //直属用户成员数量
            tvHint1.text = "${entity.map.directUserNum}/${entity.userLvlCondition.directUserNum}(人)"
            // Percent is integer division: 3 of 5 required fans gives 300/5 = 60. A zero target
            // gives 0 instead of dividing by zero. Values above 100 are not clamped.
            progress1 = if (entity.userLvlCondition.directUserNum != 0) {
                entity.map.directUserNum * 100 / entity.userLvlCondition.directUserNum
            } else {
                0
            }
            abHorizontalProgressBar1.progress = progress1
        } else {
            ll1.visibility = setGone(false)
        }
        if (entity.userLvlCondition.inTreeStatus == 1) {
            ll2.visibility = setGone(true)
            tvTitle2.text =
                "邀请${if (entity.userLvlCondition.indirectUserLvl == 1) "有效" else "任意"}间接粉丝${entity.userLvlCondition.indirectUserNum}人"

            tvHint2.text =
                "${entity.map.indirectUserNum}/${entity.userLvlCondition.indirectUserNum}(人)"
            progress2 = if (entity.userLvlCondition.indirectUserNum != 0) {
                entity.map.indirectUserNum * 100 / entity.userLvlCondition.indirectUserNum
            } else {
                0
            }
            abHorizontalProgressBar2.progress = progress2
        } else {
            ll2.visibility = setGone(false)
        }

        // Renumbers the later headings. When neither tree row is shown, the money and order groups
        // become conditions one and two. This must run before the money block, which reads
        // tvTask2's text.
        if (entity.userLvlCondition.treeStatus == 1 || entity.userLvlCondition.inTreeStatus == 1) {
            tvTask1.visibility = setGone(true)
            tvTask2.text = "升级条件二"
            tvTask3.text = "升级条件三"
        } else {
            tvTask1.visibility = setGone(false)
            tvTask2.text = "升级条件一"
            tvTask3.text = "升级条件二"
        }
        if (entity.userLvlCondition.moneyStatus == 1) {
            ll3.visibility = setGone(true)
            tvTask2.visibility = setGone(true)
            // Sets tvTask3 to match the label chosen above: "三" after "二", or "二" after "一".
            if ("升级条件二" == tvTask2.text.toString()) {
                tvTask3.text = "升级条件三"
            } else {
                tvTask3.text = "升级条件二"
            }
            val tiem = if (entity.userLvlCondition.moneyTime != 0) {
                "近${entity.userLvlCondition.moneyTime}月内"
            } else {
                ""
            }
            // Money amounts are stored in hundredths and shown with two decimals, e.g. 12345
            // becomes "123.45". A zero moneyTime drops the "recent N months" prefix.
            tvTitle3.text =
                "${tiem}个人累计结算收益达${String.format("%.2f", (entity.userLvlCondition.moneyNum.toDouble() / 100))}元"
            tvHint3.text =
                "${String.format("%.2f", entity.map.moneyNum / 100.toDouble())}/${String.format("%.02f", entity.userLvlCondition.moneyNum / 100.toDouble())}(元)"
            progress3 = if (entity.userLvlCondition.moneyNum != 0) {
                entity.map.moneyNum * 100 / entity.userLvlCondition.moneyNum
            } else {
                0
            }
            abHorizontalProgressBar3.progress = progress3
        } else {
            ll3.visibility = setGone(false)
            tvTask2.visibility = setGone(false)
        }

        if (entity.userLvlCondition.orderStatus == 1) {
            ll4.visibility = setGone(true)
            tvTask3.visibility = setGone(true)
            val tiem = if (entity.userLvlCondition.orderTime != 0) {
                "近${entity.userLvlCondition.orderTime}月内"
            } else {
                ""
            }
            tvTitle4.text =
                "${tiem}自购或分享的有效订单达${entity.userLvlCondition.orderNum}笔"
            tvHint4.text =
                "${entity.map.orderNum}/${entity.userLvlCondition.orderNum}(笔)"
            progress4 = if (entity.userLvlCondition.orderNum != 0) {
                entity.map.orderNum * 100 / entity.userLvlCondition.orderNum
            } else {
                0
            }
            abHorizontalProgressBar4.progress = progress4
        } else {
            ll4.visibility = setGone(false)
            tvTask3.visibility = setGone(false)
        }
        // upType 1 needs all conditions met, so any progress below 100 sets the hint. Otherwise
        // the hint is set only when every progress is below 100. Conditions whose status is not 1
        // keep progress 0 here, so both checks treat them as unmet.
        if (entity.userLvlCondition.upType == 1) {
            if (progress1 < 100 || progress2 < 100
                || progress3 < 100 || progress4 < 100
            ) {
                hint = "当前升级条件不满足"
            }
        } else {
            if (progress1 < 100 && progress2 < 100
                && progress3 < 100 && progress4 < 100
            ) {
                hint = "当前升级条件不满足"
            }
        }
        // Binds the intro text to tvAgreement through LinkTextBinder, tied to this activity, which
        // registers with the binder in onCreate.
        entity.userLvlCondition?.let {
            it.intro?.let {
                LinkTextBinder.create(it)
                    .attachActivity(this)
                    .setUnderline(false)
                    .setRange(Int.MAX_VALUE, Int.MIN_VALUE)
                    .into(tvAgreement)
            }
        }

        entity.userLvlRake
    }

    private fun onClickListener() {
        tvShare1.setOnClickListener { }
        tvShare2.setOnClickListener { }
        tvShare3.setOnClickListener { }
        tvShare4.setOnClickListener { }
        // Reads intro at click time, so it reflects the last getViewUI call.
        upIntro.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (intro.isEmpty()) {
                    ToastUtil.showShortToast(this@CentreInterestsActivity, "暂无升级说明")
                    return
                }
                WebviewLoadRichDataActivity.startAct(mContext, "升级说明", intro)
            }
        })
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
    }

    @SuppressLint("SetTextI18n")
    override fun doUserLvlList(list: List<UserLvEntity>) {
        if (list.isEmpty()) {
            return
        }
        //当前用户等级
       val userLvl = userInfo?.userLvl

        // Stays an empty entity when no level matches. That happens when userInfo is null or its
        // userLvl is absent from the list.
        var curLevel: UserLvEntity = UserLvEntity()
        val localListTemp = ArrayList<UserLvEntity>()
        var isMax = false
        // -1 means no match. getViewUI then gets index 0, so the sheet shows the first level's
        // conditions.
        var curLevelIndex = -1
        list.forEachIndexed { index, entity3 ->
            localListTemp.add(entity3)
            // 当前用户等级
            if (userLvl == entity3.id) {
                curLevelIndex = index
                curLevel = entity3
            }
        }
        // The user is at the top only when the match is the last entry. Then the sheet is hidden
        // because there is no next level.
        if (curLevelIndex == list.size - 1) {
            isMax = true
        }
        if (localListTemp.isEmpty()) {
            llTask.visibility = View.GONE
            xBanner.visibility = View.GONE
            return
        }

        if (curLevelIndex >= 0 && localListTemp.size > curLevelIndex) {
            userLvlId = localListTemp[curLevelIndex].id.toString()
        }
        if (isMax) {
            llTask.visibility = View.GONE
        } else {
            llTask.visibility = View.VISIBLE
            // Shows the conditions of the level after the current one. The current level is passed
            // as the second argument.
            getViewUI(localListTemp[curLevelIndex + 1], curLevel)
        }
        xBanner.setBannerData(
            R.layout.mine_item_centre_interests_banner,
            localListTemp
        )
        xBanner.loadImage { _, _, view, position ->
            view.findViewById<TextView>(R.id.tvVipName).text =
                localListTemp[position].weightName
            val llLayout = view.findViewById<LinearLayout>(R.id.llLayout)
            when {
                // Levels below the current one get mine_bg_vip_3, the current one mine_bg_vip, and
                // higher ones mine_bg_vip_2. For example, with curLevelIndex 2, positions 0 and 1
                // get _3, position 2 gets the plain one and 3 onward get _2.
                curLevelIndex > position -> {
                    llLayout.setBackgroundResource(R.mipmap.mine_bg_vip_3)
                }
                curLevelIndex == position -> {
                    llLayout.setBackgroundResource(R.mipmap.mine_bg_vip)
                }
                else -> {
                    llLayout.setBackgroundResource(R.mipmap.mine_bg_vip_2)
                }
            }
            hint1 = if (isMax) {
                "已升到最高级会员"
            } else {
                ""
            }
        }
        // Opens the banner at the user's own level.
        xBanner.viewPager.currentItem = curLevelIndex
        xBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_centre_interests
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("权益中心")
        // The sheet behaviour comes from llTask, so that view must be inside a layout that
        // supports BottomSheetBehavior.
        behavior = BottomSheetBehavior.from<View>(llTask)
        onClickListener()
        mPresenter?.selectUserLvlList()
        // Paired with unregister in onDestroy so the binder does not keep this activity after it
        // is destroyed.
        LinkTextBinder.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LinkTextBinder.unregister(this)
    }

    //要适配顶部高度
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs after layout, when llLayout.bottom is measured. The sheet's minimum and peek
        // heights both fill the screen below the banner, less 78dp. For example, a 1920px screen
        // with the banner ending at 800px and 78dp of 234px gives 886px. This is recomputed on
        // every focus change.
        llTask.minimumHeight =
            ScreenUtils.getScreenHeight(this) - llLayout.bottom - DisplayUtils.dp2px(this, 78)
        behavior.setPeekHeight(ScreenUtils.getScreenHeight(this) - llLayout.bottom - DisplayUtils.dp2px(this, 78))
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)

    }

    override fun createPresenter(): CentreInterestsPresenter {
        return CentreInterestsPresenter()
    }

    override fun getDialogPosition() = 13

    override fun getDialogPositionType() = 1
}
