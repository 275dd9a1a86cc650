/*
 * Shows a chat group's profile (icon, name, formatted id, introduction) with one button that
 * either opens the group chat or sends the join request through the presenter. The team id comes
 * from the arguments: a serialized Team under "bean", else the "id" string, and at refresh time it
 * falls back to the logged-in user's VIP flow group tid. refreshItem decides between a login
 * prompt, a customer-service prompt or a presenter request. The View2 callbacks setTeam and
 * setIsMyTeam then fill the views and switch the button label. RxBus user-info and VIP hot-team
 * events rerun refreshItem until ON_DESTROY.
 */
package com.app.chat.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.chat.R
import app.chat.contract.TeamSettingContract
import app.chat.presenter.JoinTeamPresenter
import com.frame.common.entity.LoginInfo
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.utils.GlideImageUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nimlib.sdk.team.model.Team
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class GroupProfileDetFragment: BaseFragment<JoinTeamPresenter>(), TeamSettingContract.View2 {

    /**
     * Starts as an empty string; initView overwrites it, possibly with null, and refreshItem
     * treats null and empty alike.
     */
    var mTeamId: String? = ""
    var mLlyLoginContainer: View? = null
    var mTvToDoDescView: TextView? = null
    var mTvToDoView: TextView? = null


    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_chat_group_profile
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        mLlyLoginContainer = view?.findViewById(R.id.llyLoginContainer)
        mTvToDoDescView = view?.findViewById(R.id.tv_tips)
        mTvToDoView = view?.findViewById(R.id.tv_login)

        // Only the main-tab factories put 1 here; getInt returns 0 when the key is absent, so
        // activity-hosted instances keep their back button.
        if (arguments != null && arguments!!.getInt("FRAGMENT_EXTRA_TYPE") > 0) {
            hideBack()
        }

        // A Team passed to create wins over any "id" argument; create(null) sets no arguments, so
        // both lookups yield null and refreshItem falls back to the VIP group.
        mTeam = arguments?.getSerializable("bean") as Team?
        if (mTeam != null) {
            mTeamId = mTeam?.id
        }else{
            mTeamId = arguments?.getString("id")
        }

        // Must run after the three views above are looked up, because refreshItem shows, hides and
        // labels them.
        refreshItem()
    }


    companion object {
        fun createForActivityById(teamId: String?): GroupProfileDetFragment {
            var fragment = GroupProfileDetFragment()
            val bundle = Bundle()
            bundle.putString("id", teamId)
            fragment.arguments = bundle
            return fragment
        }

        fun createDiyTeamForMainTab(teamId: String?): GroupProfileDetFragment {
            var fragment = GroupProfileDetFragment()
            val bundle = Bundle()
            bundle.putString("id", teamId?:"")
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }

        fun createForMainTab(): GroupProfileDetFragment {
            var fragment = GroupProfileDetFragment()
            val bundle = Bundle()
            val userVipFlowGroup = BaseInfo.getInstance().userVipFlowGroup
            // With no VIP group the id is "", so refreshItem re-reads the group tid each time it
            // runs, for example after a login event.
            bundle.putString("id", if (userVipFlowGroup == null) "" else userVipFlowGroup.tid)
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }

        fun create(team: Team?): GroupProfileDetFragment {
            var fragment = GroupProfileDetFragment()
            if (team != null) {
                val bundle = Bundle()
                bundle.putSerializable("bean", team)
                fragment.arguments = bundle
            }
            return fragment
        }
    }


    override fun registerEvent() {
        // Delivered on the main thread because refreshItem touches views; AutoDispose ends the
        // subscription at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<RxBusEvent<*>>{t ->
                    when(t.code) {
                        EventConfig.REFRESH_USER_INFO, EventConfig.VIP_HOT_TEAM_MSG -> {
                            refreshItem()
                        }
                    }
                })
    }


    fun onViewClicked() {
        // Membership comes from either the Team's own flag or the flag the presenter reported;
        // members open the chat, others go through updateTeamName with the team id.
        if (mTeam?.isMyTeam == true || mIsMyTeam) {
            RouterManager.Chat.routerToTeamChat(mTeam?.id)
        } else {
            mPresenter?.updateTeamName(mTeam?.id)
        }
    }

    override fun createPresenter(): JoinTeamPresenter {
        return JoinTeamPresenter()
    }

    /**
     * fillTeamData overwrites this from mTeam.isMyTeam, so a later setTeam replaces whatever
     * setIsMyTeam reported earlier.
     */
    private var mIsMyTeam = false

    override fun setIsMyTeam(isMyTeam: Boolean) {
        mIsMyTeam = isMyTeam
        setIsMyTeamUi()
    }

    override fun setTeam(team: Team) {
        mTeam = team
        fillTeamData()
    }

    var mTeam: Team? = null

    private fun fillTeamData() {
        // Stops when the fragment has no view or the layout lacks the portrait, so a late
        // presenter callback does not load images into nothing.
        if (view?.findViewById<RoundedImageView>(R.id.iv_portrait) ==null)return


        GlideImageUtil.loadCenterCropImage(mContext, mTeam?.icon, view?.findViewById<RoundedImageView>(R.id.iv_portrait), mTeam?.id)
        GlideImageUtil.loadCenterCropImage(mContext, mTeam?.icon, view?.findViewById<ImageView>(R.id.img_bg), mTeam?.id)

        view?.findViewById<TextView>(R.id.tv_name)?.text = mTeam?.name
        // A null id is formatted as the text "null".
        view?.findViewById<TextView>(R.id.tv_account)?.text = mRes.getString(R.string.id_format).format(mTeam?.id)
        // The introduction is only replaced when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mTeam?.introduce)) {
            view?.findViewById<TextView>(R.id.tv_introduce)?.text = mTeam?.introduce
        }
        mIsMyTeam = mTeam?.isMyTeam ?: false
        setIsMyTeamUi()

        // The button listener is attached only here, so the button does nothing until team data
        // has arrived.
        view?.findViewById<TextView>(R.id.tv_add_or_talk)?.let {
            it.setFastClickInterceptListener(View.OnClickListener{onViewClicked()})
        }
    }

    private fun refreshItem(){
        // The prompt container is hidden first, so a previous login or customer-service prompt
        // disappears when the state changes.
        if(null != mLlyLoginContainer) {
            mLlyLoginContainer?.visibility = View.GONE
        }
        if(LoginInfo.getInstance().isLogin) {
            if(mTeamId.isNullOrEmpty()){
                mTeamId = BaseInfo.getInstance().userVipFlowGroup?.tid
            }
            // Still no id after the fallback: the customer-service prompt is shown and no
            // presenter request is made.
            if (mTeamId.isNullOrEmpty()) {
                mLlyLoginContainer?.visibility = View.VISIBLE
                mTvToDoDescView?.text = "可联系客服申请加入福利群"
                mTvToDoView?.text = "联系客服"
                mTvToDoView?.setOnClickListener {
                    RouterManager.Chat.routToCustomerChat()
                }
                return
            }
            // This is the only path that asks the presenter for team data.
            mPresenter?.updateTeamIntro(mTeamId)
        }else{
            // When logged out, only the login prompt is shown and the presenter is not called.
            if(null != mLlyLoginContainer) {
                mLlyLoginContainer?.visibility = View.VISIBLE
                mTvToDoDescView?.text = "此页面须登录后才可访问"
                mTvToDoView?.text = "去登录"
                mTvToDoView?.setOnClickListener {
                    LoginInfo.getInstance().toLogin()
                }
            }
        }
    }


    private fun setIsMyTeamUi() {
        if (mIsMyTeam) {
            view?.findViewById<TextView>(R.id.tv_add_or_talk)?.setText(R.string.start_talk)
        } else {
            view?.findViewById<TextView>(R.id.tv_add_or_talk)?.setText(R.string.join_group)
        }
    }
}
