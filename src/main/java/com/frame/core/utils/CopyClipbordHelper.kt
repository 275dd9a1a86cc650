/*
 * Reads the first text item of the system clipboard and decides whether the app should react to
 * it, remembering the last handled text in temp_done_content so the same content is not offered
 * twice. The ClipboardManager lives in the companion and is set only when the first instance is
 * built through getInstance, so getClipbordContent returns "" until then. Clips whose description
 * label equals the app's own resource string are ignored, and clearing writes an empty plain-text
 * clip under that same label.
 */
package com.frame.core.utils

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils

import com.frame.core.R
import com.frame.core.base.BaseApp

class CopyClipbordHelper{
    companion object {
        var clipbordManager:ClipboardManager? = null
        private var instance: CopyClipbordHelper? = null
        val lable_text: String
        init {
            lable_text = BaseApp.instance.getString(R.string.app_clip_data_key)
        }

        /**
         * 单例模式
         */
        fun getInstance(): CopyClipbordHelper? {
            if (instance == null) {
                synchronized(this) {
                    instance = CopyClipbordHelper()
                }
            }
            return instance
        }
    }


    var temp_done_content:String = ""


    init {
        clipbordManager = BaseApp.instance.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        temp_done_content = ""
    }
    /**
     * 获取剪切板的文本
     */
    private fun getClipbordContent(): String {
        val primaryClip = CopyClipbordHelper.clipbordManager?.primaryClip
        if (primaryClip != null) {
            if (primaryClip.getItemCount() > 0) {
                val addedText = primaryClip.getItemAt(0)
                if (addedText != null && !TextUtils.isEmpty(addedText.text)) {
                    return addedText.text.toString()
                }
            }
        }
        return ""
    }

    fun checkNeedShowDialog():Boolean {
        val content_clip: String = getClipbordContent()
        if (content_clip.isEmpty())
            return false


        //本app的相关标识
        val desc: ClipDescription? = CopyClipbordHelper.clipbordManager?.primaryClip?.description
        // A clip carrying the app's label never triggers; otherwise, e.g., text "abc" recorded
        // earlier by getClipbordContentWithDo(false) returns false until the clipboard holds
        // different text.
        return if (null != desc && desc.label == BaseApp.instance.baseContext.getString(R.string.app_clip_data_key)) false else temp_done_content != content_clip
    }

    fun clearClipbordContent(){
        clipbordManager?.setPrimaryClip(ClipData.newPlainText(CopyClipbordHelper.lable_text, ""))
        temp_done_content = ""
    }

    fun getClipbordContentWithDo(needClearContent: Boolean):String{
        val content_clip: String = getClipbordContent()

        //不处理数字形式的内容
        if (!TextUtils.isEmpty(content_clip) && !LocalStringUtils.isDigistOnly(content_clip)){
            if (needClearContent){
                clearClipbordContent()
            }else{
                temp_done_content = content_clip
            }
        }else{
            temp_done_content = content_clip
        }
        return content_clip
    }

}
