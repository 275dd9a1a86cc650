/*
 * Loads the rules and the details of a pin activity and saves, updates or submits one, reporting
 * each outcome to an attached view. Each save or submit path that takes a Context first checks the
 * icon. A local icon is uploaded through GoodsAdHelper, the returned string is written back into
 * the same parm object, and the method calls itself again. The call that follows reaches the
 * service endpoint. Paths that carry a pay password encrypt it with randomAndEnPsdParm and blank
 * the plain field just before the request. The only shared state is mView, which attachView must
 * set before calls, or every UI update is skipped.
 */
package com.app.chat.presenter

import android.content.Context

import com.app.chat.ChatApp
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.PinActItemEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RuleTipEntity
import com.frame.core.http.bean.BaseResponse

import io.reactivex.functions.Consumer

import java.util.ArrayList

import app.goods.ad.GoodsAdHelper
import app.activity.handler.BaseActivityPresenter

class EditTeamPinActPresenterImpl : BaseActivityPresenter(), TeamPinActContract.EditTeamPinActPresenter {
    /**
     * Nullable and reached only through safe calls, so with no view attached the requests still
     * run but their results are dropped.
     */
    var mView: TeamPinActContract.EditTeamPinActView? = null
    override fun attachView(view: TeamPinActContract.EditTeamPinActView?) {
        mView = view
    }

    override fun getAddPinRule() {
        mView?.showLoading()
        val obs = ChatApp.instance.service.createPinActTips(RequestParams())
        // startTask takes the observable, a success consumer and an error consumer. A response can
        // arrive with isOk false, so the success branch still checks it. On error this method only
        // hides loading, with no toast, unlike the other methods.
        startTask<BaseResponse<RuleTipEntity>>(obs, Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.onPinRuleSuccess(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
        })
    }

    override fun getPinActDet(taskId: String) {
        mView?.showLoading()
        // The task id travels in the id field of TeamCopListParm.
        val par = ParmsCollect.TeamCopListParm()
        par.id = taskId
        val obs = ChatApp.instance.service.pinActDetail(par)
        startTask<BaseResponse<PinActItemEntity>>(obs, Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.dataDetSuccess(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun saveDraft(context: Context, parm: ParmsCollect.PinActAddNewParm) {
        mView?.showLoading()
        if (!parm.icon.isNullOrEmpty() && !parm.icon!!.startsWith("http")) { //本地图片  网络图
            val imgLst: ArrayList<String> = ArrayList()
            imgLst.add(parm.icon ?: "")
            // The image list always holds exactly one path. The consumer gets one string, stores
            // it as the icon and re-enters saveDraft, which calls showLoading again. If the new
            // icon starts with "http", that call takes the request branch.
            GoodsAdHelper.uploadImagesToQiniu(context, imgLst, Consumer<String> {
                mView?.hideLoading()
                parm.icon = it
                saveDraft(context, parm)
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
        } else {
            val obs = ChatApp.instance.service.createPinActToDraft(parm)
            startTask<BaseResponse<Any>>(obs, Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.saveDraftSuccess()
                    mView?.showToast("保存成功")
                } else {
                    mView?.showToast(it.message)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })

        }

    }

    override fun submitActFromDraft(context: Context, parm: ParmsCollect.PinActAddNewParm) {
        mView?.showLoading()
        // type and status are set to null before the upload check, so they are also null on the
        // recursive pass and in the request.
        parm.type = null
        parm.status = null
        if (!parm.icon.isNullOrEmpty() && !parm.icon!!.startsWith("http")) { //本地图片  网络图
            val imgLst: ArrayList<String> = ArrayList()
            imgLst.add(parm.icon ?: "")
            GoodsAdHelper.uploadImagesToQiniu(context, imgLst, Consumer<String> {
                mView?.hideLoading()
                parm.icon = it
                submitActFromDraft(context, parm)
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
        } else {
            // The encryption must run before the plain field is blanked, or it would encrypt an
            // empty string. It runs only in this branch, so a recursive pass after an upload
            // encrypts once.
            parm.randomAndEnPsdParm(parm.payPassword)
            parm.payPassword = ""
            val obs = ChatApp.instance.service.pinActAddNewAndPayFromDraft(parm)
            startTask<BaseResponse<Any>>(obs, Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.finishActivity()
                    mView?.showToast("创建成功")
                } else {
                    mView?.showToast(it.message)
                    // Unlike saveDraft, a failed response also calls submitFailed, so the view can
                    // react to a failed submit as well as show the message.
                    mView?.submitFailed()
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.submitFailed()
                mView?.showToast(it.message)
            })

        }
    }

    /**
     * Same flow as submitActFromDraft, except that type and status are left as set and the request
     * goes to pinActAddNewAndPay.
     */
    override fun submitCreateGoods(context: Context, parm: ParmsCollect.PinActAddNewParm) {
        mView?.showLoading()
        if (!parm.icon.isNullOrEmpty() && !parm.icon!!.startsWith("http")) { //本地图片  网络图
            val imgLst: ArrayList<String> = ArrayList()
            imgLst.add(parm.icon ?: "")
            GoodsAdHelper.uploadImagesToQiniu(context, imgLst, Consumer<String> {
                mView?.hideLoading()
                parm.icon = it
                submitCreateGoods(context, parm)
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
        } else {
            parm.randomAndEnPsdParm(parm.payPassword)
            parm.payPassword = ""
            val obs = ChatApp.instance.service.pinActAddNewAndPay(parm)
            startTask<BaseResponse<Any>>(obs, Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.finishActivity()
                    mView?.showToast("创建成功")
                } else {
                    mView?.showToast(it.message)
                    mView?.submitFailed()
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.submitFailed()
                mView?.showToast(it.message)
            })

        }

    }

    /**
     * There is no showLoading and no icon upload here, so the icon is sent as given. The callbacks
     * still call hideLoading.
     */
    override fun updateActing(parm: ParmsCollect.PinActAddNewParm) {
        parm.randomAndEnPsdParm(parm.payPassword)
        parm.payPassword = ""
        val obs = ChatApp.instance.service.updatePinActActing(parm)
        startTask<BaseResponse<Any>>(obs, Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.saveDraftSuccess()
                mView?.showToast("保存成功")
            } else {
                mView?.showToast(it.message)
                mView?.submitFailed()
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.submitFailed()
            mView?.showToast(it.message)
        })
    }

    /**
     * Same upload-then-recurse flow as saveDraft, but the request goes to updatePinActDraft. No
     * password handling happens on this path.
     */
    override fun updateDraft(context: Context, parm: ParmsCollect.PinActAddNewParm) {
        mView?.showLoading()
        if (!parm.icon.isNullOrEmpty() && !parm.icon!!.startsWith("http")) { //本地图片  网络图
            val imgLst: ArrayList<String> = ArrayList()
            imgLst.add(parm.icon ?: "")
            GoodsAdHelper.uploadImagesToQiniu(context, imgLst, Consumer<String> {
                mView?.hideLoading()
                parm.icon = it
                updateDraft(context, parm)
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
        } else {
            val obs = ChatApp.instance.service.updatePinActDraft(parm)
            startTask<BaseResponse<Any>>(obs, Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.saveDraftSuccess()
                    mView?.showToast("保存成功")
                } else {
                    mView?.showToast(it.message)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })

        }
    }

    override fun updatePreAct(context: Context, parm: ParmsCollect.PinActAddNewParm) {
        // No showLoading runs at entry, so the hideLoading calls below close a spinner only if the
        // caller opened one. Unlike the other upload paths, an upload failure here also calls
        // submitFailed.
        if (!parm.icon.isNullOrEmpty() && !parm.icon!!.startsWith("http")) { //本地图片  网络图
            val imgLst: ArrayList<String> = ArrayList()
            imgLst.add(parm.icon ?: "")
            GoodsAdHelper.uploadImagesToQiniu(context, imgLst, Consumer<String> {
                mView?.hideLoading()
                parm.icon = it
                updatePreAct(context, parm)
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.submitFailed()
                mView?.showToast(it.message)
            })
        } else {
            // Encrypts the password and then clears it, as the submit paths do, before sending to
            // updatePinActPreActing.
            parm.randomAndEnPsdParm(parm.payPassword)
            parm.payPassword = ""
            val obs = ChatApp.instance.service.updatePinActPreActing(parm)
            startTask<BaseResponse<Any>>(obs, Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.saveDraftSuccess()
                    mView?.showToast("保存成功")
                } else {
                    mView?.showToast(it.message)
                    mView?.submitFailed()
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.submitFailed()
                mView?.showToast(it.message)
            })
        }
    }

}
