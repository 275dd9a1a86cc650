package com.frame.core.utils

/**
 * JTKType values are const val and listed from 10 down to 1; the block comment inside repeats
 * their meanings in ascending order.
 */
object MagicNumConst {

    /**
     *    1: 淘口令进入后会出现效验优惠券等逻辑
     *    2: 一种情况是会出现在商品详情页的分享淘口令样式
     *    3: 直接唤起到拼多多APP的分享样式
     *    4: 通过口令新增好友转发入口来的流程
     *    5: 类型1, 6及以后类型流程中，后台要求的领取邀请码
     *    6: 生成淘口令 并 将用户推送到微信
     *    7: 通过生成淘口令 并 跳转淘宝进入到领券详细页的流程
     *    8: 满额送
     *    9: 京东带券口令
     *   10: 拼多多 商品口令
     *
     */

    object JTKType {

        /**
         * 拼多多 商品口令
         */
        const val JTKType_10= 10


        /**
         * 京东带券口令
         */
        const val JTKType_9= 9


        /**
         * 满额送
         */
        const val JTKType_8= 8


        /**
         * 通过生成淘口令 并 跳转淘宝进入到领券详细页的流程
         */
        const val JTKType_7= 7

        /**
         * 生成淘口令 并 将用户推送到微信
         */
        const val JTKType_6= 6

        /**
         * 类型1, 6及以后类型流程中，后台要求的领取邀请码
         */
        const val JTKType_5= 5

        /**
         * 通过口令新增好友转发入口来的流程
         */
        const val JTKType_4= 4

        /**
         * 直接唤起到拼多多APP的分享样式
         */
        const val JTKType_3 = 3

        /**
         * 商品详情页的分享淘口令样式
         */
        const val JTKType_2= 2

        /**
         * 淘口令进入后会出现效验优惠券等逻辑
         */
        const val JTKType_1 = 1
    }


    /**
     * Unlike JTKType these are plain val, not compile-time constants, so they cannot appear in
     * annotations. Codes 1–10 target WeChat, 11–16 target QQ, and 17 is custom.
     */
    object ShareTarget {

        /**
         * 纯文字分享到微信好友
         */
        val shareType_1 = 1

        /**
         * 纯文字分享到微信朋友圈
         */
        val shareType_2 = 2

        /**
         * 复制描述内容，直接进入微信后新建聊天互迭
         */
        val shareType_3 = 3

        /**
         * 复制描述内容，直接进入微信朋友圈
         */
        val shareType_4 = 4

        /**
         * 分享链接到微信好友
         */
        val shareType_5 = 5

        /**
         * 分享链接到微信朋友圈
         */
        val shareType_6 = 6

        /**
         * 分享图片到微信好友
         */
        val shareType_7 = 7

        /**
         * 分享图片到微信朋友圈
         */
        val shareType_8  = 8

        /**
         * 分享图片和描述到微信好友
         */
        val shareType_9  = 9

        /**
         * 分享图片和描述到微信朋友圈
         */
        val shareType_10   = 10

        /**
         * 纯文字分享到QQ好友
         */
        val shareType_11    = 11

        /**
         * 纯文字分享到QQ空间
         */
        val shareType_12    = 12

        /**
         * 分享链接到QQ好友
         */
        val shareType_13    = 13

        /**
         * 分享链接到QQ空间
         */
        val shareType_14    = 14

        /**
         * 分享图片和描述到QQ好友
         */
        val shareType_15    = 15

        /**
         * 分享图片和描述到QQ空间
         */
        val shareType_16    = 16

        /**
         * 自定义分享
         */
        val shareType_17    = 17

    }








}
