/*
 * Pairs the search screen's presenter requests with the view callbacks that carry their results.
 */
package com.app.mall.contract

import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.SearchRankEntity
import com.app.mall.entity.SearchSuggestionEntity
import com.frame.common.entity.AdEntity
import com.frame.core.base.BaseContract

/**
 * The search screen: hot words, hot ranking, suggestions, the search ads and the user's search history.
 */
interface ShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        /**
         * Unlike most contracts here, these view methods have no default body. Every view must
         * implement them, and only showPddAuth defaults to doing nothing.
         */
        fun doSelectDtkTop(list: MutableList<String>)
        fun doHistoryWord(list: List<SearchSuggestionEntity>)
        fun doHistoryRankWord(list: MutableList<SearchRankEntity>)
        /** The history was cleared. */
        fun doSuc()
        fun doSearchList(list: List<SearchSuggestionEntity>)
        fun doSearchAdList(list: List<AdEntity>)
        fun showPddAuth(url: String) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getSearch(keyWord: String)
        fun getHistoryWord()
        fun deleteHistoryWord()
        fun getSearchQueeDatas()
        /**
         * This is the only request here that returns its result directly instead of through a view
         * callback, and it may return null.
         */
        fun getSearchHotKeys(): List<SearchKeyEntity>?
        fun searchHotRank()
        fun selectDtkTop()
        fun searchAd()
    }
}
