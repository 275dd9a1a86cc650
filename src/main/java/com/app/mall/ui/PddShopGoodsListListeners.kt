/*
 * Click handlers for the PDD list page. Four search entries all go to the search screen through
 * toPddSearch. The rules entry opens the stored rules as rich text in a web view. The banner page
 * listener ignores every event.
 */
package com.app.mall.ui

import android.support.v4.view.ViewPager
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.ui.WebviewLoadRichctivity

/** 拼多多列表页的搜索入口：打开搜索页的拼多多tab */
private fun toPddSearch() {
    // Only the route and the int extra id 2 are sent; no keyword or goods is passed.
    ARouter.getInstance()
        .build("/mall/SearchShopGoodsListActivity")
        .withInt("id", 2)
        .navigation()
}

class PddSearchClickListener(private val activity: PddShopGoodsListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only this entry checks isFinishing, so a click that arrives while the activity is
        // closing starts no navigation.
        if (!activity.isFinishing) toPddSearch()
    }
}

object LlySearchScrollClickListener : View.OnClickListener {
    override fun onClick(v: View?) = toPddSearch()
}

object LlSearchTopClickListener : View.OnClickListener {
    override fun onClick(v: View?) = toPddSearch()
}

object LlSearchClickListener : View.OnClickListener {
    override fun onClick(v: View?) = toPddSearch()
}

/** 返利规则：打开doGridRules存下的规则说明 */
class GoodsRuleContentClickListener(private val activity: PddShopGoodsListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // rules is read at click time, so a click made while rules is null or empty does nothing.
        if (!activity.rules.isNullOrEmpty()) {
            WebviewLoadRichctivity.startAct(activity, "返利规则", activity.rules)
        }
    }
}

class BannerPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
}
