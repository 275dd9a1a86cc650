/*
 * Optionally fetches the first page of three group list entries for the view. It emits true
 * afterwards so a combined stream can proceed, and emits at once without a request when
 * needGetData is false. The untyped response data is converted by serializing it to JSON and
 * parsing it back as a list of GroupGoodsListEntity.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.R
import com.frame.core.base.BaseApp
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupListParam
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * Description:获取GroupList数据
 */
class GroupListSubscribe(
    private val presenter: MallChildren1Presenter,
    private val needGetData: Boolean
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emit: ObservableEmitter<Boolean>) {
        if (!needGetData) {
            emit.onNext(true)
            return
        }
        val param = GroupListParam()
        param.pageSize = 3
        param.pageIndex = 1
        presenter.startTask(MallApp.getInstance().service.appGroupList2(param), Consumer<BaseResponse<Any>> {
            if (it.isOk) {
                // Only a list payload is converted. Any other ok payload gives the view null,
                // while a non-ok response leaves the view untouched.
                if (it.data is MutableList<*>) {
                    presenter.mView?.groupList(
                        GsonUtils.jsonToArrayList(
                            Gson().toJson(it.data), GroupGoodsListEntity::class.java
                        )
                    )
                }else{
                    presenter.mView?.groupList(null)
                }
            }
            emit.onNext(true)
        }, Consumer<Throwable> {
            val error = it.message
            if (error != null && !BaseApp.instance.applicationContext.getString(R.string.un_login).contains(
                    error
                )
            ) {
                presenter.mView?.showToast(it.message)
            }
            emit.onNext(true)
        })
    }
}
