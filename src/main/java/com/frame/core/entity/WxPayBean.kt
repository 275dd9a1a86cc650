package com.frame.core.entity

data class WxPayBean(
    var appid:String?=null,//发	微信开放平台审核通过的应用APPID
    var noncestr:String?=null,//发	随机字符串，不长于32位。推荐随机数生成算法
    var `package`:String?=null,//发	固定值
    var partnerid:String?=null,//发	微信支付分配的商户号
    var prepayid:String?=null,//发	微信返回的支付交易会话ID
    var sign:String?=null,//发	签名
    var timestamp:String?=null//发	时间戳（单位：秒）
)
