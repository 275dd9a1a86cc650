/*
 * Presenter for a share feed that publishes posts, loads paged share lists (all or the user's own)
 * and uploads images, reporting every outcome to the attached view. Each list or publish request
 * goes through startTask with a success consumer that branches on isOk and an error consumer, and
 * both of them hide loading. An upload first fetches an upload token, then compresses the files
 * with Luban, then starts one UploadManager put per file and emits their returned keys as one
 * comma-separated string. Results reach the screen only between attachView and detachView, because
 * every view call is null-safe.
 */
package com.app.module_kittehcoin.presenter

import android.content.Context
import com.app.module_kittehcoin.app.KittehCoinApp
import com.app.module_kittehcoin.contract.KittehShareListContract
import com.app.module_kittehcoin.entity.KitteCoinShareInsertParams
import com.app.module_kittehcoin.entity.KitteCoinShareListParams
import com.app.module_kittehcoin.entity.KittehShareListResEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginRequestParams
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import com.luck.picture.lib.compress.Luban
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**分享列表Presenter*/
class KittehSharePresenter : BaseAppPresenter(), KittehShareListContract.Presenter {
    /**
     * Set by attachView and cleared by detachView, so any result that arrives while it is null is
     * dropped.
     */
    private var mView: KittehShareListContract.View? = null
    /**
     * Cleared at the start of uploadFiles and filled from the token response before any put call
     * reads it.
     */
    var token: String? = null

    /**发布分享*/
    override fun getKittenCoinShareInsert(id: String?, content: String, pics: String?) {
        val mParams = KitteCoinShareInsertParams()
        mParams.issueUserId = id
        mParams.content = content
        mParams.img = pics
        // Neither consumer shows loading, but both hide it.
        startTask(KittehCoinApp.instance.getService().getKittenCoinShareInsert(mParams), Consumer<BaseResponse<Any>> {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.submitSuccess()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null) {
                mView?.showToast(it.message)
            }
        })
    }

    override fun getKittenShareList(id: String?, pageIndex: Int) {
        val mParams = KitteCoinShareListParams(id)
        mParams.pageIndex = pageIndex
        startTask(KittehCoinApp.instance.getService().getKittenCoinShareList(mParams), Consumer<BaseResponse<Any>> {
            mView?.hideLoading()
            if (it.isOk) {
                // The data field is typed Any, so it is serialised back to JSON and parsed into
                // KittehShareListResEntity; a null entity or list reaches the view as null.
                val mRelationEntity = GsonUtils.parseJSON(Gson().toJson(it.data), KittehShareListResEntity::class.java)
                mView?.getKittehCoinList(mRelationEntity?.list?.toMutableList())
            } else {
                // The view gets null on both failure paths, the same signal as an empty parse.
                mView?.getKittehCoinList(null)
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.getKittehCoinList(null)
            mView?.hideLoading()
            if (it.message != null) {
                mView?.showToast(it.message)
            }
        })
    }

    /**
     * Works like getKittenShareList and differs only in the service endpoint it calls.
     */
    override fun getKittenShareListMy(id: String?, pageIndex: Int) {
        val mParams = KitteCoinShareListParams(id)
        mParams.pageIndex = pageIndex
        startTask(KittehCoinApp.instance.getService().getKittenCoinShareListMy(mParams), Consumer<BaseResponse<Any>> {
            mView?.hideLoading()
            if (it.isOk) {
                val mRelationEntity = GsonUtils.parseJSON(Gson().toJson(it.data), KittehShareListResEntity::class.java)
                mView?.getKittehCoinList(mRelationEntity?.list?.toMutableList())
            } else {
                mView?.getKittehCoinList(null)
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.getKittehCoinList(null)
            mView?.hideLoading()
            if (it.message != null) {
                mView?.showToast(it.message)
            }
        })
    }

    /**多文件上传*/
    fun uploadFiles(context: Context, fileList: List<String>?) {
        token = ""
        mView?.showLoading()
        val mParams = LoginRequestParams()
        // Sends the stored language, which defaults to an empty string.
        mParams.setLanguage(SPUtils.get("language", "") as String)
        KittehCoinApp.instance.getService().getQiNiuToken(mParams)
                .flatMap { response: BaseResponse<String?> ->
                    Observable.create<MutableList<File>> { emit: ObservableEmitter<MutableList<File>> ->
                        if (response.isOk) {
                            token = response.data
                            // Luban's get() compresses synchronously, and subscribeOn(io) keeps it
                            // off the main thread; only onNext is called here, never onComplete.
                            emit.onNext(Luban.with(context).load(fileList).get())
                        } else {
                            // Skips compression and upload and goes straight to the error
                            // consumer, which shows the message.
                            emit.onError(Throwable(response.message))
                        }
                    }
                }
                .flatMap { fileList ->
                    Observable.create<String> { emit: ObservableEmitter<String> ->
                        val uploadManager = UploadManager()
                        // Collects every returned key across the completion handlers; with an
                        // empty list no put is made, so nothing is emitted downstream.
                        val stringBuffer = StringBuffer()
                        // [remaining, uploaded], shared by all upload callbacks
                        val uploadCounts = intArrayOf(fileList.size, 0)
                        for ((index, file) in fileList.withIndex()) {
                            // The index keeps keys distinct when several files share the same
                            // millisecond timestamp.
                            uploadManager.put(file, "Android" + System.currentTimeMillis().toString() + "_" + index + ".png", token, uploadCompletionHandler(uploadCounts, stringBuffer, emit), null)
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The value received is the comma-joined key string.
                    mView?.hideLoading()
                    mView?.fileSuccess(it)
                }, {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    /**上传完成处理类*/
    private fun uploadCompletionHandler(intArray: IntArray, stringBuffer: StringBuffer, emit: ObservableEmitter<String>) = UpCompletionHandler { key: String?, info: ResponseInfo?, response: JSONObject? ->
        if (info!!.isOK) {
            // Covers the JSONException thrown by get("key") when the response lacks that field.
            try {
                stringBuffer.append(response!!.get("key").toString())
                // Adds a comma while more than one upload remains. With three files the remaining
                // counts go 3, 2, 1, which gives "a,b,c", with keys in completion order.
                if (intArray[0] > 1) {
                    stringBuffer.append(",")
                }
                intArray[0]--
                intArray[1]++
                if (intArray[0] == 0) {
                    // Emits once, when the last outstanding upload succeeds.
                    emit.onNext(stringBuffer.toString())
                }
            } catch (e: JSONException) {
                emit.onError(e)
            }
        } else if (!emit.isDisposed) {
            // The first failed upload ends the stream with its error, unless the subscriber has
            // already disposed of it.
            emit.onError(Throwable(info.error))
        }
    }


    override fun attachView(view: KittehShareListContract.View?) {
        this.mView = view
    }

    override fun detachView() {
        // The base cleanup runs before the view is cleared.
        super.detachView()
        this.mView = null
    }
}
