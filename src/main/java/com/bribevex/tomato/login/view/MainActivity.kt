package com.bribevex.tomato.login.view

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.ChatFragment
import com.app.chat.nim.reminder.ReminderItem
import com.app.find.FindFragment
import com.app.group.ui.fragment.GroupIndexFragment
import com.app.mall.MallFragment
import com.app.mine.MineFragment
import com.app.module_kittehcoin.fragment.KittehIndexFragment
import com.bribevex.tomato.R
import com.bribevex.tomato.login.contract.MainContract
import com.bribevex.tomato.login.presenter.MainPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.AppTabConfigEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.ActivityModel
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.frame.core.entity.UnReadSysEntity
import com.frame.core.router.RouterManager
import com.frame.core.router.RouterParams
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 首页：底部tab（后台配置），每个tab为对应模块的页面
 */
@Route(path = "/app/MainActivity")
class MainActivity : BaseAppActivity<MainPresenter>(), MainContract.View {

    /** 已显示的tab：配置和页面 */
    private val tabs = ArrayList<AppTabConfigEntity>()
    private val fragments = ArrayList<Fragment>()
    private val tabViews = ArrayList<View>()
    private var curPos = -1

    override fun createPresenter(): MainPresenter = MainPresenter()

    override fun getActivityLayoutId(): Int = R.layout.activity_main

    override fun initUIView() {
        mPresenter?.initData()
        mPresenter?.insertUserLive()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openExtras(intent)
    }

    /** 首页已打开（singleTask）时，新的跳转内容（如通知）随新的intent到来 */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openExtras(intent)
    }

    private fun openExtras(intent: Intent) {
        // 启动广告或外部链接带来的跳转内容（在事件注册之后打开，切换tab的链接才能收到）
        openLink(intent.getStringExtra("adUrl"))
        openLink(intent.getStringExtra("jsonStr"))
        // 云信通知带来的消息：进入该会话
        val message = intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as? IMMessage
        when (message?.sessionType) {
            SessionTypeEnum.P2P -> RouterManager.Chat.routerToP2PChat(message.sessionId)
            SessionTypeEnum.Team -> RouterManager.Chat.routerToTeamChat(message.sessionId)
            else -> {}
        }
    }

    /**
     * 扫一扫（聊天页的+菜单，801）：名片"1#@userId-邀请码"进入用户资料页，群"2#@teamId"查到群后进入群资料页
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val content = data?.getStringExtra("codedContent")
        if (requestCode != 801 || resultCode != RESULT_OK || content == null) {
            return
        }
        if (content.startsWith("1#@")) {
            ARouter.getInstance().build("/chat/UserProfileActivity")
                    .withString("id", content.substring(3).substringBefore("-"))
                    .navigation()
        } else if (content.startsWith("2#@")) {
            NIMClient.getService(TeamService::class.java).searchTeam(content.substring(3))
                    .setCallback(object : RequestCallbackWrapper<Team>() {
                        override fun onResult(code: Int, result: Team?, exception: Throwable?) = toGroupProfileActivity(result)
                    })
        }
    }

    /**
     * 切换到指定的tab（ToActivityUtils.toMainTabs），首页回到最前
     */
    override fun consumerEvent(event: RxBusEvent<*>?) {
        if (event?.code == EventConfig.MAIN_TAB_CHANGE) {
            ActivityModel.getInstance().topActivity(this)
            // tab还没到达时，到达后再选中
            intent.putExtra("selected_pos", event.data as Int)
            selectTab(event.data)
        }
    }

    private fun openLink(json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        val data = try {
            Gson().fromJson(json, ToActivityEntity::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: return
        ToActivityUtils.toActivity(this, data, false)
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.registerUnread()
        mPresenter?.unReadConvMsg()
        mPresenter?.unReadSysMsg()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onTabConfig(data: List<AppTabConfigEntity>) {
        tabs.clear()
        fragments.clear()
        tabViews.clear()
        llMainTabs.removeAllViews()
        for (entity in data) {
            // 模块页面不在应用中时显示空白页
            val fragment = createTabFragment(entity.turnUrl) ?: Fragment()
            val pos = tabs.size
            tabs.add(entity)
            fragments.add(fragment)
            val tabView = LayoutInflater.from(this).inflate(R.layout.layout_main_tab_item, llMainTabs, false)
            tabView.findViewById<TextView>(R.id.tvTabName).text = entity.name
            tabView.setOnClickListener { selectTab(pos) }
            llMainTabs.addView(tabView)
            tabViews.add(tabView)
        }
        if (tabs.isEmpty()) {
            return
        }
        val selected = intent.getIntExtra("selected_pos", 0)
        selectTab(if (selected in tabs.indices) selected else 0)
        // 红点在tab到达前已查询过，tab建好后再显示一次
        mPresenter?.unReadConvMsg()
        mPresenter?.unReadSysMsg()
    }

    /**
     * 切换tab
     */
    fun selectTab(pos: Int) {
        if (pos == curPos || pos !in fragments.indices) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (curPos in fragments.indices) {
            transaction.hide(fragments[curPos])
        }
        val fragment = fragments[pos]
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.flMainContent, fragment, tabs[pos].turnUrl)
        }
        transaction.commitAllowingStateLoss()
        for (i in tabViews.indices) {
            tabViews[i].isSelected = i == pos
        }
        curPos = pos
    }

    override fun updateUnread(item: ReminderItem?) {
        if (item == null) {
            return
        }
        showBadge(TAB_CHAT, item.unread)
    }

    override fun unReadSysMsg(data: UnReadSysEntity) {
        showBadge(TAB_MINE, data.num)
    }

    private fun showBadge(turnUrl: String, count: Int) {
        val pos = tabs.indexOfFirst { it.turnUrl == turnUrl }
        if (pos < 0) {
            return
        }
        val badge = tabViews[pos].findViewById<TextView>(R.id.tvTabBadge)
        badge.visibility = setGone(count > 0)
        badge.text = if (count > 99) "99+" else count.toString()
    }

    override fun toGroupProfileActivity(team: Team?) {
        if (team == null) {
            return
        }
        ARouter.getInstance().build(RouterParams.Chat.GroupProfileActivity)
                .withString("id", team.id)
                .navigation()
    }

    /**
     * 首页：进入时先检查更新，再查询活动弹框（见BaseAppActivity的弹框流程）
     */
    override fun getDialogPositionType(): Int = 2

    override fun dealWithVersionCheck(action: Consumer<Boolean>) {
        mPresenter?.update(this, action)
    }

    companion object {
        const val TAB_MALL = "/mall"
        const val TAB_CHAT = "/chat"
        const val TAB_GROUP = "/group"
        const val TAB_MINE = "/mine"
        const val TAB_FIND = "/find"
        const val TAB_KITTEH = "/kitteh"

        /**
         * tab的跳转地址对应的模块页面，各模块用自己的newInstance创建；没有对应模块时返回null
         */
        fun createTabFragment(turnUrl: String?): Fragment? = when (turnUrl) {
            TAB_MALL -> MallFragment()
            TAB_CHAT -> ChatFragment.newInstance(0)
            TAB_GROUP -> GroupIndexFragment.newInstance()
            TAB_MINE -> MineFragment.newInstance()
            TAB_FIND -> FindFragment.newInstance()
            TAB_KITTEH -> KittehIndexFragment.newInstance()
            else -> null
        }
    }
}
