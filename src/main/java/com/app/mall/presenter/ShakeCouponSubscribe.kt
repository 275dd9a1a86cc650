/*
 * Optionally loads the first goods page with cat_id 0 and page size 10, then gives the view a copy
 * capped at ten items plus the full list. It emits true on success, on error and when needGetData
 * is false, so a combined stream is not held up.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.R
import com.frame.common.entity.HdkGoodsEntity
import com.frame.core.base.BaseApp
import com.frame.core.http.bean.BaseResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * Description:获取摇券数据
 */
class ShakeCouponSubscribe(
    private val presenter: MallChildren1Presenter, private val needGetData: Boolean
) :
    ObservableOnSubscribe<Boolean> {
    override fun subscribe(emit: ObservableEmitter<Boolean>) {
        if (!needGetData) {
            emit.onNext(true)
            return
        }
        val param = HdkGoodsEntity.param()
        param.min_id = "1"
        param.pageSize = "10"
        param.cat_id = "0"
        presenter.startTask(
            MallApp.getInstance().service.getHdkGoodsList(param),
            Consumer<BaseResponse<BaseResponse<List<HdkGoodsEntity>>>> {
                val shakeList = ArrayList<HdkGoodsEntity>()
                // For example, a 15-item response yields the first 10 in shakeList and all 15 as
                // the second argument.
                if (it.data.data.size > 10) {
                    shakeList.addAll(it.data.data.subList(0, 10))
                } else {
                    shakeList.addAll(it.data.data)
                }
                presenter.mView?.doShakeCoupon(shakeList, it.data.data.toMutableList())
                emit.onNext(true)
            },
            Consumer<Throwable> {
                // Emits before any toast, and messages contained in the un_login string are not
                // toasted.
                emit.onNext(true)
                val error = it.message
                if (error != null && !BaseApp.instance.applicationContext.getString(R.string.un_login)
                        .contains(
                            error
                        )
                ) {
                    presenter.mView?.showToast(it.message)
                }
            })
    }
}
