/*
 * Ignores the upload's response body and goes straight on to nimLogin with the listener's stored
 * user id, token and role flag.
 */
package com.bribevex.tomato.login.presenter

import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/**
 * 用户抖音数据上传 回调
 */
class UserDyparmSuccessConsumer<T>(val owner: UserDyparmPermissionListener) : Consumer<BaseResponse<Any>> {

    override fun accept(response: BaseResponse<Any>) {
        owner.presenter.nimLogin(owner.userId, owner.wyToken, owner.needToRole)
    }
}
