/*
 * Backs the search screen: typed-text suggestions, search history (read and clear), hot keys, the
 * hot ranking, top hot words and search ads. Each is one service call whose ok answer goes to a
 * view callback. Errors are only printed to the stack trace, and non-ok answers are dropped,
 * except in deleteHistoryWord, which toasts the message. Hot keys are not pushed to the view:
 * getSearchQueeDatas stores them, and getSearchHotKeys reads them back, returning null until an ok
 * answer has arrived. Null lists become empty lists before they reach the view.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.ShopGoodsListContract
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.SearchRankEntity
import com.app.mall.entity.SearchSuggestionEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.AdEntity
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import com.frame.common.entity.TotalEntity

class ShopGoodsListPresenter : BaseAppPresenter(), ShopGoodsListContract.Presenter {
    var mView: ShopGoodsListContract.View? = null
    /**
     * Replaced by each ok answer of getSearchQueeDatas; a non-ok answer or an error keeps the
     * previous keys.
     */
    private var hotKeys: List<SearchKeyEntity>? = null

    override fun attachView(view: ShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /** Suggestions for the text typed so far. */
    override fun getSearch(keyWord: String) {
        startTask(MallApp.getInstance().service.selectDtkSearchSuggestion(SearchSuggestionEntity.param().apply { keyWords = keyWord }),
            { response: BaseResponse<List<SearchSuggestionEntity>> ->
                if (response.isOk) mView?.doSearchList(response.data ?: ArrayList())
            },
            { it.printStackTrace() })
    }

    override fun getHistoryWord() {
        startTask(MallApp.getInstance().service.selectHistorySearchWordList(SearchSuggestionEntity.param().apply {
            // Only the first page, holding up to 20 history words, is requested.
            pageIndex = "1"
            pageSize = "20"
        }),
            { response: BaseResponse<TotalEntity<SearchSuggestionEntity>> ->
                if (response.isOk) mView?.doHistoryWord(response.data?.list ?: ArrayList())
            },
            { it.printStackTrace() })
    }

    override fun deleteHistoryWord() {
        // An empty param is sent. The view learns of success only through doSuc.
        startTask(MallApp.getInstance().service.deleteSearchWord(SearchSuggestionEntity.param()),
            { response: BaseResponse<SearchSuggestionEntity> ->
                if (response.isOk) mView?.doSuc() else mView?.showToast(response.message)
            },
            { it.printStackTrace() })
    }

    /** The hot keys of the search box; a key with a skipPlate opens its page instead of searching. */
    override fun getSearchQueeDatas() {
        startTask(MallApp.getInstance().service.appsearchQueeList(RequestParams()),
            { response: BaseResponse<List<SearchKeyEntity>> ->
                if (response.isOk) hotKeys = response.data
            },
            { it.printStackTrace() })
    }

    override fun getSearchHotKeys(): List<SearchKeyEntity>? = hotKeys

    override fun searchHotRank() {
        startTask(MallApp.getInstance().service.searchHotRank(SearchSuggestionEntity.param()),
            { response: BaseResponse<List<SearchRankEntity>> ->
                if (response.isOk) mView?.doHistoryRankWord((response.data ?: ArrayList()).toMutableList())
            },
            { it.printStackTrace() })
    }

    override fun selectDtkTop() {
        startTask(MallApp.getInstance().service.selectDtkTop(SearchSuggestionEntity.param()),
            { response: BaseResponse<SearchSuggestionEntity> ->
                if (response.isOk) mView?.doSelectDtkTop((response.data?.hotWords ?: ArrayList()).toMutableList())
            },
            { it.printStackTrace() })
    }

    override fun searchAd() {
        startTask(MallApp.getInstance().service.searchAd(RequestParams()),
            { response: BaseResponse<List<AdEntity>> ->
                if (response.isOk) mView?.doSearchAdList(response.data ?: ArrayList())
            },
            { it.printStackTrace() })
    }
}
