/*
 * Declares the view and presenter contract for a group settings screen, extending the message
 * contract: the presenter takes mute, refresh, save and member-removal requests, while the view
 * shows their results.
 */
package app.chat.contract;

import android.content.Context;

public interface GroupSettingContract extends MessageContract2 {
    interface ChatView extends MessageView {

        void showMuted(boolean isMuted);

        void showSaved(boolean isSuccess, String msg, int type);

        void showRemoved(String tip);

        void showEmpty();

        void showError(String text);
    }

    interface GroupSettingPresenter extends MessagePresenter2<ChatView> {

        void setMuted(boolean isMuted);

        void refresh();

        void save();

        /**
         * Save overload that takes the context, team id and a muteslect int as arguments.
         */
        void save(Context context, String teamId, int muteslect);

        void removeMember(String account);

    }

}
