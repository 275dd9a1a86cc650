/*
 * MVP contract for the list of share pages. It is a plain class that only serves as a namespace
 * for its nested View and Presenter.
 */
package com.bribevex.tomato.login.contract

import com.frame.core.base.BaseContract
import com.frame.core.entity.SharePageEntity

/**
 *  分享页面 内容列表
 */
class SharePagesContract {

    interface View : BaseContract.BaseView {
        /**
         * 分享页面 列表数据
         */
        fun onDataList(datas: List<SharePageEntity>)
    }

    interface Presenter : BaseContract.BasePresenter<SharePagesContract.View> {

        /**
         * 获取分享页面地址 列表
         */
        fun getDataList()

    }

}
