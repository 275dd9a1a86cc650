/*
 * Shows a team manager a paged list of activities, filtered by the state chosen in a radio tab,
 * and lets them act on each item. The team id, the edit flag and the initial icon-switch value all
 * arrive as intent extras written by start. getData passes the team id, state and page index to
 * the presenter, which answers through onDataSuccess with rows or through deleteSuccess with the
 * position to drop. onCreate fills mTimid before onResume calls refresh, and getData sends nothing
 * while the id is still empty.
 */
package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import app.dialog.MessageDialog
import com.app.chat.R
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.PinActItemEntity
import com.app.chat.presenter.TeamPinActManagerPresenterImpl
import com.app.chat.ui.adapter.TeamPinManagerAdapter
import com.app.chat.ui.dialog.ShareActToTeamDialog
import com.frame.common.base.BaseAppListActivity
import com.frame.core.widget.UISwitchButton

/**
 * 群现金活动(管理员)
 */
class TeamPinActManagerListActivity: BaseAppListActivity<PinActItemEntity,TeamPinManagerAdapter,TeamPinActContract.TeamPinActManagerPresenter>(),TeamPinActContract.TeamPinActManagerListView {

    /**
     * Sent to the presenter as the list filter; the default 2 matches the rb_acting tab.
     */
    var selectedState = 2//1预告 2活动中 3已结束 4已完成

    /**
     * Empty until onCreate reads the team id extra; it stays empty if the extra is absent.
     */
    var mTimid = ""

    private fun initClick() {
        findViewById<LinearLayout>(R.id.lly_add_new).setOnClickListener {
            EditTeamPinActActivity.start(mContext,intent.getStringExtra(team_id_key)?:"")
        }
        // An unknown checked id keeps the previous state. refresh runs after the assignment so the
        // next getData call uses the new filter.
        findViewById<RadioGroup>(R.id.rg_tab).setOnCheckedChangeListener { _, checkedId ->
            selectedState = when (checkedId) {
                R.id.rb_acting -> 2
                R.id.rb_pre_act -> 1
                R.id.rb_acted -> 3
                R.id.rb_act_done -> 4
                else -> selectedState
            }
            refresh()
        }

    }

    private fun showShareToTeam(dataItem: PinActItemEntity) {
        ShareActToTeamDialog(mContext).setData(dataItem).show()
    }

    /**
     * The position is the one captured at click time and passed through canclePositionAct, so the
     * row removed is the row that was tapped.
     */
    override fun deleteSuccess(position: Int) {//删除
        mAdapter?.remove(position)
    }

    override fun itemChildClick(
        baseQuickAdapter: TeamPinManagerAdapter?,
        view: View?,
        position: Int
    ) {
        if (view?.id == R.id.tv_finish_act_) {
            MessageDialog.Builder(mContext)
                .setContent3("是否确认结束该活动？")
                .setShowCancel(true)
                .setSureText("确认")
                .setCancelText("取消")
                .setButtonCallback(object : MessageDialog.Builder.ButtonCallback{
                    override fun onCancle() {

                    }

                    override fun onSure() {
                        // The row is read only when the user confirms, using the position captured
                        // at click time. Its id and that position both go to the presenter.
                        val dataItem = (baseQuickAdapter as TeamPinManagerAdapter).data[position]
                        mPresenter?.canclePositionAct(dataItem.id, position)
                    }
                }).create().show()
        }else if(view?.id == R.id.tv_cancle_act){
            MessageDialog.Builder(mContext)
                .setShowCancel(true)
                .setContent3("是否确认取消该活动？")
                .setSureText("确认")
                .setCancelText("取消")
                .setButtonCallback(object : MessageDialog.Builder.ButtonCallback{
                    override fun onCancle() {

                    }

                    override fun onSure() {
                        val dataItem = (baseQuickAdapter as TeamPinManagerAdapter).data[position]
                        mPresenter?.canclePositionAct(dataItem.id, position)
                    }
                }).create().show()
        }else if(view?.id == R.id.tv_share){
            // The dialog receives the whole item rather than just its id.
            showShareToTeam((baseQuickAdapter as TeamPinManagerAdapter).data[position])
        }
    }

    override fun onDataSuccess(data: List<PinActItemEntity>) {
        doSucNew(data)
    }

    override fun getActivityLayoutId() = R.layout.activity_team_pin_act_manager_list

    override fun createPresenter() = TeamPinActManagerPresenterImpl()

    override fun getData() {
        // Skips the request when no team id was supplied, so the presenter is never asked for a
        // blank team.
        if(mTimid.isEmpty()) return
        mPresenter?.getTeamPinListByManager(mTimid,selectedState,getPageIndex())
    }

    override fun getAdapter(): TeamPinManagerAdapter {
        // apply stores the new adapter in mAdapter, which deleteSuccess uses to remove rows.
        return TeamPinManagerAdapter().apply { mAdapter = this }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("抢购现金活动")

        // The draft shortcut and the edit container appear only when the caller passed editable as
        // true. The draft screen reads mTimid at click time, after onCreate has set it.
        if(intent.getBooleanExtra(editable_key,false)){
            setRightBlackTitleText("草稿箱")
            val lly_edit_container = findViewById<LinearLayout>(R.id.lly_edit_container)
            lly_edit_container.visibility = View.VISIBLE
            setRightClick {
                TeamPinActDraftListActivity.start(mContext,mTimid)
            }
        }
        // The initial switch state comes from the extra and defaults to off when it is missing.
        findViewById<UISwitchButton>(R.id.switch_show_icon).setOn(intent?.getBooleanExtra(
            showIcon_key,false)?:false)
        findViewById<UISwitchButton>(R.id.switch_show_icon).setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
            override fun onSwitchStateChange(isOn: Boolean) {
                // Each toggle needs confirmation. Confirming sends the new value to the presenter,
                // and cancelling sets the switch back to its previous value.
                MessageDialog.Builder(mContext)
                    .setTitleText("温馨提示")
                    .setContent3(if(isOn) "是否开启图标展示？" else "是否关闭图标展示？")
                    .setSureText("是")
                    .setShowCancel(true)
                    .setCancelText("否")
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback{
                        override fun onSure() {
                            mPresenter?.toggleIconShow(isOn,mTimid)
                        }

                        override fun onCancle() {
                            findViewById<UISwitchButton>(R.id.switch_show_icon).setOn(!isOn)
                        }
                    }).create().show()
            }
        })


        // This is assigned after the listeners are registered. That is fine because they read
        // mTimid only when invoked, so they see this value.
        mTimid = intent.getStringExtra(team_id_key)?:""
        initClick()

    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate, so it triggers the first load. It also reloads the list each time
        // the screen returns to the foreground.
        refresh()
    }

    companion object{
        var team_id_key = "team_id_key"
        var showIcon_key = "showIcon_key"
        var editable_key = "editable_key"
        /**
         * The extras are stored under the same keys that onCreate and initClick read.
         */
        fun start(context: Context,teamId:String,editable:Boolean,showIcon:Boolean){
            val intent = Intent(context,TeamPinActManagerListActivity::class.java)
            intent.putExtra(team_id_key,teamId)
            intent.putExtra(showIcon_key,showIcon)
            intent.putExtra(editable_key,editable)
            context.startActivity(intent)
        }
    }
}
