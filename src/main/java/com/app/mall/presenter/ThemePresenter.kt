/*
 * Loads a themed activity page. On the first page it fetches the theme to build the banners and
 * share data, then fetches goods in pages of ten; later pages fetch only goods. On page one the
 * goods request is chained inside the theme callback, so it runs only after the theme response
 * arrives and only when that request does not fail with an error.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.ThemeContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse

import io.reactivex.functions.Consumer

class ThemePresenter : BaseAppPresenter(),
    ThemeContract.Presenter {

    var mView:ThemeContract.View? = null
    override fun attachView(view: ThemeContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * 获取商品列表
     * id、主题活动id
     * page、页数
     */
    override fun getGoodsList(page:Int,id:String?){
        // Only page one loads the theme header.
        if (page == 1){
            mView?.showLoading(true)
            val param = ThemeEntity.param()
            param.id = id
            startTask(MallApp.getInstance().service.selectThemeActivity(param),
                Consumer<BaseResponse<ThemeEntity>> {
                    mView?.hideLoading()
                    if (it.isOk){
                        val poster = it.data.poster
                        if (!poster.isNullOrEmpty()){
                            // The poster holds comma-separated URLs, and each non-empty one
                            // becomes a copy of the theme with that single poster, so
                            // "a.jpg,,b.jpg" yields two banners.
                            val split = it.data.poster.split(",")
                            val themes = arrayListOf<ThemeEntity>()
                            split.forEach {url ->
                                val theme = ThemeEntity.copyThemeEntity(it.data)
                                if (url.isNotEmpty()) {
                                    theme.poster = url
                                    themes.add(theme)
                                }
                            }
                            mView?.doBannerList(themes)
                        } else {
                            // With no poster, one empty ThemeEntity is passed so the banner still
                            // gets an item.
                            mView?.doBannerList(arrayListOf(ThemeEntity()))
                        }
                        mView?.showShareParm(it.data.shareTitle,it.data.shareSubhead,it.data.shareImg)
                    } else {
                        mView?.showToast(it.message)
                    }
                    // This runs even when the theme status is not OK, but the error callback does
                    // not call it, so a failed theme request leaves the list unloaded.
                    getList(page,id)
                }, Consumer<Throwable> {
                    mView?.hideLoading()
                })
        } else {
            getList(page,id)
        }
    }

    private fun getList(page:Int,id:String?){
        mView?.showLoading(true)
        val param = ThemeEntity.param()
        param.id = id
        param.pageIndex = page.toString()
        // The page size is fixed at ten and sent as a string, like the page index.
        param.pageSize = "10"
        startTask(MallApp.getInstance().service.selectLocalityGoodsList(param),
            Consumer<BaseResponse<TotalEntity<ThemeEntity>>> {
                mView?.hideLoading()
                if (it.isOk){
                    mView?.doList(it.data.list)
                } else {
                    mView?.showToast(it.message)
                }
            }, Consumer<Throwable> {
                mView?.hideLoading()
            })
    }
}
