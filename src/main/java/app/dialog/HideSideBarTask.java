/*
 * Runnable that acts only while the SideBar's hint view exists and is visible. It restores the
 * normal background, sets the selected index to -1, redraws, and hides the hint.
 */
package app.dialog;

import android.view.View;

import com.frame.common.R;
import com.frame.common.widget.SideBar;

public class HideSideBarTask implements Runnable {
    public final SideBar sideBar;

    public HideSideBarTask(SideBar sideBar) {
        this.sideBar = sideBar;
    }

    @Override
    public void run() {
        if (null != SideBar.getHintView(sideBar) && SideBar.getHintView(sideBar).getVisibility() == View.VISIBLE) {
            sideBar.setBackgroundResource(R.color.shadow_normal_bg);
            SideBar.setSelectedIndex(sideBar, -1);
            sideBar.invalidate();
            SideBar.getHintView(sideBar).setVisibility(View.INVISIBLE);
        }
    }
}
