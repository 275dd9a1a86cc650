/*
 * Edits a timed cash-purchase campaign: title, time range, image, per-order reward, deposit total,
 * reward description and target goods. Screen input is collected into the single resultParm
 * object, which is filled from fields and from results returned by picker screens. When opened
 * with a draft id, the presenter loads the details, and dataDetSuccess passes them to fillDatas to
 * fill the form. Submitting runs checkParmFull first and then, depending on type and status, shows
 * a deposit-difference dialog or a payment-password dialog before calling the matching presenter
 * submit or update method. Leaving the screen unconfirmed offers to save a draft.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.app.chat.R
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.PinActItemEntity
import com.app.chat.presenter.EditTeamPinActPresenterImpl
import com.app.chat.ui.adapter.ChoseComsCopTargetAdapter
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.entity.Goods
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.RuleTipEntity
import com.frame.core.entity.TeamEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.PicturesSelectorUtil
import com.frame.core.utils.SPUtils
import com.frame.core.widget.EmptyTopView
import com.frame.core.widget.PermissionHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import app.fee.PriceUtils
import app.dialog.MessageDialog
import app.ui.widget.CommonDialogBuilder
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.activity_edit_team_pin_act.*

class EditTeamPinActActivity : BaseAppActivity<TeamPinActContract.EditTeamPinActPresenter>(), TeamPinActContract.EditTeamPinActView {

    override fun createPresenter(): EditTeamPinActPresenterImpl {
        return EditTeamPinActPresenterImpl()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_edit_team_pin_act
    }

    companion object {
        /**
         * Extra key for the team id. onCreate copies it into resultParm.tid when it is non-empty.
         */
        val tid_key = "tid_key"
        /**
         * Extra key for a draft id. When present, onCreate loads that draft and marks
         * resultParm.type as 2.
         */
        val draft_id_key = "draft_id_key"

        /**
         * Opens a blank editor for a team. No draft id is passed, so the form stays empty until
         * the user fills it.
         */
        fun start(context: Context, tid: String) {
            val intent = Intent(context, EditTeamPinActActivity::class.java)
            intent.putExtra(tid_key, tid)
            context.startActivity(intent)
        }

        /**
         * Opens the editor on an existing draft. The details request starts in onCreate.
         */
        fun startFromDraft(context: Context, draftID: String) {
            val intent = Intent(context, EditTeamPinActActivity::class.java)
            intent.putExtra(draft_id_key, draftID)
            context.startActivity(intent)
        }
    }

    // Holds the chosen target goods. checkParmFull and saveDraft turn its items into
    // resultParm.goodsList, so each item must carry non-null dataGoods.
    lateinit var mAdapter: ChoseComsCopTargetAdapter

    // Shared mutable state for the whole screen. Validation, pickers, the draft loader and every
    // presenter call read or write this one object.
    var resultParm = ParmsCollect.PinActAddNewParm()

    // Deposit total as loaded by fillDatas, in the same integer unit as totalMoney. It stays 0 for
    // a new campaign and is used only to compute the edit difference on submit.
    var originalPrice = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("抢购现金活动编辑");
        setRightBlackTitleText("教程")
        setRightClick(View.OnClickListener {
            mPresenter?.getAddPinRule()
        })
        mAdapter = ChoseComsCopTargetAdapter().apply {
            // The empty view's action opens the goods chooser with an empty preselection, just
            // like tvAddTarget does when nothing is chosen.
            setEmptyView(EmptyTopView(this@EditTeamPinActActivity, 0, R.string.empty_goods, R.string.add_goods, View.OnClickListener {
                ChoseComsCopTargetActivity.startForTeamPinAct(mContext as Activity, 1, ArrayList())
            }))
        }
        rcyTargetList.layoutManager = LinearLayoutManager(this)
        rcyTargetList.adapter = mAdapter
        initClick()
        // The draft id is checked before the tid extra, so a tid passed alongside a draft id still
        // ends up in tid. fillDatas later overwrites tid with the loaded value.
        if (!TextUtils.isEmpty(intent.getStringExtra(draft_id_key))) {
            mPresenter.getPinActDet(intent.getStringExtra(draft_id_key) ?: "")
            // Set right after requesting details. fillDatas only overwrites type when the loaded
            // type is positive, so a draft whose type comes back as 0 keeps type 2.
            resultParm.type = 2
        }
        intent.getStringExtra(tid_key).apply {
            if (!TextUtils.isEmpty(this))
                resultParm.tid = this;
        }
    }

    // Validates the form and writes the values into resultParm as it goes, stopping at the first
    // missing value with a toast. Because of this, resultParm can be partly updated even when the
    // method returns false.
    private fun checkParmFull(): Boolean {
        resultParm.name = et_act_title.text.toString()
        if (resultParm.name.isNullOrEmpty()) {
            showToast("请输入活动标题")
            return false
        }
        if (resultParm.beginTime.isNullOrEmpty() || resultParm.endTime.isNullOrEmpty()) {
            showToast("请设置活动时间")
            return false
        }
        // Only an empty string is rejected. A null icon skips this block and passes the check.
        resultParm.icon?.apply {
            if (this.isEmpty()) {
                showToast("请上传活动图片")
                return false
            }
        }
        val money1 = et_cop_per_money.text.toString()
        // Converts yuan text to an integer with two decimals kept: "12.34" becomes 12340.0, then
        // 12340, then 1234 after the integer division. Digits past the second decimal are dropped,
        // so "0.005" gives 5 / 10 = 0 and fails the check below.
        resultParm.money = (if (money1.isEmpty()) "0".toDouble() else money1.toDouble() * 1000).toInt() / 10
        if ((resultParm.money ?: 0) <= 0) {
            showToast("请设置每单奖励")
            return false
        }
        val money2 = et_cop_num.text.toString()
        resultParm.totalMoney = (if (money2.isEmpty()) "0".toDouble() else money2.toDouble() * 1000).toInt() / 10
        if ((resultParm.totalMoney ?: 0) <= 0) {
            showToast("请设置押金金额")
            return false
        }
        // As with icon, a null taskDesc passes. The value comes from the picker result or
        // fillDatas, not from tv_act_desc.
        resultParm.taskDesc?.apply {
            if (this.isEmpty()) {
                showToast("请设置奖励说明")
                return false
            }
        }
        // Reset first so goods removed from the adapter do not survive from a previous call. An
        // empty adapter leaves it null, which the branch below rejects the same as an empty list.
        resultParm.goodsList = null
        mAdapter.data.apply data@{
            if (this.isNotEmpty()) {
                resultParm.goodsList = ArrayList<Goods>().apply { this@data.forEach { this.add(it.dataGoods!!) } }
            }
        }
        resultParm.goodsList?.apply {
            if (this.isEmpty()) {
                showToast("请设置商品")
                return false
            }
        } ?: run {
            showToast("请设置商品")
            return false
        }

        return true
    }

    private fun initClick() {
        tvAddTarget.setOnClickListener {
            //选择活动活动全部的商品
            ChoseComsCopTargetActivity.startForTeamPinAct(this, 1, ArrayList<ChoseComCopTargetEntity>().apply list@{
                mAdapter.data.apply {
                    if (!this.isNullOrEmpty()) {
                        this.forEach {
                            this@list.add(it)
                        }
                    }
                }
            })
        }
        lly_chose_act_date.setOnClickListener {
            // The boolean argument is false only when status is 2, the state that fillDatas locks
            // for editing.
            TeamComCopChoseActivity.selectDateTime(this, 2, resultParm.beginTime, resultParm.endTime, resultParm.status == null || resultParm.status != 2, "抢购现金活动时间选择")
        }
        rly_pic_container.setOnClickListener {
            // Camera and storage permissions are requested together. The single-image picker opens
            // only when both are granted, and its result arrives under
            // PictureConfig.CHOOSE_REQUEST.
            PermissionHelper.Builder()
                    .activity(mContext as Activity)
                    .permissions(arrayListOf<PermissionRequestEntity>().apply { add(PermissionRequestEntity.creatPermissionItem("访问相机权限", "打开摄像头拍摄照片", android.Manifest.permission.CAMERA)) }
                            .apply { add(PermissionRequestEntity.creatPermissionItem("访问设备文件", "存储拍照图片信息或选择手机图片", android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) })
                    .listener(object : PermissionHelper.PermissionResultListener {
                        override fun onError(msg: String) {
                            showToast(msg)
                        }

                        override fun onSuccess() {
                            PicturesSelectorUtil.chooseBottomSheetDialog(this@EditTeamPinActActivity, 1, "添加图片")
                        }
                    }).builder().show()

        }
        lly_edit_task_desc.setOnClickListener {
            TeamComCopChoseActivity.selectTaskDesc(this, resultParm.taskDesc ?: "", "奖励说明")
        }
        tv_scan.setOnClickListener {
            if (checkParmFull()) {
                TeamPinActUserDetActivity.start(mContext, resultParm)
            }
        }
        lly_add_new.setOnClickListener {//点击提交的时候
            if (checkParmFull()) {
                // Only type 1 compares the new deposit with originalPrice. Every other type goes
                // straight to the password dialog.
                if ((resultParm.type ?: 0) == 1) {//编辑活动的时候才有
                    var payContent = ""
                    var btnContent = "确认修改"
                    var into = false;
                    // For example, a loaded total of 3000 edited to 5000 gives diff 2000. The
                    // dialog then shows moneyFenToyuan("2000") as the extra payment and the button
                    // reads "去支付". A negative diff only announces a refund.
                    val diff = (resultParm.totalMoney ?: 0) - originalPrice
                    if (diff < 0) {
                        payContent = "您修改后活动押金总额发生变化，系统将会退还差额至您的可提余额账户，请注意查收。"
                    } else if (diff > 0) {
                        payContent = "您修改后活动押金总额发生变化，您需要再进行支付<font color=\"#ff002b\">${LocalStringUtils.moneyFenToyuan(diff.toString())}</font>元才可完成修改"
                        into = true;
                        btnContent = "去支付"
                    } else {
                        payContent = "您修改后活动押金总额未发生变化，已支付的押金总额无需变动。"
                    }
                    MessageDialog.Builder(mContext)
                            .setContentIsHtml(true)
                            .setContent3(payContent)
                            .setShowCancel(true)
                            .setSureText(btnContent)
                            .setCancelText("取消修改")
                            .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                                override fun onCancle() {

                                }

                                override fun onSure() {
                                    // Copies the captured flag. Only a positive diff routes to
                                    // payment; zero or negative calls the update method directly,
                                    // chosen by status, with no password.
                                    var into = into
                                    //如果是编辑的话,判断给的钱的多少，多了就提示他再交钱，钱少了就退钱，然后弹出对话框
                                    if (into) {//押金总额有增加
                                        payWithPassword()
                                    } else {
                                        if (resultParm.status == null || resultParm.status != 2) {
                                            mPresenter?.updatePreAct(mContext, resultParm)
                                        } else {
                                            mPresenter?.updateActing(resultParm)
                                        }
                                    }
                                }
                            })
                            .create()
                            .show()
                } else {//直接编辑的活动
                    payWithPassword()
                }
            }
        }

    }


    // Asks for the payment password before submitting. If the user has no password, or it is
    // stored as "0", the user is routed to the password setup screen and nothing is submitted.
    fun payWithPassword() {
        var userInfo = BaseInfo.getInstance().userInfo
        if (userInfo == null || userInfo.payPassword == null || userInfo.payPassword == "0") {
            CommonDialogBuilder(mContext).create().setTitle(getString(R.string.str_message)).setMessage(getString(R.string.whether_to_set_payment_password)).setCancel("", null).setConfirm(getString(R.string.to_set), View.OnClickListener {
                ARouter.getInstance().build("/mine/SettingFundsPasswordActivity").navigation()
            }).show()
        } else {
            PayDialog.newInstance(supportFragmentManager, "请输入支付密码").setOnClick {
                resultParm.payPassword = it
                // An empty password does nothing. A non-empty one sets isConfired before the call,
                // so submitFailed has to clear it again if the request fails.
                if (!it.isNullOrEmpty()) {
                    resultParm.isConfired = true
                    // Dispatch order matters: a draft (type 2) is always submitted as a draft,
                    // whatever its status. Only non-drafts are split by status 1, status 2 or a
                    // fresh creation.
                    if (resultParm.type == 2) {//草稿支付
                        mPresenter?.submitActFromDraft(this, resultParm)
                    } else if (resultParm.status == 1) {
                        mPresenter?.updatePreAct(mContext, resultParm)
                    } else if (resultParm.status == 2) {
                        mPresenter?.updateActing(resultParm)
                    } else {
                        mPresenter?.submitCreateGoods(this, resultParm)
                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        // Exits directly once the work is confirmed or for type 1 edits. Any other case asks
        // whether to save a draft.
        if (resultParm.isConfired == true || (resultParm.type != null && resultParm.type == 1)) {
            super.onBackPressed()
        } else {
            MessageDialog.Builder(mContext)
                    .setContent3("是否将编辑内容保存到草稿？")
                    .setShowCancel(true)
                    .setCancelText("否")
                    .setCancelable(true)
                    .setSureText("是")
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                        override fun onCancle() {
                            // Setting the flag and calling onBackPressed again makes the second
                            // pass take the direct exit branch.
                            resultParm.isConfired = true
                            onBackPressed()
                        }

                        override fun onSure() {
                            saveDraft()
                        }
                    })
                    .create()
                    .show()
        }

    }

    // Reads the form without validation, using the same yuan-to-integer conversion as
    // checkParmFull. Unlike checkParmFull, it takes taskDesc from the visible text. Drafts already
    // loaded (type 2) are updated; anything else is saved as a new draft.
    private fun saveDraft() {
        resultParm.name = et_act_title.text.toString()
        val money1 = et_cop_per_money.text.toString()
        resultParm.money = (if (money1.isEmpty()) "0".toDouble() else money1.toDouble() * 1000).toInt() / 10
        val money2 = et_cop_num.text.toString()
        resultParm.totalMoney = (if (money2.isEmpty()) "0".toDouble() else money2.toDouble() * 1000).toInt() / 10
        resultParm.taskDesc = tv_act_desc.text.toString()
        resultParm.goodsList = null
        mAdapter.data.apply data@{
            if (this.isNotEmpty()) {
                resultParm.goodsList = ArrayList<Goods>().apply { this@data.forEach { this.add(it.dataGoods!!) } }
            }
        }
        if (resultParm.type == 2) {
            mPresenter?.updateDraft(this, resultParm)
        } else {
            mPresenter?.saveDraft(this, resultParm)
        }
    }

    /**
     * 填充 详情数据
     */
    private fun fillDatas(data: PinActItemEntity) {
        val parm = resultParm
        parm.id = data.id
        // This is the baseline for the deposit-difference dialog, taken before any user edit.
        originalPrice = data.totalMoney
        if (data.type > 0) {
            parm.type = data.type
        }
        if (data.status > 0) {
            parm.status = data.status
        }
        // The button label changes only for type 1 with a positive status, the case that shows the
        // deposit-difference dialog on submit.
        if (resultParm.type != null && resultParm.type == 1 && (resultParm.status != null && resultParm.status!! > 0)) {
            tv_btn_lable.text = "保存修改"
        }
        parm.tid = data.tid
        parm.name = data.name
        parm.beginTime = data.beginTime
        parm.endTime = data.endTime
        var icon = "";
        if (data.icon.isNullOrEmpty().not()) {//不为空的话
            // A value starting with "http" is used as is. Otherwise it is treated as relative and
            // prefixed with the string stored under the QI_NIU_YUN_TOKEN preference, or "" if none
            // is stored.
            icon = if (data.icon.startsWith("http")) {
                data.icon
            } else {

                val basePath = SPUtils.get("QI_NIU_YUN_TOKEN", "").toString();
                "$basePath${data.icon}"
            }
        }
        parm.icon = icon
        parm.money = data.money

        parm.totalMoney = data.totalMoney

        parm.taskDesc = data.taskDesc
        parm.goodsList = data.goodsList
        et_act_title.setText(parm.name)
        if (parm.beginTime != null && parm.beginTime!!.isNotEmpty()) {
            tv_select_act_date.setText("${parm.beginTime}至${parm.endTime}")
        }
        if (!parm.icon.isNullOrEmpty()) {
            iv_pic.visibility = View.VISIBLE
            GlideImageUtil.loadCenterCropImage(mContext, parm.icon, iv_pic)
        }
        // Stored amounts are shown back in yuan through moneyFenToyuan, so checkParmFull can parse
        // them again on submit.
        et_cop_per_money.setText(LocalStringUtils.moneyFenToyuan(parm.money.toString()))
        et_cop_num.setText(LocalStringUtils.moneyFenToyuan(parm.totalMoney.toString()))
        tv_act_desc.setText(parm.taskDesc)

        var adapterData = arrayListOf<ChoseComCopTargetEntity>()
        parm.goodsList?.apply {
            if (this.isNullOrEmpty()) {
                return@apply
            }
            this.forEach {
                val item = ChoseComCopTargetEntity()
                // Goods whose platform parses as DM get dataType 3 and all others get 1. This tags
                // each adapter item while keeping the original Goods object as dataGoods.
                PriceUtils.parsePlatform(it.pltType).apply {
                    if (this == PriceUtils.Platform.DM) {
                        item.dataType = 3
                        item.dataGoods = it
                    } else {
                        item.dataType = 1
                        item.dataGoods = it
                    }
                }
                adapterData.add(item)
            }

        }
        mAdapter.setNewData(adapterData)

        if (parm.status != null) {
            // Locks the image, reward, goods and description controls for status 2 and hides the
            // add-goods action and member row. The title, date and deposit total stay editable.
            if (parm.status == 2) {//进行中的不让编辑
                rly_pic_container.isEnabled = false
                et_cop_per_money.isEnabled = false;
                tvAddTarget.isEnabled = false
                tv_act_desc.isEnabled = false
                lly_edit_task_desc.isEnabled = false;
                tvAddTarget.visibility = View.INVISIBLE
                lly_member.visibility = View.GONE
                mAdapter.setEditAble(false)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            104 -> {//抢购现金的目标商品返回
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the whole selection with the chooser's list instead of merging it,
                    // which is why the chooser receives the current items when it opens.
                    val listFormData = data?.getSerializableExtra("dataResult") as ArrayList<ChoseComCopTargetEntity>
                    mAdapter.setNewData(listFormData)
                }
            }
            105 -> {//选择奖励说明activity的返回
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first entry is read. Its name field carries the chosen reward
                    // description.
                    val listFormData = data?.getSerializableExtra("resultData") as ArrayList<*>
                    val item = listFormData[0] as TeamEntity
                    resultParm.taskDesc = item.name
                    tv_act_desc.setText(resultParm.taskDesc)
                }
            }

            102 -> {//选择日期的返回
                if (resultCode == Activity.RESULT_OK) {
                    val listFormData = data?.getSerializableExtra("resultData") as ArrayList<*>
                    // The picker returns the range packed into one entity: createTime holds the
                    // start and updateTime holds the end.
                    val item = listFormData[0] as TeamEntity
                    resultParm.beginTime = item.createTime
                    resultParm.endTime = item.updateTime
                    tv_select_act_date.setText(item.createTime + "至" + item.updateTime)
                }
            }

            PictureConfig.CHOOSE_REQUEST -> {//从相册选择图片的返回
                if (resultCode == Activity.RESULT_OK) {
                    PictureSelector.obtainMultipleResult(data)?.apply {
                        iv_pic.visibility = View.VISIBLE
                        // The first selected local path replaces any earlier icon, including a
                        // remote URL loaded by fillDatas.
                        resultParm.icon = this[0].path
                        GlideImageUtil.loadFitCenterImage(this@EditTeamPinActActivity, resultParm.icon, iv_pic)
                    }
                }
            }
        }
    }

    // Clears the password and confirmation so a later back press asks about the draft again and a
    // new submit asks for the password again.
    override fun submitFailed() {
        resultParm.payPassword = ""
        resultParm.isConfired = false
    }

    /**
     * 展示返回的教程内容
     */
    override fun onPinRuleSuccess(tips: RuleTipEntity) {
        WebviewLoadRichDataActivity.startAct(mContext, tips.title ?: "", tips.content ?: "")
    }

    override fun dataDetSuccess(data: PinActItemEntity?) {
        // Assumes the presenter only reports success with a non-null entity. A null value throws
        // here.
        fillDatas(data!!)
    }

    override fun saveDraftSuccess() {
        // Marks the screen as confirmed so the onBackPressed call that follows exits without
        // showing the draft prompt again.
        resultParm.isConfired = true
        onBackPressed()
    }


}
