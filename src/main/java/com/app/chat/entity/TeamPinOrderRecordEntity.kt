package com.app.chat.entity

/**
 * 拼团收益点单记录
 */
data class TeamPinOrderRecordEntity(
    val backTime: String,//返现时间
    val commission: String,//收益
    val couponMoney: Int,//优惠券金额
    val couponStatus: Int,//券使用类型
    val couponTaskId: String,//优惠券ID
    val createTime: String,//创建时间
    val depositPrice: Int,//定金
    val depositTime: String,//定金支付时间
    val goodsId: String,//商品编号
    val goodsName: String,//商品名称
    val groupTaskMoney: Int,//拼团任务总价
    val icon: String,
    val id: String,//主键
    val isComPriceOrder: Int,
    val isDelete: Int,//是否删除
    val isUse: Int,//是否使用
    val itemIcon: String,//图片
    val itemUrl: String,
    val nickName: String,
    val onlyPrecent: Int,
    val orderCreateTime: String,//下单时间
    val orderNum: String,//拼团人数
    val orderPlayTime: String,
    val orderSettleTime: String,//实际结算时间（返利到账时间）
    val orderSn: String,//拼团订单号
    val orderStatus: Int,//拼团订单状态
    val orderSunSn: String,//子订单号
    val orderType: Int,
    val payMoney: Int,//应付款
    val pid: String,
    val pltType: String,//平台类型
    val precent: Int,
    val price: Int,//价格
    val recordId: String,//收益任务编号
    val relationId: String,
    val serverPrecent: Int,
    val serverPrice: Int,//服务费
    val serviceTime: String,//服务费支付时间
    val serviceTimeLong: Long,
    val shopId: String,//店铺Id
    val shopName: String,//店铺名称
    val sourceUserId: String,
    val sourceUserName: String,
    val status: Int,//状态
    val statusDesc: String,//状态描述
    val taskName: String,//拼团任务类型
    val updateTime: String,//最后一次修改时间
    val useTime: String,//开始做拼团时间
    val userCommission: Int,
    val userId: String,
    val userOwnerCommission: Int,
    val userOwnerPrecent: Int,
    val userRealCommission: Int
) {

}
