/*
 * Provides a member String extension that replaces every literal occurrence of one substring with
 * another.
 */
package com.frame.core.utils

class ExtentionFun {

    fun String.replaceAll(charNormal:String, charAfter:String):String{
        if (this.length == 0) return this
        var resultString:String = this

        // Kotlin's replace matches text literally, not as a regex.
        resultString = resultString.replace(charNormal, charAfter)

        return resultString
    }
}
