/*
 * Implements the screen for creating, editing or saving as a draft a group cash-coupon activity.
 * Every input ends up in the single mutable `parm` entity, and the chosen goods, shops or
 * platforms live in `mAdapter`. Chooser screens send their picks back through `onActivityResult`,
 * keyed by request code. `submitDatas` checks the form in a fixed order, turns yuan into fen and
 * then opens a preview, starts a paid creation, or, when editing, works out the change in total
 * and asks the user to pay or accept a refund. Drafts are loaded through `getDataDet`, then
 * `dataSuccess`, then `fillEditDatas`, and the first back press offers to save a draft.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import com.app.chat.R
import com.app.chat.presenter.AddTeamComsCopPresenter
import com.app.chat.ui.adapter.ChoseComsCopTargetAdapter
import com.app.chat.ui.dialog.TeamcomCopActApyConfirmDialog
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.entity.Goods
import com.frame.core.entity.RuleTipEntity
import com.frame.core.entity.Shop
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.entity.TeamEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.EmptyTopView

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_team_coms_cop.*

import app.ui.widget.CommonDialogBuilder
import app.dialog.CouponMsgDialog
import app.dialog.MessageDialog
import app.fee.PriceUtils
import app.chat.contract.TeamActivityContract

/**
 * 群组活动 - 新增/编辑现金券
 */

class AddTeamComsCopActivity : BaseAppActivity<TeamActivityContract.ActivityEditPresenter>(), TeamActivityContract.ActivityEditView {


    /**
     * Total money of the activity being edited, copied from `parm.totalMoney` in `fillEditDatas`
     * when type is 1. `submitDatas` compares the new fen total against it to choose between pay,
     * refund and no change.
     */
    var originalPirce = 0.0
    /**
     * True while the platform selection includes the "0" id. It is cleared as soon as any adapter
     * item is deleted, and while it is set, `saveDraft` and `submitDatas` send platform "0"
     * instead of the listed ids.
     */
    var isPlatAllSelected = false

    /**
     * Gate for `onBackPressed`: once it is true, back finishes the screen without asking about a
     * draft. It is set by the first back press and by `doSuccess`.
     */
    var isConform = false
    /**
     * Attaches the click handlers for the form rows. They only read `mAdapter` when clicked, so it
     * does not matter that `onCreate` assigns the adapter after this call.
     */
    private fun initClick() {

        tvAddTarget.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A scope of 0 blocks adding targets. For scope 3, the `platsInfo` of items with
                // dataType 4 is joined with commas and the trailing comma is dropped, so 12 and 15
                // become "12,15", and the platform chooser is opened with that string.
                if (parm.useScopeType == 0) {
                    showToast("请选择券使用范围")
                    return
                } else if (parm.useScopeType == 3) {
                    val okSb = StringBuffer()
                    val choseList = mAdapter.data
                    val dataList = mutableListOf<ChoseComCopTargetEntity>()
                    for (item in choseList) {
                        if (4 == item.dataType) {//添加的参加群组平台
                            okSb.append(item.platsInfo).append(",")
                            dataList.add(item)
                        }
                    }
                    RouterManager.Chat.routerToChoseTeamPlat(this@AddTeamComsCopActivity, if (okSb.length > 0) okSb.substring(0, okSb.length - 1) else okSb.toString())
                } else {
                    //剩余的数据
                    val activity = this@AddTeamComsCopActivity
                    val targetType = parm.useScopeType

                    val choseList = mAdapter.data
                    val dataList = ArrayList<ChoseComCopTargetEntity>()
                    dataList.addAll(choseList)
                    // For the other scopes, the whole adapter list is copied, the adapter's own
                    // list is emptied, and the copy is handed to the target chooser. A later
                    // result with code 104 replaces the adapter data with the returned
                    // "dataResult" list.
                    choseList.removeAll(dataList)
                    //跳转
                    ChoseComsCopTargetActivity.startForTeamCahsCopAct(activity, targetType, dataList)

                }

            }

        })
        tv_chose_user_level.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Opens the member-level chooser with the current `scopeList` already selected.
                TeamComCopChoseActivity.selectUseLevel(this@AddTeamComsCopActivity, "", parm.scopeList)
            }

        })
        lly_chose_act_date.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Passes the current activity begin and end times. The boolean argument is false
                // only when `parm.status` is 2.
                TeamComCopChoseActivity.selectDateTime(this@AddTeamComsCopActivity, 2, parm.beginTime, parm.endTime, parm.status == null || parm.status != 2, "")
            }

        })
        lly_chose_effetc_date.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Same as the activity dates, but for the coupon validity period, with
                // `useDayType` and `useDay` added so day-count mode can be passed on.
                TeamComCopChoseActivity.selectDateTime(this@AddTeamComsCopActivity, 7, parm?.useBeginTime, parm?.useEndTime, parm.status == null || parm.status != 2, false, "", parm.useDayType, parm.useDay)

            }

        })

        // The scope row uses the fast-click-intercepting setter, the same one used by the submit
        // row below.
        tv_chose_cop_range.setFastClickInterceptListeners(AddTeamComsCopActivityInitClick5(this))

        lly_add_new.setFastClickInterceptListeners(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Mode 1 makes `submitDatas` create or update the activity.
                submitDatas(1)
            }
        })

        tv_scan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Mode 2 makes `submitDatas` run the same checks and then open
                // `TeamCopDetActivity` with `parm` instead of submitting.
                submitDatas(2)
            }

        })

        lly_cop_desc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Sends the current description, or an empty string when it is null.
                TeamComCopChoseActivity.selectTaskDesc(this@AddTeamComsCopActivity, parm?.taskDesc ?: "", "现金券说明")

            }

        })

        // The target list area stays hidden until a scope of 1, 2 or 3 is chosen in
        // `onActivityResult` or restored in `fillEditDatas`.
        llyShopGoodsContent.visibility = View.GONE

    }

    /**
     * 解析平台的id
     * 可能是逗号分隔   也可能就是一个平台ID
     */
    private fun parsePlatDatas(platKey: String): MutableList<ChoseComCopTargetEntity> {
        var dataList = mutableListOf<ChoseComCopTargetEntity>()
        if (TextUtils.isEmpty(platKey)) {
            return dataList
        }
        // A "0" id in the key sets the all-platforms flag. submitDatas then sends "0" instead of
        // the listed ids.
        isPlatAllSelected = platKey.split(",").contains("0")

        // Example: "0,12,,15" sets the all flag and gives entries for 12 and 15, because blank and
        // "0" ids are dropped when the key has commas.
        var filterIdList = mutableListOf<String>()
        if (platKey.contains(",")) {
            val datasIdTemp = platKey.split(",")
            for (platId in datasIdTemp) {
                if (!TextUtils.isEmpty(platId) && "0" != platId) {
                    filterIdList.add(platId)
                }
            }
        } else {
            // A key without commas is kept as-is, so "7" gives one entry. A lone "0" sets the all
            // flag and still gives one entry with id "0".
            filterIdList.add(platKey)
        }

        val tempList = mutableListOf<ChoseComCopTargetEntity>()
        for (item in filterIdList) {
            val data = ChoseComCopTargetEntity()
            data.createPlatsData(item)
            tempList.add(data)
        }

        dataList.addAll(tempList)

        return dataList

    }

    /**
     * Holds the selected targets as `ChoseComCopTargetEntity` items. It is created in `onCreate`,
     * and `saveDraft` and `submitDatas` read its data directly.
     */
    lateinit var mAdapter: ChoseComsCopTargetAdapter

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_add_team_coms_cop
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result that is not RESULT_OK is ignored, which leaves `parm` and the list unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 104) {
                // Code 104 carries a full replacement list of targets under "dataResult".
                var dataList = data?.getSerializableExtra("dataResult") as ArrayList<ChoseComCopTargetEntity>
                mAdapter.setNewData(dataList)
                return
            }
            if (requestCode == 106) {// 选择的平台数据

                if (data != null) {
                    // Code 106 carries a comma-separated platform key under "data". It is parsed
                    // into entries, and the all flag is updated as a side effect.
                    val platKey = data.getStringExtra("data")
                    if (platKey != null) {
                        mAdapter.setNewData(parsePlatDatas(platKey))
                    }
                }
                return
            }

            // Every other code carries a `TeamEntity` list under "resultData", and only its first
            // item matters except for code 100. An empty list changes nothing.
            val dataList = data?.getSerializableExtra("resultData") as ArrayList<TeamEntity>

            if (dataList.isNullOrEmpty())
                return

            when (requestCode) {
                100 -> {//群员范围


                    val isSelectAll = data?.getBooleanExtra("isSelectAll", false)
                    // Choosing all members clears the list, so an empty `scopeList` means every
                    // member and the label shows "全部群员".
                    if (isSelectAll!!) dataList.clear()
                    parm.scopeList = dataList

                    val sb = StringBuffer()
                    if (dataList.isEmpty()) {
                        tv_chose_user_level.text = "全部群员"
                    } else {
                        for (item in dataList) {
                            sb.append(item.name).append(",")
                        }
                        // Names are joined with commas and the last comma is cut off, so A and B
                        // become "A,B".
                        tv_chose_user_level.text = sb.substring(0, sb.length - 1)
                    }


                }

                101 -> {//券使用范围选择
                    val dataData = dataList[0]

                    // The `TeamEntity` id holds the scope type. Changing it empties the target
                    // list, because goods, shops and platforms cannot be mixed.
                    if (dataData.id != parm.useScopeType) {
                        parm.useScopeType = dataData.id
                        tv_chose_cop_range.text = dataData.name
                        //使用范围有变，清空之前的数据
                        mAdapter.setNewData(mutableListOf())
                    }

                    // Scopes 1 to 3 show the target area and set a matching list label and
                    // empty-view text. Any other id hides the area.
                    if (dataData.id == 1 || dataData.id == 2 || dataData.id == 3) {
                        llyShopGoodsContent.visibility = View.VISIBLE
                    } else {
                        llyShopGoodsContent.visibility = View.GONE
                    }
                    if (dataData.id == 1) {

                        tv_act_tar_lable.text = "活动商品列表"
                        ((mAdapter.emptyView as FrameLayout).getChildAt(0) as EmptyTopView)?.apply {
                            setTvBtnText(R.string.add_goods)
                            setTvText("还没有添加商品哦，快去添加吧")
                        }

                    } else if (dataData.id == 2) {
                        tv_act_tar_lable.text = "活动店铺列表"

                        ((mAdapter.emptyView as FrameLayout).getChildAt(0) as EmptyTopView)?.apply {
                            setTvBtnText(R.string.add_shops)
                            setTvText("还没有添加店铺哦，快去添加吧")
                        }
                    } else if (dataData.id == 3) {
                        tv_act_tar_lable.text = "活动平台列表"

                        ((mAdapter.emptyView as FrameLayout).getChildAt(0) as EmptyTopView)?.apply {
                            setTvBtnText(R.string.add_plats)
                            setTvText("还未添加平台，快去添加吧！")
                        }
                    }

                }

                102 -> {//活动时间


                    val dataData = dataList[0]

                    // Here `createTime` and `updateTime` carry the chosen begin and end times.
                    // They are not record timestamps.
                    parm.beginTime = dataData.createTime
                    parm.endTime = dataData.updateTime
                    tv_select_act_date.text = dataData.createTime + "至" + dataData.updateTime

                }

                103 -> {
                    val dataData = dataList[0]

                    // Code 103: an `activeType` above 1 stores `activeDays` as `useDay`, and 0 or
                    // fewer days reads as valid on the day of receipt. Otherwise the begin and end
                    // range goes into `useBeginTime` and `useEndTime`.
                    parm.useDayType = dataData.activeType.toString()

                    if (dataData.activeType > 1) {//表示自定义


                        parm.useDay = dataData.activeDays.toString()

                        if (dataData.activeDays <= 0) {
                            tv_cop_effect_date.text = "用户自领取之日起 当天有效"
                        } else
                            tv_cop_effect_date.text = "用户自领取之日起 ${dataData.activeDays}天有效"
                    } else {
                        parm.useBeginTime = dataData.createTime
                        parm.useEndTime = dataData.updateTime
                        tv_cop_effect_date.text = dataData.createTime + "至" + dataData.updateTime
                    }

                }

                105 -> {

                    val dataData = dataList[0]

                    // Code 105 returns the coupon description in `name`. It is stored and shown at
                    // once.
                    parm.taskDesc = dataData.name

                    tv_cop_desc.text = parm.taskDesc


                }
            }
        }
    }

    override fun onBackPressed() {
        // The first press sets the gate and, except when editing (type 1), asks whether to save a
        // draft. Choosing "否" calls `onBackPressed` again, and because the gate is now set, that
        // call finishes the screen.
        if (isConform) {
            super.onBackPressed()
            return
        }
        isConform = true

        if (parm.type == null || parm.type != 1) {


            MessageDialog.Builder(mContext)
                    .setContent3("是否将编辑内容保存到草稿？")
                    .setShowCancel(true)
                    .setCancelText("否")
                    .setSureText("是")
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                        override fun onCancle() {
                            onBackPressed()
                        }

                        // "是" only starts `saveDraft`. The screen closes later, when the presenter
                        // reports success through `doSuccess`.
                        override fun onSure() {
                            //保存草稿箱
                            saveDraft()
                        }

                    }).create().show()

        } else {
            super.onBackPressed()
        }

    }

    /**
     * 保存草稿
     */
    private fun saveDraft() {
        // Copies only the non-empty fields into `parm`, so a partly filled form can still be
        // saved. Unlike `submitDatas`, nothing is checked here.
        var temp = et_act_title.text.toString()

        if (temp.isNotEmpty()) {
            parm.name = temp
        }
        temp = et_cop_name.text.toString()
        if (temp.isNotEmpty()) {
            parm.couponName = temp
        }
        temp = tv_cop_desc.text.toString()
        if (temp.isNotEmpty()) {
            parm.taskDesc = temp
        }
        temp = et_cop_per_money.text.toString()
        if (temp.isNotEmpty()) {
            // Yuan to fen: "12.5" gives 12.5 × 1000 / 10, which is 1250.0, stored as "1250.0".
            parm.couponMoney = (java.lang.Double.parseDouble(temp) * 1000 / 10).toString()
        }
        temp = et_cop_num.text.toString()
        if (temp.isNotEmpty()) {
            parm.couponNum = temp
        }
        temp = et_member_receive_num.text.toString()
        if (temp.isNotEmpty()) {
            parm.userMax = temp
        }
        temp = et_receive_condition.text.toString()

        // Scope 3 is saved as the platform string. Any other scope other than 1, including none,
        // is saved as a shop list. Scope 1 is saved as goods. Items without data become empty
        // entries, so the list size always matches the adapter.
        if (parm.useScopeType == 3) {
            if (isPlatAllSelected) parm.platform = "0"
            else if (mAdapter.data.isNotEmpty()) parm.platform = mAdapter.data.joinToString(",") { "${it.platsInfo}" }
        } else if (parm.useScopeType == null || parm.useScopeType != 1) {
            val shopList = mutableListOf<Shop>()
            for (item in mAdapter.data) {
                val shop = item.dataShop ?: Shop()
                shopList.add(shop)
            }
            parm.shopList = shopList

        } else {
            val goodsList = mutableListOf<Goods>()
            for (item in mAdapter.data) {
                val goods = item.dataGoods ?: Goods()
                goodsList.add(goods)
            }
            parm.goodsList = goodsList
        }


        // The threshold is converted to whole fen: "3.5" becomes "350", and an empty field becomes
        // "0".
        temp = if (TextUtils.isEmpty(temp)) "0" else (java.lang.Double.parseDouble(temp) * 1000 / 10).toInt().toString()

        parm.useCondition = temp
        // A null or zero id means the draft has never been stored, so a new draft is created.
        // Otherwise the existing one is updated.
        if (null == parm?.id || parm.id == 0L) {
            mPresenter?.createNewComCopActToDraft(parm)
        } else {
            mPresenter?.updateComCopDraftAct(parm)
        }

    }

    var parm = TeamCopItemEntity()
    override fun commitFail() {
        // After a failed commit, the typed password is dropped and payment is required again, so
        // the next submit opens the pay dialog again.
        parm.payPassword = ""
        parm.needPay = true
    }

    override fun dataSuccess(data: TeamCopItemEntity) {

        // The loaded entity replaces the form state completely before the views are refilled from
        // it.
        parm = data
        fillEditDatas()
    }

    @SuppressLint("SetTextI18n")
    private fun fillEditDatas() {
        et_act_title.setText(parm.name)
        // A missing coupon name or description falls back to the activity name. For the
        // description, the fallback is also written back into `parm`, so the check in
        // `submitDatas` passes.
        et_cop_name.setText(if (parm.couponName.isNullOrEmpty()) parm.name else parm.couponName)
        tv_cop_desc.text = if (parm.taskDesc.isNullOrEmpty()) parm.name else parm.taskDesc
        if (parm.taskDesc.isNullOrEmpty())
            parm.taskDesc = parm.name
        //填写使用范围
        var dataList = mutableListOf<ChoseComCopTargetEntity>()


        if (parm.useScopeType == 1) { //指定商品
            if (!parm.goodsList.isNullOrEmpty()) {
                for (item in parm.goodsList!!) {
                    val data = ChoseComCopTargetEntity()
                    data.dataGoods = item
                    //处理是否来自第三方抓取的商品信息
                    if (TextUtils.isEmpty(item.jsonData)) {
                        // Goods with `jsonData` get dataType 3, and goods without it get dataType
                        // 1. Shops below get 2, and the add-target handlers look for 4 among
                        // platform items.
                        data.dataType = 1
                    } else data.dataType = 3

                    dataList.add(data)
                }
            }
        }
        if (parm.useScopeType == 2) { //指定店铺
            if (!parm.shopList.isNullOrEmpty()) {
                for (item in parm.shopList!!) {
                    val data = ChoseComCopTargetEntity()
                    data.dataShop = item
                    data.dataType = 2
                    dataList.add(data)

                }
            }
        }
        if (parm.useScopeType == 3) { //指定平台
            if (parm.platform.isNullOrEmpty()) {

                // A platform scope with no saved platform list starts from
                // `PriceUtils.getSupportedPlatforms()`.
                parm.platform = PriceUtils.getSupportedPlatforms()
            }
            dataList = parsePlatDatas(parm.platform!!)

        }

        mAdapter.setNewData(dataList)

        if (parm.scopeList.isNullOrEmpty()) {
            tv_chose_user_level.text = "全部群员"
        } else {
            var sb = StringBuffer()
            for (item in parm.scopeList!!) {
                sb.append(item.name).append(",")
            }
            tv_chose_user_level.text = if (sb.length > 0) sb.substring(0, sb.length - 1) else ""
        }
        // Shows "0" when no activity begin time is stored, and the "begin至end" range otherwise.
        tv_select_act_date.text = if (parm.beginTime.isNullOrBlank()) "0" else "${parm.beginTime}至${parm.endTime}"

        // A `useDayType` of "2" means a day count, where an empty or "0" `useDay` reads as valid
        // on the day of receipt. Any other type shows the stored date range, or "0" when there is
        // none.
        tv_cop_effect_date.text = if ("2" == parm.useDayType)
            if (!TextUtils.isEmpty(parm.useDay) && "0" != parm.useDay)
                "用户自领取之日起 ${parm.useDay}天有效"
            else
                "用户自领取之日起 当天有效"
        else
            if (parm.useBeginTime.isNullOrEmpty()) "0" else "${parm.useBeginTime}至${parm.useEndTime}"
        //单张现金券金额(分)
        et_cop_per_money.setText(LocalStringUtils.moneyFenToyuan(parm.couponMoney))

        et_cop_num.setText(parm.couponNum)

        et_member_receive_num.setText(parm.userMax)

        // Fen back to yuan, keeping any fractional part.
        et_receive_condition.setText(if (parm.useCondition.isNullOrEmpty()) "" else LocalStringUtils.moneyFenToyuan(parm.useCondition))

        // Hidden first, then shown again only by a scope of 1, 2 or 3 in the `when` below.
        llyShopGoodsContent.visibility = View.GONE
        when (parm.type) {
            1 -> {//编辑
                tv_btn_lable.text = "提交修改"
                tv_edit_tips.visibility = View.VISIBLE
                // Used in `submitDatas` as the already-paid total when the new total is compared
                // with it.
                originalPirce = parm.totalMoney.toDouble()
            }
            2 ->// 草稿
                tv_btn_lable.text = "创建并支付"
        }

        when (parm.useScopeType) {
            1 -> {
                llyShopGoodsContent.visibility = View.VISIBLE
                tv_chose_cop_range.text = "指定商品"
                tv_act_tar_lable.text = "活动商品列表"
                ((mAdapter.emptyView as FrameLayout).getChildAt(0) as EmptyTopView)?.apply {
                    setTvBtnText(R.string.add_goods)
                    setTvText("还没有添加商品哦，快去添加吧")
                }

            }
            2 -> {
                llyShopGoodsContent.visibility = View.VISIBLE
                tv_chose_cop_range.text = "指定店铺"
                tv_act_tar_lable.text = "活动店铺列表"
                ((mAdapter.emptyView as FrameLayout).getChildAt(0) as EmptyTopView)?.apply {
                    setTvBtnText(R.string.add_shops)
                    setTvText("还没有添加店铺哦，快去添加吧")
                }

            }
            3 -> {
                llyShopGoodsContent.visibility = View.VISIBLE
                tv_chose_cop_range.text = "指定平台"
                tv_act_tar_lable.text = "活动平台列表"

                ((mAdapter.emptyView as FrameLayout).getChildAt(0) as EmptyTopView)?.apply {
                    setTvBtnText(R.string.add_plats)
                    setTvText("还未添加平台，快去添加吧！")

                }
            }
        }

        // For status 2, the member scope, price, validity, condition, range and target sections
        // are all hidden, so only the remaining fields can be edited.
        if (parm.status == 2) {
            lly_member.visibility = View.GONE
            lly_cop_price.visibility = View.GONE
            lly_cop_effect_date.visibility = View.GONE
            lly_cop_condition.visibility = View.GONE
            lly_cop_range.visibility = View.GONE
            llyShopGoodsContent.visibility = View.GONE

        }

    }

    companion object {

        /**
         * Intent extra keys. Because the setters are private, callers can read the keys but cannot
         * change them.
         */
        var tid_key = "tid_key"
            private set
        var item_id_key = "item_id_key"
            private set

        //新建
        fun start(context: Activity, tid: String?) {
            var intent = Intent(context, AddTeamComsCopActivity::class.java)
            intent.putExtra(tid_key, tid)
            // Starts the screen for a result with request code 121, and `doSuccess` sets RESULT_OK
            // for that caller.
            context.startActivityForResult(intent, 121)
        }

        //草稿修改
        fun editTeamCopAct(context: Context, tid: String?, itemId: String?) {
            var intent = Intent(context, AddTeamComsCopActivity::class.java)
            intent.putExtra(item_id_key, itemId)
            intent.putExtra(tid_key, tid)
            // Draft editing starts the screen without asking for a result, and the item id makes
            // `onCreate` load the stored activity.
            context.startActivity(intent)
        }

    }

    override fun createPresenter(): AddTeamComsCopPresenter {
        return AddTeamComsCopPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("现金券-编辑")
        setRightBlackTitleText("教程")
        setRightClick(View.OnClickListener {
            mPresenter?.getCreateTips()
        })

        initClick()
        // Targets are laid out four per row.
        rcyTargetList.layoutManager = GridLayoutManager(this, 4)
        mAdapter = ChoseComsCopTargetAdapter()
        mAdapter.setDeleteItemConsumer(Consumer {
            // Deleting any target drops the all-platforms flag, so later saves send the remaining
            // ids instead of "0".
            isPlatAllSelected = false
        })
        mAdapter.emptyView = EmptyTopView(mContext, R.mipmap.ic_empty_w,
                R.string.empty_goods,
                R.string.add_goods,
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Works like the add-target handler, with two differences: for scope 3 the
                        // dataType 4 items are also removed from the list, and for other scopes
                        // only items whose dataType matches the scope are moved out and passed on.
                        if (parm.useScopeType == 0) {
                            showToast("请选择券使用范围")
                            return
                        } else if (parm.useScopeType == 3) {
                            val okSb = StringBuffer()
                            val choseList = mAdapter.data
                            val dataList = mutableListOf<ChoseComCopTargetEntity>()
                            for (item in choseList) {
                                if (4 == item.dataType) {//添加的参加群组平台
                                    okSb.append(item.platsInfo).append(",")
                                    dataList.add(item)
                                }
                            }
                            choseList.removeAll(dataList)
                            RouterManager.Chat.routerToChoseTeamPlat(this@AddTeamComsCopActivity, if (okSb.length > 0) okSb.substring(0, okSb.length - 1) else okSb.toString())
                        } else {
                            val activity = mContext as Activity
                            val targetType = parm.useScopeType

                            val choseList = mAdapter.data
                            val dataList = ArrayList<ChoseComCopTargetEntity>()
                            for (item in choseList) {
                                if (parm.useScopeType == item.dataType) {
                                    dataList.add(item)
                                }
                            }
                            choseList.removeAll(dataList)
                            //跳转
                            ChoseComsCopTargetActivity.startForTeamCahsCopAct(activity, targetType, dataList)

                        }
                    }
                })

        rcyTargetList.adapter = mAdapter

        // The group id comes from the starting intent. It is set before any load, and
        // `dataSuccess` replaces the whole entity afterwards.
        parm.tid = intent.getStringExtra(tid_key)

        //是否草稿箱编辑
        val itemId = intent.getStringExtra(item_id_key)
        // Only draft editing supplies an item id, and the loaded data arrives later in
        // `dataSuccess`.
        if (itemId != null) {
            //获取数据
            mPresenter?.getDataDet(itemId)
        }

    }

    /**
     * Checks the fields in this order: title, activity dates, coupon name, amount above 0, count,
     * per-user limit, description, validity, scope and targets. Each failure shows a toast and
     * returns, and fields copied before it stay in `parm`.
     */
    fun submitDatas(submitFor: Int) {

        var temp = et_act_title.text.toString()

        if (temp.isEmpty()) {
            showToast("请输入标题")
            return
        }

        parm.name = temp

        if (parm?.scopeList == null)
            parm.scopeList = ArrayList<TeamEntity>()
        if (parm.beginTime.isNullOrEmpty() || parm.endTime.isNullOrEmpty()) {
            showToast("请选择活动时间")
            return
        }

        temp = et_cop_name.text.toString()

        if (temp.isEmpty()) {
            showToast("请设置现金券名称")
            return
        }

        parm.couponName = temp

        temp = et_cop_per_money.text.toString()

        if (temp.isEmpty()) {
            showToast("请输入单张现金券金额")
            return
        }

        if (java.lang.Double.parseDouble(temp) <= 0) {
            showToast("单张现金券金额必须大于0")
            return
        }

        val perMoney = temp

        // The amount is stored in fen as a Double string: "8" becomes "800.0".
        parm.couponMoney = (java.lang.Double.parseDouble(perMoney) * 1000 / 10).toString()


        temp = et_cop_num.text.toString()

        if (temp.isEmpty()) {
            showToast("请输入现金券数量")
            return
        }

        parm.couponNum = temp
        val couponNum = temp

        temp = et_member_receive_num.text.toString()

        if (temp.isEmpty()) {
            showToast("请输入单个用户可领取数量")
            return
        }
        parm.userMax = temp

        if (parm.taskDesc.isNullOrEmpty()) {
            showToast("请设置现金券使用说明")
            return
        }


        // Both validity checks depend on `LocalStringUtils.compareTwoStringNum`. When it matches
        // `useDayType` with "2", a day count is required. Otherwise both the start and end of the
        // use period must be set.
        if (LocalStringUtils.compareTwoStringNum("0", parm.useDayType)) {
            showToast("请设置券有效期")
            return
        }

        if (!LocalStringUtils.compareTwoStringNum(parm.useDayType, "2")) {
            if (parm.useBeginTime.isNullOrEmpty()) {
                showToast("请选择券有效期")
                return
            }
            if (parm.useEndTime.isNullOrEmpty()) {
                showToast("请选择券有效期")
                return
            }
        } else if (TextUtils.isEmpty(parm.useDay)) {
            showToast("请设置券有效期")
            return
        }


        // A null scope counts as 0 here and is rejected.
        if ((parm.useScopeType ?: 0) <= 0) {
            showToast("请选择券有效范围")
            return
        }
        /**
         * 指定商品(1)
         * 指定店铺(2)
         * 指定平台(3)
         */
        if (parm.useScopeType == 1) {

            // Items without goods or shop data become empty entities, so the lists below are empty
            // only when the adapter is empty.
            val goodsList = mutableListOf<Goods>()
            for (item in mAdapter.data) {
                val goods = item.dataGoods ?: Goods()
                goodsList.add(goods)
            }
            parm.goodsList = goodsList

            if (parm.goodsList.isNullOrEmpty()) {
                showToast("请添加商品")
                return
            }

        } else if (parm.useScopeType == 2) {

            val shopList = mutableListOf<Shop>()
            for (item in mAdapter.data) {
                val shop = item.dataShop ?: Shop()
                shopList.add(shop)
            }

            parm.shopList = shopList

            if (parm.shopList.isNullOrEmpty()) {
                showToast("请添加店铺")
                return
            }

        } else if (parm.useScopeType == 3) {

            // With the all flag set, "0" is sent. Otherwise an empty list is accepted only when
            // `parm.platform` already holds a value.
            if (isPlatAllSelected)
                parm.platform = "0"
            else {
                if (mAdapter.data.isEmpty()) {
                    if (parm.platform.isNullOrEmpty()) {
                        showToast("请选择平台")
                        return
                    }
                }
                val sb = StringBuffer()
                for (item in mAdapter.data) {
                    sb.append(item.platsInfo).append(",")
                }
                // 列表为空时沿用已有的平台
                if (sb.isNotEmpty())
                    // Example: items 12 and 15 give "12,15". When the list is empty, the earlier
                    // `parm.platform` value is sent unchanged.
                    parm.platform = sb.toString().subSequence(0, sb.length - 1).toString()
            }

        }


        temp = et_receive_condition.text.toString()

        // Same conversion as in `saveDraft`: "3.5" becomes "350", and an empty field becomes "0".
        temp = if (TextUtils.isEmpty(temp)) "0" else (java.lang.Double.parseDouble(temp) * 1000 / 10).toInt().toString()

        parm.useCondition = temp

        //提交扫码
        if (submitFor == 2) {
            // The preview gets the fully filled `parm`, and nothing is sent to the presenter.
            TeamCopDetActivity.start(this@AddTeamComsCopActivity, parm)
        } else { //提交
            var priceDiff = "0.0"
            // Applies only when editing a stored activity (id above 0, type 1). The new total in
            // fen is amount × count × 100, so 5 yuan × 10 gives 5000.
            if (null != parm?.id && parm.id!! > 0 && parm.type == 1) {
                // 新的活动总额(分)
                var newTotalPrice = java.lang.Double.parseDouble(perMoney) * java.lang.Double.parseDouble(couponNum) * 1000 / 10
                // When both totals give the same result from `moneyYuan2Point`, the new total is
                // set to exactly the original. Tiny floating-point differences then fall into the
                // unchanged branch.
                if (LocalStringUtils.moneyYuan2Point(newTotalPrice.toString()) == LocalStringUtils.moneyYuan2Point(originalPirce.toString())) {
                    newTotalPrice = originalPirce
                }
                priceDiff = LocalStringUtils.moneyYuan2Point((newTotalPrice - originalPirce).toString())

                var sureText = "确认修改"
                val content: String
                // Example: an original of 5000 and a new total of 6000 require payment, and the
                // difference of 1000 fen is shown in yuan through `moneyFenToyuan`. A lower new
                // total means a refund, and equal totals mean nothing is paid.
                if (originalPirce > newTotalPrice) {
                    parm.needPay = false
                    content = "您修改后活动现金券总额发生变化，系统将会退还差额至您的可提余额账户，请注意查收。"
                } else if (originalPirce < newTotalPrice) {
                    //新填写的金额 > 旧的活动金额
                    val price = LocalStringUtils.moneyFenToyuan((newTotalPrice - originalPirce).toString())
                    parm.needPay = true
                    content = "您修改后活动现金券总额发生变化，您需要再进行支付<font color=\"#ff002b\">" +
                            "$price</font>元才可完成修改"
                    sureText = "去支付"
                } else {
                    parm.needPay = false
                    content = "您修改后活动现金券总额未发生变化，已支付的现金券总额无需变动。"
                }
                // The edit confirmation returns right after showing the dialog. What follows
                // depends on its callback, which receives `priceDiff` through a `Ref.ObjectRef`.
                CouponMsgDialog.Builder(mContext).setHtml(true).setContent2(content)
                        .setShowCancel(true).setSureText(sureText).setCancelText("取消修改").setCallback(AddTeamComsCopActivitySubmitDatas4(this, Ref.ObjectRef<String>().apply { element = priceDiff })).build().show()
                return

            }

            //创建现金券
            if (parm.needPay) {//如果需要支付
                if (parm.payPassword.isNullOrEmpty()) {//没有支付密码输入
                    // The dialog gets amount × count with no fen scaling: 5 × 10 gives "50.0".
                    val totalCashPrice = java.lang.Double.parseDouble(perMoney) * java.lang.Double.parseDouble(couponNum)
                    val fen = (totalCashPrice * 100 / 100).toString()
                    //支付弹出框
                    TeamcomCopActApyConfirmDialog(mContext).setData(fen, AddTeamComsCopActivitySubmitDatas5(this)).show()
                    return
                }


            }

            // Type 2 turns an existing draft into an activity. Every other type creates a new paid
            // activity.
            if (parm.type == 2) {
                mPresenter?.createComCopActFromDraft(parm)
            } else
                mPresenter?.createNewComCopActWithPay(parm)
        }

    }

    fun updateActingAct() {
        // A pending payment must have a password before the update goes out.
        if (parm.needPay && parm.payPassword.isNullOrEmpty()) {
            val userInfo = BaseInfo.getInstance().userInfo
            // A user whose pay password is null or "0" is offered the screen to set one, and the
            // update stops.
            if (userInfo == null || userInfo.payPassword == null || "0" == userInfo.payPassword) {
                CommonDialogBuilder(mContext).create().setTitle(getString(R.string.str_message))
                        .setMessage(getString(R.string.whether_to_set_payment_password))
                        .setCancel("", null)
                        .setConfirm(getString(R.string.to_set), AddTeamComsCopActivityUpdateActingAct1).show()
                return
            } else {
                val dialog = PayDialog.newInstance(supportFragmentManager, "请输入支付密码")
                dialog.setOnClick(object : PayDialog.OnUpdateListener {
                    override fun onUpdate(pwd: String?) {
                        // A non-empty password clears `needPay`, and the method is called again.
                        // That second call skips this block and sends the update.
                        parm.payPassword = pwd
                        if (!pwd.isNullOrEmpty()) {
                            parm.needPay = false
                            updateActingAct()
                        }
                    }

                })
                return
            }
        }

        // Status 1 and status 2 use different update calls, and any other status only shows a
        // toast.
        if (parm?.status == 1) {
            mPresenter?.updateComCopPreAct(parm)
        } else if (parm?.status == 2) {
            mPresenter?.updateComCopActingAct(parm)
        } else {
            showToast("状态异常")
        }

    }

    override fun doSuccess() {
        // Setting the gate first makes `onBackPressed` finish at once instead of asking about a
        // draft.
        isConform = true
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun tipsSuccess(data: RuleTipEntity?) {
        // Null tip fields become empty strings.
        WebviewLoadRichDataActivity.startAct(mContext, data?.title ?: "", data?.content ?: "")
    }
}
