/*
 * Shows a chat message that carries a shared product card. It fills the image, title, price,
 * coupon and commission views from JSON stored in a DQShopAttachment. inflateContentView looks the
 * views up once into nullable fields, and bindContentView then runs for each message on those same
 * views, so each branch sets again the visibility it relies on. bindContentView chooses a layout
 * by the attachment's ptGoods value (3, 1 or anything else), and in the last case by its type1
 * string, parsing the JSON into a matching entity with Gson. Each branch then installs a click
 * listener that opens a detail screen through ARouter.
 */
package com.app.chat.nim.session.viewholder

import android.annotation.SuppressLint
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.fee.PriceUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.ChatApp
import com.app.chat.R
import com.app.chat.entity.ParmsCollect
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.base.BaseApp
import com.frame.core.entity.Goods
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.netease.nim.uikit.business.session.extension.DQShopAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Message view holder for DQShopAttachment messages; all its state is the view references and the
 * attachment of the message bound most recently.
 */
class MsgViewHolderDQShop(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderBase(adapter) {

    /**
     * View references found by inflateContentView; every use goes through ?. so a view missing
     * from the layout is skipped rather than crashing the bind.
     */
    private var mImgHead: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvShare: TextView? = null
    private var tvPin: TextView? = null
    private var tvGoodsPrice: GoodsMoneyTextView? = null
    private var tvOldPrice: TextView? = null
    private var tv_couponmoney: QuanTextView? = null
    private var tv_commission: QuanTextView? = null
    private var layout_2: LinearLayout? = null
    private var llQuan: LinearLayout? = null

    /**
     * Reassigned on every bind and read again inside click listeners, so a listener sees the
     * attachment of whichever message this holder bound last.
     */
    private var msgAttachment: DQShopAttachment? = null

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        // The card background follows the message direction: left-rounded for received messages,
        // right-rounded for sent ones.
        layout_2?.setBackgroundResource(
            if (isReceivedMessage()) {
                R.drawable.chat_shape_white_corners_15_fill_left//接收的商品小卡片
            } else {
                R.drawable.chat_shape_white_corners_15_fill_right//发送的商品小卡片
            }
        )
        // 这里是从model中获得附件
        msgAttachment =
            message.attachment as DQShopAttachment

        // ptGoods selects the layout: 3 is the group-buy card with the tv_pin line, 1 is a card
        // parsed as Goods, and any other value is dispatched on type1.
        if (msgAttachment?.ptGoods == 3) {
            // 拼团商品
            tvShare?.visibility = View.GONE
            llQuan?.visibility = View.GONE
            tvPin?.visibility = View.VISIBLE
            val gson = Gson()
            // A null result from Gson (for example null JSON) leaves the card without image,
            // prices or click listener for this bind.
            val groupBuyAllEntity: GroupGoodsListEntity? =
                gson.fromJson(msgAttachment?.json, GroupGoodsListEntity::class.java)
            if (groupBuyAllEntity != null) {
                val bannerImgs = groupBuyAllEntity.bannerImgs
                // bannerImgs is a comma-separated list; only the first entry is loaded as the card
                // image, so "a.jpg,b.jpg" shows a.jpg.
                val strings = bannerImgs?.split(",")
                if (!strings.isNullOrEmpty()) {
                    val s = strings[0]
                    GlideImageUtil.loadCenterCropImage(context, s, mImgHead)
                }
                tvGoodsPrice?.setTicketName("拼团价")
                // buyMoney is shown as the main price under the label 拼团价, and price, passed
                // through the same conversion, is shown as the struck-through old price.
                tvGoodsPrice?.setMoney(LocalStringUtils.moneyFenToyuan(groupBuyAllEntity.buyMoney))
                tvOldPrice?.text = "¥" + LocalStringUtils.moneyFenToyuan(
                    groupBuyAllEntity.price
                )
                tvTitle?.text = groupBuyAllEntity.poolName
                // Strikes through the old price, keeping the paint's other flags.
                tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                // The summary is built in a fixed shape that changeGoodsDetailTv relies on to find
                // its colour ranges; changing the wording here means changing that method's index
                // lookups too.
                tvPin?.text =
                    changeGoodsDetailTv(
                        groupBuyAllEntity.total.toString() + "人成团," + groupBuyAllEntity.win + "人拼中,未拼得¥" + LocalStringUtils.moneyFenToyuan(
                            groupBuyAllEntity.redMoney
                        ) + "红包"
                    )
                val finalGroupBuyAllEntity: GroupGoodsListEntity? = groupBuyAllEntity
                // The click opens the group goods detail screen with the entity id as a string.
                layout_2?.setOnClickListener {
                    ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                        .withString("goodsId", finalGroupBuyAllEntity!!.id.toString()).navigation()
                }
            }
        } else if (msgAttachment?.ptGoods == 1) {
            llQuan?.visibility = View.VISIBLE
            tvShare?.visibility = View.VISIBLE
            tvPin?.visibility = View.GONE
            // This branch carries a Goods entity whose pltType tells MallStringHelper and
            // PriceUtils how to read the prices.
            val strGoods = msgAttachment?.json
            val gson = Gson()
            val goods = gson.fromJson(strGoods,Goods::class.java)
            var icon = goods?.icon
            // A null or empty icon becomes an empty string so the contains check below runs on a
            // non-null value.
            if (icon.isNullOrEmpty()){
                icon = ""
            }
            // Any value without "http" gets the "https:" scheme prepended, so a protocol-relative
            // path beginning with two slashes becomes a full https address.
            val iconNew = if (icon.contains("http"))icon else "https:$icon"
            GlideImageUtil.loadCenterCropImage(context,iconNew,mImgHead)
            tvTitle?.text = goods.title
            // The coupon badge is hidden when couponPrice is null or empty and otherwise shows the
            // value converted for the goods' platform.
            if (goods.couponPrice.isNullOrEmpty()) {
                tv_couponmoney?.visibility = View.GONE
            } else {
                tv_couponmoney?.visibility = View.VISIBLE
                tv_couponmoney?.setTicketMoney(MallStringHelper.copriceNewSwitch(goods.couponPrice,goods.pltType))
            }
            // This first sale price is overwritten at the setMoney call below, which uses the
            // settled entity; only the later value stays on screen.
            tvGoodsPrice?.setMoney(MallStringHelper.priceSwitch(goods.nowPrice, goods.pltType))
            tvOldPrice?.text = MallStringHelper.priceSwitch(goods.price, goods.pltType)
            tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

            // Builds the settled price from the rebate, a fixed "0.00" second argument and the
            // normalised now-price; its goodsSalePrice and priceSaleType drive the main price
            // view.
            val entity = PriceUtils.buildSettleEntity(
                PriceUtils.calcGoodsRebate(goods),
                "0.00",
                MallStringHelper.priceSwitchNormal(goods.nowPrice, goods.pltType)
            )
            tvGoodsPrice?.setMoney(entity.goodsSalePrice)
            tvGoodsPrice?.setMoneyType(entity.priceSaleType)

            // The commission badge shows the same rebate value that was passed to
            // buildSettleEntity.
            tv_commission?.setTicketMoney(PriceUtils.calcGoodsRebate(goods))
            val finalGoods = goods
            layout_2?.setOnClickListener {
                // Reads the field at click time, so the check uses the attachment of the latest
                // bound message, not necessarily the one bound when the listener was set.
                if (msgAttachment?.ptGoods == 1) {
                    // 先记录分享购买，成功后按平台打开商品详情
                    val service = ChatApp.instance.service
                    // The share is recorded with the goods id and the sending user, falling back
                    // to an empty string when fromUser is null.
                    val parm = ParmsCollect.TeamPinActGoodsShareBuyParm()
                    parm.goodsId = finalGoods.id
                    parm.sourceUserId = msgAttachment?.fromUser ?: ""
                    // The request runs on the IO scheduler and its result is handled on the main
                    // thread, because the handlers navigate and show toasts.
                    service.recordPinActGoodsShare(parm)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ respond ->
                            if (respond.isOk) {
                                // The detail screen is chosen only after the server answers OK; a
                                // pltType that parses to no listed platform does nothing.
                                when (PriceUtils.parsePlatform(finalGoods.pltType)) {
                                    PriceUtils.Platform.TAOBAO -> {
                                        // The taobao and HDK routes receive goodsId under "id",
                                        // matching the keys the type1 branches below use for the
                                        // same screens.
                                        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                                            .withString("id", finalGoods.goodsId).navigation()
                                    }
                                    PriceUtils.Platform.HDK -> {
                                        ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity")
                                            .withString("id", finalGoods.goodsId).navigation()
                                    }
                                    PriceUtils.Platform.JD -> {
                                        ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity")
                                            .withString("id", finalGoods.goodsId).navigation()
                                    }
                                    PriceUtils.Platform.PDD -> {
                                        val postcard = ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity")
                                        postcard.withString("id", finalGoods?.goodsId).navigation()
                                    }
                                    PriceUtils.Platform.WPH -> {
                                        val postcard = ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity")
                                        postcard.withString("id", finalGoods?.goodsId).navigation()
                                    }
                                    PriceUtils.Platform.SN -> {
                                        val postcard = ARouter.getInstance().build("/mall/SnShopGoodsDetailActivity")
                                        // The SN goodsId holds two codes joined by "-": for
                                        // "123-456", "id" gets 123 and "id1" gets 456.
                                        postcard.withString(
                                            "id",
                                            finalGoods?.goodsId?.split("-")?.get(0)
                                        ).withString(
                                            "id1",
                                            finalGoods?.goodsId?.split("-")?.get(1)
                                        ).navigation()
                                    }
                                    else -> {
                                    }
                                }
                            } else {
                                // A failed response shows the server's message; a thrown error
                                // shows its own message from the second handler.
                                ToastUtil.showShortToast(context, respond.message)
                            }
                        }, { e ->
                            ToastUtil.showShortToast(context, e.message)
                        })
                }
            }


        } else {
            // Marketplace cards show the coupon row and share label and hide the group line,
            // whatever type1 holds.
            llQuan?.visibility = View.VISIBLE
            tvShare?.visibility = View.VISIBLE
            tvPin?.visibility = View.GONE
            // type1 names the entity class for the JSON; an unmatched value leaves the card fields
            // as the previous bind left them, apart from the visibility above.
            when (msgAttachment?.type1) {
                "DQ" -> {
                    val gson = Gson()
                    // A null parse returns here, which ends the bind before the long-click
                    // listener at the end is attached.
                    val entity = gson.fromJson(msgAttachment?.json, HdkGoodsEntity::class.java) ?: return
                    var pic = entity?.itempic
                    if (pic.isNullOrEmpty()) {
                        pic = ""
                    }
                    // Same scheme rule as the Goods branch: an image path without "http" gets
                    // "https:" prepended.
                    val iconNew = if (pic.contains("http")) pic else "https:$pic"
                    GlideImageUtil.loadCenterCropImage(context, iconNew, mImgHead)
                    tvTitle?.text = entity.itemtitle
                    tv_couponmoney?.visibility = View.VISIBLE
                    tv_couponmoney?.setTicketMoney(LocalStringUtils.moneyYuan2Point(entity?.couponmoney))
                    // The fee is built with Platform.TAOBAO for this HdkGoodsEntity, and the
                    // rebate comes from calcHdkRebate.
                    val entityNew = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, entity)
                    tvGoodsPrice?.setMoney(entityNew.goodsSalePrice)
                    tvGoodsPrice?.setMoneyType(entityNew.priceSaleType)
                    tvOldPrice?.text = "¥" + entity?.itemprice
                    tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    tv_commission?.setTicketMoney(PriceUtils.calcHdkRebate(entity))
                    val finalEntity: HdkGoodsEntity? = entity
                    // This branch passes the whole entity as a Serializable "bean" extra, unlike
                    // the HDK branch, which passes only itemid.
                    layout_2?.setOnClickListener {
                        ARouter.getInstance().build("/mall/HdkShopGoodsDetailActivity")
                            .withSerializable("bean", finalEntity).navigation()
                    }
                }
                "TAOBAO" -> {
                    // Empty JSON ends the bind here, before the long-click listener is attached.
                    if (TextUtils.isEmpty(msgAttachment?.json)) {
                        return
                    } else {
                        val gson = Gson()
                        val entity = gson.fromJson(msgAttachment?.json, DtkGoodsDetailEntity::class.java)
                        var mainPic = entity?.mainPic
                        if (mainPic.isNullOrEmpty()) {
                            mainPic = ""
                        }
                        val iconNew = if (mainPic.contains("http")) mainPic else "https:$mainPic"
                        GlideImageUtil.loadCenterCropImage(context, iconNew, mImgHead)
                        tvTitle?.text = entity?.title
                        tv_couponmoney?.visibility = View.VISIBLE
                        tv_couponmoney?.setTicketMoney(LocalStringUtils.moneyYuan2Point(entity?.couponPrice))

                        // The main price comes from the Platform.TAOBAO fee entity, while the old
                        // price is originalPrice with a ¥ prefix.
                        val entityNew = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, entity)
                        tvGoodsPrice?.setMoney(entityNew.goodsSalePrice)
                        tvGoodsPrice?.setMoneyType(entityNew.priceSaleType)
                        tvOldPrice?.text = "¥" + entity?.originalPrice
                        tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                        tv_commission?.setTicketMoney(PriceUtils.calcDtkDetailRebate(entity))
                        val finalEntity: DtkGoodsDetailEntity? = entity
                        layout_2?.setOnClickListener {
                            ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString(
                                "id",
                                finalEntity!!.goodsId
                            ).navigation()
                        }
                    }
                }
                // Matches a type1 equal to the enum constant's name, so a type1 of "HDK" reaches
                // this branch.
                PriceUtils.Platform.HDK.name -> {
                    val gson = Gson()
                    val entity = gson.fromJson(msgAttachment?.json, HdkGoodsEntity::class.java) ?: return
                    var itempic = entity.itempic
                    if (itempic.isNullOrEmpty()) {
                        itempic = ""
                    }
                    val iconNew = if (itempic.contains("http")) itempic else "https:$itempic"
                    GlideImageUtil.loadCenterCropImage(context, iconNew, mImgHead)
                    tvTitle?.text = entity.itemtitle
                    tv_couponmoney?.visibility = View.VISIBLE
                    tv_couponmoney?.setTicketMoney(LocalStringUtils.moneyYuan2Point(entity.couponmoney))
                    // The fee is built with Platform.TAOBAO here as well, so both HdkGoodsEntity
                    // branches price the same way.
                    val entityNew = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, entity)
                    tvGoodsPrice?.setMoney(entityNew.goodsSalePrice)
                    tvGoodsPrice?.setMoneyType(entityNew.priceSaleType)

                    tvOldPrice?.text = "¥" + entity.itemprice
                    tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    tv_commission?.setTicketMoney(PriceUtils.calcHdkRebate(entity))
                    val finalEntity = entity
                    // Only itemid is sent, under "id", to the HdkShopGoodsDetailComActivity route.
                    layout_2?.setOnClickListener {
                        ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity").withString(
                            "id",
                            finalEntity.itemid
                        ).navigation()
                    }

                }
                "JD" -> {
                    val gson = Gson()
                    val entity = gson.fromJson(msgAttachment?.json, JdGoodsEntity::class.java)
                    // The first entry of imageList is used; toString turns a null url into the
                    // text "null".
                    GlideImageUtil.loadCenterCropImage(
                        context,
                        entity.imageInfo?.imageList?.get(0)?.url.toString(),
                        mImgHead
                    )
                    tvTitle?.text = entity.skuName
                    // y holds the derived old price; it stays 0.0 when there is no coupon, which
                    // later selects the plain lowestPrice.
                    var y = 0.0
                    if (entity?.couponInfo == null || entity.couponInfo?.couponList.isNullOrEmpty()) {
                        tv_couponmoney?.visibility = View.GONE
                    } else {
                        // Uses the first coupon flagged isBest == "1"; indexOfFirst gives -1 when
                        // none is flagged, and that is clamped to the first coupon.
                        var position = entity.couponInfo?.couponList?.indexOfFirst { it.isBest == "1" } ?: 0

                        if (position < 0) {
                            position = 0
                        }
                        val s1 = entity.couponInfo?.couponList?.get(position)?.discount
                        tv_couponmoney?.setTicketMoney(LocalStringUtils.moneyYuan2Point(s1))

                        // 原价 = 最低价 + 优惠券面额
                        y = if (s1 != null) {
                            // Example: lowestPrice "99.00" with a best coupon discount "10" gives
                            // y = 109.0.
                            val discount = s1.toDouble()
                            entity.priceInfo?.lowestPrice?.toDouble()?.plus(discount) ?: 0.0
                        } else {
                            0.0
                        }
                        tv_couponmoney?.visibility = View.VISIBLE
                    }
                    // The commission badge uses PriceUtils.getJdCommission, separate from the fee
                    // entity built next.
                    tv_commission?.setTicketMoney(PriceUtils.getJdCommission(entity))
                    val entityNew = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.JD, entity)
                    tvGoodsPrice?.setMoney(entityNew.goodsSalePrice)
                    tvGoodsPrice?.setMoneyType(entityNew.priceSaleType)
                    // When lowestCouponPrice is empty and y is positive, the old price is y with
                    // two decimals, so the example above shows ¥109.00; in every other case
                    // lowestPrice is shown.
                    if (entity?.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
                        if (y > 0.0) {
                            tvOldPrice?.text = "¥" + String.format("%.2f",y)
                        }else{
                            tvOldPrice?.text = "¥" + entity?.priceInfo?.lowestPrice
                        }
                    } else {
                        tvOldPrice?.text = "¥" + entity?.priceInfo?.lowestPrice
                    }

                    tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    val finalEntity: JdGoodsEntity? = entity
                    layout_2?.setOnClickListener {
                        // The JD detail screen is opened by skuId.
                        ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity").withString(
                            "id",
                            finalEntity!!.skuId
                        ).navigation()
                    }
                }
                "PDD" -> {
                    val gson = Gson()
                    val entity = gson.fromJson(msgAttachment?.json, PddGoodsEntity::class.java)
                    GlideImageUtil.loadCenterCropImage(context, entity?.goods_image_url.toString(), mImgHead)
                    tvTitle?.text = entity?.goods_name
                    val newEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.PDD, entity)
                    tvGoodsPrice?.setMoney(newEntity.goodsSalePrice)
                    tvGoodsPrice?.setMoneyType(newEntity.priceSaleType)
                    // coupon_discount is handled as an amount in fen: "500" gives 500 / 100 and
                    // shows 5.00 in the badge.
                    val discount = entity?.coupon_discount
                    if (!discount.isNullOrEmpty()) {
                        tv_couponmoney?.visibility = View.VISIBLE
                        val fensouyuan = discount.toDouble()
                        tv_couponmoney?.setTicketMoney(LocalStringUtils.moneyFenToyuan(fensouyuan.toString()))
                        val mMoneyCop = String.format("%.2f", fensouyuan / 100)
                        // A discount that formats to "0.00", for example "0", hides the badge even
                        // though it was made visible just above.
                        if (mMoneyCop == "0.00") {
                            tv_couponmoney?.visibility = View.GONE
                        }
                    } else {
                        tv_couponmoney?.visibility = View.GONE
                    }
                    tv_commission?.setTicketMoney(PriceUtils.getPddCommission(entity))
                    // The struck-through price is min_group_price passed through moneyFenToyuan,
                    // with no ¥ prefix added here.
                    tvOldPrice?.text = LocalStringUtils.moneyFenToyuan(entity.min_group_price)
                    tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    val finalEntity: PddGoodsEntity? = entity
                    layout_2?.setOnClickListener {
                        val postcard = ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity")
                        postcard.withString(
                            "id",
                            if (finalEntity == null) {
                                null
                            } else if (!finalEntity.goods_sign.isNullOrEmpty()) {
                                finalEntity.goods_sign
                            } else {
                                finalEntity.goods_id
                            }
                        ).navigation()
                    }
                }
                "SN" -> {
                    val gson = Gson()
                    val entity = gson.fromJson(msgAttachment?.json, SnGoodsEntity::class.java)
                    // Takes the first picture's picUrl; string interpolation turns a null into the
                    // text "null" before it reaches Glide.
                    val mImg = entity?.commodityInfo?.pictureUrl?.firstOrNull()?.picUrl
                    GlideImageUtil.loadCenterCropImage(context, "$mImg", mImgHead)
                    val entityNew = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, entity)
                    tvGoodsPrice?.setMoney(entityNew.goodsSalePrice)
                    tvGoodsPrice?.setMoneyType(entityNew.priceSaleType)
                    tvTitle?.text = entity?.commodityInfo?.commodityName

                    val couponValue = entity?.couponInfo?.couponValue
                    if (!couponValue.isNullOrEmpty()) {
                        tv_couponmoney?.visibility = View.VISIBLE
                        tv_couponmoney?.setTicketMoney(LocalStringUtils.moneyYuan2Point(couponValue))
                    } else {
                        tv_couponmoney?.visibility = View.GONE
                    }
                    // snPrice is shown when present, otherwise commodityPrice.
                    tvOldPrice?.text = "¥" + (entity.commodityInfo.snPrice
                        ?: entity.commodityInfo.commodityPrice)
                    // The commission badge text comes from PriceUtils.getSnPriceText.
                    tv_commission?.setTicketMoney(PriceUtils.getSnPriceText(entity))
                    tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    layout_2?.setOnClickListener {
                        // The SN detail screen needs two keys: commodityCode as "id" and
                        // supplierCode as "id1".
                        val postcard = ARouter.getInstance().build("/mall/SnShopGoodsDetailActivity")
                        postcard.withString( "id",
                            entity?.commodityInfo?.commodityCode)
                            .withString("id1", entity?.commodityInfo?.supplierCode).navigation()
                    }
                }
                "WPH" -> {
                    val gson = Gson()
                    val entity = gson.fromJson(msgAttachment?.json, WphGoodsEntity::class.java)
                    GlideImageUtil.loadCenterCropImage(context, entity?.goodsMainPicture, mImgHead)
                    tvTitle?.text = entity?.goodsName
                    // An empty or null discount hides the badge; otherwise the text comes from
                    // wphCopSwitch and goes through setWphTicketMoney rather than setTicketMoney.
                    if (entity.discount.isNullOrEmpty()) {
                        tv_couponmoney?.visibility = View.GONE
                    } else {
                        tv_couponmoney?.visibility = View.VISIBLE
                        tv_couponmoney?.setWphTicketMoney(LocalStringUtils.wphCopSwitch(entity.discount))
                    }
                    tv_commission?.setTicketMoney(PriceUtils.getWphCommission(entity))


                    val entityNew = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.WPH, entity)
                    tvGoodsPrice?.setMoney(entityNew.goodsSalePrice)
                    tvGoodsPrice?.setMoneyType(entityNew.priceSaleType)
                    val marketPrice = entity.marketPrice
                    // When marketPrice is null, the old-price text is cleared.
                    if (marketPrice != null) {
                        tvOldPrice?.text =
                            ("¥" + LocalStringUtils.moneyYuan2Point(marketPrice))
                    } else {
                        tvOldPrice?.text = ""
                    }

                    tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    layout_2?.setOnClickListener {
                        ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity")
                            .withString("id", entity?.goodsId).navigation()
                    }
                }
            }
        }
        // Long-press goes to the base class's longClickListener; every path that reaches this
        // point attaches it, whichever branch ran.
        layout_2?.isLongClickable = true
        layout_2?.setOnLongClickListener(longClickListener)
    }

    /**
     * Layout inflated for this message type; inflateContentView looks up its view ids.
     */
    override fun getContentResId(): Int {
        return R.layout.nim_message_item_dq_shop
    }

    /**
     * Binds each view reference once; bindContentView only reads these fields.
     */
    override fun inflateContentView() {
        mImgHead = view.findViewById(R.id.img)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvShare = view.findViewById(R.id.tv_share)
        tvPin = view.findViewById(R.id.tv_pin)
        tvGoodsPrice = view.findViewById(R.id.goodsMoney)
        tvOldPrice = view.findViewById(R.id.tvOldPrice)
        tv_couponmoney = view.findViewById(R.id.tv_couponmoney)
        tv_commission = view.findViewById(R.id.tv_commission)
        layout_2 = view.findViewById(R.id.message_item_file_detail_layout)
        llQuan = view.findViewById(R.id.ll_quan)
    }

    /**
     * Returns 0 for both directions; the card background is set in bindContentView from
     * isReceivedMessage instead.
     */
    override fun leftBackground(): Int {
        return 0
    }

    override fun rightBackground(): Int {
        return 0
    }

    /**
     * Colours three number ranges in the group-buy summary with color_FC0338. For
     * "5人成团,2人拼中,未拼得¥1.00红包": 0..1 covers "5", 5..6 covers "2" and 13..18 covers "¥1.00"; ends are
     * exclusive. Empty text returns null.
     */
    fun changeGoodsDetailTv(msg: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        // The first 人 ends the team size, so a two-digit size such as "12人" colours 0..2.
        val firstIndex = msg.indexOf("人")
        // The second range starts right after the first comma and ends at the next 人 after
        // firstIndex.
        val centerIndex = msg.indexOf(",") + 1
        val lastIndex = msg.indexOf("人", firstIndex + 1)
        // The money range runs from ¥ up to, but not including, 红; SpannableString rejects a start
        // after its end or a negative index, so both markers must be present in that order.
        val firstIndex1 = msg.indexOf("¥")
        val lastIndex1 = msg.indexOf("红")
        val style = SpannableString(msg)
        style.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.getInstance().applicationContext,
                    R.color.color_FC0338
                )
            ), 0, firstIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        style.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.getInstance().applicationContext,
                    R.color.color_FC0338
                )
            ), centerIndex, lastIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        style.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.getInstance().applicationContext,
                    R.color.color_FC0338
                )
            ), firstIndex1, lastIndex1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return style
    }
}
