package com.app.chat.nim.session;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;

/** A team chat window's customisation, with a listener for its menu and member selection. */
public class SessionTeamCustomization extends SessionCustomization {

    public interface SessionTeamCustomListener {
        void initPopupWindow(Context context, View view, String sessionId, SessionTypeEnum sessionTypeEnum);

        void onSelectedAccountsResult(ArrayList<String> accounts);

        void onSelectedAccountFail();
    }

    private final SessionTeamCustomListener listener;

    public SessionTeamCustomization(SessionTeamCustomListener listener) {
        this.listener = listener;
        ArrayList<OptionsButton> buttons = new ArrayList<>();
        OptionsButton more = new OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                if (SessionTeamCustomization.this.listener != null) {
                    SessionTeamCustomization.this.listener.initPopupWindow(context, view, sessionId, SessionTypeEnum.Team);
                }
            }
        };
        buttons.add(more);
        this.buttons = buttons;
    }
}
