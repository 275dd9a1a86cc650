/*
 * Shows a three-tab screen whose body is a set of fragments in one container, set up from config
 * data the presenter loads. initUIView asks the presenter for the config. Its callback,
 * getKittehCoinConfig, saves the share text, background colour and a cached JSON copy, then builds
 * the fragments and then the tab bar; that order matters because initTab indexes into mFragments.
 * selectedIndex comes from the "type" extra and picks the starting tab. shareActivity uses the
 * saved share fields to send a chat card to a friend or a group.
 */
package com.app.module_kittehcoin.ui

import android.content.Intent
import android.graphics.Color
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.contract.KittehCoinIndexContract
import com.app.module_kittehcoin.dialog.InviteKittehFragment
import com.app.module_kittehcoin.entity.KittehCoinConfigEntity
import com.app.module_kittehcoin.fragment.KittehIndexFragment
import com.app.module_kittehcoin.fragment.KittehMyIndexFragment
import com.app.module_kittehcoin.fragment.KittehShareIndexFragment
import com.app.module_kittehcoin.presenter.KittehCoinIndexPresenter
import com.frame.common.entity.LoginInfo
import com.frame.core.base.BaseFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.router.RouterManager
import com.frame.core.utils.SPUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.TabSegment
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity

import kotlin.jvm.JvmField

import richtext.common.log.ShareTarget

@Route(path = "/Kitteh/KittehCoinIndexActivity")
class KittehCoinIndexActivity : KittehCoinBaseActivity<KittehCoinIndexPresenter>(),KittehCoinIndexContract.View{

    /**
     * Filled from the "type" extra: 2 maps to tab index 1 and 3 maps to tab index 2. Any other
     * value leaves the first tab selected in initTab.
     */
    @Autowired(name = "type")
    @JvmField
    var selectedIndex = 0

    /**
     * initTab reads the normal and selected icon arrays at the same indexes as these labels, so
     * both icon arrays need at least three entries.
     */
    var mTabNames = arrayOf("夺宝", "晒单", "我的夺宝")

    /**
     * Set only in getKittehCoinConfig. shareActivity refuses to share while this is null or empty.
     */
    private var shareName: String? = null
    private var shareUrl: String? = null


    /**
     * 隐藏全部fragment
     */
    private fun hideAllFragment() {
        // Only fragments that are already added get hidden, so entries not yet attached are
        // skipped.
        val transaction = supportFragmentManager.beginTransaction()
        for (fragement in mFragments) {
            if (fragement != null && fragement.isAdded) {
                transaction.hide(fragement)
            }
        }
        transaction.commitAllowingStateLoss()
    }


    /**
     * 初始化fragment
     */
    private fun initFragment(){
        // Clearing first stops a repeated config callback from stacking duplicate fragments.
        mFragments.clear()
        mFragments.add(KittehIndexFragment.newInstance())
        // A signed-out user gets only the first fragment. The other tabs are then reached only
        // through the login check in the tab listener.
        if(LoginInfo.getInstance().isLogin()){
            mFragments.add(KittehShareIndexFragment.newInstance())
            mFragments.add(KittehMyIndexFragment.newInstance(selectedIndex))
        } else {
            // Resetting to 0 keeps initTab from reading mFragments[1] or mFragments[2], which do
            // not exist for a signed-out user.
            selectedIndex = 0
        }
        // Type 1 opens on the first fragment. Any other value is passed straight through as the
        // fragment index.
        if (selectedIndex == 1)
            addFragment(R.id.fl_container, 0, mFragments)
        else
            addFragment(R.id.fl_container, selectedIndex, mFragments)
    }

    private fun initTab(){
        // reset clears earlier tabs, so a second config callback does not duplicate them.
        findViewById<TabSegment>(R.id.tab_bottom).reset()
        for(i in 0 until  mTabNames.size){
            findViewById<TabSegment>(R.id.tab_bottom).addTab(TabSegment.Tab(mActivity,mTabNormalIcons[i],mTabSelectIcons[i],mTabNames[i]))
        }
        findViewById<TabSegment>(R.id.tab_bottom).setOnTabClickListener(object  : TabSegment.OnTabClickListener{
            override fun onTabClick(index: Int) {
                // Tab 0 is open to everyone, while the other tabs need isToLogin to return true.
                // onRefresh reloads the fragment each time it is shown.
                if(index == 0 || LoginInfo.getInstance().isToLogin(this@KittehCoinIndexActivity)){
                    hideAllFragment()
                    showFragment(mFragments[index])
                    mFragments[index]?.onRefresh()
                }else{
                    // When a tab is refused, the bar moves back to the first tab so the highlight
                    // matches the visible fragment.
                    findViewById<TabSegment>(R.id.tab_bottom).selectTab(0)
                }
            }
        })
        findViewById<TabSegment>(R.id.tab_bottom).notifyDataChanged()
        // Example: with type 3, every fragment is hidden, tab 2 is highlighted, mFragments[2] is
        // shown and that fragment runs its binding check.
        when(selectedIndex){
            2 ->{
                hideAllFragment()
                findViewById<TabSegment>(R.id.tab_bottom).selectTab(1)
                showFragment(mFragments[1])
                mFragments[1]?.onCheckBindWxOrMobile()
            }
            3 ->{
                hideAllFragment()
                findViewById<TabSegment>(R.id.tab_bottom).selectTab(2)
                showFragment(mFragments[2])
                mFragments[2]?.onCheckBindWxOrMobile()
            }
            else ->{
                findViewById<TabSegment>(R.id.tab_bottom).selectTab(0)
            }
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_kitteh_index_layout
    }

    override fun initUIView() {
        // Nothing is built until the presenter calls getKittehCoinConfig back.
        mPresenter?.getKittenCoinConfig()
    }

    override fun getKittehCoinConfig(data: KittehCoinConfigEntity?) {
        // An empty or missing shareUrl becomes the literal "shareUrl", so the card's icon field is
        // never null.
        shareUrl = if (data?.shareUrl.isNullOrEmpty()) {
            "shareUrl"
        } else {
            data?.shareUrl
        }
        // Falls back to the config's name. If data is null, shareName stays null and sharing shows
        // the failure toast.
        shareName = if (data?.shareName.isNullOrEmpty()) {
            data?.name
        } else {
            data?.shareName
        }
        // The string must be in a form Color.parseColor accepts, such as "#RRGGBB".
        if (!data?.picBgColor.isNullOrEmpty()) {
            findViewById<FrameLayout>(R.id.fl_container)?.setBackgroundColor(Color.parseColor(data?.picBgColor))
        }
        if(data != null){
            // Only non-null config is cached. Fragments and tabs are still built when data is
            // null.
            SPUtils.put("SHOP_KITTEH_COIN_INFO",Gson().toJson(data))
        }
        initFragment()
        initTab()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        selectedIndex = intent?.getIntExtra("type", 0) ?: 0
        // Only types 2 and 3 switch tabs here; other values keep the current tab. A type whose
        // fragment has not been built yet keeps the current tab as well.
        if (selectedIndex - 1 >= mFragments.size) return
        // A signed-in user has three fragments, so type 3 passes the guard (2 < 3). A signed-out
        // user has one, so types 2 and 3 both return early.
        when(selectedIndex){
            2 ->{
                findViewById<TabSegment>(R.id.tab_bottom).selectTab(1)
                hideAllFragment()
                showFragment(mFragments[1])
                mFragments[1]?.onCheckBindWxOrMobile()
            }
            3 ->{
                findViewById<TabSegment>(R.id.tab_bottom).selectTab(2)
                hideAllFragment()
                showFragment(mFragments[2])
                mFragments[2]?.onCheckBindWxOrMobile()
            }
        }
    }


    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
    fun shareActivity(){
        // When there is no name to show, a toast reports failure instead of opening the dialog.
        if (shareName.isNullOrEmpty()) {
            ToastUtil.showShortToast(this, "分享失败")
            return
        }
        // Only the in-app friend and group targets are handled; any other target does nothing.
        InviteKittehFragment.newInstance(supportFragmentManager, 1).setOnSuccessClickListener(object: InviteKittehFragment.OnSuccessClickListener{
            override fun OnClick(type: ShareTarget) {
                when (type) {
                    ShareTarget.INNER_FRIEND -> {
                        // The card is message type 11, with shareName as the tip and shareUrl as
                        // the icon. Its JSON content carries activityType "1", the current user id
                        // as fromUser, the icon and the title.
                        val entity = NimEntity()
                        val collectEntity = CollectEntity()
                        collectEntity.msgType = 11
                        collectEntity.sendMessageTip = shareName
                        collectEntity.icon = shareUrl
                        val jsonObject = JSONObject()
                        jsonObject["activityType"] = "1"
                        jsonObject["fromUser"] = BaseInfo.getInstance().userInfo.userId
                        jsonObject["icon"] = shareUrl
                        jsonObject["title"] = shareName
                        collectEntity.content = jsonObject.toString()
                        entity.collectEntity = collectEntity
                        RouterManager.Chat.routerToShareForFriend(
                            this@KittehCoinIndexActivity,
                            11,
                            false,
                            entity
                        )
                    }
                    // Builds the same card as the friend branch; only the router call below
                    // differs.
                    ShareTarget.INNER_GROUP -> {
                        val entity1 = NimEntity()
                        val collectEntity1 = CollectEntity()
                        collectEntity1.msgType = 11
                        collectEntity1.sendMessageTip = shareName
                        collectEntity1.icon = shareUrl
                        val jsonObject = JSONObject()
                        jsonObject["activityType"] = "1"
                        jsonObject["fromUser"] = BaseInfo.getInstance().userInfo.userId
                        jsonObject["icon"] = shareUrl
                        jsonObject["title"] = shareName
                        collectEntity1.content = jsonObject.toString()
                        entity1.collectEntity = collectEntity1
                        RouterManager.Chat.routerToShareForGroup(
                            this@KittehCoinIndexActivity,
                            11,
                            false,
                            entity1
                        )
                    }
                    else -> {}
                }
            }
        })
    }
    /**
     * Returns a new presenter, whose getKittenCoinConfig call starts loading in initUIView.
     */
    override fun createPresenter(): KittehCoinIndexPresenter {
        return KittehCoinIndexPresenter()
    }
}
