/*
 * Binds a mall home page, held as a list of ShopUIEntity sections, into one RecyclerView. Each
 * section's itemType picks a layout registered in init and a private bind method that convert
 * dispatches to. Data that arrives separately, such as coupon goods, spike rounds, gift entries,
 * category pages, group goods, broadcast ads, kitteh entries, horizontal goods and brand goods, is
 * held in adapter fields. Each public setter stores its data and then calls notifyItemChanged for
 * the matching row, found by itemType, so the setter should run after the section list is in data.
 * Taps go to the host through OnSuccessClickListener or straight to ARouter routes, and each bind
 * builds fresh inner adapters and listeners.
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
import com.app.mall.MallFragment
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
import com.frame.core.common.RxBus
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.BannerChangeEvent
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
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
import com.frame.core.widget.VerticalTextview
import com.google.gson.Gson
import com.stx.xhb.xbanner.XBanner

import app.fee.ShareConfig
import app.dialog.MessageDialog
import app.ui.widget.util.DensityUtil
import app.richtext.builder.RichTextBuilder

/**
 * The constructor list becomes the adapter's data. Each entry's itemType selects both the layout
 * registered in init and the branch taken in convert.
 */
class MallAdapter(data: MutableList<ShopUIEntity>?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {
    /**
     * Binds itemType 15. It sets the title, runs an optional countdown from mallTaoGiftEntitys,
     * and shows taoGiftList in a horizontal list whose first entry is built from the section's own
     * box image.
     */
    private fun doGiftMoney(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setText(R.id.tvTaoGiftName, item.box?.text)
        val mallTaoGiftEntity = MallTaoGiftEntity()
        mallTaoGiftEntity.img = item.box?.img
        // Status -99 marks this built entry. The filter below looks for that marker, so a later
        // rebind does not insert a second header.
        mallTaoGiftEntity.status = -99
        val taoGiftListFilter = taoGiftList?.filter { it.status == -99 }
        taoGiftListFilter?.let {
            // The header is inserted only when no -99 entry exists. If taoGiftList is null the
            // filter result is null and nothing is inserted. The insert changes whatever list the
            // caller passed to setTaoGitList.
            if (!it.isNotEmpty()) {
                taoGiftList?.add(0, mallTaoGiftEntity)
            }
        }
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val cutDownView = helper?.getView<CutDownTimeView>(R.id.cutDown)
        // The countdown view is shown only when the gift entity has a non-empty pastTime. A null
        // mallTaoGiftEntitys hides it.
        cutDownView?.visibility = if (mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (null != mallTaoGiftEntitys&&(mallTaoGiftEntitys!!.pastTime?.isNotEmpty()==true)) {
            // Both timestamps go through a date string and are parsed back to a long. Their
            // difference divided by 1000L is the seconds value handed to startCutDown.
            val systimeStr: String = DateUtils.timestampToDateString(mallTaoGiftEntitys!!.serviceTime);
            var systime: Long = DateUtils.convert2long(systimeStr);

            val registerStr: String = DateUtils.timestampToDateString(mallTaoGiftEntitys!!.pastTime);
            val register: Long = DateUtils.convert2long(registerStr);

            // Example: if pastTime parses 90 000 higher than serviceTime, time is 90 and the
            // countdown starts at 90.
            var time: Long = (register - systime) / 1000L;

            // A negative difference means the deadline has already passed by server time, so the
            // countdown is stopped and not restarted.
            if (time < 0) {
                cutDownView?.stopCutDown();
            } else {
                // The first start uses the server time. The remaining time is then measured again
                // against the device clock, and if that says the deadline has passed, the
                // countdown restarts at 0.
                cutDownView?.startCutDown(if (time < 0) 0 else time, 1);
                systime = DateUtils.getNowMillTime()
                time = (register - systime) / 1000L;

                if (time < 0) {
                    cutDownView?.startCutDown(if (time < 0) 0 else time, 1);
                } else {
                    cutDownView?.setVisibility(View.VISIBLE);
                }
            }
        }

        llGroup?.setFastClickInterceptListener(giftInterceptListener())
        // The list is capped at 11 entries, header included. The capped list is stored back in the
        // field, so later binds and inserts see it.
        if ((taoGiftList?.size ?: 0) > 11) {
            taoGiftList = taoGiftList?.subList(0, 11)
        }
        val rvList = helper?.getView<RecyclerView>(R.id.rvGift)
        rvList?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // A new GiftItemAdapter is built on every bind, over the same field list.
        val giftAdapter = GiftItemAdapter(taoGiftList)
        rvList?.adapter = giftAdapter
        giftAdapter.onItemClickListener = giftItemClickListener()
    }

    /**
     * Lazy and created once, so every bind of a group row reuses this adapter and only swaps its
     * data.
     */
    private val groupAdapter: GroupMallAdapter by lazy { GroupMallAdapter() }

    /**
     * Used instead of groupAdapter when showType is "2".
     */
    private val groupAdapter2: GroupMallAdapter2 by lazy { GroupMallAdapter2() }

    /**
     * Binds itemType 14, the group goods section. It loads the header image and chooses a layout
     * and a cap from box.showType. Taps on an item either warn or open the group detail route.
     */
    private fun doGroupData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvGroup = helper?.getView<RecyclerView>(R.id.rvGroup)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.icon_mall_group_bac)
        // A showType of "2" gives a single column, "3" gives a three-column grid, and any other
        // value gives a horizontal row.
        if ("2" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 1)
        } else if ("3" == item.box?.showType) { //显示为3个
            rvGroup?.layoutManager = GridLayoutManager(mContext, 3)
        } else {
            rvGroup?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        val groupAdapter = if ("2" == item.box?.showType) this.groupAdapter2 else this.groupAdapter
        rvGroup?.adapter = groupAdapter
        // The cap is 3 entries for showType "2", 10 for "1" and 9 for anything else. Example: 12
        // entries with showType "3" fall to the last test and keep 9. The trimmed list is written
        // back into groupEntityList and stays until setGroupList replaces it.
        groupEntityList = if ("2" == item.box?.showType && (groupEntityList?.size ?: 0) > 3) {
            groupEntityList?.subList(0, 3)
        } else {
            if ("1" == item.box?.showType && (groupEntityList?.size ?: 0) > 10) {
                groupEntityList?.subList(0, 10)
            } else {
                if ("1" != item.box?.showType && (groupEntityList?.size ?: 0) > 9) {
                    groupEntityList?.subList(0, 9)
                } else {
                    groupEntityList
                }
            }
        }

        groupAdapter.setNewData(groupEntityList)
        tvMore?.setOnClickListener(groupMoreClickListener())
        ivGroup?.setOnClickListener(groupImageClickListener())

        // A quick double tap is dropped. An entry with status 3 opens a single-button message
        // dialog and does not navigate. Every other entry opens the group goods detail route with
        // its id as goodsId.
        groupAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (ClickUtils.isFastDoubleClick) {
                    return
                }
                val item = adapter.getItem(position)
                // Any item that is not a GroupGoodsListEntity leaves dataEntity null, which skips
                // the status check.
                val dataEntity = if (item is GroupGoodsListEntity) item else null

                if (null != dataEntity&&dataEntity.status==3) {
                    val builder = MessageDialog.Builder(mContext)
                        .setTitleText("温馨提示")
                        .setContent3(mContext?.getString(R.string.agreement_part1))
                        .setSureText("确定")
                        .setShowCancel(false)
                        .create()
                    builder.show()
                    return
                }
                ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                    .withString("goodsId", dataEntity?.id.toString())
                    .navigation()
            }
        }
    }

    /**
     * Binds itemType 19, the category section. A tab strip (rvListTitle) lists kinKongList. A
     * paged XBanner shows one page per category, each page a five-column grid of that category's
     * children. A small sliding bar under the pager marks the page.
     */
    private fun doKongKin(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvListTitle = helper?.getView<RecyclerView>(R.id.rvListTitle)
        val kingKongPager = helper?.getView<XBanner>(R.id.mKingKongPager)
        val ll_dot = helper?.getView<LinearLayout>(R.id.llDot)
        val mLayoutParams: ViewGroup.LayoutParams? = ll_dot?.layoutParams
        // The indicator track is 12dp wide for one category, the same as the bar, so the bar has
        // no room to move. It is 24dp wide otherwise.
        if (kinKongList?.size == 1) {
            mLayoutParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            mLayoutParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        ll_dot?.layoutParams = mLayoutParams
        // Old children are removed before the bar is added, so rebinding a recycled holder does
        // not stack several bars.
        ll_dot?.removeAllViews()
        val layoutParamsBig = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParamsBig.width = DisplayUtils.dp2px(mContext, 12)
        layoutParamsBig.height = DisplayUtils.dp2px(mContext, 4)
        val viewSelection = View(mContext)
        viewSelection.background = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)
        viewSelection.layoutParams = layoutParamsBig
        ll_dot?.addView(viewSelection)
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        // A background that is empty or null falls back to white. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        llGroup?.setBackgroundColor(
            Color.parseColor(if (item.box?.background.isNullOrEmpty()) "#ffffff" else item.box?.background)
        )
        // With five or fewer categories the tabs use a grid with one span per category, so they
        // fill the width. coerceAtLeast(1) keeps the span count at least 1 when the list is empty,
        // since GridLayoutManager rejects a count below 1. With more than five, a horizontal
        // CenterLayoutManager scrolls the tabs. Both types are LinearLayoutManager, which lets
        // onPageSelected use manager.
        val manager: LinearLayoutManager = if ((kinKongList?.size ?: 0) <= 5) {
            GridLayoutManager(mContext, (kinKongList?.size ?: 1).coerceAtLeast(1))
        } else {
            CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        rvListTitle?.layoutManager = manager
        // The tab adapter gets the same five-or-fewer flag used to choose the layout manager.
        val adapter = KinKongAdapter((kinKongList?.size ?: 0) <= 5)
        rvListTitle?.adapter = adapter
        adapter.setNewData(kinKongList)
        if (!kinKongList.isNullOrEmpty()) {
            val cateEntity = kinKongList?.get(0)
            // The pager height depends only on the first category. Its child count falls into one
            // of three bands (up to 5, up to 10, more). Within a band, style 1 with headline 1 is
            // tallest, style 1 alone is next, headline other than 1 is the band's base, and
            // headline 1 without style 1 sits between. Example: 8 children, style 2, headline 1
            // gives 170dp.
            val childSize = cateEntity?.kongKimChildList?.size ?: 0
            // 根据图标数量和样式设置轮播高度
            val pagerHeight = when {
                childSize <= 5 -> when {
                    cateEntity == null -> DisplayUtils.dp2px(mContext, 70)
                    cateEntity.style == 1 && cateEntity.headline == 1 -> DisplayUtils.dp2px(mContext, 115)
                    cateEntity.style == 1 -> DisplayUtils.dp2px(mContext, 105)
                    cateEntity.headline != 1 -> DisplayUtils.dp2px(mContext, 70)
                    else -> DisplayUtils.dp2px(mContext, 85)
                }
                childSize <= 10 -> when {
                    cateEntity == null -> DisplayUtils.dp2px(mContext, 155)
                    cateEntity.style == 1 && cateEntity.headline == 1 -> DisplayUtils.dp2px(mContext, 195)
                    cateEntity.style == 1 -> DisplayUtils.dp2px(mContext, 180)
                    cateEntity.headline != 1 -> DisplayUtils.dp2px(mContext, 155)
                    else -> DisplayUtils.dp2px(mContext, 170)
                }
                else -> when {
                    cateEntity == null -> DisplayUtils.dp2px(mContext, 235)
                    cateEntity.style == 1 && cateEntity.headline == 1 -> DisplayUtils.dp2px(mContext, 275)
                    cateEntity.style == 1 -> DisplayUtils.dp2px(mContext, 260)
                    cateEntity.headline != 1 -> DisplayUtils.dp2px(mContext, 235)
                    else -> DisplayUtils.dp2px(mContext, 250)
                }
            }
            kingKongPager?.layoutParams?.height = pagerHeight
            kingKongPager?.requestLayout()
            kinKongList?.forEachIndexed { _, _ ->
                kingKongPager?.setBannerData(R.layout.fragment_kin_kong_list, kinKongList!!)
            }
            // Binds each page: it reads that category's style and headline (defaulting to 1) and
            // lays out its children five per row. Children are capped at 15, which is three full
            // rows.
            kingKongPager?.loadImage { _, _, view, position ->
                //绑定数据
                val rvKinKong = view?.findViewById<RecyclerView>(R.id.rvKinKong)
                val style = kinKongList?.get(position)?.style ?: 1
                val headline = kinKongList?.get(position)?.headline ?: 1
                val adapter3 = KinKongItemAdapter(style, headline)
                rvKinKong?.layoutManager = GridLayoutManager(mContext, 5)
                rvKinKong?.adapter = adapter3
                val childList = kinKongList?.get(position)?.kongKimChildList
                adapter3.setNewData(if ((childList?.size ?: 0) > 15) childList?.subList(0, 15) else childList)
            }
        }
        // Tab index and page index both come from kinKongList, so tapping tab n moves the pager to
        // page n.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            kingKongPager?.setBannerCurrentItem(position)
        }
        //记录滑动位置
        var scrollPosition = 0f
        // The bar's left margin is scrollPosition × 12dp / (count − 1), so it reaches 12dp, the
        // right end of the 24dp track, on the last page. Example: 3 categories, halfway from page
        // 0 to 1, gives 0.5 × 12 / 2 = 3dp. With one category the margin stays 0, which avoids
        // dividing by zero.
        kingKongPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                scrollPosition = position + positionOffset
                val count = kinKongList?.size ?: 0
                val mLayoutParams2 = viewSelection.layoutParams as LinearLayout.LayoutParams
                mLayoutParams2.leftMargin = if (count > 1) {
                    (scrollPosition * DisplayUtils.dp2px(mContext, 12) / (count - 1)).toInt()
                } else {
                    0
                }
                viewSelection.layoutParams = mLayoutParams2
            }

            // Keeps the selected tab in view by scrolling the tab list to the new page index,
            // using a fresh RecyclerView.State.
            override fun onPageSelected(position: Int) {
                rvListTitle?.let { manager.smoothScrollToPosition(it, RecyclerView.State(), position) }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Binds itemType 12, a coloured spacer. Its height is box.height in dp, and box.margin becomes
     * left and right padding. Empty values give 0, and a non-numeric value makes toInt throw
     * NumberFormatException.
     */
    private fun getAuxiliaryBlank(helper: BaseViewHolder?, item: ShopUIEntity) {
        val view = helper?.getView<View>(R.id.view)
        val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        view?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        val height = if (item.box?.height.isNullOrEmpty()) 0 else {
            item.box?.height?.toInt()!!
        }
        val linearLayoutParams = view?.layoutParams
        linearLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        linearLayoutParams?.height = DisplayUtils.dp2px(mContext, height)
        // The layout params read from the inner spacer view, with the computed height, are applied
        // to flAllBg, so the outer frame takes the spacer's height.
        flAllBg?.layoutParams = linearLayoutParams

        val padding = if (item.box?.margin.isNullOrEmpty()) 0 else {
            item.box?.margin?.toInt() ?: 0
        }
        // Only left and right padding are set. Top and bottom stay 0.
        flAllBg?.setPadding(DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(padding.toString())), 0,
            DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(padding.toString())), 0)
    }

    /**
     * Binds itemType 1, the main banner. It sizes the slides from the screen width and paints the
     * frame behind them according to box.showType. For showType "3" it shares the current slide's
     * colour with the rest of the app as pages change.
     */
    private fun getBannerView(helper: BaseViewHolder?, entity: ShopUIEntity) {
        // Starts as white. Only showType "3" replaces it, with the first slide's background.
        var pendingBackgroundColor: String? = "#FFFFFF"
        val banner = helper?.getView<XBanner>(R.id.banner)
        val linearLayoutParams = banner?.layoutParams
        val screenWidth = ScreenUtil(mContext).getScreenSize("width") //获取手机屏幕宽度
        // The height is (screen width − 24dp) × 4 / 15, a 15:4 ratio for the slide after 12dp of
        // padding on each side. Example: a 1080px screen at density 3 gives (1080 − 72) × 4 / 15 =
        // 268px after integer division.
        val bannerheight=(screenWidth- DensityUtil.dip2px(mContext , 24f))*4/15
        linearLayoutParams?.width = screenWidth
        linearLayoutParams?.height = bannerheight
        banner?.layoutParams = linearLayoutParams

        val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        // showType "1" paints flAllBg a flat box.background colour.
        if (entity.box?.showType.equals("1")) {
              pendingBackgroundColor = "#FFFFFF"
              if (flAllBg != null) {
                  flAllBg?.setBackgroundColor(ShapeUtil.parseBackground(entity.box?.background))
              }
        }
        // showType "2" paints a top-to-bottom gradient from box.background to white, because
        // pendingBackgroundColor is still white at this point.
        if (entity.box?.showType.equals("2")) {
            //设置渐变方向为从上为下
            val drawable = GradientDrawable(ShapeUtil.setAngle("180"),
                intArrayOf(ShapeUtil.parseBackground(entity.box?.background),
                    ShapeUtil.parseBackground(pendingBackgroundColor)))
            flAllBg?.background = drawable
        }

        val list = entity.list
        list?.let {
            banner?.setBannerData(R.layout.layout_banner_item, list)
        }
        // The 12dp side padding, together with clipToPadding false, lets the neighbouring slides
        // show at the edges. The 24dp page margin separates them.
        banner?.viewPager?.setPadding(DensityUtil.dip2px(mContext , 12f), 0,
            DensityUtil.dip2px(mContext , 12f), 0)
        banner?.viewPager?.setClipToPadding(false)
        banner?.viewPager?.setPageMargin(DensityUtil.dip2px(mContext , 24f))

        if (entity.box?.showType.equals("3")) {
            // Uses the first slide's colour for a gradient to white. A non-null but empty list
            // makes get(0) throw IndexOutOfBoundsException.
            pendingBackgroundColor = entity.list?.get(0)?.background
                //设置渐变方向为从上为下
                val drawable = GradientDrawable(ShapeUtil.setAngle("180"),
                    intArrayOf(ShapeUtil.parseBackground(pendingBackgroundColor),
                        ShapeUtil.parseBackground("#FFFFFF")))
                flAllBg?.background = drawable

            // The colour is saved in ShareConfig and posted on RxBus under SHOP_BANNER_3D_COLOR.
            // The event carries this adapter's hashCode field, not Any.hashCode(), so receivers
            // can tell which adapter sent it. A null colour is sent as an empty string.
            ShareConfig.getInstance().setBgColor(pendingBackgroundColor)
            RxBus.getInstance().post(RxBusEvent(EventConfig.SHOP_BANNER_3D_COLOR, BannerChangeEvent(hashCode, pendingBackgroundColor ?: "")))
        }
        // Each slide's image comes from entity.list at the slide position.
        banner?.loadImage { _, model, view, position ->
            //绑定数据
            val ivBanner = view?.findViewById<ImageView>(R.id.iv_banner)
            GlideImageUtil.loadBannerImages(mContext, entity.list?.get(position)?.img, ivBanner)
        }
        // A tap passes that slide's url to onSuccessClickListener. Nothing happens if the url or
        // the listener is null.
        banner!!.setOnItemClickListener(object : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) { // 绑定事件
                entity.list?.get(position)?.url?.let { it1 -> onSuccessClickListener?.setToActivity(it1) }
            }
        })
        val flBg = flAllBg
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Recolours and rebroadcasts only for showType "3", and only when hashCode equals
                // MallFragment.curMallFragmentHashCode. An adapter whose hashCode does not match
                // leaves the shared colour alone.
                if (entity.box?.showType == "3" && hashCode == MallFragment.curMallFragmentHashCode) {
                    val pendingBackgroundColor = entity.list?.get(position)?.background
                    //设置渐变方向为从上为下
                    val drawable = GradientDrawable(ShapeUtil.setAngle("180"), intArrayOf(ShapeUtil.parseBackground(pendingBackgroundColor), ShapeUtil.parseBackground("#FFFFFF")))
                    flBg?.background = drawable
                    ShareConfig.getInstance().setBgColor(pendingBackgroundColor)
                    RxBus.getInstance().post(RxBusEvent(EventConfig.SHOP_BANNER_3D_COLOR, BannerChangeEvent(hashCode, pendingBackgroundColor ?: "")))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


        // Autoplay follows the isPlay field, which starts true.
        if (this.isPlay) {
            banner?.startAutoPlay()
        } else {
            banner?.stopAutoPlay()
        }
    }

    /**
     * Binds itemType 5. The horizontal list shows hdkGoodsEntityList, which setShakeCoupon fills.
     * The "more" text, header image and item taps use the MallAdapterGetShakeCoupon handlers.
     */
    private fun getShakeCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val adapter = MallShakeCouponAdapter(hdkGoodsEntityList)
        rvList?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvList?.adapter = adapter
        tvMore?.setOnClickListener(MallAdapterGetShakeCoupon1)
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.mall_icon_dou_quan_bac)
        ivGroup?.setOnClickListener(MallAdapterGetShakeCoupon2)
        adapter.onItemClickListener = MallAdapterGetShakeCoupon3(this)
    }


    /**
     * Binds itemType 6, the timed-sale section. It picks the active round and counts down to the
     * next one. It shows a five-round window and a three-round window of rounds, the clock from
     * setSpikeModuleTime, and up to 10 goods.
     */
    private fun getSpikeModule(helper: BaseViewHolder?, item: ShopUIEntity) {
        // setGone shows a view when its flag is true and hides it otherwise: ll_1 appears for
        // showType "2" and ll_2 for showType "1". box must be non-null.
        helper?.setGone(R.id.ll_1, item.box!!.showType == "2")
        helper?.setGone(R.id.ll_2, item.box!!.showType == "1")
        val mCutDownTimeView = helper?.getView<CutDownTimeView>(R.id.cutDown1)
        val mCutDownTimeView2 = helper?.getView<CutDownTimeView>(R.id.cutDown2)
        // With no rounds, nothing else in the row is bound.
        if (xsqgDtkGoodsEntity.roundsList.isNullOrEmpty()) {
            return
        }
        val gt = xsqgDtkGoodsEntity.roundsList
        //规定时间进行中的活动位置
        var position: Int? = null
        if (null!=gt){
            // position is the index of the first round with status 1, or -1 when no round has that
            // status.
            val nextDataEntity = gt.withIndex().filter { it.value.status == 1 }.map { it.index }
            position = if (nextDataEntity.isEmpty()) -1 else nextDataEntity[0]
        }

        //倒计时
        if (position != null) {
            // Counts down to the next round's ddqTime in seconds, clamped at 0. Example: rounds
            // 0–2 with round 1 active counts to round 2's ddqTime. If round 2 is active there is
            // no next round and no countdown starts. With position -1, round 0's time is used.
            if (position < xsqgDtkGoodsEntity.roundsList!!.size - 1) {
                val time = (DateUtils.getMillTime(xsqgDtkGoodsEntity.roundsList?.get(position + 1)?.ddqTime) - DateUtils.getNowMillTime()) / 1000

                // showType "2" drives cutDown1, and any other value drives cutDown2, matching the
                // layout made visible above.
                if (item.box!!.showType == "2") {
                    mCutDownTimeView?.startCutDown(if (time < 0) 0 else time)
                } else {
                    mCutDownTimeView2?.startCutDown(if (time < 0) 0 else time)
                }
            }
        }
        val rcy_times_goods_time = helper?.getView<RecyclerView>(R.id.rcy_times_goods_time)
        rcy_times_goods_time?.run {
            val adapter = SpikeTimesAdapter()
            adapter.selectedPosition = mSelectedPosition
            adapter.onItemClickListener = spikeTimesClickListener(adapter, this@MallAdapter)
            this.layoutManager = GridLayoutManager(mContext, 5)
            // Declared as List but created as ArrayList, so the branches below cast it back to
            // ArrayList to add to it.
            val itemData: List<XSQGDtkGoodsEntity.RoundsListEntity> = ArrayList()
            xsqgDtkGoodsEntity.roundsList.run {
                    if(null!=xsqgDtkGoodsEntity.roundsList && xsqgDtkGoodsEntity.roundsList!!.isNotEmpty()){
                        val count = xsqgDtkGoodsEntity.roundsList!!.size
                        // With more than five rounds, a window of five is taken around the first
                        // active round, or index 0 if none is active. An index above 2 takes two
                        // rounds before it and two after when they fit, and otherwise the last
                        // five. An index of 2 or less takes the first five. Example: 8 rounds with
                        // index 4 active gives rounds 2–6. Index 6 active gives rounds 3–7.
                        if (count > 5) {
                            var selectedPosition = 0
                            for (index in 0 until count) {
                                if (xsqgDtkGoodsEntity.roundsList!![index].status == 1) {
                                    selectedPosition = index
                                    break
                                }
                            }
                            if (selectedPosition > 2) {
                                if (selectedPosition + 3 <= xsqgDtkGoodsEntity.roundsList!!.size) {
                                    (itemData as ArrayList).addAll(xsqgDtkGoodsEntity.roundsList!!.subList(selectedPosition - 2, selectedPosition + 3))
                                } else {
                                    (itemData as ArrayList).addAll(xsqgDtkGoodsEntity.roundsList!!.subList(xsqgDtkGoodsEntity.roundsList!!.size - 5, xsqgDtkGoodsEntity.roundsList!!.size))
                                }
                            } else {
                                (itemData as ArrayList).addAll(xsqgDtkGoodsEntity.roundsList!!.subList(0, 5))
                            }
                        } else {
                            (itemData as ArrayList).addAll(xsqgDtkGoodsEntity.roundsList as List<XSQGDtkGoodsEntity.RoundsListEntity>)
                        }
                    }


            }
            adapter.setNewData(itemData)
            this.adapter = adapter
        }
        val rcy_times_goods_time_1 = helper?.getView<RecyclerView>(R.id.rcy_times_goods_time_1)
        rcy_times_goods_time_1?.run {
            val adapter = SpikeTimes2Adapter()
            adapter.selectedPosition = mSelectedPosition
            adapter.onItemClickListener = spikeTimes2ClickListener(adapter, this@MallAdapter)
            this.layoutManager = GridLayoutManager(mContext, 3)
            val itemData: List<XSQGDtkGoodsEntity.RoundsListEntity> = ArrayList()
            xsqgDtkGoodsEntity.roundsList.run {
                if (null != xsqgDtkGoodsEntity.roundsList && xsqgDtkGoodsEntity.roundsList!!.isNotEmpty()){
                    val count = xsqgDtkGoodsEntity.roundsList!!.size
                    // With more than three rounds, the window starts at the active round when at
                    // least three rounds remain from there, and otherwise takes the last three.
                    // Example: 5 rounds with index 1 active gives rounds 1–3. Index 3 active gives
                    // rounds 2–4.
                    if (count > 3) {
                        var selectedPosition = 0
                        for (index in 0 until count) {
                            if (xsqgDtkGoodsEntity.roundsList!![index].status == 1) {
                                selectedPosition = index
                                break
                            }
                        }
                            if (selectedPosition < (xsqgDtkGoodsEntity.roundsList!!.size - 3)) {
                                (itemData as ArrayList).addAll(xsqgDtkGoodsEntity.roundsList!!.subList(selectedPosition, selectedPosition + 3))
                            } else {
                                (itemData as ArrayList).addAll(xsqgDtkGoodsEntity.roundsList!!.subList(xsqgDtkGoodsEntity.roundsList!!.size - 3, xsqgDtkGoodsEntity.roundsList!!.size))
                            }
                    } else {
                        (itemData as ArrayList).addAll(xsqgDtkGoodsEntity.roundsList as List<XSQGDtkGoodsEntity.RoundsListEntity>)
                    }
                }


            }
            adapter.setNewData(itemData)
            this.adapter = adapter
        }
        //小时
        val tvHour1 = helper?.getView<TextView>(R.id.tv_hour1)
        // Values below 10 get a leading zero, so 7 shows as "07". Both clock rows show the same
        // hour, minute and second values, which default to 0 until setSpikeModuleTime runs.
        tvHour1?.text = if (spikeModuleHour > 9) {
            spikeModuleHour.toString()
        } else {
            "0" + spikeModuleHour
        }
        //分钟
        val tvMin1 = helper?.getView<TextView>(R.id.tv_min1)
        tvMin1?.text = if (spikeModuleMin > 9) {
            spikeModuleMin.toString()
        } else {
            "0" + spikeModuleMin
        }
        //秒
        val tvSec1 = helper?.getView<TextView>(R.id.tv_sec1)
        tvSec1?.text = if (spikeModuleSec > 9) {
            spikeModuleSec.toString()
        } else {
            "0" + spikeModuleSec
        }
        //小时
        val tvHour2 = helper?.getView<TextView>(R.id.tv_hour2)
        tvHour2?.text = if (spikeModuleHour > 9) {
            spikeModuleHour.toString()
        } else {
            "0" + spikeModuleHour
        }
        //分钟
        val tvMin2 = helper?.getView<TextView>(R.id.tv_min2)
        tvMin2?.text = if (spikeModuleMin > 9) {
            spikeModuleMin.toString()
        } else {
            "0" + spikeModuleMin
        }
        //秒
        val tvSec2 = helper?.getView<TextView>(R.id.tv_sec2)
        tvSec2?.text = if (spikeModuleSec > 9) {
            spikeModuleSec.toString()
        } else {
            "0" + spikeModuleSec
        }
        val tvMore = helper?.getView<TextView>(R.id.tv_more)


        // Shows at most 10 goods. A null goodsList throws NullPointerException.
        val size = if ((xsqgDtkGoodsEntity.goodsList?.size ?: throw (NullPointerException())) > 10) {
            10
        } else {
            xsqgDtkGoodsEntity.goodsList?.size ?: throw (NullPointerException())
        }
        val data = ArrayList<DtkGoodsEntity>(size)
        for (i in 0 until size) {
            val it = xsqgDtkGoodsEntity.goodsList ?: throw (NullPointerException())
            // Each goods object gets the section's status before it is added. This changes the
            // shared entities, which the item click reads back.
            it[i].status = xsqgDtkGoodsEntity.status
            data += (it[i])
        }
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = SpikeModuleAdapter(data)
        rvList?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvList?.adapter = adapter
        // A tap stores the tapped goods' status in the adapter field status, defaulting to 1.
        // Status 2 only shows a short not-started toast. Any other status opens the goods detail
        // route with goodsId as id and the status as actStatus.
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position)
                val dataEntity = if (item is DtkGoodsEntity) item else null
                status = dataEntity?.status ?: 1
                if (status == 2) {
                    ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                    return
                } else {
                    val dataEntity = adapter.data[position] as DtkGoodsEntity?
                    ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                        .withString("id", dataEntity?.goodsId).withInt("actStatus",status)
                        .navigation()
                }
            }

        }
        tvMore?.setOnClickListener(MallAdapterGetSpikeModule4)
    }

    /**
     * Binds itemType 9. It shows item.list in a five-column grid on box.background, and box must
     * be non-null.
     */
    private fun getNavigationMenu(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = NavigationMenuAdapter(item.list?.toMutableList())
        rvList?.layoutManager = GridLayoutManager(mContext, 5)
        rvList?.adapter = adapter
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val dataEntity = adapter.data[position] as ShopUIEntity.ListEntity?

                dataEntity?.url?.let {
                    if (onSuccessClickListener != null) {
                        // The entry's text is copied into url.name before the url goes to the
                        // listener. This changes the shared url object, and only happens when a
                        // listener is set.
                        dataEntity.url!!.name = dataEntity.text
                        onSuccessClickListener!!.setToActivity(it)
                    }
                }

            }

        }
    }

    /**
     * Binds itemType 7, a row of ad images. Taps pass each entry's url to onSuccessClickListener.
     */
    private fun getImageAd(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box?.background))

        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = ImageAdAdapter(item.list?.toMutableList())


        rvList?.adapter = adapter
        // The grid has 1000 spans, and MallAdapterGetImageAd1 gives each position its span count.
        // An entry given 500 spans takes half the row width.
        val gridLayoutManager = GridLayoutManager(mContext, 1000)
        gridLayoutManager.spanSizeLookup = MallAdapterGetImageAd1(item)
        rvList?.layoutManager = gridLayoutManager
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val dataEntity = adapter.data[position] as ShopUIEntity.ListEntity?
                dataEntity?.url?.let {
                    onSuccessClickListener?.setToActivity(it)
                }
            }

        }
    }

    /**
     * Binds itemType 8. box.number sets both the adapter's count and the grid's column count. It
     * must be a numeric string of at least 1, or toInt or GridLayoutManager throws.
     */
    private fun getCapsuleDiagram(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))

        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = CapsuleDiagramAdapter(item.list?.toMutableList(), item.box?.number!!.toInt())


        rvList?.layoutManager = GridLayoutManager(mContext, item.box?.number!!.toInt())
        rvList?.adapter = adapter
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val dataEntity = adapter.data[position] as ShopUIEntity.ListEntity?
                dataEntity?.url?.let {
                    onSuccessClickListener?.setToActivity(it)
                }

            }

        }
    }

    var valueAnimator: ValueAnimator? = null
    var valueAnimator2: ObjectAnimator? = null
    var valueAnimator3: ObjectAnimator? = null

    /**
     * 设置颜色
     */
    fun setSelect(color: String?) {
        color?.let {
            background = it
        }
        notifyDataSetChanged()
    }

    private var background: String = ""
    /**
     * Binds itemType 30. Goods come from horizGoodsMap under the key box.url.android, or an empty
     * key when that is missing. Without goods, flAllBg collapses to height 0. With goods, up to 10
     * are shown and the title and background images are loaded.
     */
    private fun getHorizontalProductList(helper: BaseViewHolder?, item: ShopUIEntity) {
        val flBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        val ll_bg = helper?.getView<View>(R.id.ll_bg)
        val ivGoodsTitle = helper?.getView<ImageView>(R.id.iv_horz_goods_title)
        ll_bg?.background = ShapeUtil.createRadiusShape(DensityUtil.dp2px(6f),item.box?.background)
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = HorizontalProductAdapter(null)
        rvList?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvList?.adapter = adapter
        // An empty map gives an empty list, and a missing key gives null. Both collapse the row
        // below.
        val list = if (!horizGoodsMap.isNullOrEmpty()) horizGoodsMap[item.box?.url?.android ?: ""] else mutableListOf()
        val linearLayoutParams = flBg?.layoutParams
        if (list.isNullOrEmpty()) {
            //隐藏掉下面的item
            linearLayoutParams?.height = 0
        } else {
            GlideImageUtil.loadFitWidthImage(mContext, item.box?.img, DensityUtil.dp2px(24f),
                helper?.getView(R.id.iv_horz_goods_title))
            linearLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        flBg?.layoutParams = linearLayoutParams

        // Both images are hidden first and shown again only when goods exist, so a recycled holder
        // does not keep the images from an earlier row.
        helper?.setVisible(R.id.iv_horiz_goods_bg, false)
        helper?.setVisible(R.id.iv_horz_goods_title, false)
        if (!list.isNullOrEmpty()) {
            helper?.setVisible(R.id.iv_horiz_goods_bg, true)
            helper?.setVisible(R.id.iv_horz_goods_title, true)
            adapter.setNewData(if (list!!.size > 10) list.subList(0, 10) else list)
            GlideImageUtil.loadCenterCropImage(mContext, item.box?.backgroundImage,
                helper?.getView<ImageView>(R.id.iv_horiz_goods_bg) ?: null)
        }
        adapter.onItemClickListener = MallAdapterGetHorizontalProductList1
        ivGoodsTitle?.setOnClickListener(MallAdapterGetHorizontalProductList2(item))
        helper?.getView<View>(R.id.iv_goods_more)?.setOnClickListener(MallAdapterGetHorizontalProductList3(item))
    }

    /**
     * Binds itemType 25. A banner of item.list sits between a top image (imgBox) and a bottom
     * image (imgBox1). Taps on a slide or on either image pass that entry's url to
     * onSuccessClickListener.
     */
    private fun carouselAdData(helper: BaseViewHolder?, item: ShopUIEntity) {

        val banner = helper?.getView<XBanner>(R.id.banner)
        val lineOne = helper?.getView<ImageView>(R.id.ivTop)
        val lineThree = helper?.getView<ImageView>(R.id.ivBottom)
        item.list?.let {
            banner?.setBannerData(R.layout.layout_banner_item3, it)
        }
        banner?.loadImage { _, model, view, position ->
            //绑定数据
            val ivBanner = view?.findViewById<ImageView>(R.id.iv_banner)
            GlideImageUtil.loadCenterCropImage(mContext, item.list?.get(position)?.img, ivBanner)
        }
        banner!!.setOnItemClickListener { _, model, view, position -> // 绑定事件
            item.list?.get(position)?.url?.let { it -> onSuccessClickListener?.setToActivity(it) }
        }
        //加载顶部和底部的图片
        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox?.img, lineOne)
        GlideImageUtil.loadCenterCropImage(mContext, item.imgBox1?.img ?: null, lineThree)
        lineOne?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                item.imgBox?.url?.let { it1 -> onSuccessClickListener?.setToActivity(it1) }
            }

        })
        lineThree?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                item.imgBox1?.url?.let { it1 -> onSuccessClickListener?.setToActivity(it1) }
            }

        })

    }

    /**
     * Binds itemType 24. When kittehList is null or empty the row collapses to 1 pixel high. The
     * list item, the "more" text and the header image all open KittehCoinIndexActivity. This
     * happens only when LoginInfo.isToLogin(mContext) returns true.
     */
    private fun kittehData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val llShow = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val tvKitteh = helper?.getView<TextView>(R.id.tvMore)
        val ivKitteh = helper?.getView<ImageView>(R.id.ivGroup)
        val rvKitteh = helper?.getView<RecyclerView>(R.id.rvGroup)

        val params = llShow?.layoutParams

        if (kittehList.isNullOrEmpty()) {
            params?.height = 1
        } else {
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        llShow?.layoutParams = params
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img ?: null, ivKitteh, R.mipmap.icon_kitteh_bac)

        val adapter = MallKittehListAdapter()

        rvKitteh?.layoutManager = LinearLayoutManager(mContext)
        rvKitteh?.adapter = adapter
        adapter.setNewData(kittehList)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (!LoginInfo.getInstance().isToLogin(mContext)) return;
                ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
            }

        }
        tvKitteh?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginInfo.getInstance().isToLogin(mContext)) return;
                ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
            }

        })
        ivKitteh?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginInfo.getInstance().isToLogin(mContext)) return;
                ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
            }

        })
    }

    /**
     * Shown by getShakeCoupon and replaced through setShakeCoupon.
     */
    private var hdkGoodsEntityList: MutableList<HdkGoodsEntity> = mutableListOf()
    var hdkGoodsEntityList2: MutableList<HdkGoodsEntity> = mutableListOf()
    /**
     * Starts as an empty entity, so getSpikeModule returns early until setSpikeModule gives it
     * rounds.
     */
    private var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity = XSQGDtkGoodsEntity()
    /**
     * Hour, minute and second shown by both spike clock rows. They are set together by
     * setSpikeModuleTime.
     */
    private var spikeModuleHour: Int = 0
    private var spikeModuleMin: Int = 0
    private var spikeModuleSec: Int = 0

    /**
     * Stores both lists and rebinds the first itemType 5 row, found with indexOfFirst.
     */
    fun setShakeCoupon(list: MutableList<HdkGoodsEntity>, list2: MutableList<HdkGoodsEntity>) {
        this.hdkGoodsEntityList = list
        this.hdkGoodsEntityList2 = list2
        notifyItemChanged(data.indexOfFirst { it.itemType == 5 })
    }

    /**
     * Replaces the timed-sale data and rebinds the first itemType 6 row.
     */
    fun setSpikeModule(bean: XSQGDtkGoodsEntity) {
        this.xsqgDtkGoodsEntity = bean
        notifyItemChanged(data.indexOfFirst { it.itemType == 6 })
    }

    /**
     * Stores the clock values. It rebinds the first itemType 6 row only when one exists, so
     * calling it with no timed-sale section only stores the values.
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
     * May be replaced by the caller's list in setTaoGitList. doGiftMoney then inserts into it and
     * trims it.
     */
    private var taoGiftList: MutableList<MallTaoGiftEntity>? = mutableListOf()
    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null

    /**
     * A null goodsList keeps the previous list. The entity is always replaced, and a null entity
     * hides the countdown on the next bind. The first itemType 15 row is rebound.
     */
    fun setTaoGitList(mallTaoGiftEntity: MallTaoGiftEntity?, goodsList: MutableList<MallTaoGiftEntity>?) {
        if (goodsList != null){
            this.taoGiftList = goodsList
        }
        this.mallTaoGiftEntitys = mallTaoGiftEntity
        notifyItemChanged(data.indexOfFirst { it.itemType == 15 })
    }

    /**
     * Read by doKongKin for the tab strip, the pages and the pager height.
     */
    var kinKongList: MutableList<KinKongCateEntity>? = mutableListOf()
    private var childFragmentManager: FragmentManager? = null

    /**
     * 设置金刚区
     */
    fun setkinKongList(goodsList: MutableList<KinKongCateEntity>?, childFragmentManager: FragmentManager) {
        this.kinKongList = goodsList
        this.childFragmentManager = childFragmentManager
        notifyItemChanged(data.indexOfFirst { it.itemType == 19 })
    }


    /**
     * Goods lists for horizontal sections, keyed by source id. getHorizontalProductList looks them
     * up by box.url.android.
     */
    private val horizGoodsMap: HashMap<String, List<GoodsEntityWithAd<DtkGoodsEntity>>> = hashMapOf()

    /**
     * Each call adds or replaces one source's goods. Every row whose view type is 30 is rebound,
     * because each reads its own key. Example: a page with sections for sources "a" and "b"
     * rebinds both when "a" arrives.
     */
    fun setGoodsList(horizGoodsSrcId: String, list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        this.horizGoodsMap[horizGoodsSrcId] = list
        data.forEachIndexed { index, _ ->
            if (getItemViewType(index) == 30) {
                notifyItemChanged(index)
            }
        }
    }

    private var advertiEntityList: List<AdvertiEntity>? = ArrayList()

    /**
     * Stores the ads for the broadcast marquee and rebinds the first itemType 2 row.
     */
    fun setRollingBroadcast(list: List<AdvertiEntity>) {
        this.advertiEntityList = list
        notifyItemChanged(data.indexOfFirst { it.itemType == 2 })
    }

    private var groupEntityList: List<GroupGoodsListEntity>? = ArrayList()

    /**
     * Replaces the group list, including any copy trimmed by doGroupData, and rebinds the first
     * itemType 14 row.
     */
    fun setGroupList(datas: List<GroupGoodsListEntity>?) {
        groupEntityList = datas
        notifyItemChanged(data.indexOfFirst { it.itemType == 14 })
    }

    private var kittehList: MutableList<KittehListEntity>? = mutableListOf()
    /**
     * Stores the kitteh list and rebinds the first itemType 24 row. A null or empty list collapses
     * that row.
     */
    fun setKittehCoinList(list: MutableList<KittehListEntity>?) {
        kittehList = list
        notifyItemChanged(data.indexOfFirst { it.itemType == 24 })
    }

    /**
     * Set by convert when an itemType 13 row binds, and -1 until then. notifyTimesDown then works
     * on that row.
     */
    private var countDownPosition: Int = -1
    /**
     * Recomputes both countdown arrays of the itemType 13 row from the current time and rebinds
     * it. It does nothing before such a row has been bound. countDownPosition must still be a
     * valid index in data.
     */
    fun notifyTimesDown() {
        if (countDownPosition < 0) {
            return
        }
        val localData = data[countDownPosition]
        val goodsInfo1 = localData.goodsInfo1
        if (null != goodsInfo1) {
            val downArr =
                DateUtils.countDownTime(System.currentTimeMillis(), goodsInfo1.time)
            goodsInfo1.downArr = downArr
        }
        localData.goodsInfo1 = goodsInfo1
        var goodsInfo2 = localData.goodsInfo2
        if (null != goodsInfo2) {
            // The second goods is updated only when its time is non-empty, matching the filter in
            // getCountdownEvent.
            if (goodsInfo2.time != null && goodsInfo2.time!!.isNotEmpty()) {
                val downArr =
                    DateUtils.countDownTime(System.currentTimeMillis(), goodsInfo2.time)
                goodsInfo2.downArr = downArr
            }
        }
        localData.goodsInfo2 = goodsInfo2
        notifyItemChanged(countDownPosition)
    }

    /**
     * Receives every url-based jump and timed-sale round change from this adapter.
     */
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    internal var onSuccessClickListener: OnSuccessClickListener? = null
    /**
     * Starts at -1 and is given to both round adapters. The round click listeners ignore a tap at
     * this position.
     */
    private var mSelectedPosition: Int = -1
    private var isPlay: Boolean = true
    /**
     * Set by setHashCode. It identifies this adapter in banner colour events and is compared with
     * MallFragment.curMallFragmentHashCode.
     */
    private var hashCode: Int = 0
    /**
     * Holds the status of the last tapped timed-sale goods. It decides between the toast and
     * navigation.
     */
    private var status: Int = 1
    var runnable: Runnable? = null

    fun setHashCode(hashCode: Int) {
        this.hashCode = hashCode
    }

    /**
     * Maps each itemType to its layout. Types 9 and 13 share the navigation menu layout but bind
     * through different methods in convert.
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

    //品牌
    private var brandGoodsMap: HashMap<String, List<PPJXGoodsEntity>> = HashMap()

    fun getBrandGoodsMap(): HashMap<String, List<PPJXGoodsEntity>> {
        return brandGoodsMap
    }

    /**
     * Replaces the whole map without rebinding any row. updataBrandGoods is the path that also
     * refreshes.
     */
    fun setBrandGoodsMap(brandGoodsMap: HashMap<String, List<PPJXGoodsEntity>>) {
        this.brandGoodsMap = brandGoodsMap
    }

    /**
     * Binds itemType 2. A left image is sized from the box dimensions inside a rounded, padded
     * container, next to a vertical text marquee of ad messages. Tapping a message opens that ad's
     * jump target.
     */
    private fun getRollingBroadcast(helper: BaseViewHolder?, item: ShopUIEntity) {
        val fourpx = DisplayUtils.dp2px(mContext, 87)
        //计算高度
        val imageSrc = helper?.getView<ImageView>(R.id.imgLeft)
        val imagLeftWidth = item.box?.imgWidth
        // The image is always 87dp wide. Its height keeps the box's imgHeight:imgWidth ratio, with
        // 87dp by 44dp as the defaults when either is empty. Example: at density 3, imgWidth 174
        // and imgHeight 88 give 88 × 261 / 174 = 132px.
        var imageWidth87 = if (imagLeftWidth.isNullOrEmpty()) {
            DisplayUtils.dp2px(mContext, 87).toDouble()
        } else {
            item.box?.imgWidth!!.toDouble()
        }

        var imagHeight = item.box?.imgHeight
        var imageHeight = if (imagHeight.isNullOrEmpty()) {
            DisplayUtils.dp2px(mContext, 44).toDouble()
        } else {
            item.box?.imgHeight!!.toDouble()
        }
        //等比例缩放
        val image_height = imageHeight * fourpx / imageWidth87
        val linearLayoutParams = imageSrc?.layoutParams
        linearLayoutParams?.width = fourpx
        linearLayoutParams?.height = image_height.toInt()
        imageSrc?.layoutParams = linearLayoutParams
        GlideImageUtil.loadCenterCropImage(mContext, item.box?.img, helper?.getView<ImageView>(R.id.imgLeft))

        val flAllBg = helper?.getView<LinearLayout>(R.id.flAllBg)
        val gradientDrawable = GradientDrawable()
        // A 6dp corner radius filled with box.background. box must be non-null.
        gradientDrawable.cornerRadius = DisplayUtils.dp2px(mContext, 6).toFloat()
        gradientDrawable.setColor(ShapeUtil.parseBackground(item.box!!.background))
        flAllBg?.background = gradientDrawable
        val padding = if (item.box?.padding.isNullOrEmpty()) 0 else {
            item.box!!.padding?.toInt() ?: 0
        }
        flAllBg?.setPadding(DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding), DisplayUtils.dp2px(mContext, padding))


        //轮播广告逻辑
        val marqueeView = helper?.getView<VerticalTextview>(R.id.index_msg_title)

        val messageList: MutableList<String> = ArrayList()
        // Each ad contributes one message: its content, or when that is empty the name parsed from
        // its goodsSource JSON, or "" when there is no name. Message positions therefore match ad
        // positions.
        if (!advertiEntityList.isNullOrEmpty()) {
            val data = advertiEntityList!!
            for (entity in data) {
                if (TextUtils.isEmpty(entity.content)) {
                    val goodsSource = entity.goodsSource
                    val jumpInfoEntity = GsonUtils.parseJSON(goodsSource, ToActivityEntity::class.java)
                    val content = jumpInfoEntity.name ?: ""
                    messageList.add(content)
                } else {
                    messageList.add(entity.content)
                }
            }
        }
        // fontSize must be present and numeric, or this throws. The padding is the container's,
        // so an empty one is 0.
        marqueeView?.setTextStyle(item.box?.fontSize!!.toFloat(), padding,
            ShapeUtil.parseColor(item.box!!.color))
        // Scrolling is stopped before the new list and timings are set, then started again, so the
        // marquee runs on the current ads.
        marqueeView?.stopAutoScroll()
        marqueeView?.setTextList(messageList)
        marqueeView?.setTextStillTime(3000)
        marqueeView?.setAnimTime(300)
        marqueeView?.startAutoScroll()
        marqueeView?.setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
            // The tapped position indexes advertiEntityList directly, which lines up with
            // messageList. The ad's goodsSource is parsed again with Gson, and a null result does
            // nothing. mContext must be an Activity, or the cast throws ClassCastException.
            override fun onItemClick(position: Int) {
                val gson = Gson()
                val skip = gson.fromJson(advertiEntityList!![position].goodsSource, ToActivityEntity::class.java)
                if (null != skip) {
                    ToActivityUtils.toActivity(mContext as Activity, skip)
                }
            }

        })
    }

    /**
     * Keeps up to 3 of the brand's items, or an empty list, under the brand id ("" when the id or
     * dataShop is null). It rebinds every itemType 27 row. Example: 5 items store the first 3.
     */
    fun updataBrandGoods(dataShop: PPJXGoodsEntity?) {
        var list: List<PPJXGoodsEntity> = dataShop?.items ?: mutableListOf()
        list = if (list.isNullOrEmpty()) {
            mutableListOf<PPJXGoodsEntity>()
        } else {
            if (list.size > 3) list.subList(0, 3) else list
        }

        brandGoodsMap[dataShop?.id ?: ""] = list
        data.forEachIndexed { index, _ ->
            if (data[index].itemType == 27) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Sends each row to its bind method by itemType. Types with no branch bind nothing.
     */
    public override fun convert(helper: BaseViewHolder?, item: ShopUIEntity) {

        when (item.itemType) {
            1 -> {
                getBannerView(helper, item)
            }
            2 -> {
                getRollingBroadcast(helper, item)
            }
            3 -> {
                getSwipeNavigation(helper, item)
            }
            // Records this row's position for notifyTimesDown and fills each goods' countdown
            // array from DateUtils.countDownTime using the current time. The second goods counts
            // only when its time is non-empty. Then the goods list is built.
            13 -> {
                countDownPosition = helper?.adapterPosition ?: -1
                val goodsInfo1 = item.goodsInfo1
                if (null != goodsInfo1) {
                    val downArr = DateUtils.countDownTime(System.currentTimeMillis(), goodsInfo1.time)
                    goodsInfo1.downArr = downArr
                }
                item.goodsInfo1 = goodsInfo1
                var goodsInfo2 = item.goodsInfo2
                if (null != goodsInfo2) {
                    if (goodsInfo2.time != null && goodsInfo2.time!!.isNotEmpty()) {
                        val downArr = DateUtils.countDownTime(System.currentTimeMillis(), goodsInfo2.time)
                        goodsInfo2.downArr = downArr
                    }
                }
                item.goodsInfo2 = goodsInfo2
                getCountdownEvent(helper, item)
            }
            5 -> {
                getShakeCoupon(helper, item)
            }
            6 -> {
                getSpikeModule(helper, item)
            }
            30 -> {
                getHorizontalProductList(helper, item)
            }
            7 -> {
                getImageAd(helper, item)
            }
            8 -> {
                getCapsuleDiagram(helper, item)
            }
            9 -> {
                getNavigationMenu(helper, item)
            }
            10 -> {
                getNormalText(helper, item)
            }
            11 -> {
                getRichText(helper, item)
            }
            12 -> {
                getAuxiliaryBlank(helper, item)
            }
            14 -> {
                doGroupData(helper, item)
            }
            15 -> {
                doGiftMoney(helper, item)
            }
            19 -> {
                doKongKin(helper, item)
            }
            23 -> {
                tenBillion(helper, item)
            }
            24 -> {
                kittehData(helper, item)
            }
            25 -> {
                carouselAdData(helper, item)
            }
            26 -> {
                capsuleDiagramSwiper(helper, item)
            }
            27 -> {
                showBrandItem(helper, item)
            }
            else -> {

            }
        }

    }

    /**
     * Binds itemType 23. The header has image, text and tinted arrow, with a pager of pages of
     * four entries from item.datas. With no datas the row collapses to 1 pixel high, and tapping
     * the row opens the list screen after the login check.
     */
    private fun tenBillion(helper: BaseViewHolder?, item: ShopUIEntity) {

        val banner = helper?.getView<XBanner>(R.id.mTenBillion)
        val ll_show = helper?.getView<ConstraintLayout>(R.id.clLayout)
        val iv_more = helper?.getView<ImageView>(R.id.iv_more)
        val params = ll_show?.layoutParams
        if (item.datas.isNullOrEmpty()) {
            params?.height = 1
        } else {
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        ll_show?.layoutParams = params
        helper?.getView<TextView>(R.id.tvContent)
        val iv_image = helper?.getView<ImageView>(R.id.iv_image)
        val ivContent = helper?.getView<ImageView>(R.id.ivContent)
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, iv_image, R.mipmap.icon_ten_billion_bac2)
        GlideImageUtil.loadFitHeightImageWithCallback(mContext, item.box?.img1, ivContent, null)

        helper?.getView<TextView>(R.id.tvContent)?.text = item.box?.text
        // box.color sets both the text colour and the arrow tint. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (!item.box?.color.isNullOrEmpty()) {
            val next = mContext.getDrawable(R.mipmap.icon_next)
            val colorStateList = ColorStateList.valueOf(Color.parseColor(item.box?.color))
            iv_more?.setImageDrawable(tintDrawable(next, colorStateList))
            helper?.getView<TextView>(R.id.tvContent)?.setTextColor(Color.parseColor(item.box?.color))
        }

        val layoutParams = banner?.layoutParams
        // Each of four tiles is (screen width − 68dp) / 4 wide, and the pager is one tile plus
        // 55dp high. Example: 1080px at density 3 gives (1080 − 204) / 4 = 219, plus 165, so
        // 384px.
        val tenBillionItem = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(68)) / 4
        layoutParams?.height = tenBillionItem + DisplayUtils.dpToPx(55)
        banner?.layoutParams = layoutParams
        val list: MutableList<TenBillionResEntity> = mutableListOf()
        var tenBillionResEntity: TenBillionResEntity? = null
        // Groups datas into pages of four. Indexes 0–3 fill the first page. At every later
        // multiple of four the open page is pushed and a new one starts. The last index pushes
        // whatever page is open. Example: 6 entries give [0–3] pushed at index 4 and [4, 5] pushed
        // at index 5. Example: 5 entries push [0–3] and [4] both at index 4.
        item.datas?.forEachIndexed { index, tenBillionListEntity ->
            if (index % 4 == 0 && index != 0) {
                if (null != tenBillionResEntity) {
                    list += (tenBillionResEntity!!)
                }
                tenBillionResEntity = TenBillionResEntity().apply {
                    if (this.list == null) this.list = mutableListOf();
                    this.list?.add(tenBillionListEntity)
                }
                if (index == (item.datas?.size ?: 0) - 1) {
                    list += tenBillionResEntity!!
                }
            } else {
                if (tenBillionResEntity == null) tenBillionResEntity = TenBillionResEntity()
                val tenBillion = tenBillionResEntity
                if (tenBillion?.list == null) tenBillion?.list = mutableListOf();
                tenBillion?.list?.add(tenBillionListEntity)
                if (index == (item.datas?.size ?: 0) - 1 && tenBillion != null) {
                    list += (tenBillion)
                }
            }
        }
        list.forEachIndexed { index, _ ->
            banner?.setBannerData(R.layout.fragment_kin_kong_list, list)
        }
        // The banner adapter gets its own copy of the pages along with the section.
        banner?.loadImage(TenBillionBannerAdapter(this, ArrayList(list), item))

        ll_show?.setFastClickInterceptListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setFastClickInterceptListener;
            ARouter.getInstance().build("/mall/TenBillionListActivity")
                .withString("id", item?.box?.url?.id)
                .navigation()
        }

    }


    /**
     * Binds itemType 26. An IndexXBanner of item.list sits above a list of item.data, and the list
     * background follows the colour of the current slide.
     */
    private fun capsuleDiagramSwiper(helper: BaseViewHolder?, item: ShopUIEntity) {
        val banner = helper?.getView<IndexXBanner>(R.id.banner)
        val recyclerView = helper?.getView<RecyclerView>(R.id.rvList)
        val list = item.list
        list?.let {
            banner?.setBannerData(R.layout.layout_banner_item3, list)
        }
        // 设置两侧图片露出宽度
        banner?.viewPager?.setPadding(DensityUtil.dip2px(mContext , 12f), 0, DensityUtil.dip2px(mContext , 12f), 0)
        banner?.viewPager?.clipToPadding = false
        // 设置图片间隔
        banner?.viewPager?.pageMargin = DensityUtil.dip2px(mContext , 24f)

        banner?.loadImage { _, model, view, position ->
            //绑定数据
            val ivBanner = view?.findViewById<ImageView>(R.id.iv_banner)
            GlideImageUtil.loadCenterCropImage(mContext, list?.get(position)?.img, ivBanner)
        }
        banner?.setOnItemClickListener { _, model, view, position ->
            // 绑定事件
            list?.get(position)?.url?.let { it1 -> onSuccessClickListener?.setToActivity(it1) }
        }
        // let is called even when list is null, and a null or empty colour falls back to white. A
        // non-null but empty list makes get(0) throw IndexOutOfBoundsException. Color.parseColor
        // throws on a colour it cannot parse.
        var pendingBackgroundColor = list?.get(0)?.background.let {
            if (it.isNullOrEmpty())
                return@let "#ffffff"
            else
                return@let list?.get(0)?.background.toString()

        }
        recyclerView?.setBackgroundColor(Color.parseColor(pendingBackgroundColor))
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        val adapter = MallCapsuleAdapter()
        recyclerView?.adapter = adapter
        adapter.setNewData(item.data)
        banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // A page change repaints the list background with that slide's colour, or white.
            override fun onPageSelected(position: Int) {
                pendingBackgroundColor = list?.get(position)?.background.let {
                    if (it.isNullOrEmpty()) "#ffffff" else it
                }
                recyclerView?.setBackgroundColor(Color.parseColor(pendingBackgroundColor))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    /**
     * Binds itemType 3, a swipeable icon menu. Items are paired into columns of two, top and
     * bottom, and columns are grouped five per page. A short bar under the pager marks the page.
     */
    private fun getSwipeNavigation(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box?.background))

        val banner = helper?.getView<XBanner>(R.id.bannerMenu)
        val ll_dot = helper?.getView<LinearLayout>(R.id.llDot)
        val listData: MutableList<ShopBannerEntity> = ArrayList()

        // lastSelection is the item count divided by two, rounded up. Example: 13 items give 7
        // pairs, and the last pair has entity1 null.
        val bannerDotSize = (item.list?.size ?: 0) / 2
        val lastSelection = bannerDotSize + (item.list?.size ?: 0) % 2

        for (i in 0 until lastSelection) {
            val homeBannerEntity = ShopBannerEntity()
            homeBannerEntity.entity = item.list?.get(i * 2)

            // A null list gives a size of 0, so the loop never runs and this throw is not reached.
            if ((i * 2 + 1) < (item.list?.size ?: throw (NullPointerException()))) {
                homeBannerEntity.entity1 = item.list?.get(i * 2 + 1)
            } else {
                homeBannerEntity.entity1 = null
            }
            listData.add(homeBannerEntity)
        }

        // menuCount is the pair count divided by five, rounded up. Example: 7 pairs give a page of
        // 5 and a page of 2.
        val bannerMenuSize = listData.size / 5
        val bannerMenuLastSize = listData.size % 5 //除余数
        val menuCount = bannerMenuSize + if (bannerMenuLastSize == 0) 0 else 1
        val listBannerMenu: MutableList<ShopMenuBannerEntity> = ArrayList()
        for (i in 0 until menuCount) {
            if (listData.size >= (i + 1) * 5) {
                val bannerMenu = ShopMenuBannerEntity()
                bannerMenu.lists = listData.subList(i * 5, ((i + 1) * 5))
                listBannerMenu.add(bannerMenu)
            } else {
                val bannerMenu = ShopMenuBannerEntity()
                bannerMenu.lists = listData.subList(i * 5, listData.size)
                listBannerMenu.add(bannerMenu)

            }
        }

        val mLayoutParams: ViewGroup.LayoutParams? = ll_dot?.layoutParams
        // The indicator track is 12dp for a single page, so the bar cannot move, and 24dp
        // otherwise. Old children are removed first so a recycled holder holds only one bar.
        if (listBannerMenu.size == 1) {
            mLayoutParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            mLayoutParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        ll_dot?.layoutParams = mLayoutParams
        ll_dot?.removeAllViews()
        val layoutParamsBig = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParamsBig.width = DisplayUtils.dp2px(mContext, 12)
        layoutParamsBig.height = DisplayUtils.dp2px(mContext, 4)
        val viewSelection = View(mContext)
        viewSelection.background = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)
        viewSelection.layoutParams = layoutParamsBig
        ll_dot?.addView(viewSelection)
        banner?.setBannerData(R.layout.layout_banner_item1, listBannerMenu)
        banner?.loadImage { _, model, view, position ->
            //绑定数据
            val rvMenu = view?.findViewById<RecyclerView>(R.id.rvBannerMenus)

            // The span count equals that page's pair count, so a short last page spreads across
            // the full width. Every page has at least one pair, so the count is never 0.
            rvMenu?.layoutManager = GridLayoutManager(mContext, listBannerMenu[position].lists?.size!!)

            val adapter3 = SwipeNavigationAdapter(listBannerMenu[position].lists)
            // ll_1 opens the top item's url and ll_2 the bottom one's. entity1 is null for an
            // unpaired last column, so the !! there throws if ll_2 is tapped on it.
            adapter3.setOnItemChildClickListener { adapter, view, position ->
                val dataEntity = adapter.data[position] as ShopBannerEntity
                when (view.id) {
                    R.id.ll_1 -> {
                        dataEntity.entity!!.url?.let {
                            onSuccessClickListener?.setToActivity(it)
                        }
                    }
                    R.id.ll_2 -> {
                        dataEntity.entity1!!.url?.let {
                            onSuccessClickListener?.setToActivity(it)
                        }
                    }
                }
            }
            rvMenu?.adapter = adapter3
        }
        //记录第几个banner
        var firstPosition: Float = 0f
        banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The bar's left margin is the page index × 6dp, except on the last page, which uses
            // the previous page's offset. Its size is reset to 12dp by 4dp each time. An offset of
            // exactly 0 or 0.5 leaves it unchanged.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (positionOffset > 0 && positionOffset < 0.5) {
                    val mLayoutParams2 = viewSelection.layoutParams as LinearLayout.LayoutParams
                    mLayoutParams2.width = DisplayUtils.dp2px(mContext , 12)
                    mLayoutParams2.height = DisplayUtils.dp2px(mContext , 4)
                    if (position == listBannerMenu.size - 1) {
                        mLayoutParams2.leftMargin = ((position - 1) * DisplayUtils.dp2px(mContext , 6))
                    } else {
                        mLayoutParams2.leftMargin = (position * DisplayUtils.dp2px(mContext , 6))
                    }
                    viewSelection.layoutParams = mLayoutParams2
                } else if (positionOffset > 0.5) {
                    val mLayoutParams3 = viewSelection.layoutParams as LinearLayout.LayoutParams
                    mLayoutParams3.width = DisplayUtils.dp2px(mContext , 12)
                    mLayoutParams3.height = DisplayUtils.dp2px(mContext , 4)
                    if (position == listBannerMenu.size - 1) {
                        mLayoutParams3.leftMargin = ((position - 1) * DisplayUtils.dp2px(mContext , 6))
                    } else {
                        mLayoutParams3.leftMargin = ((position) * DisplayUtils.dp2px(mContext , 6))
                    }
                    viewSelection.layoutParams = mLayoutParams3
                }
                // Records the page the scroll starts from. onPageSelected compares the new page
                // with it.
                firstPosition = position.toFloat() // 记录滚到第一个banner为0 ...
            }

            override fun onPageSelected(position: Int) {
                val mLayoutParams2 = viewSelection.layoutParams as LinearLayout.LayoutParams
                mLayoutParams2.width = DisplayUtils.dp2px(mContext , 12)
                mLayoutParams2.height = DisplayUtils.dp2px(mContext , 4)
                mLayoutParams2.leftMargin = if (position > firstPosition) {
                    if (position == listBannerMenu.size - 1) {
                        ((position - 1) * DisplayUtils.dp2px(mContext , 6))
                    } else {
                        (position * DisplayUtils.dp2px(mContext , 6))
                    }
                } else {
                    if (position == listBannerMenu.size - 1) {
                        ((position - 1) * DisplayUtils.dp2px(mContext , 6))
                    } else {
                        (position * DisplayUtils.dp2px(mContext , 6))
                    }
                }
                viewSelection.layoutParams = mLayoutParams2

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Binds itemType 10, a plain text block. box supplies the background, colour, alignment and
     * text. fontSize must be numeric or toFloat throws. The same padding in dp goes on all four
     * sides, and a tap passes box.url to the listener.
     */
    private fun getNormalText(helper: BaseViewHolder?, item: ShopUIEntity) {
        val tvcontent = helper?.getView<TextView>(R.id.tv_content)
        tvcontent?.setBackgroundColor(ShapeUtil.parseBackground(item.box!!.background))
        tvcontent?.textSize = item.box?.fontSize!!.toFloat()
        tvcontent?.setTextColor(ShapeUtil.parseBackground(item.box!!.color))
        tvcontent?.gravity = ShapeUtil.setGravity(item.box!!.align)
        tvcontent?.text = item.box?.text
        val padding = if (item.box?.padding.isNullOrEmpty()) 0 else {
            item.box!!.padding?.toInt() ?: 0
        }
        tvcontent?.setPadding(
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding)
        )
        tvcontent?.setOnClickListener {
            item.box?.url?.let {
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    /**
     * Binds itemType 11. box.content is rendered into the text view through RichTextBuilder and
     * must not be null. Padding works as in getNormalText.
     */
    private fun getRichText(helper: BaseViewHolder?, item: ShopUIEntity) {
        val tvcontent = helper?.getView<TextView>(R.id.tv_content)
        tvcontent?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))

        RichTextBuilder.init(mContext)
        RichTextBuilder.from(item.box!!.content)
            .bind(this)
            .autoFix(false).size(Int.MAX_VALUE, Int.MIN_VALUE)
            .into(tvcontent)

        val padding = if (item.box?.padding.isNullOrEmpty()) 0 else {
            item.box!!.padding?.toInt() ?: 0
        }
        tvcontent?.setPadding(
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding),
            DisplayUtils.dp2px(mContext, padding)
        )

        tvcontent?.setOnClickListener {
            item.box?.url?.let {
                // The row's name is written into the url before it is passed on. This changes the
                // shared url object.
                onSuccessClickListener?.setToActivity(it.apply {
                    name = item.name
                })
            }
        }


    }

    /**
     * Binds the countdown goods of itemType 13 into one column for showType "1" and two columns
     * otherwise. goodsInfo2 is included only with a non-empty time, so a two-column row may show a
     * single cell. helper and box must be non-null.
     */
    private fun getCountdownEvent(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvList = helper!!.getView<RecyclerView>(R.id.rvList)
        rvList.layoutManager = GridLayoutManager(mContext, if ("1" == item.box!!.showType) 1 else 2)
        val data: MutableList<ShopUIEntity.CountDownEntity> = ArrayList()
        item.goodsInfo1?.let {
            data.add(it)
        }
        if (item.goodsInfo2 != null && !item.goodsInfo2?.time.isNullOrEmpty()) {
            item.goodsInfo2?.let {
                data.add(it)
            }
        }
        val adapter = MallCountDownGoodsItemAdapter(data)
        adapter.onItemClickListener = countdownItemClickListener(adapter, this, helper)
        rvList.adapter = adapter
    }

    private fun itemClick(dataEntity: DtkHdkGoodsEntityWithShopUI) {
        if (dataEntity.goodsId.isNullOrEmpty()) {
            RouterManager.Mall.routerToHdkGoodsDet(dataEntity.itemid)
        } else {
            ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", dataEntity.goodsId)
                .navigation()
        }
    }

    /**
     * mutate() gives this drawable its own state before tinting, so other users of the same
     * resource keep their colour. A null drawable returns null.
     */
    fun tintDrawable(drawable: Drawable?, colors: ColorStateList?): Drawable? {
        val wrappedDrawable = drawable?.mutate()?.let { DrawableCompat.wrap(it) }
        if (wrappedDrawable != null) {
            DrawableCompat.setTintList(wrappedDrawable, colors)
        }
        return wrappedDrawable
    }

    /**
     * BaseQuickAdapter gives fixed view types a full-width span in grid and staggered layouts.
     * Every type here except 17 and 21 therefore takes a whole row of the outer list.
     */
    public override fun isFixedViewType(type: Int): Boolean {
        return type != 17 && type != 21
    }

    /**
     * Implemented by the host page. setToActivity gets the jump target of a tapped element, and
     * setRoundsTime gets the ddqTime of the timed-sale round tapped in either round list.
     */
    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)

        fun setRoundsTime(time: String?)
    }


    private fun showAds(helper: BaseViewHolder?, item: ShopUIEntity) {
        if (helper == null) {
            return
        }
        val v = helper.getView<View>(R.id.csy_ad_root)
        if (current < 0) {
            current = if (helper.layoutPosition % 2 == 0) 0 else 1
        }
        val lp = v?.layoutParams
        val lm = lp as? RecyclerView.LayoutParams
        if (current == 0) {
            if (helper.layoutPosition % 2 == 0) {
                lm?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                lm?.rightMargin = DisplayUtils.dp2px(mContext, 5)
            } else {
                lm?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                lm?.rightMargin = DisplayUtils.dp2px(mContext, 12)
            }
        } else {
            if (helper.layoutPosition % 2 == 0) {
                lm?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                lm?.rightMargin = DisplayUtils.dp2px(mContext, 12)
            } else {
                lm?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                lm?.rightMargin = DisplayUtils.dp2px(mContext, 5)
            }
        }
        v?.layoutParams = lm
        v?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(item.skipPlat) && "{}" != item.skipPlat) {
                    val listener = onSuccessClickListener
                    if (listener != null) {
                        val json: ToActivityEntity = GsonUtils.parseJSON(
                            item.skipPlat,
                            ToActivityEntity::class.java
                        )
                        listener.setToActivity(json)
                    }
                }
            }

        })
        val img = helper.getView<ImageView>(R.id.img)
        GlideImageUtil.loadFitWidthImage(
            mContext,
            item.adPicUrl,
            ScreenUtil(mContext).getScreenSize("width") / 2 + DisplayUtils.dp2px(mContext, 17), img
        )
    }

    private var current = -1

    /**
     * Binds itemType 27. It shows the brand picture, the title and subtitle with their colours,
     * and a three-column grid of that brand's goods from brandGoodsMap. Without goods the row
     * collapses to height 0.
     */
    private fun showBrandItem(helper: BaseViewHolder?, item: ShopUIEntity) {

        GlideImageUtil.loadCenterCropImage(mContext, item.box?.img, helper?.getView<ImageView>(R.id.iv_brand_pic))
        val mLayout = helper?.getView<ConstraintLayout>(R.id.clLayout)
        // The background image is hidden first and shown again only when goods exist and
        // backgroundImage is non-empty, so a recycled holder drops any old image.
        helper?.setGone(R.id.iv_shop_bg, false)
        val dataList =
            if (!brandGoodsMap.isNullOrEmpty()) brandGoodsMap[item.box?.url?.android ?: ""] else mutableListOf()
        val params: ViewGroup.LayoutParams? = mLayout?.layoutParams
        if (dataList.isNullOrEmpty()) {
            params?.height = 0
        } else {
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        mLayout?.layoutParams = params
        helper?.getView<TextView>(R.id.tv_brand_name)?.let {
            it.text = item.box?.text
            it.setTextColor(ColorUtils.parseStringColor(item.box?.color))
        }
        helper?.getView<TextView>(R.id.tv_brand_sub_name)?.let {
            it.text = item.box?.text1
            it.setTextColor(ColorUtils.parseStringColor(item.box?.color1))
        }

        helper?.setOnClickListener(R.id.iv_brand_more, BrandItemClickListener(item))
        helper?.getView<RecyclerView>(R.id.rv_brand_goods)?.let {
            it.layoutManager = GridLayoutManager(mContext, 3)
            // The adapter gets the brand's list directly. It is null when the map is empty or has
            // no entry under the key.
            val adapter = PPJXShopChildrenAdapter(
                if (!brandGoodsMap.isNullOrEmpty()) brandGoodsMap[item.box?.url?.android ?: ""] else null
            )
            adapter.onItemClickListener = BrandGoodsItemClickListener
            it.adapter = adapter
            if (!dataList.isNullOrEmpty()) {
                item.box?.let{ shopUIEntity ->
                    val imge = shopUIEntity.backgroundImage
                    if(!imge.isNullOrEmpty() && !TextUtils.isEmpty(imge)){
                        helper?.setGone(R.id.iv_shop_bg, true)
                        with(helper?.getView<ImageView>(R.id.iv_shop_bg)) {
                            GlideImageUtil.loadCenterCropImage(mContext, imge, this)
                        }
                    }
                }
            }

        }

    }

    private fun giftInterceptListener() = View.OnClickListener { }

    private fun giftItemClickListener() = BaseQuickAdapter.OnItemClickListener { _, _, _ -> }

    private fun groupMoreClickListener() = View.OnClickListener { }

    private fun groupImageClickListener() = View.OnClickListener { }

    /** A tap on another round reports that round's time to the page, which loads its goods. */
    private fun spikeTimesClickListener(adapter: BaseQuickAdapter<*, *>, owner: MallAdapter) =
        BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (position == owner.mSelectedPosition) return@OnItemClickListener
            // The item is taken from the round adapter itself. Its position indexes that adapter's
            // window of five or three rounds, not the full round list.
            val round = adapter.getItem(position) as? XSQGDtkGoodsEntity.RoundsListEntity
            owner.onSuccessClickListener?.setRoundsTime(round?.ddqTime)
        }

    /**
     * The three-round list reacts to taps exactly like the five-round list.
     */
    private fun spikeTimes2ClickListener(adapter: BaseQuickAdapter<*, *>, owner: MallAdapter) =
        spikeTimesClickListener(adapter, owner)

    /** Entries without a goodsId open by itemid through the other goods detail route. */
    private fun countdownItemClickListener(adapter: BaseQuickAdapter<*, *>, owner: MallAdapter, helper: BaseViewHolder?) =
        BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (ClickUtils.isFastDoubleClick) return@OnItemClickListener
            // Items that are not CountDownEntity are ignored.
            val dataEntity = adapter.getItem(position) as? ShopUIEntity.CountDownEntity ?: return@OnItemClickListener
            if (dataEntity.goodsId.isNullOrEmpty()) {
                RouterManager.Mall.routerToHdkGoodsDet(dataEntity.itemid)
            } else {
                ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", dataEntity.goodsId).navigation()
            }
        }
}
