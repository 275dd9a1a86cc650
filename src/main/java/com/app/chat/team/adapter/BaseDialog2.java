package com.app.chat.team.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.chat.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * A system message row: who sent it and what it asks; a request not yet answered offers agree and
 * reject, an answered one shows its outcome. A long press goes to the listener.
 */
public class BaseDialog2 extends TViewHolder {
    public interface OnSystemMessageActionListener {
        void onAgree(SystemMessage message);

        void onReject(SystemMessage message);

        void onLongPressed(SystemMessage message);
    }

    private TextView fromName;
    private TextView content;
    private TextView agree;
    private TextView reject;
    private TextView result;
    private OnSystemMessageActionListener listener;

    public void setListener(OnSystemMessageActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.chat_item_system_message;
    }

    @Override
    protected void inflate() {
        fromName = findViewById(R.id.tv_system_from);
        content = findViewById(R.id.tv_system_content);
        agree = findViewById(R.id.tv_system_agree);
        reject = findViewById(R.id.tv_system_reject);
        result = findViewById(R.id.tv_system_result);
    }

    @Override
    protected void refresh(Object item) {
        SystemMessage message = (SystemMessage) item;
        fromName.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
        content.setText(message.getContent() == null || message.getContent().isEmpty()
                ? context.getString(typeText(message.getType())) : message.getContent());
        boolean request = !isNotice(message.getType());
        boolean pending = request && (message.getStatus() == null || message.getStatus() == SystemMessageStatus.init);
        agree.setVisibility(pending ? View.VISIBLE : View.GONE);
        reject.setVisibility(pending ? View.VISIBLE : View.GONE);
        result.setVisibility(request && !pending ? View.VISIBLE : View.GONE);
        if (request && !pending) {
            result.setText(message.getStatus() == SystemMessageStatus.passed ? R.string.chat_system_passed
                    : message.getStatus() == SystemMessageStatus.declined ? R.string.chat_system_declined
                    : R.string.chat_system_expired);
        }
        agree.setOnClickListener(v -> {
            if (listener != null) listener.onAgree(message);
        });
        reject.setOnClickListener(v -> {
            if (listener != null) listener.onReject(message);
        });
        view.setOnLongClickListener(v -> {
            if (listener != null) listener.onLongPressed(message);
            return true;
        });
    }

    /** Whether a system message only tells of a rejection or decline and asks nothing. */
    private static boolean isNotice(SystemMessageType type) {
        return type == SystemMessageType.RejectTeamApply || type == SystemMessageType.SuperTeamApplyReject
                || type == SystemMessageType.DeclineTeamInvite || type == SystemMessageType.SuperTeamInviteReject;
    }

    /** What a system message without its own words asks or tells, by its type. */
    private static int typeText(SystemMessageType type) {
        if (type == SystemMessageType.ApplyJoinTeam || type == SystemMessageType.SuperTeamApply) {
            return R.string.chat_system_apply_team;
        } else if (type == SystemMessageType.TeamInvite || type == SystemMessageType.SuperTeamInvite) {
            return R.string.chat_system_invite_team;
        } else if (type == SystemMessageType.RejectTeamApply || type == SystemMessageType.SuperTeamApplyReject) {
            return R.string.chat_system_reject_apply;
        } else if (type == SystemMessageType.DeclineTeamInvite || type == SystemMessageType.SuperTeamInviteReject) {
            return R.string.chat_system_decline_invite;
        }
        return R.string.chat_system_add_friend;
    }
}
