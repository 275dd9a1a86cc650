/*
 * Defines a view–presenter contract for a web page that converts links. The presenter receives a
 * long or original URL and reports results through the view's callbacks. Each view callback except
 * getShortLink has an empty default body, so an implementing view must implement getShortLink and
 * overrides only the other callbacks it needs.
 */
package com.frame.common.contract

import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.JtkDataEntityInCom

import com.frame.core.base.BaseContract

interface WebViewContract : BaseContract {

    //视图层
    interface View : BaseContract.BaseView {

        //美团外卖
        fun onMtwm(h5Url: String?, appScheUrl: String?) {}

        /**
         * All three arguments are non-null, unlike onMtwm, so the presenter must resolve any
         * missing field before calling.
         */
        fun onEleResult(short_click_url: String, wx_miniprogram_path: String, wx_qrcode_url: String){}

        //编译淘宝，天猫，京东，拼多多
        fun getShortLink(shorlUrl: String?)

        //编辑京东联盟正确成功，显示显示结果页面
        fun onDataSuccess(url: String){}

        fun onHwPtDataSuccess(data: String?){}

        //咩团免单联盟
        fun onPartnerResult(url: String){}

        //咩团优选
        fun onMtyxResult(qrcodeContent: String, openPath: String, wxMinProPath: String){}

        // 滴滴分享回来的结果
        fun onDiDiActResult(data: JtkDataEntityInCom?, targetType: Int, isToWx: Boolean){}

        //饿了么拉起联盟h5的登录
        fun onPTH5UNLogin(){}

        //饿了么拉起联盟h5进行联盟认证
        fun onPTH5UNAuth(){}

        //饿了么联盟的h5相关转连接生成
        fun doWithEleH5(elePTH5: String, code: Int){}

        //饿了么联盟的h5相关分享网页
        fun doElePtH5Share(shareConfig: EleSharePt5Entity?){}
    }

    //中间层
    interface Presenter : BaseContract.BasePresenter<View> {

        fun shareUrlToShort(longUrl: String)
        /**华为生成口令
         * orginalUrl: 原链接
         *
         * */
        fun getHWPTLink(orginalUrl: String)
    }
}
