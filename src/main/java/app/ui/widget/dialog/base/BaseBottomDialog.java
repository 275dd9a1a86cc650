package app.ui.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that rises from the bottom of the screen: the subclass names its layout
 * (getLayoutRes) and finds its views in bindView; initAfter runs once the views are bound.
 */
public abstract class BaseBottomDialog extends Dialog {

    protected Context mContext;
    private final int width;

    public BaseBottomDialog(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** width: the dialog's width in pixels (or a LayoutParams constant). */
    public BaseBottomDialog(Context context, int width) {
        super(context);
        this.mContext = context;
        this.width = width;
    }

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public void initAfter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(mContext).inflate(getLayoutRes(), null);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        bindView(root);
        initAfter();
    }
}
