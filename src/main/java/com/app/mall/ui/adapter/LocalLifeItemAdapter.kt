/*
 * Binds each local-life entry to a navigation item showing a title, a subtitle and an image, and
 * makes the item clickable. On click, the entry's skipPlate string is parsed as JSON into a
 * ToActivityEntity. A successful parse is routed through ToActivityUtils; otherwise the raw string
 * is opened in a rich-data web view titled with the entry's title.
 */
package com.app.mall.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.mall.R
import com.app.mall.entity.LocalLifeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GlideImageUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException

class LocalLifeItemAdapter() :
    BaseQuickAdapter<LocalLifeEntity, BaseViewHolder>(R.layout.mall_item_local_life_nav) {

    override fun convert(helper: BaseViewHolder?, item: LocalLifeEntity?) {
        // Recycling is turned off, so each bound holder keeps its own views and click listener
        // instead of being reused for another entry.
        helper?.setIsRecyclable(false)
        val textTitle: TextView? = helper?.getView(R.id.tv_name)
        val textSubTitle: TextView? = helper?.getView(R.id.tv_name2)
        textTitle?.text = item?.title
        // Falls back to the title when the subhead is null or empty.
        textSubTitle?.text = if(item?.subhead.isNullOrEmpty()){ item?.title }else{ item?.subhead }

        val imgIcon: ImageView? = helper?.getView(R.id.img_icon)
        val llKingkong: LinearLayout? = helper?.getView(R.id.llKingkong)
        GlideImageUtil.loadFitCenterImage(mContext, item?.img, imgIcon)
        llKingkong?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val gson = Gson()
                // Malformed JSON yields null here instead of throwing, and a null skipPlate also
                // makes fromJson return null, so both cases take the web view branch.
                val mActivityInfo = try {
                    gson.fromJson(item?.skipPlate, ToActivityEntity::class.java)
                } catch (e: JsonParseException) {
                    null
                }

                if (mActivityInfo == null) {
                    WebviewLoadRichDataActivity.startAct(mContext, item?.title,item?.skipPlate)
                } else {
                    // The cast needs mContext to be an Activity, otherwise it throws
                    // ClassCastException.
                    ToActivityUtils.toActivity(mContext as Activity,mActivityInfo)
                }
            }
        })

    }
}
