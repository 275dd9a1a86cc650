/*
 * Builds the share-done dialog lazily and shows it. Setters called before create() only store
 * their values, and create() applies them to the views it inflates; setters called afterwards
 * write straight through to the live dialog. create(), build() and configure() inflate once,
 * guarded by the null dialog, and then show it. show() on a dialog not yet built builds it first.
 * The jump button is hidden whenever no jump listener is set.
 */
package app.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.frame.common.R;

/**
 * The dialog shown once something has been shared or sent (RxBus event 15): a message, a button
 * that stays on the page and one that goes on (the jump listener, if any).
 */
public class ShareDialogBuilder {

    public interface OnJumpListener {
        void onJump();
    }

    private final Context context;
    private Dialog dialog;
    private TextView tvContent;
    private OnJumpListener jumpListener;
    private String content;
    private boolean cancelable = true;

    public ShareDialogBuilder(Context context) {
        this.context = context;
    }

    /** Builds the dialog and shows it. */
    public ShareDialogBuilder create() {
        if (dialog == null) {
            // Inflation happens once; later calls reuse the same dialog and views, so the values
            // stored by earlier setters are applied here.
            dialog = new Dialog(context, R.style.Dialog_BaseDialog);
            dialog.setContentView(R.layout.dialog_share_done);
            tvContent = dialog.findViewById(R.id.tvShareDoneContent);
            dialog.setCancelable(cancelable);
            if (content != null) tvContent.setText(content);
            // Both buttons dismiss first. The jump button then calls whatever listener is stored
            // at click time, so a listener set after create() is still used.
            dialog.findViewById(R.id.tvShareDoneStay).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.tvShareDoneJump).setOnClickListener(v -> {
                dialog.dismiss();
                if (jumpListener != null) jumpListener.onJump();
            });
            // Re-applying the stored listener sets the jump button's visibility, which is GONE
            // when no listener was given.
            setOnJumpListener(jumpListener);
        }
        show();
        return this;
    }

    public ShareDialogBuilder build() {
        return create();
    }

    public ShareDialogBuilder configure() {
        return create();
    }

    public void show() {
        // Before create() this builds the dialog, and create() calls back here with dialog set, so
        // the dialog is then shown; a dialog already on screen is left alone.
        if (dialog == null) {
            create();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public ShareDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public ShareDialogBuilder setContent(String content) {
        this.content = content;
        // Before create() tvContent is null, so the text is only stored and create() applies it; a
        // null content then keeps the layout's own text.
        if (tvContent != null) tvContent.setText(content);
        return this;
    }

    public ShareDialogBuilder setOnJumpListener(OnJumpListener listener) {
        jumpListener = listener;
        if (dialog != null) {
            dialog.findViewById(R.id.tvShareDoneJump).setVisibility(listener == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
