/*
 * Holds the text, icons, text colors, id and unread count for one tab, built through a fluent
 * Builder obtained from createTabItem. The Builder collects values with chained setters, and build
 * copies them into a new TabConfig whose fields are private and exposed only through getters of
 * the same names. After build, the unread count is the only value that can change, through
 * updataUnReadMsgCount.
 */
package com.frame.common.widget

class TabConfig {

    /**
     * Defaults are empty strings and zero. Build overwrites every one of them, so a builder left
     * untouched yields exactly these defaults.
     */
    private var tabText = ""
    private var normalIconPath = ""
    private var selectedIconPath = ""
    private var selectedTextColor = ""
    private var unReadMsgCount = 0
    private var tabId = 0
    private var normalTextColor = ""

    companion object {
        fun createTabItem(): Builder {
            return Builder()
        }
    }

    fun tabText(): String {
        return tabText
    }

    fun normalIconPath(): String {
        return normalIconPath
    }

    fun selectedIconPath(): String {
        return selectedIconPath
    }

    fun selectedTextColor(): String {
        return selectedTextColor
    }

    fun unReadMsgCount(): Int {
        return unReadMsgCount
    }

    fun updataUnReadMsgCount(msgCount: Int) {
        this.unReadMsgCount = msgCount
    }

    fun tabId(): Int {
        return tabId
    }

    fun normalTextColor(): String {
        return normalTextColor
    }

    /**
     * Its fields are public vars, so they can be set directly as well as through the chained
     * setters, each of which returns the same builder.
     */
    class Builder {
        var tabText = ""
        var normalIconPath = ""
        var selectedIconPath = ""
        var selectedTextColor = ""
        var unReadMsgCount = 0
        var tabId = 0
        var normalTextColor = ""

        fun tabText(tabText: String): Builder {
            this.tabText = tabText
            return this
        }

        fun normalIconPath(normalIconPath: String): Builder {
            this.normalIconPath = normalIconPath
            return this
        }

        fun selectedIconPath(selectedIconPath: String): Builder {
            this.selectedIconPath = selectedIconPath
            return this
        }

        fun selectedTextColor(selectedTextColor: String): Builder {
            this.selectedTextColor = selectedTextColor
            return this
        }

        fun unReadMsgCount(unReadMsgCount: Int): Builder {
            this.unReadMsgCount = unReadMsgCount
            return this
        }

        fun tabId(tabId: Int): Builder {
            this.tabId = tabId
            return this
        }

        fun normalTextColor(normalTextColor: String): Builder {
            this.normalTextColor = normalTextColor
            return this
        }

        /**
         * Each call makes a fresh TabConfig, so changing the builder afterwards does not alter
         * configs already built.
         */
        fun build(): TabConfig {
            val tabConfig = TabConfig()
            tabConfig.tabText = tabText
            tabConfig.normalIconPath = normalIconPath
            tabConfig.selectedIconPath = selectedIconPath
            tabConfig.selectedTextColor = selectedTextColor
            tabConfig.unReadMsgCount = unReadMsgCount
            tabConfig.tabId = tabId
            tabConfig.normalTextColor = normalTextColor
            return tabConfig
        }
    }
}
