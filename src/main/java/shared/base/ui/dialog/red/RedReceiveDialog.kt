/*
 * A dialog that shows one order red envelope and lets the user open it. bindView wires the open,
 * sender and close views, and setDatas fills in the texts, so the envelope's fields must be set
 * before the user can open it. Opening sends the stored id to the backend off the main thread. On
 * success the dialog closes and the listener gets the amount; on failure it stays open and shows a
 * toast.
 */
package shared.base.ui.dialog.red

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.entity.OrderRedEnlopRecordEntity
import com.app.mine.entity.OrderRedEvpListParm
import com.frame.core.base.BaseDialog
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * An order red envelope to open: who sent it and its words; while it can be opened (status 1) the
 * open button takes it, and the result (money in yuan, or cat coins for moneyType other than 100)
 * goes to the listener.
 */
class RedReceiveDialog(context: Context) : BaseDialog(context) {

    /**
     * The envelope's task id sent when it is opened. It is null until setDatas.
     */
    private var id: String? = null
    private var listener: OnResultListener? = null

    override fun getLayoutRes(): Int = R.layout.fragment_dialog_get_red_envelope

    override fun bindView(v: View) {
        v.findViewById<View>(R.id.img_open).setOnClickListener { open() }
        v.findViewById<View>(R.id.tv_next).setOnClickListener { listener?.onGuideBtnClick(it) }
        v.findViewById<View>(R.id.img_close).setOnClickListener {
            listener?.onGuideBtnClickCancel()
            dismiss()
        }
    }

    /** status: 0 not started, 1 can be opened, 2 ended, 3 all taken, 4 not allowed. */
    fun setDatas(icon: String?, content: String?, from: String, moneyType: Int, status: Int, id: String?, name: String?): RedReceiveDialog {
        this.id = id
        // The name is shown when given; otherwise the from text is shown.
        mRootView.findViewById<TextView>(R.id.tv_name).text = name ?: from
        mRootView.findViewById<TextView>(R.id.tv_content).text = content
        mRootView.findViewById<TextView>(R.id.tv_next).text = from
        // The open button only appears for status 1, so no other status can start a request.
        mRootView.findViewById<View>(R.id.img_open).visibility = if (status == 1) View.VISIBLE else View.GONE
        return this
    }

    fun setOnResultListener(listener: OnResultListener): RedReceiveDialog {
        this.listener = listener
        return this
    }

    private fun open() {
        val param = OrderRedEvpListParm().apply { taskId = id }
        // The request runs on the IO scheduler and the result arrives on the main thread, because
        // dismiss and the toasts touch views.
        MineApp.instance.service.receiveOrderRedPack(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r: BaseResponse<OrderRedEnlopRecordEntity> ->
                    if (r.isOk && r.data != null) {
                        // The dialog is dismissed before the listener runs, so whatever the
                        // listener shows does not appear under it.
                        dismiss()
                        // moneyType 100 passes the amount through LocalStringUtils.moneyFenToyuan.
                        // Any other type passes the raw number as a string; for example, money 250
                        // becomes "250".
                        val money = if (r.data.moneyType == 100) LocalStringUtils.moneyFenToyuan(r.data.money.toString()) else r.data.money.toString()
                        // A null createTime or icon is passed as an empty string.
                        listener?.onResult(money, r.data.createTime ?: "", r.data.moneyType, r.data.icon ?: "")
                    } else {
                        // On a failed response the dialog stays open and the server's message is
                        // shown in a toast.
                        ToastUtil.showShortToast(mContext, r.message)
                    }
                }, { ToastUtil.showShortToast(mContext, it.message) })
    }

    interface OnResultListener {
        fun onResult(money: String, time: String, moneyType: Int, url: String)

        fun onGuideBtnClick(view: View)

        fun onGuideBtnClickCancel()
    }
}
