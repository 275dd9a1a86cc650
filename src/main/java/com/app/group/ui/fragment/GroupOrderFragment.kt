/*
 * Hosts the order screen: nine tabs in a ViewPager, each holding a GroupOrderListFragment. Each
 * tab's title and status id come from the same index in mTitles and ids. If the user is logged in,
 * initView sets the share url and asks the presenter for a short link. getShortLink then stores
 * that link and asks for the share settings. doData fills the invite text's placeholders and
 * builds the pages and tabs. The selected page index is kept in the shared companion field
 * current. An RxBus event can switch the page from outside.
 */
package com.app.group.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupOrderContract
import com.app.group.entity.GoodsFlowEntity
import com.app.group.entity.GroupOrderEntity
import com.app.group.presenter.GroupOrderPresenter
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ConstUrlHelper
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.JvmStatic

class GroupOrderFragment : BaseFragment<GroupOrderPresenter>(), GroupOrderContract.View {

    /**
     * The order, flow and goods callbacks have empty bodies. Only getShortLink and doData drive
     * this screen.
     */
    override fun orderReceive() {}

    override fun onGoodsFlowMsg(entity: GroupOrderEntity, dataList: MutableList<GoodsFlowEntity>?) {}

    override fun getGoodsDetail(data: GroupGoodsListEntity?) {}

    override fun orderList(data: List<GroupOrderEntity>?) {}

    override fun createPresenter(): GroupOrderPresenter {
        return GroupOrderPresenter()
    }

    private var mTitles = arrayOf("全部", "待付款", "拼团中", "已拼中", "未拼中", "已取消", "待发货", "待收货", "已完成")

    /**
     * This array lines up by index with mTitles: tab i passes ids[i] to its list page. For
     * example, tab 3 "已拼中" gets 8, and tab 6 "待发货" gets 3.
     */
    private var ids = arrayOf(0, 1, 2, 8, 5, 7, 3, 4, 6)

    private var posterUrl: String? = null

    var content: String? = null

    private var pagerAdapter: FmPagerAdapter? = null

    private var inviteShareSettingEntity: InviteShareSettingEntity? = null

    val fragments = arrayListOf<Fragment>()
    /**
     * It starts as a relative path. initView replaces it with groupDetShareUrl, and getShortLink
     * then replaces that with the short link.
     */
    var url: String? = "/groupShop/index.html?invitation="

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_group_order
    }

    //短链接地址
    override fun getShortLink(str: String?) {
        // url is replaced before getData, so the placeholder swap in doData uses the short link.
        this.url = str
        mPresenter.getData()
    }

    companion object {
        @JvmStatic
        fun newInstance(): GroupOrderFragment {
            return GroupOrderFragment()
        }

        /**
         * This lives in the companion, so every instance shares it. onPageSelected writes it.
         */
        var current: Int = 0//当前所在页面
    }

    //接口数据请求回来
    override fun doData(entity: InviteShareSettingEntity?) {
        entity?.let { data ->
            this.inviteShareSettingEntity = data
            posterUrl = data.bgPic
            // A null or empty nickname falls back to userId. The invitation code falls back the
            // same way, from userInvitation to invitation.
            val userName =
                BaseInfo.getInstance().userInfo?.nickName.takeIf { it.isNullOrEmpty().not() }
                    ?: let {
                        BaseInfo.getInstance().userInfo?.userId
                    }

            val invitationCode =
                BaseInfo.getInstance().userInfo?.userInvitation.takeIf { it.isNullOrEmpty().not() }
                    ?: let {
                        BaseInfo.getInstance().userInfo?.invitation
                    }

            // If data.content is null, the safe-call chain gives null, and content is then set to
            // null too.
            val replaced = data.content
                ?.replace("#会员昵称#", userName!!)
                ?.replace("#用户昵称#", userName)
                ?.replace("#邀请码#", invitationCode!!)
            // With a null or empty url, content keeps its earlier value, which is null on a first
            // call.
            if (!url.isNullOrEmpty()) {
                content = replaced
                    ?.replace("#注册下载地址#", url!!)
                    ?.replace("#拼购分享地址#", url!!)
            }
        }
        //开始初始化页面
        fragments.clear()
        // Pages are still built when entity is null: poster and content are null, and Gson turns
        // the null entity into the string "null".
        mTitles.forEachIndexed { index, _ ->
            fragments.add(
                GroupOrderListFragment.newInstance(
                    ids[index],
                    posterUrl,
                    content,
                    Gson().toJson(inviteShareSettingEntity),
                    url
                )
            )
            view!!.findViewById<TabLayout>(R.id.mTabLayout)
                .addTab(view!!.findViewById<TabLayout>(R.id.mTabLayout).newTab())
        }

        //初始化匹配器
        view!!.findViewById<ViewPager>(R.id.mJdViewpager).offscreenPageLimit = 1
        // The TabLayout is linked to the pager with autoRefresh false. The adapter is set after
        // that, and the tab texts are written from mTitles by index.
        view!!.findViewById<TabLayout>(R.id.mTabLayout)
            .setupWithViewPager(view!!.findViewById<ViewPager>(R.id.mJdViewpager), false)
        pagerAdapter = FmPagerAdapter(fragments, childFragmentManager)
        view!!.findViewById<ViewPager>(R.id.mJdViewpager).adapter = pagerAdapter
        mTitles.forEachIndexed { index, _ ->
            view!!.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(index)?.text = mTitles[index]
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        registerEvents()
        // When the user is not logged in, this fragment makes no request, so doData is not reached
        // from here and the pager gets no pages.
        if (LoginInfo.getInstance().isLogin) {
            url = ConstUrlHelper.groupDetShareUrl
            mPresenter?.getShortLink(url)
        }
        onClickListener()
        this.view!!.findViewById<ViewPager>(R.id.mJdViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // This only records the index. Other code reads current to know the selected order
                // tab.
                current = position
            }

        })
    }

    private fun onClickListener() {
        // The close button opens the main screen with index 0.
        view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            ARouter.getInstance().build("/app/MainActivity")
                .withInt("index", 0)
                .navigation()
        }
    }

    //注册事件
    private fun registerEvents() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { rxBusEvent ->
                when (rxBusEvent.code) {
                    EventConfig.SKIP_GROUP_ORDER_LIST -> {
                        view!!.findViewById<ViewPager>(R.id.mJdViewpager)?.apply {
                            // A payload that is not an Int falls back to the first tab, index 0.
                            setCurrentItem((rxBusEvent.data) as? Int ?: 0)
                        }

                    }
                }
            }
    }

}
