/*
 * MVP contracts for the personal center screen and its feedback form. The main presenter loads
 * user info, teacher config, withdrawal rules and red packet state, checks Taobao authorization,
 * and routes to the team screen. Its view receives banners, commission settings, extra share
 * images, withdrawal state, a count, cash messages and teacher data. FeedBackPresenter uploads
 * image files and a FeedBackParm, and FeedBackView gets the uploaded files as one string plus a
 * success call.
 */
package com.app.mine.contract

import android.app.Activity
import android.content.Context

import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.FeedBackParm
import com.app.mine.entity.UserCommiExtraentity
import com.app.mine.entity.WithdrawEntity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.common.entity.UserTeacherEntity

import java.util.ArrayList

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface MineContract : BaseContract {

    /**
     * The cash message list and the payloads for banners, commission settings and extra data
     * accept null. doWithdraw and userTeacherResult take non-null entities.
     */
    interface View : BaseView {
        fun doActivity(type: Int)

        fun cashMessageList(jsonToArrayList: ArrayList<CashMessageEntity>?, isNew: Boolean)

        fun doNum(num: Int)

        /**
         * 轮播图
         */
        fun doBannerList(list: List<BannerListEntity>?)

        /**
         * 获取用户信息
         */
        fun doIsUserInfo()

        /**
         * 会员等级，团队，等设置
         * @param entity
         */
        fun doIsComissionStatic(entity: ComissionStaticEntity?)
        /**
         * 会员团队等规则转发图片
         * @param data
         */
        fun doShowExtraData(data: UserCommiExtraentity?)

        /**
         * 状态。码。待结算
         * @param entity
         */
        fun doWithdraw(entity: WithdrawEntity)

        fun updateRedpacState(isShow: Boolean)
        /**
         * 获取老师信息
         */
        fun userTeacherResult(data: UserTeacherEntity)

    }

    /**
     * routerToVipTeam accepts a null tid, and ShowVipTeamClickListener passes UserLvEntity.tid to
     * it through the fragment's presenter.
     */
    interface Presenter : BasePresenter<View> {

        fun getUserInfo()

        /**
         * 获取老师信息
         */
        fun getUserTeacherConfig()

        /**
         * 跳转到我的团队
         *
         * @param tid
         */
        fun routerToVipTeam(tid: String?)

        /**
         * 我的佣金。状态。码，主要是获取提醒数量
         */
        fun selectExtractCashRule()

        /**
         * 检查淘宝授权状态
         *
         * @param type
         */
        fun checkTbAuthorize(mActivity: Activity, type: Int)

        /**
         * 获取自己红包状态
         */
        fun checkRedQuliTimes()
    }


    /*意见反馈*/
    interface FeedBackView : BaseView {
        /**
         * 成功
         */
        fun onSuccess()

        /**
         * @param filesString 上传的图片集合
         */
        fun fileSuccess(filesString: String)
    }

    /**
     * uploadFiles takes a Context and a list of Strings, while fileSuccess on the view receives a
     * single String.
     */
    interface FeedBackPresenter : BasePresenter<FeedBackView> {
        /**
         * 上传
         * @param feedback
         */
        fun uploadDatas(feedback: FeedBackParm)

        /**
         * 上传文件
         */
        fun uploadFiles(context: Context, fileList: List<String>)
    }
}
