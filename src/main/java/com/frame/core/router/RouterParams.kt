/*
 * Defines navigation targets as string constants, with one nested class for each area. Each value
 * is a slash path whose first segment names that area, for example "/chat/ContactActivity". Every
 * nested class keeps its constants in a companion object, so callers write
 * RouterParams.Chat.ContactActivity without creating an instance. Because the values are const
 * val, they are compile-time constants: they can be used as annotation arguments, and Kotlin
 * copies them into the calling code, so a changed path only reaches callers once those are
 * recompiled. Nothing here holds state; a target is identified only by its exact string.
 */
package com.frame.core.router

/**
 * Namespace only: its sole members are the six nested classes that group the paths by area.
 */
object RouterParams {
    /**
     * Paths under the "/app" segment, reached through the class name because they live in its
     * companion object.
     */
    class App {
        companion object {
            /**
             * Each value is the area segment followed by the constant's own name, so
             * SplashActivity maps to "/app/SplashActivity". Searching for a path's last segment
             * therefore leads straight to its declaration.
             */
            const val SplashActivity = "/app/SplashActivity"
            const val LoginActivity = "/app/LoginActivity"
            const val ThirdLoginActivity = "/app/ThirdLoginActivity"
            const val MainActivity = "/app/MainActivity"
            const val ForgetPassWordActivity = "/app/ForgetPassWordActivity"
            const val ForgetSetPassWordActivity = "/app/ForgetSetPassWordActivity"
            const val InvitationCodeActivity = "/app/InvitationCodeActivity"
            const val AgreementActivity = "/app/AgreementActivity"
            const val RoleInfoActivity = "/app/RoleInfoActivity"
            const val SharePagesActivity = "/app/SharePagesActivity"
            const val CountryActivity = "/app/CountryActivity"
        }
    }

    /**
     * Paths under "/chat". Every value here starts with "/chat/", so a prefix check on that string
     * matches this whole group and nothing from another area.
     */
    class Chat {
        companion object {
            /**
             * Every Chat value repeats its constant's name after the segment, and no two values
             * are equal.
             */
            const val ContactActivity = "/chat/ContactActivity"
            const val NewsFriendActivity = "/chat/NewsFriendActivity"
            const val QRCodeActivity = "/chat/QRCodeActivity"
            const val UserProfileActivity = "/chat/UserProfileActivity"
            const val P2PChatActivity = "/chat/P2PChatActivity"
            const val TeamChatActivity = "/chat/TeamChatActivity"
            const val CloudMsgRecordActivity = "/chat/CloudMsgRecordActivity"
            const val GroupProfileActivity = "/chat/GroupProfileActivity"
            const val TeamCopDetActivity = "/chat/TeamCopDetActivity"
            const val GroupAvatarDetailActivity = "/chat/GroupAvatarDetailActivity"
            const val GroupManagementActivity = "/chat/GroupManagementActivity"
            const val ForWardFriendListActivity = "/chat/ForWardFriendListActivity"
            const val ForWardTeamListActivity = "/chat/ForWardTeamListActivity"
            const val CreateTeamFriendListActivity = "/chat/CreateTeamFriendListActivity"
            const val EditTeamNameActivity = "/chat/EditTeamNameActivity"
            const val TeamActChosePlatsActivity = "/chat/TeamActChosePlatsActivity"
            const val SendFriendListActivity = "/chat/SendFriendListActivity"
            const val AddFriendActivity = "/chat/AddFriendActivity"
            const val VerificationApplicationActivity = "/chat/VerificationApplicationActivity"
            const val RobotWaiterActivity = "/chat/RobotWaiterActivity"
            const val NoticeSettingActivity = "/chat/NoticeSettingActivity"
        }
    }

    /**
     * Paths under "/mine".
     */
    class Mine {
        companion object {
            /**
             * This is the only value in the file with a single segment: "/mine" rather than
             * "/mine/Name". Code that splits a path at its slashes gets just one part here. It is
             * also a plain prefix of every other "/mine/..." path, so a startsWith("/mine") test
             * matches all of them together.
             */
            const val Mine = "/mine"
            const val EditUserInfoActivity = "/mine/EditUserInfoActivity"
            const val CentreInterestsActivity = "/mine/CentreInterestsActivity"
            const val SettingActivity = "/mine/SettingActivity"
            const val AccountAndSafeActivity = "/mine/AccountAndSafeActivity"
            const val SMSVerificationActivity = "/mine/SMSVerificationActivity"
            const val ChangePasswordActivity = "/mine/ChangePasswordActivity"
            const val BindMobileActivity = "/mine/BindMobileActivity"
            const val AccountCancellationActivity = "/mine/AccountCancellationActivity"
            const val MyEarningsActivity = "/mine/MyEarningsActivity"
            const val TaskCenterActivity = "/mine/TaskCenterActivity"
            const val ShareFriendActivity = "/mine/ShareFriendActivity"
            const val InviteNewUserActivity = "/mine/InviteNewUserActivity"
            const val MyFootprintsActivity = "/mine/MyFootprintsActivity"
            const val MyCollectActivity = "/mine/MyCollectActivity"
            const val MyOrderActivity = "/mine/MyOrderActivity"
            const val MyOrderExamineActivity = "/mine/MyOrderExamineActivity"
            const val MyOrderExamineDetailActivity = "/mine/MyOrderExamineDetailActivity"
            const val FeedBackActivity = "/mine/FeedBackActivity"
            const val MessageActivity = "/mine/MessageActivity"
            const val AboutActivity = "/mine/AboutActivity"
            const val HelpListActivity = "/mine/HelpListActivity"
            const val HelpDetailActivity = "/mine/HelpDetailActivity"
            const val RewardDetailActivity = "/mine/RewardDetailActivity"
            const val PartnerActivity = "/mine/PartnerActivity"
            const val PartnerDataActivity = "/mine/PartnerDataActivity"
            const val PartnerRewardActivity = "/mine/PartnerRewardActivity"
            const val WithdrawActivity = "/mine/WithdrawActivity"
            const val WithdrawRecordActivity = "/mine/WithdrawRecordActivity"
            const val SettingLoginPasswordActivity = "/mine/SettingLoginPasswordActivity"
            const val SettingFundsPasswordActivity = "/mine/SettingFundsPasswordActivity"
            const val BindAccountActivity = "/mine/BindAccountActivity"
            const val UpdateLoginPasswordActivity = "/mine/UpdateLoginPasswordActivity"
            const val UpdateFundsPasswordActivity = "/mine/UpdateFundsPasswordActivity"
            const val UserSecondPartnerRewardActivity = "/mine/UserSecondPartnerRewardActivity"
            /**
             * The value repeats the constant's spelling letter for letter. Any code or annotation
             * that names this target must match it exactly, so referencing the constant is less
             * error-prone than retyping the text.
             */
            const val UserFirstParnterRewardActivity = "/mine/UserFirstParnterRewardActivity"
            const val PartnerBillActivity = "/mine/PartnerBillActivity"
            const val PartnerBillDetailActivity = "/mine/PartnerBillDetailActivity"
            const val FensListActivity = "/mine/FensListActivity"
            const val FensListDetailActivity = "/mine/FensListDetailActivity"
            const val BindAliPayActivity = "/mine/BindAliPayActivity"
            const val WeChatSettingActivity = "/mine/WeChatSettingActivity"
            const val AddressListActivity = "/mine/AddressListActivity"
            const val AddAddressActivity = "/mine/AddAddressActivity"
            const val ShareCodeActivity = "/mine/ShareCodeActivity"
            const val PinMessageActivity = "/mine/PinMessageActivity"
            const val MyFensActivity = "/mine/MyFensActivity"
            const val InviteUserActivity = "/mine/InviteUserActivity"
            const val InviteMessageActivity = "/mine/InviteMessageActivity"
            const val InviteMessageDetailActivity = "/mine/InviteMessageDetailActivity"
            const val EditBindAliPayActivity = "/mine/EditBindAliPayActivity"
            const val SuperChainActivity = "/mine/SuperChainActivity"
            const val MyCollectDetailActivity = "/mine/MyCollectDetailActivity"
            const val OrderFindResultActivity = "/mine/OrderFindResultActivity"
            const val OrderSearchActivity = "/mine/OrderSearchActivity"
            const val MyCopListActivity = "/mine/MyCopListActivity"
            const val UserCopGoodsShopListActivity = "/mine/UserCopGoodsShopListActivity"
            const val OrderDescHelperListActivity = "/mine/OrderDescHelperListActivity"
            const val InviteUserListActivity = "/mine/InviteUserListActivity"
            const val RedQualiRecordListActivity = "/mine/RedQualiRecordListActivity"
            const val RedEnviopeActivity = "/mine/RedEnviopeActivity"
            /**
             * SearchOrderActivity and OrderSearchActivity are two different paths; word order is
             * the only difference, so always pick the constant rather than a retyped string.
             */
            const val SearchOrderActivity = "/mine/SearchOrderActivity"
            /**
             * These two CashCoupon paths use the "/mine" segment, while the other CashCoupon paths
             * are declared under Mall with "/mall". The segment is part of the string itself, so
             * moving a constant into another nested class does not change its value; the text has
             * to be edited separately.
             */
            const val CashCouponCenterMessageActivity = "/mine/CashCouponCenterMessageActivity"
            const val CashCouponMessageActivity = "/mine/CashCouponMessageActivity"
        }
    }

    /**
     * Paths under "/group". Declaration order inside the companion object has no effect, since
     * each constant is referenced by name.
     */
    class Group {
        companion object {

            /**
             * Here the area word also starts each constant name, so it appears twice in the path,
             * e.g. "/group/GroupIndexActivity".
             */
            const val GroupOrderSureDetailActivity = "/group/GroupOrderSureDetailActivity"
            const val GroupIndexActivity = "/group/GroupIndexActivity"
            const val GroupRedPacketRankActivity = "/group/GroupRedPacketRankActivity"
            const val GroupRedPacketDetailActivity = "/group/GroupRedPacketDetailActivity"
            const val GroupCollectListActivity = "/group/GroupCollectListActivity"
            const val GroupOrderDetailActivity = "/group/GroupOrderDetailActivity"
            const val GroupPointActivity = "/group/GroupPointActivity"
            const val GroupRedPacketChangeActivity = "/group/GroupRedPacketChangeActivity"
            const val GroupPaySuccessActivity = "/group/GroupPaySuccessActivity"
            const val GroupGoodsListActivity = "/group/GroupGoodsListActivity"
            const val GroupGoodsDetailActivity = "/group/GroupGoodsDetailActivity"
        }
    }

    /**
     * Paths under "/mall", the longest list in the file. The blank lines only split it visually
     * and change nothing at compile time.
     */
    class Mall {
        companion object {
            const val MallSecondPageActivity = "/mall/MallSecondPageActivity"

            /**
             * Many paths below share the ShopGoodsList or ShopGoodsDetail wording after a leading
             * tag. Nothing in this file parses those tags; they are just part of the text.
             */
            const val DtkShopGoodsListActivity = "/mall/DtkShopGoodsListActivity"
            const val JuTuiKeContainerActivity = "/mall/JuTuiKeContainerActivity"
            const val TraceRecordTipsActivity = "/mall/TraceRecordTipsActivity"
            const val TraceRecordShelvesActivity = "/mall/TraceRecordShelvesActivity"
            const val PddShopGoodsListActivity = "/mall/PddShopGoodsListActivity"
            const val PddOtherShopGoodsListActivity = "/mall/PddOtherShopGoodsListActivity"
            const val HdkShopGoodsListActivity = "/mall/HdkShopGoodsListActivity"
            const val HdkShopGoodsDetailListPageActivity = "/mall/HdkShopGoodsDetailListPageActivity"
            const val JDOtherShopGoodsListActivity = "/mall/JDOtherShopGoodsListActivity"
            const val JdShopGoodsListActivity = "/mall/JdShopGoodsListActivity"
            const val DtkShopGoodsDetailActivity = "/mall/DtkShopGoodsDetailActivity"
            const val DtkShopGoodsDetailShareActivity = "/mall/DtkShopGoodsDetailShareActivity"
            const val PddShopGoodsDetailActivity = "/mall/PddShopGoodsDetailActivity"
            /**
             * Its leading tag is written "PDD", while PddShopGoodsDetailActivity uses "Pdd". The
             * same holds for JD/Jd, SN/Sn and WPH/Wph further down. Strings compare exactly, so
             * each capitalisation is a distinct path and the two cannot be swapped.
             */
            const val PDDShopGoodsDetailShareActivity = "/mall/PDDShopGoodsDetailShareActivity"
            const val GoodsExamineGoodsDetailActivity = "/mall/GoodsExamineGoodsDetailActivity"
            const val GoodsExamineHdkGoodsDetailActivity = "/mall/GoodsExamineHdkGoodsDetailActivity"

            const val JdShopGoodsDetailActivity = "/mall/JdShopGoodsDetailActivity"
            const val HdkShopGoodsDetailActivity = "/mall/HdkShopGoodsDetailActivity"
            const val HdkShopGoodsDetailComActivity = "/mall/HdkShopGoodsDetailComActivity"
            /**
             * This differs from HdkShopGoodsDetailListPageActivity above only by the missing
             * "Page", yet they are separate, unequal paths.
             */
            const val HdkShopGoodsDetailListActivity = "/mall/HdkShopGoodsDetailListActivity"
            const val HdkShopGoodsDetailComShareActivity = "/mall/HdkShopGoodsDetailComShareActivity"
            const val KlhgShopGoodsDetailActivity = "/mall/KlhgShopGoodsDetailActivity"
            const val JDShopGoodsDetailShareActivity = "/mall/JDShopGoodsDetailShareActivity"
            const val JRZDMShopGoodsListActivity = "/mall/JRZDMShopGoodsListActivity"
            const val JXDJShopGoodsListActivity = "/mall/JXDJShopGoodsListActivity"
            const val GYZCShopGoodsListActivity = "/mall/GYZCShopGoodsListActivity"
            const val SearchShopGoodsListActivity = "/mall/SearchShopGoodsListActivity"
            const val GoodsRecomdListActivity = "/mall/GoodsRecomdListActivity"
            const val SnOtherShopGoodsListActivity = "/mall/SnOtherShopGoodsListActivity"
            const val ShopCommodityActivity = "/mall/ShopCommodityActivity"
            const val ShareImageDetailActivity = "/mall/ShareImageDetailActivity"
            const val SnShopGoodsDetailActivity = "/mall/SnShopGoodsDetailActivity"
            const val SNShopGoodsDetailShareActivity = "/mall/SNShopGoodsDetailShareActivity"
            const val VphShopGoodsListActivity = "/mall/VphShopGoodsListActivity"
            const val VphOtherShopGoodsListActivity = "/mall/VphOtherShopGoodsListActivity"
            const val SunNingShopGoodsListActivity = "/mall/SunNingShopGoodsListActivity"
            const val WphShopGoodsDetailActivity = "/mall/WphShopGoodsDetailActivity"
            const val WPHShopGoodsDetailShareActivity = "/mall/WPHShopGoodsDetailShareActivity"
            const val ThemeActivity = "/mall/ThemeActivity"
            const val TMCSShopGoodsListActivity = "/mall/TMCSShopGoodsListActivity"
            const val TQGShopGoodsListActivity = "/mall/TQGShopGoodsListActivity"
            const val XSQGShopGoodsListActivity = "/mall/XSQGShopGoodsListActivity"
            const val PPSPShopGoodsListActivity = "/mall/PPSPShopGoodsListActivity"
            const val TMJXShopGoodsListActivity = "/mall/TMJXShopGoodsListActivity"
            const val PPJXShopGoodsListActivity = "/mall/PPJXShopGoodsListActivity"
            const val PYDQShopGoodsListActivity = "/mall/PYDQShopGoodsListActivity"
            const val FQBShopGoodsListActivity = "/mall/FQBShopGoodsListActivity"
            const val JHSShopGoodsListActivity = "/mall/JHSShopGoodsListActivity"
            const val BaaChanWebViewActivity = "/mall/BaaChanWebViewActivity"
            const val LocalLifeActivity = "/mall/LocalLifeActivity"
            const val LocalLifeSearchActivity = "/mall/LocalLifeSearchActivity"
            const val LocalLifeSearchByShopNameActivity = "/mall/LocalLifeSearchByShopNameActivity"
            const val ChooseCityActivity = "/mall/ChooseCityActivity"
            const val LocalLifeSecActivity = "/mall/LocalLifeSecActivity"
            const val LocalLifeDetailActivity = "/mall/LocalLifeDetailActivity"
            /**
             * This is only a path string. Although its name matches the Android framework's
             * FragmentActivity class, the constant is a String in the Mall companion and does not
             * refer to that class.
             */
            const val FragmentActivity = "/mall/FragmentActivity"
            const val FreeChargeIndexActivity = "/mall/FreeChargeIndexActivity"
            const val FreeChargeHistoryActivity = "/mall/FreeChargeHistoryActivity"
            const val CashCouponCenterActivity = "/mall/CashCouponCenterActivity"
            const val CashCouponCenterHisActivity = "/mall/CashCouponCenterHisActivity"
            const val CashCouponDetailActivity = "/mall/CashCouponDetailActivity"
            const val CashCouponTraceRecordActivity = "/mall/CashCouponTraceRecordActivity"
            const val CashCouponInputActivity = "/mall/CashCouponInputActivity"
            const val TaskGoodsListActivity = "/mall/TaskGoodsListActivity"
            const val AlarmClockActivity = "/mall/AlarmClockActivity"
            //十亿补贴
            const val TenBillionHistoryActivity = "/mall/TenBillionHistoryActivity"
            const val TenBillionDetailActivity = "/mall/TenBillionDetailActivity"
            const val TenBillionSearchActivity = "/mall/TenBillionSearchActivity"
            const val TenBillionListActivity = "/mall/TenBillionListActivity"
            /**
             * The last two Mall paths come after the TenBillion run but do not share its name
             * prefix, so a search for "TenBillion" will not find them.
             */
            const val ComGoodsContainerActivity = "/mall/ComGoodsContainerActivity"
            const val CashCouponSellActivity = "/mall/CashCouponSellActivity"
        }
    }

    /**
     * Paths under "/Kitteh", the only area whose segment starts with a capital letter. Exact
     * string comparison treats "/Kitteh/..." and "/kitteh/..." as different, so this casing must
     * be kept.
     */
    class Kitteh {
        companion object {
            /**
             * Like the other areas, each value is the segment plus the constant's name, here with
             * the capitalised segment.
             */
            const val KittehCoinIndexActivity = "/Kitteh/KittehCoinIndexActivity"
            const val KittehCoinDetailActivity = "/Kitteh/KittehCoinDetailActivity"
            const val KittehCoinDetailMyActivity = "/Kitteh/KittehCoinDetailMyActivity"
            const val KittehCoinShareDetailMyActivity = "/Kitteh/KittehCoinShareDetailMyActivity"
            const val KittehMyShareActivity = "/Kitteh/KittehMyShareActivity"
            const val KittehRewardShareActivity = "/Kitteh/KittehRewardShareActivity"
            /**
             * This is the file's last path. A further area follows the same shape: a nested class
             * whose companion object holds "/segment/Name" constants.
             */
            const val KittehRewardHisActivity = "/Kitteh/KittehRewardHisActivity"
        }
    }

}
