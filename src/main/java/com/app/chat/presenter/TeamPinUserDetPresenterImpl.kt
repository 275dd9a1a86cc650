/*
 * Presenter that runs service requests for the team-pin screen through startTask and sends each
 * outcome to the attached view. The view lives in mView, which attachView sets; until then every
 * callback is a silent no-op. Rule and detail requests show loading and report failures as toasts.
 * Link requests send the long link back to the view whenever the call fails.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.core.entity.DMShopInfoEntity
import com.frame.core.entity.Goods
import com.frame.core.entity.RequestParams
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GsonUtils
import io.reactivex.functions.Consumer

class TeamPinUserDetPresenterImpl : BaseActivityPresenter(),
    TeamPinActContract.TeamPinUserDetPresenter {

    /**
     * Nullable so callbacks that fire after the view is gone or before attachView just do nothing.
     */
    var mView: TeamPinActContract.TeamPinDetView? = null

    override fun getAddPinRule() {
        mView?.showLoading()
        startTask(
            com.app.chat.ChatApp.instance.service.getPinActRules(RequestParams()),
            Consumer { res ->
                mView?.hideLoading()
                if (res.isOk) {
                    mView?.onPinRuleSuccess(res.data)
                } else {
                    mView?.showToast(res.message)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            }
        )
    }

    override fun getDMShareShortLink(goods: Goods?) {
        mView?.showLoading()
        // Built before the request so the same long link is ready as the fallback in both failure
        // branches.
        val link = ConstUrlHelper.getTeamPinShareForDMH5(goods?.goodsId)
        // Parsed once up front and passed unchanged to the view on every outcome.
        val shopInfo = GsonUtils.parseJSON(goods?.jsonData, DMShopInfoEntity::class.java)

        startTask(
            com.app.chat.ChatApp.instance.service.getPinActRules(ChangeShortLinkParam(link)),
            Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    // If data is not a String, the safe cast gives null, so the view gets null
                    // here rather than the long link.
                    mView?.onDmShareLink(it.data as? String, shopInfo)
                } else {
                    // fall back to the long link
                    mView?.onDmShareLink(link, shopInfo)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.onDmShareLink(link, shopInfo)
            }
        )
    }

    override fun getDataDet(pinActId: String) {
        mView?.showLoading()
        val service = com.app.chat.ChatApp.instance.service
        val parm = ParmsCollect.TeamCopListParm()
        parm.id = pinActId
        startTask(
            service.pinActUserDetail(parm),
            Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    // Assumes an ok response always carries data; a null data throws at this
                    // point.
                    mView?.onDataSuccess(it.data!!)
                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            }
        )
    }

    /**
     * Unlike the other requests this shows no loading, and any failure falls back to the url
     * passed in.
     */
    override fun getShortLink(url: String?) {
        startTask(
            com.app.chat.ChatApp.instance.service.getPinActRules(ChangeShortLinkParam(url)),
            Consumer {
                if (it.isOk)
                    mView?.getShortLink(it.data as? String)
                else
                    mView?.getShortLink(url)
            },
            Consumer {
                mView?.getShortLink(url)
            }
        )
    }

    override fun attachView(view: TeamPinActContract.TeamPinDetView?) {
        mView = view
    }
}
