/*
 * Handles each batch of incoming messages: it collects messages that @-mention the user into the
 * presenter's per-session sets and may play an arrival sound. While the FIRST_KEY preference is
 * true, messages are only @-collected. Otherwise team messages follow the team's notify type,
 * where the manager-only type sounds just for owner or manager senders, and other sessions play a
 * sound unless do-not-disturb is on. Do-not-disturb and muting only silence the sound; they never
 * stop @-collection.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.app.chat.nim.DemoCache;
import com.app.chat.nim.config.preference.UserPreferences;
import com.frame.core.utils.MediaPlayerUtils;
import com.frame.core.utils.SPUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import app.chat.conversation.presenter.MessageListPresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no state of its own; all results go into the presenter's map or out as sounds.
 */
public class IncomingMessageObserver implements Observer<List<IMMessage>> {

    /**
     * Source of the session-id to message-set map read through
     * MessageListPresenter.getAitMessages; every branch below writes to that same map.
     */
    public final MessageListPresenter presenter;

    public IncomingMessageObserver(MessageListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Runs once per delivered batch; the only outputs are map updates and sound playback through
     * MediaPlayerUtils with the app context from DemoCache.
     */
    @Override
    public void onEvent(List<IMMessage> messages) {
        // A null batch is ignored; otherwise messages are handled one by one in list order, so a
        // batch of five plain non-team messages outside do-not-disturb makes five sound calls.
        if (messages != null) {
            for (IMMessage msg : messages) {
                // SPUtils.get falls back to true when the key is missing, so until false is stored
                // every message takes this quiet branch: no team lookup and no sound, only
                // @-collection. The cast requires the stored value to be a Boolean.
                if ((boolean) SPUtils.get("FIRST_KEY", true)) {
                    if (TeamMemberAitHelper.isAitMessage(msg)) {
                        // The set for a session is created on its first @-message and reused
                        // after, so two @-messages in session A leave one map entry whose set
                        // holds both; the same pattern repeats in every branch below.
                        Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                        if (set == null) {
                            set = new HashSet<IMMessage>();
                            // put happens only when no set exists, so an existing set is never
                            // replaced and earlier entries survive.
                            MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                        }
                        // Adding an instance already in the set leaves it there once.
                        set.add(msg);
                    }
                } else {
                    // Team sessions defer to the team's notify type; any other session type goes
                    // to the branch further down, which only checks do-not-disturb.
                    if (msg.getSessionType() == SessionTypeEnum.Team) {
                        // For a team session the session id serves as the team id for this lookup.
                        final Team t = NimUIKit.getTeamProvider().getTeamById(msg.getSessionId());
                        if (t == null) {
                            // An unknown team skips the message entirely, so it is neither sounded
                            // nor @-collected.
                            continue;
                        }
                        // 消息提醒状态
                        if (t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.All) { // 所有人消息提醒
                            // Do-not-disturb applies only when a status config exists and its
                            // downTimeToggle is set; a null config counts as off, so the sound
                            // plays. Under do-not-disturb the message is still @-collected.
                            if (UserPreferences.getStatusConfig() != null && UserPreferences.getStatusConfig().downTimeToggle) { // 免打扰
                                if (TeamMemberAitHelper.isAitMessage(msg)) {
                                    Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                    if (set == null) {
                                        set = new HashSet<IMMessage>();
                                        MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                    }
                                    set.add(msg);
                                }
                            } else {
                                // Exactly one sound per message: red-packet attachments get the
                                // red-packet clip, everything else, including messages without an
                                // attachment, gets the ordinary message clip.
                                if (msg.getAttachment() instanceof RedPacketAttachment) {
                                    MediaPlayerUtils.getInstance().playFromRawFile(DemoCache.getContext(), R.raw.redpacket);
                                } else {
                                    MediaPlayerUtils.getInstance().playFromRawFile(DemoCache.getContext(), R.raw.msg);
                                }
                                // @-collection comes after the sound and does not depend on it,
                                // matching the do-not-disturb path.
                                if (TeamMemberAitHelper.isAitMessage(msg)) {
                                    Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                    if (set == null) {
                                        set = new HashSet<IMMessage>();
                                        MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                    }
                                    set.add(msg);
                                }
                            }
                        } else if (t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Manager) { // 管理员消息提醒
                            if (t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.All) { // 所有人消息提醒
                                if (UserPreferences.getStatusConfig() != null && UserPreferences.getStatusConfig().downTimeToggle) { // 免打扰
                                    if (TeamMemberAitHelper.isAitMessage(msg)) {
                                        Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                        if (set == null) {
                                            set = new HashSet<IMMessage>();
                                            MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                        }
                                        set.add(msg);
                                    }
                                } else {
                                    if (msg.getAttachment() instanceof RedPacketAttachment) {
                                        MediaPlayerUtils.getInstance().playFromRawFile(DemoCache.getContext(), R.raw.redpacket);
                                    } else {
                                        MediaPlayerUtils.getInstance().playFromRawFile(DemoCache.getContext(), R.raw.msg);
                                    }
                                    if (TeamMemberAitHelper.isAitMessage(msg)) {
                                        Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                        if (set == null) {
                                            set = new HashSet<IMMessage>();
                                            MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                        }
                                        set.add(msg);
                                    }
                                }
                            } else if (t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Manager) { // 管理员消息提醒
                                // With manager-only notification the sender's team membership
                                // decides; it is looked up by team id and sender account.
                                TeamMember sender = NimUIKit.getTeamProvider().getTeamMember(msg.getSessionId(), msg.getFromAccount());
                                // If the membership is not found, the message gets neither a sound
                                // nor @-collection.
                                if (sender != null) { // 存在群成员
                                    // Owners and managers are treated like the all-messages type,
                                    // including the do-not-disturb check; other members never
                                    // trigger a sound but their @-messages are still collected.
                                    if (sender.getType() == TeamMemberType.Owner || sender.getType() == TeamMemberType.Manager) { // 群管理员
                                        if (UserPreferences.getStatusConfig() != null && UserPreferences.getStatusConfig().downTimeToggle) { // 免打扰
                                            if (TeamMemberAitHelper.isAitMessage(msg)) {
                                                Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                                if (set == null) {
                                                    set = new HashSet<IMMessage>();
                                                    MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                                }
                                                set.add(msg);
                                            }
                                        } else {
                                            if (msg.getAttachment() instanceof RedPacketAttachment) {
                                                MediaPlayerUtils.getInstance().playFromRawFile(DemoCache.getContext(), R.raw.redpacket);
                                            } else {
                                                MediaPlayerUtils.getInstance().playFromRawFile(DemoCache.getContext(), R.raw.msg);
                                            }
                                            if (TeamMemberAitHelper.isAitMessage(msg)) {
                                                Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                                if (set == null) {
                                                    set = new HashSet<IMMessage>();
                                                    MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                                }
                                                set.add(msg);
                                            }
                                        }
                                    } else { // 非群管理员
                                        // Ordinary members are silent here; only @-messages are
                                        // kept.
                                        if (TeamMemberAitHelper.isAitMessage(msg)) {
                                            Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                            if (set == null) {
                                                set = new HashSet<IMMessage>();
                                                MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                            }
                                            set.add(msg);
                                        }
                                    }
                                }
                            } else if (t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute) { // 不提醒任何消息
                                if (TeamMemberAitHelper.isAitMessage(msg)) {
                                    Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                    if (set == null) {
                                        set = new HashSet<IMMessage>();
                                        MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                    }
                                    set.add(msg);
                                }
                            }
                        } else if (t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute) { // 不提醒任何消息
                            // A muted team never plays a sound, yet @-messages are still
                            // collected; notify types other than all, manager and mute do nothing
                            // at all.
                            if (TeamMemberAitHelper.isAitMessage(msg)) {
                                Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                if (set == null) {
                                    set = new HashSet<IMMessage>();
                                    MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                }
                                set.add(msg);
                            }
                        }

                    } else {
                        // 消息提醒状态
                        if (UserPreferences.getStatusConfig() != null && UserPreferences.getStatusConfig().downTimeToggle) { // 免打扰
                            // Non-team sessions use only the global do-not-disturb switch: with it
                            // on, messages stay silent and only @-messages are kept.
                            if (TeamMemberAitHelper.isAitMessage(msg)) {
                                Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                if (set == null) {
                                    set = new HashSet<IMMessage>();
                                    MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                }
                                set.add(msg);
                            }
                        } else {
                            // Without do-not-disturb a non-team message always sounds, choosing
                            // the clip by attachment type as in the team branches.
                            if (msg.getAttachment() instanceof RedPacketAttachment) {
                                MediaPlayerUtils.getInstance().playFromRawFile(DemoCache.getContext(), R.raw.redpacket);
                            } else {
                                MediaPlayerUtils.getInstance().playFromRawFile(DemoCache.getContext(), R.raw.msg);
                            }
                            // The @-helper decides per message; a message that is not an @-message
                            // leaves the map untouched.
                            if (TeamMemberAitHelper.isAitMessage(msg)) {
                                Set<IMMessage> set = MessageListPresenter.getAitMessages(presenter).get(msg.getSessionId());
                                if (set == null) {
                                    set = new HashSet<IMMessage>();
                                    MessageListPresenter.getAitMessages(presenter).put(msg.getSessionId(), set);
                                }
                                set.add(msg);
                            }
                        }
                    }
                }
            }
        }
    }
}
