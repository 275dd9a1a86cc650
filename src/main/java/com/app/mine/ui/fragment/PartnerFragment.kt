/*
 * Shows partners in a paged list built on BaseListFragment, fetching each page through the
 * presenter with the base class's pageIndex and a type taken from arguments. Results come back
 * through getPartnerList and are handed to doSucNew. Tapping a partner row opens a PartnerDialog
 * sized to the screen.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import com.app.mine.R
import com.app.mine.entity.PartnerEntity
import com.app.mine.entity.PartnerTeamEntity
import com.app.mine.presenter.PartnerContract
import com.app.mine.presenter.PartnerPresenter
import com.app.mine.ui.adapter.PartnerAdapter
import com.app.mine.ui.dialog.PartnerDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.widget.EmptyTopView

class PartnerFragment : BaseListFragment<PartnerEntity, PartnerContract.Presenter>(),
    PartnerContract.View {

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when there
        // are no arguments at all; type is set before super.initView runs.
        type = arguments?.getInt("id") ?: 1
        super.initView(view, savedInstanceState)
    }

    var type = 1

    override fun getAdapter(): PartnerAdapter {
        return PartnerAdapter(null)
    }

    /**
     * Requests the base class's current page, filtered by type.
     */
    override fun getData() {
        mPresenter?.getPartnerTeamList(pageIndex, type)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_partner_list
    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A dialog opens only if the row is a PartnerEntity and the tap is not a fast repeat.
        val obj = getmAdapter().data[position]
        if (obj is PartnerEntity) {
            if (!ClickUtils.isFastDoubleClick()) {
                val data = obj as PartnerEntity?
                var dialog = PartnerDialog(
                    context, data,
                    DisplayUtils.getScreenWidth(context),
                    DisplayUtils.getScreenHeight(context)
                )
                // the dialog result needs no handling here
                dialog.comDialogResultListener = object : PartnerDialog.ComDialogResultListener {
                    override fun onCancle() {}

                    override fun onSure() {}
                }
                dialog.setData(data)
                dialog.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPartnerList(partnerData: List<PartnerEntity>?) {
        // Hands the rows, even when null, to the base class's doSucNew.
        doSucNew(partnerData)
    }

    /**
     * Team summary data is not shown in this list.
     */
    override fun getPartnerData(partnerData: PartnerTeamEntity?) {
    }

    override fun createPresenter(): PartnerPresenter {
        return PartnerPresenter()
    }

    /**
     * Replaces the base class's empty view with EmptyTopView.
     */
    override fun getEmptyView(): View {
        return EmptyTopView(mContext)
    }

    companion object {
        fun newInstance(type: Int): PartnerFragment {
            val fragment = PartnerFragment()
            val bundle = Bundle()
            // Stored under "id", the key that initView reads.
            bundle.putInt("id", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
