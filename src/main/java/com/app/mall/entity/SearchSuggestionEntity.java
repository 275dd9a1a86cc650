/*
 * Carries a search-suggestion result: the searched keyword, a total kept as text and a list of hot
 * words. Its nested param type carries the query, made of the keywords plus a page index and page
 * size.
 */
package com.app.mall.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;
import java.util.List;

public class SearchSuggestionEntity implements Serializable{

    public String kw;
    public String searchWord;
    public String total;
    /**
     * Null until set, so readers should check it before iterating. The setter stores the list it
     * is given, not a copy.
     */
    public List<String> hotWords;


    public List<String> getHotWords() {
        return hotWords;
    }

    public String getKw() {
        return kw;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getTotal() {
        return total;
    }

    public void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class param extends RequestParams {
        public String keyWords;
        /**
         * Page index and size are strings, so the paging numbers are sent as text exactly as the
         * caller set them.
         */
        public String pageIndex;
        public String pageSize;

        public String getKeyWords() {
            return keyWords;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
