/*
 * Builds a reusable alert dialog from one inflated layout. create() inflates the layout, hides
 * every part and binds it to a Dialog. The chained setters then fill in texts and raise the has*
 * flags, and show() runs refreshViews to make the flagged parts visible before showing. create()
 * must run before the other setters, since they dereference the views or the dialog that it
 * assigns.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.core.R;

/**
 * 通用对话框
 */
public class AlertDialogBuilder {
    public Context context;
    public Dialog dialog;
    public Display display;
    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView confirmView;
    public TextView codeToast;
    public EditText inputView;
    public ImageView codeImage;
    /**
     * These flags are raised by the setters and read only by refreshViews at show time. None is
     * reset in this class, so a part stays flagged for the life of the builder.
     */
    public boolean hasTitle = false;
    public boolean hasInput = false;
    public boolean hasMessage = false;
    public boolean hasInputConfirm = false;
    public boolean hasCancel = false;
    public boolean hasCodeImage = false; // 图片验证码
    public boolean hasCodeToast = false;

    /**
     * 带输入信息的回调
     */
    public interface OnSuccessListener {
        void OnSuccess(String msg);
    }

    /**
     * Read when the confirm button is clicked, not when setInputConfirm runs, so it may be set
     * before or after that call.
     */
    public OnSuccessListener successListener;

    /**
     * Keeps the context for inflation, dialog creation and the show-time checks, and caches the
     * default display so create() can size the window.
     */
    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Both pass straight to the Dialog, which is null until create() has run.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    public AlertDialogBuilder create() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_alert, null);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);

        messageView = (TextView) view.findViewById(R.id.tv_msg);
        messageView.setVisibility(View.GONE);

        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelView.setVisibility(View.GONE);

        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        confirmView.setVisibility(View.GONE);

        inputView = (EditText) view.findViewById(R.id.et_msg);
        inputView.setVisibility(View.GONE);

        codeImage = (ImageView) view.findViewById(R.id.img_code);
        codeImage.setVisibility(View.GONE);

        codeToast = (TextView) view.findViewById(R.id.tv_code_toast);
        codeToast.setVisibility(View.GONE);

        // The Dialog is made once and kept. A second create() swaps only its content view, so
        // settings such as cancelable carry over.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.AlertDialogStyle);
        }
        dialog.setContentView(view);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 80% of the display width, truncated to int, so a 1080 px display gives 864.
        lp.width = (int) (display.getWidth() * 0.8);

        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        hasTitle = true;
        // An empty string falls back to the default title resource.
        if ("".equals(title)) {
            titleView.setText(R.string.dialog_title_tip);
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public AlertDialogBuilder setInputHint(String s) {
        hasInput = true;
        inputView.setHint(s);
        return this;
    }

    public AlertDialogBuilder setMessage(String msg) {
        hasMessage = true;
        messageView.setText(msg);
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogBuilder setSpannableMessage(SpannableString msg) {
        hasMessage = true;
        messageView.setText(msg);
        // LinkMovementMethod lets clickable spans in the message respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public AlertDialogBuilder setCancel(String title,
                                        final View.OnClickListener listener) {
        hasCancel = true;
        if ("".equals(title)) {
            cancelView.setText(R.string.cancel);
        } else {
            cancelView.setText(title);
        }
        // The caller's listener runs first, then the dialog is closed. Errors from dismiss are
        // swallowed so that the click cannot crash.
        cancelView.setOnClickListener(v1 -> {
            if (listener != null) {
                listener.onClick(v1);
            }
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        });
        return this;
    }

    public AlertDialogBuilder setConfirm(String title,
                                         final View.OnClickListener listener) {
        // This shares hasInputConfirm with setInputConfirm, so either call shows the confirm
        // button. Whichever is called last owns its click handler.
        hasInputConfirm = true;
        if ("".equals(title)) {
            confirmView.setText(R.string.confirm);
        } else {
            confirmView.setText(title);
        }
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        });
        return this;
    }

    public void setOnSuccessClickListener(OnSuccessListener l) {
        this.successListener = l;
    }

    /**
     * This also sets hasInput so the input box appears, and it clears any text left from an
     * earlier use.
     */
    public AlertDialogBuilder setInputConfirm(String title) {
        hasInputConfirm = true;
        hasInput = true;
        // 清空输入框内容
        inputView.setText("");

        if ("".equals(title)) {
            confirmView.setText(R.string.confirm);
        } else {
            confirmView.setText(title);
        }
        // Unlike setConfirm, this click never closes the dialog, and with no successListener it
        // does nothing. Otherwise it hides the keyboard and hands over the typed text.
        confirmView.setOnClickListener(v -> {
            if (successListener != null) {
                hideKeyboard(context, inputView);
                successListener.OnSuccess(inputView.getText().toString());
            }
        });
        return this;
    }

    public AlertDialogBuilder setCodeImage(String base64, final View.OnClickListener listener) {
        hasCodeImage = true;
        // The image is shown at once rather than waiting for refreshViews. An empty string keeps
        // the current image, null throws on isEmpty, and malformed Base64 makes Base64.decode
        // throw IllegalArgumentException.
        codeImage.setVisibility(View.VISIBLE);
        if (!base64.isEmpty()) {
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            codeImage.setImageBitmap(decodedByte);
        }
        codeImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Turns the flags into visibility. It only ever makes views visible, so a part shown once
     * stays shown until create() hides everything again.
     */
    private void refreshViews() {
        // 判断是否显示标题
        if (!hasTitle && !hasMessage) {
            // With neither a title nor a message the dialog would have no heading text, so the
            // default title is used.
            titleView.setText(R.string.dialog_title_tip);
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasInput) {
            inputView.setVisibility(View.VISIBLE);
        }
        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }
        if (hasCodeImage) {
            codeImage.setVisibility(View.VISIBLE);
        }
        if (hasCodeToast) {
            codeToast.setVisibility(View.VISIBLE);
        }

        // 判断是否显示确定和取消
        if (!hasInputConfirm && !hasCancel) {
            // When no button was configured, a default confirm button is supplied that only
            // dismisses, so the dialog always has a way to close.
            confirmView.setText(R.string.confirm);
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setOnClickListener(v -> dialog.dismiss());
        }
        if (hasInputConfirm && hasCancel) {
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }
        if (hasInputConfirm && !hasCancel) {
            confirmView.setVisibility(View.VISIBLE);
        }
        if (!hasInputConfirm && hasCancel) {
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        refreshViews();
        // refreshViews has already run even when showing is skipped. Showing is skipped for a
        // dialog that is already up, and for a FragmentActivity context that is finishing. Errors
        // from show are printed, not thrown.
        if (dialog != null && !dialog.isShowing()) {
            Context activity = context;
            if (activity instanceof FragmentActivity) {
                if (!((FragmentActivity) activity).isFinishing()) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public AlertDialogBuilder dismiss() {
        // Only a showing dialog is dismissed and errors are swallowed, so repeated calls are
        // harmless. It returns this for chaining.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {

            }
        }
        return this;
    }


    /**
     * Returns null before create() has run.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 隐藏软键盘
     *
     * @param ctx  上下文对象
     * @param edit 编辑框
     */
    private void hideKeyboard(Context ctx, View edit) {
        // Uses the edit box's window token, so the keyboard opened for that window is the one
        // closed.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
}
