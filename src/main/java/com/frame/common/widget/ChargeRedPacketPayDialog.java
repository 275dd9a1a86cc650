/*
 * Shows a centered, non-cancelable dialog fragment that displays an exchange amount, a fee taken
 * as a percentage of it, and the net amount left over. Each static factory packs its inputs into
 * an arguments Bundle and shows the fragment at once. onCreateDialog then builds the window and
 * calls initView, which reads those arguments, formats the three amounts, sets the three labels
 * and wires the buttons. The confirm action depends on a listener attached to the returned
 * instance through setOnClick.
 */
package com.frame.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.core.utils.LocalStringUtils;

import java.util.Locale;
import java.util.Objects;

public class ChargeRedPacketPayDialog extends DialogFragment {

    /**
     * Held only in this field, not in the arguments, so it does not survive the fragment being
     * recreated.
     */
    public ChargeRedPacketPayDialog.OnUpdateListener updateListener;

    private void initView(Dialog dialog) {
        String title = getArguments().getString("title");


        String rate = getArguments().getString("rate", "0.00");
        String totalMoneyStr = getArguments().getString("money", "0.00");

        // Missing or null rate or money falls back to "0.00", so showDialog and showWithTitle show
        // ¥0.00 in every row; non-numeric text throws NumberFormatException.
        double rate1 = Double.parseDouble(rate);
        double money = Double.parseDouble(totalMoneyStr);
        // The rate is a percentage: rate "0.6" and money "100" give 0.6 * 100 * 0.01 = 0.6 before
        // moneyUpCeiling is applied.
        double realFree = LocalStringUtils.moneyUpCeiling(rate1 * money * 0.01);


        TextView tvChangeMoney = dialog.findViewById(R.id.tvChangeMoney);
        TextView tvFree = dialog.findViewById(R.id.tvFree);
        TextView tvGet = dialog.findViewById(R.id.tvGet);
        //设置自定义文案

        String lable1 = getArguments().getString("lable1", "兑换红包");
        String lable2 = getArguments().getString("lable2", "手续费");
        String lable3 = getArguments().getString("lable3", "实得");

        ((TextView) dialog.findViewById(R.id.tv_lable_1)).setText(lable1);
        ((TextView) dialog.findViewById(R.id.tv_lable_2)).setText(lable2);
        ((TextView) dialog.findViewById(R.id.tv_lable_3)).setText(lable3);

        tvChangeMoney.setText(String.format(Locale.getDefault(),"¥%.2f",money));
        tvFree.setText(String.format(Locale.getDefault(),"¥%.2f",realFree));
        // Net is money minus the fee, so the example above shows ¥99.40 here (the separator
        // follows the default locale).
        tvGet.setText(String.format(Locale.getDefault(),"¥%.2f",(money - realFree)));
        bindClickListeners(dialog);
    }

    public static ChargeRedPacketPayDialog showDialog(FragmentManager manager){
        ChargeRedPacketPayDialog dialog = new ChargeRedPacketPayDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        dialog.show(manager, "");
        return dialog;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_red_packet_charge_pay);
        // Together with the touch-outside flag, this leaves the two buttons as the only way to
        // close the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = Objects.requireNonNull(dialog.getWindow());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Runs after setContentView, because initView looks up views in that layout.
        initView(dialog);
        return dialog;
    }

    public void setOnClick(ChargeRedPacketPayDialog.OnUpdateListener onUpdateListener) {
        this.updateListener = onUpdateListener;
    }

    public static ChargeRedPacketPayDialog showWithTitle(FragmentManager manager,String title) {
        ChargeRedPacketPayDialog dialog = new ChargeRedPacketPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        dialog.show(manager, "");
        return dialog;
    }

    public static ChargeRedPacketPayDialog showWithRateAndMoney(FragmentManager manager,String rate,String money) {
        ChargeRedPacketPayDialog dialog = new ChargeRedPacketPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rate", rate);
        bundle.putString("money", money);
        dialog.setArguments(bundle);
        dialog.show(manager, "");
        return dialog;
    }


    /**
     * @param labels 三个文案，以逗号分隔
     */
    public static ChargeRedPacketPayDialog showWithLabels(FragmentManager manager,String rate,String money,String labels) {
        ChargeRedPacketPayDialog dialog = new ChargeRedPacketPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rate", rate);
        bundle.putString("money", money);

        // Labels are stored in order until one fails: "A,B" stores A and B, then the missing third
        // index throws and is caught, so label 3 keeps its default; a null labels string leaves
        // all three at their defaults.
        try {
            bundle.putString("lable1", labels.split(",")[0]);
            bundle.putString("lable2", labels.split(",")[1]);
            bundle.putString("lable3", labels.split(",")[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setArguments(bundle);
        dialog.show(manager, "");
        return dialog;
    }


    public void bindClickListeners(Dialog dialog) {
        dialog.findViewById(R.id.tvCanCel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Without a listener, tapping confirm does nothing and the dialog stays open.
        dialog.findViewById(R.id.tvSure).setOnClickListener(v -> {
            if (updateListener != null) {
                updateListener.onUpdate();
                dismiss();
            }
        });
    }

    /**
     * Called when the user taps confirm, just before the fragment dismisses itself.
     */
    public interface OnUpdateListener {
        void onUpdate();
    }
}
