package app.core.data.repository

import com.app.mall.MallApp
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.FQBParm
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Where the Taobao goods lists come from. Data source 1 is the goods list page, data source 2 (taken when the
 * first answers 0700008) the HDK category list. The answer reaches the caller as one DtkGoodsEntity: its list
 * (dataList and list), the cursor of the next page (min_id) and the backend's code (respondCode).
 */
object DtkGoodsRepository {

    @JvmStatic
    fun fetchDtkGoods(param: DtkGoodsEntity.DtkGoodsParam, dataSourceType: Int,
                      onNext: Consumer<DtkGoodsEntity>, onError: Consumer<Throwable>): Disposable =
        source(param, dataSourceType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError)

    @JvmStatic
    fun fetchDtkGoodsList(param: DtkGoodsEntity.DtkGoodsParam, dataSourceType: Int,
                          onNext: Consumer<DtkGoodsEntity>, onError: Consumer<Throwable>): Disposable =
        fetchDtkGoods(param, dataSourceType, onNext, onError)

    /** A ranking list (rankType) of the FQB pages. */
    @JvmStatic
    fun queryGoodsList(param: FQBParm): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>> =
        MallApp.getInstance().service.getDtkRankingList(param).map { response ->
            BaseResponse<TotalEntity<DtkGoodsEntity>>().apply {
                code = response.code
                message = response.message
                data = TotalEntity<DtkGoodsEntity>().apply { list = response.data }
            }
        }

    @JvmStatic
    fun fetchFqbGoods(param: FQBParm): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>> = queryGoodsList(param)

    private fun source(param: DtkGoodsEntity.DtkGoodsParam, dataSourceType: Int): Observable<DtkGoodsEntity> {
        val service = MallApp.getInstance().service
        return if (dataSourceType == 2) {
            service.selectHDKItemListForCatagry(param).map { response ->
                (response.data ?: DtkGoodsEntity()).apply {
                    respondCode = response.code
                    if (list == null) list = dataList
                    if (dataList == null) dataList = list
                }
            }
        } else {
            service.selectDtkGoodsListPage(param).map { response ->
                DtkGoodsEntity().apply {
                    respondCode = response.code
                    list = response.data?.list
                    dataList = list
                    min_id = response.data?.pageId
                }
            }
        }
    }
}
