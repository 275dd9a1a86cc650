/*
 * Turns an integer choice into a login action. 1 logs an analytics event, clears the stored
 * third-party nickname and opens the login screen with type 1. 2 and 3 start QQ or TaoBao login
 * through the holder activity's presenter. 4 and 5 open the agreement screen with type 1 or 2.
 */
package com.bribevex.tomato.login.view

import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.utils.SPUtils
import com.umeng.analytics.MobclickAgent

import io.reactivex.functions.Consumer

//其他登录
class OtherLoginConsumer(var holder: OtherLoginClickListener) : Consumer<Int?> {
    override fun accept(any: Int?) {
        // Null or any other value matches no branch, so nothing happens.
        when (any){
            1 -> {
                MobclickAgent.onEvent(holder.activity, "Event_Login_Normal")
                SPUtils.put("third_nick_name", "")
                ARouter.getInstance().build("/app/LoginActivity").withString("type", "1").navigation()
            }
            2 -> holder.activity.mPresenter?.loginByQQ()
            3 -> holder.activity.mPresenter?.loginByTaoBao()
            4 -> ARouter.getInstance().build("/app/AgreementActivity").withString("type", "1").navigation()
            5 -> ARouter.getInstance().build("/app/AgreementActivity").withString("type","2").navigation()
        }
    }
}
