/*
 * Requests the partner team's figures and a paged member list for the attached view. Both requests
 * share the same attach and detach handling. The member list reports back on every outcome. The
 * figures request only toasts on failure.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.entity.PartnerRequestEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer

/** The partner centre: the team's figures and its members by type (1 new, 2 ordered, 3 all). */
class PartnerPresenter : BaseAppPresenter(), PartnerContract.Presenter {

    private var mView: PartnerContract.View? = null

    override fun attachView(view: PartnerContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getPartnerTeam() {
        startTask(MineApp.getInstance().service.getPartnerTeam(RequestParams()),
                Consumer {
                    if (it.isOk()) {
                        // The figures are passed on as received, even if data is null.
                        mView?.getPartnerData(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                })
    }

    override fun getPartnerTeamList(page: Int, type: Int) {
        // Page and type are sent as numbers; no page size is set here.
        val params = PartnerRequestEntity(pageIndex = page, type = type)
        startTask(MineApp.getInstance().service.getPartnerTeamList(params),
                Consumer {
                    if (it.isOk()) {
                        mView?.getPartnerList(it.data)
                    } else {
                        // On failure the list callback still fires with null before the toast, so
                        // the view hears back for every page request.
                        mView?.getPartnerList(null)
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    // A thrown error is handled the same as a not-ok reply.
                    mView?.getPartnerList(null)
                    mView?.showToast(it.message)
                })
    }
}
