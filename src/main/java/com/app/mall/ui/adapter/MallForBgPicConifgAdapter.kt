/*
 * Binds a configurable mall home page as a multi-type RecyclerView list, where each ShopUIEntity's
 * itemType selects a layout registered in init and a binder chosen in convert. Data that arrives
 * apart from the page config (coupon goods, spike rounds, group, gift, kitteh and kin-kong lists,
 * horizontal and brand goods) is kept in adapter fields by public setters, which then call
 * notifyItemChanged on the matching row(s) so convert rebinds them from those fields. Most binders
 * build a fresh child adapter on every bind and route clicks either through the host's
 * OnSuccessClickListener or directly through ARouter and ToActivityUtils. Config-driven links only
 * fire once setOnSuccessClickListener has been called, because every such call goes through a
 * nullable listener. The countdown row records its position during binding, and notifyTimesDown
 * later uses that position to refresh the remaining time.
 */
package com.app.mall.ui.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.TenBillionResEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.ui.widget.IndexXBanner
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.CutDownTimeView
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.ColorUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.widget.CenterLayoutManager
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.widget.VerticalTextview
import com.google.gson.Gson
import com.stx.xhb.xbanner.XBanner

import app.richtext.builder.RichTextBuilder
import app.ui.widget.util.DensityUtil
import app.dialog.MessageDialog

/**
 * Each itemType number is both a layout key registered in init and a branch in convert, so a new
 * type needs an entry in both places to be inflated and bound.
 */
class MallForBgPicConifgAdapter(data: MutableList<ShopUIEntity>?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.mall_item_mall_banner)
        addItemType(2, R.layout.mall_item_mall_rolling_broadcast)
        addItemType(3, R.layout.mall_item_mall_swipe_navigation)
        addItemType(30, R.layout.mall_item_mall_horizontal_product)
        addItemType(5, R.layout.mall_item_mall_shake_coupon)
        addItemType(6, R.layout.mall_item_mall_spike_module)
        addItemType(13, R.layout.mall_item_mall_navigation_menu)
        addItemType(7, R.layout.mall_item_mall_single_rv_list)
        addItemType(8, R.layout.mall_item_mall_capsule_diagram)
        addItemType(17, R.layout.mall_item_mall_dtk_shop)
        addItemType(16, R.layout.mall_item_mall_jhs_shop)
        addItemType(20, R.layout.mall_item_mall_add_single)
        // Type 9 inflates the same layout as type 13, but convert binds type 9 as a menu grid and
        // type 13 as countdown goods.
        addItemType(9, R.layout.mall_item_mall_navigation_menu)
        addItemType(10, R.layout.mall_item_mall_normal_text)
        addItemType(11, R.layout.mall_item_mall_rich_text)
        addItemType(12, R.layout.mall_item_mall_auxiliary_blank)
        addItemType(14, R.layout.mall_item_group_index_list)
        addItemType(15, R.layout.mall_item_tao_gift_list)
        addItemType(18, R.layout.mall_item_xin_shou)
        addItemType(19, R.layout.mall_item_kong_kin)
        addItemType(23, R.layout.mall_item_ten_billion_layout)
        addItemType(24, R.layout.mall_item_kittleh_index_list)
        addItemType(25, R.layout.mall_item_carousel_ad)
        addItemType(26, R.layout.mall_item_capsule_diagram_swiper)
        addItemType(27, R.layout.layout_brand_item)
    }


    /**
     * Stores both coupon lists and rebinds the first type-5 row; getShakeCoupon builds its list
     * from the first list only.
     */
    fun setShakeCoupon(list: MutableList<HdkGoodsEntity>, list2: MutableList<HdkGoodsEntity>) {
        hdkGoodsEntityList = list
        hdkGoodsEntityList2 = list2
        notifyItemChanged(data.indexOfFirst { 5 == it.itemType })
    }

    /**
     * Starts as an empty entity so getSpikeModule can read it before setSpikeModule is called;
     * with no rounds that binder returns early.
     */
    private var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity = XSQGDtkGoodsEntity()
    fun setSpikeModule(bean: XSQGDtkGoodsEntity) {
        xsqgDtkGoodsEntity = bean
        notifyItemChanged(data.indexOfFirst { 6 == it.itemType })
    }



    var runnable: Runnable? = null
    /**
     * Hour, minute and second shown in the spike row; setSpikeModuleTime writes them and
     * getSpikeModule prints them zero-padded.
     */
    private var spikeModuleHour = 0
    private var spikeModuleMin = 0
    private var spikeModuleSec = 0


    /**
     * The loop only records whether any type-6 row exists (it keeps the last matching index); the
     * rebind itself targets the first type-6 row found by indexOfFirst.
     */
    fun setSpikeModuleTime(hour: Int, mine: Int, sec: Int) {
        spikeModuleHour = hour
        spikeModuleMin = mine
        spikeModuleSec = sec
        var gtIndex = -1
        data.forEachIndexed { index, item ->
            if (6 == item.itemType) {
                gtIndex = index
            }
        }
        if (gtIndex != -1) {
            notifyItemChanged(data.indexOfFirst { 6 == it.itemType })
        }
    }

    /**
     * Read by getShakeCoupon to build the coupon strip; replaced wholesale by setShakeCoupon.
     */
    private var hdkGoodsEntityList: MutableList<HdkGoodsEntity> = mutableListOf()
    var hdkGoodsEntityList2: MutableList<HdkGoodsEntity> = mutableListOf()
    private var background: String = ""

    /**
     * A null color keeps the previous background value, but every row is still rebound through
     * notifyDataSetChanged.
     */
    fun setSelect(color: String?) {
        color?.let { background = it }
        notifyDataSetChanged()
    }

    /**
     * Dispatches on itemType; an itemType with no branch here is inflated but left with its layout
     * defaults.
     */
    public override fun convert(helper: BaseViewHolder?, item: ShopUIEntity) {
        when (item.itemType) {
            1 -> getBannerView(helper, item)
            2 -> getRollingBroadcast(helper, item)
            3 -> getSwipeNavigation(helper, item)
            19 -> doKongKin(helper, item)
            30 -> getHorizontalProductList(helper, item)
            5 -> getShakeCoupon(helper, item)
            6 -> getSpikeModule(helper, item)
            7 -> getImageAd(helper, item)
            8 -> getCapsuleDiagram(helper, item)
            9 -> getNavigationMenu(helper, item)
            10 -> getNormalText(helper, item)
            11 -> getRichText(helper, item)
            12 -> getAuxiliaryBlank(helper, item)
            13 -> {
                // Remembers this holder's position so notifyTimesDown can refresh the same row; if
                // several type-13 rows bind, the one bound last wins, and a null helper stores -1.
                countDownPosition = helper?.adapterPosition ?: -1
                // downArr is recomputed from the current clock against the goods' time on every
                // bind, so each rebind shows the remaining time at that moment.
                item.goodsInfo1 = item.goodsInfo1?.apply {
                    downArr = DateUtils.countDownTime(System.currentTimeMillis(), time)
                }
                item.goodsInfo2?.let {
                    // goodsInfo2 is refreshed only when its time string is non-empty, the same
                    // test getCountdownEvent uses to decide whether to show it at all.
                    if (it.time != null && it.time!!.isNotEmpty() && it.time!!.length > 0) {
                        item.goodsInfo2 = item.goodsInfo2?.apply {
                            downArr = DateUtils.countDownTime(System.currentTimeMillis(), time)
                        }
                    }
                }
                getCountdownEvent(helper, item)
            }
            14 -> doGroupData(helper, item)
            15 -> doGiftMoney(helper, item)
            23 -> tenBillion(helper, item)
            24 -> kittehData(helper, item)
            25 -> carouselAdData(helper, item)
            26 -> capsuleDiagramSwiper(helper, item)
            27 -> {
                showBrandItem(helper, item)
            }
        }
    }

    /**
     * Keyed by source id; getHorizontalProductList looks rows up by entity.box.url.android, so
     * setGoodsList must be called with that same value for a row to find its goods.
     */
    private val horizGoodsMap = HashMap<String, MutableList<GoodsEntityWithAd<DtkGoodsEntity>>>()
    /**
     * Keyed by brand id; showBrandItem reads it with entity.box.url.android, and updataBrandGoods
     * stores at most three goods per key.
     */
    var brandGoodsMap = HashMap<String, MutableList<PPJXGoodsEntity>>()
    /**
     * Parity chosen by the first showAds call (0 for even, 1 for odd layout position); -1 means
     * not yet chosen.
     */
    private var current = -1
    /**
     * Every type-30 row is refreshed rather than one, because each row may read a different key
     * from the shared map.
     */
    fun setGoodsList(horizGoodsSrcId: String, list: MutableList<GoodsEntityWithAd<DtkGoodsEntity>>) {
        horizGoodsMap[horizGoodsSrcId] = list
        data.forEachIndexed { index, item ->
            if (30 == getItemViewType(index)) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Keeps at most the first three items, e.g. five items leave items[0..2] as a subList view of
     * the original; a null entity, null items or empty items all yield an empty list.
     */
    fun updataBrandGoods(dataShop: PPJXGoodsEntity?) {

        val list = dataShop?.let {
            if (it.items == null) {
                ArrayList<PPJXGoodsEntity>()
            } else {
                if (it.items!!.isEmpty()) {
                    ArrayList()
                } else {
                    if (it.items!!.size > 3) {
                        it.items!!.subList(0, 3)
                    } else {
                        it.items!!
                    }
                }
            }
        } ?: ArrayList()

        // A null dataShop is stored under the empty-string key, and every type-27 row is then
        // rebound so each re-reads its own key.
        brandGoodsMap[dataShop?.id ?: ""] = list

        data.forEachIndexed { index, item ->
            if (27 == item.itemType) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Replaces the broadcast entries and rebinds the first type-2 row, where getRollingBroadcast
     * turns them into scrolling titles.
     */
    fun setRollingBroadcast(list: List<AdvertiEntity>) {
        advertiEntityList = list
        notifyItemChanged(data.indexOfFirst { 2 == it.itemType })
    }

    private var advertiEntityList: List<AdvertiEntity>? = ArrayList()

    /**
     * Replaces the group list; doGroupData may later swap it for a trimmed subList, so a new call
     * here is the way to restore the full list.
     */
    fun setGroupList(datas: MutableList<GroupGoodsListEntity>?) {
        groupEntityList = datas
        notifyItemChanged(data.indexOfFirst { 14 == it.itemType })
    }

    /**
     * A null goodsList keeps the previous gift list, while the gift entity is always replaced,
     * even with null.
     */
    fun setTaoGitList(mallTaoGiftEntity: MallTaoGiftEntity?, goodsList: MutableList<MallTaoGiftEntity>?) {
        goodsList?.let { taoGiftList = it }
        mallTaoGiftEntitys = mallTaoGiftEntity
        notifyItemChanged(data.indexOfFirst { 15 == it.itemType })
    }

    /**
     * Replaces the kitteh list and rebinds the first type-24 row; a null or empty list collapses
     * that row to 1px in kittehData.
     */
    fun setKittehCoinList(list: MutableList<KittehListEntity>?) {
        kittehList = list
        notifyItemChanged(data.indexOfFirst { 24 == it.itemType })
    }

    private var groupEntityList: MutableList<GroupGoodsListEntity>? = mutableListOf()

    private var taoGiftList: MutableList<MallTaoGiftEntity>? = mutableListOf<MallTaoGiftEntity>()

    var kinKongList: MutableList<KinKongCateEntity>? = mutableListOf()

    private var kittehList: MutableList<KittehListEntity>? = mutableListOf()

    private var childFragmentManager: FragmentManager? = null
    /**
     * Stores the categories and the fragment manager, then rebinds the first type-19 row, where
     * doKongKin builds both the title strip and the pager from kinKongList.
     */
    fun setkinKongList(goodsList: MutableList<KinKongCateEntity>?, childFragmentManager: FragmentManager) {
        kinKongList = goodsList
        this.childFragmentManager = childFragmentManager
        notifyItemChanged(data.indexOfFirst { 19 == it.itemType })
    }

    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null

    /**
     * -1 until a type-13 row has been bound; notifyTimesDown does nothing until then.
     */
    private var countDownPosition = -1
    private var isPlay = true

    /**
     * Recomputes the countdown for the remembered row and rebinds it; data[countDownPosition]
     * throws if the list has since shrunk below that position, because the stored position is not
     * adjusted when rows change.
     */
    fun notifyTimesDown() {
        if (countDownPosition < 0) return
        val entity = data[countDownPosition]
        entity.goodsInfo1 = entity.goodsInfo1?.apply {
            downArr = DateUtils.countDownTime(System.currentTimeMillis(), time)
        }
        entity.goodsInfo2?.let {
            if (it.time != null && it.time!!.isNotEmpty() && it.time!!.length > 0) {
                entity.goodsInfo2 = entity.goodsInfo2?.apply {
                    downArr = DateUtils.countDownTime(System.currentTimeMillis(), time)
                }
            }
        }
        notifyItemChanged(countDownPosition)
    }


    /**
     * Sizes the banner to the full screen width with height (width − 24dp) × 4 / 15; at 1080px
     * width and density 3 that is (1080 − 72) × 4 / 15 = 268px.
     */
    private fun getBannerView(helper: BaseViewHolder?, entity: ShopUIEntity?) {
        val bannerView = helper?.getView<XBanner>(R.id.banner)
        val layoutParams = bannerView?.layoutParams
        val width = ScreenUtil(mContext).getScreenSize("width")
        val height = (width - DensityUtil.dp2px(mContext, 24f)) * 4 / 15
        layoutParams?.width = width
        layoutParams?.height = height
        bannerView?.layoutParams = layoutParams
        if (null != entity?.list && null != bannerView)
            // Banner data is set only when both the list and the view exist, but the padding,
            // loader and click handler below are set either way.
            bannerView.setBannerData(R.layout.layout_banner_item, entity.list)
        // The 12dp side padding with clipToPadding off lets neighbouring pages draw into the
        // padding, and the 24dp page margin keeps a gap between them.
        bannerView?.viewPager?.setPadding(DensityUtil.dp2px(mContext, 12f), 0, DensityUtil.dp2px(mContext, 12f), 0)
        bannerView?.viewPager?.clipToPadding = false
        bannerView?.viewPager?.pageMargin = DensityUtil.dp2px(mContext, 24f)
        // Images are read from entity.list by position rather than from the model argument, so the
        // banner's list and entity.list must stay the same.
        bannerView?.loadImage { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, entity?.list?.get(position)?.img, view?.findViewById<ImageView>(R.id.iv_banner))
        }
        // The !! requires the holder and its banner view to exist; a click forwards that slide's
        // url to the host listener only when the url is set.
        bannerView!!.setOnItemClickListener { banner, model, view, position ->
            entity?.list?.get(position)?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    /**
     * Fixes the left image at 87dp wide and scales its height by the configured ratio, e.g.
     * imgWidth "174" and imgHeight "66" at 261px give 66 × 261 / 174 = 99px; missing sizes default
     * to 87dp by 44dp.
     */
    private fun getRollingBroadcast(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val imgWidth = DisplayUtils.dp2px(mContext, 87)
        val imgLeft = helper?.getView<ImageView>(R.id.imgLeft)
        val sourceWidth = if (entity.box?.imgWidth.isNullOrEmpty()) DisplayUtils.dp2px(mContext, 87).toDouble() else entity.box?.imgWidth!!.toDouble()
        val sourceHeight = if (entity.box?.imgHeight.isNullOrEmpty()) DisplayUtils.dp2px(mContext, 44).toDouble() else entity.box?.imgHeight!!.toDouble()
        // keep the configured aspect ratio at a fixed display width
        val imgHeight = sourceHeight * imgWidth / sourceWidth
        val imgParams = imgLeft?.layoutParams
        imgParams?.width = imgWidth
        imgParams?.height = imgHeight.toInt()
        imgLeft?.layoutParams = imgParams
        GlideImageUtil.loadCenterCropImage(mContext, entity.box?.img, helper?.getView<ImageView>(R.id.imgLeft))
        val llAllBg = helper?.getView<LinearLayout>(R.id.flAllBg)
        val bgDrawable = GradientDrawable()
        bgDrawable.cornerRadius = DisplayUtils.dp2px(mContext, 6).toFloat()
        // box is required here because of the !!, and the rounded 6dp background takes its color
        // from box.background.
        bgDrawable.setColor(ShapeUtil.parseBackground(entity.box!!.background))
        llAllBg?.background = bgDrawable
        // The padding string is read as whole dp; a non-numeric value makes toInt throw.
        val padding = if (entity.box?.padding.isNullOrEmpty()) 0 else entity.box!!.padding?.toInt() ?: 0
        llAllBg?.setPadding(DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding))
        val tvTitle = helper?.getView<VerticalTextview>(R.id.index_msg_title)
        val titles = ArrayList<String>()
        // Builds one title per advert, using the content or, when that is empty, the name parsed
        // from goodsSource, so title indices match advert indices for the click handler.
        if (!advertiEntityList.isNullOrEmpty()) {
            for (advert in advertiEntityList!!) {
                if (TextUtils.isEmpty(advert.content)) {
                    titles.add(GsonUtils.parseJSON(advert.goodsSource, ToActivityEntity::class.java).name ?: "")
                    continue
                }
                titles.add(advert.content)
            }
        }
        // fontSize must be present here, because it is unwrapped with !!. The padding is the
        // container's above, so an empty one is 0.
        tvTitle?.setTextStyle(entity.box?.fontSize!!.toFloat(), padding, ShapeUtil.parseColor(entity.box!!.color))
        // Scrolling is stopped before the titles are replaced and restarted after; each title
        // stays 3000 ms and moves over 300 ms.
        tvTitle?.stopAutoScroll()
        tvTitle?.setTextList(titles)
        tvTitle?.setTextStillTime(3000L)
        tvTitle?.setAnimTime(300L)
        tvTitle?.startAutoScroll()
        tvTitle?.setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Each title opens the target parsed from its own advert.
                val toActivityEntity = Gson().fromJson(advertiEntityList!![position].goodsSource, ToActivityEntity::class.java)
                if (toActivityEntity != null) {
                    // The cast requires mContext to be an Activity, otherwise it throws
                    // ClassCastException.
                    ToActivityUtils.toActivity(mContext as Activity, toActivityEntity)
                }
            }
        })
    }

    /**
     * Builds a new horizontal coupon strip on each bind from hdkGoodsEntityList; a tapped item
     * opens the goods detail by its itemid, and an item that is not an HdkGoodsEntity is ignored.
     */
    private fun getShakeCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val shakeCouponAdapter = MallShakeCouponAdapter(hdkGoodsEntityList)
        rvList?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvList?.adapter = shakeCouponAdapter
        tvMore?.setOnClickListener { }
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.mall_icon_dou_quan_bac)
        ivGroup?.setOnClickListener { }
        shakeCouponAdapter.setOnItemClickListener { adapter, view, position ->
            val goods = adapter.getItem(position) as? HdkGoodsEntity ?: return@setOnItemClickListener
            RouterManager.Mall.routerToHdkGoodsDet(goods.itemid)
        }
    }

    /**
     * Shows a peeking banner over entity.list above a vertical list of entity.data, and paints the
     * list with the current slide's background color.
     */
    private fun capsuleDiagramSwiper(helper: BaseViewHolder?, entity: ShopUIEntity?) {
        val bannerView = helper?.getView<IndexXBanner>(R.id.banner)
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)

        entity?.list?.let {
            bannerView?.setBannerData(R.layout.layout_banner_item3, it)
        }
        bannerView?.viewPager?.setPadding(DensityUtil.dp2px(mContext, 12f), 0, DensityUtil.dp2px(mContext, 12f), 0)
        bannerView?.viewPager?.clipToPadding = false
        bannerView?.viewPager?.setPageMargin(DensityUtil.dp2px(mContext, 24f))
        bannerView?.loadImage { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, entity?.list?.get(position)?.img, view?.findViewById<ImageView>(R.id.iv_banner))
        }
        bannerView?.setOnItemClickListener { banner, item, view, position ->
            entity?.list?.get(position)?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }

        // entity.list[0] sets the starting color, so a non-null empty list throws here; a null
        // list or blank background falls back to white, and Color.parseColor throws on a malformed
        // color string.
        val datum = entity?.list?.get(0)
        // Held in a var because onPageSelected reassigns it for the newly selected slide.
        var color = if (datum?.background.isNullOrEmpty()) "#ffffff" else datum?.background
        rvList?.setBackgroundColor(Color.parseColor(color))
        rvList?.layoutManager = LinearLayoutManager(mContext)
        val capsuleDiagramsAdapter = MallCapsuleAdapter()
        rvList?.adapter = capsuleDiagramsAdapter
        capsuleDiagramsAdapter.setNewData(entity?.data)

        bannerView?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Each page change recolors the list, e.g. selecting a slide with background "#ff0000"
            // turns the list red, and a blank background turns it white.
            override fun onPageSelected(position: Int) {
                val selected = entity?.list?.get(position)
                color = if (selected?.background.isNullOrEmpty()) "#ffffff" else selected?.background
                rvList?.setBackgroundColor(Color.parseColor(color))
            }

        })
    }

    /**
     * box and box.number are required; number is both the grid span and the adapter's column
     * count, and "0" makes GridLayoutManager throw because the span count must be at least 1.
     */
    private fun getCapsuleDiagram(helper: BaseViewHolder?, entity: ShopUIEntity?) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity?.box!!.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val capsuleDiagramsAdapter = CapsuleDiagramAdapter(entity?.list?.toMutableList(), entity?.box!!.number!!.toInt())
        rvList?.layoutManager = GridLayoutManager(mContext, entity?.box!!.number!!.toInt())
        rvList?.adapter = capsuleDiagramsAdapter
        // A tapped capsule hands its url to the host listener; capsules without a url do nothing.
        capsuleDiagramsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ShopUIEntity.ListEntity?
            item?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    /**
     * Shows up to ten goods for the row's key in a horizontal strip; when no goods are found the
     * container's height is set to 0 so the row takes no space.
     */
    private fun getHorizontalProductList(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val fall = helper?.getView<FrameLayout?>(R.id.flAllBg)
        val llBg = helper?.getView<View>(R.id.ll_bg)
        val ivTitle = helper?.getView<ImageView>(R.id.iv_horz_goods_title)
        llBg?.background = ShapeUtil.createRadiusShape(DensityUtil.dp2px(6f), entity.box?.background)
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val horizontalProductAdapter = HorizontalProductAdapter(null)
        rvList?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvList?.adapter = horizontalProductAdapter
        // An empty map gives an empty list, while a missing key gives null; both count as empty
        // below.
        val list = if (horizGoodsMap.isNotEmpty()) horizGoodsMap[entity.box?.url?.android ?: ""] else ArrayList<GoodsEntityWithAd<DtkGoodsEntity>>()
        val laytaoff = fall?.layoutParams
        if (list.isNullOrEmpty()) {
            laytaoff?.height = 0
        } else {
            GlideImageUtil.loadFitWidthImage(mContext, entity.box?.img, DensityUtil.dp2px(24f), helper?.getView<ImageView>(R.id.iv_horz_goods_title))
            laytaoff?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        fall?.layoutParams = laytaoff

        // Both images are hidden first and shown only when there are goods, because a recycled
        // holder may still have them visible from a previous row.
        helper?.setVisible(R.id.iv_horiz_goods_bg, false)
        helper?.setVisible(R.id.iv_horz_goods_title, false)
        if (!list.isNullOrEmpty()) {
            helper?.setVisible(R.id.iv_horiz_goods_bg, true)
            helper?.setVisible(R.id.iv_horz_goods_title, true)
            // Caps the strip at ten items, e.g. fourteen goods show goods[0..9].
            if (list.size > 10)
                horizontalProductAdapter.setNewData(list.subList(0, 10))
            else
                horizontalProductAdapter.setNewData(list)

            GlideImageUtil.loadCenterCropImage(mContext, entity.box?.backgroundImage, helper?.getView<ImageView>(R.id.iv_horiz_goods_bg))
        }
        // A tapped product opens the detail screen by its goodsData.goodsId.
        horizontalProductAdapter.setOnItemClickListener { adapter, view, position ->
            val goods = adapter.data[position] as GoodsEntityWithAd<DtkGoodsEntity>
            ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", goods.goodsData?.goodsId).navigation()
        }

        // The title image and the "more" view both open box.url, and the view's context must be an
        // Activity for the cast.
        ivTitle?.setOnClickListener { v ->
            entity.box?.url?.let {
                ToActivityUtils.toActivity(v.context as Activity, it)
            }
        }

        helper?.getView<View>(R.id.iv_goods_more)?.setOnClickListener { v ->
            entity.box?.url?.let {
                ToActivityUtils.toActivity(v.context as Activity, it)
            }
        }
    }

    /**
     * Uses a 1000-span grid where each image spans 1000 / count, so n images share one row; three
     * images take 333 spans each, 999 in total, which fits one row.
     */
    private fun getImageAd(helper: BaseViewHolder?, entity: ShopUIEntity?) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity?.box?.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val imageAdAdapter = ImageAdAdapter(entity?.list?.toMutableList())
        rvList?.adapter = imageAdAdapter
        val gridLayoutManager = GridLayoutManager(mContext, 1000)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1000 / entity?.list?.size!!
            }
        }
        rvList?.layoutManager = gridLayoutManager
        imageAdAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ShopUIEntity.ListEntity?
            item?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    /**
     * Lays out the config items in a five-column grid, whatever their count.
     */
    private fun getNavigationMenu(helper: BaseViewHolder?, entity: ShopUIEntity?) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity?.box!!.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val navigationMenuAdapter = NavigationMenuAdapter(entity?.list?.toMutableList())
        rvList?.layoutManager = GridLayoutManager(mContext, 5)
        rvList?.adapter = navigationMenuAdapter
        navigationMenuAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ShopUIEntity.ListEntity?
            if (null == item?.url) return@setOnItemClickListener
            // Copies the item's text into the url object's name before handing it on, which
            // changes the url held by the entity itself.
            onSuccessClickListener?.setToActivity(item.url!!.apply {
                name = item.text
            })
        }
    }

    /**
     * box and box.fontSize are required; color goes through parseBackground like the background,
     * and align is mapped to a Gravity value by ShapeUtil.
     */
    private fun getNormalText(helper: BaseViewHolder?, item: ShopUIEntity) {
        val tvContent = helper?.getView<TextView?>(R.id.tv_content)
        tvContent?.setBackgroundColor(ShapeUtil.parseBackground(item.box!!.background))
        tvContent?.textSize = item.box!!.fontSize!!.toFloat()
        tvContent?.setTextColor(ShapeUtil.parseBackground(item.box!!.color))
        tvContent?.gravity = ShapeUtil.setGravity(item.box!!.align)
        tvContent?.text = item.box?.text
        // Padding is whole dp on all four sides; a non-numeric string throws in toInt.
        val padding = if (item.box?.padding.isNullOrEmpty()) 0 else item.box!!.padding?.toInt() ?: 0
        tvContent?.setPadding(DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding))
        tvContent?.setOnClickListener {
            item.box?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    /**
     * Renders box.content as rich text into the text view; box must be non-null for the !!.
     */
    private fun getRichText(helper: BaseViewHolder?, item: ShopUIEntity) {
        val tvContent = helper?.getView<TextView?>(R.id.tv_content)
        tvContent?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        RichTextBuilder.init(mContext)
        RichTextBuilder.from(item.box!!.content)
                .bind(this)
                .autoFix(false)
                .size(Int.MAX_VALUE, Int.MIN_VALUE)
                .into(tvContent)
        val padding = if (item.box?.padding.isNullOrEmpty()) 0 else item.box!!.padding?.toInt() ?: 0
        tvContent?.setPadding(DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding))
        tvContent?.setOnClickListener {
            item.box?.url?.let {
                // Before opening the link, the url's name is set to the row's name, changing the
                // url object held by the entity.
                onSuccessClickListener?.setToActivity(it.apply {
                    name = item.name
                })
            }
        }
    }

    /**
     * Draws a colored spacer whose height in dp comes from box.height; a blank height gives 0.
     */
    private fun getAuxiliaryBlank(helper: BaseViewHolder?, item: ShopUIEntity) {
        val view = helper?.getView<View>(R.id.view)
        val fall = helper?.getView<FrameLayout?>(R.id.flAllBg)
        view?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        val height = if (item.box?.height.isNullOrEmpty()) 0 else item.box?.height!!.toInt()
        // The params object read from the spacer view gets the width and height and is then
        // assigned to the container frame, so the container is what takes the configured height.
        val layoutParams = view?.layoutParams
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = DisplayUtils.dp2px(mContext, height)
        fall?.layoutParams = layoutParams
        val margin = if (item.box?.margin.isNullOrEmpty()) 0 else item.box?.margin?.toInt() ?: 0
        // The margin value goes through parsePadding and is applied as equal left and right
        // padding on the container.
        fall?.setPadding(DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())), 0, DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())), 0)
    }

    /**
     * mutate() gives this drawable its own state, so the tint doesn't spread to other uses of the
     * same resource; a null drawable returns null.
     */
    fun tintDrawable(drawable: Drawable?, colors: ColorStateList?): Drawable? {
        val wrappedDrawable = drawable?.mutate()?.let { DrawableCompat.wrap(it) }
        wrappedDrawable?.let { DrawableCompat.setTintList(it, colors) }
        return wrappedDrawable
    }

    /**
     * Pairs config items into two-row columns, groups five columns per banner page, and moves a
     * single dot under the pages as they scroll.
     */
    private fun getSwipeNavigation(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box?.background))
        val bannerView = helper?.getView<XBanner>(R.id.bannerMenu)
        val llDot = helper?.getView<LinearLayout?>(R.id.llDot)

        val listValue: MutableList<ShopBannerEntity> = mutableListOf()
        // Number of pairs is ceil(size / 2), e.g. 23 items give 12 pairs, the last with entity1
        // set to null.
        val listCount = (entity.list?.size ?: 0) / 2 + (entity.list?.size ?: 0) % 2
        for (i in 0 until listCount) {
            val shopBannerEntity = ShopBannerEntity()
            shopBannerEntity.entity = entity.list?.get(i * 2)
            if (i * 2 + 1 < entity.list?.size!!) shopBannerEntity.entity1 = entity.list?.get(i * 2 + 1) else shopBannerEntity.entity1 = null
            listValue.add(shopBannerEntity)
        }

        val datas = mutableListOf<ShopMenuBannerEntity>()
        // For 12 pairs this gives 3 pages holding 5, 5 and 2 pairs.
        val totalPageCount = if (listValue.size % 5 == 0) listValue.size / 5 else (listValue.size / 5 + 1) // 总页数, 默认一页显示5行列表数据
        for (i in 0 until totalPageCount) {
            if ((i + 1) * 5 <= listValue.size) {
                val menuBannerEntity = ShopMenuBannerEntity()
                menuBannerEntity.lists = (listValue.subList(i * 5, (i + 1) * 5))
                datas.add(menuBannerEntity)
            } else {
                val menuBannerEntity = ShopMenuBannerEntity()
                menuBannerEntity.lists = (listValue.subList(i * 5, listValue.size))
                datas.add(menuBannerEntity)
            }
        }

        val param = llDot?.layoutParams
        // The dot track is 12dp for one page and 24dp otherwise; it always holds one 12dp by 4dp
        // dot view, which is moved by changing its left margin.
        if (datas.size == 1) {
            param?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            param?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = param
        llDot?.removeAllViews()
        val dotParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dotParams.width = DisplayUtils.dp2px(mContext, 12)
        dotParams.height = DisplayUtils.dp2px(mContext, 4)
        val view = View(mContext)
        view.background = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)
        view.layoutParams = dotParams
        llDot?.addView(view)

        bannerView?.setBannerData(R.layout.layout_banner_item1, datas)
        // Each page gets a non-scrolling five-column grid over its pairs.
        bannerView?.loadImage { banner, model, view, position ->
            val view1 = view?.findViewById<RecyclerView>(R.id.rvList)
            val menuBannerEntities = datas[position]
            val menuAdapter = SwipeNavigationAdapter(menuBannerEntities.lists)
            view1?.layoutManager = object : GridLayoutManager(mContext, 5) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // The ll_2 child opens the pair's second item and any other child the first; items
            // without a url are ignored.
            menuAdapter.setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position] as ShopBannerEntity?
                val entry = if (view.id == R.id.ll_2) item?.entity1 else item?.entity
                if (entry?.url == null) return@setOnItemChildClickListener
                onSuccessClickListener?.setToActivity(entry.url!!.apply {
                    name = entry.text
                })
            }
            view1?.adapter = menuAdapter
        }
        // Last position plus offset, used to tell the scroll direction on the next callback.
        var mLastIndex = 0f
        bannerView?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Ignores the last page and settled states; with a 36px step, position 0 at offset
                // 0.4 and mLastIndex 0, leftMargin = 36 × 0 + 36 × 0.4 = 14px.
                if (position == datas.size - 1 || positionOffset == 0f) return
                val indicatorParams = view.layoutParams as? LinearLayout.LayoutParams ?: return
                val step = DisplayUtils.dp2px(mContext, 12)
                if (mLastIndex >= position) {
                    indicatorParams.leftMargin = (step * position + step * positionOffset).toInt()
                } else {
                    // Taken when mLastIndex is below position, e.g. mLastIndex 0.8 with position 1
                    // and offset 0.2 gives 36 + 36 × 0.8 = 64px.
                    indicatorParams.leftMargin = (step * position + step * (1 - positionOffset)).toInt()
                }
                view.layoutParams = indicatorParams
                mLastIndex = position + positionOffset
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    /**
     * Unlike most child adapters here, both group adapters are created once and reused on every
     * bind, so setOnItemClickListener below replaces the earlier handler.
     */
    private val groupAdapter: GroupMallAdapter by lazy { GroupMallAdapter() }

    private val groupAdapter2: GroupMallAdapter2 by lazy { GroupMallAdapter2() }

    /**
     * showType "2" gives a one-column grid using groupAdapter2; "3" a three-column grid; any other
     * value a horizontal strip; the other two cases both use groupAdapter.
     */
    private fun doGroupData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvGroup = helper?.getView<RecyclerView>(R.id.rvGroup)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.icon_mall_group_bac)
        if ("2" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 1)
        } else if ("3" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 3)
        } else {
            rvGroup?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        }
        val adapter: BaseQuickAdapter<*, *> = if ("2" == item.box?.showType) {
            groupAdapter2
        } else {
            groupAdapter
        }
        rvGroup?.adapter = adapter
        // Limits: "2" keeps 3 items, "1" keeps 10, any other value keeps 9; the trimmed subList
        // replaces groupEntityList, so later binds see only the trimmed items until setGroupList
        // is called again.
        if ("2" == (item.box?.showType) && (groupEntityList?.size ?: 0) > 3) {
            groupEntityList = groupEntityList?.subList(0, 3)
        }
        else if ("1" == (item.box?.showType) && (groupEntityList?.size ?: 0) > 10) {
            groupEntityList = groupEntityList?.subList(0, 10)
        }
        else if ("1" != (item.box?.showType) && (groupEntityList?.size ?: 0) > 9) {
            groupEntityList = groupEntityList?.subList(0, 9)
        }
        (adapter as BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>).setNewData(groupEntityList)
        tvMore?.setOnClickListener { }
        ivGroup?.setOnClickListener { }

        // Fast double taps are ignored; an item with status 3 shows a one-button dialog with the
        // agreement text and does not navigate, while others open the group goods detail by id.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastDoubleClick) {
                return@setOnItemClickListener
            }
            val item = adapter.getItem(position) as? GroupGoodsListEntity
            if (item != null && 3 == item.status) {
                MessageDialog.Builder(mContext)
                    .setTitleText("温馨提示")
                    .setContent3(mContext?.getString(R.string.agreement_part1))
                    .setSureText("确定")
                    .setShowCancel(false)
                    .create()
                    .show()
                return@setOnItemClickListener
            }
            ARouter.getInstance().build("/group/GroupGoodsDetailActivity").withString("goodsId", item?.id.toString()).navigation()
        }
    }

    /**
     * Prepends one cover entry (status -99, box.img) to the gift list only when none is present,
     * so repeated binds don't add duplicates.
     */
    private fun doGiftMoney(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setText(R.id.tvTaoGiftName, item.box?.text)
        val itemMall = MallTaoGiftEntity()
        itemMall.img = item.box?.img
        itemMall.status = -99
        val mutableListOf = taoGiftList?.filter { p -> p.status == -99 }

        if (mutableListOf.isNullOrEmpty()) {
            taoGiftList?.add(0, itemMall)
        }



        val llGroup = helper?.getView<ConstraintLayout?>(R.id.llGroup)
        val cutDown = helper?.getView<CutDownTimeView?>(R.id.cutDown)
        // The countdown view shows only when pastTime is set; the seconds between serviceTime and
        // pastTime start it, e.g. one hour apart starts it at 3600.
        cutDown?.visibility = if (mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) {
            val startTime = DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.serviceTime))
            val endTime = DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.pastTime))
            val everyDay = (endTime - startTime) / 1000
            if (everyDay >= 0) {
                cutDown?.startCutDown(if (everyDay < 0) 0L else everyDay, 1)
                // Measured from now: if pastTime has not passed the view stays visible, otherwise
                // the countdown restarts at 0.
                val countDownTime = (endTime - DateUtils.getNowMillTime()) / 1000
                if (countDownTime >= 0) {
                    cutDown?.visibility = View.VISIBLE
                } else {
                    cutDown?.startCutDown(if (countDownTime < 0) 0L else countDownTime, 1)
                }
            } else {
                // A pastTime before serviceTime stops the countdown.
                cutDown?.stopCutDown()
            }
        }
        llGroup?.setFastClickInterceptListener(View.OnClickListener { })

        // Keeps at most 11 entries including the cover, e.g. cover plus 14 gifts leaves the cover
        // and the first 10 gifts.
        if ((taoGiftList?.size ?: 0) > 11) {
            taoGiftList = taoGiftList?.subList(0, 11)
        }

        val rvGift = helper?.getView<RecyclerView?>(R.id.rvGift)
        rvGift?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val adapter = GiftItemAdapter(taoGiftList)
        rvGift?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position -> }
    }


    /**
     * Binds the category title strip, a paged grid of each category's children and a single moving
     * dot, keeping the selected title and the pager page in step.
     */
    private fun doKongKin(helper: BaseViewHolder?, entity: ShopUIEntity?) {
        val rvListTitle = helper?.getView<RecyclerView?>(R.id.rvListTitle)
        val mKingKongPager = helper?.getView<XBanner>(R.id.mKingKongPager)
        val llDot = helper?.getView<LinearLayout?>(R.id.llDot)

        val param = llDot?.layoutParams
        if (kinKongList?.size == 1) {
            param?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            param?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = param
        llDot?.removeAllViews()
        val dotParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dotParams.width = DisplayUtils.dp2px(mContext, 12)
        dotParams.height = DisplayUtils.dp2px(mContext, 4)
        val view = View(mContext)
        view.background = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)
        view.layoutParams = dotParams
        llDot?.addView(view)
        // The group background is set only for a non-empty color, and parseColor throws on a
        // malformed string.
        if (!TextUtils.isEmpty(entity?.box?.background)) {
            val llGroup = helper?.getView<ConstraintLayout?>(R.id.llGroup)
            llGroup?.setBackgroundColor(Color.parseColor(if (entity?.box?.background.isNullOrEmpty()) "#ffffff" else entity?.box?.background))
        }
        val manager: LinearLayoutManager
        // Five or fewer categories fill one row as a grid with that many columns (at least 1);
        // more become a horizontally scrolling centered strip, and the adapter is told which mode
        // it is in.
        if ((kinKongList?.size ?: 0) <= 5) {
            manager = GridLayoutManager(mContext, (kinKongList?.size ?: 1).coerceAtLeast(1))
        } else {
            manager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        }
        rvListTitle?.layoutManager = manager
        val adapter = KinKongAdapter((kinKongList?.size ?: 0) <= 5)
        rvListTitle?.adapter = adapter
        adapter.setNewData(kinKongList)
        if (!kinKongList.isNullOrEmpty()) {
            // Pager height follows the first category's child count (up to 5, up to 10, or more)
            // and its style/headline flags, e.g. 8 children with style 1 and headline 0 give
            // 180dp.
            if ((kinKongList?.get(0)?.kongKimChildList?.size ?: 0) <= 5) {
                mKingKongPager?.layoutParams?.apply {
                    if (kinKongList?.get(0)?.style == 1 && kinKongList?.get(0)?.headline == 1) {
                        height = DisplayUtils.dp2px(mContext, 115)
                    } else if (kinKongList?.get(0)?.style == 1 && kinKongList?.get(0)?.headline != 1) {
                        height = DisplayUtils.dp2px(mContext, 105)
                    } else if (kinKongList?.get(0)?.style != 1 && kinKongList?.get(0)?.headline == 1) {
                        height = DisplayUtils.dp2px(mContext, 85)
                    } else {
                        height = DisplayUtils.dp2px(mContext, 70)
                    }
                }
                mKingKongPager?.requestLayout()
            } else if ((kinKongList?.get(0)?.kongKimChildList?.size ?: 0) <= 10) {
                mKingKongPager?.layoutParams?.apply {
                    if (kinKongList?.get(0)?.style == 1 && kinKongList?.get(0)?.headline == 1) {
                        height = DisplayUtils.dp2px(mContext, 195)
                    } else if (kinKongList?.get(0)?.style == 1 && kinKongList?.get(0)?.headline != 1) {
                        height = DisplayUtils.dp2px(mContext, 180)
                    } else if (kinKongList?.get(0)?.style != 1 && kinKongList?.get(0)?.headline == 1) {
                        height = DisplayUtils.dp2px(mContext, 170)
                    } else {
                        height = DisplayUtils.dp2px(mContext, 155)
                    }
                }
                mKingKongPager?.requestLayout()
            } else {
                mKingKongPager?.layoutParams?.apply {
                    if (kinKongList?.get(0)?.style == 1 && kinKongList?.get(0)?.headline == 1) {
                        height = DisplayUtils.dp2px(mContext, 275)
                    } else if (kinKongList?.get(0)?.style == 1 && kinKongList?.get(0)?.headline != 1) {
                        height = DisplayUtils.dp2px(mContext, 260)
                    } else if (kinKongList?.get(0)?.style != 1 && kinKongList?.get(0)?.headline == 1) {
                        height = DisplayUtils.dp2px(mContext, 250)
                    } else {
                        height = DisplayUtils.dp2px(mContext, 235)
                    }
                }
                mKingKongPager?.requestLayout()
            }

            // Sets the whole category list as banner data once per category, so the pager ends up
            // with one page per category.
            kinKongList?.forEachIndexed { index, item ->
                mKingKongPager?.setBannerData(R.layout.fragment_kin_kong_list, kinKongList!!)
            }
            mKingKongPager?.loadImage { banner, model, view, position ->
                val views = view?.findViewById<RecyclerView>(R.id.rvKinKong)
                val adapter1 = KinKongItemAdapter(kinKongList?.get(position)?.style ?: 1, kinKongList?.get(position)?.headline ?: 1)
                val manager = GridLayoutManager(mContext, 5)
                views?.layoutManager = manager
                views?.adapter = adapter1
                // Each page is a five-column grid over at most the first 15 children of its
                // category.
                adapter1.setNewData(if ((kinKongList?.get(position)?.kongKimChildList?.size
                            ?: 0) > 15) kinKongList?.get(position)?.kongKimChildList?.subList(0, 15) else kinKongList?.get(position)?.kongKimChildList)
            }
        }


        // Tapping a title marks only that title selected, turns the pager to the same index and
        // redraws the strip.
        adapter.setOnItemClickListener { adapter, view, position ->
            for (index in 0 until adapter.data.size) {
                val item = adapter.data[index] as KinKongCateEntity?
                item?.select = position == index
            }
            mKingKongPager?.setBannerCurrentItem(position)
            adapter.notifyDataSetChanged()
        }
        var mLastIndex = 0f
        mKingKongPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Same dot motion as the swipe navigation, using the category count for the last
                // page.
                if (position == (kinKongList?.size ?: 0) - 1 || positionOffset == 0f) return
                val indicatorParams = view.layoutParams as? LinearLayout.LayoutParams ?: return
                val step = DisplayUtils.dp2px(mContext, 12)
                if (mLastIndex >= position) {
                    indicatorParams.leftMargin = (step * position + step * positionOffset).toInt()
                } else {
                    indicatorParams.leftMargin = (step * position + step * (1 - positionOffset)).toInt()
                }
                view.layoutParams = indicatorParams
                mLastIndex = position + positionOffset
            }

            // Swiping the pager selects the matching title and scrolls the strip so the title
            // comes into view.
            override fun onPageSelected(position: Int) {
                adapter.data.forEachIndexed { index, cate ->
                    cate?.select = index == position
                }
                adapter.notifyDataSetChanged()
                rvListTitle?.smoothScrollToPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    /**
     * Shows the entries four per banner page under a header; with no entries the container height
     * is set to 1px.
     */
    private fun tenBillion(helper: BaseViewHolder?, entity: ShopUIEntity?) {
        val mTenBillion = helper?.getView<XBanner>(R.id.mTenBillion)
        val clLayout = helper?.getView<ConstraintLayout?>(R.id.clLayout)
        val iv_more = helper?.getView<ImageView>(R.id.iv_more)
        val clParams = clLayout?.layoutParams
        if (entity?.datas.isNullOrEmpty()) {
            clParams?.height = 1
        } else {
            clParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        clLayout?.layoutParams = clParams
        val tvContent = helper?.getView<TextView?>(R.id.tvContent)
        val ivImage = helper?.getView<ImageView>(R.id.iv_image)
        val ivContent = helper?.getView<ImageView>(R.id.ivContent)
        val box = entity?.box
        GlideImageUtil.loadCenterCropImages(mContext, box?.img, ivImage, R.mipmap.icon_ten_billion_bac2)
        GlideImageUtil.loadFitHeightImageWithCallback(mContext, entity?.box?.img1, ivContent, null)
        tvContent?.text = entity?.box?.text

        // A configured color tints both the arrow icon and the header text; parseColor throws on a
        // malformed color.
        if (!entity?.box?.color.isNullOrEmpty()) {
            val drawable = mContext.getDrawable(R.mipmap.icon_next)
            val colors = ColorStateList.valueOf(Color.parseColor(entity?.box?.color))
            iv_more?.setImageDrawable(tintDrawable(drawable, colors))
            tvContent?.setTextColor(Color.parseColor(entity?.box?.color))
        }

        val layoutParams = mTenBillion?.layoutParams

        // Item width is (screen − 68dp) / 4 and the banner is one item plus 55dp, e.g. 1080px at
        // density 3 gives (1080 − 204) / 4 = 219 and 219 + 165 = 384px.
        val itemWidth = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(68)) / 4

        layoutParams?.height = itemWidth + DisplayUtils.dpToPx(55)

        mTenBillion?.setLayoutParams(layoutParams)

        // four entries per banner page
        val ls: MutableList<TenBillionResEntity> = mutableListOf()
        var bean: TenBillionResEntity? = null
        // Ten entries become pages of 4, 4 and 2: indices 4 and 8 close the current page and open
        // a new one, and the last index closes whatever page is open.
        entity?.datas?.forEachIndexed { index, item ->
            if (index % 4 == 0 && index != 0) {
                bean?.let { ls.add(it) }
                bean = TenBillionResEntity()
                if (bean?.list == null) {
                    bean?.list = ArrayList()
                }
                bean?.list?.add(item)
                if (index == (entity?.datas?.size ?: 0) - 1) {
                    ls.add(bean!!)
                }
            } else {
                if (bean == null) {
                    bean = TenBillionResEntity()
                }
                if (bean?.list == null) {
                    bean?.list = ArrayList()
                }
                bean?.list?.add(item)
                if (index == (entity?.datas?.size ?: 0) - 1) {
                    bean?.let { ls.add(it) }
                }
            }
        }


        // Sets the full page list as banner data once per page, leaving one banner page per group
        // of four.
        ls.forEachIndexed { index, item ->
            mTenBillion?.setBannerData(R.layout.fragment_kin_kong_list, ls)
        }
        mTenBillion?.loadImage { banner, model, view, position ->
            val views = view?.findViewById<RecyclerView>(R.id.rvKinKong)
            val resEntity = ls[position]
            val tenAdapter = TenBillionItemAdapter()
            views?.layoutManager = GridLayoutManager(mContext, 4)
            views?.adapter = tenAdapter
            tenAdapter.setNewData(resEntity.list)
            // Opens the list screen only when LoginInfo.isToLogin returns true, using the id from
            // box.url.
            tenAdapter.setOnItemClickListener { adapter, itemView, itemPosition ->
                if (!LoginInfo.getInstance().isToLogin(mContext)) return@setOnItemClickListener
                ARouter.getInstance().build("/mall/TenBillionListActivity").withString("id", entity?.box?.url?.id).navigation()
            }
        }

        // The whole header opens the same list screen under the same login check.
        clLayout?.setFastClickInterceptListener(View.OnClickListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@OnClickListener
            val postcard = ARouter.getInstance().build("/mall/TenBillionListActivity")
            postcard.withString("id", entity?.box?.url?.id).navigation()
        })

    }

    /**
     * Collapses the section to 1px when there are no kitteh entries; the list, the "more" text and
     * the header image all open the same screen after the same login check.
     */
    private fun kittehData(helper: BaseViewHolder?, entity: ShopUIEntity?) {

        val llGroup = helper?.getView<ConstraintLayout?>(R.id.llGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val rvGroup = helper?.getView<RecyclerView>(R.id.rvGroup)

        val height = llGroup?.layoutParams

        if (kittehList.isNullOrEmpty()) {
            height?.height = 1
        } else {
            height?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        llGroup?.layoutParams = height

        GlideImageUtil.loadCenterCropImages(mContext, entity?.box?.img, ivGroup, R.mipmap.icon_kitteh_bac)

        val kittehAdapter = MallKittehListAdapter()

        rvGroup?.layoutManager = LinearLayoutManager(mContext)

        rvGroup?.adapter = kittehAdapter

        kittehAdapter.setNewData(kittehList)

        kittehAdapter.setOnItemClickListener { adapter, view, position ->
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setOnItemClickListener
            val router = ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity")
            router.navigation()
        }

        tvMore?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setOnClickListener
            val router = ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity")
            router.navigation()
        }

        ivGroup?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setOnClickListener
            val router = ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity")
            router.navigation()
        }

    }

    /**
     * Shows a banner over entity.list next to two fixed images from imgBox and imgBox1, each
     * opening its own url through the host listener; the !! requires the banner view to exist.
     */
    private fun carouselAdData(helper: BaseViewHolder?, entity: ShopUIEntity?) {
        val bannerView = helper?.getView<IndexXBanner>(R.id.banner)
        val ivTop = helper?.getView<CustomRoundAngleImageView>(R.id.ivTop)
        val ivBottom = helper?.getView<CustomRoundAngleImageView>(R.id.ivBottom)

        entity?.list?.let {
            bannerView?.setBannerData(R.layout.layout_banner_item3, it)
        }

        bannerView?.loadImage { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, entity?.list?.get(position)?.img, view?.findViewById<ImageView>(R.id.iv_banner))
        }
        bannerView!!.setOnItemClickListener { banner, item, view, position ->
            entity?.list?.get(position)?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }

        GlideImageUtil.loadCenterCropImage(mContext, entity?.imgBox?.img, ivTop)
        GlideImageUtil.loadCenterCropImage(mContext, entity?.imgBox1?.img, ivBottom)

        ivTop?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                entity?.imgBox?.url?.let {
                    onSuccessClickListener?.setToActivity(it)
                }
            }
        })
        ivBottom?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                entity?.imgBox1?.url?.let {
                    onSuccessClickListener?.setToActivity(it)
                }
            }
        })
    }

    /**
     * Shows a brand header and up to three goods for the row's key; the whole layout's height is
     * set to 0 when there are none.
     */
    private fun showBrandItem(helper: BaseViewHolder?, entity: ShopUIEntity?) {

        val ivBrandPic = helper?.getView<ImageView>(R.id.iv_brand_pic)
        GlideImageUtil.loadCenterCropImage(mContext, entity?.box?.img, ivBrandPic)
        val clLayout = helper?.getView<ConstraintLayout?>(R.id.clLayout)

        // The shop background is hidden first and shown again only when goods and a
        // backgroundImage are both present, so a recycled holder does not keep an earlier image.
        helper?.setGone(R.id.iv_shop_bg, false)
        val list = if (brandGoodsMap.isNotEmpty()) brandGoodsMap[entity?.box?.url?.android ?: ""] else ArrayList<PPJXGoodsEntity>()
        val height = clLayout?.layoutParams
        if (list.isNullOrEmpty()) {
            height?.height = 0
        } else {
            height?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        clLayout?.layoutParams = height

        helper?.getView<TextView>(R.id.tv_brand_name)?.apply {
            text = entity?.box?.text
            setTextColor(ColorUtils.parseStringColor(entity?.box?.color))}

        helper?.getView<TextView>(R.id.tv_brand_sub_name)?.apply {
            text = entity?.box?.text1
            setTextColor(ColorUtils.parseStringColor(entity?.box?.color1))
        }

        helper?.setOnClickListener(R.id.iv_brand_more) { v ->
            entity?.box?.url?.let {
                ToActivityUtils.toActivity(v.context as Activity, it)
            }
        }

        helper?.getView<RecyclerView>(R.id.rv_brand_goods)?.apply {
            layoutManager = GridLayoutManager(mContext, 3)
            val brandGoods = brandGoodsMap[entity?.box?.url?.android ?: ""]
            val brandGoodsAdapter = PPJXShopChildrenAdapter(brandGoods)
            // A tapped goods item opens the detail screen by its id.
            brandGoodsAdapter.setOnItemClickListener { adapter, view, position ->
                val newData = adapter.data[position] as PPJXGoodsEntity?
                ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", newData?.id).navigation()
            }
            adapter = brandGoodsAdapter
            if (!brandGoods.isNullOrEmpty() && !entity?.box?.backgroundImage.isNullOrEmpty()) {

                helper.setGone(R.id.iv_shop_bg, true)
                val bg = helper.getView<ImageView>(R.id.iv_shop_bg)
                GlideImageUtil.loadCenterCropImage(mContext, entity?.box?.backgroundImage, bg)
            }
        }
    }


    /**
     * holder and box are required; showType "1" lays the goods out in one column and any other
     * value in two.
     */
    private fun getCountdownEvent(holder: BaseViewHolder?, item: ShopUIEntity) {
        val rcyContainer = holder!!.getView<RecyclerView>(R.id.rvList)
        val gridLayoutManager = GridLayoutManager(mContext, if ("1" == item.box!!.showType) 1 else 2)
        rcyContainer.layoutManager = gridLayoutManager
        val listData: MutableList<ShopUIEntity.CountDownEntity> = mutableListOf()
        item.goodsInfo1?.let { listData.add(it) }
        // goodsInfo1 is shown whenever present, goodsInfo2 only with a non-empty time, matching
        // the countdown refresh in convert.
        if (item.goodsInfo2?.time != null && item.goodsInfo2?.time!!.isNotEmpty() && item.goodsInfo2?.time!!.length > 0) listData.add(item.goodsInfo2!!)
        val adapter = MallCountDownGoodsItemAdapter(listData)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastDoubleClick) {
                return@setOnItemClickListener
            }
            // Goods without a goodsId open the detail screen by itemid; others open the goods
            // detail by goodsId.
            val dataEntity = adapter.data[position] as ShopUIEntity.CountDownEntity? ?: return@setOnItemClickListener
            if (dataEntity.goodsId.isNullOrEmpty()) {
                RouterManager.Mall.routerToHdkGoodsDet(dataEntity.itemid)
            } else {
                ARouter.getInstance()
                    .build("/mall/DtkShopGoodsDetailActivity")
                    .withString("id", dataEntity.goodsId)
                    .navigation()
            }
        }
        rcyContainer.adapter = adapter
    }

    var valueAnimator: ValueAnimator? = null
    var valueAnimator2: ObjectAnimator? = null
    var valueAnimator3: ObjectAnimator? = null

    /**特卖*/
    private fun getSpikeModule(helper: BaseViewHolder?, item: ShopUIEntity) {
        // setGone(id, true) shows the view, so showType "2" shows ll_1 with cutDown1, "1" shows
        // ll_2 with cutDown2, and any other value hides both.
        helper?.setGone(R.id.ll_1, "2" == item.box!!.showType)
        helper?.setGone(R.id.ll_2, "1" == item.box!!.showType)
        val cutDown1 = helper?.getView<CutDownTimeView>(R.id.cutDown1)
        val cutDown2 = helper?.getView<CutDownTimeView>(R.id.cutDown2)
        // With no rounds nothing below runs, so the round lists, clock texts and goods keep
        // whatever the holder showed before.
        if (xsqgDtkGoodsEntity.roundsList.isNullOrEmpty()) return
        // Counts down to the round after the first one with status 1; with none, indexOfFirst
        // gives -1 and the countdown targets round 0, clamped at 0 seconds once that time has
        // passed.
        val current = xsqgDtkGoodsEntity.roundsList?.indexOfFirst { it.status == 1 }
        if (current != null && current < xsqgDtkGoodsEntity.roundsList?.size!! - 1) {
            val timeString = xsqgDtkGoodsEntity.roundsList?.get(current + 1)?.ddqTime
            val millTime = DateUtils.getMillTime(timeString)
            val nowTime = DateUtils.getNowMillTime()
            if ("2" == item.box!!.showType) {
                cutDown1?.startCutDown(if (((millTime - nowTime) / 1000) < 0) 0L else ((millTime - nowTime) / 1000))
            } else {
                cutDown2?.startCutDown(if (((millTime - nowTime) / 1000) < 0) 0L else ((millTime - nowTime) / 1000))
            }

        }
        val rcyTimes = helper?.getView<RecyclerView>(R.id.rcy_times_goods_time)
        if (rcyTimes != null) {

            rcyTimes.apply {
                layoutManager = GridLayoutManager(mContext, 5)
                val rcyTimesGoodsTimeAdapter = SpikeTimesAdapter()
                // Both round lists get mSelectedPosition, and a tap on that position is ignored;
                // any other tap passes the round's ddqTime to the host listener.
                rcyTimesGoodsTimeAdapter.selectedPosition = mSelectedPosition
                rcyTimesGoodsTimeAdapter.setOnItemClickListener { adapter, view, position ->
                    if (position == mSelectedPosition) return@setOnItemClickListener
                    val round = adapter.getItem(position) as? XSQGDtkGoodsEntity.RoundsListEntity
                    onSuccessClickListener?.setRoundsTime(round?.ddqTime)
                }
                val data = ArrayList(xsqgDtkGoodsEntity.roundsList ?: ArrayList())
                val newData = ArrayList<XSQGDtkGoodsEntity.RoundsListEntity>()
                // Keeps five rounds around the active one: with 9 rounds, active 6 gives rounds
                // 4..8, active 7 also gives the last five (4..8), and active 1 gives 0..4.
                if (data.isNotEmpty()) {
                    if (data.size > 5) {
                        var index = data.indexOfFirst { data ->
                            data.status == 1
                        }
                        if (index < 0) index = 0
                        if (index > 2) {
                            if (index + 3 <= data.size) newData.addAll(data.subList(index - 2, index + 3)) else newData.addAll(data.subList(data.size - 5, data.size))
                        } else {
                            newData.addAll(data.subList(0, 5))
                        }
                    } else {
                        newData.addAll(data)
                    }
                }
                rcyTimesGoodsTimeAdapter.setNewData(newData)

                adapter = rcyTimesGoodsTimeAdapter
            }
        }


        val rvList2 = helper?.getView<RecyclerView>(R.id.rcy_times_goods_time_1)
        if (rvList2 != null) {

            rvList2.apply {
                layoutManager = GridLayoutManager(mContext, 3)
                val rcyTimesGoodsTimeAdapter = SpikeTimes2Adapter()
                rcyTimesGoodsTimeAdapter.selectedPosition = mSelectedPosition
                rcyTimesGoodsTimeAdapter.setOnItemClickListener { adapter, view, position ->
                    if (position == mSelectedPosition) return@setOnItemClickListener
                    val round = adapter.getItem(position) as? XSQGDtkGoodsEntity.RoundsListEntity
                    onSuccessClickListener?.setRoundsTime(round?.ddqTime)
                }
                val data = ArrayList(xsqgDtkGoodsEntity.roundsList ?: ArrayList())
                val newData = ArrayList<XSQGDtkGoodsEntity.RoundsListEntity>()
                // Keeps three rounds starting at the active one, falling back to the last three
                // near the end: with 6 rounds, active 2 gives 2..4 and active 4 gives 3..5.
                if (data.isNotEmpty()) {
                    if (data.size > 3) {
                        var index = data.indexOfFirst { data ->
                            data.status == 1
                        }
                        if (index < 0) index = 0
                        if (index < data.size - 3) {
                            newData.addAll(data.subList(index, index + 3))
                        } else {
                            newData.addAll(data.subList(data.size - 3, data.size))
                        }
                    } else {
                        newData.addAll(data)
                    }
                }
                rcyTimesGoodsTimeAdapter.setNewData(newData)

                adapter = rcyTimesGoodsTimeAdapter
            }
        }



        val tvMore = helper?.getView<TextView?>(R.id.tv_more)
        // Pads single digits with a leading zero; larger values print in full, e.g. 7 becomes "07"
        // and 125 stays "125".
        helper?.setText(R.id.tv_hour1, if (spikeModuleHour > 9) "" + spikeModuleHour else "0$spikeModuleHour")
        helper?.setText(R.id.tv_min1, if (spikeModuleMin > 9) "" + spikeModuleMin else "0$spikeModuleMin")
        helper?.setText(R.id.tv_sec1, if (spikeModuleSec > 9) "" + spikeModuleSec else "0$spikeModuleSec")
        helper?.setText(R.id.tv_hour2, if (spikeModuleHour > 9) "" + spikeModuleHour else "0$spikeModuleHour")
        helper?.setText(R.id.tv_min2, if (spikeModuleMin > 9) "" + spikeModuleMin else "0$spikeModuleMin")
        helper?.setText(R.id.tv_sec2, if (spikeModuleSec > 9) "" + spikeModuleSec else "0$spikeModuleSec")

        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val titleData: MutableList<DtkGoodsEntity> = mutableListOf()
        // goodsList is required; up to ten goods are shown, and each one gets the entity-level
        // status written onto it.
        val listCount = if (xsqgDtkGoodsEntity.goodsList!!.size > 10) 10 else xsqgDtkGoodsEntity.goodsList!!.size
        for (i in 0 until listCount) {
            val dtkGoodsEntity = xsqgDtkGoodsEntity.goodsList!![i]
            dtkGoodsEntity.status = xsqgDtkGoodsEntity.status
            titleData.add(dtkGoodsEntity)
        }
        val spikeModuleAdapter = SpikeModuleAdapter(titleData)
        rvList?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvList?.adapter = spikeModuleAdapter
        spikeModuleAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as? DtkGoodsEntity
            // The tapped goods' status is saved in the adapter field; status 2 shows a toast and
            // stops, and other statuses open the detail with that status as actStatus.
            this.status = data?.status ?: 1

            if (status == 2) {
                ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                return@setOnItemClickListener
            }

            val dataEntity = adapter.data[position] as DtkGoodsEntity?
            ARouter.getInstance()
                    .build("/mall/DtkShopGoodsDetailActivity")
                    .withString("id", dataEntity?.goodsId)
                .withInt("actStatus", status)
                    .navigation()
        }

        tvMore?.setOnClickListener { }

    }
    /**
     * Last status read from a tapped spike goods item, defaulting to 1.
     */
    private var status: Int = 1

    /**
     * Alternates ad margins by layout-position parity, with the phase fixed by the first call: if
     * that call is at position 4, even rows get 12dp left and 5dp right, and odd rows the reverse.
     */
    private fun showAds(helper: BaseViewHolder?, item: ShopUIEntity) {

            if (helper != null) {
                val root = helper.getView<View>(R.id.csy_ad_root)

                if (current < 0) {
                    current = if (helper.layoutPosition % 2 == 0) 0 else 1
                }
                val params = root?.layoutParams as? RecyclerView.LayoutParams

                if (current == 0) {
                    if (helper.layoutPosition % 2 == 0) {
                        params?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                        params?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                    } else {
                        params?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                        params?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                    }
                } else {
                    if (helper.layoutPosition % 2 == 0) {
                        params?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                        params?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                    } else {
                        params?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                        params?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                    }
                }

                root?.layoutParams = params
                root?.setOnClickListener {
                    // Opens the parsed skipPlat target only when the string is neither empty nor
                    // "{}".
                    if (!TextUtils.isEmpty(item.skipPlat) && "{}" != item.skipPlat) {
                        onSuccessClickListener?.setToActivity(GsonUtils.parseJSON(item.skipPlat, ToActivityEntity::class.java))
                    }
                }
                val img = helper.getView<ImageView>(R.id.img)
                // Loads the ad image to fit a width of half the screen plus 17dp.
                GlideImageUtil.loadFitWidthImage(mContext, item.adPicUrl, (ScreenUtil(mContext).getScreenSize("width") / 2 + DisplayUtils.dp2px(mContext, 17)), img)
            }
    }

    /**
     * Passed to both round adapters as the selected index, and round taps at this index are
     * ignored.
     */
    private var mSelectedPosition: Int = -1

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    /**
     * setRoundsTime receives a tapped spike round's ddqTime; setToActivity receives config-driven
     * link targets from banners, menus, texts and capsules.
     */
    interface OnSuccessClickListener {
        fun  setRoundsTime(time: String?)
        fun setToActivity(entity: ToActivityEntity)
    }
    internal var onSuccessClickListener: OnSuccessClickListener? = null

    /**
     * Same routing as the countdown goods: no goodsId opens the detail by itemid, otherwise by
     * goodsId.
     */
    private fun itemClick(dataEntity: DtkHdkGoodsEntityWithShopUI) {
        if (dataEntity.goodsId.isNullOrEmpty()) RouterManager.Mall.routerToHdkGoodsDet(dataEntity.itemid) else ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", dataEntity.goodsId).navigation()
    }
    private var hashCode = 0
    fun setHashCode(hashCode: Int) {
        this.hashCode = hashCode
    }

    /**
     * BaseQuickAdapter gives fixed view types a full row under a grid or staggered layout, so
     * every row type here except 17 and 21 takes the whole width.
     */
    public override fun isFixedViewType(type: Int): Boolean {
        return type != 17 && type != 21
    }
}
