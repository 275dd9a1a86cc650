package com.netease.nim.uikit.business.session.viewholder;

import android.content.res.Resources;

/** Sizes of picture messages. */
public abstract class MsgViewHolderThumbBase {
    /** A picture is at most half the screen's width wide. */
    public static int getImageMaxEdge() {
        return (int) (0.5 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
