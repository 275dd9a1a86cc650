/*
 * Binds saved chat messages into item_collect rows. Each row's collect string is parsed as JSON
 * into a second CollectEntity, and its msgType picks the text and whether an image or video
 * thumbnail appears. Any failure falls back to a placeholder row. Two adapter-wide fields shape
 * every row: isAllCheck turns on check mode and isShowLongCheck picks the one row whose long-press
 * panel shows. Their setter methods change them and redraw all rows.
 */
package com.app.mine.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout

import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.common.util.sys.TimeUtil

class CollectAdapter(
        data: List<CollectEntity>?
) : BaseQuickAdapter<CollectEntity, BaseViewHolder>(R.layout.item_collect, data) {

    /**
     * These are msgType values tested in convert, but plain text is compared against a literal 0
     * rather than TEXT_TYPE, and CARD_TYPE is not referenced here.
     */
    companion object {
        const val TEXT_TYPE = 0
        const val IMAGE_TYPE = 1
        const val VIDEO_TYPE = 3
        const val CARD_TYPE = 5
    }
    @JvmField
    var isAllCheck = false

    /**
     * The default of -1 keeps every long-press panel hidden, because no adapter position is
     * negative.
     */
    @JvmField
    var isShowLongCheck = -1

    fun isAllCheck(checked: Boolean) {
        this.isAllCheck = checked
        notifyDataSetChanged()
    }

    fun isShowLongCheck(position: Int) {
        isShowLongCheck = position
        notifyDataSetChanged()
    }

    public override fun convert(helper: BaseViewHolder, bean: CollectEntity) {
        /**
         * 全选
         */
        helper.setImageResource(R.id.imgCheck, if (bean.isChecked) R.mipmap.sel else R.mipmap.def)
        // setGone shows the view when its flag is true, so the check icon appears only in check
        // mode; the icon image follows bean.isChecked.
        helper.setGone(R.id.imgCheck, isAllCheck)

        val llAll = helper.getView<LinearLayout>(R.id.ll_all)
        val llparams = llAll.layoutParams as LinearLayout.LayoutParams?

        if (isAllCheck) {
            // Only rightMargin differs between the two branches: -12dp in check mode versus 12dp
            // otherwise.
            llparams?.leftMargin = DisplayUtils.dp2px(mContext, 10)//left
            llparams?.topMargin = DisplayUtils.dp2px(mContext, 10)//top
            llparams?.rightMargin = DisplayUtils.dp2px(mContext, -12)//right
            //设置参数
            llAll.setLayoutParams(llparams)
        } else {
            llparams?.leftMargin = DisplayUtils.dp2px(mContext, 10)//left
            llparams?.topMargin = DisplayUtils.dp2px(mContext, 10)//top
            llparams?.rightMargin = DisplayUtils.dp2px(mContext, 12)//right
            //设置参数
            llAll.setLayoutParams(llparams)
        }

        // These are registered on every bind, and the taps reach the adapter's item-child click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.imgCheck)
        helper.addOnClickListener(R.id.tvTeamChat)
        helper.addOnClickListener(R.id.tvP2PChat)

        try {
            // Gson returns null for a null string, so a missing collect value fails at msgType
            // below. That failure, malformed JSON or too few content parts all end in the catch
            // block.
            var collectEntity = Gson().fromJson<CollectEntity>(bean.collect, CollectEntity::class.java)
            // msgType 0 shows the raw content; every other type shows sendMessageTip.
            if (collectEntity.msgType == 0)
                helper.setText(R.id.tv_content, if (LocalStringUtils.isEmpty(collectEntity.content)) "" else collectEntity.content)
            else
                helper.setText(R.id.tv_content, if (LocalStringUtils.isEmpty(collectEntity.sendMessageTip)) "" else collectEntity.sendMessageTip)

            helper.setText(R.id.tv_time, "${collectEntity.fromNick} ${TimeUtil.getTimeShowString(collectEntity.time, true)}")
            helper.setGone(R.id.fl_img, collectEntity.msgType == IMAGE_TYPE || collectEntity.msgType == VIDEO_TYPE)
            helper.setGone(R.id.img_play, collectEntity.msgType == VIDEO_TYPE)

            if (collectEntity.msgType == IMAGE_TYPE) {
                // Image content is comma-separated and only the first part is loaded, so "a,b"
                // loads "a".
                var array = collectEntity.content.split(",".toRegex()).toTypedArray()

                GlideImageUtil.loadCenterCropImage(mContext
                        , array[0]
                        , helper.getView<ImageView>(R.id.img)
                )
            } else if (collectEntity.msgType == VIDEO_TYPE) {
                // Video content needs at least three comma-separated parts, and the third is
                // loaded into the image view; with fewer parts the index throws and the row shows
                // the placeholder.
                var array = collectEntity.content.split(",".toRegex()).toTypedArray()

                GlideImageUtil.loadCenterCropImage(mContext
                        , array[2]
                        , helper.getView<ImageView>(R.id.img)
                )
            }

        } catch (e: Exception) {
            /**
             * 内容
             */
            helper.setText(R.id.tv_content, "无法识别内容")
            // This clears values a recycled view may still hold from an earlier row.
            helper.setText(R.id.tv_time, "")
            helper.setGone(R.id.fl_img, false)
            helper.setGone(R.id.img_play, false)
        }

        /**
         * 转发、长按夹显示
         */
        helper.setGone(R.id.llLongCheck, if (isShowLongCheck == helper.adapterPosition) true else false)

    }

}
