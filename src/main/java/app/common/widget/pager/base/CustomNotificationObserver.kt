package app.common.widget.pager.base

/**
 * What a PagerLayoutManager tells its page list: the first page laid out, a page that left the
 * screen, and the page that came to rest (isBottom: the last one).
 */
interface CustomNotificationObserver {
    fun onInitComplete()

    fun onPageRelease(isNext: Boolean, position: Int)

    fun onPageSelected(position: Int, isBottom: Boolean)
}
