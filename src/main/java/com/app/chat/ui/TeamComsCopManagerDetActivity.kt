/*
 * Shows the read-only detail page of one cash-coupon activity and links out to its join list, edit
 * screen and preview. onCreate takes the coupon id from the launching Intent, wires the right
 * title button, asks the presenter for the detail and sets up a four-column grid adapter for the
 * coupon's targets. The presenter answers through onDataSuccess, which fills every statistic and
 * setting view from the returned TeamCopItemEntity and fills the grid with goods, shops or
 * platforms according to the scope type. parsePlatDatas turns a comma-separated platform id string
 * into grid entries.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

import app.chat.contract.TeamActivityContract
import com.app.chat.presenter.TeamComCopManagerDetPresenterImpl
import com.app.chat.ui.adapter.ChoseComsCopTargetAdapter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.utils.LocalStringUtils
import app.fee.PriceUtils as MoneyCaltHelper
import com.frame.core.entity.TeamCopItemEntity
import kotlinx.android.synthetic.main.activity_team_coms_cop_manager_det.*

/**
 * describe: 现金券活动详情
 */
class TeamComsCopManagerDetActivity :
        BaseAppActivity<TeamActivityContract.ItemDetailPresenter>(),
        TeamActivityContract.ItemDetailView {
    companion object {
        var cop_id_key = "cop_id_key"
        /**
         * Puts the coupon id under cop_id_key, which onCreate reads back, so both sides must use
         * the same key.
         */
        fun start(context: Context, copId: String) {
            var intent = Intent(context, TeamComsCopManagerDetActivity::class.java)
            intent.putExtra(cop_id_key, copId)
            context.startActivity(intent)
        }
    }

    /***适配器*/
    var mAdapter: ChoseComsCopTargetAdapter? = null

    override fun getActivityLayoutId(): Int {
        return com.app.chat.R.layout.activity_team_coms_cop_manager_det
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("现金券活动详情")
        setRightBlackTitleText("参与名单")
        // A missing extra becomes an empty id rather than null, and that empty id is still passed
        // to the join list and the presenter.
        var copId = intent.getStringExtra(cop_id_key) ?: ""
        // The right title text opens the join record list for this same coupon id.
        setRightClick(View.OnClickListener {
            TeamComCopJoinRecordActivity.start(mContext, copId)
        })
        mPresenter?.getDataDet(copId)

        rcyTargetList.layoutManager = GridLayoutManager(this, 4)
        val adapterTarget = ChoseComsCopTargetAdapter()
        adapterTarget?.setEditAble(false)
        adapterTarget?.setBuyEnable(true)
        mAdapter = adapterTarget
        rcyTargetList.adapter = mAdapter
    }

    override fun onDataSuccess(data: TeamCopItemEntity) {
        tv_today_scan_num.text = "${data.todayViewNum}"
        tv_today_get_num.text = "${data.todayUserGetNum}"
        tv_today_used_num.text = "${data.todayUserUseNum}"

        tv_total_scan_num.text = "${data.viewNum}"
        tv_total_get_num.text = "${data.userGetNum}"
        tv_total_used_num.text = "${data.userUseNum}"

        // When couponName is null or empty the activity name is shown in its place.
        tv_cop_name.text = "${if (data.couponName.isNullOrEmpty()) {
            data.name
        } else {
            data.couponName
        }}"
        // The receive rules fall back to the activity name when taskDesc is null or empty.
        tv_receive_relues.text = "${if (data.taskDesc.isNullOrEmpty()) {
            data.name
        } else {
            data.taskDesc
        }}"
        //标题
        tv_act_title.text = "${data.name}"

        // A null status counts as 1. Editing is enabled only when status is below 3 and the
        // activity's userId equals the logged-in user's id, so status 3 or an activity from
        // someone else leaves the button disabled.
        val status = data.status ?: 1
        tv_btn_edit_act.isEnabled =
                status < 3 //未结束
                        && data.userId.equals(BaseInfo.getInstance().userInfo.userId) //自己的活动
        //推广用户
        tv_chose_user_level.text = let {
            var userScope = data.scopeList
            // A null or empty scope list shows the all-members text. Otherwise the list has at
            // least one entry, so the trailing comma always exists to be cut.
            if (userScope.isNullOrEmpty()) {
                "全部群员"
            } else {
                // Each name is appended with a comma and the last character is then dropped, so
                // names A and B give "A,B," and then "A,B".
                var nameChoseUser = StringBuffer()
                for (entity in userScope) {
                    nameChoseUser.append(entity.name).append(",")
                }
                var nameStr = nameChoseUser.toString()
                nameStr.substring(0, nameStr.length - 1)
            }
        }
        tv_select_act_date.text = StringBuffer()
                .append(data.beginTime).append("至").append(data.endTime).toString()
        tv_cop_per_money.text = LocalStringUtils.moneyFenToyuan(data.couponMoney)
        et_cop_num.text = "${data.couponNum}"
        tv_member_receive_num.text = "${data.userMax}"
        //优惠券有效期
        tv_cop_effect_date.text =
                if ("2" == data.useDayType) {
                    if (TextUtils.isEmpty(data.useDay)
                            || "0" == data.useDay) {
                        "用户自领取之日起 当天有效"
                    } else {
                        "用户自领取之日起 ${data.useDay}天有效"
                    }
                } else {
                    StringBuffer().append(data.useBeginTime).append("至")
                            .append(data.useEndTime).toString()
                }
        //使用条件
        let {
            var useCondition = data.useCondition
            // With no use condition the whole condition row is hidden. Otherwise the amount is
            // formatted with moneyFenToyuan.
            if (useCondition.isNullOrEmpty()) {
                lly_cop_condition.visibility = View.GONE
            } else {
                tv_receive_condition.text = LocalStringUtils.moneyFenToyuan(useCondition)
            }
        }
        //券适用范围
        tv_chose_cop_range.text = when (data.useScopeType) {
            1 -> {
                llyShopGoodsContent.visibility = View.VISIBLE
                mAdapter?.setNewData(let {
                    var goods = data.goodsList
                    var targets = ArrayList<ChoseComCopTargetEntity>()
                    goods?.let {
                        for (shop in it) {
                            val entity = ChoseComCopTargetEntity()
                            entity.dataGoods = shop
                            // dataType marks which of dataGoods (1) or dataShop (2) the adapter
                            // should read for this entry.
                            entity.dataType = 1
                            targets.add(entity)
                        }
                    }

                    targets
                })
                "指定商品"
            }
            2 -> {
                llyShopGoodsContent.visibility = View.VISIBLE
                mAdapter?.setNewData(let {
                    var shops = data.shopList
                    var targets = ArrayList<ChoseComCopTargetEntity>()
                    shops?.let {
                        for (shop in it) {
                            val entity = ChoseComCopTargetEntity()
                            entity.dataShop = shop
                            entity.dataType = 2
                            targets.add(entity)
                        }
                    }

                    targets
                })
                "指定店铺"
            }
            3 -> {
                llyShopGoodsContent.visibility = View.VISIBLE
                // A null platform string is passed as empty, which makes parsePlatDatas fall back
                // to the full platform list.
                mAdapter?.setNewData(parsePlatDatas(data.platform ?: ""))
                "指定平台"
            }
            null -> null
            else -> {
                "暂无"
            }
        }
        //编辑
        tv_btn_edit_act.setOnClickListener {
            AddTeamComsCopActivity.editTeamCopAct(mContext, data.tid.toString(), data.id.toString())
        }
        //预览
        tv_btn_preview_act.setOnClickListener {
            TeamCopDetActivity.start(mContext, data.id.toString())
        }
    }

    // An empty input is replaced by getCashAllPlats. A string with commas is split, and empty
    // pieces and "0" are dropped, so "1,0,,3" gives ids 1 and 3. A string without commas is kept
    // whole as one id, even "0". Each id becomes one entry through createPlatsData, in input
    // order.
    private fun parsePlatDatas(it: String): List<ChoseComCopTargetEntity> {
        val platDatas = ArrayList<ChoseComCopTargetEntity>()
        var showPlatforms = it
        if (TextUtils.isEmpty(showPlatforms))
            showPlatforms = MoneyCaltHelper.getCashAllPlats()
        val platformIds = ArrayList<String>()
        val isContanisSplit = showPlatforms.contains(",")
        if (isContanisSplit) {
            val arrs = showPlatforms.split(",")
            for (id in arrs) {
                if (!TextUtils.isEmpty(id) && id != "0") {
                    platformIds.add(id)
                }
            }
        } else {
            platformIds.add(showPlatforms)
        }

        val targetDatas = ArrayList<ChoseComCopTargetEntity>()
        for (id in platformIds) {
            val targetEntity = ChoseComCopTargetEntity()
            targetEntity.createPlatsData(id)
            targetDatas.add(targetEntity)
        }

        platDatas.addAll(targetDatas)
        return platDatas
    }

    override fun createPresenter(): TeamComCopManagerDetPresenterImpl {
        return TeamComCopManagerDetPresenterImpl()
    }
}
