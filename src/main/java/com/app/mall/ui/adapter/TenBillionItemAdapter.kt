/*
 * Binds each subsidy goods row with an image, a final price and a red-packet label. convert works
 * out the final price from the item's price, a coupon amount read from the JSON in goodsInfo, and
 * a user-level rebate from PriceUtils.calcUserLevelRebate. Which JSON shape is parsed depends on
 * the item's platform.
 */
package com.app.mall.ui.adapter

import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils

/**
 * 十亿补贴商品列表适配器
 */
class TenBillionItemAdapter : BaseQuickAdapter<TenBillionListEntity, BaseViewHolder>(R.layout.mall_item_ten_billion_list) {

    public override fun convert(helper: BaseViewHolder?, item: TenBillionListEntity?) {
        GlideImageUtil.loadCenterCropImage(mContext, item?.goodsImg, helper?.getView(R.id.img_icon))
        
        // 计算价格 = 原价 - 优惠券 - 奖励金
        val price = item?.price
        val couponMoneys: Double
        // platform 2 parses goodsInfo as HdkGoodsEntity and reads couponmoney. Any other value,
        // including a null item, parses it as DtkGoodsEntity and reads couponPrice. A missing
        // entity or an amount that does not parse counts as 0.0.
        if (item?.platform == 2) {
            val hdkEntity = GsonUtils.parseJSON(item.goodsInfo, HdkGoodsEntity::class.java)
            couponMoneys = (hdkEntity?.couponmoney ?: "0").toDoubleOrNull() ?: 0.0
        } else {
            val dtkEntity = GsonUtils.parseJSON(item?.goodsInfo, DtkGoodsEntity::class.java)
            couponMoneys = (dtkEntity?.couponPrice ?: "0").toDoubleOrNull() ?: 0.0
        }
        
        val reward2 = PriceUtils.calcUserLevelRebate(item?.commission)
        
        // Coupon and rebate are multiplied by 100 before they are taken from price, so price is in
        // the smaller unit that moneyFenToyuan converts. Example: price "5000", coupon 10 and
        // rebate "2.5" give 5000 - 1000 - 250 = 3750.0.
        val price2 = ((price?.toDoubleOrNull() ?: 0.0) - couponMoneys * 100 - (reward2?.toDoubleOrNull() ?: 0.0) * 100).toString()
        
        val view01 = helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // A converted result that is zero, negative or not a number is shown as "0".
        view01?.setMoney(LocalStringUtils.moneyFenToyuan(price2).let { if ((it.toDoubleOrNull() ?: 0.0) <= 0) "0" else it })
        
        helper?.getView<TextView>(R.id.tv_name)?.text = "红包补贴" + reward2
    }
}
