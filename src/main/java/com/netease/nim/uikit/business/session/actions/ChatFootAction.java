/*
 * Input-panel footprint action. Its click navigates through ARouter to the
 * "/mine/MyFootprintsActivity" route, which must be registered under that path.
 */
package com.netease.nim.uikit.business.session.actions;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.R;

public class ChatFootAction  extends BaseAction {

    public ChatFootAction() {
        super(R.drawable.ic_chat_foot, R.string.input_panel_foot);
    }

    @Override
    public void onClick() {
        ARouter.getInstance().build("/mine/MyFootprintsActivity").navigation();
    }
}
