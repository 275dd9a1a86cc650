/*
 * Renders a row of shop tabs in which each entry is either a text label (type "1") or an image
 * (type "2"), with one position marked as selected. setSelect stores the selected position and,
 * optionally, override colours, then rebinds every row. convert reads that shared state to choose
 * each row's visibility, colours, text size and image size.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.fee.ShareConfig
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil

class MallTitleAdapter(data: MutableList<ShopUIEntity.ListEntity>?) :
        BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(R.layout.mall_item_mall_title, data){

    /**
     * Adapter position of the highlighted tab. It starts at the first tab and is compared with
     * each holder's adapterPosition while binding.
     */
    var mSelectPosition = 0
    /**
     * Override colours, where empty means the themed default is used. Once they are non-empty they
     * must be strings Color.parseColor accepts, or binding throws.
     */
    var mActiveColor: String = ""
    var mColor: String = ""

    /**
     * Changes only the selection and keeps any override colours stored earlier.
     */
    fun setSelect(position:Int){
        mSelectPosition = position
        // Every row is rebound because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.ListEntity?) {
        // setGone takes a visible flag. The label shows only for text tabs. For image tabs exactly
        // one of img and img1 shows, with img1 used for the selected tab.
        helper.setGone(R.id.tv_name,item?.type == "1")
        helper.setGone(R.id.img,item?.type == "2" && mSelectPosition != helper.adapterPosition)
        helper.setGone(R.id.img1,item?.type == "2" && mSelectPosition == helper.adapterPosition)
        helper.setGone(R.id.v_inditor,mSelectPosition == helper.adapterPosition)
        // Defaults are red for the active tab and dark grey for the others. Themes 2 and 3 make
        // both white, so selection then shows only through text size, weight, image size and the
        // indicator. Colours set through setSelect take precedence.
        var activeColor = "#FC0338"
        var color = "#333333"
        val themeType = ShareConfig.getInstance().themeType
        if (themeType == 2 || themeType == 3){
            activeColor = "#FFFFFF"
            color = "#FFFFFF"
        }
        if (!LocalStringUtils.isEmpty(mActiveColor)) activeColor = mActiveColor
        if (!LocalStringUtils.isEmpty(mColor)) color = mColor
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (mSelectPosition == helper.adapterPosition){
            tvName.setTextColor(Color.parseColor(activeColor))
        }else{
            tvName.setTextColor(Color.parseColor(color))
        }
        val vInditor = helper.getView<View>(R.id.v_inditor)
        // The indicator is rebuilt on every bind in the active colour, with 2dp corners.
        GradientDrawable().apply {
            cornerRadius = DisplayUtils.dp2px(mContext, 2).toFloat()
            setColor(Color.parseColor(activeColor))
            vInditor.background = this
        }

        if (item?.type == "1"){
            helper.setText(R.id.tv_name,item?.text)
            val tv = helper.getView<TextView>(R.id.tv_name)
            if (mSelectPosition == helper.adapterPosition){
                tv.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
                    setTextColor(ShapeUtil.parseColor(activeColor))
                    setTypeface(Typeface.SANS_SERIF,Typeface.BOLD)
                }
            }else{
                tv.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                    setTextColor(ShapeUtil.parseColor(color))
                    setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL)
                }
            }
        }else{
            val img = helper.getView<ImageView>(R.id.img)
            val img1 = helper.getView<ImageView>(R.id.img1)

            val imgWidth = if (item?.imgWidth.isNullOrEmpty()) 0.0 else item?.imgWidth?.toDouble() ?: 0.0
            val imgHeight = if (item?.imgHeight.isNullOrEmpty()) 0.0 else item?.imgHeight?.toDouble() ?: 0.0
            val defaultSize = if (mSelectPosition == helper.adapterPosition) DisplayUtils.dp2px(mContext,28) else DisplayUtils.dp2px(mContext,25)
            val selectSize = if (mSelectPosition == helper.adapterPosition) DisplayUtils.dp2px(mContext,28) else DisplayUtils.dp2px(mContext,25)
            // Height is fixed and width keeps the aspect ratio. With imgWidth "100" and imgHeight
            // "50", a selected tab 28dp tall is twice as wide, so 168 px if 28dp comes to 84 px.
            // If there is no positive height, the width wraps its content.
            val defaultWidth = if (imgHeight > 0) (imgWidth * defaultSize / imgHeight).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            val selectWidth = if (imgHeight > 0) (imgWidth * selectSize / imgHeight).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            val selectParams = img.layoutParams
            val defaultParams = img1.layoutParams
            selectParams.width =  defaultWidth
            selectParams.height =  defaultSize
            defaultParams.width =  selectWidth
            defaultParams.height =  selectSize
            img.layoutParams = selectParams
            img1.layoutParams = defaultParams

            // Both views load the same picture, so a change of selection only switches which one
            // is visible.
            GlideImageUtil.loadCenterCropImage(mContext,item?.img,helper.getView(R.id.img))
            GlideImageUtil.loadCenterCropImage(mContext,item?.img,helper.getView(R.id.img1))
        }
    }
    /**
     * A null colour leaves the stored override as it was.
     */
    fun setSelect(position:Int, activeColor:String?, color:String?) {
        mSelectPosition = position
        activeColor?.let { mActiveColor = it }
        color?.let { mColor = it }
        notifyDataSetChanged()
    }
}
