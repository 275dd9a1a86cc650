/*
 * Represents one multi-type list item holding either text or a video path, with an isVideo flag.
 * getItemType reports itemType, which defaults to 1. The setters return this, so a bean can be
 * built in one chained expression.
 */
package com.frame.core.widget.htmltext.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HtmlTexBean : MultiItemEntity {
    @JvmField
    var itemType = 1

    override fun getItemType(): Int {
        return itemType
    }

    @JvmField
    var text: String? = null
    @JvmField
    var videoPath: String? = null
    @JvmField
    var isVideo = false
    fun getText(): String? {
        return text
    }

    fun getVideoPath(): String? {
        return videoPath
    }

    fun isVideo(): Boolean {
        return isVideo
    }

    /**
     * Changing itemType changes which layout a multi-type adapter picks for this item.
     */
    fun setItemType(itemType: Int): HtmlTexBean {
        this.itemType = itemType
        return this
    }

    fun setText(text: String?): HtmlTexBean {
        this.text = text
        return this
    }

    fun setVideoPath(videoPath: String?): HtmlTexBean {
        this.videoPath = videoPath
        return this
    }

    fun setVideo(video: Boolean): HtmlTexBean {
        isVideo = video
        return this
    }
}
