/*
 * Binds each OrderEntity to one row of the fan order list, filling the avatar, product image,
 * dates, status label, platform icon, price and order number, and wiring the copy and
 * comparison-order buttons. BaseQuickAdapter calls convert for every row shown. Rows are recycled,
 * so each text with a default is set first and then overwritten only when the item has usable
 * data. Setting type redraws every row.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.MessageDialog
import app.fee.PriceUtils
import com.app.mine.R
import com.app.mine.entity.OrderEntity
import com.app.mine.ui.OrderDescHelperListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.netease.nim.uikit.api.NimUIKit

/**
 * The data list may be null, and it goes straight to BaseQuickAdapter with the row layout.
 */
class FenOrderAdapter(data: List<OrderEntity>?) :
        BaseQuickAdapter<OrderEntity, BaseViewHolder>(R.layout.mine_item_fens_order, data) {

    override fun convert(helper: BaseViewHolder, item: OrderEntity) {
        helper.setText(R.id.tvHintType, "预估赚")
        item.userId?.apply {
            // The avatar comes from the NIM user info provider for userId, not from the item. If
            // the provider has no entry, img_icon is left untouched.
            NimUIKit.getUserInfoProvider().getUserInfo(this)?.let { userInfo ->
                GlideImageUtil.loadUserHead(mContext,userInfo.avatar,helper.getView(R.id.img_icon),this,userInfo.name)
            }
        }
        item.nickName?.apply {
            helper.setText(R.id.tv_user_nick_name, this)
        }
        item.comType
        item.itemIcon?.apply {
            if (!startsWith("http")) {
                GlideImageUtil.loadCenterCropImage(mContext, "http:${item.itemIcon}", helper.getView(R.id.img))
            } else {
                GlideImageUtil.loadCenterCropImage(mContext, item.itemIcon, helper.getView(R.id.img))
            }
        }
        GlideImageUtil.loadUserHead(mContext, item.icon, helper.getView(R.id.iv_fens_head))
        GlideImageUtil.loadCenterCropImage(mContext, item.lvlIcon, helper.getView(R.id.iv_user_star_level))
        // The placeholder is written first because a recycled row may still show an earlier item's
        // date.
        helper.setText(R.id.tv_date, "${"付款日："}${"------"}")
        // A time of 11 characters or fewer keeps the dashes.
        if (!LocalStringUtils.isEmpty(item.orderPlayTime) && (item.orderPlayTime?.length ?: 0) > 11) {
            helper.setText(R.id.tv_date, "${"付款日："}${item.orderPlayTime}")

        }
        helper.setText(R.id.tv_commission, "")
        if (item.statusDesc.isNullOrEmpty()) {
            // With BaseViewHolder.setGone, false hides the label (GONE) and true shows it.
            helper.setGone(R.id.tv_status, false)
        } else {
            helper.setGone(R.id.tv_status, true)
            // Unless status is "1" or "4", the colour comes from orderStatus, with "1" shown as
            // "2". For example, status "2" with orderStatus "1" gives "2", which uses the theme
            // fill. A null result keeps the old background.
            val statusId = if (item.status != "1" && item.status != "4") {
                when (item.orderStatus) {
                    "1" -> "2"
                    else -> item.orderStatus
                }
            } else {
                item.status
            }
            if (statusId != null) {
                when (statusId) {
                    "1" -> {
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_app_theme_fill_4)

                    }
                    "2" -> {
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_app_theme_fill_4)

                    }
                    "3" -> {
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_blue_fill_4)

                    }
                    "4" -> {
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_gray_fill_4)
                        // Only status "4" shows a commission; every other row is cleared above.
                        helper.setText(R.id.tv_commission, "¥0.00")
                    }
                    "5" -> {
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_blue_fill_4)

                    }
                }
            }
            helper.setText(R.id.tv_status, item.orderStatusDesc)

        }
        // parsePlatform maps pltType to a platform whose iconSrc supplies the row's platform icon.
        var platform = PriceUtils.parsePlatform(item.pltType)
        helper.getView<ImageView>(R.id.iv_plat_type).setImageResource(platform.iconSrc)
        helper.setText(R.id.tv_type, item.pltTypeName)
        helper.setText(R.id.tv_title, item.goodsName)
        helper.setText(R.id.tv_price, "${"付款："}${"------"}")
        item.payMoney?.apply {
            // payMoney is passed to the fen-to-yuan formatter. When it is null, tv_price keeps the
            // placeholder.
            helper.setText(R.id.tv_price, "${"付款："}${LocalStringUtils.moneyFenToyuanByFormat(this)}")
        }
        helper.setText(R.id.tv_order, "订单编号:${item.orderSn}")
        // The listener is replaced on each bind, so it always copies the orderSn of the current
        // item.
        helper.getView<TextView>(R.id.tv_copy).setOnClickListener {
            LocalStringUtils.copyText(mContext, item.orderSn)
            ToastUtil.showShortToast(mContext, "复制成功")
        }
        // The comparison-order button shows only when isComPriceOrder equals 1.
        helper.setGone(R.id.tv_btn_cpy_order, item.isComPriceOrder == 1)
        item.groupTaskMoney
        LocalStringUtils.stringToInt(item.userOwnerCommission)
        helper.getView<View>(R.id.tv_btn_cpy_order).setOnClickListener {
            // The content is HTML, with a blue link-styled phrase. Tapping the content opens the
            // help list screen.
            MessageDialog.Builder(mContext)
                    .setContentIsHtml(true)
                    .setContent3("本笔订单为比价订单，返利较少或无返利" + "<p><font color=\"#2E95F3\">" + "了解比价订单" + "</font>")
                    .setSureText("我知道了")
                    .setContentClickListener(View.OnClickListener {
                        OrderDescHelperListActivity.start(mContext)
                    }).create().show()
        }
    }
    /**
     * Each assignment calls notifyDataSetChanged, so convert runs again for every visible row.
     */
    var type : Int = 1
        set(value) {
            field = value
            notifyDataSetChanged()
        }
}
