/*
 * Runs a one-to-one chat screen, reached through the ARouter path "/chat/P2PChatActivity", with
 * the peer account taken from the "id" extra. It builds a P2PMessageFragment for that account and
 * subscribes to the app-wide RxBus until ON_DESTROY. Event codes are mapped to navigation,
 * dialogs, or custom NIM messages (red packet, business card, sticker) that the message fragment
 * sends. SessionInfoPresenter calls back into showSaved, showError and showMuted, which update the
 * title, the icons, the permitted flag, or start another screen. The typing hint depends on
 * mHandler and typingRunnable, and onDestroy removes that callback.
 */
package com.app.chat.ui;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.app.chat.R;
import com.app.chat.entity.RedPackEntity;
import com.app.chat.nim.DemoCache;
import com.app.chat.ui.fragment.EvaluationKeFuFragment;
import com.frame.common.ui.WebViewSubFragment;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.router.RouterManager;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.StatusBarUtil;
import com.frame.core.widget.aplhawidget.AlphaImageButton;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.NimEntity;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.extension.StickerAttachment;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.fragment.P2PMessageFragment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.widget.ShareDialogBuilder;
import app.dialog.BottomListDialog;
import app.chat.listener.TypingRunnable;
import app.chat.listener.P2PChatItemClickListener;
import app.chat.contract.GroupSettingContract;
import app.chat.presenter.SessionInfoPresenter;

@Route(path = "/chat/P2PChatActivity")
public class P2PChatActivity extends BaseChatActivity<SessionInfoPresenter> implements GroupSettingContract.ChatView {
    /**
     * Static accessor that hands out the given activity's inherited mContext; despite the
     * parameter name, the argument is the activity itself.
     */
    public static Context getActivityContext(P2PChatActivity fragment) {
        return fragment.mContext;
    }

    @BindView(R.id.tv_title)
    public TextView mTvTitle;//标题
    @BindView(R.id.iv_user_idenfy)
    public ImageView mIvServer;//认证服务标识
    @BindView(R.id.iv_more)
    public AlphaImageButton ivMore;//资料设置
    @BindView(R.id.lly_user_title)
    public LinearLayout mLlyUserName;//标题位置
    /**
     * Peer account from the route extra "id"; onCreate and onNewIntent finish the screen when it
     * is null or empty.
     */
    @Autowired(name = "id")
    public String chatId;//聊天ID
    /**
     * Written only by showSaved and read back by isPermitted, so it stays false until the
     * presenter reports success.
     */
    public boolean permitted = false; //会话是否被允许
    public Handler mHandler = new Handler();
    /**
     * showError posts this with a 3 second delay, and onDestroy removes it so no pending run
     * outlives the screen.
     */
    public Runnable typingRunnable = new TypingRunnable(this);

    @Override
    public MessageFragment fragment() {
        // Reuses the launch extras, so every extra the caller passed also reaches the fragment,
        // with session type P2P and the account added on top.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        arguments.putString("account", chatId);
        MessageFragment fragment = new P2PMessageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chat_p2p;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes before the chatId check, so the subscription exists even when the screen
        // finishes at once; AutoDispose ends it at ON_DESTROY.
        registerEvent();
        if (TextUtils.isEmpty(chatId)) {
            finish();
            return;
        }
        //初始聊天组件
        initChat(chatId);
    }

    @Override
    public void onDestroy() {
        // Calls setMuted(false), the counterpart of the setMuted(true) in refreshChat, then drops
        // any queued typing callback before the base teardown.
        mPresenter.setMuted(false);
        mHandler.removeCallbacks(typingRunnable);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The running instance is reused for a new launch, so the peer id is re-read from the new
        // intent rather than kept from the old one.
        chatId = intent.getStringExtra("id");
        if (TextUtils.isEmpty(chatId)) {
            finish();
            return;
        }
        //重新设置聊天ID
        mPresenter.sendText(chatId);
        // For the same peer, only the input panel is expanded. For a different peer, sessionId
        // switches, the presenter refreshes, and the fragment reloads that conversation.
        if (sessionId.equals(chatId)) {
            messageFragment.onInputPanelExpand();
        } else {
            sessionId = chatId;
            refreshChat();
            messageFragment.reload(sessionId);
        }
    }

    @OnClick({R.id.iv_more})
    public void onViewClicked() {
        // Opens the profile of the current sessionId, which onNewIntent keeps in step with chatId.
        P2pProfileDetailActivity.start(this, sessionId);
    }

    public void registerEvent() {
        // Events are observed on the main thread because nearly every branch touches views,
        // fragments or dialogs.
        RxBus.getInstance().toObservable(RxBusEvent.class).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<RxBusEvent>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(rxBusEvent -> {
            switch (rxBusEvent.getCode()) {
                case EventConfig.CHAT_ACTIVITY_FINISH:
                    finish();
                    break;
                case EventConfig.ON_AVATAR_CLICKED: {
                    // Data must be a String user id; any other type makes the cast throw inside
                    // the subscriber.
                    String userId = (String) rxBusEvent.getData();
                    ARouter.getInstance().build("/chat/UserProfileActivity").withString("id", userId).navigation();
                    break;
                }
                case EventConfig.EVALUATION_CLICK:
                    EvaluationKeFuFragment.Companion.newInstance(getSupportFragmentManager());
                    break;
                case EventConfig.BROADCAST_MESSAGE_SEND_SUCCESS://  刷新聊天界面
                    // Reloads the conversation keyed by chatId after a broadcast send succeeds.
                    messageFragment.reload(chatId);
                    break;
                case EventConfig.CHAT_GROUP_COUPON_GROUP_CLICK:
                    // Only Integer data is acted on: 1 opens the coupon center, 2 opens the group
                    // index, and any other value or type is ignored.
                    if (rxBusEvent.getData() instanceof Integer) {
                        int tag = (Integer) rxBusEvent.getData();
                        if (tag == 1) {
                            ARouter.getInstance().build("/mall/CashCouponCenterActivity").navigation();
                        } else if (tag == 2) {
                            ARouter.getInstance().build("/group/GroupIndexActivity").navigation();
                        }
                    }
                    break;
                case EventConfig.FORWARD_MESSAGE_SUCCESS:
                    // Shows the share dialog, then calls hideChooseMore on the message fragment.
                    new ShareDialogBuilder(this).configure().show();
                    messageFragment.hideChooseMore();
                    break;
                case EventConfig.FOR_WARD_MESSAGE:
                    NimEntity entity = (NimEntity) rxBusEvent.getData();
                    messageFragment.showForWordMessage(entity);
                    break;
                case EventConfig.REFRESH_MESSAGE_LIST:
                    IMMessage message = (IMMessage) rxBusEvent.getData();
                    messageFragment.sendMessage(message);
                    break;
                case EventConfig.SEND_RED_ENVELOPE:
                    mPresenter.save();
                    break;
                case EventConfig.CHAT_TO_CHOSE_COLLECTION:
                    // The user info may be null; then the name and avatar extras are passed as
                    // null while the id and type are still sent.
                    UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(chatId);
                    ARouter.getInstance().build("/mine/MyCollectActivity")
                            .withString("CHAT_ID", chatId)
                            .withString("CHAT_TYPE", "CHAT_TYPE_P2P")
                            .withString("CHAT_USER_NAME", userInfo != null ? userInfo.getName() : null)
                            .withString("CHAT_IMAGE_PATH", userInfo != null ? userInfo.getAvatar() : null)
                            .navigation();
                    break;
                case EventConfig.SHARE_PAGES:
                    RouterManager.Main.routerPageShareAct(SessionTypeEnum.P2P.name(), chatId);
                    break;
                case EventConfig.SEND_RED_ENVELOPE_SUCCESS: {
                    //创建发送的消息类型
                    RedPackEntity mRedEnvelopEntity = (RedPackEntity) rxBusEvent.getData();
                    // Builds the red-packet payload from the entity's content and packet id, then
                    // sends it as a P2P custom message to sessionId.
                    RedPacketAttachment attachment = new RedPacketAttachment(mRedEnvelopEntity.getContent(), mRedEnvelopEntity.getRedPacketId());
                    //设置消息描述
                    String description = DemoCache.getContext().getString(R.string.msg_type_multi_red);
                    //创建一个消息
                    IMMessage messageSend = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, description, attachment);
                    // Uses the same description as the push text, so the notification matches the
                    // message preview.
                    messageSend.setPushContent(description);
                    messageFragment.sendMessage(messageSend);
                    break;
                }
                case EventConfig.START_MY_CARD: {
                    // List order matters: the click callback maps index 0 to the personal card
                    // flow and index 1 to the team card flow.
                    List<String> typeList = new ArrayList<>();
                    typeList.add("个人名片");
                    typeList.add(getString(R.string.team_card));
                    BottomListDialog dialog = new BottomListDialog(mContext);
                    dialog.showItems("选择会话类型", typeList, (baseQuickAdapter, view, i) -> {
                        if (i == 0) {
                            ARouter.getInstance()
                                    .build("/chat/SendFriendListActivity")
                                    .withInt("type", SendFriendListActivity.Companion.getCARD_SEND())
                                    .navigation();
                        } else if (i == 1) {
                            SendTeamListActivity.Companion.start(mActivity, SendTeamListActivity.Companion.getCARD_SEND());
                        }
                    });
                    dialog.show();
                    break;
                }
                case EventConfig.SEND_CARD_MESSAGE_FRIEND: {
                    String targetID = (String) rxBusEvent.getData();
                    UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(targetID);
                    // An empty attachment is the fallback when the user is unknown; a found user
                    // gives a card of kind 1 built from account, name and avatar.
                    BusinessCardAttachment cardAttachment = new BusinessCardAttachment();
                    if (info != null) {
                        cardAttachment = new BusinessCardAttachment(info.getAccount(), info.getName(), info.getAvatar(), 1);
                    }
                    String description = DemoCache.getContext().getString(R.string.msg_type_multi_card);
                    IMMessage mMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, description, cardAttachment);
                    mMessage.setPushContent(description);
                    messageFragment.sendMessage(mMessage);
                    break;
                }
                case EventConfig.SEND_CARD_MESSAGE_TEAM: {
                    String targetID = (String) rxBusEvent.getData();
                    Team team = NimUIKit.getTeamProvider().getTeamById(targetID);
                    BusinessCardAttachment cardAttachment = new BusinessCardAttachment();
                    if (team != null) {
                        // Team cards use kind 2 with the team id, name and icon, and are still
                        // sent into this P2P session.
                        cardAttachment = new BusinessCardAttachment(team.getId(), team.getName(), team.getIcon(), 2);
                    }
                    String description = DemoCache.getContext().getString(R.string.msg_type_multi_card);
                    IMMessage mMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, description, cardAttachment);
                    mMessage.setPushContent(description);
                    messageFragment.sendMessage(mMessage);
                    break;
                }
                case EventConfig.SEND_MAPS_EXPRESSION: {
                    // Data must be "category,item"; for example "c,7" yields category "c" and item
                    // "7", while a string without a comma makes index 1 throw.
                    String category = ((String) rxBusEvent.getData()).split(",")[0];
                    String item = ((String) rxBusEvent.getData()).split(",")[1];
                    StickerAttachment attachment = new StickerAttachment(category, item);
                    IMMessage message1 = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "[表情]", attachment);
                    messageFragment.sendMessage(message1);
                    break;
                }
            }
        });
    }

    @Override
    public void setStatusBar() {
        // Makes the status bar transparent and asks for dark status-bar text.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setStatusBarTextColor(this, true);
    }

    @Override
    public WebViewSubFragment createWebFragment(String url) {
        // The URL goes in the middle argument; the first and third arguments are empty strings.
        return WebViewSubFragment.Companion.createForMainIndex("", url, "");
    }

    @Override
    public void refreshChat() {
        // Fixed order: removeMember for chatId, presenter refresh, showEmpty (a no-op here), then
        // setMuted(true).
        mPresenter.removeMember(chatId);
        mPresenter.refresh();
        showEmpty();
        mPresenter.setMuted(true);
    }

    @Override
    public boolean isPermitted() {
        // Returns false until showSaved has received a successful result.
        return permitted;
    }

    @Override
    public void showRemoved(String tip) {
        mTvTitle.setText(tip);
    }

    //显示聊天记录
    @Override
    public void showMessageFragment() {
        // An already-added fragment is only shown; otherwise it is added to the list container, so
        // it is never added twice.
        if (messageFragment.isAdded())
            showFragment(messageFragment);
        else
            addFragment(R.id.message_activity_list_view_container, messageFragment);
    }

    //输入状态提示
    @Override
    public void showError(String text) {
        // When the inherited typingEnabled flag is off, typing signals are ignored entirely.
        if (!typingEnabled) {
            return;
        }
        try {
            // Only a JSON object whose "id" is 1 counts. Each such signal resets the 3000 ms
            // timer: signals at 0 s and 2 s run typingRunnable once, at 5 s. Parse failures or
            // null results land in the catch block.
            if (JSON.parseObject(text).getIntValue("id") == 1) {
                mTvTitle.setText("对方正在输入...");
                mHandler.removeCallbacks(typingRunnable);
                mHandler.postDelayed(typingRunnable, 3 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SessionInfoPresenter createPresenter() {
        return new SessionInfoPresenter();
    }

    /**
     * Left empty, so the call from refreshChat has no visible effect on this screen.
     */
    @Override public void showEmpty() {

    }

    @Override
    public void showMuted(boolean muted) {
        // true opens SendRedEnvelopeActivity with "1" and sessionId; false shows the
        // not-enough-stars toast instead.
        if (muted) {
            SendRedEnvelopeActivity.start(mActivity, "1", sessionId);
        } else {
            showToast(R.string.current_user_access_not_enough_stars);
        }
   }

    @Override
    public void showSaved(boolean success, String avater, int userType) {
        // Success stores permitted, hides the more button and makes the title row clickable. For
        // userType 1, the identity icon shows only on success, but the avatar is loaded into it
        // either way.
        permitted = success;
        ivMore.setVisibility(success ? View.GONE : View.VISIBLE);
        if (userType == 1) {
            mIvServer.setVisibility(success ? View.VISIBLE : View.GONE);
            GlideImageUtil.loadCenterCropImage(mContext, avater, mIvServer);
        }
        if (success) {
            mLlyUserName.setOnClickListener(new P2PChatItemClickListener(this, userType));
        }
    }
}
