/*
 * Treats a failed upload as done: any error still calls nimLogin with the listener's stored user
 * id, token and role flag.
 */
package com.bribevex.tomato.login.presenter

import io.reactivex.functions.Consumer

/**
 * 用户抖音数据上传 错误回调
 */
class UserDyparmErrorConsumer<T>(val owner: UserDyparmPermissionListener) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        //抖音数据上传错误 不影响 继续下一步
        owner.presenter.nimLogin(owner.userId, owner.wyToken, owner.needToRole)
    }
}
