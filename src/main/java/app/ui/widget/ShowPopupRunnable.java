/*
 * Defers a call to showAtLocation. The popup window, anchor view and x/y coordinates are captured
 * at construction and used unchanged whenever run() is invoked.
 */
package app.ui.widget;

import android.view.View;

import com.frame.core.widget.RelativePopupWindow;

public class ShowPopupRunnable implements Runnable {

    public final RelativePopupWindow popupWindow;
    public final View anchorView;
    public final int x;
    public final int y;

    public ShowPopupRunnable(RelativePopupWindow popupWindow, View anchorView, int x, int y) {
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        this.popupWindow.showAtLocation(this.anchorView, 0, this.x, this.y);
    }

}
