/*
 * Shows a fixed set of five user roles as tiles and highlights one of them. Each Int item is an
 * index into the parallel name and icon arrays, so valid items are 0 to 4. setSelectedPosition
 * stores the highlighted index and redraws every tile. That tile gets the app color for its icon
 * tint and text, plus the themed rounded background, while the others are grey.
 */
package com.bribevex.tomato.login.adapter

import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribevex.tomato.R

class RoleAdapter(data: MutableList<Int>?) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_login_role, data) {


    /**
     * 选中位置
     */
    private var mSelectedPosition = 0
    /**
     * 标题
     */
    private var mTabNames: Array<String> = arrayOf("宝妈","上班族","学生","自由职业者","其他")
    /**
     * 图片
     */
    private var mTabNormalIcons: IntArray = intArrayOf(R.drawable.ic_role_1,R.drawable.ic_role_2,R.drawable.ic_role_3,R.drawable.ic_role_4,R.drawable.ic_role_5)

    /**
     * The highlight is chosen by comparing the item value, not the adapter position, with
     * mSelectedPosition. The two agree only while the data list is 0..4 in order.
     */
    override fun convert(helper: BaseViewHolder, item: Int) {
        val img = helper.getView<ImageView>(R.id.img_role_icon)
        val drawable = ContextCompat.getDrawable(mContext,mTabNormalIcons[item])

        // mutate() gives this drawable its own state, so the tint does not leak into other users
        // of the same resource drawable.
        val onDrawable = drawable?.mutate()?.let { DrawableCompat.wrap(it) }
        onDrawable?.setTint(ContextCompat.getColor(mContext,if (item == mSelectedPosition) R.color.app_color else R.color.color_999))

        img.setImageDrawable(onDrawable)

        helper.setText(R.id.tv_role_name,mTabNames[item])
        helper.setTextColor(R.id.tv_role_name,ContextCompat.getColor(mContext,if (item == mSelectedPosition) R.color.app_color else R.color.color_999))
        helper.setBackgroundRes(R.id.ll_view, if (item == mSelectedPosition) R.drawable.shape_app_theme_corners_10 else R.drawable.shape_gray_corners_10)
    }

    /**
     * Every row is rebound, because the old tile must lose its highlight as well as the new one
     * gaining it.
     */
    fun setSelectedPosition(position: Int) {
        mSelectedPosition = position
        notifyDataSetChanged()
    }
}
