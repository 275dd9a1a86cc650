/*
 * Shows a theme page: a colour-themed banner header, a two-column grid of goods loaded page by
 * page, and a share button. initView reads the "id" and "id1" arguments and calls
 * initRecyclerView, which wires pull-to-refresh, load-more, empty-view and item clicks and then
 * calls refresh to request page 1 through the presenter. The View callbacks doBannerList,
 * showShareParm and doList apply the results: banner and colours, share settings held in fields,
 * and goods rows that doSuc replaces or appends while advancing mPageIndex. showShare reads the
 * share fields only when a target is picked, so shares made before showShareParm runs see empty
 * strings.
 */
package com.app.mall.ui.fragment

import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.ThemeContract
import com.app.mall.presenter.ThemePresenter
import com.app.mall.ui.adapter.ThemeAdapter
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.ThemeEntity
import com.frame.common.ui.ShareFragment
import com.frame.core.base.BaseFragment
import com.frame.core.entity.SharePageEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.MagicNumConst
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.netease.nim.uikit.business.session.extension.ShareH5Attachment

import io.reactivex.functions.Consumer

import java.util.ArrayList

import kotlinx.android.synthetic.main.mall_fragment_theme.*

import app.goods.ad.GoodsAdHelper
import app.fee.WeChatShare
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.frame.core.base.BaseDialog
import app.ui.widget.LoadMoreFooterView
import richtext.common.log.ShareTarget as DialogListSuccessConsumer

class ThemeFragment : BaseFragment<ThemePresenter>(), ThemeContract.View {
    /**
     * Set from the "id" argument in initView or through setId; while it is null, loadData sends no
     * request.
     */
    var themeId: String? = null
        private set
    private var mAdapter: ThemeAdapter? = null
    /**
     * Read from the "id1" argument, shown in the header, and used as the name when an in-app share
     * falls back from missing share settings.
     */
    var title: String? = null
    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_theme
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        if (arguments != null) {
            // getInt returns 0 when the key is absent, so only newInstanceForMainIndex, which
            // stores "type" = 1, hides the back button.
            if (arguments!!.getInt("type") == 1) {
                iv_back.visibility = View.GONE
            }
        }
        // With no arguments both themeId and title stay null, which leaves the title blank and
        // stops loadData.
        themeId = if (arguments == null) null else arguments!!.getString("id")
        title = if (arguments == null) null else arguments!!.getString("id1")
        tv_title.text = title

        iv_share.setOnClickListener {
            // The share flow goes on only when LoginInfo.isToLogin returns true for this context.
            if (!LoginInfo.getInstance().isToLogin(context)) return@setOnClickListener
            // showShare is passed as the first callback; the second callback is empty, so nothing
            // else runs from here.
            GoodsAdHelper.getInstance().checkInviteAndRun(activity!!, true, true, true, true, { showShare() }, { })
        }
        initRecyclerView()
    }

    /**
     * Empty until showShareParm fills them; the share branches treat an empty value as missing
     * configuration.
     */
    var shareTitle: String = ""
    var shareSubTitle: String = ""
    var shareImg: String = ""
    /**
     * Null arguments become "" so the TextUtils.isEmpty checks in showShare treat null and empty
     * the same way.
     */
    override fun showShareParm(shareTitle: String?, shareSubhead: String?, shareImg: String?) {
        this.shareTitle = shareTitle ?: ""
        this.shareSubTitle = shareSubhead ?: ""
        this.shareImg = shareImg ?: ""
    }

    /**
     * Opens ShareFragment on the child fragment manager and builds the payload only after a target
     * is chosen, so it always uses the latest share fields and themeId.
     */
    private fun showShare() {
        val shareManager = WeChatShare.getInstance(mContext)
        ShareFragment.newInstance(childFragmentManager, 10)
            .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                override fun OnClick(type: DialogListSuccessConsumer) {
                    when (type) {
                        DialogListSuccessConsumer.INNER_FRIEND -> {//内部分享-好友
                            val nimEntity = NimEntity()
                            val shareType: Int
                            val content: String
                            // In-app shares fall back when the title or image is missing: they
                            // send a SharePageEntity built from the fragment title instead of an
                            // H5 attachment. Both kinds embed a JSON ToActivityEntity tagged
                            // "Theme" that carries themeId for both platforms.
                            if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareImg)) {
                                val collectEntity1 = ToActivityEntity().apply {
                                    parent = "Theme"
                                    name = title
                                    android = themeId
                                    ios = themeId
                                }
                                val json2 = Gson().toJson(collectEntity1)
                                val shareEntity = SharePageEntity("", 0, title ?: "", "", 1, 2, title ?: "", json2, 0, 1, "", false, ArrayList())
                                shareType = MagicNumConst.ShareTarget.shareType_9
                                content = Gson().toJson(shareEntity)
                            } else {
                                val collectEntity1 = ToActivityEntity().apply {
                                    parent = "Theme"
                                    name = shareTitle
                                    android = themeId
                                    ios = themeId
                                }
                                val json = Gson().toJson(collectEntity1)
                                val shareH5Attachment = ShareH5Attachment().apply {
                                    title = shareTitle
                                    sharePic = shareImg
                                    skipPlate = json
                                }
                                shareType = MagicNumConst.ShareTarget.shareType_15
                                content = Gson().toJson(shareH5Attachment)
                            }
                            // The same serialized content is stored on both the NimEntity and its
                            // CollectEntity; in the fallback case the message tip is shareTitle,
                            // which may be empty.
                            nimEntity.content = content
                            nimEntity.collectEntity = CollectEntity().apply {
                                this.content = nimEntity.content
                                msgType = 1
                                sendMessageTip = this@ThemeFragment.shareTitle
                            }
                            RouterManager.Chat.routerToShareForFriend(activity!!, shareType, false, nimEntity)
                        }
                        // Builds the same payload as the friend branch; only the routing call
                        // differs.
                        DialogListSuccessConsumer.INNER_GROUP -> {//内部分享-群组
                            val nimEntity = NimEntity()
                            val shareType: Int
                            val content: String
                            if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareImg)) {
                                val collectEntity1 = ToActivityEntity().apply {
                                    parent = "Theme"
                                    name = title
                                    android = themeId
                                    ios = themeId
                                }
                                val json = Gson().toJson(collectEntity1)
                                val shareEntity = SharePageEntity("", 0, title ?: "", "", 1, 2, title ?: "", json, 0, 1, "", false, ArrayList())
                                shareType = MagicNumConst.ShareTarget.shareType_9
                                content = Gson().toJson(shareEntity)
                            } else {
                                val collectEntity1 = ToActivityEntity().apply {
                                    parent = "Theme"
                                    name = shareTitle
                                    android = themeId
                                    ios = themeId
                                }
                                val json = Gson().toJson(collectEntity1)
                                val shareH5Attachment = ShareH5Attachment().apply {
                                    title = shareTitle
                                    sharePic = shareImg
                                    skipPlate = json
                                }
                                shareType = MagicNumConst.ShareTarget.shareType_15
                                content = Gson().toJson(shareH5Attachment)
                            }
                            nimEntity.content = content
                            nimEntity.collectEntity = CollectEntity().apply {
                                this.content = nimEntity.content
                                msgType = 1
                                sendMessageTip = this@ThemeFragment.shareTitle
                            }
                            RouterManager.Chat.routerToShareForGroup(activity!!, shareType, false, nimEntity)
                        }
                        DialogListSuccessConsumer.WE_CHAT -> {//分享到微信好友
                            // Without WeChat installed the listener returns after the toast, so
                            // nothing is shared.
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                return
                            }
                            // Unlike the in-app branches, WeChat sharing needs the subtitle as
                            // well and has no fallback; any missing field ends in an error toast.
                            if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareSubTitle) || TextUtils.isEmpty(shareImg)) {
                                showToast("分享配置异常 请联系管理员")
                                return
                            } else {
                                // The link comes from themeId, or "" when it is null; this call
                                // differs from the moments branch only in its final argument, 0
                                // here and 1 there.
                                shareManager?.shareWebpage(shareTitle, ConstUrlHelper.getThemActShareUrl(themeId
                                        ?: ""), shareSubTitle, shareImg, 0)
                            }
                        }
                        DialogListSuccessConsumer.WE_CIR -> {//分享到朋友圈
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                return
                            }
                            if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareSubTitle) || TextUtils.isEmpty(shareImg)) {
                                showToast("分享配置异常 请联系管理员")
                                return
                            } else {
                                shareManager?.shareWebpage(shareTitle, ConstUrlHelper.getThemActShareUrl(themeId
                                        ?: ""), shareSubTitle, shareImg, 1)
                            }
                        }
                        DialogListSuccessConsumer.COPY_LINK -> {//复制链接
                            // Copying the link needs no share settings and no WeChat check; only
                            // themeId is used.
                            LocalStringUtils.copyText(activity!!, ConstUrlHelper.getThemActShareUrl(themeId
                                    ?: ""))
                            showToast("复制成功")
                        }
                        else -> {
                        }
                    }
                }
            })
    }

    /**
     * Every colour comes from the first entry's colourA; with a null or empty list, or a value
     * ShapeUtil cannot parse, "#F4000A" is passed as the fallback to status bar, title bar and
     * background.
     */
    override fun doBannerList(list: List<ThemeEntity>?) {
        updateStatusBarColor(ShapeUtil.parseBackground(list?.getOrNull(0)?.colourA, "#F4000A"))
        flTitleBg.setBackgroundColor(ShapeUtil.parseBackground(list?.getOrNull(0)?.colourA, "#F4000A"))
        // mutate keeps the tint on this drawable instance from changing other users of the same
        // resource.
        val drawable1 = ContextCompat.getDrawable(mContext, R.drawable.ic_bg_fc3726)?.mutate()
        val wrapDrawable = drawable1?.let { DrawableCompat.wrap(it) }
        wrapDrawable?.setTint(ShapeUtil.parseBackground(list?.getOrNull(0)?.colourA, "#F4000A"))
        viewBg.background = wrapDrawable
        // Gives the adapter both colours of the first entry so the grid can match the banner.
        mAdapter?.setColor(list?.getOrNull(0)?.colourA, list?.getOrNull(0)?.colourB)
        list?.let {
            xBanner?.setBannerData(R.layout.layout_banner_item2, it)
        }
        // Each banner view loads the poster of the entry at its position.
        xBanner.loadImage { banner, model, view, position ->
            GlideImageUtil.loadFitWidthImageWithCallback(mContext, list?.get(position)?.poster, DisplayUtils.dpToPx(24), view?.findViewById(R.id.iv_banner), Consumer<Array<Int>> { t ->
                if (position == 0) {
                    // Only the first image resizes the banner: its height is set to the second
                    // value of the size array the image callback returns.
                    val layoutParams = xBanner?.layoutParams
                    layoutParams?.height = t[1]
                    xBanner?.layoutParams = layoutParams
                }
            })
        }
    }

    /**
     * The 1-based page that the next loadData requests; refresh resets it to 1 and doSuc advances
     * it after each result.
     */
    private var mPageIndex: Int = 1
    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        // Two columns per row.
        val mGridLayoutManager = GridLayoutManager(mContext, 2)
        rvList.layoutManager = mGridLayoutManager
        mAdapter = ThemeAdapter(null)
        rvList.adapter = mAdapter
        // Load-more reuses loadData, so it asks for whatever mPageIndex holds after the last
        // doSuc.
        mAdapter!!.setOnLoadMoreListener({
            loadData()
        }, rvList)
        mAdapter!!.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        mAdapter!!.setEmptyView(emptyView)
        // Tapping the empty view clears the inherited isPullFreshOrLoadMore flag and then reloads
        // from page 1.
        emptyView.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }

        // Opens a detail screen chosen by merchantType, 1 to 5, passing goodsId; any other value,
        // or a null entity, does nothing.
        mAdapter!!.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val themeEntity = baseQuickAdapter?.data?.get(i) as ThemeEntity?
            when (themeEntity?.merchantType) {
                1 -> {
                    ARouter.getInstance()
                        .build("/mall/DtkShopGoodsDetailActivity")
                        .withString("id", themeEntity?.goodsId).navigation()
                }
                2 -> {
                    ARouter.getInstance()
                        .build("/mall/JdShopGoodsDetailActivity")
                        .withString("id", themeEntity?.goodsId).navigation()
                }
                3 -> {
                    ARouter.getInstance()
                        .build("/mall/PddShopGoodsDetailActivity")
                        .withString("id", themeEntity?.goodsId).navigation()
                }
                4 -> {
                    // For type 4, goodsId holds two ids joined by "-": "123-456" sends "123" as
                    // "id" and "456" as "id1".
                    ARouter.getInstance()
                        .build("/mall/SnShopGoodsDetailActivity")
                        .withString("id", themeEntity?.goodsId?.split("-")?.get(0))
                        .withString("id1", themeEntity?.goodsId?.split("-")?.get(1)).navigation()
                }
                5 -> {
                    ARouter.getInstance()
                        .build("/mall/WphShopGoodsDetailActivity")
                        .withString("id", themeEntity?.goodsId).navigation()
                }
            }


        }
        mAdapter!!.setLoadMoreView(LoadMoreFooterView())
        // Initial load once the list is wired.
        refresh()
    }

    private fun loadData() {
        // The elvis return leaves loadData early when themeId is null, so no request is sent.
        mPresenter?.getGoodsList(mPageIndex, themeId ?: return)
    }

    /**
     * Stops both the refresh and the load-more spinners first, then places the rows: page 1
     * replaces the list, and later pages append unless totalPageCount is 0.
     */
    private fun doSuc(rows: List<ThemeEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter?.loadMoreComplete()
        if (mPageIndex == 1) {
            mAdapter?.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter?.setNewData(rows)
            } else {
                mAdapter?.addData(rows)
            }
        }
        // The old page number is compared before the increment. With mPageIndex 2 and
        // totalPageCount 2, the test passes, loadMoreEnd runs, and mPageIndex becomes 3.
        if (mPageIndex++ >= totalPageCount) mAdapter?.loadMoreEnd(false)
    }

    override fun doList(rows: List<ThemeEntity>) {
        // No total comes with the rows, so one is made up: 10 or more rows give mPageIndex + 2,
        // keeping load-more open, and fewer give mPageIndex, which ends it. Tracing page 1 with 10
        // rows gives a total of 3: 1 >= 3 fails and the page moves to 2. Page 2 with 4 rows gives
        // 2, so the rows are appended and loading ends. Since mPageIndex starts at 1, the total
        // here is never 0.
        doSuc(rows, if (rows.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Resetting first means the doSuc that follows replaces the list instead of appending to
        // it.
        mPageIndex = 1
        loadData()
    }

    override fun createPresenter(): ThemePresenter = ThemePresenter()

    /**
     * The fixed starting colour; doBannerList later passes a parsed colour to
     * updateStatusBarColor.
     */
    override fun getStatusBarColor(): Int {
        return R.color.app_fc3726
    }

    /**
     * Only replaces the id; nothing is reloaded until the next refresh or load-more.
     */
    fun setId(id: String?) {
        themeId = id
    }

    companion object {
        /**
         * Stores the id and title under the keys initView reads; no "type" is stored, so the back
         * button stays visible. FRAGMENT_EXTRA_TYPE is not read anywhere in this class.
         */
        fun newInstance(id: String, title: String): ThemeFragment {
            val fragment = ThemeFragment()
            val bureau = Bundle()
            bureau.putString("id", id)
            bureau.putString("id1", title)
            bureau.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bureau
            return fragment
        }

        /**
         * Same arguments as newInstance plus "type" = 1, which makes initView hide the back
         * button.
         */
        fun newInstanceForMainIndex(id: String, title: String): ThemeFragment {
            val fragment = ThemeFragment()
            val bureau = Bundle()
            bureau.putString("id", id)
            bureau.putString("id1", title)
            bureau.putInt("FRAGMENT_EXTRA_TYPE", 1)
            bureau.putInt("type", 1)
            fragment.arguments = bureau
            return fragment
        }
    }
}
