/*
 * Produces a one-character index key for a name from its pinyin spelling, with "#" for anything
 * that is not a letter.
 */
package com.frame.common.utils

import com.github.promeg.pinyinhelper.Pinyin
import java.util.ArrayList
import java.util.regex.Pattern

object LanguageConvent {

    private fun getPinYin(inputString: String): String {//参数为中文字符串 如 "张三"

        val t = HanziToPinyinUtil.getInstance()!!
        val t2: ArrayList<HanziToPinyinUtil.Token>? =
            t.get(inputString)

        val sb = java.lang.StringBuilder()

        if (t2 != null && t2.count() > 0) {
            for (token in t2) {
                if (2 == token.type) {
                    sb.append(token.target)
                } else {
                    sb.append(token.source)
                }
            }
        } else {
            sb.append("%")
        }
        val pinyin = sb.toString()
        return pinyin.toUpperCase()
    }

    /**
     * Null or empty names give a single space. Otherwise the first character of the pinyin form is
     * kept if it is an ASCII letter and replaced by "#" if not, so "bob" gives "b" and "3d" gives
     * "#".
     */
    fun getFirstChar(name: String?): String {//获得中文字符串拼音的首字母
        var firstChar = " "
        name?.let {
            if (it.length > 0) {
                firstChar = "" + Pinyin.toPinyin(it, "")[0]
                val pattern: Pattern = Pattern.compile("[a-zA-Z]")
                if (pattern.matcher(firstChar).matches()) {
                    firstChar += ""
                } else firstChar = "#"
            }

        }
        return firstChar
    }

}
