/*
 * Shows one search hit, either a goods item or a shop, in a confirm dialog and hands the chosen
 * object back through a listener. bindView looks up the views from the layout and makes cancel
 * dismiss the dialog. setGoods or setShop then stores the bean and writes it into those views, and
 * setGoodsDataResult or setShopDataResult attach the sure-button handler. Every view field is used
 * with safe calls, so the setters show nothing until bindView has filled the fields.
 */
package com.app.chat.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.fee.PriceUtils
import com.frame.core.base.BaseDialog
import com.app.chat.R
import com.frame.common.interface_.DialogSingleResultListener
import com.frame.common.utils.MallStringHelper
import com.frame.core.entity.Goods
import com.frame.core.entity.Shop
import com.frame.core.utils.GlideImageUtil
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Desc 查找商品结果
 */
class SearchGoodsResultDialog(context: Context) : BaseDialog(context) {

    var ivHead:RoundedImageView?=null
    var tvPrice:TextView?=null
    var tvOriginPrice:TextView?=null
    var tvGoodsTitle:TextView?=null
    var tvShopName:TextView?=null
    var tvSureBtn:TextView?=null
    var llyPrice:LinearLayout?=null
    var vLine:View?=null

    /**
     * Each result setter reads only its own bean: the goods listener gets goodsBean and the shop
     * listener gets shopBean, and it receives null if that bean was never set.
     */
    var goodsBean:Goods?=null
    var shopBean:Shop?=null

    override fun getLayoutRes(): Int {
        return R.layout.layout_goods_search_result
    }

    override fun bindView(v: View?) {
        ivHead = v?.findViewById(R.id.iv_goods_pic)
        tvPrice = v?.findViewById(R.id.tv_now_price)
        tvOriginPrice = v?.findViewById(R.id.tv_origin_price)
        tvGoodsTitle = v?.findViewById(R.id.tv_title)
        tvShopName = v?.findViewById(R.id.tv_shop_name)
        tvSureBtn = v?.findViewById(R.id.tv_sure)
        llyPrice = v?.findViewById(R.id.lly_goods_price)
        vLine = v?.findViewById(R.id.v_line)

        v?.findViewById<View>(R.id.tv_cancle)?.setOnClickListener {
            dismiss()
        }
    }


    fun setGoods(goods:Goods):SearchGoodsResultDialog{
        goodsBean = goods
        fillGoodsDatas()
        return this
    }

    /**
     * goodsBean is read when the button is clicked, not when the handler is attached, so a later
     * setGoods still reaches the listener. Calling setShopDataResult afterwards replaces this
     * click handler.
     */
    fun setGoodsDataResult(singleResultListener: DialogSingleResultListener<Goods>):SearchGoodsResultDialog{
        tvSureBtn?.setOnClickListener {
            dismiss()
            singleResultListener.onSure(goodsBean)
        }
        return this
    }

    private fun fillGoodsDatas(){
        goodsBean?.let {goods->
            GlideImageUtil.loadFitCenterImage(mContext,goods.icon,ivHead)
            // The current price comes from the fee entity that PriceUtils builds. The origin price
            // is formatted straight from goods.price for the item's platform.
            val feeEntity = PriceUtils.buildFeeEntity(goods)
            tvPrice?.text = feeEntity.goodsSalePrice
            tvOriginPrice?.text = MallStringHelper.priceSwitch(goods.price,goods.pltType)
            tvGoodsTitle?.text = MallStringHelper.createStringWithIcon(mContext,goods.title,goods.pltType)
            tvShopName?.text = goods.shopName
        }
    }


    fun setShop(shop: Shop):SearchGoodsResultDialog{
        shopBean = shop
        fillShopBean()
        return this
    }

    fun setShopDataResult(singleResultListener: DialogSingleResultListener<Shop>):SearchGoodsResultDialog{
        tvSureBtn?.setOnClickListener {
            dismiss()
            singleResultListener.onSure(shopBean)
        }
        return this
    }

    private fun fillShopBean(){
        shopBean?.let {it1->
            GlideImageUtil.loadFitCenterImage(mContext,it1.shopIcon,ivHead)
            // Shops have no price, so the price row and its divider are hidden. The title line
            // shows the parsed platform's name and icon instead of a goods title.
            llyPrice?.visibility = View.GONE
            vLine?.visibility = View.GONE
            val plat = PriceUtils.parsePlatform(it1.pltType)
            tvGoodsTitle?.text = MallStringHelper.createStringWithIcon(mContext,plat.nameStr,plat)
            tvShopName?.text = it1.shopName
        }
    }

}
