/*
 * Hosts a two-tab pager of collection fragments, toggles an edit mode that it broadcasts over
 * RxBus, and shows a forward bar when a long-press event arrives. onCreate injects router extras
 * first, then wires the click handlers and the event subscription, then builds the fragments and
 * tabs. The entity field is shared state: the event handler stores the long-pressed item in it,
 * and the two share buttons pass it on to the chat share routes.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyCollectContract
import com.app.mine.presenter.MyCollectPresenter
import com.app.mine.ui.fragment.MyChatCollectFragment
import com.app.mine.ui.fragment.MyShopCollectFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.mine_activity_my_collect.*

@Route(path = "/mine/MyCollectActivity")
class MyCollectActivity : BaseAppActivity<MyCollectPresenter>(), MyCollectContract.View {
    //为true时才显示转发多选
    @Autowired(name = "url")
    @JvmField
    var isFromMine = false

    //配置要分离的tab标题
    var mTitles = arrayOf("商城收藏", "聊天收藏")
    //创建fragment的排布集合
    val mFragments = ArrayList<Fragment>()

    // Starts as an empty NimEntity, so tapping a share button before any long-press event passes
    // that empty instance.
    var entity: NimEntity = NimEntity()

    // These empty defaults survive when the launching intent lacks the extra, because injection
    // keeps the current value.
    @Autowired(name = "CHAT_ID")
    @JvmField
    var conversationId: String = ""

    @Autowired(name = "CHAT_TYPE")
    @JvmField
    var chat_type = ""

    @Autowired(name = "CHAT_USER_NAME")
    @JvmField
    var chat_user_name = ""

    @Autowired(name = "CHAT_IMAGE_PATH")
    @JvmField
    var chat_user_head = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_my_collect
    }

    // The two title buttons form an edit/cancel pair.
    private fun onClickListener() {
        //商城和聊天编辑/取消
        tv_title_right.setOnClickListener {
            // Pressing one button swaps which of the pair is visible, then posts COLlECT_EDIT with
            // true.
            tv_title_right1.visibility = setGone(true)
            tv_title_right.visibility = setGone(false)
            RxBus.getInstance().post(RxBusEvent(
                    EventConfig.COLlECT_EDIT,
                    true
            ))
        }
        tv_title_right1.setOnClickListener {
            // Cancel reverses the swap and posts false, so listeners always receive the state that
            // matches the visible button.
            tv_title_right.visibility = setGone(true)
            tv_title_right1.visibility = setGone(false)
            RxBus.getInstance().post(RxBusEvent(
                    EventConfig.COLlECT_EDIT,
                    false
            ))
        }

        //分享chat
        tvTeamChat.setOnClickListener {
            // Hides the forward bar before leaving for the group share screen, handing over
            // whatever entity the last long-press stored.
            llLongCheck.visibility = setGone(false)
            RouterManager.Chat.routerToShareForGroup(mActivity, 2, false, entity)
        }
        tvP2PChat.setOnClickListener {
            // Same as the group button but routes to the friend share screen.
            llLongCheck.visibility = setGone(false)
            RouterManager.Chat.routerToShareForFriend(mActivity, 2, false, entity)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Events are delivered on the main thread, and the subscription is disposed automatically
        // at ON_DESTROY, so it needs no manual unsubscribe.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@MyCollectActivity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
                    //多选转发栏的显示与隐藏
                    if (rxBusEvent.code == EventConfig.MY_CHAT_COLLECT_LONG_CHECK) {
                        // The bar appears only when the event flag is true and the activity was
                        // opened with isFromMine set. In every other case it is hidden and entity
                        // keeps its previous value.
                        if (rxBusEvent.data1 as Boolean && isFromMine) {
                            entity = rxBusEvent.data as NimEntity
                            llLongCheck.visibility = setGone(true)
                        } else {
                            llLongCheck.visibility = setGone(false)
                        }
                    }
                })
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the click handlers and the subscription are set up, so the first
        // event already sees the injected isFromMine.
        ARouter.getInstance().inject(this)
        onClickListener()
        registerEvent()

        // Fragments and tabs are added in pairs. The order puts shop at index 0 and chat at index
        // 1, matching mTitles.
        mFragments.add(MyShopCollectFragment())
        mTabLayout.addTab(mTabLayout.newTab())
        mFragments.add(MyChatCollectFragment())
        mTabLayout.addTab(mTabLayout.newTab())

        // A limit of 2 with two pages keeps the other page retained rather than destroyed when the
        // user switches tabs.
        mViewpager.offscreenPageLimit = mFragments.size
        mViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
        mTabLayout.setupWithViewPager(mViewpager)
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are assigned
        // afterwards, by index.
        val len = mTitles.size
        for (i in 0 until len) {
            mTabLayout.getTabAt(i)?.text = mTitles[i]
        }
    }

    override fun createPresenter(): MyCollectPresenter {
        return MyCollectPresenter()
    }

    // Both presenter callbacks are empty, so any results reported to this view are ignored.
    override fun doSuc() {
    }

    override fun doList(list: List<MallCollectEntity>?) {
    }
}
