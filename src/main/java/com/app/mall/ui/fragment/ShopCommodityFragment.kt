/*
 * Shows one shop's goods in a paged grid under a themed banner, and lets the user share the shop
 * page or open a goods detail screen. initView reads the arguments and calls initRecyclerView,
 * which sets up the adapter and asks the presenter for page 1. The presenter answers through
 * doBannerList, which sets the theme colour and the grid columns, doList, which appends rows and
 * advances mPageIndex, and showShareParm, which stores the share texts later read by showShare.
 * Tapping an item routes to a platform-specific detail screen chosen from the adapter's plat
 * value.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.ShopCommodityContract
import com.app.mall.presenter.ShopCommodityPresenter
import com.app.mall.ui.adapter.ShopCommodityAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.ThemeEntity
import com.frame.common.ui.ShareFragment
import com.frame.core.base.BaseFragment
import com.frame.core.entity.SharePageEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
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

import app.ui.widget.LoadMoreFooterView
import richtext.common.log.ShareTarget as ShareChannel
import app.goods.ad.GoodsAdHelper
import app.fee.WeChatShare
import app.fee.PriceUtils

import kotlinx.android.synthetic.main.mall_fragment_shop_commodity.*

class ShopCommodityFragment : BaseFragment<ShopCommodityPresenter>(), ShopCommodityContract.View {
    // Created in initRecyclerView; every later use goes through it, so the presenter callbacks do
    // nothing if they arrive before it exists.
    private var mAdapter: ShopCommodityAdapter? = null

    // Shop id read from the "id" argument; loadData requests nothing while it is null or empty,
    // and it is also the id put in share links and share payloads.
    var id: String? = null
    var title: String? = null
    // The three share fields stay empty until showShareParm runs, so a share opened before then
    // takes the title-only or error paths in showShare.
    var shareTitle: String = ""
    var shareSubTitle: String = ""
    var shareImg: String = ""
    // Copied into each row's dataType and used by doBannerList to choose two columns (1) or one
    // column (any other value).
    var mListType = 1
    // Next page to request: reset to 1 by refresh and incremented in doSuc after each response.
    private var mPageIndex: Int = 1

    // Special item view types span the full row
    private fun checkNeedFull(position: Int): Boolean {
        // The four view-type values are compared as given; any other type, including the normal
        // goods rows, takes one span.
        if (mAdapter?.getItemViewType(position) == 273) {
            return true
        }
        if (mAdapter?.getItemViewType(position) == 546) {
            return true
        }
        if (mAdapter?.getItemViewType(position) == 1365) {
            return true
        }
        if (mAdapter?.getItemViewType(position) == 819) {
            return true
        }

        return false
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_shop_commodity
    }

    override fun getStatusBarColor(): Int {
        return R.color.app_fc3726
    }

    // The title comes from the "id1" argument, and the back button is hidden only when "type" is
    // 1, which only newInstanceForMainIndex sets.
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        arguments?.apply {
            id = getString("id") ?: ""
            title = getString("id1") ?: ""
            if (getInt("type") == 1) {
                iv_back.visibility = View.GONE
            }
        }
        tv_title.text = title
        iv_share.setOnClickListener {
            // isToLogin returning false means the user is not logged in, so nothing is shared.
            if (!LoginInfo.getInstance().isToLogin(context)) {
                return@setOnClickListener
            }
            // showShare runs only in the success lambda, using the share fields as they are at tap
            // time; the second lambda is empty, so the other outcome does nothing.
            GoodsAdHelper.getInstance().checkInviteAndRun(activity!!, true, true, true, true, {
                showShare(shareTitle, shareSubTitle, shareImg)
            }, {
            })
        }
        initRecyclerView()
    }

    // No layout manager is set here; rvList gets one only in doBannerList, so the list cannot lay
    // out rows until that callback has run.
    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener {
            refresh()
        }
        mAdapter = ShopCommodityAdapter(null)

        mAdapter?.setEmptyView(EmptyView(mContext))
        rvList.adapter = mAdapter
        // Load-more is bound to rvList and calls loadData with the current mPageIndex, which doSuc
        // has already moved to the next page.
        mAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData()
            }
        }, rvList)
        // Stops the adapter from asking for more when the first page does not fill the screen.
        mAdapter!!.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        // This second EmptyView replaces the one set earlier, so the empty view that stays is the
        // one with the retry listener below.
        mAdapter!!.setEmptyView(emptyView)
        emptyView.setOnClickListener {
            // Clears the pull/load-more flag before retrying, so the retry counts as a fresh load,
            // then restarts from page 1.
            isPullFreshOrLoadMore = false
            refresh()
        }

        mAdapter!!.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            itemClick(baseQuickAdapter, view, i)
        }
        mAdapter!!.setLoadMoreView(LoadMoreFooterView())
        refresh()
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // The cast throws if the adapter or its data is null, so this relies on clicks only coming
        // from rows that exist.
        val dataBean = baseQuickAdapter?.data?.get(i) as AllGoodsEntity
        // Default id comes from the nested goods object when present, otherwise from the row
        // itself; most platform branches below overwrite it.
        var goodsId = if (dataBean.goods == null) dataBean.goodsId ?: ""
        else dataBean.goods?.goodsId ?: ""
        // A null adapter or plat is treated as "TaoBao"; if that string matches none of the
        // platform names, the else branch still gives 1 but keeps the default goodsId instead of
        // itemid.
        val dataType = when (mAdapter?.plat ?: "TaoBao") {
            PriceUtils.Platform.HDK.name -> {
                goodsId = dataBean.itemid ?: ""
                0
            }
            PriceUtils.Platform.TAOBAO.name -> {
                goodsId = dataBean.itemid ?: ""
                1
            }
            PriceUtils.Platform.PDD.name -> {
                goodsId = dataBean.goods_sign ?: ""
                3
            }
            PriceUtils.Platform.JD.name -> {
                goodsId = dataBean.skuId ?: ""
                2
            }
        //苏宁：商品编码-供应商编码
            PriceUtils.Platform.SN.name -> {
                // Joins two codes with "-" so they can be split apart again when routing; if
                // commodityInfo is null the string becomes "null-null", since Kotlin writes null
                // as "null".
                goodsId = (dataBean.commodityInfo?.commodityCode + "-" + dataBean.commodityInfo?.supplierCode)
                4
            }
        //唯品会
            PriceUtils.Platform.WPH.name -> {
                goodsId = (dataBean.goodsId
                        ?: "")
                5
            }
            "ZT" -> {
                // The route comes from the row's merchantType; the fallback of 1 applies only when
                // reading the nested goods object, and a value outside 0..5 opens nothing.
                if (dataBean.goods == null) dataBean.merchantType else
                    dataBean.goods?.merchantType ?: 1
            }
            else -> {
                1
            }
        }

        when (dataType) {
            1 -> {
                ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                        .withString("id", goodsId)
                        .navigation()
            }
            0 -> {
                ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity")
                        .withString("id", goodsId)
                        .navigation()
            }
            //苏宁
            4 -> {
                // Splits the joined id back into its two codes: "123-456" gives id "123" and id1
                // "456"; any further "-" parts are dropped.
                ARouter.getInstance().build("/mall/SnShopGoodsDetailActivity")
                        .withString("id", goodsId.split("-")[0])
                        .withString("id1", goodsId.split("-")[1])
                        .navigation()

            }
            3 -> {
                ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity")
                        .withString("id", goodsId)
                        .navigation()
            }
            2 -> {
                ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity")
                        .withString("id", goodsId)
                        .navigation()
            }
            5 -> {
                ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity")
                        .withString("id", goodsId)
                        .navigation()
            }
            else -> {

            }
        }

    }

    // Without a shop id no request is made, so the refresh spinner and load-more footer are not
    // finished by doSuc.
    private fun loadData() {
        if (TextUtils.isEmpty(id)) {
            return
        }
        mPresenter?.getGoodsList(mPageIndex, id)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    // Ends the refresh and the current load-more, then either replaces the list (page 1, or a
    // total of 0) or appends the rows.
    private fun doSuc(rows: List<AllGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter?.loadMoreComplete()
        rows.forEach {
            it.dataType = mListType
        }
        if (mPageIndex == 1) {
            mAdapter?.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter?.setNewData(rows)
            } else
                mAdapter?.addData(rows)
        }
        // Compares before incrementing. With mPageIndex 1 and a full page, doList passes 3, so 1
        // >= 3 is false and paging continues at 2; a short page passes 1, so 1 >= 1 ends loading.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter?.loadMoreEnd(false)
        }
    }

    override fun createPresenter(): ShopCommodityPresenter {
        return ShopCommodityPresenter()
    }

    // Banner, status bar and background are only themed when the list is non-empty; the grid is
    // rebuilt on every call.
    override fun doBannerList(list: List<ThemeEntity>, listStyle: Int) {
        if (list.isNotEmpty()) {
            // Takes the colour from the first banner entry only, with "#F4000A" used as the
            // fallback by parseBackground.
            updateStatusBarColor(ShapeUtil.parseBackground(list[0].colour, "#F4000A"))
            flTitleBg.setBackgroundColor(ShapeUtil.parseBackground(list[0].colour, "#F4000A"))
            // mutate keeps the tint from reaching other users of the same drawable resource.
            val bgf = ContextCompat.getDrawable(mContext, R.drawable.ic_bg_fc3726)?.mutate()
            val wrappedBg = bgf?.run {
                DrawableCompat.wrap(this)
            }
            wrappedBg?.apply {
                setTint(ShapeUtil.parseBackground(list[0].colour, "#F4000A"))
            }
            viewBg.background = wrappedBg
            xBanner?.setBannerData(R.layout.layout_banner_item2, list)
            // Each banner page loads the poster of the entry at its position from the same list
            // passed to setBannerData.
            xBanner.loadImage { banner, any, view, position ->
                var iv_banner = view?.findViewById<ImageView>(R.id.iv_banner)
                GlideImageUtil.loadCenterCropImage(mContext, list[position].poster, iv_banner)
            }
        }
        mListType = listStyle
        // listStyle 1 gives a two-column grid; any other value gives one column.
        val manager: GridLayoutManager = GridLayoutManager(mContext, if (mListType == 1) 2 else 1)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {

                return if (checkNeedFull(position)) {
                    // Full-width rows take every span, so they fill the row in both the one- and
                    // two-column layouts.
                    manager.spanCount
                } else {
                    1

                }
            }
        }
        //设置布局管理器
        rvList.layoutManager = manager
    }

    // Stores the platform on the adapter before the rows are shown, since itemClick routes by it.
    override fun doList(rows: List<AllGoodsEntity>, plat: String) {
        mAdapter?.plat = plat
        // Page size is taken as 10: a response of 10 or more rows counts as having a next page.
        var isHasMore = (rows.size >= 10)
        // Passes a fake total: two pages ahead when more may come, or the current page when not,
        // so the comparison in doSuc ends or keeps paging.
        doSuc(rows, if (isHasMore) mPageIndex + 2 else mPageIndex)
    }

    // Null values are stored as empty strings, which the checks in showShare treat as missing.
    override fun showShareParm(shareTitle: String?, shareSubhead: String?, shareImg: String?) {
        this.shareTitle = shareTitle ?: ""
        this.shareSubTitle = shareSubhead ?: ""
        this.shareImg = shareImg ?: ""
    }

    // The chosen channel comes back through OnClick; the parameters shadow the fields, while title
    // and id are still read from the fragment.
    fun showShare(shareTitle: String, shareSubTitle: String, shareImg: String) {
        val mShareManager = WeChatShare.getInstance(mContext)
        ShareFragment.newInstance(childFragmentManager, 10)
                .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                    override fun OnClick(type: ShareChannel) {
                        when (type) {
                            ShareChannel.INNER_FRIEND -> {
                                var shareJson = ""
                                var shareType = 0
                                // Without both a share title and image, the payload falls back to
                                // a page card built from the fragment title with shareType_9;
                                // otherwise an H5 attachment with shareType_15 is sent.
                                if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareImg)) {
                                    val titleStr = (title ?: "")
                                    val contentStr = (title ?: "")

                                    // The target screen is written as JSON and then carried as a
                                    // string inside the outer JSON payload, pointing at the
                                    // "Theme" page for this shop id on both platforms.
                                    val oldParams = Gson().toJson(ToActivityEntity().apply {
                                        parent = "Theme"
                                        name = title
                                        android = id
                                        ios = id
                                    })
                                    shareJson = Gson().toJson(SharePageEntity("", 0, titleStr, "", 1, 2, contentStr, oldParams, 0, 1, "", false, arrayListOf()))
                                    shareType = MagicNumConst.ShareTarget.shareType_9
                                } else {
                                    val oldParams = Gson().toJson(
                                            ToActivityEntity().apply {
                                                parent = "Theme"
                                                name = shareTitle
                                                android = id
                                                ios = id
                                            }
                                    )
                                    val attachment = ShareH5Attachment()
                                    attachment.title = shareTitle
                                    attachment.sharePic = shareImg
                                    attachment.skipPlate = oldParams
                                    shareJson = Gson().toJson(attachment)
                                    shareType = MagicNumConst.ShareTarget.shareType_15
                                }
                                val nimEntity = NimEntity()
                                nimEntity.content = shareJson
                                nimEntity.collectEntity = CollectEntity().apply {
                                    content = nimEntity.content
                                    msgType = 1
                                    // The tip uses shareTitle even in the fallback path, so it can
                                    // be empty there.
                                    sendMessageTip = shareTitle
                                }
                                RouterManager.Chat.routerToShareForFriend(activity!!, shareType, false, nimEntity)

                            }

                            // Builds the same payload as the friend branch; only the router call,
                            // to a group, differs.
                            ShareChannel.INNER_GROUP -> {
                                var shareJson = ""
                                var shareType = 0
                                if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareImg)) {
                                    val titleStr = (title ?: "")
                                    val contentStr = (title ?: "")

                                    val oldParams = Gson().toJson(ToActivityEntity().apply {
                                        parent = "Theme"
                                        name = title
                                        android = id
                                        ios = id
                                    })
                                    shareJson = Gson().toJson(SharePageEntity("", 0, titleStr, "", 1, 2, contentStr, oldParams, 0, 1, "", false, arrayListOf()))
                                    shareType = MagicNumConst.ShareTarget.shareType_9
                                } else {
                                    val oldParams = Gson().toJson(
                                            ToActivityEntity().apply {
                                                parent = "Theme"
                                                name = shareTitle
                                                android = id
                                                ios = id
                                            }
                                    )
                                    val attachment = ShareH5Attachment()
                                    attachment.title = shareTitle
                                    attachment.sharePic = shareImg
                                    attachment.skipPlate = oldParams
                                    shareJson = Gson().toJson(attachment)
                                    shareType = MagicNumConst.ShareTarget.shareType_15
                                }
                                val nimEntity = NimEntity()
                                nimEntity.content = shareJson
                                nimEntity.collectEntity = CollectEntity().apply {
                                    content = nimEntity.content
                                    msgType = 1
                                    sendMessageTip = shareTitle
                                }
                                RouterManager.Chat.routerToShareForGroup(activity!!, shareType, false, nimEntity)
                            }
                            ShareChannel.WE_CHAT -> {
                                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                    showToast("请安装微信")
                                    return
                                }
                                // All three share fields must be non-empty, or a configuration
                                // error toast is shown instead.
                                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareSubTitle) && !TextUtils.isEmpty(shareImg)) {
                                    // The link is built from the shop id; the final argument (0
                                    // here, 1 for WE_CIR) is the only difference between the two
                                    // WeChat branches.
                                    mShareManager?.shareWebpage(shareTitle, ConstUrlHelper.getShopComActShareUrl(id
                                            ?: ""), shareSubTitle, shareImg, 0)
                                } else {
                                    showToast("分享配置异常 请联系管理员")
                                }

                            }
                            ShareChannel.WE_CIR -> {
                                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                    showToast("请安装微信")
                                    return
                                }
                                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareSubTitle) && !TextUtils.isEmpty(shareImg)) {
                                    mShareManager?.shareWebpage(shareTitle, ConstUrlHelper.getShopComActShareUrl(id
                                            ?: ""), shareSubTitle, shareImg, 1)
                                } else {
                                    showToast("分享配置异常 请联系管理员")
                                }

                            }
                            // Copies the same shop link the WeChat shares use, with no login or
                            // field checks beyond those done before showShare.
                            ShareChannel.COPY_LINK -> {
                                LocalStringUtils.copyText(activity!!, ConstUrlHelper.getShopComActShareUrl(id
                                        ?: ""))
                                showToast("复制成功")
                            }
                            else -> {
                            }
                        }
                    }
                })
    }

    companion object {
        /**
         * Puts the id and title under "id" and "id1", which initView reads back;
         * FRAGMENT_EXTRA_TYPE is not read anywhere in this class.
         */
        fun newInstance(id: String, title: String): ShopCommodityFragment {

            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("id1", title)
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            val fragment = ShopCommodityFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Differs from newInstance only by "type" = 1, which makes initView hide the back button.
         */
        fun newInstanceForMainIndex(id: String, title: String): ShopCommodityFragment {

            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("id1", title)
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            bundle.putInt("type", 1)
            val fragment = ShopCommodityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
