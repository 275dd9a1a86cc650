/*
 * Shows a dialog listing lucky codes for one user of a KittehListEntity. fillDatas picks that
 * user's entries from goldIssueUsers, matching the logged-in user when no userIds is given,
 * reduces them to one entry per orderNo and passes them to a KittehLuckyCodeAdapter that is built
 * on first use. bindView looks up the views, so fillDatas relies on it having run first; before
 * that, its safe calls on tvTitle and rvList do nothing.
 */
package com.app.module_kittehcoin.dialog

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehLuckyCodeAdapter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.KittehUserNumListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.base.BaseDialog

class KittehLuckyCodeDialog(context: Context?, width: Int) : BaseDialog(context, width) {
    private var isMax = false
    var ivClose: ImageView? = null
    private var rvList: RecyclerView? = null
    private var tvTitle: TextView? = null
    private var userInfo: UserInfo? = null

    private var data: KittehListEntity? = null

    override fun bindView(v: View) {
        ivClose = v.findViewById(R.id.ivClose)
        rvList = v.findViewById(R.id.rvList)
        tvTitle = v.findViewById(R.id.tv_title)
        initClickView()
    }

    private fun initClickView() {
        ivClose?.setOnClickListener { dismiss() }
    }

    /**
     * Returns this so the call can be chained after construction; each call replaces the adapter's
     * items rather than adding to them.
     */
    fun fillDatas(
        userInfo: UserInfo?,
        data: KittehListEntity?,
        userIds: String? = null,
        nickName: String? = null
    ): KittehLuckyCodeDialog {
        this.userInfo = userInfo
        this.data = data
        // The title is changed only for an explicit user; for the logged-in user the layout's own
        // title text stays.
        if (!userIds.isNullOrEmpty()) {
            tvTitle?.text = "${nickName}的幸运号码"
        }
        // Collect the codes of the given user, or of the logged-in user when no user is given
        val allCodes = mutableListOf<KittehUserNumListEntity>()
        // The two branches differ only in which id is matched: BaseInfo's current user when
        // userIds is null or empty, otherwise userIds itself. A bean whose userId does not match
        // is skipped entirely.
        data?.goldIssueUsers?.forEach { bean ->
            if (userIds.isNullOrEmpty()) {
                if (bean.userId == BaseInfo.getInstance()?.userInfo?.userId) {
                    bean.goldIssueUserNos?.forEach {
                        if (allCodes.isNullOrEmpty()) {
                            allCodes.add(it)
                        } else {
                            var isAdd = true
                            allCodes.forEach { code ->
                                if (it.orderNo != code.orderNo && it.itemTypes != -99) {
                                    isAdd = false
                                }
                            }
                            if (!isAdd) {
                                allCodes.add(it)
                            }
                        }
                    }
                }
            } else {
                if (bean.userId == userIds) {
                    bean.goldIssueUserNos?.forEach {
                        if (allCodes.isNullOrEmpty()) {
                            allCodes.add(it)
                        } else {
                            var isAdd = true
                            allCodes.forEach { code ->
                                if (it.orderNo != code.orderNo && it.itemTypes != -99) {
                                    isAdd = false
                                }
                            }
                            if (!isAdd) {
                                allCodes.add(it)
                            }
                        }
                    }
                }
            }
        }
        rvList?.let {
            var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mContext)
            // The layout depends on how many distinct orders there are. Example: entries with
            // orderNo A, A, B give two distinct orders, so a two-column grid is used; entries that
            // all have orderNo A give one, so they stay in a single column.
            if (allCodes.distinctBy { it.orderNo }.size > 1)
                layoutManager = GridLayoutManager(mContext, 2)
            it.layoutManager = layoutManager
        }
        rvList?.adapter = adaptersObserver
        // distinctBy keeps the first entry met for each orderNo, in goldIssueUsers order, so only
        // one code per order reaches the adapter.
        adaptersObserver.setNewData(allCodes.distinctBy { it.orderNo })

        return this
    }

    /**
     * Created the first time fillDatas runs and then reused, so later fillDatas calls refresh this
     * same adapter.
     */
    private val adaptersObserver: KittehLuckyCodeAdapter by lazy {
        KittehLuckyCodeAdapter()
    }

    override fun getLayoutRes(): Int = R.layout.layout_kitteh_lucky_code_dialog
}
