/*
 * A RecyclerView adapter that draws a configurable mall home page. Each ShopUIEntity row's
 * itemType picks one of the layouts registered in init, and convert sends the row to a matching
 * bind routine. Layout settings come from the row's own box, list and imgBox fields. Feed data
 * such as adverts, flash-sale rounds, group goods, gift lists, king-kong categories and brand
 * goods arrives through public setters into adapter fields, and most of those setters then rebind
 * the first row of the matching type. Configured links leave through
 * OnSuccessClickListener.setToActivity, while goods clicks go straight to ARouter or
 * RouterManager. Feed setters that do not rebind must be called before the row they feed is bound.
 */
package com.app.mall.ui.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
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
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.ui.widget.IndexXBanner
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.CutDownTimeView
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.GroupGoodsListEntity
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
import com.frame.core.widget.CenterLayoutManager
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.widget.EmptyView
import com.frame.core.widget.VerticalTextview
import com.google.gson.Gson
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration
import com.stx.xhb.xbanner.XBanner
import io.reactivex.functions.Consumer
import app.richtext.builder.RichTextBuilder
import app.ui.widget.util.DensityUtil
import app.base.core.widget.ui.ScrollHelper
import app.dialog.MessageDialog
import app.fee.PriceUtils
import kotlin.math.max

/**
 * Multi-type adapter: the base class picks a row's layout from ShopUIEntity.itemType, using the
 * table built in init.
 */
class MallSecondPageAdapter(data: MutableList<ShopUIEntity>?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

    private var hashCode: Int = 0
    /**
     * Receives the ToActivityEntity of clicked banners, texts, menus and image ads; when it is
     * null those clicks do nothing.
     */
    internal var onSuccessClickListener: OnSuccessClickListener? = null
    private var childFragmentManager: FragmentManager? = null
    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null

    /**
     * Hours, minutes and seconds of the flash-sale countdown, pushed in by setSpikeModuleTime and
     * drawn zero-padded by getSpikeModule.
     */
    private var spikeModuleHour: Int = 0
    private var spikeModuleMin: Int = 0
    private var spikeModuleSec: Int = 0

    private var valueAnimator: ValueAnimator? = null
    private var valueAnimator2: ObjectAnimator? = null
    private var valueAnimator3: ObjectAnimator? = null

    /**
     * Callback the host implements to open the page that a configured link describes.
     */
    interface OnSuccessClickListener {
        fun setToActivity(item: ToActivityEntity)
    }

    /**
     * Maps each itemType to its layout resource; types 9 and 13 share the navigation-menu layout
     * but are bound by different routines in convert.
     */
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
        addItemType(21, R.layout.mall_item_mall_add_double)
        addItemType(9, R.layout.mall_item_mall_navigation_menu)
        addItemType(10, R.layout.mall_item_mall_normal_text)
        addItemType(11, R.layout.mall_item_mall_rich_text)
        addItemType(12, R.layout.mall_item_mall_auxiliary_blank)
        addItemType(14, R.layout.mall_item_group_index_list)
        addItemType(15, R.layout.mall_item_tao_gift_list)
        addItemType(18, R.layout.mall_item_xin_shou)
        addItemType(19, R.layout.mall_item_kong_kin)
        addItemType(29, R.layout.mall_item_square_nav_menu)
        addItemType(28, R.layout.layout_square_nav_card)
        addItemType(27, R.layout.layout_brand_item)
        addItemType(25, R.layout.mall_item_carousel_ad)
        addItemType(26, R.layout.mall_item_capsule_diagram_swiper)

    }

    private var background = ""
    private var xsqgDtkGoodsEntity = XSQGDtkGoodsEntity()
    private var hdkGoodsEntityList: List<HdkGoodsEntity> = ArrayList()
    var hdkGoodsEntityList2: List<HdkGoodsEntity> = ArrayList()
    private var dtkGoodsEntityList: List<DtkGoodsEntity> = ArrayList()
    private var bottomGoodsEntityList: MutableList<DtkGoodsEntity> = ArrayList()
    private var advertiEntityList: List<AdvertiEntity>? = ArrayList()
    private var groupEntityList: MutableList<GroupGoodsListEntity>? = ArrayList()
    private var taoGiftList: MutableList<MallTaoGiftEntity>? = ArrayList()
    private var kinKongList: MutableList<KinKongCateEntity>? = ArrayList()
    /**
     * Adapter positions recorded in convert for the countdown row (type 13) and the banner row
     * (type 1); -1 until that row has been bound, and notifyTimesDown checks for it.
     */
    private var countDownPosition = -1
    private var bannerPosition = -1
    private var isPlay = true

    fun setSelect(color: String?) {
        if (color != null) {
            background = color
        }
        notifyDataSetChanged()
    }

    //公共模块   开始--------------------------------------------------------------------------
    //轮播图
    private fun getBannerView(helper: BaseViewHolder?, entity: ShopUIEntity) {
        // The banner is forced to full screen width at a 16:9 ratio, e.g. a width of 1080 px gives
        // a height of 1080 * 9 / 16 = 607 px (integer division).
        val banner = helper?.getView<XBanner>(R.id.banner)
        val params = banner?.layoutParams
        val width = ScreenUtil(this.mContext).getScreenSize("width")
        val height = width * 9 / 16
        params?.width = width
        params?.height = height
        banner?.layoutParams = params
        val bgAll = helper?.getView<FrameLayout>(R.id.flAllBg)
        // showType "1" paints the frame with the box colour and "2" with a gradient from the box
        // colour to white; any other value leaves the frame background as it is.
        if ("1" == entity.box?.showType && null != bgAll)
            bgAll.setBackgroundColor(ShapeUtil.parseBackground(entity.box?.background))
        if ("2" == entity.box?.showType) {
            val gradientDrawable = GradientDrawable(ShapeUtil.setAngle("180"), intArrayOf(ShapeUtil.parseBackground(entity.box?.background), ShapeUtil.parseBackground("#FFFFFF")))
            bgAll?.background = gradientDrawable
        }
        if (entity.list != null)
            banner?.setBannerData(R.layout.layout_banner_second_item, entity.list!!)

        banner?.viewPager?.setClipToPadding(false)
        // showType "3" takes the gradient's first colour from the first banner item's background,
        // so it reads list[0] after the banner data is set.
        if ("3" == entity.box?.showType) {
            val gradientDrawable = GradientDrawable(ShapeUtil.setAngle("180"), intArrayOf(ShapeUtil.parseBackground(entity.list?.get(0)?.background), ShapeUtil.parseBackground("#FFFFFF")))
            bgAll?.background = gradientDrawable
        }
        // Images are loaded by position from entity.list, so the list must match what was handed
        // to setBannerData.
        banner?.loadImage { xBanner, model, view, position ->
            val img = view?.findViewById<ImageView>(R.id.iv_banner)
            GlideImageUtil.loadCenterCropImage(mContext, entity.list?.get(position)?.img, img)
        }
        // Clicking a slide forwards that slide's url; a slide without a url does nothing.
        banner!!.setOnItemClickListener { banner, model, view, position ->
            entity.list?.get(position)?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    //滚动消息
    private fun getRollingBroadcast(helper: BaseViewHolder?, entity: ShopUIEntity) {
        // The left image is always 87 dp wide, and its height keeps the configured aspect ratio:
        // with imgWidth 200, imgHeight 100 and 87 dp = 261 px, h = 100 * 261 / 200 = 130.5, stored
        // as 130 px. When both sizes are empty the defaults give 44/87 of the width.
        val min = DisplayUtils.dp2px(this.mContext, 87)
        val imgWidth = if (entity.box?.imgWidth.isNullOrEmpty()) DisplayUtils.dp2px(this.mContext, 87).toDouble() else entity.box?.imgWidth!!.toDouble()
        val imgHeight = if (entity.box?.imgHeight.isNullOrEmpty()) DisplayUtils.dp2px(this.mContext, 44).toDouble() else entity.box?.imgHeight!!.toDouble()
        val h = imgHeight * min / imgWidth
        val imgLeft = helper?.getView<ImageView>(R.id.imgLeft)
        val params = imgLeft?.layoutParams
        params?.width = min
        params?.height = h.toInt()
        imgLeft?.layoutParams = params
        GlideImageUtil.loadCenterCropImage(mContext, entity.box?.img, helper?.getView<ImageView>(R.id.imgLeft))
        val llAll = helper?.getView<LinearLayout>(R.id.flAllBg)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = DisplayUtils.dp2px(this.mContext, 6).toFloat()
        gradientDrawable.setColor(ShapeUtil.parseBackground(entity.box!!.background))
        llAll?.background = gradientDrawable
        // The box padding is a dp count used on all four sides of the rounded container; an empty
        // value means 0.
        val padding = if (!entity.box?.padding.isNullOrEmpty()) entity.box!!.padding?.toInt() ?: 0 else 0
        llAll?.setPadding(DisplayUtils.dp2px(this.mContext, padding), DisplayUtils.dp2px(this.mContext, padding), DisplayUtils.dp2px(this.mContext, padding), DisplayUtils.dp2px(this.mContext, padding))
        val verticalTextview: VerticalTextview? = helper?.getView<VerticalTextview>(R.id.index_msg_title)
        val listStr = ArrayList<String>()
        // Each advert shows its content text, or, when that is empty, the name parsed from its
        // goodsSource JSON, so the list keeps one line per advert in the same order.
        advertiEntityList?.forEach {
            if (it.content.isNullOrEmpty()) {
                listStr.add(GsonUtils.parseJSON(it.goodsSource, ToActivityEntity::class.java).name ?: "")
            } else
                listStr.add(it.content)
        }
        if (verticalTextview != null) {
            // fontSize must be set here, because it is dereferenced with !!. The text takes the
            // container's padding, so an empty padding is 0 here too.
            val textSize = entity.box?.fontSize!!.toFloat()
            verticalTextview.setTextStyle(textSize, padding, ShapeUtil.parseColor(entity.box!!.color))
        }
        // Each line stays for 3 s and scrolls in 300 ms; the text list is replaced on every bind.
        verticalTextview?.setTextList(listStr)
        verticalTextview?.setTextStillTime(3000L)
        verticalTextview?.setAnimTime(300L)
        verticalTextview?.startAutoScroll()

        // The click index is an index into advertiEntityList, which matches listStr because both
        // are built in the same order; the advert's goodsSource JSON is parsed again to open the
        // page.
        verticalTextview?.setOnItemClickListener {
            val gson = Gson()
            val message = gson.fromJson(advertiEntityList!![it].goodsSource, ToActivityEntity::class.java)
            message?.let {
                ToActivityUtils.toActivity(mContext as Activity, message)
            }
        }
    }

    //辅助空间
    private fun getAuxiliaryBlank(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val view = helper?.getView<View>(R.id.view)
        view?.setBackgroundColor(ShapeUtil.parseBackground(entity.box?.background))
        // The blank's height is box.height in dp, e.g. "10" gives 10 dp; an empty height gives 0.
        val h = if (entity.box?.height.isNullOrEmpty()) 0 else entity.box?.height!!.toInt()
        val params = view?.layoutParams
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = DisplayUtils.dp2px(this.mContext, h)
        // The layout params read from the inner view are given to the outer flAllBg frame, so the
        // frame takes the full width and the configured height.
        helper?.getView<FrameLayout>(R.id.flAllBg)?.layoutParams = params
        val padding = if (entity.box?.margin.isNullOrEmpty()) 0 else entity.box?.margin?.toInt() ?: 0
        // box.margin becomes equal left and right padding on the frame, turned from dp into px;
        // top and bottom stay 0.
        helper?.getView<FrameLayout>(R.id.flAllBg)?.setPadding(DisplayUtils.dp2px(this.mContext, ShapeUtil.parsePadding(padding.toString())), 0, DisplayUtils.dp2px(this.mContext, ShapeUtil.parsePadding(padding.toString())), 0)

    }

    //普通文本
    private fun getNormalText(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val tvContent = helper?.getView<TextView>(R.id.tv_content)
        tvContent?.setBackgroundColor(ShapeUtil.parseBackground(entity.box!!.background))
        // fontSize, color and align must all be present, since each is read through !!; the size
        // is taken as sp by TextView.textSize.
        tvContent?.textSize = entity.box!!.fontSize!!.toFloat()
        tvContent?.setTextColor(ShapeUtil.parseBackground(entity.box!!.color))
        tvContent?.gravity = ShapeUtil.setGravity(entity.box!!.align)
        tvContent?.text = entity.box?.text
        // An empty padding gives 0; otherwise the same dp value is used on all four sides.
        val padding = if (entity.box?.padding.isNullOrEmpty()) 0 else entity.box!!.padding?.toInt() ?: 0
        tvContent?.setPadding(DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding))
        tvContent?.setOnClickListener {
            entity.box?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    //富文本
    private fun getRichText(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val tvContent = helper?.getView<TextView>(R.id.tv_content)
        tvContent?.setBackgroundColor(ShapeUtil.parseBackground(entity.box?.background))
        // The rich-text builder is set up with the context and bound to this adapter, then renders
        // box.content into the TextView without auto-fixing image sizes.
        RichTextBuilder.init(this.mContext)
        RichTextBuilder.from(entity.box!!.content).bind(this)
                .autoFix(false)
                .size(Int.MAX_VALUE, Int.MIN_VALUE)
                .into(tvContent)
        val padding = if (entity.box?.padding.isNullOrEmpty()) 0 else entity.box!!.padding?.toInt() ?: 0
        tvContent?.setPadding(DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding))
        // Before forwarding the link, its name is overwritten with the row's name, so the opened
        // page receives that title.
        tvContent?.setOnClickListener {
            entity.box?.url?.let { url ->
                onSuccessClickListener?.let { listener ->
                    url.name = entity.name
                    listener.setToActivity(url)
                }
            }
        }
    }

    //滑动菜单
    private fun getSwipeNavigation(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box?.background))

        val banner = helper?.getView<XBanner>(R.id.bannerMenu)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val rvList = ArrayList<ShopBannerEntity>()
        val banners = ArrayList<ShopMenuBannerEntity>()
        // Menu entries are grouped in pairs, rounding up: 7 entries give 7 / 2 + 7 % 2 = 4 pairs,
        // and the last pair has entity1 = null.
        for (i in 0 until (entity.list?.size ?: 0) / 2 + (entity.list?.size ?: 0) % 2) {
            val shopBannerEntity = ShopBannerEntity()
            shopBannerEntity.entity = entity.list?.get(i * 2)
            if (entity.list?.size!! > i * 2 + 1) {
                shopBannerEntity.entity1 = entity.list?.get(i * 2 + 1)
            } else
                shopBannerEntity.entity1 = null
            rvList.add(shopBannerEntity)
        }
        // Pairs are split into pages of five, rounding up: 11 entries give 6 pairs and so 2 pages,
        // the first holding pairs 0–4 and the second pair 5.
        val size = if (rvList.size % 5 == 0) rvList.size / 5 else rvList.size / 5 + 1
        for (i in 0 until size) {
            val rvData = ShopMenuBannerEntity()
            if ((i + 1) * 5 <= rvList.size) {
                rvData.lists = rvList.subList(i * 5, (i + 1) * 5)
            } else {
                rvData.lists = rvList.subList(i * 5, rvList.size)
            }
            banners.add(rvData)
        }

        // The dot track is 12 dp wide for a single page and 24 dp otherwise, so one 12 dp dot can
        // slide across it.
        val params = llDot?.layoutParams
        if (banners.size == 1)
            params?.width = DisplayUtils.dp2px(this.mContext, 12)
        else params?.width = DisplayUtils.dp2px(this.mContext, 24)
        llDot?.layoutParams = params
        llDot?.removeAllViews()
        //添加点
        val itemDotParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        itemDotParams.width = DisplayUtils.dp2px(this.mContext, 12)
        itemDotParams.height = DisplayUtils.dp2px(this.mContext, 4)

        // Only one dot is added, and it is moved sideways on page changes instead of a dot being
        // drawn per page.
        val itemDot = View(this.mContext)
        val drawable = ContextCompat.getDrawable(this.mContext, R.drawable.mall_shape_fc0338_3_fill)

        itemDot.background = drawable
        itemDot.layoutParams = itemDotParams
        llDot?.addView(itemDot)

        banner?.setBannerData(R.layout.layout_banner_item1, banners)
        // Each banner page hosts its own 5-column grid whose adapter gets that page's slice of
        // pairs.
        banner?.loadImage { xBanner, model, view, position ->
            val rvMenu = view?.findViewById<RecyclerView>(R.id.rv_list)
            val adapter = SwipeNavigationAdapter(null)
            this.mContext?.let {
                val layoutManager = GridLayoutManager(it, 5)
                rvMenu?.layoutManager = layoutManager
                rvMenu?.adapter = adapter
                adapter.setNewData(banners[position].lists)
            }
        }

        //指示点随页面位置平移
        var dotOffset = 0f
        // dotOffset keeps the dot's last translation so each animation starts where the previous
        // one ended.
        banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The dot moves in proportion to the page index: with 3 pages, page 2 gives 2 / 2
                // * 12 dp = 12 dp, which is the right end of the 24 dp track; with one page it
                // stays at 0.
                val target = if (banners.size > 1) position.toFloat() / (banners.size - 1) * DisplayUtils.dp2px(mContext, 12) else 0f
                ObjectAnimator.ofFloat(itemDot, "translationX", dotOffset, target).setDuration(200).start()
                dotOffset = target
            }
        })
    }

    //菜单列表    开始-------------------------------------------------------------------------------------
    //胶囊图列表
    private fun getCapsuleDiagram(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box!!.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        // box.number sets both the adapter's column count and the grid's span count, so it must be
        // present and numeric.
        val adapter = CapsuleDiagramAdapter(entity.list?.toMutableList(), entity.box!!.number!!.toInt())
        rvList?.layoutManager = GridLayoutManager(this.mContext, entity.box!!.number!!.toInt())
        rvList?.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.data?.get(position) as ShopUIEntity.ListEntity?
            item?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    //轮播广告
    private fun carouselAdData(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val banner = helper?.getView<IndexXBanner>(R.id.banner)
        val ivTop = helper?.getView<CustomRoundAngleImageView>(R.id.ivTop)
        val ivBottom = helper?.getView<CustomRoundAngleImageView>(R.id.ivBottom)
        // The carousel is filled only when both the list and the banner view exist; the two fixed
        // images below are loaded in any case.
        if (entity.list != null && banner != null)
            banner.setBannerData(R.layout.layout_banner_item3, entity.list!!)
        banner?.loadImage { xBanner, model, view, position ->
            val img = view?.findViewById<ImageView>(R.id.iv_banner)
            GlideImageUtil.loadCenterCropImage(mContext, entity.list?.get(position)?.img, img)
        }
        banner!!.setOnItemClickListener { banner, model, view, position ->
            entity.list?.get(position)?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
        // imgBox and imgBox1 feed the top and bottom images, and each forwards its own url when
        // clicked.
        GlideImageUtil.loadCenterCropImage(mContext, entity.imgBox?.img, ivTop)
        GlideImageUtil.loadCenterCropImage(mContext, entity.imgBox1?.img, ivBottom)
        ivTop?.setOnClickListener {
            entity.imgBox?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
        ivBottom?.setOnClickListener {
            entity.imgBox1?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    //滑动气泡
    private fun capsuleDiagramSwiper(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val banner = helper?.getView<IndexXBanner>(R.id.banner)
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        if (entity.list != null && banner != null)
            banner.setBannerData(R.layout.layout_banner_item3, entity.list!!)

        // The 12 dp side padding with clipToPadding off lets neighbouring pages show at the edges,
        // and the 24 dp page margin spaces them apart.
        banner?.viewPager?.setPadding(DensityUtil.dp2px(mContext, 12f), 0, DensityUtil.dp2px(mContext, 12f), 0)
        banner?.viewPager?.setClipToPadding(false)
        banner?.viewPager?.pageMargin = DensityUtil.dp2px(mContext, 24f)
        banner?.loadImage { xBanner, model, view, position ->
            val img = view?.findViewById<ImageView>(R.id.iv_banner)
            GlideImageUtil.loadCenterCropImage(mContext, entity.list?.get(position)?.img, img)
        }
        banner?.setOnItemClickListener { banner, model, view, position ->
            entity.list?.get(position)?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
        // The list below the pager takes the first slide's background, or white when it is empty,
        // and then follows the selected slide.
        var bgColor = if (entity.list?.get(0)?.background.isNullOrEmpty()) "#ffffff" else entity.list?.get(0)?.background
        rvList?.setBackgroundColor(Color.parseColor(bgColor))
        rvList?.layoutManager = LinearLayoutManager(this.mContext)
        val adapter = MallCapsuleAdapter()
        rvList?.adapter = adapter
        adapter.setNewData(entity.data)
        banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // On each page change the list background switches to that slide's colour, falling
            // back to white.
            override fun onPageSelected(position: Int) {
                bgColor = if (entity.list?.get(position)?.background.isNullOrEmpty()) "#ffffff" else entity.list?.get(position)?.background
                rvList?.setBackgroundColor(Color.parseColor(bgColor))
            }
        })
    }

    //动态菜单
    private fun getNavigationMenu(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box!!.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = NavigationMenuAdapter(entity.list?.toMutableList())
        rvList?.layoutManager = GridLayoutManager(this.mContext, 5)
        rvList?.adapter = adapter
        // The clicked entry's text is written into its link's name before the link is forwarded,
        // and only when a listener is set.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.data?.get(position) as ShopUIEntity.ListEntity?
            item?.url?.let {
                onSuccessClickListener?.let { listener ->
                    it.name = item.text
                    listener.setToActivity(it)
                }
            }
        }
    }

    //图片和标题
    private fun getImageAd(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box?.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = ImageAdAdapter(entity.list?.toMutableList())
        rvList?.adapter = adapter
        // A 1000-span grid lets each showType give widths in thousandths of a row.
        val layoutManager = GridLayoutManager(this.mContext, 1000)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // "1": 600 then 400 for the rest; "2": two halves; "3": position 0 gets 400 and 1
                // and 2 get 300, filling the first row with 400 + 300 + 300; "4": three thirds
                // (999 of 1000); anything else takes the full row.
                return when (entity.box?.showType) {
                    "1" -> if (position == 0) 600 else 400
                    "2" -> 500
                    "3" -> if (position % 5 == 0) 400 else 300
                    "4" -> 333
                    else -> 1000
                }
            }
        })
        rvList?.layoutManager = layoutManager

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.data?.get(position) as ShopUIEntity.ListEntity?
            item?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }
    //菜单列表    结束--------------------------------------------------------------------------------------

    //商品列表模块  开始-------------------------------------------------------------------------------------
    private var current: Int = -1
    private fun getBottomGoodsSingleList(helper: BaseViewHolder?, entity: ShopUIEntity) {
        // Only rows of the DtkHdkGoodsEntityWithShopUI subtype carry goods fields, so any other
        // row or a missing holder is skipped.
        if (entity !is DtkHdkGoodsEntityWithShopUI || null == helper)
            return

        val imgShopLogo = helper?.getView<ImageView>(R.id.imgShopLogo)
        GlideImageUtil.loadCenterCropImage(mContext, entity.shopLogo, imgShopLogo)

        helper?.setText(R.id.tvShopName, entity.shopName)

        // The item title and main picture win when present; otherwise the plain title and the
        // marketing picture are used.
        val entityTitle = if (entity.itemtitle.isNullOrEmpty()) entity.title else entity.itemtitle
        val entityImg = if (entity.mainPic.isNullOrEmpty()) entity.marketingMainPic else entity.mainPic
        val img = helper?.getView<ImageView>(R.id.img)
        GlideImageUtil.loadCenterCropImage(this.mContext, entityImg, img)

        // The title starts with an ideographic space and two spaces, which indent its first line.
        helper?.setText(R.id.tvTitle, "　  $entityTitle")
        helper?.setText(R.id.tvPrice, entity.actualPrice)
        helper?.setText(R.id.tvOldPrice, "¥" + entity.originalPrice)
        val gmtMoney: GoodsMoneyTextView = helper.getView(R.id.gmtMoney)
        // The sale price and price type come from PriceUtils built for the TAOBAO platform and
        // drive both the price view and the share-earn label style.
        var userFeeEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, entity)

        gmtMoney.setMoney(userFeeEntity.goodsSalePrice)
        gmtMoney.setMoneyType(userFeeEntity.priceSaleType)

        helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.setStyle(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)
        //分享赚
        helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.setMoney(PriceUtils.calcDtkHdkRebate(entity))
        //优惠券
        helper?.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(entity.couponPrice)

        val tvOldPrice = helper?.getView<TextView>(R.id.tvOldPrice)
        // The strike-through flag is ORed into the paint so the original price shows crossed out
        // without clearing other paint flags.
        tvOldPrice?.paint!!.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        helper?.setText(R.id.tvSale, "已售" + entity.monthSales)
        // A tap on the whole card opens the goods detail through itemClick.
        helper?.getView<View>(R.id.lly_root)?.setOnClickListener {
            itemClick(entity)
        }
    }

    //商品列表
    private fun getBottomGoodsList(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val llyRoot = helper?.getView<RecyclerView>(R.id.rv_bottom_list)
        llyRoot?.let {

            val adapter = if ("2" == entity?.box?.showType) {
                llyRoot?.layoutManager = GridLayoutManager(this.mContext, 2)
                DtkShopAdapter2(bottomGoodsEntityList)
            } else {
                llyRoot?.layoutManager = LinearLayoutManager(this.mContext)

                DtkShopAdapter(bottomGoodsEntityList)
            }
            adapter.setEnableLoadMore(false)
            llyRoot?.adapter = adapter

            val emptyView = EmptyView(this.mContext)
            adapter.setEmptyView(emptyView)

            emptyView.setOnClickListener { }
            adapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter?.data?.get(position) as DtkGoodsEntity
                ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", item.goodsId)
                        .navigation()
            }
        }
    }

    //商品列表--双列商品
    private fun getBottomGoodsDoubleList(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val lyRoot = helper?.getView<ConstraintLayout>(R.id.lly_root)
        if (entity !is DtkHdkGoodsEntityWithShopUI || null == helper) {
            return
        }
        // current fixes which parity counts as the left column. The first double-column goods item
        // or ad that is bound sets it from its layout position, and neither method resets it
        // afterwards.
        if (current < 0)
            current = if (helper.layoutPosition % 2 == 0) 0 else 1

        val params = lyRoot?.layoutParams as? RecyclerView.LayoutParams
        // With current 0, even positions get 12 dp left and 5 dp right and odd positions the
        // reverse; with current 1 the roles swap, so the outer 12 dp edge always faces the screen
        // edge.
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
        lyRoot?.layoutParams = params

        val entityImg = if (entity.mainPic.isNullOrEmpty()) entity.marketingMainPic else entity.mainPic
        val entityTitle = if (entity.itemtitle.isNullOrEmpty()) entity.title else entity.itemtitle
        val gmtMoney = helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val userFeeEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, entity)

        gmtMoney?.setMoney(userFeeEntity.goodsSalePrice)
        gmtMoney?.setMoneyType(userFeeEntity.priceSaleType)
        helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.setStyle(userFeeEntity.priceSaleType, userFeeEntity.goodsSalePrice)

        val img = helper?.getView<ImageView>(R.id.img)
        GlideImageUtil.loadCenterCropImage(mContext, entityImg, img)
        helper?.setText(R.id.tvTitle, entityTitle)
        helper?.setText(R.id.tvShopName, entity.shopName)
        helper?.setText(R.id.tvOldPrice, "¥" + entity.originalPrice)
        val tvOldPrice = helper?.getView<TextView>(R.id.tvOldPrice)
        tvOldPrice?.paint!!.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        helper?.setText(R.id.tvSale, "已售" + entity.monthSales)

        //分享赚
        helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.setMoney(PriceUtils.calcDtkHdkRebate(entity))
        // The coupon badge is shown only when couponTotalNum is non-empty and not "0"; setGone's
        // second argument is the visible flag.
        if (entity.couponTotalNum.isNullOrEmpty() || "0" == entity.couponTotalNum) {
            helper?.setGone(R.id.tv_couponmoney, false)
        } else {
            helper?.setGone(R.id.tv_couponmoney, true);
            helper?.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketMoney(entity.couponPrice)
        }

        helper?.getView<View>(R.id.lly_root)?.setOnClickListener {
            itemClick(entity)
        }
    }

    /**
     * Goods without a goodsId open the HDK detail by itemid; all others open the DTK detail page
     * with their goodsId.
     */
    private fun itemClick(entity: DtkHdkGoodsEntityWithShopUI) {
        if (entity.goodsId.isNullOrEmpty()) {
            RouterManager.Mall.routerToHdkGoodsDet(entity.itemid)
        } else
            ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", entity.goodsId)
                    .navigation()
    }

    private fun showAds(helper: BaseViewHolder?, entity: ShopUIEntity) {
        if (null == helper) {
            return
        }

        val lyRoot = helper?.getView<View>(R.id.csy_ad_root)

        // Ads in the double-column stream share the same current parity as the goods, so they line
        // up in the same columns.
        if (current < 0)
            current = if (helper.layoutPosition % 2 == 0) 0 else 1

        val params = lyRoot?.layoutParams as? RecyclerView.LayoutParams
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
        lyRoot?.layoutParams = params

        val img = helper?.getView<ImageView>(R.id.img)

        // The ad image is loaded to fit a width of half the screen plus 17 dp, with its height
        // following the image.
        GlideImageUtil.loadFitWidthImage(mContext, entity.adPicUrl,
                ScreenUtil(mContext).getScreenSize("width") / 2 + DisplayUtils.dp2px(mContext, 17), img)
    }

    private fun getShakeCoupon(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        // The adapter gets a copy of hdkGoodsEntityList, while the click handler reads the field
        // itself by position, so both must stay the same list between binds.
        val adapter = MallShakeCouponAdapter(hdkGoodsEntityList.toMutableList())
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        rvList?.layoutManager = LinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false)
        rvList?.adapter = adapter
        tvMore?.setOnClickListener { }
        ivGroup?.setOnClickListener { }
        // The goods' itemid opens its HDK detail page.
        adapter.setOnItemClickListener { adapter, view, position ->
            val goods = hdkGoodsEntityList[position]
            RouterManager.Mall.routerToHdkGoodsDet(goods.itemid)
        }
    }

    private fun getSpikeModule(helper: BaseViewHolder?, entity: ShopUIEntity) {
        // showType "2" shows the ll_1 block and "1" shows ll_2; any other value hides both.
        helper?.setGone(R.id.ll_1, "2" == entity.box!!.showType)
        helper?.setGone(R.id.ll_2, "1" == entity.box!!.showType)
        val cutDown1 = helper?.getView<CutDownTimeView>(R.id.cutDown1)
        val cutDown2 = helper?.getView<CutDownTimeView>(R.id.cutDown2)

        // With no rounds there is nothing to count down to, so the countdown, round tabs and goods
        // list are all skipped.
        if (xsqgDtkGoodsEntity.roundsList.isNullOrEmpty())
            return
        //取第一个已开抢场次的索引
        var index: Int? = xsqgDtkGoodsEntity.roundsList?.indexOfFirst {
            it.status == 1
        }
        // The countdown runs to the start of the round after the first started one (status 1) and
        // only when such a next round exists. When no round has status 1, indexOfFirst gives -1
        // and round 0's time is used.
        if (index != null && index < xsqgDtkGoodsEntity.roundsList?.size?.minus(1)!!) {
            val dateLong = DateUtils.getMillTime(xsqgDtkGoodsEntity.roundsList?.get(index + 1)?.ddqTime)
            val nowMillTime = DateUtils.getNowMillTime()
            if ("2" == entity.box!!.showType) {
                // The remaining time is turned into whole seconds and clamped at 0, so a round
                // already past starts from 0.
                cutDown1?.startCutDown(max((dateLong - nowMillTime) / 1000, 0L))
            } else
                cutDown2?.startCutDown(max((dateLong - nowMillTime) / 1000, 0L))
        }
        //场次列表
        helper?.let {
            val recyclerView = it?.getView<RecyclerView>(R.id.rcy_times_goods_time)
            recyclerView?.let {
                recyclerView.layoutManager = GridLayoutManager(mContext, 5)
                val spikeTimesAdapter = SpikeTimesAdapter()
                // mSelectedPosition is kept across rebinds, so a new adapter shows the round the
                // user last tapped.
                spikeTimesAdapter.selectedPosition = mSelectedPosition
                spikeTimesAdapter.setOnItemClickListener { adapter, view, position ->
                    mSelectedPosition = position
                }
                val data = xsqgDtkGoodsEntity.roundsList
                val newData = ArrayList<XSQGDtkGoodsEntity.RoundsListEntity>()

                // More than five rounds are cut to a five-wide window; five or fewer are shown as
                // they are.
                if (!data.isNullOrEmpty()) {
                    if (data.size > 5) {
                        var firstStartIndex = 0
                        var init = false
                        for (index in 0 until data.size) {
                            if (data[index].status == 1 && !init) {
                                firstStartIndex = index
                                init = true
                            }
                        }

                        // The window is centred on the first started round: of 8 rounds, with
                        // round 4 started, rounds 2–6 show; with round 6 started, 6 + 3 > 8, so
                        // the last five (3–7) show; with the start at index 2 or less, rounds 0–4
                        // show.
                        if (firstStartIndex > 2) {
                            if (firstStartIndex + 3 <= data.size) {
                                newData.addAll(data.subList(firstStartIndex - 2, firstStartIndex + 3))
                            } else {
                                newData.addAll(data.subList(data.size - 5, data.size))
                            }
                        } else {
                            newData.addAll(data.subList(0, 5))
                        }
                    } else {
                        newData.addAll(data)
                    }
                }

                spikeTimesAdapter.setNewData(newData)
                recyclerView!!.adapter = spikeTimesAdapter
            }
        }

        helper?.let {
            val recyclerView = it?.getView<RecyclerView>(R.id.rcy_times_goods_time_1)
            recyclerView?.let {
                recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                val newData = ArrayList<XSQGDtkGoodsEntity.RoundsListEntity>()
                val spikeTimesAdapter = SpikeTimes2Adapter()
                spikeTimesAdapter.selectedPosition = mSelectedPosition
                spikeTimesAdapter.setOnItemClickListener { adapter, view, position ->
                    mSelectedPosition = position
                }
                val data = xsqgDtkGoodsEntity.roundsList
                // The second style shows three rounds starting at the first started one.
                if (!data.isNullOrEmpty()) {
                    if (data.size > 3) {
                        var firstStartIndex = 0
                        var init = false
                        for (index in 0 until data.size) {
                            if (data[index].status == 1 && !init) {
                                firstStartIndex = index
                                init = true
                            }
                        }

                        // Of 6 rounds, a start at 1 shows rounds 1–3; a start at 4 fails 4 < 3, so
                        // the last three (3–5) show.
                        if (firstStartIndex < data.size - 3) {
                            newData.addAll(data.subList(firstStartIndex, firstStartIndex + 3))
                        } else {
                            newData.addAll(data.subList(data.size - 3, data.size))
                        }
                    } else {
                        newData.addAll(data)
                    }
                }
                spikeTimesAdapter.setNewData(newData)
                recyclerView!!.adapter = spikeTimesAdapter
            }
        }

        val tvMore = helper?.getView<TextView>(R.id.tv_more)
        // Each time part is zero-padded to two digits, e.g. 7 becomes "07" and 12 stays "12"; both
        // styles get the same values.
        helper?.setText(R.id.tv_hour1, if (spikeModuleHour > 9) spikeModuleHour.toString() else "0$spikeModuleHour")
        helper?.setText(R.id.tv_min1, if (spikeModuleMin > 9) spikeModuleMin.toString() else "0$spikeModuleMin")
        helper?.setText(R.id.tv_sec1, if (spikeModuleSec > 9) spikeModuleSec.toString() else "0$spikeModuleSec")
        helper?.setText(R.id.tv_hour2, if (spikeModuleHour > 9) spikeModuleHour.toString() else "0$spikeModuleHour")
        helper?.setText(R.id.tv_min2, if (spikeModuleMin > 9) spikeModuleMin.toString() else "0$spikeModuleMin")
        helper?.setText(R.id.tv_sec2, if (spikeModuleSec > 9) spikeModuleSec.toString() else "0$spikeModuleSec")

        // At most the first 10 goods are shown; goodsList must be non-null here.
        var count = if (xsqgDtkGoodsEntity.goodsList!!.size > 10) 10 else xsqgDtkGoodsEntity.goodsList?.size
        val goodsList = ArrayList<DtkGoodsEntity>()

        for (i in 0 until count!!) {
            val it = xsqgDtkGoodsEntity.goodsList!![i]
            // Each goods item takes the session's overall status, which the click handler reads
            // back.
            it.status = xsqgDtkGoodsEntity.status
            goodsList.add(it)
        }
        val rvSpikeModuleList = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = SpikeModuleAdapter(goodsList)
        rvSpikeModuleList?.layoutManager = LinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false)
        rvSpikeModuleList?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? DtkGoodsEntity
            // The clicked item's status is stored in the status field and defaults to 1; status 2
            // means not started and shows a toast instead of opening the page.
            status = item?.status ?: 1

            if (status == 2) {
                ToastUtil.showShortToast(this.mContext, "还未开始，敬请期待！")
                return@setOnItemClickListener
            }
            val item2 = adapter!!.data[position] as DtkGoodsEntity?
            ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                    .withString("id", item2?.goodsId)
                    .withInt("actStatus", status)
                    .navigation()
        }
        tvMore?.setOnClickListener { }
    }


    private var status = 1
    private var mSelectedPosition = -1
    private fun getCountdownEvent(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val rvList = helper!!.getView<RecyclerView>(R.id.rvList)
        // showType "1" stacks the countdown goods in one column; anything else uses two.
        val layoutManager = if ("1" == entity.box!!.showType) GridLayoutManager(this.mContext, 1) else GridLayoutManager(this.mContext, 2)
        rvList.layoutManager = layoutManager

        val goodsList = ArrayList<ShopUIEntity.CountDownEntity>()
        entity.goodsInfo1?.let { goodsList.add(it) }
        // The second goods item is added only when it has a non-empty time, while the first is
        // added whenever it exists.
        entity.goodsInfo2?.let {
            if (null != it.time && it.time!!.isNotEmpty())
                goodsList.add(entity.goodsInfo2!!)
        }

        val adapter = MallCountDownGoodsItemAdapter(goodsList)
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.data?.get(position) as ShopUIEntity.CountDownEntity?
            if (item?.status == 1) {
                // Only goods whose status is 1 open the group-buy detail page.
                ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                        .withString("goodsId", item?.goodsId)
                        .navigation()
            }
        }

        rvList.adapter = adapter
    }

    private fun doGiftMoney(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setText(R.id.tvTaoGiftName, entity.box?.text)
        var giftEntity = MallTaoGiftEntity()
        // A placeholder gift with status -99 carries the header image, and the filter ensures it
        // is inserted at the front of taoGiftList only once across rebinds.
        giftEntity.img = entity.box?.img
        giftEntity.status = -99
        var giftCount = taoGiftList?.filter {
            it.status == -99
        }

        if (giftCount?.isNullOrEmpty() ?: true) {
            taoGiftList?.add(0, giftEntity)
        }
        val layout = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val cutDown = helper?.getView<CutDownTimeView>(R.id.cutDown)
        // The countdown is hidden when no gift entity or no pastTime is set, and the rest of the
        // bind, including the gift list, is then skipped.
        cutDown?.setVisibility(if ((mallTaoGiftEntitys == null || mallTaoGiftEntitys?.pastTime.isNullOrEmpty())) View.GONE else View.VISIBLE)
        if (mallTaoGiftEntitys == null || mallTaoGiftEntitys?.pastTime.isNullOrEmpty())
            return

        val startLong = DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.serviceTime))
        if (mallTaoGiftEntitys?.pastTime.isNullOrEmpty())
            return
        val endLong = DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.pastTime))
        // The first duration is pastTime minus serviceTime in seconds; a negative value stops the
        // countdown.
        var time = (endLong - startLong) / 1000
        if (time < 0) {
            cutDown?.stopCutDown()
        } else {
            // The countdown first starts from the server-based duration, then the remaining time
            // is measured against the device clock; if that is already negative the countdown
            // restarts at 0, otherwise the view is just made visible.
            cutDown?.startCutDown(max(time, 0L), 1)
            time = (endLong - DateUtils.getNowMillTime()) / 1000

            if (time < 0) {
                cutDown?.startCutDown(max(time, 0L), 1)
            } else {
                cutDown?.setVisibility(View.VISIBLE)
            }
        }
        layout?.setOnClickListener {
            ToActivityUtils.toActivity(mContext as Activity, ToActivityEntity().apply { parent = "Primordial"; android = "403" }, true)
        }
        // The list is cut to 11 entries, placeholder included, and the cut view replaces the
        // field.
        if ((taoGiftList?.size ?: 0) > 11) {
            taoGiftList = taoGiftList?.subList(0, 11)
        }
        helper?.getView<RecyclerView>(R.id.rvGift)?.layoutManager = LinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false)
        val adapter = GiftItemAdapter(taoGiftList)
        helper?.getView<RecyclerView>(R.id.rvGift)?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            var gift = adapter?.data?.get(position) as MallTaoGiftEntity?
            gift?.let {
                // The gift's type, service, id and tagId are joined with commas into the link's
                // name, e.g. "1,2,35,7", for the native page "403".
                val ma = ArrayList<String?>()
                ma.add(gift.type.toString())
                ma.add(gift.service.toString())
                ma.add(gift.id.toString())
                ma.add(gift.tagId.toString())
                ToActivityUtils.toActivity(mContext as Activity, ToActivityEntity().apply { parent = "Primordial"; android = "403"; name = ma.joinToString(",") }, true)
            }
        }
    }

    /**
     * The two group adapters are created once and reused on every bind of the group row, so their
     * click listeners are replaced each time.
     */
    private val groupAdapter by lazy { GroupMallAdapter() }
    private val groupAdapter2 by lazy { GroupMallAdapter2() }

    private fun doGroupData(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val rvGroup = helper?.getView<RecyclerView>(R.id.rvGroup)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)

        val tvLookMore = helper?.getView<TextView>(R.id.tvLookMore)
        GlideImageUtil.loadCenterCropImages(mContext, entity.box?.img, ivGroup, R.mipmap.icon_mall_group_bac)
        // The More link is hidden for showType "1" and for an empty group list; the separate
        // Look-more link shows only for showType "1".
        tvMore?.visibility =
                if ("1" == entity.box?.showType) {
                    View.GONE
                } else {
                    if (groupEntityList.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
        tvLookMore?.visibility = if ("1" == entity.box?.showType) View.VISIBLE else View.GONE
        // showType "2" gives a single-column list, "3" a 3-column grid and any other value a
        // horizontal strip.
        if ("2" == entity.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(this.mContext, 1)
        } else if ("3" == entity.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(this.mContext, 3)
        } else {
            rvGroup?.layoutManager = LinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false)
        }

        val bres = if ("2" == entity.box?.showType) groupAdapter2 else groupAdapter
        rvGroup?.adapter = bres
        // Caps: 3 goods for "2", 10 for "1" and 9 for any other type; the trimmed list replaces
        // groupEntityList, so later binds see it already cut.
        if ("2" == entity.box?.showType && (groupEntityList?.size ?: 0) > 3) {
            groupEntityList = groupEntityList?.subList(0, 3)
        } else if ("1" == entity.box?.showType && (groupEntityList?.size ?: 0) > 10) {
            groupEntityList = groupEntityList?.subList(0, 10)
        } else if ("1" != entity.box?.showType && (groupEntityList?.size ?: 0) > 9) {
            groupEntityList = groupEntityList?.subList(0, 9)
        }
        bres.setNewData(groupEntityList)

        tvMore?.setOnClickListener {
            ToActivityUtils.toActivity(mContext as Activity, ToActivityEntity().apply { parent = "Primordial"; android = "301" }, true)
        }
        ivGroup?.setOnClickListener {
            ToActivityUtils.toActivity(mContext as Activity, ToActivityEntity().apply { parent = "Primordial"; android = "200" }, true)
        }
        // Fast double taps are ignored, and goods with status 3 show a notice dialog instead of
        // opening the detail.
        bres.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastDoubleClick)
                return@setOnItemClickListener
            var item = adapter.getItem(position) as? GroupGoodsListEntity
            if (item?.status == 3) {
                MessageDialog.Builder(mContext)
                        .setTitleText("温馨提示")
                        .setContent3(mContext?.getString(R.string.agreement_part1))
                        .setSureText("确定")
                        .setShowCancel(false)
                        .create()
                        .show()
                return@setOnItemClickListener
            }
            ARouter.getInstance()
                    .build("/group/GroupGoodsDetailActivity")
                    .withString("goodsId", item?.id.toString())
                    .navigation()
        }


    }

    /**
     * Stores the group goods and rebinds the first group row (type 14).
     */
    fun setGroupList(datas: MutableList<GroupGoodsListEntity>?) {
        groupEntityList = datas
        var index = data.indexOfFirst {
            it.itemType == 14
        }
        notifyItemChanged(index)
    }

    private fun doKongKin(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val rvTitle = helper?.getView<RecyclerView>(R.id.rvListTitle)
        val pager = helper?.getView<XBanner>(R.id.mKingKongPager)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)

        val params = llDot?.layoutParams
        // The dot track is 12 dp wide for a single category and 24 dp otherwise, as in the swipe
        // navigation.
        if (kinKongList != null && kinKongList?.size == 1)
            params?.width = DisplayUtils.dp2px(mContext, 12)
        else params?.width = DisplayUtils.dp2px(mContext, 24)

        llDot?.layoutParams = params
        llDot?.removeAllViews()
        //添加点
        val itemDotParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        itemDotParams.width = DisplayUtils.dp2px(mContext, 12)
        itemDotParams.height = DisplayUtils.dp2px(mContext, 4)

        val itemDot = View(mContext)
        var drawable = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)

        itemDot?.background = drawable
        itemDot?.layoutParams = itemDotParams
        llDot?.addView(itemDot)

        val bgColor = if (entity.box?.background.isNullOrEmpty()) "#ffffff" else entity.box?.background

        helper?.getView<ConstraintLayout>(R.id.llGroup)?.setBackgroundColor(Color.parseColor(bgColor))

        // Up to five categories share the width in a grid with one column per title, at least one
        // column; more than five scroll sideways in a CenterLayoutManager.
        val layoutManager = if ((kinKongList?.size ?: 0) <= 5) {
            GridLayoutManager(mContext, (kinKongList?.size ?: 1).coerceAtLeast(1))
        } else {
            CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        rvTitle?.layoutManager = layoutManager
        val adapter = KinKongAdapter((kinKongList?.size ?: 0) <= 5)
        rvTitle?.adapter = adapter
        adapter.setNewData(kinKongList)

        if (null != kinKongList && kinKongList!!.isNotEmpty()) {
            val item = kinKongList!![0]

            val kKCL = item.kongKimChildList
            // The pager height follows how many children the first category has: up to 5 fills one
            // row of the 5-column grid, up to 10 two rows, and more three rows.
            if (kKCL?.size ?: 0 <= 5) {
                val params = pager?.layoutParams
                // For one row: style 1 with headline 1 gives 115 dp, style 1 without it 105 dp,
                // any other style without headline 70 dp, and any other style with headline 1
                // gives 85 dp.
                params?.height = if (item?.style == 1 && item?.headline == 1)
                    DisplayUtils.dp2px(mContext, 115)
                else if (item?.style == 1 && item?.headline != 1) {
                    DisplayUtils.dp2px(mContext, 105)
                } else if (item?.style == 1 || item == null || item?.headline != 1) {
                    DisplayUtils.dp2px(mContext, 70)
                } else {
                    DisplayUtils.dp2px(mContext, 85)
                }
                pager?.requestLayout()
            } else if (kKCL?.size ?: 0 <= 10) {
                val params = pager?.layoutParams
                params?.height = if (item?.style == 1 && item?.headline == 1)
                    DisplayUtils.dp2px(mContext, 195)
                else if (item?.style == 1 && item?.headline != 1) {
                    DisplayUtils.dp2px(mContext, 180)
                } else if (item?.style == 1 || item == null || item?.headline != 1) {
                    DisplayUtils.dp2px(mContext, 155)
                } else {
                    DisplayUtils.dp2px(mContext, 170)
                }
                pager?.requestLayout()
            } else {
                val params = pager?.layoutParams
                params?.height = if (item?.style == 1 && item?.headline == 1)
                    DisplayUtils.dp2px(mContext, 275)
                else if (item?.style == 1 && item?.headline != 1) {
                    DisplayUtils.dp2px(mContext, 260)
                } else if (item?.style == 1 || item == null || item?.headline != 1) {
                    DisplayUtils.dp2px(mContext, 235)
                } else {
                    DisplayUtils.dp2px(mContext, 250)
                }
                pager?.requestLayout()
            }
            kinKongList?.forEach {
                pager?.setBannerData(R.layout.fragment_kin_kong_list, kinKongList!!)
            }

            // Each page shows the children of the category at that index in 5 columns, capped at
            // 15, i.e. three rows, which matches the tallest pager height.
            pager?.loadImage { xBanner, model, view, position ->
                val rv = view?.findViewById<RecyclerView>(R.id.rvKinKong)
                val listAdapter = KinKongItemAdapter(kinKongList?.get(position)?.style ?: 1, kinKongList?.get(position)?.headline ?: 1)
                rv?.layoutManager = GridLayoutManager(mContext, 5)
                rv?.adapter = listAdapter

                listAdapter.setNewData(kinKongList?.get(position)?.kongKimChildList?.let {
                    if (it.size > 15) {
                        it.subList(0, 15)
                    } else {
                        it
                    }
                })
            }
        }
        // Tapping a title highlights it and moves the pager to the same index, so titles and pages
        // share indices.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setCurrentSelect(position)
            pager?.viewPager?.setCurrentItem(position, true)
        }
        pager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            private var offset = 0f
            // When a page is selected its title is highlighted and the title strip scrolls by an
            // amount computed from the first and last visible titles and the fraction kept from
            // the previous selection.
            override fun onPageSelected(position: Int) {
                adapter.setCurrentSelect(position)
                val firstItem = layoutManager.findFirstVisibleItemPosition()
                val lastItem = layoutManager.findLastVisibleItemPosition()
                val newOffset = (position - firstItem).toFloat() / (lastItem-firstItem)
                rvTitle?.smoothScrollBy(((firstItem.toFloat() - offset) * rvTitle.measuredWidth).toInt(),0)
                offset = newOffset
            }
        })
    }

    private fun showSquareNavData(holder: BaseViewHolder?, dataItem: ShopUIEntity) {
        // The card background is a 10 dp rounded gradient built from the row's angle and two
        // colours.
        holder?.getView<LinearLayout>(R.id.lly_card_bg)?.background = ShapeUtil.createGradientShape(DensityUtil.dpToPx(10f), dataItem.deg, dataItem.background, dataItem.background1)
        val iv_snv_title = holder?.getView<ImageView>(R.id.iv_snv_title)
        // Both title views are hidden first, then type "2" shows an image title and any other type
        // a coloured text title.
        holder?.setGone(R.id.tv_snv_title, false)
        holder?.setGone(R.id.iv_snv_title, false)
        if ("2" == dataItem.type) {
            holder?.setGone(R.id.iv_snv_title, true)
            GlideImageUtil.loadFitCenterImage(mContext, dataItem.img, iv_snv_title)
        } else {
            holder?.setGone(R.id.tv_snv_title, true)
            holder?.getView<TextView>(R.id.tv_snv_title)?.setTextColor(Color.parseColor(dataItem.color))
            holder?.getView<TextView>(R.id.tv_snv_title)?.text = dataItem.title
        }
        val rv_snv_data_container = holder?.getView<RecyclerView>(R.id.rv_snv_data_container)
        rv_snv_data_container?.layoutManager = GridLayoutManager(mContext, 4)
        // The spacing decoration is added only when none is present, so reused holders do not
        // stack extra spacing.
        if (rv_snv_data_container?.itemDecorationCount == 0) rv_snv_data_container?.addItemDecoration(SpacingDecoration(DensityUtil.dpToPx(8f), DensityUtil.dpToPx(8f), false))
        val snvItemAdapter = SquareNavItemAdapter(dataItem.data)
        snvItemAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as? ToActivityEntity
            data?.let {
                ToActivityUtils.toActivity(mContext as Activity, data)
            }
        }
        rv_snv_data_container?.adapter = snvItemAdapter
    }

    //头条导航
    private fun showSquareNavMenuTitle(helper: BaseViewHolder?, item: ShopUIEntity) {
        val layoutManager = CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val rv_parent_sqnavmenu = helper?.getView<RecyclerView>(R.id.rv_parent_sqnavmenu)
        rv_parent_sqnavmenu?.let {
            it?.background = ShapeUtil.createRadiusShape(DensityUtil.dpToPx(10f), item?.box?.background)
        }

        // The line view is kept in a field so getSquareViewYPosition can read its position on
        // screen later.
        v_square_line = helper?.getView(R.id.v_line_square)
        rv_parent_sqnavmenu?.layoutManager = layoutManager
        val squareNavMenuAdapter = SquaNavTitleAdapter(item.list?.toMutableList())
        squareNavMenuAdapter.setSelect(0, item?.box?.activeColor, item?.box?.color)
        // Tab clicks pass only their position to the consumer set by setSqunavConsumer; nothing
        // happens when it is unset.
        squareNavMenuAdapter.setOnItemClickListener { adapter, view, position -> squnavConsumer?.run { accept(position) } }
        rv_parent_sqnavmenu?.adapter = squareNavMenuAdapter
    }

    private var squnavConsumer: Consumer<Int>? = null

    fun setSqunavConsumer(consumer: Consumer<Int>) {
        squnavConsumer = consumer
    }

    var v_square_line: View? = null

    /**
     * Returns the line's y position on screen, or 10000 when the square-menu row has not been
     * bound yet.
     */
    fun getSquareViewYPosition(): Int {
        v_square_line?.let {
            val location = intArrayOf(-1, -1)
            it.getLocationOnScreen(location)
            return location[1]
        }
        return 10000
    }

    val scrollHelper = ScrollHelper()

    //品牌精选--------------------------------------------
    var map: HashMap<String, MutableList<PPJXGoodsEntity>> = HashMap()

    private fun showBrandItem(helper: BaseViewHolder?, entityShop: ShopUIEntity) {
        val iv_brand_pic = helper?.getView<ImageView>(R.id.iv_brand_pic)
        GlideImageUtil.loadCenterCropImage(mContext, entityShop.box?.img, iv_brand_pic)
        // The background image is hidden by default and shown only when backgroundImage is
        // non-empty.
        helper?.getView<ImageView>(R.id.iv_shop_bg)?.let { iv_shop_bg ->
            iv_shop_bg?.visibility = View.GONE
            entityShop?.box?.backgroundImage?.let {
                if (!TextUtils.isEmpty(it)) {
                    iv_shop_bg?.visibility = View.VISIBLE
                    GlideImageUtil.loadFitWidthImage(mContext, entityShop.box?.backgroundImage, DensityUtil.dpToPx(24f), iv_shop_bg)
                }
            }

        }

        val clLayout = helper?.getView<ConstraintLayout>(R.id.clLayout)
        // Brand goods are looked up by the box link's android value; an empty map gives an empty
        // list.
        val list = if (map.isNotEmpty()) map[entityShop.box?.url?.android ?: ""] else ArrayList<PPJXGoodsEntity>()
        val layoutParams = clLayout?.layoutParams
        // Without goods the goods area collapses to zero height; with goods it wraps its content.
        if (list.isNullOrEmpty()) {
            layoutParams?.height = 0
        } else {
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        clLayout?.layoutParams = layoutParams

        helper?.getView<TextView>(R.id.tv_brand_name)?.let {
            it.text = entityShop?.box?.text
            it.setTextColor(ColorUtils.parseStringColor(entityShop?.box?.color))
        }

        helper?.getView<TextView>(R.id.tv_brand_sub_name)?.let {
            it.text = entityShop?.box?.text1
            it.setTextColor(ColorUtils.parseStringColor(entityShop?.box?.color1))
        }

        // The more icon opens the brand's link using the clicked view's own context.
        helper?.setOnClickListener(R.id.iv_brand_more) { v ->
            entityShop?.box?.url?.let { url ->
                ToActivityUtils.toActivity(v.context as Activity, url)
            }
        }

        helper?.getView<RecyclerView>(R.id.rv_brand_goods)?.let {
            it?.layoutManager = GridLayoutManager(mContext, 3)
            // The goods grid is three columns and each goods item opens its DTK detail by id.
            val brandGoodsAdapter = PPJXShopChildrenAdapter(map[entityShop.box?.url?.android ?: ""])
            brandGoodsAdapter.setOnItemClickListener { adapter, view, position ->
                (adapter.data[position] as? PPJXGoodsEntity)?.let { goods ->
                    ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", goods.id)
                            .navigation()
                }
            }
            it?.adapter = brandGoodsAdapter
        }

    }

    /**
     * Stores at most three goods of a brand under the brand's id and rebinds every brand row (type
     * 27).
     */
    fun updataBrandGoods(dataShop: PPJXGoodsEntity?) {
        //更新数据
        val items = dataShop?.run {
            // Inside run, items is dataShop's own list: over 3 it is cut to the first 3, and empty
            // or null gives a new empty list.
            if (!items.isNullOrEmpty()) {
                if (items?.size ?: 0 > 3) {
                    items?.subList(0, 3)
                } else {
                    items
                }
            } else {
                ArrayList<PPJXGoodsEntity>()
            }
        } ?: ArrayList<PPJXGoodsEntity>()
        // The key is dataShop.id, or an empty string for null input; showBrandItem finds the goods
        // only when its link's android value equals this id.
        map[dataShop?.run {
            id
        } ?: ""] = items
        //刷新界面
        var index=0
        // Every brand row is rebound, since the adapter does not track which row matches this id.
        data.forEach {
            if ( it.itemType==27){
                notifyItemChanged(index)
            }
            index++
        }

    }

    private fun getHorizontalProductList(helper: BaseViewHolder?, entity: ShopUIEntity) {}

    /**
     * Routes each row to its bind routine by itemType; types without a branch are left as they
     * are.
     */
    public override fun convert(helper: BaseViewHolder?, item: ShopUIEntity) {
        when (item.itemType) {
            1 -> {
                // The banner's adapter position is recorded so updateBannerState can rebind it.
                bannerPosition = helper!!.adapterPosition
                getBannerView(helper, item)
            }
            2 -> getRollingBroadcast(helper, item)
            3 -> getSwipeNavigation(helper, item)
            5 -> getShakeCoupon(helper, item)
            6 -> getSpikeModule(helper, item)
            7 -> getImageAd(helper, item)
            8 -> getCapsuleDiagram(helper, item)
            9 -> getNavigationMenu(helper, item)
            10 -> getNormalText(helper, item)
            11 -> getRichText(helper, item)
            12 -> getAuxiliaryBlank(helper, item)
            // The countdown row records its position and refreshes downArr for both goods from the
            // current time, so notifyTimesDown can later refresh it in place.
            13 -> {
                countDownPosition = helper?.adapterPosition ?: -1
                item.goodsInfo1 = item.goodsInfo1?.apply {
                    downArr = DateUtils.countDownTime(System.currentTimeMillis(), this.time)
                }
                if (item.goodsInfo2?.time?.isNotEmpty() == true) {
                    item.goodsInfo2 = item.goodsInfo2?.apply {
                        downArr = DateUtils.countDownTime(System.currentTimeMillis(), this.time)
                    }
                }
                getCountdownEvent(helper, item)
            }
            14 -> doGroupData(helper, item)
            15 -> doGiftMoney(helper, item)
            16 -> getBottomGoodsSingleList(helper, item)
            17 -> getBottomGoodsDoubleList(helper, item)
            19 -> doKongKin(helper, item)
            20 -> showAds(helper, item)
            21 -> showAds(helper, item)
            25 -> carouselAdData(helper, item)
            26 -> capsuleDiagramSwiper(helper, item)
            27 -> showBrandItem(helper, item)
            28 -> showSquareNavData(helper, item)
            29 -> showSquareNavMenuTitle(helper, item)
            30 -> getHorizontalProductList(helper, item)
            else -> {
            }
        }
    }

    /**
     * The base adapter lets fixed view types take a full row in grid layouts, so returning false
     * only for 17 and 21 lets double goods and double ads sit two per row.
     */
    public override fun isFixedViewType(type: Int): Boolean {
        return type != 17 && type != 21
    }

    /**
     * Refreshes the countdown arrays of the recorded type-13 row and rebinds it; does nothing
     * until that row has been bound once.
     */
    fun notifyTimesDown() {
        if (countDownPosition < 0) {
            return
        }
        val entity = data[countDownPosition]
        entity.goodsInfo1 = entity.goodsInfo1?.apply {
            downArr = DateUtils.countDownTime(System.currentTimeMillis(), this.time)
        }
        if (entity.goodsInfo2?.time?.isNotEmpty() == true) {
            entity.goodsInfo2 = entity.goodsInfo2?.apply {
                downArr = DateUtils.countDownTime(System.currentTimeMillis(), this.time)
            }
        }
        notifyItemChanged(countDownPosition)
    }

    fun setGoodsList(list: List<DtkGoodsEntity>, isFefresh: Boolean) {
        if (isFefresh) {
            bottomGoodsEntityList.clear()
        }
        bottomGoodsEntityList.addAll(list)
    }

    fun setHashCode(hashCode: Int) {
        this.hashCode = hashCode
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    /**
     * Stores the adverts and rebinds the first rolling-broadcast row (type 2).
     */
    fun setRollingBroadcast(list: List<AdvertiEntity>) {
        advertiEntityList = list
        notifyItemChanged(data.indexOfFirst { it.itemType == 2 })
    }

    /**
     * Stores both HDK lists and rebinds the first shake-coupon row (type 5).
     */
    fun setShakeCoupon(list: List<HdkGoodsEntity>, list2: List<HdkGoodsEntity>) {
        hdkGoodsEntityList = list
        hdkGoodsEntityList2 = list2
        notifyItemChanged(data.indexOfFirst { it.itemType == 5 })
    }

    /**
     * Replaces the flash-sale data and rebinds the first spike row (type 6), which also rebuilds
     * its countdown and round tabs.
     */
    fun setSpikeModule(bean: XSQGDtkGoodsEntity) {
        xsqgDtkGoodsEntity = bean
        notifyItemChanged(data.indexOfFirst { it.itemType == 6 })
    }

    /**
     * Stores the displayed time and rebinds the spike row only when one exists.
     */
    fun setSpikeModuleTime(hour: Int, mine: Int, sec: Int) {
        spikeModuleHour = hour
        spikeModuleMin = mine
        spikeModuleSec = sec
        if (data.indexOfFirst { it.itemType == 6 } != -1) {
            notifyItemChanged(data.indexOfFirst { it.itemType == 6 })
        }
    }

    /**
     * Stores the gift entity whose serviceTime and pastTime drive the countdown, then rebinds the
     * first gift row (type 15).
     */
    fun setTaoGitEntity(mallTaoGiftEntity: MallTaoGiftEntity?) {
        mallTaoGiftEntitys = mallTaoGiftEntity
        notifyItemChanged(data.indexOfFirst { it.itemType == 15 })
    }

    /**
     * Only stores the list, without a rebind; it shows on the next bind of the gift row, e.g.
     * after setTaoGitEntity.
     */
    fun setTaoGitList(goodsList: MutableList<MallTaoGiftEntity>?) {
        taoGiftList = goodsList
    }

    /**
     * Stores the categories without a rebind, so the list must be set before the type-19 row
     * binds.
     */
    fun setkinKongList(goodsList: MutableList<KinKongCateEntity>?, childFragmentManager: FragmentManager) {
        kinKongList = goodsList
        this.childFragmentManager = childFragmentManager
    }

    fun updateBannerState(isPlay: Boolean) {
        this.isPlay = isPlay
        notifyItemChanged(bannerPosition)
    }
}
