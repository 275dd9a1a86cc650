/*
 * Turns raw custom-message JSON, an object with an integer "type" and an optional "data" object,
 * into a concrete attachment. parse picks a subclass by type and then passes the data to that
 * subclass's fromJson, and packData builds the same two-key envelope for sending. Most types are
 * created empty and filled by fromJson, but SnapChat is built directly from data and returned at
 * once. Unknown types fall to a default attachment chosen by PackageUtils.isHasLatest, so an
 * unlisted type still yields a result.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.frame.core.utils.PackageUtils;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 列表 及 最近联系人列表 消息显示摘要时，对消息附件的解析。
 *
 */
public class CustomAttachParser implements MsgAttachmentParser {

    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null only when the failure comes before a case assigns it, for example when the
        // text is not JSON. A failure inside fromJson still returns the attachment already
        // created.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger's result is unboxed to int, so a missing "type" throws here and is caught
            // below.
            int type = object.getInteger(KEY_TYPE);
            // May be null when "data" is absent, and most cases pass that null on to fromJson
            // unchanged.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.RedPacket:
                    attachment = new RedPacketAttachment();
                    break;
                case CustomAttachmentType.OpenedRedPacket:
                    attachment = new RedPacketOpenedAttachment();
                    break;
                case CustomAttachmentType.OnlineReward:
                    attachment = new OnlineRewardAttachment();
                    break;
                case CustomAttachmentType.BusinessCard:
                    attachment = new BusinessCardAttachment();
                    break;
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                case CustomAttachmentType.SnapChat:
                    // Returns straight away, so this type skips the shared fromJson call after the
                    // switch.
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.DQShop:
                    attachment = new DQShopAttachment();
                    break;
                case CustomAttachmentType.SHARE_H5:
                    attachment = new ShareH5Attachment();
                    break;
                case CustomAttachmentType.ShareFriends:
                    // When the first parse gives no "data", strips every backslash from the raw
                    // text and parses again, then takes "data" from that copy.
                    if (data == null) {
                        String replace = json.replace("\\", "");
                        JSONObject sharefriends = JSON.parseObject(replace);
                        // Replaces the null data, so the ShareFriendsAttachment below receives the
                        // object from the cleaned text. If that copy also lacks "data", data stays
                        // null.
                        data = sharefriends.getJSONObject(KEY_DATA);
                    }
                    attachment = new ShareFriendsAttachment();
                    break;
                case CustomAttachmentType.CASH_COP:
                    attachment = new CashCopAttachment();
                    break;
                // group share type
                case CustomAttachmentType.ShareTeamAct:
                    attachment = new ShareTeamActAttachment();
                    break;
                case CustomAttachmentType.GROUP_SHARE:
                    attachment = new GroupShopAttachment();
                    break;
                case CustomAttachmentType.LocalLifeShareShop:
                    attachment = new ShareLocalLifeShopAttachment();
                    break;
                // kittle coin start
                case CustomAttachmentType.SHARE_KITTEH_COIN:
                    attachment = new ShareKittlehActAttachment();
                    break;
                case CustomAttachmentType.SHARE_KITTEH_COIN_DETAIL:
                    attachment = new KittheShopAttachment();
                    break;
                case CustomAttachmentType.TEN_BILLION_SHOP:
                    attachment = new TenBillionShopAttachment();
                    break;
                case CustomAttachmentType.SHARE_KITTEH_COIN_SHARE:
                    attachment = new KittheShopShareAttachment();
                    break;
                case CustomAttachmentType.SHARE_PAGES:
                    attachment =  new SharePagesAttachment();
                    break;
                case CustomAttachmentType.SHARE_EXTRA_H5_GOODS:
                    attachment =  new ShareExtraH5Attachment();
                    break;
                // kittle coin end
                default:
                    // Chooses between two fallback classes for types this switch does not list.
                    // Either way, fromJson still runs on data afterwards.
                    if (PackageUtils.isHasLatest()){
                        //是最新旗舰包
                        attachment = new UnSportCustomAttachment();
                    }else{
                        attachment = new DefaultCustomAttachment();
                    }

                    break;
            }
            // Runs for every case that breaks out of the switch, after attachment has been
            // assigned.
            attachment.fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Omits "data" when it is null, so the envelope holds only the type. For example,
        // packData(3, null) gives {"type":3}, and parse on that text sees data as null.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
