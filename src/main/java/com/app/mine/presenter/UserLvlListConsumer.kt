/*
 * Handles a level-list response. A non-empty list is cached in the BaseInfo singleton and passed
 * to the View. A null or empty list is ignored, with no View callback and no change to the cache.
 */
package com.app.mine.presenter

import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserLvEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class UserLvlListConsumer(private val outer: SelectUserLvlList1) : Consumer<BaseResponse<List<UserLvEntity>>>
{
    override fun accept(t: BaseResponse<List<UserLvEntity>>) {
        if (!t.data.isNullOrEmpty())
        {
            BaseInfo.getInstance().userLvlList = t.data
            outer.presenter.mView?.doUserLvlList(t.data)
        }
    }
}
