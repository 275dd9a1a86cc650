package com.netease.nim.uikit.business.session.extension;

/**
 * 自定义消息附件类型
 *
 */

// 1 代表石头剪刀布消息，2 代表阅后即焚消息；3 代表贴图消息
public interface CustomAttachmentType {
    /**
     * These codes are stored inside sent messages and read back by CustomAttachParser; changing
     * one breaks older messages. 10 is unassigned.
     */
    int Guess = 1; // 猜拳
    int SnapChat = 2; // 阅后即焚
    int Sticker = 3; // 贴图
    int BusinessCard = 4; // 名片
    int RedPacket = 5; // 红包
    int OpenedRedPacket = 6; // 红包被领取提示
    int OnlineReward = 7; // 学习奖励
    int ShareFriends = 8; // 分享给好友
    int DQShop= 9;// 到齐了（大团）
    int ShareTeamAct = 11;// share team
    int GROUP_SHARE = 12;// group share type
    int SHARE_PAGES = 13;// share pages
    int RTS = 14;// 白板
    int MultiRetweet = 15;// 合并转发
    int LocalLifeShareShop = 16;// 本地生活分享详情页
    int SHARE_KITTEH_COIN = 17;// 喵币分享
    int SHARE_KITTEH_COIN_DETAIL = 18;// 喵币商品详情分享
    int CASH_COP = 19;// 抵金券卡片
    int TEN_BILLION_SHOP = 20;// 百亿补贴
    int SHARE_H5 = 21;// H5 分享
    int SHARE_KITTEH_COIN_SHARE = 22;// 喵币详情页 成功邀请好友
    int SHARE_EXTRA_H5_GOODS = 23;// 分享店中店头部和商品h5
}
