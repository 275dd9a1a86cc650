package com.bribevex.tomato.login.view

import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.nim.reminder.ReminderItem
import com.bribevex.tomato.R
import com.bribevex.tomato.login.contract.MainContract
import com.bribevex.tomato.login.presenter.MainPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.AppTabConfigEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.frame.core.entity.UnReadSysEntity
import com.frame.core.router.RouterParams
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
        mPresenter?.update(this, Consumer { })
        mPresenter?.queryShowDialog()
        // 启动广告或外部链接带来的跳转内容
        openLink(intent.getStringExtra("adUrl"))
        openLink(intent.getStringExtra("jsonStr"))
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

    override fun getDialogPositionType(): Int = 1

    companion object {
        const val TAB_MALL = "/mall"
        const val TAB_CHAT = "/chat"
        const val TAB_GROUP = "/group"
        const val TAB_MINE = "/mine"
        const val TAB_FIND = "/find"
        const val TAB_KITTEH = "/kitteh"

        /** tab的跳转地址对应的模块页面 */
        private val TAB_FRAGMENTS = mapOf(
                TAB_MALL to "com.app.mall.MallFragment",
                TAB_CHAT to "com.app.chat.ChatFragment",
                TAB_GROUP to "com.app.group.ui.fragment.GroupIndexFragment",
                TAB_MINE to "com.app.mine.MineFragment",
                TAB_FIND to "com.app.find.FindFragment",
                TAB_KITTEH to "com.app.module_kittehcoin.fragment.KittehIndexFragment"
        )

        /**
         * 模块页面不在应用中时返回null
         */
        fun createTabFragment(turnUrl: String?): Fragment? {
            val className = TAB_FRAGMENTS[turnUrl] ?: return null
            return try {
                Class.forName(className).newInstance() as Fragment
            } catch (e: ClassNotFoundException) {
                null
            }
        }
    }
}
