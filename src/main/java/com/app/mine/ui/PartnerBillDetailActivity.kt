/*
 * Shows the entries of one partner bill report. It reads a date label and a report id from the
 * launching intent, sets up a list with a header and an empty placeholder, and asks the presenter
 * to load that report's entries. The presenter answers through onHisPartnerReportPageDetail, which
 * fills the list. Callers launch the screen through start, which writes the same two extras that
 * onCreate reads.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.entity.PartnerBillEntity
import com.app.mine.presenter.PartnerBillDetailContract
import com.app.mine.presenter.PartnerBillDetailPresenter
import com.app.mine.ui.adapter.PartnerBillDetailAdapter

@Route(path = "/mine/PartnerBillDetailActivity")
class PartnerBillDetailActivity : BaseAppActivity<PartnerBillDetailPresenter>(), PartnerBillDetailContract.View {

    override fun createPresenter(): PartnerBillDetailPresenter = PartnerBillDetailPresenter()

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_partner_bill_detail
    }

    private val adapter: PartnerBillDetailAdapter by lazy { PartnerBillDetailAdapter(null) }
    var currentDate: String? = null
    var reportId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("佣金详情")
        // The date travels under the "isOrigin" key, matching what start writes.
        currentDate = intent.getStringExtra("isOrigin")
        // A missing id becomes an empty string, which initView treats as "load nothing".
        reportId = intent.getStringExtra("reportId") ?: ""
        initView()

    }

    private fun initView() {
        val tvDate = findViewById<TextView>(R.id.tvDate)
        tvDate.text = "$currentDate" + "佣金详情"

        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = LinearLayoutManager(this)
        rvData.adapter = adapter
        // The header and empty view are attached before any rows arrive, so the placeholder stays
        // visible until the presenter delivers data.
        adapter.addHeaderView(getHeadView())
        adapter.setEmptyView(getEmptyView())

        // With no report id no request is sent, leaving only the header and placeholder.
        if (!TextUtils.isEmpty(reportId)) {
            mPresenter?.getHisPartnerReportPageDetail(reportId)
        }
    }

    private fun getEmptyView(): View {
        return LayoutInflater.from(this).inflate(R.layout.mine_item_partner_bill_no_data, null)
    }

    private fun getHeadView(): View {
        return LayoutInflater.from(this).inflate(R.layout.mine_item_partner_bill_detial_head, null)
    }

    companion object {

        fun start(context: Context, currentDate: String, reportId: String?) {
            val intent = Intent(context, PartnerBillDetailActivity::class.java)
            intent.putExtra("isOrigin", currentDate)
            // The id may be null here; onCreate turns that into an empty string.
            intent.putExtra("reportId", reportId)
            context.startActivity(intent)
        }
    }

    override fun onHisPartnerReportPageDetail(data: List<PartnerBillEntity>?) {
        // A null or empty result is ignored, so rows already shown stay in place.
        if(data.isNullOrEmpty()) return
        adapter.setNewData(data)
    }
}
