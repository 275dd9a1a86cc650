package com.app.chat

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import app.chat.contract.SessionContract
import com.app.chat.nim.reminder.ReminderItem
import com.app.chat.nim.reminder.ReminderManager
import app.chat.presenter.RecentContactsPresenter
import app.chat.ui.contact.permission.MainMorePopup
import com.app.chat.ui.fragment.ContactFragment
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_chat.*

class ChatFragment : BaseFragment<RecentContactsPresenter>(), SessionContract.SessionView, ReminderManager.UnreadNumChangedCallback {

    private val mFragments = ArrayList<Fragment>()

    var ivDotFriendMsg: ImageView? = null
    var ivDotMsg: ImageView? = null
    private var mTitles = arrayOf("消息", "联系人")

    private val contactFragment: ContactFragment by lazy {
        ContactFragment.newInstance(0)
    }

    companion object {

        @JvmStatic
        fun newInstance(index: Int): ChatFragment {
            val args = Bundle()
            val fragment = ChatFragment()
            args.putInt("id", index)
            fragment.arguments = args
            return fragment
        }

    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        val index = arguments!!.getInt("id")

        mFragments.add(ConversationFragment.newInstance())
        mFragments.add(contactFragment)
        mTabLayout.addTab(mTabLayout.newTab())
        mTabLayout.addTab(mTabLayout.newTab())
        mViewpager.offscreenPageLimit = 2
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        mTabLayout.setupWithViewPager(mViewpager)

        for (i in mTitles.indices) {
            val tab = mTabLayout.getTabAt(i)
            tab?.customView = getTabView(i)
        }
        val tab = mTabLayout.getTabAt(index)
        tab?.select()

        iv_add.setOnClickListener {
            val horiMargin = -DisplayUtils.dp2px(mContext, 16)
            MainMorePopup(mActivity).showOnAnchor(ll_title, 2, 4, horiMargin, 0)
        }

        // 拦截标题栏的触摸事件
        ll_title.setOnTouchListener { v, event ->
            true
        }


        ivDotFriendMsg = view.findViewById(R.id.iv_dot_contract)
        ivDotMsg = view.findViewById(R.id.iv_dot_message)
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this)

        rb_message.setOnClickListener {
            mViewpager.currentItem = 0
        }

        rb_contact.setOnClickListener {
            mViewpager.currentItem = 1
        }

        if (index == 0) {
            rb_message.isSelected = true
        } else {
            rb_contact.isSelected = true
        }

        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(positio: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                rb_message.isSelected = false
                rb_contact.isSelected = false
                if (position == 0) {

                    rb_message.isSelected = true
                } else {
                    rb_contact.isSelected = true
                }
            }

        })



        ivService.setOnClickListener {
            if (ClickUtils.isFastDoubleClick)
                return@setOnClickListener

            ARouter.getInstance().build("/chat/ContactActivity").navigation()

        }

        registerEvent()

    }

    override fun isFragmentAdded(): Boolean {
        return false
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_chat
    private fun getTabView(position: Int): View {
        val v: View = LayoutInflater.from(mContext).inflate(R.layout.chat_item_chat_tab, null)
        val tv = v.findViewById<TextView>(R.id.txt_title)
        tv.text = mTitles[position]
        return v
    }

    override fun onUnreadNumChanged(item: ReminderItem?) {
        if (item == null) {
            return
        }
        val id = item.getId()
        if (id == 1) {
            if (item.getUnread() > 0) {
                contactFragment?.setUnreadCount(item.getUnread())

                ivDotFriendMsg?.visibility = View.VISIBLE
            } else {
                ivDotFriendMsg?.visibility = View.GONE
            }
        } else {

            if (item.getUnread() > 0) {

                ivDotMsg?.visibility = View.VISIBLE
            } else {

                ivDotMsg?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this)
        super.onDestroyView()
    }


    override fun createPresenter(): RecentContactsPresenter {
        return RecentContactsPresenter()
    }


    override fun showKickOutServer(code: Int, account: String?) {

    }

    override fun updateUnread(count: Int) {

    }

    override fun updateUserStatus(member: StatusCode?) {

    }

    override fun updateSyncStatus(status: LoginSyncStatus?) {

    }

    override fun onRecentContactsLoaded() {

    }

    override fun updateItem(position: Int) {

    }

    override fun updateList() {

    }


    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<RxBusEvent<*>> { event: RxBusEvent<*> ->
                when (event.code) {
                    // 切换到指定的标签页
                    EventConfig.MAIN_TAB_CHANGE -> {
                        val index = event.data as Int
                        val tab = mTabLayout.getTabAt(index)
                        tab?.select()

                    }
                }
            })
    }


}
