package app.ui.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.frame.core.base.BaseDialog;

/**
 * A BaseDialog that sits at the bottom of the screen across its whole width (the bottom sheets:
 * lists, pay types, other log-in ways).
 */
public abstract class BaseDialog2 extends BaseDialog {

    public BaseDialog2(Context context) {
        super(context);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
