/*
 * SessionHelper configures how the NIM UI kit opens and runs chat screens. init registers the
 * custom attachment parser, the view holder for each attachment class, a session listener, filters
 * for forwarding, revoking and collecting messages, and the revoke observer, then hands the kit
 * its common P2P, team and recent-contact customizations. Customizations for self-chat, P2P,
 * normal and advanced teams, robots and the recent list are built lazily into static fields, and
 * the start methods choose among them by account or team type. The self, P2P and team
 * customizations run each outgoing message through checkLocalAntiSpam, and their history buttons
 * share one static popup menu and click listener.
 */
package com.app.chat.nim.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.chat.R;
import com.app.chat.nim.DemoCache;
import com.app.chat.nim.session.viewholder.MsgViewHolderCard;
import com.app.chat.nim.session.viewholder.MsgViewHolderCashCop;
import com.app.chat.nim.session.viewholder.MsgViewHolderDQShop;
import com.app.chat.nim.session.viewholder.MsgViewHolderExH5ShareGoods;
import com.app.chat.nim.session.viewholder.MsgViewHolderFile;
import com.app.chat.nim.session.viewholder.MsgViewHolderGroupShop;
import com.app.chat.nim.session.viewholder.MsgViewHolderKittehShareShop;
import com.app.chat.nim.session.viewholder.MsgViewHolderKittehShop;
import com.app.chat.nim.session.viewholder.MsgViewHolderKittlehActShare;
import com.app.chat.nim.session.viewholder.MsgViewHolderLocalLifeShop;
import com.app.chat.nim.session.viewholder.MsgViewHolderOpenRedPacket;
import com.app.chat.nim.session.viewholder.MsgViewHolderRedPacket;
import com.app.chat.nim.session.viewholder.MsgViewHolderShareFriends;
import com.app.chat.nim.session.viewholder.MsgViewHolderShareH5;
import com.app.chat.nim.session.viewholder.MsgViewHolderSharePage;
import com.app.chat.nim.session.viewholder.MsgViewHolderSticker;
import com.app.chat.nim.session.viewholder.MsgViewHolderTeamActShare;
import com.app.chat.nim.session.viewholder.MsgViewHolderTenBillionShop;
import com.app.chat.nim.session.viewholder.MsgViewHolderTip;
import com.app.chat.nim.session.viewholder.MsgViewHolderUnSuportType;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.extension.CashCopAttachment;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.DQShopAttachment;
import com.netease.nim.uikit.business.session.extension.GroupShopAttachment;
import com.netease.nim.uikit.business.session.extension.KittheShopAttachment;
import com.netease.nim.uikit.business.session.extension.KittheShopShareAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.netease.nim.uikit.business.session.extension.ShareExtraH5Attachment;
import com.netease.nim.uikit.business.session.extension.ShareFriendsAttachment;
import com.netease.nim.uikit.business.session.extension.ShareH5Attachment;
import com.netease.nim.uikit.business.session.extension.ShareKittlehActAttachment;
import com.netease.nim.uikit.business.session.extension.ShareLocalLifeShopAttachment;
import com.netease.nim.uikit.business.session.extension.SharePagesAttachment;
import com.netease.nim.uikit.business.session.extension.ShareTeamActAttachment;
import com.netease.nim.uikit.business.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.business.session.extension.StickerAttachment;
import com.netease.nim.uikit.business.session.extension.TenBillionShopAttachment;
import com.netease.nim.uikit.business.session.extension.UnSportCustomAttachment;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.MsgCollectionFilter;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话窗口加载逻辑
 */
public class SessionHelper {

    /**
     * Switch for checkLocalAntiSpam: while true, the SDK's local sensitive-word check runs, and if
     * it were false every message would be allowed unchanged.
     */
    public static final boolean USE_LOCAL_ANTISPAM = true;

    /**
     * Tags for the popup items built in getMoreMenuItems and dispatched by getTag in the shared
     * listener, so the three values must stay distinct.
     */
    public static final int ACTION_HISTORY_QUERY = 0;
    public static final int ACTION_SEARCH_MESSAGE = 1;
    public static final int ACTION_CLEAR_MESSAGE = 2;

    /**
     * The list and popup of the screen that last opened the menu. Both start out null and are
     * created in initPopuptWindow.
     */
    public static List<PopupMenuItem> menuItemList;

    /**
     * The popup holds a reference to menuItemList, so initPopuptWindow refills that list in place
     * and replaces the list only when it also builds a new popup.
     */
    public static NIMPopupMenu popupMenu;

    /**
     * One listener serves every popup; of the three tags, only ACTION_CLEAR_MESSAGE leads to any
     * action, by first asking for confirmation.
     */
    public static NIMPopupMenu.MenuItemClickListener listener = new NIMPopupMenu.MenuItemClickListener() {

        @Override
        public void onItemClick(PopupMenuItem item) {
            switch (item.getTag()) {
                case ACTION_HISTORY_QUERY:
                    break;
                case ACTION_SEARCH_MESSAGE:
                    break;
                case ACTION_CLEAR_MESSAGE:
                    // On confirmation the session named by the clicked item is cleared; cancel
                    // leaves everything as it was.
                    EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doCancelAction() {

                        }

                        @Override
                        public void doOkAction() {

                            // The stored history is cleared first and the message list panel is
                            // told second, so an open list empties to match what is now stored.
                            NIMClient.getService(MsgService.class).clearChattingHistory(item.getSessionId(), item.getSessionTypeEnum());
                            MessageListPanelHelper.getInstance().notifyClearMessages(item.getSessionId());

                        }
                    };
                    // The dialog uses the item's own context, which is the screen the popup was
                    // created for, and shows no title.
                    EasyAlertDialogHelper.createOkCancelDiolag(item.getContext(), null, "确定要清空吗？", true, listener).show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Returns whether the message may be sent, and may rewrite its content first, so callers must
     * run it before sending. The SDK checks the content with "**" as the replacement text.
     * Operator 0 passes, 1 swaps in the replaced text and passes, 2 blocks, and 3 passes with the
     * message flagged for server-side checking. For example, a result with operator 1 and content
     * "hi **" makes that the message's content and returns true.
     */
    public static boolean checkLocalAntiSpam(final IMMessage message) {
        if (USE_LOCAL_ANTISPAM) {
            LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(message.getContent(), "**");
            // A null result is treated as operator 0, so the message is sent unchanged.
            switch (result == null ? 0 : result.getOperator()) {
                case 0:
                    return true;
                case 1:
                    // 替换敏感词后允许发送
                    String newText = result.getContent();
                    // The message object itself is modified, so the text that goes out is the
                    // replaced one.
                    message.setContent(newText);
                    return true;
                case 2:
                    // 拦截，不允许发送
                    return false;
                case 3:
                    // 允许发送，交由服务端处理
                    message.setClientAntiSpam(true);
                    return true;
                // Any other operator leaves the switch and reaches the final return, which allows
                // sending.
                default:
                    break;
            }

        }
        return true;
    }

    /**
     * Each field stays null until its getter first builds it; after that, the getter returns the
     * same instance every time.
     */
    public static SessionCustomization normalTeamCustomization;
    public static SessionCustomization advancedTeamCustomization;
    public static SessionCustomization p2pCustomization;
    public static SessionCustomization myP2pCustomization;
    public static RecentCustomization recentCustomization;
    public static SessionCustomization robotCustomization;

    /**
     * Used when the user opens a chat with their own account (see startP2PSession). It offers
     * stickers, an image action and one history button. After a successful result with request
     * code 4 whose reason is "RESULT_EXTRA_REASON_CREATE" and whose team id is not empty, it opens
     * that team session and closes the current screen. A missing reason or an empty id returns
     * without doing anything.
     */
    public static SessionCustomization getMyP2pCustomization() {
        if (myP2pCustomization == null) {
            myP2pCustomization = new SessionCustomization() {

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }

                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    return checkLocalAntiSpam(message);
                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // 创建群成功后进入群会话
                    if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                        String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                        if (reason == null) {
                            return;
                        }
                        if (reason.equals("RESULT_EXTRA_REASON_CREATE")) {
                            String tid = data.getStringExtra("RESULET_EXTRA_DATA");
                            if (TextUtils.isEmpty(tid)) {
                                return;
                            }
                            // The team session is started while the current activity is still
                            // alive, and the activity is finished only afterwards, so the new
                            // screen is launched from a valid context.
                            startTeamSession(activity, tid);
                            activity.finish();
                        }
                    }
                }

            };

            // The input panel gets just one extra action, image sending.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());

            myP2pCustomization.actions = actions;
            myP2pCustomization.withSticker = true;

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            // Despite its name, this button opens the whole three-item popup and passes P2P as the
            // session type.
            SessionCustomization.OptionsButton historyQuery = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    initPopuptWindow(context, view, sessionId, SessionTypeEnum.P2P);
                }
            };
            historyQuery.iconId = R.drawable.nim_ic_messge_history;
            buttons.add(historyQuery);
            myP2pCustomization.buttons = buttons;
        }

        return myP2pCustomization;
    }

    /**
     * The kit uses this as the common P2P customization, set in init. It has the same stickers,
     * image action and antispam check as the self-chat one, adds a second action-bar button after
     * the history button, and leaves activity results to the base class.
     */
    public static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }

                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    return checkLocalAntiSpam(message);
                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }
            };

            ArrayList<BaseAction> actions = new ArrayList<>();

            actions.add(new ImageAction());
            p2pCustomization.actions = actions;
            p2pCustomization.withSticker = true;

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton historyQuery = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    initPopuptWindow(context, view, sessionId, SessionTypeEnum.P2P);
                }
            };
            historyQuery.iconId = R.drawable.nim_ic_messge_history;

            SessionCustomization.OptionsButton addButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                }
            };
            addButton.iconId = R.drawable.nim_ic_message_actionbar_p2p_add;
            buttons.add(historyQuery);
            buttons.add(addButton);
            p2pCustomization.buttons = buttons;
        }

        return p2pCustomization;
    }

    /**
     * Both team customizations are built on the first call and reused afterwards; each gets the
     * image action, the antispam check and a listener that forwards popup requests to
     * initPopuptWindow. Which one is returned depends on tid: an empty or null tid gives the
     * normal one; a team found in TeamDataCache with type Advanced gives the advanced one;
     * anything else, including a team that is not cached, gives the normal one. For example, tid
     * "123" for a cached Advanced team returns advancedTeamCustomization.
     */
    public static SessionCustomization getTeamCustomization(String tid) {
        if (normalTeamCustomization == null) {
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());
            SessionTeamCustomization.SessionTeamCustomListener teamListener = new SessionTeamCustomization.SessionTeamCustomListener() {
                @Override
                public void initPopupWindow(Context context, View view, String sessionId, SessionTypeEnum sessionTypeEnum) {
                    // SessionTeamCustomization supplies the session type, so team popups carry the
                    // team's type rather than P2P.
                    SessionHelper.initPopuptWindow(context, view, sessionId, sessionTypeEnum);
                }

                @Override
                public void onSelectedAccountsResult(ArrayList<String> accounts) {
                }

                @Override
                public void onSelectedAccountFail() {

                }
            };
            normalTeamCustomization = new SessionTeamCustomization(teamListener) {
                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    return checkLocalAntiSpam(message);
                }
            };
            normalTeamCustomization.actions = actions;
        }

        if (advancedTeamCustomization == null) {
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());
            SessionTeamCustomization.SessionTeamCustomListener teamListener = new SessionTeamCustomization.SessionTeamCustomListener() {
                @Override
                public void initPopupWindow(Context context, View view, String sessionId, SessionTypeEnum sessionTypeEnum) {
                    SessionHelper.initPopuptWindow(context, view, sessionId, sessionTypeEnum);
                }

                @Override
                public void onSelectedAccountsResult(ArrayList<String> accounts) {
                }

                @Override
                public void onSelectedAccountFail() {

                }
            };
            advancedTeamCustomization = new SessionTeamCustomization(teamListener) {
                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    return checkLocalAntiSpam(message);
                }
            };
            advancedTeamCustomization.actions = actions;
        }

        // init calls this with null, which makes the normal team customization the kit's common
        // team default, while both instances still get built.
        if (TextUtils.isEmpty(tid)) {
            return normalTeamCustomization;

        }
        // If the team is not in the cache, this returns null and the normal customization is used.
        Team team = TeamDataCache.getInstance().getTeamById(tid);

        if (team != null && team.getType() == TeamTypeEnum.Advanced) {
            return advancedTeamCustomization;
        } else {
            return normalTeamCustomization;
        }
    }


    /**
     * The only switch case, custom, just breaks, so every recent contact gets the digest from
     * DefaultRecentCustomization.
     */
    public static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    switch (recent.getMsgType()) {
                        case custom:
                            break;
                    }

                    return super.getDefaultDigest(recent);
                }
            };
        }
        return recentCustomization;
    }

    /**
     * The robot chat customization returns no sticker attachment and, unlike the self, P2P and
     * team customizations, has no isAllowSendMessage override. Its history button opens the shared
     * popup with the P2P type, and a second button uses the launcher icon.
     */
    public static SessionCustomization getRobotCustomization() {
        if (robotCustomization == null) {
            robotCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return null;
                }
            };
            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton historyQuery = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    initPopuptWindow(context, view, sessionId, SessionTypeEnum.P2P);
                }
            };
            historyQuery.iconId = R.drawable.nim_ic_messge_history;

            SessionCustomization.OptionsButton addButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                }
            };
            addButton.iconId = R.drawable.ic_launcher;
            buttons.add(historyQuery);
            buttons.add(addButton);
            robotCustomization.buttons = buttons;
        }
        return robotCustomization;
    }

    /**
     * Builds a new list of three items in tag order 0, 1, 2. Each item stores the caller's context
     * and the session, which the clear dialog uses later, while the labels are read through
     * DemoCache's application context. initPopuptWindow copies this list into the shared one.
     */
    public static List<PopupMenuItem> getMoreMenuItems(Context context, String sessionId, SessionTypeEnum sessionType) {
        List<PopupMenuItem> moreMenuList = new ArrayList<>();
        moreMenuList.add(new PopupMenuItem(context, ACTION_HISTORY_QUERY, sessionId, sessionType, DemoCache.getContext().getString(R.string.message_history_query)));
        moreMenuList.add(new PopupMenuItem(context, ACTION_SEARCH_MESSAGE, sessionId, sessionType, DemoCache.getContext().getString(R.string.message_search_title)));
        moreMenuList.add(new PopupMenuItem(context, ACTION_CLEAR_MESSAGE, sessionId, sessionType, DemoCache.getContext().getString(R.string.message_clear)));
        return moreMenuList;
    }

    /**
     * ************************ 打开聊天界面 ***********************
     */

    public static void startP2PSession(Context context, String account) {
        // Delegates with no anchor message.
        startP2PSession(context, account, null);
    }

    public static void startTeamSession(Context context, String tid) {
        // Delegates with no anchor message.
        startTeamSession(context, tid, null);
    }

    /**
     * A chat with another account goes to the robot customization when the kit's robot provider
     * knows that account, and otherwise to the kit's own P2P start. A chat with the user's own
     * account gets the self-chat customization, which can open a team after one is created. For
     * example, logged in as "a", opening "a" uses getMyP2pCustomization.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        if (!DemoCache.getAccount().equals(account)) {
            if (NimUIKit.getRobotInfoProvider().getRobotByAccount(account) != null) {
                NimUIKit.startChatting(context, account, SessionTypeEnum.P2P, getRobotCustomization(), anchor);
            } else {
                NimUIKit.startP2PSession(context, account, anchor);
            }
        } else {
            NimUIKit.startChatting(context, account, SessionTypeEnum.P2P, getMyP2pCustomization(), anchor);
        }
    }

    /**
     * The customization is chosen by team type through getTeamCustomization, so an Advanced team
     * that is not yet cached opens with the normal one.
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        NimUIKit.startTeamSession(context, tid, getTeamCustomization(tid), anchor);
    }


    /**
     * Same team customization choice as above, but opened through startChatting with the Team type
     * and a class for the screen to return to.
     */
    public static void startTeamSession(Context context, String tid, Class<? extends Activity> backToClass, IMMessage anchor) {
        NimUIKit.startChatting(context, tid, SessionTypeEnum.Team, getTeamCustomization(tid), backToClass, anchor);
    }

    /**
     * Meant to run before any chat is opened: the getters called here fill the static
     * customization fields, and later start calls reuse those same instances.
     */
    public static void init() {

        // 设置自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种消息类型的显示ViewHolder
        registerViewHolders();

        // 注册会话框面板各个按键点击的响应者
        setSessionListener();

        // 注册消息转发过滤器
        registerMsgForwardFilter();

        // 注册消息撤回过滤器
        registerMsgRevokeFilter();

        // 注册消息收藏过滤器
        registerMsgCollectionFilter();

        // 注册消息撤回监听器
        registerMsgRevokeObserver();

        // 设置会话窗口自定义面板
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization(null));

        //设置最近联系人列表的定制类
        NimUIKit.setRecentCustomization(getRecentCustomization());
    }

    /**
     * The popup and its item list are created anew whenever the caller's context is not the one
     * the held items were made with, so a closed screen is not reused by later sessions. Each call
     * refills the list in place for the current session id and type, then notifyData refreshes
     * the popup before it is shown.
     */
    public static void initPopuptWindow(Context context, View view, String sessionId, SessionTypeEnum sessionTypeEnum) {
        // When popupMenu is null, the check stops there, so get(0) is never reached on the first
        // call. Afterwards the list always holds three items, because every call refills it below.
        // Contexts are compared by identity.
        if (popupMenu == null || menuItemList.get(0).getContext() != context) {
            menuItemList = new ArrayList<>();
            popupMenu = new NIMPopupMenu(context, menuItemList, listener);
        }

        // Clearing and refilling keeps the list object the popup holds; assigning a new list here
        // would leave the popup showing the old session's items.
        menuItemList.clear();
        menuItemList.addAll(getMoreMenuItems(context, sessionId, sessionTypeEnum));
        // The popup is told its items changed before it is shown, so the labels and session match
        // the current call.
        popupMenu.notifyData();
        popupMenu.show(view);
    }

    /**
     * The kit chooses a message row's view holder by the class of its attachment. Each custom
     * attachment class, plus the SDK's FileAttachment, is paired here with its holder, and tip
     * messages get MsgViewHolderTip.
     */
    public static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(RedPacketOpenedAttachment.class, MsgViewHolderOpenRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, MsgViewHolderFile.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
        NimUIKit.registerMsgItemViewHolder(BusinessCardAttachment.class, MsgViewHolderCard.class);
        NimUIKit.registerMsgItemViewHolder(ShareFriendsAttachment.class, MsgViewHolderShareFriends.class);
        NimUIKit.registerMsgItemViewHolder(DQShopAttachment.class, MsgViewHolderDQShop.class);
        NimUIKit.registerMsgItemViewHolder(SharePagesAttachment.class, MsgViewHolderSharePage.class);
        NimUIKit.registerMsgItemViewHolder(GroupShopAttachment.class, MsgViewHolderGroupShop.class);
        NimUIKit.registerMsgItemViewHolder(KittheShopAttachment.class, MsgViewHolderKittehShop.class);
        NimUIKit.registerMsgItemViewHolder(ShareTeamActAttachment.class, MsgViewHolderTeamActShare.class);
        NimUIKit.registerMsgItemViewHolder(ShareKittlehActAttachment.class, MsgViewHolderKittlehActShare.class);
        NimUIKit.registerMsgItemViewHolder(ShareLocalLifeShopAttachment.class, MsgViewHolderLocalLifeShop.class);
        NimUIKit.registerMsgItemViewHolder(UnSportCustomAttachment.class, MsgViewHolderUnSuportType.class);
        NimUIKit.registerMsgItemViewHolder(CashCopAttachment.class, MsgViewHolderCashCop.class);
        NimUIKit.registerMsgItemViewHolder(TenBillionShopAttachment.class, MsgViewHolderTenBillionShop.class);
        NimUIKit.registerMsgItemViewHolder(ShareH5Attachment.class, MsgViewHolderShareH5.class);
        NimUIKit.registerMsgItemViewHolder(KittheShopShareAttachment.class, MsgViewHolderKittehShareShop.class);
        NimUIKit.registerMsgItemViewHolder(ShareExtraH5Attachment.class, MsgViewHolderExH5ShareGoods.class);
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
    }

    /**
     * All three callbacks are empty, so avatar clicks, avatar long presses and ack clicks cause no
     * app-level action.
     */
    public static void setSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAckMsgClicked(android.content.Context context, IMMessage message) {
            }
        });
    }


    /**
     * Returning true hides forwarding for a message. Custom messages are blocked when their
     * attachment is a snap-chat or red-packet one, and robot messages are blocked when the robot
     * sent them; everything else can be forwarded. For example, a custom message with a null
     * attachment returns false. The robot branch casts the attachment to RobotAttachment whenever
     * it is not null.
     */
    public static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    // 阅后即焚消息和红包消息，不支持转发
                    if (message.getAttachment() != null &&
                            (message.getAttachment() instanceof SnapChatAttachment ||
                                    message.getAttachment() instanceof RedPacketAttachment)) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (message.getMsgType() == MsgTypeEnum.robot) {
                    // 机器人的回复消息，不支持转发
                    if (message.getAttachment() != null && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // 其他普通消息可以转发
                    return false;
                }
            }
        });
    }

    /**
     * Revoking is allowed only when shouldIgnore returns false: an account must be logged in, the
     * message must come from that account, and the session must not be the self-chat. For example,
     * user "a" revoking their own message in the chat with "b" gets false, so the revoke is
     * offered.
     */
    public static void registerMsgRevokeFilter() {
        // 设置消息撤回过滤器
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {

                if (DemoCache.getAccount() == null) {
                    return true;
                }

                if (!DemoCache.getAccount().equals(message.getFromAccount())) {
                    return true;
                }
                // 是自己发的，发给自己的会话不允许撤回
                if (DemoCache.getAccount().equals(message.getSessionId())) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only text, image and video messages can be collected; every other type returns true and is
     * excluded.
     */
    public static void registerMsgCollectionFilter() {
        NimUIKit.setMsgCollectionFilter(new MsgCollectionFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {

                if (message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.image || message.getMsgType() == MsgTypeEnum.video) {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * The true argument registers the kit's revoke observer with the SDK, not unregisters it.
     */
    public static void registerMsgRevokeObserver() {
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }
}
