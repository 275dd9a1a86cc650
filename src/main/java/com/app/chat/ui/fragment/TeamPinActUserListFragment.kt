/*
 * Lists a team's pin activities in a paged list, one row per PinActItemEntity, and opens a detail
 * screen when a row is tapped. newInstance stores the team id under team_id_key, and onViewCreated
 * reads it back into teamId before calling refresh(). getData then sends teamId with pageIndex to
 * TeamPinUserListPresenterImpl. Results come back through onDataSuccess, which passes them to the
 * base class's doSucNew.
 */
package com.app.chat.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.app.chat.R
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.PinActItemEntity
import com.app.chat.presenter.TeamPinUserListPresenterImpl
import com.app.chat.ui.TeamPinActUserDetActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseListFragment
import com.frame.core.utils.GlideImageUtil

class TeamPinActUserListFragment : BaseListFragment<PinActItemEntity, TeamPinActContract.TeamPinUserListPresenter>(),TeamPinActContract.TeamPinUserListView{


    /**
     * 群id
     */
    var teamId:String?=null

    override fun getAdapter(): BaseQuickAdapter<PinActItemEntity, out BaseViewHolder> {
        return TeamPinUseListAdapter()
    }


    class TeamPinUseListAdapter : BaseQuickAdapter<PinActItemEntity,BaseViewHolder>(R.layout.layout_team_pin_act_user_list_item,null){
        /**
         * A null item returns early, so a reused row keeps whatever it showed before.
         */
        override fun convert(helper: BaseViewHolder?, item: PinActItemEntity?) {
            if (null==item){
                return
            }
            helper?.setText(R.id.tv_act_name,item.name)
            // Status codes 1 to 4 map to fixed labels, and any other value gets the fallback
            // label. For example, status 3 shows 已结束.
            helper?.setText(R.id.tv_act_status,when(item.status){
                1->"未开始"
                2->"进行中"
                3->"已结束"
                4->"已失效"
                else->"未知"
            })
            GlideImageUtil.loadCenterCropImage(mContext,item.icon,helper?.getView(R.id.iv_act_pic) as ImageView?)
            // Joins a prefix, beginTime, a separator and endTime into one line. For example, begin
            // A and end B give 活动时间：A至B.
            helper?.setText(R.id.tv_date,StringBuffer("活动时间：").append(item.beginTime).append("至").append(item.endTime))

        }
    }

    /**
     * Sends no request while teamId is null or empty, so the !! below is reached only when a value
     * is present.
     */
    override fun getData() {
        if (teamId.isNullOrEmpty())
            return
        mPresenter?.getDatas(teamId!!,pageIndex)
    }

    companion object {
        fun newInstance(teamId: String?):TeamPinActUserListFragment{
            val fragment = TeamPinActUserListFragment()
            val bundle = Bundle()
            bundle.putString(team_id_key,teamId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_team_pin_act_user_list
    }

    override fun createPresenter(): TeamPinUserListPresenterImpl {
        return TeamPinUserListPresenterImpl()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        bundle?.let {
            teamId = it.getString(team_id_key)
        }
        refresh()
    }

    /**
     * Assumes the adapter passed in is the TeamPinUseListAdapter from getAdapter, and indexes its
     * data list directly with position.
     */
    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = (baseQuickAdapter as TeamPinUseListAdapter).data[position]
        mContext.run {
            TeamPinActUserDetActivity.start(this,item.id)
        }
    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDataSuccess(datas: MutableList<PinActItemEntity>) {
        doSucNew(datas)
    }
}
