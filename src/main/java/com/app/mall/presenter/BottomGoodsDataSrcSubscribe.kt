/*
 * Emits true once the bottom goods source list reaches the view, either as a fixed entry or as the
 * result of a request. The presenter's startTask runs the request. Both its success and error
 * consumers emit true, so a combined stream proceeds even after failure.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.R
import com.frame.common.entity.MainIndexGoodsConfigEntity
import com.frame.core.base.BaseApp
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * Description:获取底部商品来源
 */
class BottomGoodsDataSrcSubscribe(
    private val presenter: MallChildren1Presenter,
    private val produceGoodsType: Int
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emit: ObservableEmitter<Boolean>) {
        // For produceGoodsType 17 no request is made, and the view gets a one-element list whose
        // entry has id -1.
        if (produceGoodsType == 17) {
            presenter.mView?.doBottomGoodsSrc(arrayListOf(MainIndexGoodsConfigEntity().apply { id = -1 }))
            emit.onNext(true)
            return
        }

        presenter.startTask(MallApp.getInstance().service.appMainIndexGoodsSrc(
            RequestParams()
        ), Consumer<BaseResponse<List<MainIndexGoodsConfigEntity>>> {
            presenter.mView?.hideLoading()
            if (it.isOk) {
                presenter.mView?.doBottomGoodsSrc(it.data?.toMutableList())
            }
            emit.onNext(true)
        }, Consumer<Throwable> {
            presenter.mView?.doBottomGoodsSrc(ArrayList())
            emit.onNext(true)
            val error = it.message
            // Messages contained in the un_login string are not toasted.
            if (error != null && !BaseApp.instance.applicationContext.getString(R.string.un_login).contains(
                    error
                )
            ) {
                presenter.mView?.showToast(error)
            }
        })
    }
}
