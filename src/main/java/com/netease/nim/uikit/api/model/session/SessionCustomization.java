/*
 * Describes how one chat screen is set up: the input actions, option buttons in the action bar,
 * and whether stickers are offered. It also provides hooks that subclasses override. The class is
 * Serializable, so every object kept in its lists must be serializable too for it to serialize.
 */
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

/** What a chat window offers: its input actions, action-bar buttons and sticker panel. */
public class SessionCustomization implements Serializable {
    /**
     * Input-panel actions, shown in list order.
     */
    public ArrayList<BaseAction> actions;
    public ArrayList<OptionsButton> buttons;
    public boolean withSticker;

    /**
     * A button for the chat's action bar. iconId is a drawable resource, and onClick gets the
     * current session's id.
     */
    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    /**
     * Does nothing by default; subclasses handle results returned to the chat screen here.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Allows every message by default.
     */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /**
     * Returns null by default, meaning no sticker attachment is built.
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
