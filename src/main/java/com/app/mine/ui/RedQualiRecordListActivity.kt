/*
 * Lists a user's red envelope qualification records, optionally for one activity id passed in the
 * intent. The base list calls getData with the current page index, and the presenter replies
 * through showRecordList or showEmptyView. Both replies feed doSucNew, which fills RecordAdapter.
 * Without an activity id, the title bar gains a history link to OrderRedEvpRecordListActivity.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.RedEnvlopeContract
import com.app.mine.entity.RedRecordEntity
import com.app.mine.entity.RedpacEntity
import com.app.mine.entity.RedpacQualiEntity
import com.app.mine.presenter.RedEnvlopePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppListActivity
import com.frame.core.utils.DateUtils
import com.frame.core.widget.EmptyView
import java.util.ArrayList

@Route(path = "/mine/RedQualiRecordListActivity")
class RedQualiRecordListActivity : BaseAppListActivity<RedRecordEntity.ListEntity, RedQualiRecordListActivity.RecordAdapter, RedEnvlopePresenter>(), RedEnvlopeContract.View {


    companion object {
        /**
         * Intent extra key for the activity id; startAct writes it and initView reads it back.
         */
        val act_id_key: String = "act_id_key"
        fun startAct(context: Context, actId: String) {
            val intent = Intent(context, RedQualiRecordListActivity::class.java)
            intent.putExtra(act_id_key, actId)
            context.startActivity(intent)
        }
    }

    /**
     * Set from the intent in initView; if getData runs before that, the initial empty string is
     * sent.
     */
    var actId: String? = ""


    override fun createPresenter(): RedEnvlopePresenter {
        return RedEnvlopePresenter();
    }

    override fun showRecordList(datas: List<RedRecordEntity.ListEntity>?) {
        doSucNew(datas)
    }

    override fun showEmptyView() {
        // An empty list, not null, is passed, so the base list gets zero rows and the adapter's
        // EmptyView can appear.
        doSucNew(ArrayList<RedRecordEntity.ListEntity>())
    }

    override fun getAdapter(): RecordAdapter {
        val adapter = RecordAdapter()
        adapter.setEmptyView(EmptyView(mContext))
        return adapter;
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        initView()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_red_quali_record_list
    }

    override fun getData() {
        // A null actId is sent as an empty string, together with the page index kept by the base
        // list.
        mPresenter?.getRecpacQualiRecordList(actId ?: "", getPageIndex())
    }

    private fun initView() {
        actId = intent.getStringExtra(act_id_key)
        // Null and empty ids are treated alike: both add the history link to the title bar.
        if (actId.isNullOrEmpty()) {
            setRightBlackTitleText("历史活动")
            setRightClick(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    OrderRedEvpRecordListActivity.startAct(mContext)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("资格记录")
    }

    override fun updateView(redpacEntity: RedpacEntity?) {
    }

    override fun updateViews(remind: String?) {
    }

    override fun showReceiveSuccess(money: String, moneyType: Int, redOrderId: String) {
    }

    override fun showEnableRedNum(enableRd: Int) {
    }

    override fun showUnReceiveQuilyDialog(datas: List<RedpacQualiEntity>) {
    }

    override fun showReceiveFailType(type: Int, pacid: String?) {
    }

    class RecordAdapter : BaseQuickAdapter<RedRecordEntity.ListEntity, BaseViewHolder>(R.layout.layout_redpac_list_item, null) {
        override fun convert(helper: BaseViewHolder?, item: RedRecordEntity.ListEntity?) {
            helper?.setText(R.id.tv_title, item?.timesTypeName)
            // updateTime is formatted by DateUtils as a timestamp, and userTimes is shown with the
            // 次 suffix, so 3 becomes "3次".
            helper?.setText(R.id.tv_date, DateUtils.timestampToDateString(item?.updateTime))
            helper?.setText(R.id.tv_times, "${item?.userTimes}次")
        }

    }

    override fun fillRedenvlopeList(datas: List<RedpacEntity>?) {
    }
}
