/*
 * Creates a new group clock-in activity, or edits an existing one, through a single form that is
 * submitted with a payment password. Opening by team id starts an empty form. Opening by task id
 * makes the presenter load the activity, and fillDatas then copies it into parm, the views and the
 * two lists. The picker screens return their choices through onActivityResult, which writes them
 * into parm and the time-slot and exclusive-member adapters. The submit button checks each field
 * in turn, turns the amounts into fen, and then pays and adds, or compares the reward pool with
 * originalPrice to choose between paying, updating directly or refusing.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.ContactSelectOption
import com.app.chat.entity.TeamPTClockItemEntity
import com.app.chat.entity.TeamPTClockTimeEntity
import com.app.chat.entity.TeamPTClockUserEntity
import com.app.chat.presenter.EditTeamPTClockActPresenterImpl
import com.app.chat.ui.adapter.OwnerUserAdapter
import com.app.chat.ui.adapter.PTClockTimeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.RuleTipEntity
import com.frame.core.entity.TeamEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.PicturesSelectorUtil
import com.frame.core.widget.EditTextWith2Point
import com.frame.core.widget.PermissionHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.uinfo.model.UserInfo

import app.dialog.MessageDialog
import app.ui.widget.CommonDialogBuilder

//编辑拼团打卡活动
class EditTeamPTClockActActivity : BaseAppActivity<TeamPTClockContract.EditTeamPTClockActPresenter>(), TeamPTClockContract.EditTeamPTClockActView {

    /**
     * Holds the time slots as TeamEntity rows. name is the slot title, createTime its start and
     * updateTime its end. Submit and fillDatas convert between these rows and
     * TeamPTClockTimeEntity.
     */
    var timesRangeAdapter: PTClockTimeAdapter? = null

    /**
     * Set to 0 by the sign-up date row and to 1 by the activity date row before the date picker
     * opens. The 103 result branch reads it to decide which pair of dates in parm receives the
     * chosen range.
     */
    var type: Int = 0
    /**
     * Comes from the start extra for a new activity. In edit mode it is replaced by the loaded tid
     * in fillDatas. It is also passed to the member picker as the team whose members can be
     * chosen.
     */
    var mTeamId: String? = null
    /**
     * Read only when no team id was passed, and used only to request the activity details.
     */
    var mTaskId: String? = null
    var ownerUserAdapter: OwnerUserAdapter? = null
    /**
     * The form model that is sent to the presenter. fillDatas replaces the whole object with the
     * loaded entity, so its id decides between the add path and the edit path.
     */
    var parm: TeamPTClockItemEntity = TeamPTClockItemEntity()

    /**
     * The reward pool amount, in fen, as it was loaded. Submit subtracts it from the new pool
     * amount to decide whether more payment is needed. It stays "0.0" for a new activity.
     */
    var originalPrice : String? = "0.0"

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_edit_team_p_t_clock_act
    }

    /**
    处理各选择页面返回的结果
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that come back without an Intent are ignored. Every branch below reads its
        // choice from the extras.
        data ?: return
        when (requestCode) {
            106 -> {
                // Only the first selected TeamEntity is used, and it is inserted at position 0, so
                // the newest slot appears at the top of the list.
                val entity = (data?.getSerializableExtra("resultData") as ArrayList<*>)[0] as TeamEntity
                timesRangeAdapter?.addData(0, entity)
            }
            105 -> {
                val entity = (data?.getSerializableExtra("resultData") as ArrayList<*>)[0] as TeamEntity
                // Kept in parm and shown in tv_act_desc. Submit reads the description back from
                // that TextView.
                parm.taskDesc = entity.name
                findViewById<TextView>(R.id.tv_act_desc).setText(parm.taskDesc.toString())
            }
            103 -> {
                val selectList = data?.getSerializableExtra("resultData") as ArrayList<*>
                // In the chosen range, createTime is the start and updateTime is the end.
                if (type == 0) {
                    val entity = selectList[0] as TeamEntity
                    parm.applyBeginTime = entity.createTime
                    parm.applyEndTime = entity.updateTime
                    findViewById<TextView>(R.id.tv_sign_name_date).setText(parm.applyBeginTime + "至" + parm.applyEndTime)
                } else {
                    val entity = selectList[0] as TeamEntity
                    parm.beginTime = entity.createTime
                    parm.endTime = entity.updateTime
                    findViewById<TextView>(R.id.tv_select_act_date).setText(parm.beginTime + "至" + parm.endTime)
                }
            }
            102 -> {
                // This code always fills the sign-up range, whatever the value of type.
                val selectList = data?.getSerializableExtra("resultData") as ArrayList<*>
                val entity = selectList[0] as TeamEntity
                parm.applyBeginTime = entity.createTime
                parm.applyEndTime = entity.updateTime
                findViewById<TextView>(R.id.tv_sign_name_date).setText(parm.applyBeginTime + "至" + parm.applyEndTime)
            }
            PictureConfig.CHOOSE_REQUEST -> {
                // 图片选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList != null) {
                    findViewById<RoundedImageView>(R.id.iv_pic).visibility = View.VISIBLE
                    // Only the first picked image is used. Its local path becomes parm.icon, which
                    // submit requires to be non-empty.
                    parm.icon = selectList[0].path
                    GlideImageUtil.loadFitCenterImage(this, parm.icon, findViewById<RoundedImageView>(R.id.iv_pic))
                    findViewById<TextView>(R.id.tv_tag_add_pic).visibility = View.VISIBLE
                }
            }
            // 1092 is the request code used when the member picker is started. Each returned
            // account is resolved to a UserInfo through the NimUIKit user info provider.
            1092 -> {
                val users = data.getStringArrayListExtra("KEY_RESULT_DATA")
                if (!users.isNullOrEmpty()) {
                    val ownerList = ArrayList<UserInfo>()
                    ownerUserAdapter?.let {
                        for (s in users) {
                            val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(s)
                            ownerList.add(userInfo)
                        }
                        ownerUserAdapter?.setNewData(ownerList)
                    }
                    // For example, three accounts give "共3位专属人员".
                    findViewById<TextView>(R.id.tv_owner_amount).text = "共" + ownerUserAdapter?.itemCount + "位专属人员"
                } else {
                    // The picker allows an empty selection, which clears both the list and the
                    // count label.
                    ownerUserAdapter?.setNewData(ArrayList())
                    findViewById<TextView>(R.id.tv_owner_amount).text = ""
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This title extra is set only by the three-argument editItem. With it, the header shows
        // the activity title and the button reads "修改活动". Without it, the create texts are used.
        taskTitle = intent.getStringExtra(task_id_title)
        setTitleText(if (taskTitle.isNullOrEmpty()) "创建打卡活动" else taskTitle)
        findViewById<TextView>(R.id.tvTask).text = if (taskTitle.isNullOrEmpty())  getString(R.string.add_act)  else  "修改活动"
        setRightBlackTitleText("教程")
        mTeamId = intent.getStringExtra(team_id_key)
        // With no team id, the screen was opened through editItem, so the existing activity is
        // requested and onDataDetSuccess fills the form. With a team id, the form starts empty.
        if (mTeamId.isNullOrEmpty()) {
            mTaskId = intent.getStringExtra(task_id_key)
            mPresenter?.getActDet(mTaskId?:"")
        }
        // Sets the team id on the new-activity model. In edit mode, fillDatas later replaces parm
        // and this value with the loaded tid.
        parm.tid = mTeamId
        initClick()
        // fillDatas fills the two lists only when these adapters exist. A detail result that
        // arrives before this call leaves both lists unfilled.
        intViews()
    }

    var taskTitle: String? = null

    private fun initClick() {
        // The "教程" title button asks the presenter for the rules. onRuleSuccess then shows them in
        // a rich-text web view.
        setRightClick(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mPresenter?.teamPTClockActRule()
            }
        })
        findViewById<LinearLayout>(R.id.lly_chose_sign_name_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                type = 0
                // Passes the current sign-up range so the picker can show it. The choice comes
                // back through onActivityResult.
                TeamComCopChoseActivity.selectDateTime(
                        this@EditTeamPTClockActActivity, 3, parm.applyBeginTime, parm.applyEndTime, true,
                        false,
                        "打卡报名时间选择")
            }
        })
        findViewById<LinearLayout>(R.id.lly_chose_act_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                type = 1
                TeamComCopChoseActivity.selectDateTime(
                        this@EditTeamPTClockActActivity, 3, parm.beginTime, parm.endTime, true,
                        false,
                        "打卡时间选择")
            }
        })
        findViewById<RelativeLayout>(R.id.rly_chose_pic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Requests storage read/write and camera permissions first. When they are granted,
                // it opens a bottom-sheet chooser for one picture, whose result reaches the
                // PictureConfig.CHOOSE_REQUEST branch. When they are refused, it only shows a
                // toast with the message.
                PermissionHelper.Builder()
                        .activity(this@EditTeamPTClockActActivity)
                        .listener(object : PermissionHelper.PermissionResultListener {
                            override fun onError(msg: String?) {
                                showToast(msg)
                            }

                            override fun onSuccess() {
                                PicturesSelectorUtil.chooseBottomSheetDialog(this@EditTeamPTClockActActivity, 1, "添加图片")
                            }

                        })
                        .permissions(ArrayList<PermissionRequestEntity>().apply {
                            add(PermissionRequestEntity.creatPermissionItem("读取设备存储权限", "需要访问媒体资料库权限，以获取设备图片文件", Manifest.permission.READ_EXTERNAL_STORAGE))
                            add(PermissionRequestEntity.creatPermissionItem("修改设备存储权限", "需要访问媒体资料库权限，以保存设备图片文件", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            add(PermissionRequestEntity.creatPermissionItem("访问相机权限", "需要相机权限，以拍摄照片", Manifest.permission.CAMERA))
                        }).builder().show()
            }
        })
        findViewById<LinearLayout>(R.id.lly_add_time_range_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                TeamComCopChoseActivity.selectPTClockTime(mContext as Activity)
            }
        })
        findViewById<LinearLayout>(R.id.lly_set_desc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The current description is passed in so it can be edited rather than retyped.
                TeamComCopChoseActivity.selectTaskDesc(this@EditTeamPTClockActActivity, parm.taskDesc ?: "", "活动规则")
            }
        })

        findViewById<TextView>(R.id.tv_chose_owner_user).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val option = ContactSelectOption()
                option.title = "选择专属人员"
                option.teamId = mTeamId
                option.type = ContactSelectOption.ContactSelectType.TEAM_MEMBER
                option.allowSelectEmpty =true
                val selectAccounts = ArrayList<String>()
                // The accounts already in the list are sent as preselected, so the picker opens
                // showing the current choice and its result replaces the whole list.
                if (!ownerUserAdapter?.data.isNullOrEmpty()) {
                    for (info in ownerUserAdapter?.data as List<UserInfo>) {
                        selectAccounts.add(info.account)
                    }

                }
                option.alreadySelectedAccounts = selectAccounts
                ContactSelectActivityKT.startForResult(this@EditTeamPTClockActActivity, option, 1092)
            }
        })

        findViewById<LinearLayout>(R.id.lly_add_new).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Checks the fields in form order and stops at the first missing one with a toast,
                // so nothing is sent until every required field passes.
                parm.name = findViewById<EditText>(R.id.et_act_title).text.toString()
               if(parm.name.isNullOrEmpty()){
                   showToast("请输入活动标题")
                   return
               }
                if(parm.applyBeginTime.isNullOrEmpty()){
                    showToast("请选择报名日期")
                    return
                }
                if(parm.icon.isNullOrEmpty()){
                    showToast("请选择活动图片")
                    return
                }
                parm.applyMoney = findViewById<EditTextWith2Point>(R.id.et_cop_per_money).text.toString()
                // Converts yuan to fen with rounding. "12.34" becomes 12.34 * 100, about 1234.0,
                // which rounds to "1234". Empty input stays "", so the check below fires.
                parm.applyMoney = if((parm.applyMoney ?: "") == "") "" else Math.round((parm.applyMoney?.toDouble()?:0.0) * 100).toString()
                if(parm.applyMoney.isNullOrEmpty()){
                    showToast("请输入报名费用")
                    return
                }
                parm.leastJoinNum = findViewById<EditText>(R.id.tv_latest_num).text.toString()
                if(parm.leastJoinNum.isNullOrEmpty()){
                    showToast("请输入最少参与人数")
                    return
                }
                parm.pondMoney = findViewById<EditTextWith2Point>(R.id.et_cop_num).text.toString()
                // Converts the pool to fen by truncating, not rounding. "12.5" gives 12500, and
                // 12500 / 10 in integer division gives "1250". Empty input becomes "0", so the
                // pool is optional.
                parm.pondMoney = if((parm.pondMoney ?: "") == "") "0" else ((((parm.pondMoney?.toDouble()?:0.0) * 1000).toInt())/10).toString()
                if(parm.beginTime.isNullOrEmpty()){
                    showToast("请选择打卡时间")
                    return
                }
                parm.validDay = findViewById<EditText>(R.id.et_effect_days).text.toString()
                if(parm.validDay.isNullOrEmpty()){
                    showToast("请输入有效打卡天数")
                    return
                }
                // Turns the adapter rows back into TeamPTClockTimeEntity: name becomes title,
                // createTime becomes beginTime and updateTime becomes endTime. This is the reverse
                // of the mapping in fillDatas.
                val list = timesRangeAdapter?.data as List<TeamEntity>
                val taskTimeList = ArrayList<TeamPTClockTimeEntity>()
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        val timeEntity = TeamPTClockTimeEntity()
                        timeEntity.title = item.name
                        timeEntity.beginTime = item.createTime
                        timeEntity.endTime = item.updateTime
                        taskTimeList.add(timeEntity)
                    }

                }
                parm.clockTaskTimeList = taskTimeList

                // At least one time slot is required.
                if(parm.clockTaskTimeList.isNullOrEmpty()){
                    showToast("请添加打卡时段")
                    return
                }
                parm.clockNum = findViewById<EditText>(R.id.et_daily_clock_num).text.toString()
                if(parm.clockNum.isNullOrEmpty()){
                    showToast("请设置每日打卡次数")
                    return
                }
                parm.taskDesc = findViewById<TextView>(R.id.tv_act_desc).text.toString()
                if(parm.taskDesc.isNullOrEmpty()){
                    showToast("请设置奖励说明")
                    return
                }
                parm.exclusiveMoney = findViewById<EditTextWith2Point>(R.id.et_owner_price).text.toString()
                // Same rounding as the sign-up fee, except that empty input becomes "0" instead of
                // blocking.
                parm.exclusiveMoney = if((parm.exclusiveMoney ?: "") == "") "0" else Math.round((parm.exclusiveMoney?.toDouble()?:0.0) * 100).toString()
                val list1 = ownerUserAdapter?.data as List<UserInfo>
                var teamOwnerList = ArrayList<TeamPTClockUserEntity>()
                if(!list1.isNullOrEmpty()){
                for(item in list1){
                        val teamOwnerEntity = TeamPTClockUserEntity()
                        teamOwnerEntity.userId = item.account
                        teamOwnerList.add(teamOwnerEntity)
                   }
                }
                // Only the account id of each chosen member is sent.
                parm.exclusiveUserList = teamOwnerList
                // The exclusive amount and the exclusive members must be set together. An amount
                // of 500 fen with no members is refused, and so are members with an amount of 0.
                if((parm.exclusiveMoney?.toDouble()?:0.0) > 0.0 && parm.exclusiveUserList.isNullOrEmpty()){
                    showToast("请选择专属人员")
                    return
                }
                if(!parm.exclusiveUserList.isNullOrEmpty() && (parm.exclusiveMoney?.toDouble()?:0.0) <= 0.0){
                    showToast("请设置专属金额")
                    return
                }
                // An empty id means a new activity, which goes straight to password payment.
                if(parm.id!!.isEmpty()){
                    payWithPassword()
                }else{
                    // Both values are in fen. If the loaded pool was "1000" and the new one is
                    // "1500", editMoney is 500, which the dialog shows converted to yuan.
                    val editMoney = parm.pondMoney!!.toDouble() - originalPrice!!.toDouble()
                    var msg = ""
                    var btnAffir = ""
                    var isShowCancel = false
                    // A lower pool gives a dialog with no cancel button, and its confirm button
                    // does nothing, so the edit is not sent.
                    if(editMoney < 0.0){
                        msg = "奖励基础金额不能低于之前金额"
                        btnAffir = "确定"
                        isShowCancel = false
                    }else if(editMoney > 0.0){
                        msg = "您修改后活动奖励基础金额发生变化，您需要再进行支付<font color=\"#ff002b\">"+ LocalStringUtils.moneyFenToyuan(editMoney.toString()) +"</font>元才可完成修改"
                        btnAffir = "去支付"
                        isShowCancel = true
                    }else{
                        msg = "您修改后活动奖励基础金额总额未发生变化，已支付的奖励基础金额总额无需变动。"
                        btnAffir = "确认修改"
                        isShowCancel = true
                    }
                        MessageDialog.Builder(mContext)
                            .setContentIsHtml(true)
                            .setContent3(msg)
                            .setShowCancel(isShowCancel)
                            .setSureText(btnAffir)
                            .setCancelText("取消修改")
                            .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                                override fun onSure() {
                                    // A higher pool needs payment of the difference through the
                                    // password dialog. An unchanged pool updates directly, with no
                                    // password.
                                    if(editMoney > 0 ){
                                        payWithPassword()
                                    }else if(editMoney.equals(0.0)){
                                        mPresenter?.updateAct(parm)
                                    }
                                }

                                override fun onCancle() {
                                }
                            })
                            .create()
                            .show()
                }
            }
        })
    }

    /**
     *支付
     * 弹出支付密码对话框，输入密码后提交活动
     */
     internal fun payWithPassword() {
        //检测用户是否设置了支付密码
        if (BaseInfo.getInstance().userInfo == null || BaseInfo.getInstance().userInfo.payPassword == null || BaseInfo.getInstance().userInfo.payPassword == "0") {
            CommonDialogBuilder(mContext).create()
                    .setTitle(getString(R.string.str_message))
                    .setMessage(getString(R.string.whether_to_set_payment_password))
                    .setCancel("", null)
                    .setConfirm(getString(R.string.to_set), View.OnClickListener { view -> ARouter.getInstance().build("/mine/SettingFundsPasswordActivity").navigation() })
                    .show()
        } else {
            // An empty result is ignored. Otherwise the password is stored on parm and the
            // activity is added when it has no id, or updated when it has one. onSubmitDataFailed
            // clears the password again.
            PayDialog.newInstance(supportFragmentManager, "请输入支付密码")
                    .setOnClick(object : PayDialog.OnUpdateListener {
                        override fun onUpdate(result: String) {
                            if (result.isNotEmpty()) {
                                parm.payPassword = result
                                if(parm.id.isNullOrEmpty()){
                                    mPresenter?.addTeamPTClockAct(mContext,parm)
                                }else{
                                    mPresenter?.updateAct(parm)
                                }
                            }
                        }
                    })
        }
    }

    private fun intViews() {
        findViewById<RecyclerView>(R.id.rcyTargetList).layoutManager = LinearLayoutManager(mContext)
        val adapter = PTClockTimeAdapter()
        timesRangeAdapter = adapter
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            // Only the delete icon reacts. The confirm dialog removes the row at the position
            // captured when the icon was tapped.
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val id = view?.getId()
                if (id == R.id.iv_delete_item) {
                    MessageDialog.Builder(mContext)
                            .setTitleText("温馨提示")
                            .setContent3("是否删除该时间段")
                            .setSureText("确定")
                            .setCancelText("取消")
                            .setShowCancel(true)
                            .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                                override fun onSure() {
                                    adapter?.remove(position)
                                }

                                override fun onCancle() {
                                }
                            })
                            .create()
                            .show()
                }
       }

        })
        findViewById<RecyclerView>(R.id.rcyTargetList).adapter = adapter

        findViewById<RecyclerView>(R.id.rcy_owner_list).layoutManager = LinearLayoutManager(mContext)
        // Rows are UserInfo objects. Submit reads their account fields, and the member picker
        // receives them as its preselection.
        ownerUserAdapter = OwnerUserAdapter()
        findViewById<RecyclerView>(R.id.rcy_owner_list).adapter = ownerUserAdapter

    }


    /**
     * The extra keys that decide the mode. start passes a team id, which opens the create form.
     * editItem passes a task id, which loads an existing activity, and can also pass a title.
     */
    companion object {
        val team_id_key = "team_id_key"
        val task_id_key = "task_id_key"
        val task_id_title = "task_id_title"
        fun start(context: Context, teamId: String) {
            val intent = Intent(context, EditTeamPTClockActActivity::class.java)
            intent.putExtra(team_id_key, teamId)
            context.startActivity(intent)
        }

        fun editItem(context: Context, taskId: String) {
            val intent = Intent(context, EditTeamPTClockActActivity::class.java)
            intent.putExtra(task_id_key, taskId)
            context.startActivity(intent)
        }

        fun editItem(context: Context, taskId: String, title:String) {
            val intent = Intent(context, EditTeamPTClockActActivity::class.java)
            intent.putExtra(task_id_key, taskId)
            intent.putExtra(task_id_title,title)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): EditTeamPTClockActPresenterImpl {
        return EditTeamPTClockActPresenterImpl()
    }

    /**
     * The presenter's callback for the getActDet request made in onCreate.
     */
    override fun onDataDetSuccess(dataItem: TeamPTClockItemEntity) {
        fillDatas(dataItem)
    }

    /**
    填充数据
     */
    @SuppressLint("SetTextI18n")
    private fun fillDatas(dataItem: TeamPTClockItemEntity) {
        // Replaces the model with the loaded entity, so later edits and submits carry its id and
        // take the edit path. It also records the loaded pool as originalPrice for the comparison
        // at submit.
        parm = dataItem
        mTeamId =  dataItem.tid
        originalPrice = parm.pondMoney
        findViewById<EditText>(R.id.et_act_title).setText(dataItem.name)
        findViewById<TextView>(R.id.tv_sign_name_date).text = dataItem.applyBeginTime + "至" + dataItem.applyEndTime
        findViewById<RoundedImageView>(R.id.iv_pic).visibility = View.VISIBLE
        GlideImageUtil.loadCenterCropImage(mContext, dataItem.icon, findViewById<RoundedImageView>(R.id.iv_pic))
        // Amounts are stored in fen and shown in yuan, and submit converts them back.
        findViewById<EditTextWith2Point>(R.id.et_cop_per_money).setText(LocalStringUtils.moneyFenToyuan(dataItem.applyMoney))
        findViewById<EditText>(R.id.tv_latest_num).setText(dataItem.leastJoinNum)
        findViewById<EditTextWith2Point>(R.id.et_cop_num).setText(LocalStringUtils.moneyFenToyuan(dataItem.pondMoney))
        findViewById<TextView>(R.id.tv_select_act_date).text = dataItem.beginTime + "至" + dataItem.endTime
        findViewById<EditText>(R.id.et_effect_days).setText(dataItem.validDay)
        findViewById<EditText>(R.id.et_daily_clock_num).setText(dataItem.clockNum)
        findViewById<TextView>(R.id.tv_act_desc).setText(dataItem.taskDesc)
        findViewById<EditTextWith2Point>(R.id.et_owner_price).setText(LocalStringUtils.moneyFenToyuan(dataItem.exclusiveMoney))
        if (timesRangeAdapter != null) {
            // Converts the loaded slots into the TeamEntity shape the adapter uses: title becomes
            // name, beginTime becomes createTime and endTime becomes updateTime.
            val list = dataItem.clockTaskTimeList
            val taskTimeList = ArrayList<TeamEntity>()
            if (!list.isNullOrEmpty()) {
                for (item in list) {
                    val timeEntity = TeamEntity()
                    timeEntity.name = item.title
                    timeEntity.createTime = item.beginTime
                    timeEntity.updateTime = item.endTime
                    taskTimeList.add(timeEntity)
                }
            }
            timesRangeAdapter?.setNewData(taskTimeList)
        }

        if (ownerUserAdapter != null) {
            val userList = dataItem.exclusiveUserList
            val list = ArrayList<UserInfo>()
            if (!userList.isNullOrEmpty()) {
                for (item in userList) {
                    // Each member's userId is resolved to a UserInfo through NimUIKit, so the list
                    // shows the same rows as a selection from the picker.
                    list.add(NimUIKit.getUserInfoProvider().getUserInfo(item.userId))
                }
            }
            ownerUserAdapter?.setNewData(list)
        }
    }

    override fun onRuleSuccess(tipEntity: RuleTipEntity) {
        WebviewLoadRichDataActivity.startAct(mContext, tipEntity.title ?: "", tipEntity.content ?: "")
    }

    override fun onSubmitDataSuccess() {
        // Reports success to the screen that started this one, then closes.
        setResult(Activity.RESULT_OK)
        finish()
    }
    override fun onSubmitDataFailed(msg:String?) {
        showToast(msg)
        // Clears the stored password so the next attempt has to enter it again.
        parm.payPassword = ""
    }
}
