package app.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.frame.core.R;

/**
 * A message dialog with a title, a message and up to two buttons. A button is shown once its setter
 * is called; an empty text gives it the default text (cancel / confirm). Its listener (if any) gets
 * the button's view, and the dialog closes after it. With
 * setCodeImage / setInputConfirm it is the image check: the picture the backend sent (Base64), a
 * box for what it shows, and a confirm button that hands the typed text to the OnSuccessListener.
 */
public class CommonDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence cancelText;
    private View.OnClickListener cancelListener;
    private CharSequence confirmText;
    private View.OnClickListener confirmListener;
    private Dialog dialog;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public CommonDialogBuilder create() {
        return this;
    }

    public CommonDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonDialogBuilder setCancel(CharSequence text, View.OnClickListener listener) {
        this.cancelText = TextUtils.isEmpty(text) ? context.getString(R.string.cancel) : text;
        this.cancelListener = listener;
        return this;
    }

    public CommonDialogBuilder setConfirm(CharSequence text, View.OnClickListener listener) {
        this.confirmText = TextUtils.isEmpty(text) ? context.getString(R.string.confirm) : text;
        this.confirmListener = listener;
        return this;
    }

    public CommonDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CommonDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public CommonDialogBuilder show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        addCodeInput(builder);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(confirmText, null);
        }
        AlertDialog alertDialog = builder.setCancelable(cancelable).create();
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        alertDialog.setOnShowListener(d -> {
            bind(alertDialog, DialogInterface.BUTTON_NEGATIVE, cancelListener);
            bind(alertDialog, DialogInterface.BUTTON_POSITIVE, confirmListener);
        });
        dialog = alertDialog;
        alertDialog.show();
        return this;
    }

    private static void bind(AlertDialog alertDialog, int which, View.OnClickListener listener) {
        View button = alertDialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            alertDialog.dismiss();
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Hears the text typed into the image check's box when its confirm button is tapped. */
    public interface OnSuccessListener {
        void OnSuccess(String content);
    }

    private String codeImage;
    private View.OnClickListener codeImageListener;
    private OnSuccessListener successListener;
    private EditText codeInput;

    /** The image check's picture (Base64); tapping it calls the listener (e.g. for a new one). */
    public CommonDialogBuilder setCodeImage(String img, View.OnClickListener listener) {
        this.codeImage = img;
        this.codeImageListener = listener;
        return this;
    }

    public CommonDialogBuilder setOnSuccessClickListener(OnSuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    /** The confirm button of the image check, with its text. */
    public CommonDialogBuilder setInputConfirm(CharSequence text) {
        this.confirmText = TextUtils.isEmpty(text) ? context.getString(R.string.confirm) : text;
        this.confirmListener = v -> {
            if (successListener != null) {
                successListener.OnSuccess(codeInput == null ? null : codeInput.getText().toString());
            }
        };
        return this;
    }

    private void addCodeInput(AlertDialog.Builder builder) {
        if (codeImage == null && successListener == null) {
            return;
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setId(R.id.dialog_code_image);
        if (!TextUtils.isEmpty(codeImage)) {
            try {
                byte[] bytes = Base64.decode(codeImage, Base64.DEFAULT);
                image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (IllegalArgumentException e) {
                image.setImageBitmap(null);
            }
        }
        image.setOnClickListener(codeImageListener);
        codeInput = new EditText(context);
        codeInput.setId(R.id.dialog_code_input);
        box.addView(image);
        box.addView(codeInput);
        builder.setView(box);
    }
}
