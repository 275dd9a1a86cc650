package com.frame.core.event;

/**
 * Event codes carried as plain ints. Interface fields are implicitly public static final
 * compile-time constants, so callers inline the values: changing a number needs every user
 * rebuilt, and each code can serve as a switch case label. Nothing here enforces uniqueness; two
 * constants sharing a value could not be told apart by a receiver.
 */
public interface EventConfig {

    //验证码验证成功
    int CHECK_PHONE_CODE_SUCCESS = 1;
    //    登录状态失效
    int LOGIN_TIME_OUT = 2;

    //    没有网络
    int NOT_NETWORK = 3;

    //   通知刷新公告列表
    int REFRESH_ANNOUNCEMENT_LIST = 4;

    //    刷新群组信息
    int REFRESH_TEAM_INFO = 5;
    //    开启名片分享
    int START_MY_CARD = 6;
    //    发名片消息
    int SEND_CARD_MESSAGE_FRIEND = 7;
    //    发名片消息
    int SEND_CARD_MESSAGE_TEAM = 8;
    //    取消置顶功能
    int CANCEL_SET_TOP_MESSAGE = 9;
    //关闭聊天界面
    int CHAT_ACTIVITY_FINISH = 10;
    //    头像点击
    int ON_AVATAR_CLICKED = 11;
    //    微信登录成功
    int WX_LOGIN_SUCCESS = 12;
    //    刷新群成员列表
    int REFRESH_TEAM_MEMBER_LIST = 13;
    //    转发消息
    int FOR_WARD_MESSAGE = 14;
    //    转发消息成功
    int FORWARD_MESSAGE_SUCCESS = 15;
    //    发送图文表情相关消息
    int SEND_MAPS_EXPRESSION = 16;
    //    刷新消息列表
    int REFRESH_MESSAGE_LIST = 17;
    //    打开群成员列表
    int OPEN_TEAM_MEMBER_ACTIVITY = 18;
    //自定义通知
    int CUSTOM_NOTIFICATION = 19;
    //广播消息
    int BROADCAST_MESSAGE = 20;
    //    通知刷新地址列表
    int ADDRESS_LIST_REFRESH = 21;

    //评价项点击
    int EVALUATION_CLICK = 22;
    //    刷新发现页Banner图
    int SHOP_BANNER_3D_COLOR = 23;
    //    刷新未读消息数
    int ADD_UNREAD_COUNT = 24;
    //刷新订单列表
    int ORDER_REFRESH = 25;
    //搜索关键词
    int SEARCH_KEYWORD = 26;
    //    Alipay支付成功
    int ALI_PAY_SUCCESS = 27;
    //     支付失败
    int PAY_FAIL = 28;
    //    微信支付成功
    int WX_PAY_SUCCESS = 227;
    //    收藏编辑
    int COLlECT_EDIT = 29;

    int FENS_LIST_REFRESH = 30;

    int FQB_CID_REFRESH = 31;

    //    微信聊天收藏及长按取消
    int MY_CHAT_COLLECT_LONG_CHECK = 32;

    //    发红包
    int SEND_RED_ENVELOPE = 33;
    //    发送红包成功
    int SEND_RED_ENVELOPE_SUCCESS = 34;
    //    刷新咨询标签
    int REFRESH_TEAM_TAG_LIST = 35;
    //    点击服务
    int TEAM_SERVICE_CLICK = 36;
    //    点击人工回复
    int TEAM_LINK_CLICK = 37;
    /**
     * A second numbering range starts here at 1225. Values are not declared in numeric order, so
     * check the whole interface before picking a new one.
     */
    int MAIN_TAB_CHANGE = 1225;
    // 好物推荐 热更新
    int HOT_FIX = 1226;
    // 淘返利
    int TAO_GIFT_CUT_DOWN = 1227;
    // 好物推荐 热图
    int HOT_BITMAP_MESSAGE = 1228;
    // 淘返利 点击后关闭弹窗消息
    int TAO_GIFT_CUT_DOWN_EVENT = 1229;
    // 首页弹窗 头条消息
    int LOCAL_LIFE_DATA = 1232;
    // 首页弹窗 首屏广告
    int LOCAL_LIFE_POPUP = 1231;
    // 首页弹窗 全部文章 city
    int LOCAL_LIFE_CITY_LOCATION = 1233;
    // 首页弹窗 全部文章 city > page
    int LOCAL_LIFE_DATA_CATE = 1234;
    // 首页弹窗 全部文章 city > page > search
    int LOCAL_LIFE_DATA_SEARCH = 1235;
    // 首页弹窗 全部文章 new data
    int LOCAL_LIFE_DATA_NEW = 1237;
    // 首页弹窗 全部文章 new data 2
    int LOCAL_LIFE_DATA_NEW_2 = 1317;
    // 首页弹窗 全部文章 new data search
    int LOCAL_LIFE_DATA_SEARCH2 = 1236;
    // 分享二级列表数据
    int LOCAL_LIFE_SEC_DATA = 1238;
    // 分享话题页刷新二级列表 待审核
    int LOCAL_LIFE_SEC_STATUS = 1302;
    // 本地百亿补贴
    int LOCAL_TEN_BILLION = 1239;
    // 本地百亿补贴 分类消息刷新
    int LOCAL_TEN_BILLION_CUT = 1240;
    // 分享页面
    int KITTEH_SHARE_INDEX = 1241;
    // 我的页面
    int KITTEH_MY_INDEX = 1242;
    int KITTEH_MY_ADDRESS = 1243;
    int KITTEH_MY_SHARE_LIST = 1244;
    // 团购页面
    int DOU_QUN_LIST = 1230;

    // 图文条目
    int KITTEH_MY_SHARE_LIST_SINGLE = 1301;
    int MALL_BOTTOM_GOODS = 1303;
    // 弹窗点击事件
    int CUSTOM_NOTIFICATION_UMENG = 1304;
    int CHAT_GROUP_COUPON_GROUP_CLICK = 1305;


    /**
     * 现金券回调
     */
    int CASH_COUPON_LIST = 1306;
    /**
     * 现金券出售条目
     */
    int CASH_COUPON_SELL_LIST = 1307;
    /**
     * 现金券出售数量条目
     */
    int CASH_COUPON_SELL_LIST_NUM = 1308;
    /**
     * 现金券出售数量条目
     */
    int TEAM_CASH_COUPON_SELL_LIST_NUM = 1309;
    int TEAM_CASH_COUPON_MY_PACKET = 1310;

    /**
     * 1311 is skipped; 1312 follows 1310.
     */
    int TEAM_CASH_COUPON_NUM_FRESH = 1312;
    int TEAM_CASH_COUPON_SORT_LIST = 1313;
    int TEAM_CASH_COUPON_SORT = 1314;
    int TEAM_CASH_COUPON_SORT_2 = 1315;
    int TEAM_CASH_COUPON_SORT_3 = 1316;

    int SEND_CHAT_MESSAGE_CANCLE = 1318;
    /**
     * 1300 sits below the 1301 to 1318 run declared above it.
     */
    int VIP_HOT_TEAM_MSG = 1300;

    /**
     * Outside every other range.
     */
    int SHARE_PAGES = 2001;

    /**
     * Third range: 101 and 111 to 126, with 120 declared at the end of the file.
     */
    int REFRESH_USER_INFO = 101;
    int RECEIVER_RED_PAC_QUALITY = 111;

    /**
     * 用户被踢下线
     */
    int USER_TICK_OUT = 112;

    /**
     * 刷新对话框
     */
    int REFRESH_DIALOG = 113;
    int FINISH_GROUP_ACTIVITY = 114;
    /**
     * 趴单收藏
     */
    int FRESH_GROUP_COLLECT = 115;
    /**
     * 全部取消
     */
    int FRESH_GROUP_ORDER_CANCEL = 116;
    /**
     * 趴单首页
     */
    int FRESH_GROUP_INDEX = 117;
    /**
     * 趴单详情
     */
    int FRESH_GROUP_DETAIL_INDEX = 118;
    /**
     * 趴单中用户订单页
     */
    int FRESH_GROUP_ORDER_LIST = 119;
    /**
     * 聊天界面收藏主动刷新通告
     */
    int CHAT_TO_CHOSE_COLLECTION = 121;
    /**
     * 广播消息阅读 消息未读数量
     */
    int BROADCAST_MESSAGE_UNREAD = 122;
    int BROADCAST_MESSAGE_SEND_SUCCESS = 123;
    /**
     * 新人课程
     */
    int HOME_MESSAGE_NOVICECOURSE = 124;
    /**
     * 商城订单刷新
     */
    int ORDER_SEARCH_REFRESH = 125;
    int MALL_TOP_VIEW_UPDATE = 126;
    /**
     * Fills the gap between 119 and 121.
     */
    int SKIP_GROUP_ORDER_LIST = 120;
    int REFRESH_MALL_DATA = 213;
}
