/*
 * Runs a two-step dialog for entering an invite code. On the first confirm press, the code is
 * looked up. On success, the text field is replaced by the code owner's avatar, nickname and code,
 * the title changes, and isUserInfocheck is set. On the second press, the same code is sent to
 * addUserLead. If that succeeds, an analytics event is logged, the cached user info records the
 * code as userLead, resultListener gets true and the dialog closes. Cancel sends false. Each
 * request's Disposable goes into mDisposable, which dismiss disposes.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.frame.common.R
import com.frame.common.entity.AddInviteCodeParm
import com.frame.common.entity.RegistrationUserEntity
import com.frame.common.entity.TrackingPointRequestEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.BaseInfo
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ToastUtil
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.frame.core.base.BaseDialog

class AddInviteCodeDialog(context: Context) : BaseDialog(context) {
    var tvTltle: TextView? = null
    var edContent: EditText? = null
    var ivHead: ImageView? = null
    var tvUserName: TextView? = null
    var tvUserInviteCode: TextView? = null

    /**
     * Starts false and is set true only after a successful lookup, so it decides which request the
     * confirm button sends.
     */
    var isUserInfocheck = false

    var llyUserInfoContainer: LinearLayout? = null

    /**
     * Gets true after the code is submitted and false on cancel; if null, neither outcome is
     * reported.
     */
    var resultListener: Consumer<Boolean>? = null

    /**
     * Each request replaces this, so dismiss disposes only the most recent subscription.
     */
    var mDisposable: Disposable? = null

    /**
     * Returns the dialog so the call can be chained after construction.
     */
    fun setDataResultListener(resultListener: Consumer<Boolean>): AddInviteCodeDialog {
        this@AddInviteCodeDialog.resultListener = resultListener
        return this@AddInviteCodeDialog
    }

    /**
     * Builds a request entity carrying only the code and returns the lookup call unsubscribed;
     * nothing is sent until addInviteCode subscribes.
     */
    private fun queryUserInfo(inviteCode: String): Observable<BaseResponse<RegistrationUserEntity>> {
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val entity = TrackingPointRequestEntity()
        entity.invitation = inviteCode
        return api.selectUserByInvitation(entity)
    }

    private fun addInviteCode(inviteCode: String) {

        if (!isUserInfocheck) {
            mDisposable = queryUserInfo(inviteCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The flag is set only on an ok response, so a failed lookup leaves the
                        // dialog in step one and the next press retries the lookup.
                        if (it.isOk) {
                            val data = it.getData()
                            edContent?.visibility = View.GONE
                            llyUserInfoContainer?.visibility = View.VISIBLE
                            GlideImageUtil.loadUserHead(mContext, data.icon, ivHead)
                            tvUserName?.text = data.nickName
                            tvUserInviteCode?.text = data.invitation
                            tvTltle?.text = "邀请码确认"
                            isUserInfocheck = true
                        } else {
                            // Server-side rejections show the response message, but only while
                            // mDialog exists, because its context is used for the toast.
                            if (mDialog != null)
                                ToastUtil.showShortToast(mDialog!!.context, it.message)
                        }
                    }, {
                        if (mDialog != null)
                            ToastUtil.showShortToast(mDialog!!.context, it.message)

                    })
        } else {
            // Step two: the looked-up code is submitted as the user's lead.
            val parm = AddInviteCodeParm()
            parm.invitation = inviteCode
            mDisposable = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                    .addUserLead(parm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.isOk) {
                            val map = HashMap<String, String>()
                            map["invite_content"] = inviteCode
                            mContext?.let { it1 -> MobclickAgent.onEvent(it1, "Event_Purse_Dialog_Sure", map) }
                            // Rewrites the cached user info in place so its userLead holds the
                            // accepted code.
                            BaseInfo.getInstance().userInfo = BaseInfo.getInstance().userInfo.apply {
                                userLead = inviteCode
                            }
                            // The listener is told before dismiss, which also disposes this
                            // subscription.
                            resultListener?.accept(true)
                            dismiss()
                        } else {
                            if (mDialog != null)
                                ToastUtil.showShortToast(mDialog!!.context, it.message)
                        }
                    }, {
                        if (mDialog != null)
                            ToastUtil.showShortToast(mDialog!!.context, it.message)
                    })
        }

    }

    /**
     * CutPasteId is suppressed because et_invite_code is looked up both inside the click handler
     * and for edContent.
     */
    @SuppressLint("CutPasteId")
    override fun bindView(v: View?) {
        mContext?.let { MobclickAgent.onEvent(it, "Event_Purse_Dialog") }

        if (v == null) {
            throw NullPointerException()
        }
        v.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The field is read on every press; in step two it is hidden but keeps its text. For
            // example, typing "AB12" and pressing twice sends the lookup and then addUserLead,
            // both with "AB12".
            val inviteCode = (v.findViewById<View>(R.id.et_invite_code) as EditText).text.toString()
            if (inviteCode.isEmpty()) {
                ToastUtil.showShortToast(mContext, "请输入邀请码")
            } else {
                addInviteCode(inviteCode)
            }
        }
        v.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            mContext?.let { MobclickAgent.onEvent(it, "Event_Purse_Dialog_Next") }
            resultListener?.accept(false)
            dismiss()
        }
        tvTltle = v.findViewById(R.id.tv_title)
        llyUserInfoContainer = v.findViewById(R.id.lly_user_info)
        edContent = v.findViewById(R.id.et_invite_code)

        ivHead = v.findViewById(R.id.iv_head)
        tvUserName = v.findViewById(R.id.tv_user_name)
        tvUserInviteCode = v.findViewById(R.id.tv_invite_code)
    }

    /**
     * Disposing after dismissal drops any response still in flight, so it cannot update views or
     * call the listener.
     */
    override fun dismiss() {
        super.dismiss()
        mDisposable?.dispose()
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_add_invite_code
    }

}
