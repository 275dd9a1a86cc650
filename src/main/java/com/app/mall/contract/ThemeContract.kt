/*
 * Declares a theme page. The presenter pages goods by theme id, and the view gets the banner, the
 * rows and the share title, subhead and image.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.ThemeEntity

interface ThemeContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doBannerList(list: List<ThemeEntity>?) {}
        fun doList(rows: List<ThemeEntity>) {}
        fun showShareParm(shareTitle: String?, shareSubhead: String?, shareImg: String?) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(page:Int,id:String?)
    }
}
