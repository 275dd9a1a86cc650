/*
 * Listens for changes to the do-not-disturb list and mirrors the new state onto the reminder
 * switch of the session settings view.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

/**
 * 免打扰列表变化
 */
public class MuteListObserver2 implements Observer<MuteListChangedNotify> {
    public final SessionSettingPresenter presenter;

    public MuteListObserver2(SessionSettingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The switch is the inverse of mute: a muted notify turns reminders off, and an unmuted one
     * turns them on.
     */
    @Override
    public void onEvent(MuteListChangedNotify muteListChangedNotify) {
        // 更新消息免打扰开关
        SessionSettingPresenter.viewOf(presenter).setRemindSwitch(!muteListChangedNotify.isMute());

    }
}
