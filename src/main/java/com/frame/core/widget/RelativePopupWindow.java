package com.frame.core.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup placed relative to an anchor view. Vertical: 0 centred, 1 above, 2 below, 3 top edges
 * aligned, 4 bottom edges aligned; horizontal: 0 centred, 1 left of, 2 right of, 3 left edges
 * aligned, 4 right edges aligned; then moved by x and y.
 */
public class RelativePopupWindow extends PopupWindow {
    public RelativePopupWindow() {
        super();
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        int dy;
        switch (vertPos) {
            case 1: dy = -ah - h; break;
            case 2: dy = 0; break;
            case 3: dy = -ah; break;
            case 4: dy = -h; break;
            default: dy = -ah / 2 - h / 2; break;
        }
        int dx;
        switch (horizPos) {
            case 1: dx = -w; break;
            case 2: dx = aw; break;
            case 3: dx = 0; break;
            case 4: dx = aw - w; break;
            default: dx = aw / 2 - w / 2; break;
        }
        showAsDropDown(anchor, dx + x, dy + y);
    }
}
