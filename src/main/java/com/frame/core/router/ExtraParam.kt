/*
 * Holds shared string keys, matched by their exact text, plus one Int named PAGE_SIZE. Code that
 * stores a value and code that reads it back must use the same constant.
 */
package com.frame.core.router

object ExtraParam {
    const val ID = "id"
    const val FROM = "FROM"
    const val TEL = "tel"
    /**
     * The key's text, "mAccount", differs from the constant's name.
     */
    const val ACCOUNT = "mAccount"

    const val URL = "url"
    const val TITLE = "title"
    const val CONTENT = "content"
    const val NAME = "name"
    const val ID2 = "id2"
    const val ID1 = "id1"
    const val ACTSTATUS = "actStatus"
    const val TYPE = "type"

    const val FRAGMENT_EXTRA_TYPE = "FRAGMENT_EXTRA_TYPE"
    const val ICON = "ICON"
    const val BOOLEAN_TYPE = "BOOLEAN_TYPE"


    const val BEAN = "bean"
    //聊天群
    const val CHAT_ID = "CHAT_ID"
    const val CHAT_USER_NAME = "CHAT_USER_NAME"
    const val CHAT_TYPE = "CHAT_TYPE"
    const val CHAT_TYPE_GROUP = "CHAT_TYPE_GROUP"
    const val CHAT_TYPE_P2P = "CHAT_TYPE_P2P"
    const val CHAT_IMAGE_PATH = "CHAT_IMAGE_PATH"


    /**
     * Unlike every other entry here, this is an Int (10), not a key string.
     */
    const val PAGE_SIZE = 10
}
