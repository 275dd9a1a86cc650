/*
 * Bottom dialog fragment that collects a six-digit payment password from an on-screen keypad. A
 * static factory stores an optional title and shows the dialog at once, and onCreateDialog builds
 * the window before initView binds the cells and buttons. Each keypad click changes the shared
 * password string and redraws the cells through updatePasswordView. At six digits the registered
 * OnUpdateListener receives the password and the dialog closes.
 */
package com.frame.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @describe: 支付密码输入框
 */
public class PayDialog extends DialogFragment {
    /**
     * Passes an empty Bundle, so initView falls back to the default prompt; the tag given to show
     * is empty.
     */
    public static PayDialog newInstance(FragmentManager fm) {
        PayDialog dialog = new PayDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        dialog.show(fm, "");
        return dialog;
    }

    /**
     * Cells show one mask dot per entered digit; titleView shows the prompt and also works as the
     * close control.
     */
    public TextView titleView, digitCell1, digitCell2, digitCell3, digitCell4, digitCell5, digitCell6;
    public String password = "";
    /**
     * The six cells in left-to-right order; cell i is masked when password has a digit at index i.
     */
    public List<TextView> digitCells = new ArrayList<>();
    /**
     * Read at click time, so setting it after the factory has already called show still takes
     * effect.
     */
    public OnUpdateListener callback;

    /**
     * Must run after setContentView, since every lookup here searches the inflated dialog_pay
     * layout.
     */
    private void initView(Dialog dialog) {
        // Requires arguments; both factories set a Bundle even when it holds no title.
        String title = getArguments()
                .getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "请输入支付密码";
        }

        digitCell1 = dialog.findViewById(R.id.pay_dialog_t1);
        digitCell2 = dialog.findViewById(R.id.pay_dialog_t2);
        digitCell3 = dialog.findViewById(R.id.pay_dialog_t3);
        digitCell4 = dialog.findViewById(R.id.pay_dialog_t4);
        digitCell5 = dialog.findViewById(R.id.pay_dialog_t5);
        digitCell6 = dialog.findViewById(R.id.pay_dialog_t6);
        titleView = dialog.findViewById(R.id.pay_dialog_back);
        titleView.setText(title);
        digitCells.add(digitCell1);
        digitCells.add(digitCell2);
        digitCells.add(digitCell3);
        digitCells.add(digitCell4);
        digitCells.add(digitCell5);
        digitCells.add(digitCell6);
        bindListeners(dialog);
    }


    /**
     * A null or empty title falls back to the default prompt in initView.
     */
    public static PayDialog newInstance(FragmentManager fm, String title) {
        PayDialog dialog = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        dialog.show(fm, "");
        return dialog;
    }

    public void bindListeners(Dialog dialog) {
        // Closes without calling the listener, so a partly entered password is dropped.
        dialog.findViewById(R.id.pay_dialog_back).setOnClickListener(view -> dialog.dismiss());

        // Deletes the last digit; an empty password makes the click do nothing. Example: "123"
        // becomes "12".
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            if (password.length() > 0) {
                password = password.substring(0, password.length() - 1);
                updatePasswordView();
            }
        });

        // Confirm reports the password and closes only with all six digits, otherwise it shows a
        // toast; with no listener the click is ignored.
        dialog.findViewById(R.id.btn_update).setOnClickListener(view -> {
            if (callback != null) {
                if (password.length() == 6) {
                    callback.onUpdate(password);
                    dismiss();
                } else {
                    ToastUtil.showShortToast(getContext(), "请输入六位密码");
                }
            }
        });

        // Each digit button appends only while fewer than six digits are entered, which keeps
        // every index within the six cells.
        dialog.findViewById(R.id.pay_dialog_0).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "0";
                updatePasswordView();
            }
        });

        dialog.findViewById(R.id.pay_dialog_1).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "1";
                updatePasswordView();
            }
        });
        dialog.findViewById(R.id.pay_dialog_2).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "2";
                updatePasswordView();
            }
        });
        dialog.findViewById(R.id.pay_dialog_3).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "3";
                updatePasswordView();
            }
        });
        dialog.findViewById(R.id.pay_dialog_4).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "4";
                updatePasswordView();
            }
        });
        dialog.findViewById(R.id.pay_dialog_5).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "5";
                updatePasswordView();
            }
        });
        dialog.findViewById(R.id.pay_dialog_6).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "6";

                updatePasswordView();
            }
        });
        dialog.findViewById(R.id.pay_dialog_7).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "7";

                updatePasswordView();
            }
        });
        dialog.findViewById(R.id.pay_dialog_8).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "8";
                updatePasswordView();
            }
        });
        dialog.findViewById(R.id.pay_dialog_9).setOnClickListener(view -> {
            if (password.length() < 6) {
                password = password + "9";
                updatePasswordView();
            }
        });

    }

    /**
     * Clears all cells first so deleted digits disappear, then masks the first password.length()
     * cells. Example: "12" shows dots in cells 1 and 2 and leaves 3 to 6 blank.
     */
    private void updatePasswordView() {
        for (int i = 0; i < digitCells.size(); i++) {
            digitCells.get(i).setText("");
        }
        char[] chars = password.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            digitCells.get(i).setText("●");
        }

        // The sixth digit delivers the password and dismisses at once, without waiting for the
        // confirm button.
        if (callback != null) {
            if (password.length() == 6) {
                callback.onUpdate(password);
                dismiss();
            }
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay);
        // The back key and outside taps cannot close the dialog; only the close control, completed
        // input or a dismiss call can.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = Objects.requireNonNull(window).getAttributes();
        //调整dialog背景大小
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        initView(dialog);
        return dialog;
    }


    /**
     * Registers the receiver of the finished six-digit password.
     */
    public void setOnClick(OnUpdateListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the six-digit password just before the dialog dismisses itself.
     */
    public interface OnUpdateListener {
        void onUpdate(String password);
    }
}
