package app.ui.widget;

import android.view.Gravity;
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
        // With no gravity, x and y are offsets from the top-left of the anchor's window.
        this.popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, this.x, this.y);
    }

}
