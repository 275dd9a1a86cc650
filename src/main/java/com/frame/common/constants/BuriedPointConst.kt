package com.frame.common.constants

/**
 * Description: 埋点
 */
object BuriedPointConst {

    /**************************************模块*****************************************/
    /********************淘宝链接 start*******************************/
    /**淘宝登录页面页面**/
    const val Event_TaoBao_Login = "Event_TaoBao_Login"

    /**淘宝 登录>进入登录**/
    const val Event_TaoBaoLogin = "TaoBaoLogin"

    /********************淘宝链接 end*******************************/

    /********************微信登录页面 start*******************************/

    /**微信登录页面**/
    const val Event_Wechat_Login = "Event_Wechat_Login"

    /**微信 登录>进入登录**/
    const val Event_WechatLogin = "wechatLogin"

    /********************微信登录页面 end*******************************/

    /********************QQ登录页面 start*******************************/

    /**QQ登录页面**/
    const val Event_QQ_Login = "Event_QQ_Login"

    /**QQ 登录>进入登录**/
    const val Event_QQLogin = "QQLogin"

    /********************QQ登录页面 end*******************************/

    /********************一键登录页面 start*******************************/

    /**一键登录页面**/
    const val Event_One_Key_Login_Success = "Event_One_Key_Login_Success"

    /**一键登录 弹窗失败**/
    const val Event_One_Key_Login_Fail = "Event_One_Key_Login_Fail"

    /**一键登录>快速登录**/
    const val Event_FastLogin = "fastLogin"

    /********************一键登录页面 end*******************************/

    /********************登录页面 start*******************************/
    /**登录页面**/
    const val Event_Login_Screen = "Event_Login_Screen"

    /**快速注册登录**/
    const val Event_Login_Normal = "Event_Login_Normal"

    /**登录**/
    const val Event_Login = "login"

    /********************登录页面 end*******************************/

    /********************填写邀请码页面 start*******************************/
    /**填写邀请码页面**/
    const val Event_Invate_Screen = "Event_Invate_Screen"

    /**确定**/
    const val Event_Invate_Sure = "Event_Invate_Sure"

    /**确定**/
    const val Event_FillInvate = "fillInvate"

    /********************填写邀请码页面 end*******************************/

    /********************输入邀请码页面 start*******************************/

    /**输入填写邀请码页面**/
    const val Event_Invate = "invate"

    /**确定弹窗（填写页面/输入邀请码页面）**/
    const val Event_Invate_Dialog_Sure = "Event_Invate_Dialog_Sure"

    /**确定**/
    const val Event_BindInvateMakeSure = "bindInvateMakeSure"

    /**注册（填写页面/输入邀请码页面）**/
    const val Event_Invate_Register = "Event_Invate_Register"

    /**注册（填写页面/输入邀请码页面）**/
    const val Event_BindInvateRegister = "bindInvateRegister"

    /**确定弹窗（填写页面/输入邀请码页面） 失败**/
    const val Event_Invate_Dialog_Sure_Fail = "Event_Invate_Dialog_Sure_Fail"

    /********************输入邀请码页面 end*******************************/

    /********************手机验证码登录页面 start*******************************/

    /**手机验证码登录页面**/
    const val Event_Login_by_Phone_Screen = "Event_Login_by_Phone_Screen"

    /**短信验证码界面**/
    const val Event_Login_by_Phone_SmsCode = "Event_Login_by_Phone_SmsCode"

    /**手机验证码登录登录**/
    const val Event_Login_by_Phone_Login = "Event_Login_by_Phone_Login"

    /**手机号码登录界面**/
    const val Event_PhoneLogin_Screen = "phoneLoginPage"

    /**手机验证码登录登录**/
    const val Event_PhoneLogin = "phoneLogin"

    /********************手机验证码登录页面 end*******************************/

    /********************绑定手机号页面 start*******************************/
    /**绑定手机验证码登录页面**/
    const val Event_Bind_Phone_Screen = "Event_Bind_Phone_Screen"

    /**短信验证码界面**/
    const val Event_Bind_Phone_SmsCode = "Event_Bind_Phone_SmsCode"

    /**绑定手机验证码登录**/
    const val Event_Bind_Phone = "Event_Bind_Phone"

    /********************绑定手机号页面 end*******************************/

    /********************首页 start*******************************/

    /**********************见券引导弹窗 start******************************/

    /**见券引导弹窗**/
    const val Event_Vouchers_Dialog_Success = "Event_Vouchers_Dialog_Success"

    /**邀请好友**/
    const val Event_Vouchers_Dialog_Share = "Event_Vouchers_Dialog_Share"

    /**立即消费**/
    const val Event_Vouchers_Dialog_Purche = "Event_Vouchers_Dialog_Purche"

    /**见券失败**/
    const val Event_Vouchers_Dialog_Fail = "Event_Vouchers_Dialog_Fail"

    /**见券请输入手机号**/
    const val Event_Vouchers_Dialog_Number = "Event_Vouchers_Dialog_Number"

    /**********************见券引导弹窗 end******************************/

    /**********************去支付弹窗 start******************************/

    /**去支付弹窗**/
    const val Event_Purse_Dialog = "Event_Purse_Dialog"

    /**确定**/
    const val Event_Purse_Dialog_Sure = "Event_Purse_Dialog_Sure"

    /**下一步**/
    const val Event_Purse_Dialog_Next = "Event_Purse_Dialog_Next"

    /**********************去支付弹窗 end******************************/

    /********************首页 end*******************************/

    /********************我的页面 start*******************************/
    /**我的页面**/
    const val Event_Mine_Screen = "Event_Mine_Screen"

    /**
     * The string value, not the constant name, is the event key, so renaming the constant is
     * harmless but editing the value starts a new event. This one is an action under the Mine
     * page, kept apart from its _Screen counterpart.
     */
    const val Event_Mine_Draw = "Event_Mine_Draw"

    /**
     * The _Screen suffix marks a page event here, as elsewhere in this object. It must stay
     * distinct from Event_Mine_Draw so page views and actions are not counted together.
     */
    const val Event_Mine_Draw_Screen = "Event_Mine_Draw_Screen"
    /********************我的页面 end*******************************/

    /********************邀请好友 start*******************************/
    /**邀请好友**/
    const val Event_Mine_Invite_Friends = "Event_Mine_Invite_Friends"

    /**我的 邀新**/
    const val Event_Mine_Invite_New = "Event_Mine_Invite_New"

    /**邀新页面**/
    const val Event_Invite_New_Screen = "Event_Invite_New_Screen"

    /**立即使用**/
    const val Event_Invite_Now = "Event_Invite_Now"


    /**邀请好友页面**/
    const val Event_Invite_Friends_Screen = "Event_Invite_Friends_Screen"

    /**邀请好友 分享分享链接**/
    const val Event_Invite_Share_Link = "Event_Invite_Share_Link"

    /**邀请好友 分享分享口令**/
    const val Event_Invite_Share_Password = "Event_Invite_Share_Password"

    /**邀请好友 分享海报**/
    const val Event_Invite_Share_Poster = "Event_Invite_Share_Poster"

    /********************邀请好友 end*******************************/

    /********************团购我的tab start*******************************/
    //团购我的
    const val Event_Group_Mine_Screen = "Event_Group_Mine_Screen"
    /********************团购我的tab end*******************************/
    /********************团购商城tab start*******************************/
    //一元购商城
    const val Event_Mall_Index_Screen = "Event_Mall_Index_Screen"
    //一元购商城搜索
    const val Event_Mall_Index_Search = "Event_Mall_Index_Search"
    /********************团购商城tab end*******************************/

    /********************团购中心tab start*******************************/
    //拼团中心
    const val Event_Group_Index_Screen = "Event_Group_Index_Screen"
    //拼团红包兑换
    const val Event_Group_Red_Exchange_Screen = "Event_Group_Red_Exchange_Screen"
    /********************团购中心tab end*******************************/

    /********************团购中心下我的拼团tab start*******************************/
    //拼团确认订单页
    const val Event_Group_Order_Sure_Screen = "Event_Group_Order_Sure_Screen"
    //拼团确认订单 立即拼团
    const val Event_Group_Order_Sure_Pay = "Event_Group_Order_Sure_Pay"
    //我的拼团 我也要拼团
    const val Event_Group_Detail_Tuxedo_Now = "Event_Group_Detail_Tuxedo_Now"
    //拼团详情我也要拼团
    const val Event_Group_Detail_Tuxedo_Mmediately = "Event_Group_Detail_Tuxedo_Mmediately"
    /********************团购中心下我的拼团tab end*******************************/
    /**********************************end*************************************************/
}
