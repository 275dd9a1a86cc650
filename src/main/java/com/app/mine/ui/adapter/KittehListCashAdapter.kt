/*
 * Binds a KittehListEntity into a prize-draw card: cover image, name, issue number, tickets still
 * needed, price, a progress bar and an action button. Every value comes from the item alone, so
 * each bind fully rewrites the row.
 */
package com.app.mine.ui.adapter

import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.KittehListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class KittehListCashAdapter : BaseQuickAdapter<KittehListEntity, BaseViewHolder>(R.layout.item_mine_kitteh_list) {

    var position = 0
    override fun convert(helper: BaseViewHolder?, item: KittehListEntity?) {
        // When detailImgs holds several comma-separated URLs, only the first is loaded as the
        // cover.
        if (item?.detailImgs?.contains(",") == true){
            val img = item.detailImgs?.split(",")?.get(0)
            GlideImageUtil.loadCenterCropImage(mContext,img, helper?.getView<ImageView>(R.id.iv_image))
        }else{
            GlideImageUtil.loadCenterCropImage(mContext,item?.detailImgs, helper?.getView<ImageView>(R.id.iv_image))
        }
        helper?.getView<TextView>(R.id.tvName)?.text = item?.goldName
        helper?.getView<TextView>(R.id.tvNum)?.text = "本期期号:${item?.issueStr}"
        helper?.getView<TextView>(R.id.tvRemain)?.run {
            val remain = (item?.total?:0) - (item?.nowTotal?:0)
            val str = "还差${remain}张夺宝券即可开奖"
            // The two-character prefix means the number starts at index 2. For example, total 100
            // and nowTotal 37 give remain 63, so characters 2 to 3 are recoloured.
            text = ClickUtils.changeTextColor(str, ContextCompat.getColor(mContext, R.color.c_ff00b2), 2, 2 + remain.toString().length)
        }
        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(LocalStringUtils.moneyFenToyuan(item?.price))


        // An empty pool shows 0; otherwise the bar shows nowTotal*100/total plus 1, truncated. For
        // example, 37 of 100 shows 38. A null total divides by 1.
        helper?.getView<ProgressBar>(R.id.tvProgress)?.progress = if ((item?.nowTotal?:0)==0L)0 else ((item?.nowTotal?:0)*100f/(item?.total?:1)+1).toInt()

        helper?.getView<TextView>(R.id.tvKitteh)?.run {
            // Only status 1 gets the theme-coloured join label; any other status shows the gray
            // ended label.
            if (item?.status==1){
                text = "参与夺宝"
                background = ContextCompat.getDrawable(mContext, R.drawable.shape_app_theme_fill_4)
            }else{
                text = "活动结束"
                background = ContextCompat.getDrawable(mContext, R.drawable.shape_gray_fill_4)
            }
        }
    }

}
