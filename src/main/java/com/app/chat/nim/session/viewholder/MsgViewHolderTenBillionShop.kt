/*
 * Renders a chat message that carries a TenBillionShopAttachment as a goods card with an image, a
 * title, the activity name, a struck-through original price, coupon and commission tickets and a
 * computed subsidised price. inflateContentView looks up the child views and keeps them in fields.
 * bindContentView then fills those fields from the attachment's JSON, which Gson parses into a
 * TenBillionListShareEntity. Tapping the card routes to the detail screen with the entity
 * serialized again, and a long press goes to the base class's listener. changeGoodsDetailTv
 * colours parts of a text, using fixed marker characters as boundaries.
 */
package com.app.chat.nim.session.viewholder

import android.annotation.SuppressLint
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.fee.PriceUtils
import com.app.chat.R
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.base.BaseApp
import com.frame.core.entity.TenBillionListShareEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.setFastClickInterceptListeners
import com.google.gson.Gson
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nim.uikit.business.session.extension.TenBillionShopAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * 消息扩展view
 *
 */
class MsgViewHolderTenBillionShop constructor(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderBase(adapter) {

    var mImgHead: ImageView? = null
    var tvTitle: TextView? = null
    var tvShare: TextView? = null
    var tvPin: TextView? = null
    var tvGoodsPrice: GoodsMoneyTextView? = null
    var tvOldPrice: TextView? = null
    var msgAttachment: TenBillionShopAttachment? = null
    var tv_couponmoney: QuanTextView? = null
    var tv_commission: QuanTextView? = null
    var llQuan: LinearLayout? = null
    var layout: LinearLayout? = null
    /**
     * Stores the child views in fields for bindContentView, which dereferences layout with !!, so
     * these lookups must have run first; each cast fails if the layout lacks that id or the view
     * has another type.
     */
    override fun inflateContentView() {
        mImgHead = view.findViewById<View>(R.id.img) as ImageView
        tvTitle = view.findViewById<View>(R.id.tvTitle) as TextView
        tvShare = view.findViewById<View>(R.id.tv_share) as TextView
        tvPin = view.findViewById<View>(R.id.tv_pin) as TextView
        tvGoodsPrice = view.findViewById<View>(R.id.goodsMoney) as GoodsMoneyTextView
        tvOldPrice = view.findViewById<View>(R.id.tvOldPrice) as TextView
        tv_couponmoney = view.findViewById<View>(R.id.tv_couponmoney) as QuanTextView
        tv_commission = view.findViewById<View>(R.id.tv_commission) as QuanTextView
        layout = view.findViewById<View>(R.id.message_item_file_detail_layout) as LinearLayout
        llQuan = view.findViewById<View>(R.id.ll_quan) as LinearLayout
    }

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        // The card draws its own rounded background, picked by message direction, while
        // leftBackground and rightBackground both return 0.
        layout!!.setBackgroundResource(if (isReceivedMessage) R.drawable.chat_shape_white_corners_15_fill_left else R.drawable.chat_shape_white_corners_15_fill_right)
        val attachment = message.attachment
        // A safe cast, so any other attachment type leaves the card unfilled but still gets the
        // long-press handler below.
        msgAttachment = attachment as? TenBillionShopAttachment
        if (msgAttachment != null) {
            val gson = Gson()
            // The whole card depends on this parse; a null entity skips all text, image and click
            // binding.
            val tenBillionListShareEntity = gson.fromJson(msgAttachment!!.json, TenBillionListShareEntity::class.java)
            if (tenBillionListShareEntity != null) {
                GlideImageUtil.loadCenterCropImage(context, tenBillionListShareEntity.goodsImg, mImgHead)
                // The level-adjusted commission is used twice: it is subtracted in the price below
                // and shown as the commission ticket.
                val commission: String? = PriceUtils.calcUserLevelRebate(tenBillionListShareEntity.commission)

                /**
                 * 领补贴到手价=商品当前价-分享赚的可提现余额-优惠券金额
                 */
                tvGoodsPrice?.setTicketName("领补贴到手价")
                // The current price is used as is, while the commission and coupon are multiplied
                // by 100 before subtraction; unparseable or null values count as 0. For example,
                // actualPrice "5000", commission "5" and couponmoney "10" give 5000 - 500 - 1000 =
                // 3500.0, passed as "3500.0" to moneyFenToyuan.
                tvGoodsPrice?.money = LocalStringUtils.moneyFenToyuan(((tenBillionListShareEntity.actualPrice?.toDoubleOrNull() ?: 0.00) - (commission?.toDoubleOrNull()
                        ?: 0.00) * 100 - (tenBillionListShareEntity.couponmoney?.toDoubleOrNull()
                        ?: 0.00) * 100).toString())

                tvTitle?.text = tenBillionListShareEntity.goodsName
                tv_couponmoney?.setTicketMoney(tenBillionListShareEntity.couponmoney)
                // The original price goes through moneyFenToyuanWOP with a ¥ prefix, and the
                // strike-through flag is OR'd in so the paint's other flags stay set.
                tvOldPrice?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(tenBillionListShareEntity.price)
                /** 设置画线 */
                tvOldPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                tvShare?.text = tenBillionListShareEntity.activityName
                tv_commission?.setTicketMoney(PriceUtils.calcUserLevelRebate(tenBillionListShareEntity.commission))
                layout?.let {
                    // Clicks pass through setFastClickInterceptListeners before reaching this
                    // listener.
                    it.setFastClickInterceptListeners(
                            object : View.OnClickListener {
                                override fun onClick(v: View) {

                                    val postcard = ARouter.getInstance().build("/mall/TenBillionDetailActivity")
                                            .withString("goodsData", Gson().toJson(tenBillionListShareEntity))
                                    // A null or empty activityId falls back to the entity's id as
                                    // text; with activityId "" and id 42, "42" is sent. A null id
                                    // gives the text "null".
                                    val activityId = tenBillionListShareEntity.activityId
                                    postcard.withString("activityId",
                                            if (!activityId.isNullOrEmpty()) activityId else "${tenBillionListShareEntity.id}")
                                            .navigation()

                                }
                            }
                    )
                }
            }
        }

        // Set outside the attachment checks, so every card of this type supports the base
        // long-press menu.
        layout?.isLongClickable = true
        layout?.setOnLongClickListener(longClickListener)
    }

    override fun getContentResId(): Int {
        return R.layout.nim_message_item_ten_billion_shop
    }

    override fun leftBackground(): Int {
        return 0
    }

    override fun rightBackground(): Int {
        return 0
    }

    /**
     * Returns null for empty input, otherwise colours three ranges: from the start to the first 人,
     * from after the first "," to the second 人, and from ¥ up to 红. For "3人拼团,差2人,得¥5红包" the spans
     * cover "3", "差2" and "¥5".
     */
    fun changeGoodsDetailTv(msg: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        val index_2 = msg.indexOf("人")
        val index_3 = msg.indexOf(",")
        val index_4 = msg.indexOf("人", index_2 + 1)
        val index_5 = msg.indexOf("¥")
        val index_6 = msg.indexOf("红")
        val stringBuilderJoin = SpannableString(msg)
        stringBuilderJoin.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().applicationContext, R.color.color_FC0338)), 0, index_2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        stringBuilderJoin.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().applicationContext, R.color.color_FC0338)), index_3 + 1, index_4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        stringBuilderJoin.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().applicationContext, R.color.color_FC0338)), index_5, index_6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return stringBuilderJoin
    }
}
