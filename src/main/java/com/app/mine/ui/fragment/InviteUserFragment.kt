/*
 * Builds an invite-friends screen that shows invite totals, a recent-friends list and a ranking
 * list, and lets the user share an invite link. The flow runs in a fixed order. initView (only
 * when logged in) wires the lists and asks the presenter for a short link. The getShortLink
 * callback stores that link and only then fires the summary, history, rank and share-settings
 * requests. Presenter callbacks fill the views and keep intro, bacColor and entity in fields,
 * which the click handlers later read; the scroll listener fades in the title bar.
 */
package com.app.mine.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.entity.InviteUserEntity
import com.app.mine.presenter.InviteUserContract
import com.app.mine.presenter.InviteUserPresenter
import com.app.mine.ui.InviteUserListActivity
import com.app.mine.ui.adapter.InviteFriendsAdapter
import com.app.mine.ui.adapter.InviteRankNewAdapter
import com.app.mine.widget.MyScrollView
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.InviteShareFragment
import com.frame.common.widget.MoneyTextview
import com.frame.core.base.BaseFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ThirdAppUtils
import com.umeng.analytics.MobclickAgent

import app.dialog.MessageDialog
import app.fee.WeChatShare
import richtext.common.log.ShareTarget

/**
 * Acts as the contract's View; the presenter from createPresenter calls back into the
 * onInviteUser, onInviteUserList, onInviteUserRank, doData, getShortLink and onFail methods below.
 */
class InviteUserFragment : BaseFragment<InviteUserPresenter>(), InviteUserContract.View {
    private var userInfo: UserInfo? = null
    private var mShareManager: WeChatShare? = null
    private val rankAdapter by lazy {
        InviteRankNewAdapter()
    }
    private val friendsAdapter by lazy {
        InviteFriendsAdapter()
    }
    /**
     * The share target URL. initView replaces this starting path with ConstUrlHelper.registerH5,
     * and getShortLink replaces it again with whatever link the presenter returns.
     */
    private var url: String? = "register/index.html?invitation="
    /**
     * Share settings from doData; stays null until that callback runs, and both WeChat share
     * branches refuse to share while it is null.
     */
    private var entity: InviteShareSettingEntity? = null

    /**
     * Filled by onInviteUser; intro feeds the rules page and bacColor is handed to the full list
     * screen.
     */
    private var intro: String? = null
    private var bacColor: String? = null

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_invite_user
    }

    override fun createPresenter(): InviteUserPresenter {
        return InviteUserPresenter()
    }

    companion object {
        fun newInstance(): InviteUserFragment {
            return InviteUserFragment()
        }

        /**
         * Sets FRAGMENT_EXTRA_TYPE to 1 so initView hides the back button; newInstance leaves
         * arguments null, which keeps it.
         */
        fun newInstanceForMainIndex(): InviteUserFragment {
            val arguments = Bundle()
            arguments.putInt("FRAGMENT_EXTRA_TYPE", 1)
            val fragment = InviteUserFragment()
            fragment.arguments = arguments
            return fragment
        }

    }


    /**
     * Falls back to the bundled background image when the request fails.
     */
    override fun onFail() {
        view!!.findViewById<ImageView>(R.id.ivInviteBac).setImageResource(R.mipmap.mine_icon_invite_bacs)
    }

    override fun onInviteUser(data: InviteUserEntity?) {
        if (null == data) return
        intro = data.taskDesc
        bacColor = data.imgColour

        // A status of 2 shows a single-button dialog whose callbacks do nothing, so it only
        // closes; the rest of the method still fills the screen.
        if (null != data.status && data.status == 2) {
            MessageDialog.Builder(mContext).setTitleText("温馨提示")
                .setContent3("活动已结束")
                .setSureText("我知道了")
                .setCancelText("取消")
                .setShowCancel(false)
                .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                    override fun onSure() {

                    }

                    override fun onCancle() {

                    }

                })
                .create()
                .show()
        }

        // The ranking block is only ever made visible here, so when the flag is not 1 the layout's
        // own default visibility decides.
        if (null != data.rankingOnOff && data.rankingOnOff == 1) {
            view!!.findViewById<ConstraintLayout>(R.id.clLayout4).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.llBac4).visibility = View.VISIBLE
        }

        // An empty image URL falls back to the same bundled image onFail uses.
        if (!TextUtils.isEmpty(data.img)) {
            GlideImageUtil.loadFitWidthImage(
                mContext,
                data.img,
                0,
                view!!.findViewById<ImageView>(R.id.ivInviteBac)
            )
        } else {
            view!!.findViewById<ImageView>(R.id.ivInviteBac)
                .setImageResource(R.mipmap.mine_icon_invite_bacs)
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
        // missing leading #.
        if (!TextUtils.isEmpty(data.imgColour)) {
            view!!.findViewById<MyScrollView>(R.id.nesLayout)
                .setBackgroundColor(Color.parseColor(data.imgColour))
        }
        // Null counts display as "0" rather than an empty field.
        view!!.findViewById<MoneyTextview>(R.id.tvNum1).text = data.newNum?.toString() ?: "0"
        view!!.findViewById<MoneyTextview>(R.id.tvNum2).text = data.orderNum?.toString() ?: "0"
        view!!.findViewById<MoneyTextview>(R.id.tvNum3).text =
            LocalStringUtils.moneyFenToyuan(data.newMoney?.toString() ?: "0")
        view!!.findViewById<MoneyTextview>(R.id.tvNum4).text =
            LocalStringUtils.moneyFenToyuan(data.newSettleMoney)
    }

    /**
     * The preview shows at most five friends and the "more" link appears only past five. With 7
     * entries, tvMore is visible and entries 0–4 are shown. With 3 entries, all 3 are shown and
     * tvMore is hidden. With null or empty input, the empty hint shows and the adapter receives
     * the input as is.
     */
    override fun onInviteUserList(data: MutableList<InviteUserEntity>?) {
        if (data == null || data.isEmpty()) {
            view!!.findViewById<TextView>(R.id.tvMore).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tvMore).visibility =
                if (data.size > 5) View.VISIBLE else View.GONE
            view!!.findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
        }

        if (data != null && data.size > 5) {
            friendsAdapter.setNewData(data.subList(0, 5))
        } else {
            friendsAdapter.setNewData(data)
        }
    }

    /**
     * Unlike the friends list, the ranking is passed to the adapter uncut.
     */
    override fun onInviteUserRank(data: MutableList<InviteUserEntity>?) {
        if (data == null || data.isEmpty()) {
            view!!.findViewById<TextView>(R.id.tvNoData2).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tvNoData2).visibility = View.GONE
        }
        rankAdapter.setNewData(data)
    }

    /**
     * Inflated with no parent because the adapter adds it as a header; both lists reuse this
     * layout with different column labels.
     */
    private fun getFriendHeadView(name: String, total: String, fanli: String): View {
        val headView = LayoutInflater.from(mContext).inflate(R.layout.mine_item_invite_user_head, null)
        val tvUserName = headView.findViewById<TextView>(R.id.tvUserName)
        val tvUserTotal = headView.findViewById<TextView>(R.id.tvUserTotal)
        val tvUserFanli = headView.findViewById<TextView>(R.id.tvUserFanli)
        tvUserName.text = name
        tvUserTotal.text = total
        tvUserFanli.text = fanli
        return headView
    }

    override fun doData(data: InviteShareSettingEntity?) {
        this.entity = data

    }

    /**
     * When logged out it returns before any list setup, click wiring or network request, so the
     * screen stays in its layout defaults.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        if (!LoginInfo.getInstance().isLogin) return
        initView()
        MobclickAgent.onEvent(mContext, "Event_Invite_New_Screen")
        onClickListener()
    }

    private fun initView() {
        arguments?.apply {
            // getInt returns 0 when the key is absent, so only newInstanceForMainIndex triggers
            // hideBack.
            if (getInt("FRAGMENT_EXTRA_TYPE") > 0) {
                hideBack()
            }
        }
        userInfo = BaseInfo.getInstance().userInfo
        mShareManager = WeChatShare.getInstance(mContext)
        url = ConstUrlHelper.registerH5
        // Everything else the screen loads waits on this; the data requests are sent from the
        // getShortLink callback.
        mPresenter.getShortLink(url)
        //好友列表
        view!!.findViewById<RecyclerView>(R.id.rvShareFriends).layoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.rvShareRank).layoutManager = LinearLayoutManager(mContext)
        // Headers are added before the adapters are attached, so each list's first row is its
        // column-title row.
        rankAdapter.addHeaderView(getFriendHeadView("排行榜", "昵称", "奖励(元)"))
        friendsAdapter.addHeaderView(getFriendHeadView("好友", "状态", "奖励(元)"))
        view!!.findViewById<RecyclerView>(R.id.rvShareFriends).adapter = friendsAdapter
        view!!.findViewById<RecyclerView>(R.id.rvShareRank).adapter = rankAdapter
    }

    override fun getShortLink(data: String?) {
        // The returned value overwrites url even if it is null, and sharing then uses it.
        url = data
        mPresenter?.getInviteUser()
        // Requests history with arguments 1 and false; its result arrives in onInviteUserList.
        mPresenter?.getInviteUserHistory(1, false)
        mPresenter?.getInviteUserRank()
        mPresenter?.getData()
    }

    private fun onClickListener() {

        // Opens the rules page with intro, which is null until onInviteUser has run.
        view!!.findViewById<ImageView>(R.id.tv_titles).setOnClickListener {
            WebviewLoadRichDataActivity.startAct(mContext, "活动规则", intro)
        }

        view!!.findViewById<ImageView>(R.id.ivInviteNow).setOnClickListener {
            MobclickAgent.onEvent(mContext, "Event_Invite_Now")
            // The share sheet is created through the child fragment manager; the listener set
            // below runs with the chosen target.
            val fragment = getChildFragmentManager().let {
               InviteShareFragment.newInstance(it, 0)

            }
            fragment.setOnSuccessClickListener(object : InviteShareFragment.OnSuccessClickListener {
                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        // The WeChat and WE_CIR branches are identical except for the last
                        // shareWebpage argument, 0 here and 1 below. Each first checks for share
                        // settings and that WeChat is installed, showing a toast and stopping
                        // otherwise.
                        ShareTarget.WE_CHAT -> {

                            if (null == entity) {
                                showToast("分享失败")
                                return
                            }
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                return
                            }
                            if (null != mShareManager) {
                                // The icon URL is the QINIUYUN prefix from system info joined with
                                // the configured icon path.
                                mShareManager!!.shareWebpage(
                                    entity?.appInviteShareTitle,
                                    url,
                                    entity?.appInviteShareDescribe,
                                    BaseInfo.getInstance().sysInfo.QINIUYUN + (entity?.appInviteShareIcon ?: null),
                                    0
                                )
                            }
                        }

                        ShareTarget.WE_CIR -> {
                            if (null == entity) {
                                showToast("分享失败")
                                return
                            }
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                return
                            }
                            if (null != mShareManager) {
                                mShareManager!!.shareWebpage(
                                    entity?.appInviteShareTitle,
                                    url,
                                    entity?.appInviteShareDescribe,
                                    BaseInfo.getInstance().sysInfo.QINIUYUN + (entity?.appInviteShareIcon
                                        ?: null),
                                    1
                                )
                            }
                        }
                        // Routes to the poster-share screen through ARouter by path, with no share
                        // settings needed.
                        ShareTarget.PORT_SHARE -> {
                            ARouter.getInstance().build("/mine/ShareFriendActivity").navigation()

                        }
                        else -> {
                        }

                    }
                }
            })
        }
        view!!.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            // Passes the background colour so the full list screen can match this one.
            InviteUserListActivity.start(mContext, bacColor)
        }
        // Fades the title bar in over the first 73dp of scroll. At density 3 the threshold is
        // 219px, so scrollY 73 gives alpha about 0.33. At or past the threshold the bar is fully
        // opaque, with dark status-bar text and a black back icon.
        view!!.findViewById<MyScrollView>(R.id.nesLayout).setOnScrollListener(object :MyScrollView.OnScrollListener{
            override fun onScroll(scrollY: Int) {
                if (scrollY >= DisplayUtils.dp2px(mContext,73)){
                    view!!.findViewById<FrameLayout>(R.id.flLayout)?.alpha = 1f
                    view!!.findViewById<TextView>(R.id.tv_title).alpha = 1f
                    StatusBarUtil.setStatusBarTextColor(activity,true)
                    view!!.findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_title_back_black_default)
                }else{
                    StatusBarUtil.setStatusBarTextColor(activity,false)
                    view!!.findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_title_back_white_default)
                    // Below the threshold the alpha equals scrollY divided by the threshold, so it
                    // grows from 0 at the top toward 1.
                    view!!.findViewById<FrameLayout>(R.id.flLayout)?.alpha = (scrollY * 1f / DisplayUtils.dp2px(mContext,73))
                    view!!.findViewById<TextView>(R.id.tv_title).alpha = (scrollY * 1f / DisplayUtils.dp2px(mContext,73))
                }
            }

        })
    }
    override fun onDestroyView() {
        // Releases the share manager taken in initView before the view goes away; it is null if
        // initView returned early because the user was logged out.
        if (mShareManager != null) {
            mShareManager!!.release()
        }
        super.onDestroyView()
    }
}
