/*
 * Holds the mine tab's views and fills them from the MinePresenter callbacks. initView wires the
 * entries once and asks for banners; onResume redraws the user from BaseInfo and, when logged in,
 * asks again for the withdrawal rule, red-envelope chances and the team's unread count. showUser
 * is the one switch between the logged-in and logged-out layouts; it runs on each resume and again
 * when user info arrives in doIsUserInfo, which then also offers the bind prompts.
 */
package com.app.mine

import android.os.Bundle
import android.view.View
import cash.adver.message.AdverMessageAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.ui.fragment.BannerImageLoader
import com.app.mine.contract.MineContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.UserCommiExtraentity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MinePresenter
import com.app.mine.ui.dialog.UserTeacherDialog
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserTeacherEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.adview.AdListener
import com.frame.core.base.BaseFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ToActivityEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import app.dialog.MessageDialog
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mine_fragment_mine.*
import java.util.ArrayList

/**
 * The main screen's mine tab: the logged-in user's name, level, avatar, balance and earnings, the
 * entries to each mine page; logged out, the log-in entry. The bind-phone and bind-WeChat prompts
 * show once each when the user's data says the binding is missing. Logged in, it also shows the
 * withdrawal rule, the commission statistics, the red envelope (while the user has chances waiting;
 * it opens the order red envelopes) and, on a tap of its entry, the user's tutor; the banners and
 * the withdrawals made (a ticker) show to everyone.
 */
class MineFragment : BaseFragment<MineContract.Presenter>(), MineContract.View {

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment = MineFragment()
    }

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_mine

    override fun createPresenter(): MineContract.Presenter = MinePresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        (mPresenter as MinePresenter).initContext(mActivity)
        tv_login.setOnClickListener(LoginClickListener)
        tv_about.setOnClickListener(AboutClickListener)
        tv_funds_password.setOnClickListener(FundsPasswordClickListener)
        tv_help_center.setOnClickListener(HelpCenterClickListener)
        tv_local_life.setOnClickListener(LocalLifeClickListener)
        // The avatar, the nickname and the setting entry all open the same settings page through
        // route, so each one sends a logged-out user to log-in first.
        iv_avatar.setOnClickListener { route("/mine/SettingActivity") }
        tv_nickname.setOnClickListener { route("/mine/SettingActivity") }
        // My orders goes through the presenter's checkTbAuthorize with type 1; doActivity, which
        // opens the order list, ignores the type.
        tv_my_order.setOnClickListener { if (LoginInfo.getInstance().isLogin) mPresenter?.checkTbAuthorize(mActivity, 1) else LoginInfo.getInstance().toLogin() }
        tv_my_earnings.setOnClickListener { route("/mine/MyEarningsActivity") }
        tv_withdraw.setOnClickListener { route("/mine/WithdrawActivity") }
        tv_my_fens.setOnClickListener { route("/mine/MyFensActivity") }
        tv_invite_user.setOnClickListener { route("/mine/InviteUserActivity") }
        tv_my_collect.setOnClickListener { route("/mine/MyCollectActivity") }
        tv_my_footprints.setOnClickListener { route("/mine/MyFootprintsActivity") }
        tv_task_center.setOnClickListener { route("/mine/TaskCenterActivity") }
        tv_partner.setOnClickListener { route("/mine/PartnerActivity") }
        tv_message.setOnClickListener { route("/mine/MessageActivity") }
        tv_address.setOnClickListener { route("/mine/AddressListActivity") }
        // Feedback does not go through route, so no log-in check is made here.
        tv_feedback.setOnClickListener { RouterManager.Mine.routerUserFeedback() }
        tv_setting.setOnClickListener { route("/mine/SettingActivity") }
        // The tutor config arrives in userTeacherResult, which opens the dialog.
        tv_my_teacher.setOnClickListener { if (LoginInfo.getInstance().isLogin) mPresenter?.getUserTeacherConfig() else LoginInfo.getInstance().toLogin() }
        // The red envelope frame opens its list directly; it is visible only after
        // updateRedpacState shows it, and showUser hides it when logged out.
        fl_red_envelope.setOnClickListener { RouterManager.Mine.routerToRedEnvlopeList() }
        (mPresenter as MinePresenter).selectSlideshowList()
    }

    override fun onResume() {
        super.onResume()
        // Redrawing from BaseInfo on each resume picks up log-ins and log-outs made on other
        // screens before the presenter replies.
        showUser()
        (mPresenter as MinePresenter).getCashData(false)
        if (LoginInfo.getInstance().isLogin) {
            mPresenter?.selectExtractCashRule()
            mPresenter?.checkRedQuliTimes()
            // The unread count is read again only for a group with a team id.
            BaseInfo.getInstance().userVipFlowGroup?.let { group ->
                if (!group.tid.isNullOrEmpty()) teamUnread(group.tid).subscribe(UpdateVipGroupIconConsumer<Int>(group, this))
            }
        }
    }

    /** Opens a mine page; logged out, the log-in screen instead. */
    private fun route(path: String) {
        if (!LoginInfo.getInstance().isLogin) {
            LoginInfo.getInstance().toLogin()
            return
        }
        ARouter.getInstance().build(path).navigation()
    }

    /**
     * fromCallable runs the query when subscribed, and with no scheduler set it runs on the
     * subscribing thread; a team with no recent contact counts 0 unread.
     */
    private fun teamUnread(tid: String): Observable<Int> = Observable.fromCallable {
        NIMClient.getService(MsgService::class.java).queryRecentContact(tid, SessionTypeEnum.Team)?.unreadCount ?: 0
    }

    /** Shows the logged-in user from BaseInfo, or the log-in entry when logged out. */
    private fun showUser() {
        val login = LoginInfo.getInstance().isLogin
        tv_login.visibility = if (login) View.GONE else View.VISIBLE
        tv_nickname.visibility = if (login) View.VISIBLE else View.GONE
        tv_user_level.visibility = if (login) View.VISIBLE else View.GONE
        ll_earnings.visibility = if (login) View.VISIBLE else View.GONE
        tv_withdraw_rule.visibility = if (login) View.VISIBLE else View.GONE
        // When logged out, the user-only parts are hidden and the method returns before it reads
        // userInfo.
        if (!login) {
            iv_team_spread.visibility = View.GONE
            tv_msg_num.visibility = View.GONE
            ll_commission.visibility = View.GONE
            fl_red_envelope.visibility = View.GONE
            return
        }
        val user = BaseInfo.getInstance().userInfo
        tv_nickname.text = user.nickName
        // The balance is converted with moneyFenToyuan; today's and total earnings are shown as
        // given, or "0" when null.
        tv_balance.text = LocalStringUtils.moneyFenToyuan(user.account)
        tv_today_earning.text = user.todayEarning ?: "0"
        tv_total_earning.text = user.totalEarning ?: "0"
        // With no icon the avatar is left as it is, not cleared.
        if (!user.icon.isNullOrEmpty()) GlideImageUtil.loadCenterCropImage(mContext, user.icon, iv_avatar)
        val group = BaseInfo.getInstance().userVipFlowGroup
        tv_user_level.text = group?.name ?: ""
        // The team icon and its click appear only when the VIP group has a non-empty team id; with
        // no group the level shows empty.
        if (group != null && !group.tid.isNullOrEmpty()) {
            iv_team_spread.visibility = View.VISIBLE
            iv_team_spread.setOnClickListener(ShowVipTeamClickListener(group, this))
            teamUnread(group.tid).subscribe(ShowVipGroupIconConsumer<Int>(group, this))
        } else {
            iv_team_spread.visibility = View.GONE
        }
    }

    /** The bind prompts, each once: the mobile number, then WeChat. */
    private fun showBindPrompts() {
        val user = BaseInfo.getInstance().userInfo
        // This method only reads the flag; != true also lets a missing or null value through, so
        // the prompt shows until the flag is set true.
        if (user.mobile.isNullOrEmpty() && SPUtils.get(SPUtils.USER_MOBILE_BIND_DIALOG, false) != true) {
            val dialog = MessageDialog.Builder(mActivity)
                .setContent(getString(R.string.mine_bind_mobile_prompt))
                .setShowCancel(true)
                .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                    override fun onSure() {
                        (mPresenter as MinePresenter).init(mActivity)
                    }

                    override fun onCancle() {}
                })
                .create()
            dialog.setOnDialogShowListener(MobileBindDialogShow)
            dialog.show()
        } else if (user.weixinBinding.isNullOrEmpty() && SPUtils.get(SPUtils.USER_WX_BIND_DIALOG, false) != true) {
            val dialog = MessageDialog.Builder(mActivity)
                .setContent(getString(R.string.mine_bind_wechat_prompt))
                .setShowCancel(true)
                .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                    override fun onSure() {
                        ARouter.getInstance().build("/mine/BindAccountActivity").withInt("type", 4).navigation()
                    }

                    override fun onCancle() {}
                })
                .create()
            dialog.setOnDialogShowListener(WxBindDialogShow)
            dialog.show()
        }
    }

    override fun doActivity(type: Int) {
        // Opens the order list whatever type the presenter passes.
        ARouter.getInstance().build("/mine/MyOrderActivity").navigation()
    }

    /** The withdrawals made, two rows at a time; at the end of the list it asks for the newest again. */
    override fun cashMessageList(jsonToArrayList: ArrayList<CashMessageEntity>?, isNew: Boolean) {
        // The ticker is stopped before any rebuild, so an empty reply leaves it stopped and its
        // block hidden.
        adverView.stopAutoScroll()
        if (jsonToArrayList.isNullOrEmpty()) {
            ll_cash_message.visibility = View.GONE
            return
        }
        // a single message stands twice, so that the ticker has its two rows
        if (jsonToArrayList.size == 1) jsonToArrayList.addAll(jsonToArrayList)
        // 3000 ms between turns.
        adverView.setGap(3000)
        adverView.setAdapter(AdverMessageAdapter(jsonToArrayList, mActivity, 0))
        adverView.setAdListener(object : AdListener {
            override fun scrollLast(position: Int) {
                // The end check uses the list as handed to the adapter: a single message doubled
                // gives size 2, so the refresh fires at position 2.
                if (position == jsonToArrayList.size) (mPresenter as? MinePresenter)?.getCashData(true)
            }
        })
        adverView.startAutoScroll()
        ll_cash_message.visibility = View.VISIBLE
    }

    override fun doNum(num: Int) {
        // The number is written even when hidden, so the text always holds the latest count.
        tv_msg_num.visibility = if (num > 0) View.VISIBLE else View.GONE
        tv_msg_num.text = num.toString()
    }

    /** A banner's link is the place it opens (ToActivityEntity as JSON); one that doesn't parse opens nothing. */
    override fun doBannerList(list: List<BannerListEntity>?) {
        // An empty or null list hides the banner.
        if (list.isNullOrEmpty()) {
            xBanner.visibility = View.GONE
            return
        }
        xBanner.visibility = View.VISIBLE
        xBanner.setBannerData(R.layout.layout_banner_without_radius_item, list)
        xBanner.loadImage(BannerImageLoader(list, this))
        xBanner.setOnItemClickListener { _, _, _, position ->
            try {
                // Gson returns null for a null link, so nothing opens then; exceptions from
                // navigation are swallowed along with parse errors.
                Gson().fromJson(list[position].link, ToActivityEntity::class.java)?.let { ToActivityUtils.toActivity(mActivity, it) }
            } catch (e: Exception) {
            }
        }
    }

    override fun doIsUserInfo() {
        // User info first redraws the header, then the bind prompts are checked against the same
        // userInfo.
        showUser()
        showBindPrompts()
    }

    /** The estimated commission (fen) of today, yesterday, this and last month, and last month's settled. */
    override fun doIsComissionStatic(entity: ComissionStaticEntity?) {
        // A null reply leaves the commission block as it was.
        if (entity == null) return
        ll_commission.visibility = View.VISIBLE
        // Each field is turned into a string, then converted from fen for its formatted line.
        tv_commission_today.text = getString(R.string.mine_commission_today, LocalStringUtils.moneyFenToyuan(entity.today.toString()))
        tv_commission_yesterday.text = getString(R.string.mine_commission_yesterday, LocalStringUtils.moneyFenToyuan(entity.yesterday.toString()))
        tv_commission_this_month.text = getString(R.string.mine_commission_this_month, LocalStringUtils.moneyFenToyuan(entity.thisMonth.toString()))
        tv_commission_last_month.text = getString(R.string.mine_commission_last_month, LocalStringUtils.moneyFenToyuan(entity.lastMonth.toString()))
        tv_commission_last_settle.text = getString(R.string.mine_commission_last_settle, LocalStringUtils.moneyFenToyuan(entity.lastMonthSettle.toString()))
    }

    override fun doShowExtraData(data: UserCommiExtraentity?) {
        // A null reply or a null month value shows "0".
        tv_month_earning.text = data?.thisMonth ?: "0"
    }

    /** What the user may withdraw (outMoney, fen) and the least a withdrawal may be (sumMin, yuan). */
    override fun doWithdraw(entity: WithdrawEntity) {
        tv_withdraw_rule.text = getString(R.string.mine_withdraw_rule, LocalStringUtils.moneyFenToyuan(entity.outMoney), entity.sumMin)
    }

    override fun updateRedpacState(isShow: Boolean) {
        fl_red_envelope.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun userTeacherResult(data: UserTeacherEntity) {
        // A new dialog is built and filled for each reply.
        UserTeacherDialog(mActivity).fillData(data).show()
    }
}
