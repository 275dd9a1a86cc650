package app.listener.dialog.base.popup;

/**
 * Callbacks of a BaseDialog's window (BaseDialog.setOnDialogDismissListener).
 */
public interface DialogContract {

    /** Hears each time the dialog closes, whatever closed it. */
    interface DismissCallback {
        void onDismiss();
    }
}
