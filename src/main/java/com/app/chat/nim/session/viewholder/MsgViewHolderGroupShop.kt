/*
 * Renders a chat message whose attachment is a GroupShopAttachment as a clickable goods card.
 * inflateContentView caches the card's views, and bindContentView must run after it because it
 * dereferences layout_2 with !!. On each bind, goodsType decides whether the attachment JSON is
 * parsed as a KittehDetailShareListEntity for a draw card or as a GroupGoodsListEntity for a
 * group-buy card. Each branch fills the image, price, title and subtitle, then routes taps to its
 * own detail screen. changeGoodsDetailTv builds the coloured group-buy subtitle, and long-click is
 * attached on every bind.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.base.BaseApp
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehDetailShareListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.netease.nim.uikit.business.session.extension.GroupShopAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderGroupShop(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderBase(adapter) {

    var mImgHead: ImageView? = null
    var tvGoodsPrice: GoodsMoneyTextView? = null
    var tvOldPrice: TextView? = null
    var tv_couponmoney: QuanTextView? = null
    var tv_commission: QuanTextView? = null
    var layout_2: LinearLayout? = null
    var llQuan: LinearLayout? = null
    var tvTitle: TextView? = null
    var tvShare: TextView? = null
    var tvPin: TextView? = null

    /**
     * Reassigned on every bind because the holder is recycled across messages.
     */
    var msgAttachment: GroupShopAttachment? = null
    override fun getContentResId(): Int {
        return R.layout.nim_message_item_dq_shop
    }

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

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        // Sent messages get the right-cornered shape and received ones the left-cornered shape.
        layout_2!!.setBackgroundResource(if (!isReceivedMessage) R.drawable.chat_shape_white_corners_15_fill_right else R.drawable.chat_shape_white_corners_15_fill_left)
        // Clears the previous message's route first, so a recycled card whose JSON fails to parse
        // is not left with a stale tap target.
        layout_2?.setOnClickListener(null)

        // The safe cast yields null for any other attachment type; then only the background and
        // long-click are applied.
        msgAttachment = message.attachment as? GroupShopAttachment
        if (msgAttachment != null) {
            // Only goodsType 1 takes the draw branch; every other value falls through to the
            // group-buy branch.
            if (msgAttachment != null && msgAttachment!!.goodsType == 1) {
                llQuan?.visibility = View.GONE
                tvPin?.visibility = View.VISIBLE
                tvPin?.text = "快快来参与夺宝吧！"
                // Empties the ticket label, since the group-buy branch may have set one on this
                // recycled view.
                tvGoodsPrice?.setTicketName("")
                // Clears the strike-through that the group-buy branch adds to tvOldPrice, using a
                // mask that leaves all other paint flags intact.
                tvOldPrice?.paint?.let { it.flags = it.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv() }

                val entity = GsonUtils.parseJSON<KittehDetailShareListEntity>(
                    msgAttachment?.json,
                    KittehDetailShareListEntity::class.java
                )
                if (entity != null) {
                    GlideImageUtil.loadCenterCropImage(
                        context,
                        if (entity.detailImgs?.contains(",") == true) {
                            entity.detailImgs?.split(",")?.get(0)
                        } else {
                            entity.detailImgs
                        },
                        mImgHead
                    )
                    tvGoodsPrice?.setMoney(LocalStringUtils.moneyFenToyuan(entity.price))
                    tvTitle?.text = entity.goldName
                    // The count still needed before the draw opens, for example total 100 and
                    // nowTotal 37 give 63.
                    val leftNum = entity.total - entity.nowTotal
                    // The colour span starts after the two-character prefix and spans the digits
                    // of leftNum; for 63 that is indices 2 to 4.
                    tvOldPrice?.text = ClickUtils.changeTextColor(
                        "还差${leftNum}张夺宝券可开奖",
                        ContextCompat.getColor(context, R.color.c_ff00b2),
                        2,
                        leftNum.toString().length + 2
                    )

                    // Opens the draw detail screen, passing the entity id as a string extra.
                    layout_2?.setOnClickListener {
                        ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity")
                            .withString("id", entity.id.toString())
                            .navigation()
                    }
                }
            } else {
                llQuan?.visibility = View.GONE
                tvPin?.visibility = View.VISIBLE
                val entity = GsonUtils.parseJSON<GroupGoodsListEntity>(
                    msgAttachment?.json,
                    GroupGoodsListEntity::class.java
                )
                if (entity != null) {
                    // A null bannerImgs yields a null list, so the image load is skipped;
                    // otherwise the first comma-separated entry is used.
                    val img = entity.bannerImgs?.split(",")
                    if (!img.isNullOrEmpty()) {
                        GlideImageUtil.loadCenterCropImage(
                            context,
                            img[0],
                            mImgHead
                        )
                    }
                    tvGoodsPrice?.setTicketName("拼团价")
                    tvGoodsPrice?.setMoney(LocalStringUtils.moneyFenToyuan(entity.buyMoney))
                    tvOldPrice?.text = "¥" + LocalStringUtils.moneyFenToyuan(entity.price)
                    tvTitle?.text = entity.poolName
                    // Strikes through the original price to set it against the group price; the
                    // draw branch removes this flag again.
                    tvOldPrice?.paint!!.flags = tvOldPrice?.paint!!.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    // A noWinCouponTask with a positive id selects the coupon wording (type "2");
                    // otherwise the red-packet wording (type "1") with redMoney is used.
                    if (entity.noWinCouponTask != null && (entity.noWinCouponTask?.id ?: 0L) > 0L) {
                        tvPin?.let {
                            it.text = changeGoodsDetailTv("2", entity.total.toString() + "人成团,"
                                    + entity.win + "人拼中,未拼得¥" + LocalStringUtils.moneyFenToyuan(entity.noWinCouponTask?.couponMoney) + "现金券"
                            )
                        }
                    } else {
                        tvPin?.let {
                            it.text = changeGoodsDetailTv("1", entity.total.toString() + "人成团,"
                                    + entity.win + "人拼中,未拼得¥" + LocalStringUtils.moneyFenToyuan(entity.redMoney) + "红包")
                        }
                    }

                    // Opens the group goods detail screen, passing the entity id as goodsId.
                    layout_2?.setOnClickListener {
                        ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                            .withString("goodsId", entity.id.toString())
                            .navigation()
                    }
                }
            }
        }
        // Long-click is re-enabled on every bind, even when the attachment could not be read.
        layout_2?.isLongClickable = true;
        layout_2?.setOnLongClickListener(longClickListener);
    }

    // Highlights the group size, the winner count and the amount up to the reward word
    fun changeGoodsDetailTv(type: String?, msg: String): SpannableString? {
        // Empty text returns null, which leaves tvPin with empty text.
        if (TextUtils.isEmpty(msg)) return null
        // The text must contain both "人" markers, a comma and "¥" in this order. For
        // "5人成团,2人拼中,未拼得¥3.00红包" this gives num1Location 1, num1Start 5, num1End 6, num2Start 13
        // and num2End 18.
        val num1Location = msg.indexOf("人")
        val num1Start = msg.indexOf(",") + 1
        val num1End = msg.indexOf("人", num1Location + 1)

        val num2Start = msg.indexOf("¥")
        // type "2" ends the amount span at the coupon word and any other type ends it at the
        // red-packet word, so type must match the text that was built.
        val num2End = msg.indexOf(if ("2" == type) "现" else "红")
        var span = SpannableString(msg)
        // Colours index 0 up to the first "人", which is the group size ("5" in the example).
        span.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ),
            0,
            num1Location,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colours the winner count after the first comma ("2" in the example).
        span.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ),
            num1Start,
            num1End,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colours the amount including the currency sign ("¥3.00" in the example).
        span.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ),
            num2Start,
            num2End,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return span
    }

    /**
     * Returns 0 for both sides; the bubble shape is applied to layout_2 in bindContentView
     * instead.
     */
    override fun leftBackground(): Int {
        return 0
    }

    override fun rightBackground(): Int {
        return 0
    }

}
