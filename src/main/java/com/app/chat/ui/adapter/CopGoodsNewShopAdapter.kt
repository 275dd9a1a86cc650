/*
 * Binds a two-type list of ChoseComCopTargetEntity rows, where goods rows show prices and coupons
 * and shop rows show a shop with its platform icon. Goods rows combine each item's rebate from
 * PriceUtils with the shared teamCopPrice, converted through moneyFenToyuan, to fill the
 * share-earn label, the cash coupons and the final price. Set teamCopPrice before rows are bound,
 * because each bind reads it and also writes it into the goods entity. Buttons pass the current
 * item to PermissionHelper2 with mContext cast to Activity, so the adapter must be built with an
 * Activity context or clicks throw ClassCastException.
 */
package com.app.chat.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import com.app.chat.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.MallStringHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import java.math.BigDecimal

class CopGoodsNewShopAdapter : BaseMultiItemQuickAdapter<ChoseComCopTargetEntity, BaseViewHolder>(null) {
    /**
     * Item type keys registered in init. Any item whose type is not data_type_goods is bound by
     * the shop branch.
     */
    val data_type_goods = 1
    val data_type_shop = 2

    /**
     * Shared by every goods row and read on each bind, so rows already on screen show a new value
     * only after they are bound again.
     */
    var teamCopPrice = ""

    init {
        addItemType(data_type_goods, R.layout.layout_team_user_cop_used_target_item_goods)
        addItemType(data_type_shop, R.layout.layout_team_user_cop_used_target_item_shop)
    }

    public override fun convert(helper: BaseViewHolder?, item: ChoseComCopTargetEntity?) {
        if (helper != null) {
            when (helper.itemViewType) {
                data_type_goods -> {
                    // A goods-typed item without dataGoods returns early and leaves the recycled
                    // row's views as they were.
                    val dataGoods = item?.dataGoods ?: return
                    val quanView = helper.getView<QuanTextView>(R.id.tv_quan)
                    val zhuanView = helper.getView<QuanTextView>(R.id.tv_zhuan)

                    val cashCouponView = helper.getView<QuanTextView>(R.id.tv_cash_coupon)
                    val cashCouponView2 = helper.getView<QuanTextView>(R.id.tv_cash_coupon2)

                    val goodsMoneyView = helper.getView<GoodsMoneyTextView>(R.id.goodsMoney)


                    GlideImageUtil.loadFitCenterImage(mContext, dataGoods.icon, helper.getView<ImageView>(R.id.iv_goods_pic))
                    helper.getView<TextView>(R.id.tv_goods_title).text =
                        MallStringHelper.createStringWithIcon(mContext, dataGoods.title, dataGoods.pltType?.toUpperCase())

                    // WPH coupons use a different setter, but both branches pass the same value
                    // from copriceNewSwitch.
                    if (dataGoods.pltType?.toUpperCase() == "WPH") {
                        quanView.setWphTicketMoney(
                            MallStringHelper.copriceNewSwitch(
                                dataGoods.couponPrice,
                                dataGoods.pltType?.toUpperCase()
                            )
                        );
                    } else {
                        quanView.setTicketMoney(
                            MallStringHelper.copriceNewSwitch(
                                dataGoods.couponPrice,
                                dataGoods.pltType?.toUpperCase()
                            )
                        )
                    }

                    zhuanView.setTicketMoney(LocalStringUtils.getOnePointsMoney(PriceUtils.calcGoodsRebate(dataGoods)))

                    //拼团间奖励
                    val shareMoney = PriceUtils.calcGoodsRebate(dataGoods)
                    // Both strings must parse as decimals, or the BigDecimal constructor throws
                    // NumberFormatException. For example, a rebate of "3.5" plus a converted team
                    // price of "2" gives the label 分享赚¥5.5.
                    val shareDecimal = BigDecimal(shareMoney)
                    val teamCopFenYuan = LocalStringUtils.moneyFenToyuan(teamCopPrice)

                    val totalDecimal = shareDecimal.add(BigDecimal(teamCopFenYuan))
                    helper.setText(R.id.tv_cop_team_price, "分享赚¥${totalDecimal}")

                    // Both cash-coupon views get the same team amount. The coupon check below
                    // decides which one is visible.
                    cashCouponView?.setTicketMoney(LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(teamCopPrice)))
                    cashCouponView2?.setTicketMoney(LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(teamCopPrice)))

                    val couponPrice = dataGoods.couponPrice
                    // A null, empty or "0" coupon hides the coupon tag and shows the second cash
                    // view. INVISIBLE keeps the first cash view's space in the layout, and GONE
                    // does not.
                    if (couponPrice.isNullOrEmpty() || dataGoods.couponPrice == "0") {
                        quanView.setVisibility(View.GONE)
                        cashCouponView?.setVisibility(View.INVISIBLE)
                        cashCouponView2?.setVisibility(View.VISIBLE)
                    } else {
                        cashCouponView?.setVisibility(View.VISIBLE)
                        cashCouponView2?.setVisibility(View.GONE)
                        quanView.setVisibility(View.VISIBLE)

                    }

                    // The listener is set again on every bind, so it captures this row's dataGoods
                    // rather than the item from an earlier bind of a recycled holder.
                    helper.setOnClickListener(R.id.tv_btn_buy_now, object : View.OnClickListener {
                        override fun onClick(v: View) {
                            PermissionHelper2.getInstance()
                                .runGoodsFlow(true, mContext as Activity, dataGoods, Consumer { }, Consumer {
                                    ToastUtil.showShortToast(mContext, it.message)
                                })

                        }
                    })


                    helper.setOnClickListener(R.id.tv_cop_team_price, object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // A successful call hands back a string, which is copied to the
                            // clipboard and confirmed with a toast. Errors are only printed.
                            PermissionHelper2.getInstance().runGoodsWithDialog(true, mContext as Activity, dataGoods, Consumer {
                                LocalStringUtils.copyText(mContext, it)
                                ToastUtil.showShortToast(mContext, "复制成功！")
                            }, Consumer {
                                it.printStackTrace()
                            })

                        }
                    })

                    goodsMoneyView.setMoney(PriceUtils.subtractRebate(dataGoods, LocalStringUtils.moneyFenToyuan(teamCopPrice)))

                    helper
                        .setText(
                            R.id.tv_origin_price,
                            "¥" + LocalStringUtils.getOnePointsMoney(PriceUtils.getPriceValue(dataGoods).toString())
                        )


                    //更新佣金展示
                    dataGoods.teamCouprice = teamCopPrice
                    // This must run after teamCouprice is assigned so the fee entity includes the
                    // team price. Its sale price and price type are what the money view finally
                    // shows.
                    var feeEntity = PriceUtils.buildFeeEntity(dataGoods)
                    goodsMoneyView.setMoney(LocalStringUtils.getOnePointsMoney(feeEntity.goodsSalePrice));
                    goodsMoneyView.setMoneyType(feeEntity.priceSaleType);
                    goodsMoneyView.setTicketName("到手价")
                }
                else -> {
                    // The shop branch also returns early when dataShop is missing, leaving the row
                    // unbound.
                    val dataShop = item?.dataShop ?: return

                    helper.getView<View>(R.id.tv_shop_go)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            PermissionHelper2.getInstance()
                                .runShopFlow(true, mContext as Activity, dataShop, Consumer { }, Consumer {
                                    ToastUtil.showShortToast(mContext, it.message)
                                })
                        }
                    })
                    helper.setText(R.id.tv_goods_title, dataShop.shopName)
                    GlideImageUtil.loadFitCenterImage(
                        mContext,
                        dataShop.shopIcon,
                        helper.getView<ImageView>(R.id.iv_shop_icon)
                    )
                    // The platform badge image comes from the shop's pltType through
                    // PriceUtils.parsePlatform.
                    GlideImageUtil.loadCenterCropImage(
                        mContext, PriceUtils.parsePlatform(dataShop.pltType).iconSrc,
                        helper.getView<ImageView>(R.id.iv_plat_type)
                    )
                }
            }


        }
    }

}
