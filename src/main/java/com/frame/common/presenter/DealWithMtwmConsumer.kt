package com.frame.common.presenter

import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseApp
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse

import io.reactivex.functions.Consumer

/**
 * The first response's data is the H5 link. With the Meituan app installed, a second link of type
 * "2" is fetched and both are sent together. Otherwise the H5 link fills both arguments. A non-ok
 * first response shows its message.
 */
class DealWithMtwmConsumer(val presenter: WebViewPresenter) : Consumer<BaseResponse<String>> {
    override fun accept(response: BaseResponse<String>?) {
        if (response!!.isOk) {
            val data = response.data
            val context = BaseApp.instance.applicationContext
            if (ToActivityUtils.isInstallMeiTuan(context)) {
                //获取超级链接
                val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                val param1 = SuperChainEntity.param()
                param1.linkType = "2"
                ToActivityUtils.startTask(api.superTurnMeituanChain(param1),
                        DealWithMtwmRespondConsumer(this, response, data),
                        DealWithMtwmErrorConsumer(this))
            } else {
                presenter.mView?.onMtwm(data, data)
            }
        } else {
            presenter.mView?.showToast(response.message)
        }

    }
}
