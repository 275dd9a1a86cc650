/*
 * Binds JD goods rows through BaseAdapterWithAd, which calls showGoodsItem for each goods item.
 * The row shows the first image, the title, a chosen coupon, the JD sale price and type, a
 * commission, a struck-through pre-coupon price and the 30-day order count. The caller can replace
 * the layout through the constructor, but the layout must still contain every view id used here.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class JdShopAdapter(private val layoutId: Int = R.layout.mall_item_mall_jd_shop) :
    BaseAdapterWithAd<JdGoodsEntity>(layoutId) {
    override fun showGoodsItem(helper: BaseViewHolder?, item: JdGoodsEntity?) {
        helper?.let {
            GlideImageUtil.loadCenterCropImage(
                mContext,
                item?.imageInfo?.imageList?.get(0)?.url.toString(),
                helper.getView(R.id.img)
            )

            helper.setText(R.id.tvTitle, item?.skuName)
            val tvCoupon = helper.getView<QuanTextView>(R.id.tv_coupon)
            val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            // This stays 0.0 when there is no coupon, and that sends the old-price text back to
            // lowestPrice further down.
            var selfPrice = 0.0
            if (item?.couponInfo == null || item.couponInfo?.couponList.isNullOrEmpty()) {
                tvCoupon.visibility = View.GONE
            } else {
                // The loop keeps the index of the first coupon whose isBest is "1". Each non-best
                // coupon before it sets the value to -1. For example, ["0","1","0"] gives 1, and
                // ["0","0"] gives -1, which is then turned into 0.
                var firstNonLineCouponIndex: Int? = null
                item.couponInfo!!.couponList?.let {
                    for ((index, value) in it.withIndex()) {
                        if (value.isBest == "1") {
                            firstNonLineCouponIndex = index
                            break
                        } else {
                            firstNonLineCouponIndex = -1
                        }
                    }
                }
                if (firstNonLineCouponIndex == -1) {
                    firstNonLineCouponIndex = 0
                }
                tvCoupon.visibility = View.VISIBLE
                // The chosen coupon's discount is shown. The next statement adds it to
                // lowestPrice, so a discount of "10" and a lowestPrice of "39.9" give 49.9. Both
                // must be non-null numeric strings, or it throws.
                tvCoupon.setTicketMoney(item.couponInfo!!.couponList?.get(firstNonLineCouponIndex!!)?.discount)
                //券前价：券额加最低价
                selfPrice =
                    item.couponInfo!!.couponList!![firstNonLineCouponIndex!!].discount!!.toDouble() + item.priceInfo?.lowestPrice?.toDouble()!!
            }
            val priceFeeEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.JD, item)
            gmtMoney.setMoney(priceFeeEntity.goodsSalePrice)

            gmtMoney.setMoneyType(priceFeeEntity.priceSaleType)

            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            tvCommission.setStyle(priceFeeEntity.priceSaleType, priceFeeEntity.goodsSalePrice)
            // The commission comes from getJdCommission on its own, not from the fee entity.
            val commission = PriceUtils.getJdCommission(item)
            tvCommission.setMoney(commission)

            // This is the default text. It stays as it is only when lowestCouponPrice has a value.
            helper.setText(R.id.tvOldPrice, "¥${item?.priceInfo?.lowestPrice}")

            if (item?.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
                // With a coupon applied, the summed price is shown to two decimals, so 49.9
                // becomes "¥49.90". Otherwise the lowestPrice text is written again.
                if (selfPrice > 0) {
                    helper.setText(R.id.tvOldPrice, "¥" + "%.2f".format(selfPrice))
                } else {
                    helper.setText(R.id.tvOldPrice, "¥${item?.priceInfo?.lowestPrice}")
                }
            }

            val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)

            val paint = tvOldPrice.paint
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // Shows the 30-day order count followed by a "people have bought" label.
            helper.setText(R.id.tv_sales, "${item?.inOrderCount30Days}人已购买")

        }

    }
}
