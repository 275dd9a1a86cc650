/*
 * Handles the actions in a chat message's long-press menu for a BaseChatActivity. Several actions
 * hand the message to the activity's presenter cast to MessagePresenter2, so that presenter must
 * be of that type. Other actions open a confirm dialog, a forwarding target list or a storage
 * permission request. chooseMore and forwardMoreMsg work as a pair: the first switches the
 * activity's input view into multi-select mode, and the second forwards the selected messages and
 * switches it back.
 */
package app.chat.listener;

import android.Manifest;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.R;
import com.app.chat.ui.BaseChatActivity;
import com.frame.core.entity.PermissionRequestEntity;
import com.frame.core.router.RouterManager;
import com.frame.core.widget.PermissionHelper;
import com.netease.nim.uikit.business.contact.core.item.NimEntity;
import com.netease.nim.uikit.business.session.helper.MessageKitHelper;
import com.netease.nim.uikit.business.session.module.MsgLongClickListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BottomListDialog;
import app.chat.presenter.MessagePresenter2;
import app.ui.widget.AlertDialogBuilder;

/**
 * Description：聊天框的长按点击事件
 */
public class ChatMessageLongClickListener implements MsgLongClickListener {

    /**
     * Activity whose presenter, session id, input view and toolbar views the actions read or
     * change.
     */
    public final BaseChatActivity activity;

    public ChatMessageLongClickListener(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollection(IMMessage item) {
        ((MessagePresenter2) activity.mPresenter).resendMessage(item);
    }

    @Override
    public void onSetTop(IMMessage item) {
        ((MessagePresenter2) activity.mPresenter).saveMessage(item);
    }

    @Override
    public void onSetNotTop(IMMessage item) {
        // Deletion runs only from the confirm button's callback, so cancelling leaves the message
        // in place.
        new AlertDialogBuilder(BaseChatActivity.getAlertContext(activity))
                .create().setTitle(activity.getString(R.string.are_unstuck_news))
                .setMessage(activity.getString(R.string.are_unstuck_news1))
                .setCancel("", null)
                .setConfirm("", view -> ((MessagePresenter2) activity.mPresenter).deleteMessage(item)).show();
    }

    @Override
    public void onCommentItem(IMMessage item) {
        // Builds a new text message in the current session with a fixed body and the original's
        // session type, then hands it to commentMsg together with the original.
        IMMessage imMessage = MessageBuilder.createTextMessage(activity.sessionId, item.getSessionType(), "回复你个鬼");
        MessageKitHelper.getInstance().commentMsg(imMessage, item);
    }

    @Override
    public void onForward(IMMessage item) {
        // Wraps the single message in a one-item list inside a NimEntity, the same carrier
        // forwardMoreMsg uses for a multi-message selection.
        List<IMMessage> msg = new ArrayList<>();
        NimEntity entity = new NimEntity();
        msg.add(item);
        entity.setImMessageList(msg);
        List<String> list = new ArrayList<>();
        list.add("好友");
        list.add(activity.getString(R.string.team));
        BottomListDialog bottomListDialog = new BottomListDialog(BaseChatActivity.getDialogContext(activity));
        // Position 0 opens the friend share screen and position 1 the team forward list; any other
        // position does nothing.
        bottomListDialog.showItems("转发给", list, (adapter, view, position) -> {
            if (position == 0) {
                RouterManager.Chat.routerToShareForFriend(BaseChatActivity.getShareContext(activity), 1, false, 1, entity);
            } else if (position == 1) {
                // Opens the team list through ARouter with request code 2, carrying type 1, flag
                // false, id1 2 and the entity as extras.
                ARouter.getInstance().build("/chat/ForWardTeamListActivity")
                        .withInt("type", 1)
                        .withBoolean("id", false)
                        .withInt("id1", 2)
                        .withSerializable("bean", entity)
                        .navigation(BaseChatActivity.getTeamContext(activity), 2);
            }
        });
        bottomListDialog.show();
    }

    @Override
    public void onRevoke(IMMessage item) {
        ((MessagePresenter2) activity.mPresenter).revokeMessage(item);
    }

    @Override
    public void onSave(IMMessage message) {
        // Asks for write and read external storage permissions in one request, each entry carrying
        // a title and the reason shown to the user.
        ArrayList<PermissionRequestEntity> permissionRequestEntityArrayList = new ArrayList<>();
        permissionRequestEntityArrayList.add(
                PermissionRequestEntity.creatPermissionItem("修改设备存储权限",
                        "需要访问媒体资料库权限，发送图片、视频及保存图片、视频",
                        Manifest.permission.WRITE_EXTERNAL_STORAGE));
        permissionRequestEntityArrayList.add(
                PermissionRequestEntity.creatPermissionItem("读取设备存储权限",
                        "需要访问媒体资料库权限，发送图片、视频及保存图片、视频",
                        Manifest.permission.READ_EXTERNAL_STORAGE));
        new PermissionHelper.Builder()
                .activity(activity)
                .permissions(permissionRequestEntityArrayList)
                .listener(new PermissionResultListener(this, message))
                .builder().show();
    }

    @Override
    public void chooseMore(List<IMMessage> selectedList) {
        // Enters multi-select mode: hides the input panel, lets the input view show the selection
        // controls, and swaps the game and more icons for the cancel button, each toolbar view
        // changed only if present.
        activity.hideInputPanel();
        activity.inputView.showChooseMore(selectedList);
        if (activity.mImgGame != null) {
            activity.mImgGame.setVisibility(View.GONE);
        }
        if (activity.mIvMore != null) {
            activity.mIvMore.setVisibility(View.GONE);
        }
        if (activity.mTvCancel != null) {
            activity.mTvCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void forwardMoreMsg(List<IMMessage> imMessageList) {
        NimEntity entity = new NimEntity();
        entity.setImMessageList(imMessageList);
        List<String> list = new ArrayList<>();
        list.add("好友");
        list.add(activity.getString(R.string.team));
        BottomListDialog bottomListDialog = new BottomListDialog(BaseChatActivity.getChatContext(activity));
        // Every tap on the dialog, at any position, ends multi-select mode afterwards by hiding
        // cancel, showing the more icon and hiding the choose-more controls.
        bottomListDialog.showItems("转发给", list, (adapter, view, position) -> {
            if (position == 0) {
                RouterManager.Chat.routerToShareForFriend(BaseChatActivity.getFriendContext(activity), 1, false, entity);
            } else if (position == 1) {
                RouterManager.Chat.routerToShareForGroup(BaseChatActivity.getGroupContext(activity), 1, false, entity);
            }
            activity.mTvCancel.setVisibility(View.GONE);
            if (activity.mIvMore != null) {
                activity.mIvMore.setVisibility(View.VISIBLE);
            }
            activity.inputView.hideChooseMore();
        });
        bottomListDialog.show();
    }

}
