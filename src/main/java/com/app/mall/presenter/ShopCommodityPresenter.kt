package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.ShopCommodityContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.entity.ThemeEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class ShopCommodityPresenter : BaseAppPresenter(), ShopCommodityContract.Presenter {

    var mView: ShopCommodityContract.View? = null

    /** the plate's banners, shown with the first page (which brings the list style) */
    private var banners: List<ThemeEntity> = arrayListOf()

    override fun attachView(view: ShopCommodityContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * 获取板块商品
     * Page 1 first loads the plate's header (banners, colour, share texts), then the goods.
     */
    override fun getGoodsList(page: Int, id: String?) {
        if (page != 1) {
            getList(page, id)
            return
        }
        mView?.showLoading(true)
        val param = ThemeEntity.param()
        param.id = id
        startTask(MallApp.getInstance().service.selectGoodsPlate(param),
            Consumer<BaseResponse<ThemeEntity>> {
                mView?.hideLoading()
                if (it.isOk && it.data != null) {
                    // one banner for each picture of the comma-separated poster; with none, the plate itself
                    // (its colour still shown)
                    banners = (it.data.poster ?: "").split(",").filter { url -> url.isNotEmpty() }.map { url ->
                        ThemeEntity.copyThemeEntity(it.data).apply { poster = url }
                    }.ifEmpty { listOf(it.data) }
                    mView?.showShareParm(it.data.shareTitle, it.data.shareSubhead, it.data.shareImg)
                } else {
                    mView?.showToast(it.message)
                }
                getList(page, id)
            }, Consumer<Throwable> {
                mView?.hideLoading()
                getList(page, id)
            })
    }

    private fun getList(page: Int, id: String?) {
        mView?.showLoading(true)
        val param = ThemeEntity.param()
        param.id = id
        param.pageIndex = page.toString()
        param.pageSize = "10"
        startTask(MallApp.getInstance().service.appSelectGoodsPlatecopy(param),
            Consumer<BaseResponse<AllGoodsEntity>> {
                mView?.hideLoading()
                if (it.isOk) {
                    // the plate's answer: its platform (type), its list style (dataType) and its goods (data.list)
                    val plate = it.data ?: AllGoodsEntity()
                    if (page == 1) mView?.doBannerList(banners, plate.dataType)
                    mView?.doList(plate.data?.list ?: arrayListOf(), plate.type)
                } else {
                    mView?.showToast(it.message)
                }
            }, Consumer<Throwable> {
                mView?.hideLoading()
            })
    }
}
