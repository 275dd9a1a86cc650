/*
 * Declares view/presenter pairs for TeamPin activities: editing with drafts, manager and draft
 * lists, manager and user detail, user list, order records and income detail.
 * TeamPinActDraftPresenter reuses TeamPinActManagerListView, so draft loading and deleting report
 * through onDataSuccess and deleteSuccess. TeamPinUserManagerDetPresenter is bound to
 * TeamPinManagerDetView, which is declared further down.
 */
package com.app.chat.contract

import android.content.Context

import com.app.chat.entity.ParmsCollect.PinActAddNewParm
import com.app.chat.entity.PinActDetToUserEntity
import com.app.chat.entity.PinActItemEntity
import com.app.chat.entity.PinActUserIncomeEntity
import com.app.chat.entity.TeamPinOrderEntity
import com.app.chat.entity.TeamPinOrderRecordEntity
import com.frame.core.entity.DMShopInfoEntity
import com.frame.core.entity.Goods
import com.frame.core.entity.RuleTipEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface TeamPinActContract : BaseContract {


    /**
     * Serves every submit, update and save path of EditTeamPinActPresenter; apart from detail and
     * rule loading, saveDraftSuccess and submitFailed are its only outcome callbacks.
     */
    interface EditTeamPinActView : BaseView {
        fun dataDetSuccess(data: PinActItemEntity?)
        fun onPinRuleSuccess(tips: RuleTipEntity)
        fun saveDraftSuccess()
        fun submitFailed()
    }

    interface EditTeamPinActPresenter : BasePresenter<EditTeamPinActView> {

        /**更新拼单*/
        fun updateActing(parm: PinActAddNewParm)
        /**
         * Every submit, update and save call except updateActing takes a Context along with the
         * PinActAddNewParm.
         */
        fun submitActFromDraft(context: Context, parm: PinActAddNewParm)
        fun updatePreAct(context: Context, parm: PinActAddNewParm)
        fun updateDraft(context: Context, parm: PinActAddNewParm)
        fun getAddPinRule()
        fun getPinActDet(taskId: String)
        fun saveDraft(context: Context, parm: PinActAddNewParm)

        /**提交创建商品*/
        fun submitCreateGoods(context: Context, parm: PinActAddNewParm)
    }

    interface TeamPinActManagerListView : BaseView {
        fun onDataSuccess(data: List<PinActItemEntity>)
        /**
         * Takes a list position, and both canclePositionAct and deleteDraftItem accept a matching
         * pos argument.
         */
        fun deleteSuccess(pos: Int)
    }

    interface TeamPinActManagerPresenter : BasePresenter<TeamPinActManagerListView> {
        fun getTeamPinListByManager(tid: String, status: Int, pageIndex: Int)

        /**取消拼单*/
        fun canclePositionAct(id: String, pos: Int)

        fun toggleIconShow(open: Boolean, id: String)
    }

    interface TeamPinActDraftPresenter : BasePresenter<TeamPinActManagerListView> {
        /**获取草稿*/
        fun getPinActDraftList(tid: String, pageIndex: Int)

        fun deleteDraftItem(draftId: String, pos: Int)
    }


    interface TeamPinUserManagerDetPresenter : BasePresenter<TeamPinManagerDetView> {
        fun getDataDet(pinActId: String)
        fun getAddPinRule()
    }

    interface TeamPinDetView : BaseView {
        fun onDataSuccess(dataItem: PinActDetToUserEntity)
        /**
         * Pairs a nullable short link with a non-null DMShopInfoEntity, while getShortLink below
         * carries the link alone.
         */
        fun onDmShareLink(shortLink: String?, shopInfo: DMShopInfoEntity)
        fun onPinRuleSuccess(data: RuleTipEntity?)
        /**
         * Shares its name with TeamPinUserDetPresenter.getShortLink, but this is the view side,
         * receiving a nullable link.
         */
        fun getShortLink(shortLink: String?)
    }

    interface TeamPinUserDetPresenter : BasePresenter<TeamPinDetView> {
        fun getDataDet(pinActId: String)

        /**获取规则*/
        fun getAddPinRule()

        fun getShortLink(url: String?)

        /**
         * The goods argument may be null.
         */
        fun getDMShareShortLink(goods: Goods?)
    }

    interface TeamPinManagerDetView : BaseView {
        /**
         * The manager detail receives a PinActItemEntity, while TeamPinDetView gets a
         * PinActDetToUserEntity.
         */
        fun onDataSuccess(dataItem: PinActItemEntity)
        /**
         * Both detail views accept a nullable rule, while EditTeamPinActView's onPinRuleSuccess
         * requires one.
         */
        fun onPinRuleSuccess(data: RuleTipEntity?)
    }

    interface TeamPinUserListView : BaseView {
        fun onDataSuccess(datas: MutableList<PinActItemEntity>)
    }

    interface TeamPinUserListPresenter : BasePresenter<TeamPinUserListView> {
        fun getDatas(teamId: String, pageIndex: Int)
    }

    interface TeamPinActOrderListView : BaseView {
        /**
         * Receives TeamPinOrderRecordEntity items, a different type from the TeamPinOrderEntity
         * list in the income detail view.
         */
        fun onDataResult(datas: List<TeamPinOrderRecordEntity>)
    }

    interface TeamPinActOrderListPresenter : BasePresenter<TeamPinActOrderListView> {

        fun getDataList(taskId: String, pageIndex: Int)
    }

    interface TeamPinActIncomeDetView : BaseView {
        fun onDataSuccess(datas: List<TeamPinOrderEntity>)
        /**
         * Income data and the order list arrive through separate callbacks, matching the
         * presenter's two requests keyed by the same taskId.
         */
        fun onDataIncomeSuccess(data: PinActUserIncomeEntity)
    }


    interface TeamPinActIncomeDetPresenter : BasePresenter<TeamPinActIncomeDetView> {

        fun getDataOrderList(taskId: String, pageIndex: Int)
        fun getPinActOrderIncome(taskId: String)
    }
}
