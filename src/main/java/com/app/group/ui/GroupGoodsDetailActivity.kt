/*
 * Shows one group-buy product, looked up by serial number or by id, as a scrolling detail page and
 * as a hidden share poster. From there the user can join, collect, contact service or share.
 * onCreate reads the extras, and initView asks the presenter for the detail and, when logged in,
 * for a short share link. The presenter answers through getGoodsDetail, getShortLink, doData and
 * collectSucc. getGoodsDetail stores the product in data and builds the banner, prices, avatar row
 * and a two- or three-page tab pager. The click handlers, tab mapping and collect toggle all read
 * data, and the share flows combine a bitmap of llShareInfo with url and the settings kept by
 * doData.
 */
package com.app.group.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupGoodsDetailContract
import com.app.group.presenter.GroupGoodsDetailPresenter
import com.app.group.ui.adapter.GroupListHeadAdapter
import com.app.group.ui.fragment.GroupGoodsDetailDescFragment
import com.app.group.ui.fragment.GroupGoodsDetailFragment
import com.app.group.ui.fragment.GroupGoodsRankFragment
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.ShareFragment
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupShareGoodsListEntity
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils.moneyFenToyuan
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.zxing.encode.CodeCreator
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.stx.xhb.xbanner.XBanner
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_group_goods_detail.*
import kotlin.math.abs

import org.jetbrains.annotations.NotNull

import app.ui.widget.util.DensityUtil
import app.dialog.MessageDialog
import app.fee.ChineseNumberFormatter
import app.fee.WeChatShare
import app.common.ui.ActivityHelper
import richtext.common.log.ShareTarget

@Route(path = "/group/GroupGoodsDetailActivity")
class GroupGoodsDetailActivity : GroupBaseActivity<GroupGoodsDetailPresenter>(), GroupGoodsDetailContract.View {
    /**
     * Horizontal avatar row under the price. getGoodsDetail fills it with at most three avatars
     * plus an "end" marker entry.
     */
    private val adapter by lazy { GroupListHeadAdapter() }

    /**
     * App bar state tracked by the offset listener: 1 is fully expanded, 2 is fully collapsed and
     * 0 is anywhere between. The old value is compared with the new one, so event 117 is posted
     * only when entering state 1 or state 2, not on every scroll step.
     */
    var mCurrentState: Int = 0

    /**
     * getGoodsDetail overwrites this with the loaded product's id. That lets the join buttons work
     * even when the screen was opened with goodsSn only.
     */
    private var goodsId: String? = null
    /**
     * When this is non-empty, initView loads the detail by serial number instead of by goodsId.
     */
    private var goodsSn: String? = null
    /**
     * Last loaded product. It stays null until the first detail callback, and until then most
     * click handlers either return early or take their non-coupon branch.
     */
    var data: GroupGoodsListEntity? = null
    /**
     * Tab titles for the two-page layout. The three-title array is used when the product's
     * isCoupon is "2", and its order fixes the tab indexes that the header clicks and
     * onPageSelected depend on.
     */
    private var mTitles = arrayOf("商品详情", "服务说明")
    private var mTitlesCash = arrayOf("商品详情", "券使用范围", "服务说明")
    /**
     * Pages for mJdViewpager. The list is cleared and rebuilt on every detail callback, so a
     * repeated callback does not stack duplicate pages.
     */
    private val fragments = ArrayList<Fragment>()
    private var mShareManager: WeChatShare? = null
    private var posterUrl: String? = null
    var content: String? = null

    private var shareGoodsListEntity: GroupShareGoodsListEntity? = null
    /**
     * Share link. It starts as a relative path, and for logged-in users it becomes
     * groupDetShareUrl and then the short link from getShortLink. It is encoded into the poster QR
     * code, substituted into content and handed to every presenter share call.
     */
    private var url: String? = "/groupShop/index.html?invitation="
    private var pagerAdapter: FmPagerAdapter? = null

    /**
     * Copied from the detail in getGoodsDetail. The handlers read data?.isCoupon directly rather
     * than this copy.
     */
    private var isCoupon: String? = "2"
    /**
     * Set in doData. It is null until then and is passed unchanged to the presenter share methods.
     */
    private var inviteShareSettingEntity: InviteShareSettingEntity? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_group_goods_detail
    }

    @NotNull
    override fun createPresenter(): GroupGoodsDetailPresenter {
        return GroupGoodsDetailPresenter()
    }

    /**
     * Starts with the same text-colour flag (false) that the offset listener applies while the
     * header is expanded.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goodsId = intent.getStringExtra("goodsId")
        goodsSn = intent.getStringExtra("goodsSn")
        initView()
        onClickListener()
    }

    /**
     * Draws the view at its current laid-out size into an RGB_565 bitmap. That format has no alpha
     * channel, so transparent areas come out black. The view must already be measured, because a
     * width or height of 0 makes createBitmap throw IllegalArgumentException.
     */
    private fun getBitmapByView(view: ConstraintLayout): Bitmap {
        val width = view.width
        val height = view.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private fun initView() {
        // Only logged-in users request a shortened link. Otherwise url keeps its relative default.
        if (LoginInfo.getInstance().isLogin) {
            url = ConstUrlHelper.groupDetShareUrl
            mPresenter?.getShortLink(url)
        }
        // The share manager is obtained once here and released in onDestroy.
        mShareManager = WeChatShare.getInstance(this@GroupGoodsDetailActivity)
        rvHead.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvHead.adapter = adapter
        // The serial number wins whenever it is present. goodsId is used only as the fallback.
        if (goodsSn.isNullOrEmpty()) {
            mPresenter.getGoodsDetail(goodsId)
        } else {
            mPresenter.getGoodsDetailSn(goodsSn)
        }
    }

    /**
     * Presenter callback for the short link. getData is requested only after the link is stored,
     * so doData can substitute the final url into content.
     */
    override fun getShortLink(url: String?) {
        this.url = url
        mPresenter?.getData()
    }

    private fun onClickListener() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The threshold is 73dp of collapse. Beyond it the header labels are fully opaque
                // and the icons switch to their dark variants.
                if (abs(verticalOffset) >= DisplayUtils.dp2px(this@GroupGoodsDetailActivity, 73)) {
                    tvGoods.alpha = 1f
                    tvGoodsDetail.alpha = 1f
                    tvGoodsDesc.alpha = 1f
                    view.alpha = 1f
                    StatusBarUtil.setStatusBarTextColor(this@GroupGoodsDetailActivity, true)
                    iv_back.setImageResource(R.drawable.ic_title_back_black_default)
                    ivClose?.setImageResource(R.mipmap.icon_group_black_close)

                } else {
                    ivClose?.setImageResource(R.mipmap.icon_group_return)
                    // Fades the header labels in step with the collapse. Example: if 73dp is
                    // 219px, an offset of -110 gives 110/219 ≈ 0.50, and offset 0 gives alpha 0,
                    // which hides the labels over the banner.
                    val alpha = abs(verticalOffset) * 1.0f / DisplayUtils.dp2px(
                        this@GroupGoodsDetailActivity,
                        73
                    )
                    tvGoods.alpha = alpha
                    tvGoodsDetail.alpha = alpha
                    tvGoodsDesc.alpha = alpha
                    view.alpha = alpha
                    StatusBarUtil.setStatusBarTextColor(mActivity, false)
                    iv_back.setImageResource(R.drawable.ic_title_back_white_default)
                }

                // verticalOffset is 0 when fully expanded and -totalScrollRange when fully
                // collapsed. The state and its event therefore follow those two ends.
                mCurrentState = when {
                    verticalOffset == 0 -> {
                        if (mCurrentState != 1) {
                            RxBus.getInstance().post(RxBusEvent(117, 1))
                        }
                        1
                    }
                    abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                        if (mCurrentState != 2) {
                            RxBus.getInstance().post(RxBusEvent(117, 2))
                        }
                        2
                    }
                    else -> {
                        0
                    }
                }
            }
        })
        // post defers this until appBarLayout is attached inside the CoordinatorLayout, when its
        // LayoutParams carry an AppBarLayout.Behavior. Both casts throw if the parent or the
        // behavior is of another type.
        appBarLayout.post {
            val layoutParams = appBarLayout.layoutParams
            val behavior: AppBarLayout.Behavior =
                (layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
            // 禁止直接拖动 AppBarLayout
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return false
                }
            })
        }
        // The overview label highlights itself and scrolls the header back to the banner.
        tvGoods.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setState(tvGoods, tvGoodsDetail, tvGoodsDesc)
                appBarLayout.setExpanded(true, true)
            }
        })
        // In the three-page layout "details" is tab 1, because tab 0 is also a detail page. In the
        // two-page layout it is tab 0. Collapsing the bar brings the pager into view.
        tvGoodsDetail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (data?.isCoupon == "2") {
                    setState(tvGoodsDetail, tvGoods, tvGoodsDesc)
                    mTabLayout.getTabAt(1)?.select()
                    appBarLayout.setExpanded(false)
                } else {
                    setState(tvGoodsDetail, tvGoods, tvGoodsDesc)
                    mTabLayout.getTabAt(0)?.select()
                    appBarLayout.setExpanded(false)
                }

            }
        })
        // The service description is always the last tab: index 2 with three pages, index 1 with
        // two.
        tvGoodsDesc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (data?.isCoupon == "2") {
                    setState(tvGoodsDesc, tvGoods, tvGoodsDetail)
                    mTabLayout.getTabAt(2)?.select()
                    appBarLayout.setExpanded(false)
                } else {
                    setState(tvGoodsDesc, tvGoods, tvGoodsDetail)
                    mTabLayout.getTabAt(1)?.select()
                    appBarLayout.setExpanded(false)
                }
            }
        })
        // Join button. It stops unless isToLogin passes, and ignores double taps and a missing
        // goodsId. It logs an analytics event, and for status 3 it shows a dialog instead of
        // navigating. It forwards both isCoupon and noWinIsCoupon to the order screen.
        tvPinNow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginInfo.getInstance().isToLogin(this@GroupGoodsDetailActivity)) return
                if (ClickUtils.isFastDoubleClick) return
                if (goodsId.isNullOrEmpty()) return
                MobclickAgent.onEvent(this@GroupGoodsDetailActivity, "Event_Group_Detail_Tuxedo_Now")
                // Status 3 is the ended state that getGoodsDetail also uses to disable tvPinNow.
                if (data != null && data!!.status == 3) {
                    MessageDialog.Builder(mContext)
                        .setTitleText("温馨提示")
                        .setContent3(getString(R.string.group_end))
                        .setSureText("确定")
                        .setShowCancel(false).create().show()
                    return
                }

                ARouter.getInstance().build("/group/GroupOrderSureDetailActivity")
                    .withString("goodsId", goodsId)
                    .withString("isCoupon", data?.isCoupon)
                    .withString("isCoupon2", data?.noWinIsCoupon)
                    .navigation()
            }
        })
        // Same checks as tvPinNow, but the order screen receives noWinIsCoupon under the isCoupon
        // key and gets no second flag.
        tvPinSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginInfo.getInstance().isToLogin(this@GroupGoodsDetailActivity)) return
                if (ClickUtils.isFastDoubleClick) return
                if (goodsId.isNullOrEmpty()) return
                MobclickAgent.onEvent(
                    this@GroupGoodsDetailActivity,
                    "Event_Group_Detail_Tuxedo_Mmediately"
                )
                if (data != null && data!!.status == 3) {
                    MessageDialog.Builder(mContext)
                        .setTitleText("温馨提示")
                        .setContent3(getString(R.string.group_end))
                        .setSureText("确定")
                        .setShowCancel(false).create().show()
                    return
                }

                ARouter.getInstance().build("/group/GroupOrderSureDetailActivity")
                    .withString("goodsId", goodsId)
                    .withString("isCoupon", data?.noWinIsCoupon)
                    .navigation()
            }
        })
        tvService.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginInfo.getInstance().isToLogin(this@GroupGoodsDetailActivity)) return
                if (ClickUtils.isFastDoubleClick) return
                ARouter.getInstance().build("/chat/ContactActivity")
                    .navigation()
            }
        })
        // isCollect 0 means not yet collected, and any other value triggers the uncollect call.
        // The label and icon change only later, in collectSucc.
        tvCollect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginInfo.getInstance().isToLogin(this@GroupGoodsDetailActivity)) return
                if (data == null) return
                if (data != null && data!!.isCollect == 0) {
                    mPresenter.collectGoods(data?.id.toString())
                } else {
                    mPresenter.unCollectGoods(data?.id.toString())
                }
            }
        })
        // Opens the group index with type 1 and finishes this screen so it does not stay
        // underneath.
        tvHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickUtils.isFastDoubleClick) return
                ARouter.getInstance().build("/group/GroupIndexActivity")
                    .withInt("type", 1)
                    .navigation()
                finish()
            }

        })
        mJdViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Maps the page back to the header label highlight. In the two-page layout page 0
            // highlights tvGoodsDetail, so tvGoods is never highlighted by paging.
            override fun onPageSelected(position: Int) {
                if (data?.isCoupon == "2") {
                    when (position) {
                        0 -> {
                            setState(tvGoods, tvGoodsDetail, tvGoodsDesc)
                        }
                        1 -> {
                            setState(tvGoodsDetail, tvGoods, tvGoodsDesc)
                        }
                        else -> {
                            setState(tvGoodsDesc, tvGoods, tvGoodsDetail)
                        }
                    }
                } else {
                    if (position == 0) {
                        setState(tvGoodsDetail, tvGoods, tvGoodsDesc)
                    } else {
                        setState(tvGoodsDesc, tvGoods, tvGoodsDetail)
                    }
                }

            }
        })
        // The poster is shared from the current state of llShareInfo, so the detail should be
        // loaded before tapping.
        iv_share.setOnClickListener {
            sharePoster()
        }
    }

    override fun onBackPressed() {
        // ActivityHelper gets the first chance to consume the back press. The activity closes only
        // when it returns false.
        if (ActivityHelper.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        ActivityHelper.pauseHelper()
    }

    override fun onResume() {
        super.onResume()
        ActivityHelper.resumeHelper()
    }

    /**
     * The share manager is released before super.onDestroy, and ActivityHelper after it.
     */
    override fun onDestroy() {
        mShareManager?.release()
        super.onDestroy()
        ActivityHelper.release()
    }

    /**
     * Fills the poster views captured by getBitmapByView. It uses the same space-padding trick as
     * getGoodsDetail so the title starts clear of the group-size label.
     */
    private fun setShareData(data: GroupGoodsListEntity) {

        tvType.text = "${ChineseNumberFormatter.formatIntSimple(data.total)}人拼团"
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        tvType?.measure(w, h)
        val type = tvType?.measuredWidth ?: 0

        val w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Setting the text to a single space before measuring makes measuredWidth the width of one
        // space in this view's font.
        tvTitle?.apply {
            text = " "
        }
        tvTitle?.measure(w1, h1)
        val title = tvTitle?.measuredWidth ?: 0
        var tt = ""
        var i = 0
        // Appends spaces until their total width exceeds the label width. Example: a 120px label
        // and 10px spaces give i = 0, 10, …, 120, which is 13 spaces and 130px.
        while (i <= type) {
            tt += " "
            i += title
        }
        tvTitle.text = "$tt${data.poolName}"
        tvPrice.text = moneyFenToyuan(data.buyMoney)
        tvOldPrice.text = "原价¥${moneyFenToyuan(data.price)}"
        // Built from total and win. Example: total 10 and win 2 give 2 winners and 8 refunds, each
        // paired with the coupon amount when noWinIsCoupon is "2" and with the red-packet amount
        // otherwise.
        tvPins.text =
            "${data.total}中${data.win}团:${data.total}拼团,${data.win}人得商品,${data.total - data.win}人退全款并各" + if (data.noWinIsCoupon == "2") "奖励${moneyFenToyuan(data.noWinCouponTask?.couponMoney)}元现金券" else "奖励${moneyFenToyuan(
                data.redMoney
            )}元红包"
        tvOldPrice?.paint?.let { p -> p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        val imgs = data.bannerImgs
        val img = imgs?.split(",")

        // Encodes url as it stands when the detail arrives, as a 100dp square. A short link that
        // arrives later shows up only after the next detail callback.
        val qcode = CodeCreator.createQRCode(
            url,
            DensityUtil.dp2px(100f),
            DensityUtil.dp2px(100f),
            null
        )
        imgQCode.setImageBitmap(qcode)
        // The first comma-separated banner path becomes the poster picture.
        if (img != null && img.isNotEmpty()) {
            GlideImageUtil.loadCenterCropImage(this@GroupGoodsDetailActivity, img[0], imgDesc1)
        }

    }

    /**
     * The first argument gets black text and the other two get grey, so the order of the arguments
     * chooses the highlighted label.
     */
    private fun setState(tv1: TextView, tv2: TextView, tv3: TextView) {
        tv1.setTextColor(ContextCompat.getColor(this@GroupGoodsDetailActivity, R.color.black))
        tv2.setTextColor(ContextCompat.getColor(this@GroupGoodsDetailActivity, R.color.color_666))
        tv3.setTextColor(ContextCompat.getColor(this@GroupGoodsDetailActivity, R.color.color_666))
    }

    /**
     * Presenter callback with the product. It rebuilds every detail view, the tabs and the pager
     * from scratch.
     */
    @SuppressLint("SetTextI18n")
    override fun getGoodsDetail(detail: GroupGoodsListEntity?) {
        // A null detail leaves the page and data exactly as they were.
        if (detail == null) return
        data = detail
        isCoupon = detail.isCoupon
        setShareData(detail)
        tvGoodsDetail?.text =  if (detail.isCoupon == "2") "券使用范围" else "详情"
        // The share entity is serialized for the poster dialog and passed to the in-app friend and
        // group shares.
        shareGoodsListEntity = mPresenter.createData(detail)
        goodsId = detail.id.toString()
        setState(detail.isCollect)
        val imgs = detail.bannerImgs
        val img = imgs?.split(",")
        val bannerList = ArrayList<DtkGoodsDetailEntity>()
        // Each comma-separated path becomes one banner entry. Its index matches the position
        // passed to the loader below.
        img?.forEach {
            val entity = DtkGoodsDetailEntity()
            entity.img = it
            bannerList.add(entity)
        }
        xBanner.setBannerData(bannerList)
        xBanner.loadImage(XBanner.XBannerAdapter { _, _, view, position ->
            val imageView = view as ImageView
            GlideImageUtil.loadCenterCropImage(
                mContext,
                bannerList[position].img,
                imageView
            )
        })

        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Same width measurement and space padding as in setShareData, applied to the on-page
        // title tvCateTitle.
        tvTen.text = "${ChineseNumberFormatter.formatIntSimple(detail.total)}人拼团"
        tvTen?.measure(w, h)
        val type = tvTen?.measuredWidth ?: 0

        val w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        tvCateTitle?.apply {
            text = " "
        }
        tvCateTitle?.measure(w1, h1)
        val title = tvCateTitle?.measuredWidth ?: 0
        var tt = ""
        var i = 0
        while (i <= type) {
            tt += " "
            i += title
        }

        clInfo.setGone(detail.status != 3)
        // For status 3 the join button is disabled and relabelled. The click handlers repeat the
        // status check as well.
        if (detail.status == 3) {
            tvPinNow.isEnabled = false
            tvPinNow.text = "拼团已结束"
            tvPinNow.background =
                ContextCompat.getDrawable(this, R.drawable.group_shape_activity_end)
        } else {
            tvPinNow.isEnabled = true
            tvPinNow.text = "马上参团"
            tvPinNow.background = ContextCompat.getDrawable(this, R.mipmap.icon_group_goods_detail_now)
        }
        tvPinMoney.text = moneyFenToyuan(detail.buyMoney)
        tvPinMoneyOld?.paint?.let { p -> p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        tvPinMoneyOld.text = "¥${moneyFenToyuan(detail.price)}"
        tvPinNum.text = String.format(getString(R.string.group_num), detail.endTimes)
        tvCateTitle.text = "$tt${detail.poolName}"
        tvPinDate.text = String.format(getString(R.string.group_num_current), detail.nowIssue)
        // The coupon text is emphasized from index 5 over exactly the length of the money string.
        // The red-packet text is emphasized from index 9 to its end. Each index must fall inside
        // its formatted string.
        tvRedMoney.text =
            if (detail.noWinIsCoupon == "2") changePartTvSize(
                String.format(
                    getString(R.string.group_red_packet1),
                    moneyFenToyuan(detail.noWinCouponTask?.couponMoney)
                ), 5, moneyFenToyuan(detail.noWinCouponTask?.couponMoney)
            ) else changePartTvSize(
                String.format(
                    getString(R.string.group_red_packet),
                    moneyFenToyuan(detail.redMoney)
                ), 9, null
            )
        if (detail.noWinIsCoupon == "2") {

            tvRedMoney?.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.mipmap.icon_group_detail_red_cash_2
                ), null, null, null
            )
            tvRemind?.visibility = View.VISIBLE
        } else {
            tvRedMoney?.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.mipmap.icon_group_goods_detail_red
                ), null, null, null
            )
            tvRemind?.visibility = View.GONE
        }
        // Remaining places are computed from the full avatar list, before it is trimmed below.
        // Example: total 10 with 5 joiners gives 5.
        tvPinUserNum.text = String.format(
            getString(R.string.group_num_remain),
            detail.total - (detail.iconList?.size ?: 0)
        )
        // 头像最多显示 3 个，多出的以 "end" 占位
        if (!detail.iconList.isNullOrEmpty() && detail.iconList?.size ?: 0 > 3) {
            // Example: 5 avatars become the first 3 plus one "end" entry, 4 items in all. A list
            // of exactly 3 is left unchanged.
            detail.iconList = detail.iconList?.subList(0, 3)
            val iconListEntity = GroupUserIconListEntity()
            iconListEntity.icon = "end"
            detail.iconList?.add(iconListEntity)
        }
        adapter.setNewData(detail.iconList)
        tvNum.text = String.format(getString(R.string.group_num_total), detail.total)
        tvRemain.text = String.format(
            getString(R.string.group_num_total_remain),
            detail.win,
            detail.total - detail.win
        )
        // Each branch sets the top icon as a side effect and yields the text as its last
        // expression.
        tvUnPin.text = if (detail.noWinIsCoupon == "2") {
            tvUnPin?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(
                    this,
                    R.mipmap.icon_group_detail_red_cash_1
                ), null, null
            )
            String.format(
                getString(R.string.group_red_packet21),
                moneyFenToyuan(detail.noWinCouponTask?.couponMoney)
            )
        } else {
            tvUnPin?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(
                    this,
                    R.mipmap.icon_group_goods_detail5
                ), null, null
            )
            String.format(
                getString(R.string.group_red_packet2),
                moneyFenToyuan(detail.redMoney)
            )
        }
        // Both the fragment list and the pager views are reset before the pages are rebuilt.
        fragments.clear()
        mJdViewpager.removeAllViews()

        if (detail.isCoupon == "2") {
            mTitlesCash.forEachIndexed { index, s ->
                fragments.add(
                    when (index) {
                        0 -> {
                            GroupGoodsDetailFragment.newInstance(detail.detailImgs)
                        }
                        1 -> {
                            GroupGoodsRankFragment.newInstance(detail.couponTaskId.toString())
                        }
                        else -> {
                            GroupGoodsDetailDescFragment.newInstance(detail.ruleRemark)
                        }
                    }
                )
                mTabLayout.addTab(mTabLayout.newTab())
            }

            // The offscreen limit equals the page count, so every page stays alive while swiping
            // between them.
            mJdViewpager.offscreenPageLimit = 3
            mTabLayout.setupWithViewPager(mJdViewpager, true)
            pagerAdapter = FmPagerAdapter(fragments, supportFragmentManager)
            mJdViewpager.adapter = pagerAdapter
            // Titles are applied after setupWithViewPager because that call repopulates the tabs
            // from the adapter.
            for ((position, _) in mTitlesCash.withIndex()) {
                val tab =
                    mTabLayout.getTabAt(position)
                tab?.text = mTitlesCash[position]
            }
        } else {
            mTitles.forEachIndexed { index, s ->
                fragments.add(
                    if (index == 0) GroupGoodsDetailFragment.newInstance(detail.detailImgs) else GroupGoodsDetailDescFragment.newInstance(
                        detail.ruleRemark
                    )
                )
                mTabLayout.addTab(mTabLayout.newTab())
            }

            mJdViewpager.offscreenPageLimit = 2
            mTabLayout.setupWithViewPager(mJdViewpager, true)
            pagerAdapter = FmPagerAdapter(fragments, supportFragmentManager)
            mJdViewpager.adapter = pagerAdapter
            for ((position, _) in mTitles.withIndex()) {
                val tab =
                    mTabLayout.getTabAt(position)
                tab?.text = mTitles[position]
            }
        }
        // The reminder is made visible only for coupon rewards. It opens the rank screen with the
        // coupon amount and the task id.
        tvRemind?.setFastClickInterceptListeners(View.OnClickListener {
            GroupGoodsRankActivity.actionStart(this@GroupGoodsDetailActivity,detail.noWinCouponTask?.couponMoney,detail.noWinCouponTask?.id?.toString())
        })
    }

    /**
     * Type 1 shows the collected label and filled icon. Any other value shows the uncollected
     * state.
     */
    private fun setState(type: Int) {
        if (type == 1) {
            tvCollect.text = "已收藏"
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(
                    R.mipmap.icon_group_goods_detail_collect2,
                    null
                ), null, null
            )
        } else {
            tvCollect.text = "收藏"
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.mipmap.icon_group_goods_detail_collect, null), null, null
            )
        }
    }

    override fun onDetDataSuccess(data: TeamCopItemEntity?) {

    }

    /**
     * Called after a collect or uncollect succeeds. It broadcasts FRESH_GROUP_COLLECT so other
     * collect lists can refresh, then syncs the icon and data.isCollect so the next tap toggles
     * the other way.
     */
    override fun collectSucc(type: Int) {
        showToast(if (type == 1) "收藏成功" else "取消收藏成功")
        RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.FRESH_GROUP_COLLECT))
        setState(type)
        this.data?.isCollect = type
    }

    /**
     * Link-sharing dialog. Each target forwards url and the share settings to the matching
     * presenter method, with 0 and 1 told apart for the two WeChat targets.
     */
    fun shareLink() {
        ShareFragment.newInstance(supportFragmentManager, 4)
            .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                override fun OnClick(@NotNull type: ShareTarget) {
                    when (type) {
                        ShareTarget.WE_CHAT -> {
                            mPresenter.innerWx(
                                inviteShareSettingEntity,
                                url,
                                this@GroupGoodsDetailActivity,
                                mShareManager,
                                0
                            )
                        }
                        ShareTarget.WE_CIR -> {
                            mPresenter.innerWx(
                                inviteShareSettingEntity,
                                url,
                                this@GroupGoodsDetailActivity,
                                mShareManager,
                                1
                            )
                        }
                        ShareTarget.INNER_FRIEND -> {
                            mPresenter.innerFriends(
                                shareGoodsListEntity,
                                inviteShareSettingEntity,
                                url,
                                this@GroupGoodsDetailActivity
                            )
                        }
                        ShareTarget.QQ -> {
                            mPresenter.innerQQ(
                                inviteShareSettingEntity,
                                url,
                                this@GroupGoodsDetailActivity
                            )
                        }
                        ShareTarget.INNER_GROUP -> {
                            mPresenter.innerGroups(
                                shareGoodsListEntity,
                                inviteShareSettingEntity,
                                url,
                                this@GroupGoodsDetailActivity
                            )
                        }
                        ShareTarget.SAVE_POSR -> {
                            // The poster is captured at tap time, so it reflects the latest
                            // setShareData.
                            val bitmap = getBitmapByView(llShareInfo)
                            if (bitmap != null) {
                                mPresenter.saveBitmap(
                                    inviteShareSettingEntity,
                                    url,
                                    bitmap,
                                    0,
                                    this@GroupGoodsDetailActivity
                                )
                            }
                        }
                        else -> {
                        }
                    }
                }
            })
    }

    /**
     * Captures the poster once to preview it in the dialog through setBitmap. Each target then
     * captures it again when tapped.
     */
    fun sharePoster() {
        val bitmap = getBitmapByView(llShareInfo)
        if (bitmap != null) {
            InviteGroupDetailFragment.newInstance(
                supportFragmentManager,
                6,
                Gson().toJson(shareGoodsListEntity),
                url
            )
                .setOnSuccessClickListener(object :
                    InviteGroupDetailFragment.OnSuccessClickListener {
                    override fun OnClick(@NotNull type: ShareTarget) {
                        when (type) {
                            ShareTarget.WE_CHAT -> {
                                // WeChat targets stop with a toast when the app is missing.
                                // Otherwise the fresh capture goes to shareImage with 0 or 1.
                                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                    showToast("请安装微信")
                                    return
                                }
                                mShareManager?.shareImage(
                                    if (findViewById<ConstraintLayout>(R.id.llShareInfo) != null) getBitmapByView(
                                        findViewById<ConstraintLayout>(R.id.llShareInfo)
                                    ) else null, 0
                                )

                            }
                            ShareTarget.WE_CIR -> {
                                if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                    showToast("请安装微信")
                                    return
                                }
                                mShareManager?.shareImage(
                                    if (findViewById<ConstraintLayout>(R.id.llShareInfo) != null) getBitmapByView(
                                        findViewById<ConstraintLayout>(R.id.llShareInfo)
                                    ) else null, 1
                                )
                            }
                            ShareTarget.INNER_FRIEND -> {
                                // Friend share sends a message whose content is the value
                                // saveBitmap returns for mode 4. It routes to the chat picker only
                                // when llShareInfo is found.
                                val nimEntity = NimEntity()
                                val collectEntity = CollectEntity()
                                collectEntity.msgType = 1
                                collectEntity.sendMessageTip = inviteShareSettingEntity?.title
                                if (findViewById<ConstraintLayout>(R.id.llShareInfo) != null) {
                                    val bitmap = getBitmapByView(llShareInfo)
                                    val url =
                                        if (bitmap != null) {
                                            mPresenter?.saveBitmap(
                                                inviteShareSettingEntity,
                                                this@GroupGoodsDetailActivity.url,
                                                bitmap,
                                                4,
                                                this@GroupGoodsDetailActivity
                                            )
                                        } else null
                                    collectEntity.content = url
                                    nimEntity.collectEntity = collectEntity
                                    RouterManager.Chat.routerToShareForFriend(
                                        mActivity,
                                        3,
                                        false,
                                        nimEntity
                                    )
                                }
                            }
                            ShareTarget.QQ -> {
                                // QQ share needs the QQ client and hands the captured poster to
                                // saveBitmap with mode 1.
                                if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                                    showToast("请先安装QQ")
                                    return
                                }
                                val shareFragment =
                                    if (llShareInfo != null) getBitmapByView(llShareInfo) else null
                                if (shareFragment != null) {
                                    mPresenter.saveBitmap(
                                        inviteShareSettingEntity,
                                        url,
                                        shareFragment,
                                        1,
                                        this@GroupGoodsDetailActivity
                                    )
                                }


                            }
                            ShareTarget.INNER_GROUP -> {
                                // Unlike the friend branch, the group picker opens even when no
                                // view was found, in which case content is null.
                                val nimEntity = NimEntity()
                                val collectEntity = CollectEntity()
                                collectEntity.msgType = 1
                                collectEntity.sendMessageTip = inviteShareSettingEntity?.title
                                val llShareInfo = findViewById<ConstraintLayout>(R.id.llShareInfo)
                                val url =
                                    if (llShareInfo != null) {
                                        val bitmap = getBitmapByView(llShareInfo)
                                        if (bitmap != null) {
                                            mPresenter.saveBitmap(
                                                inviteShareSettingEntity,
                                                this@GroupGoodsDetailActivity.url,
                                                bitmap,
                                                4,
                                                this@GroupGoodsDetailActivity
                                            )
                                        } else null
                                    } else null
                                collectEntity.content = url
                                nimEntity.collectEntity = collectEntity
                                RouterManager.Chat.routerToShareForGroup(
                                    mActivity,
                                    3,
                                    false,
                                    nimEntity
                                )
                            }
                            ShareTarget.SAVE_POSR -> {
                                // Save-poster hands the fresh capture to saveBitmap with mode 0,
                                // the same mode shareLink uses for SAVE_POSR.
                                val shareFragment =
                                    if (llShareInfo != null) getBitmapByView(llShareInfo) else null
                                if (shareFragment != null) {
                                    mPresenter.saveBitmap(
                                        inviteShareSettingEntity,
                                        url,
                                        shareFragment,
                                        0,
                                        this@GroupGoodsDetailActivity
                                    )
                                }
                            }
                            else -> {
                            }
                        }
                    }
                })
                .setBitmap(bitmap)


        }

    }

    /**
     * @param str 需要修改的字符串
     * @param startPos 起始位置
     * @param name 需要设置大小的字符串
     */
    fun changePartTvSize(str: String, startPos: Int, name: String?): SpannableString {
        // Applies sp_14 size and bold over [startPos, startPos + name.length), or from startPos to
        // the end when name is null or empty. Example: startPos 5 and name "12.50" style
        // characters 5 to 9. setSpan throws if the end exceeds str.length.
        val spannableString = SpannableString(str)
        spannableString.setSpan(
            AbsoluteSizeSpan(
                resources.getDimension(R.dimen.sp_14).toInt()
            ),
            startPos, if (name.isNullOrEmpty()) str.length else name.length + startPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startPos,
            if (name.isNullOrEmpty()) str.length else name.length + startPos,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Stores the share settings and resolves their template. Nickname and invitation placeholders
     * are filled first, then both link placeholders with url.
     */
    override fun doData(data: InviteShareSettingEntity?) {
        inviteShareSettingEntity = data
        posterUrl = inviteShareSettingEntity?.bgPic
        // Falls back to the user id when the nickname is empty. The invitation code below likewise
        // falls back from userInvitation to invitation.
        val name = if (BaseInfo.getInstance().userInfo?.nickName.isNullOrEmpty()) BaseInfo.getInstance().userInfo?.userId else BaseInfo.getInstance().userInfo?.nickName
        val inter = if (BaseInfo.getInstance().userInfo?.userInvitation.isNullOrEmpty()) BaseInfo.getInstance().userInfo?.invitation
        else BaseInfo.getInstance().userInfo?.userInvitation
        // This local content shadows the field. The !! operators require a name and an invitation
        // code whenever the template text is present.
        val content = inviteShareSettingEntity?.content?.replace("#会员昵称#", name!!)?.replace("#用户昵称#",name!!)
                ?.replace("#邀请码#",inter!!)
        // The field is replaced only when url is non-empty. Otherwise it keeps its previous value.
        if (!url.isNullOrEmpty()) {
            this.content = content?.replace("#注册下载地址#", url!!)?.replace("#拼购分享地址#",url!!)
        }
    }
}
