/*
 * Opens app screens through ARouter path strings rather than direct class references, grouped by
 * feature into static nested classes. Each method builds a request for one path, attaches extras
 * under fixed key strings and calls navigation(). The target screen must be registered under that
 * exact path and must read each key with the same type, so the paths and keys are shared with code
 * in other modules. No state is kept, and ARouter has to be initialised before any of these calls.
 * Methods that take an Activity and a request code start the screen for a result, which comes back
 * to that Activity's onActivityResult.
 */
package com.frame.core.router;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.core.entity.NoticeEntity;
import com.frame.core.entity.ToActivityEntity;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Has no fields or instances, and every entry point is a static method on a nested class, so
 * callers write RouterManager.Mall.routerToX(...).
 */
public class RouterManager {


    /**
     * Mostly /mall routes. The key id carries a String for most targets but an int for the
     * search-by-button and coupon-record screens, so each target must read it with the type its
     * caller writes.
     */
    public static class Mall {

        /**
         * 进入淘宝商品详情
         * */
        public static void routerToHdkGoodsDet(String id) {
            // id is passed as given, so a null id reaches the detail screen as a null extra.
            ARouter.getInstance()
                    .build("/mall/HdkShopGoodsDetailComActivity")
                    .withString("id", id)
                    .navigation();
        }


        /**
         * 进入淘宝商品二级列表页
         * */
        public static void routerToMallSecondPageActivity(@NotNull String id) {
            ARouter.getInstance()
                    .build("/mall/MallSecondPageActivity")
                    .withString("id", id)
                    .navigation();
        }

        /**
         * 进入淘宝商品分享页面
         * */
        public static void routerToHdkGoodsShare(@NotNull String id) {
            // Uses the same String key id as the detail route above.
            ARouter.getInstance()
                    .build("/mall/HdkShopGoodsDetailComShareActivity")
                    .withString("id", id)
                    .navigation();
        }

        /**
         * 进入淘宝推荐商品列表
         * */
        public static void routerToHdkGoodsRecomd(@NotNull String title) {
            // The only extra is the screen title under key title; no goods id is sent.
            ARouter.getInstance()
                    .build("/mall/GoodsRecomdListActivity")
                    .withString("title", title)
                    .navigation();
        }


        /**
         * 进入JHS商品列表
         * */
        public static void routerToJHSGoodsActivity() {
            // Sends no extras, so the list screen starts from its own defaults.
            ARouter.getInstance()
                    .build("/mall/JHSShopGoodsListActivity")
                    .navigation();
        }

        /**
         *
         * 进入高返专场商品列表
         * */
        public static void routerToGaoFeeActivity() {
            ARouter.getInstance()
                    .build("/mall/GYZCShopGoodsListActivity")
                    .navigation();
        }

        //一键搜索商品
        public static void routerSeachGoods() {
            // Shares its path with routerToSearchGoodsByKeywords but sends int 0 under id and no
            // content. The search screen therefore gets either this int id or the serialized
            // content from these two methods, never both.
            ARouter.getInstance()
                    .build("/mall/SearchShopGoodsListActivity")
                    .withInt("id",0)
                    .navigation();
        }

        /**疯抢*/
        public static void routerToTodayCrazyShoping() {
            ARouter.getInstance()
                    .build("/mall/FQBShopGoodsListActivity")
                    .navigation();
        }

        /***领取点券浏览的商品列表*/
        public static void routerToBrowGoodsList(String taskId, int downTimes) {
            // down_times is put as an int, so a target reading it as a String gets null from the
            // Bundle.
            ARouter.getInstance()
                    .build("/mall/TaskGoodsListActivity")
                    .withString("task_id", taskId)
                    .withInt("down_times", downTimes)
                    .navigation();
        }

        ///搜索商品
        public static void routerToSearchGoodsByKeywords(ToActivityEntity entity){
            // The whole ToActivityEntity goes through withSerializable, so it and every field it
            // holds must be Serializable or parcelling the extras fails.
            ARouter.getInstance()
                    .build("/mall/SearchShopGoodsListActivity")
                    .withSerializable("content", entity)
                    .navigation();
        }

        //进入天猫商超列表
        public static void routerToTMallSuperMarket() {
            ARouter.getInstance()
                    .build("/mall/TMCSShopGoodsListActivity")
                    .navigation();
        }

        //进入天猫聚新列表
        public static void routerToTMallSpecial() {
            ARouter.getInstance()
                    .build("/mall/TMJXShopGoodsListActivity")
                    .navigation();
        }

        //进入聚推客列表
        public static void touterToJTKActivity(String id, String id2, int displayType) {
            // Keys differ from the parameter names: id2 is sent under id1 and displayType under
            // type.
            ARouter.getInstance()
                    .build("/mall/JuTuiKeContainerActivity")
                    .withString("id", id)
                    .withString("id1", id2)
                    .withInt("type", displayType)
                    .navigation();
        }

        //进入单个店铺的所有商品
        public static void routerToSingleGoodsList(@Nullable String shop_id,@Nullable String displayType) {
            // Both arguments may be null and go through as null extras. Here the display type goes
            // under id1, whereas routerToBrandDet uses id2.
            ARouter.getInstance()
                    .build("/mall/FragmentActivity")
                    .withString("id", shop_id)
                    .withString("id1", displayType)
                    .navigation();

        }

        //进入商品容器界面
        public static void routerToGoodsContanerActivity() {
            ARouter.getInstance()
                    .build("/mall/ComGoodsContainerActivity")
                    .navigation();
        }


        /**
         * 进入券商品详情
         * */
        public static void routerToBuyCashcopDet(String id, int jump) {
            // type is always sent as 1 whatever the caller wants, and the caller's jump value
            // travels under the upper-case key FROM.
            ARouter.getInstance()
                    .build("/mall/CashCouponDetailActivity")
                    .withString("id", id)
                    .withInt("type", 1)
                    .withInt("FROM", jump)
                    .navigation();
        }

        /**
         * 进入品牌好货商品列表
         * */
        public static void routerToBrandDet(@Nullable String shop_id,String displayType) {
            // displayType is written under id2, not under id1 as in routerToSingleGoodsList.
            ARouter.getInstance()
                    .build("/mall/PPSPShopGoodsListActivity")
                    .withString("id", shop_id)
                    .withString("id2", displayType)
                    .navigation();

        }

        /**
         * 进入现金券记录列表
         * */
        public static void routerToCashCopTraceRecord() {
            // Delegates with type 0, so the record screen receives int extra id = 0.
            routerToCashCopTraceRecord(0);
        }

        /**
         * Opens the coupon record screen with the given type as int extra id. The no-argument
         * overload is this call with 0.
         */
        public static void routerToCashCopTraceRecord(int type) {
            ARouter.getInstance()
                    .build("/mall/CashCouponTraceRecordActivity")
                    .withInt("id", type)
                    .navigation();
        }
    }

    /**
     * Routes for the main shell, login, sharing and messages. routerToMessage targets a /mine path
     * even though it sits in this class.
     */
    public static class Main {

        /**
         * 进入首页页面
         * */
        public static void routerToMainAct(int pos) {
            // selected_pos is an int. App.routerToMainIdex opens the same path without this extra.
            ARouter.getInstance()
                    .build("/app/MainActivity")
                    .withInt("selected_pos", pos)
                    .navigation();
        }

        /**
         * 进入登录页面
         * */
        public static void routerLoginActivity(String type) {
            ARouter.getInstance()
                    .build("/app/LoginActivity")
                    .withString("type", type)
                    .navigation();
        }


        /***分享商品---分享页面*/
        public static void routerPageShareAct(String flag, String shareData) {
            // flag goes out under type and shareData under id, so the share screen reads the
            // payload from the id key.
            ARouter.getInstance()
                    .build("/app/SharePagesActivity")
                    .withString("type", flag)
                    .withString("id", shareData)
                    .navigation();
        }

        /***进入消息*/
        public static void routerToMessage() {
            ARouter.getInstance()
                    .build("/mine/MessageActivity")
                    .navigation();
        }
    }

    /**
     * Routes for account, reward, feedback, withdrawal and red-packet screens. routerMyCopList
     * points at a /mall path.
     */
    public static class Mine {

        /**
         * 进入任务中心
         * */
        public static void routerToTaskCenter() {
            ARouter.getInstance()
                    .build("/mine/TaskCenterActivity")
                    .navigation();
        }


        /**
         * 进入好友消息通知
         * */
        public static void routerToMessageDet(NoticeEntity entity) {
            // NoticeEntity travels as Serializable under bean, so everything it holds must be
            // serializable.
            ARouter.getInstance()
                    .build("/mine/InviteMessageDetailActivity")
                    .withSerializable("bean", entity)
                    .navigation();
        }

        /**
         * 进入邀好友页面
         * */
        public static void routerToInviteNewUser() {
            ARouter.getInstance()
                    .build("/mine/InviteUserActivity")
                    .navigation();
        }

        /**
         * 进入一级奖励比例
         * */
        public static void routerToFirstRewardAct() {
            ARouter.getInstance()
                    .build("/mine/UserFirstParnterRewardActivity")
                    .navigation();
        }

        /**
         * 进入二级奖励比例
         * */
        public static void routerToSecondRewardAct() {
            ARouter.getInstance()
                    .build("/mine/UserSecondPartnerRewardActivity")
                    .navigation();
        }

        /***进入信息反馈*/
        public static void routerUserFeedback() {
            // FeedBackActivity is opened by three methods that differ only in the title extra.
            // That title string is the only value that distinguishes feedback, complaint and
            // report.
            ARouter.getInstance()
                    .build("/mine/FeedBackActivity")
                    .withString("title", "意见反馈")
                    .navigation();
        }

        /***进入投诉建议界面*/
        public static void routerComplainte() {
            ARouter.getInstance()
                    .build("/mine/FeedBackActivity")
                    .withString("title", "投诉")
                    .navigation();
        }

        /***进入订单疑问*/
        public static void routerOrderDescList() {
            ARouter.getInstance()
                    .build("/mine/OrderDescHelperListActivity")
                    .navigation();
        }

        /***进入举报界面*/
        public static void routerFeedback() {
            ARouter.getInstance()
                    .build("/mine/FeedBackActivity")
                    .withString("title", "举报")
                    .navigation();
        }

        /***进入绑定手机号*/
        public static void routerBindMobile() {
            ARouter.getInstance()
                    .build("/mine/BindMobileActivity")
                    .navigation();
        }

        //帮助中心列表界面
        public static void routerHelpCenterList(int titleType) {
            // titleType goes under the int key type; no title string is sent.
            ARouter.getInstance()
                    .build("/mine/HelpListActivity")
                    .withInt("type", titleType)
                    .navigation();
        }

        /***进入提现记录*/
        public static void routerWithdrawRecord() {
            ARouter.getInstance()
                    .build("/mine/WithdrawRecordActivity")
                    .navigation();
        }

        /***进入提现账号(支付宝)*/
        public static void routerWithdrawAccount() {
            ARouter.getInstance()
                    .build("/mine/BindAliPayActivity")
                    .navigation();
        }

        /***进入设置资金密码*/
        public static void routerSetPayPassword() {
            ARouter.getInstance()
                    .build("/mine/SettingFundsPasswordActivity")
                    .navigation();
        }

        /***进入邀请好友列表*/
        public static void routerToShareFriends() {
            ARouter.getInstance()
                    .build("/mine/ShareFriendActivity")
                    .navigation();
        }


        /***进入微信设置即提现*/
        public static void routerWeChatSettingActivity() {
            ARouter.getInstance()
                    .build("/mine/WeChatSettingActivity")
                    .navigation();
        }

        /***进入我的现金券*/
        public static void routerMyCopList() {
            // Although grouped under Mine, this opens a /mall path.
            ARouter.getInstance()
                    .build("/mall/CashCouponCenterActivity")
                    .navigation();
        }


        /**
         * 红包资质记录
         */
        public static void routerRedpacRecordActivity() {
            ARouter.getInstance()
                    .build("/mine/RedQualiRecordListActivity")
                    .navigation();
        }

        /**
         * 红包列表
         */
        public static void routerToRedEnvlopeList() {
            ARouter.getInstance()
                    .build("/mine/RedEnviopeActivity")
                    .navigation();
        }


    }

    /**
     * Chat, group-share and robot-service routes, plus two local-shop routes that use /mall paths.
     */
    public static class Chat {

        //获取群聊详情界面
        public static void routerToGroupDesc(String teamId) {
            // A null or empty teamId becomes an empty string, so this overload always sends a
            // non-null id. The Serializable overload sends bean instead and no id.
            String _teamId = TextUtils.isEmpty(teamId) ? "" : teamId;
            ARouter.getInstance()
                    .build("/chat/GroupProfileActivity")
                    .withString("id", _teamId)
                    .navigation();
        }


        //获取群聊详情界面
        public static void routerToGroupDesc(Serializable model) {
            // Opens the same screen as the String overload, but with a bean extra and no id.
            ARouter.getInstance()
                    .build("/chat/GroupProfileActivity")
                    .withSerializable("bean", model)
                    .navigation();
        }

        public static void routerToTeamChat(String teamId) {
            // Unlike routerToGroupDesc(String), teamId is not normalised, so a null id reaches the
            // chat screen as null.
            ARouter.getInstance()
                    .build("/chat/TeamChatActivity")
                    .withString("id", teamId)
                    .navigation();
        }


        /**
         * 进入地扪详情
         * */
        public static void routerToDMShopDet(String shopId) {
            // Returns without navigating when shopId is null or empty, so the caller gets neither
            // a screen nor an error.
            if (TextUtils.isEmpty(shopId)) {
                return;
            }

            ARouter.getInstance()
                    .build("/mall/LocalLifeDetailActivity")
                    .withString("shopId", shopId)
                    .navigation();
        }

        /**
         * 进入地扪列表
         * */
        public static void routerToSelectDMShop(Activity activity, int requestCode) {
            // Started for a result: whatever the search screen sets as its result is returned to
            // activity.onActivityResult with the caller's requestCode.
            ARouter.getInstance()
                    .build("/mall/LocalLifeSearchByShopNameActivity")
                    .navigation(activity, requestCode);
        }

        //进入转发群组列表
        public static void routerToShareForGroup(Activity appCompatActivity, int flag, boolean isGroup, Serializable serializable) {
            // Defaults showFlag to 2. The five-argument overload uses showFlag both as extra id1
            // and as the request code, so the result arrives with requestCode 2.
            routerToShareForGroup(appCompatActivity, flag, isGroup, 2, serializable);
        }

        //进入转发群组列表
        public static void routerToShareForGroup(Activity appCompatActivity, int flag, boolean isGroup, int showFlag, Serializable serializable) {
            // showFlag doubles as the request code, so callers must match onActivityResult against
            // the same value they passed in.
            ARouter.getInstance()
                    .build("/chat/ForWardTeamListActivity")
                    .withInt("type", flag)
                    .withBoolean("id", isGroup)
                    .withInt("id1", showFlag)
                    .withSerializable("bean", serializable)
                    .navigation(appCompatActivity, showFlag);
        }


        /***进入转发好友列表*/
        public static void routerToShareForFriend(Activity appCompatActivity, int flag, boolean isGroup, Serializable serializable) {
            // Defaults showFlag to 1. The friend list then answers with request code 1 and the
            // group list with 2, which lets one Activity tell the two results apart.
            routerToShareForFriend(appCompatActivity, flag, isGroup, 1, serializable);
        }

        /***进入转发好友列表*/
        public static void routerToShareForFriend(Activity appCompatActivity, int flag, boolean isGroup, int showFlag, Serializable serializable) {
            // Same extras and request-code use as the group variant; only the target path differs.
            ARouter.getInstance()
                    .build("/chat/ForWardFriendListActivity")
                    .withInt("type", flag)
                    .withBoolean("id", isGroup)
                    .withInt("id1", showFlag)
                    .withSerializable("bean", serializable)
                    .navigation(appCompatActivity, showFlag);
        }


        //拼单目标选择平台
        public static void routerToChoseTeamPlat(Activity activity, String issue) {
            // The request code is fixed at 106, so the caller's onActivityResult must check for
            // 106. issue is sent under id.
            ARouter.getInstance()
                    .build("/chat/TeamActChosePlatsActivity")
                    .withString("id", issue)
                    .navigation(activity, 106);
        }

        //进入群拼团
        public static void routerToChatCopAct(String avatar) {
            // The avatar argument is sent under the key id.
            ARouter.getInstance()
                    .build("/chat/TeamCopDetActivity")
                    .withString("id", avatar)
                    .navigation();
        }

        //进入点对点聊天
        public static void routerToP2PChat(String contactidId) {
            ARouter.getInstance()
                    .build("/chat/P2PChatActivity")
                    .withString("id", contactidId)
                    .navigation();
        }

        //进入机器人聊天
        public static void routerToRobtChat() {
            // Same path as the four-argument overload, but with no extras at all.
            ARouter.getInstance()
                    .build("/chat/RobotWaiterActivity")
                    .navigation();
        }

        //进入机器人聊天
        public static void routerToRobtChat(String failed, String platId, String failedImage, String relatedInfo) {
            // A null or empty failedImage becomes an empty string before it is put under ICON.
            // failed, platId and relatedInfo go out as given under name, id and id2.
            failedImage = TextUtils.isEmpty(failedImage) ? "" : failedImage;
            ARouter.getInstance()
                    .build("/chat/RobotWaiterActivity")
                    .withString("name", failed)
                    .withString("id", platId)
                    .withString("id2", relatedInfo)
                    .withString("ICON", failedImage)
                    .navigation();
        }

        //进入客服列表页
        public static void routToCustomerChat() {
            ARouter.getInstance()
                    .build("/chat/ContactActivity")
                    .navigation();
        }

    }

    /**
     * One route to the main screen, sent without the selected_pos extra used by
     * Main.routerToMainAct.
     */
    public static class App {

        /**
         * 进入主页面
         * */
        public static void routerToMainIdex() {
            ARouter.getInstance()
                    .build("/app/MainActivity")
                    .navigation();
        }
    }
}
