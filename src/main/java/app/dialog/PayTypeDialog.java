/*
 * Lets the user pick how to pay an amount given in fen: from account balance, WeChat or Alipay.
 * bindView looks up the views and wires the clicks. setAmountFen then shows the price and the
 * available balance, pre-selects balance when it covers the amount, and otherwise pre-selects a
 * method allowed by the system payment setting. selectType keeps the check icons and the pay
 * button in step with selectedType, and the pay button passes that value to the callback.
 * setAmountFen and setPayDesc use views assigned in bindView, so they must be called after it.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.utils.LocalStringUtils;
import com.netease.nim.uikit.common.ToastHelper;

import io.reactivex.functions.Consumer;

import java.util.Locale;

import app.ui.widget.base.BaseDialog2;

public class PayTypeDialog extends BaseDialog2 {
    public TextView balanceView;
    public TextView balanceNotEnoughView;
    public ImageView balanceCheck;
    public ImageView wechatCheck;
    public ImageView aliCheck;
    public LinearLayout balanceLayout;
    public LinearLayout wechatLayout;
    public LinearLayout aliLayout;
    public View aliDivider;
    public View balanceDivider;
    /**
     * -1 means nothing is selected, which keeps the pay button disabled.
     */
    public int selectedType = -1;
    public TextView payButton;
    public TextView payPriceView;
    public TextView payDescView;
    public Consumer<Integer> callback;
    /**
     * Set only by refreshPayState; the balance row ignores clicks while this is false.
     */
    public boolean balanceSufficient;
    public int amountFen;

    public PayTypeDialog(Context context) {
        super(context);
    }

    // 0 = balance, 1 = WeChat, 2 = Alipay
    private void selectType(int type) {
        // All three icons are cleared first, so at most one ends up checked; any value outside 0
        // to 2, such as -1, leaves none checked and disables pay.
        selectedType = type;
        balanceCheck.setImageResource(R.mipmap.ic_sex_uncheck);
        wechatCheck.setImageResource(R.mipmap.ic_sex_uncheck);
        aliCheck.setImageResource(R.mipmap.ic_sex_uncheck);
        if (selectedType == 0) {
            balanceCheck.setImageResource(R.mipmap.ic_sex_check);
        }
        if (selectedType == 1) {
            wechatCheck.setImageResource(R.mipmap.ic_sex_check);
        }
        if (selectedType == 2) {
            aliCheck.setImageResource(R.mipmap.ic_sex_check);
        }
        payButton.setEnabled(selectedType >= 0);
    }

    public static void selectPayType(PayTypeDialog dialog, int type) {
        dialog.selectType(type);
    }

    @Override
    public void bindView(View v) {
        // The close icon only dismisses; the callback is not called.
        v.findViewById(R.id.ic_close).setOnClickListener(v1 -> dismiss());

        balanceView = (TextView) v.findViewById(R.id.tvYuerMoney);

        balanceLayout = (LinearLayout) v.findViewById(R.id.llyBalancepay);
        balanceNotEnoughView = (TextView) v.findViewById(R.id.tvYuerNot);
        balanceCheck = (ImageView) v.findViewById(R.id.ivCheck);

        wechatLayout = (LinearLayout) v.findViewById(R.id.llyWxpay);
        wechatCheck = (ImageView) v.findViewById(R.id.ivWeChatCheck);

        aliLayout = (LinearLayout) v.findViewById(R.id.llyAlipay);
        aliCheck = (ImageView) v.findViewById(R.id.ivAliCheck);

        balanceDivider = v.findViewById(R.id.view);
        aliDivider = v.findViewById(R.id.view2);

        payButton = (TextView) v.findViewById(R.id.tv_pay);


        payPriceView = (TextView) v.findViewById(R.id.tv_pay_price);
        payDescView = (TextView) v.findViewById(R.id.tv_pay_desc);
        bindClicks();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pay_type_chose;
    }

    public PayTypeDialog setCallback(Consumer<Integer> callback) {
        this.callback = callback;
        return this;
    }

    public PayTypeDialog setPayDesc(String desc) {
        // Empty or null text hides the description row instead of showing a blank line.
        if (TextUtils.isEmpty(desc)) {
            payDescView.setVisibility(View.GONE);
        } else {
            payDescView.setVisibility(View.VISIBLE);
            payDescView.setText(desc);
        }
        return this;
    }

    private void bindClicks() {
        balanceLayout.setOnClickListener(v -> {
            // A balance that does not cover the amount cannot be selected by tapping.
            if (!balanceSufficient) return;
            selectType(0);
        });
        wechatLayout.setOnClickListener(v -> {
            selectType(1);
        });
        aliLayout.setOnClickListener(v -> {
            selectType(2);
        });
        payButton.setOnClickListener(v -> {
            if (callback != null) {
                try {
                    // The callback receives the selected type as it is, 0, 1 or 2.
                    callback.accept(selectedType);
                    // The selection is cleared only after the callback returns normally, which
                    // disables pay until the user picks again; if accept throws, the selection is
                    // kept and the trace is printed.
                    selectType(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public PayTypeDialog setAmountFen(int amountFen) {
        this.amountFen = amountFen;
        refreshPayState();
        return this;
    }

    private void refreshPayState() {
        // Shows the price converted from fen to yuan.
        payPriceView.setText(LocalStringUtils.moneyFenToyuanWOP(amountFen + ""));
        UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
        if (userInfo != null) {
            String balanceString = userInfo.getAccount();
            balanceView.setText(String.format(Locale.getDefault(), "(可用￥%s)", LocalStringUtils.moneyFenToyuan(balanceString)));
            // A null result is handled the same as false, so the balance is then treated as not
            // enough.
            Boolean balanceEnough = LocalStringUtils.compareTwoStringNum(balanceString, String.valueOf(amountFen));
            balanceSufficient = false;
            // Clears every icon before the defaults below are chosen; those defaults set
            // selectedType directly, and the pay button is updated once at the end.
            selectType(-1);
            if (balanceEnough != null && balanceEnough) {
                selectedType = 0;
                balanceSufficient = true;
                balanceCheck.setImageResource(R.mipmap.ic_sex_check);
            } else {
                balanceNotEnoughView.setVisibility(View.VISIBLE);
                balanceCheck.setVisibility(View.GONE);
            }
            // payment "3": WeChat and Alipay, "2": Alipay only, "1": WeChat only
            SysEntity sys180124 = BaseInfo.getInstance().getSysInfo();
            // With no system info no row visibility changes here, so if the balance is not enough
            // selectedType stays -1 and pay stays disabled.
            if (sys180124 != null) {
                if ("3".equals(sys180124.getPayment())) {
                    wechatLayout.setVisibility(View.VISIBLE);
                    aliLayout.setVisibility(View.VISIBLE);
                    aliDivider.setVisibility(View.VISIBLE);
                    balanceDivider.setVisibility(View.VISIBLE);
                    if (!balanceSufficient) {
                        selectedType = 1;
                        wechatCheck.setImageResource(R.mipmap.ic_sex_check);
                    }
                } else if ("2".equals(sys180124.getPayment())) {
                    aliLayout.setVisibility(View.VISIBLE);
                    aliDivider.setVisibility(View.VISIBLE);
                    // Example: with payment "2" and a balance that is not enough, selectedType
                    // becomes 2 and the Alipay icon is checked; with enough balance, balance stays
                    // selected and Alipay is only shown.
                    if (!balanceSufficient) {
                        selectedType = 2;
                        aliCheck.setImageResource(R.mipmap.ic_sex_check);
                    }
                } else if ("1".equals(sys180124.getPayment())) {
                    wechatLayout.setVisibility(View.VISIBLE);
                    balanceDivider.setVisibility(View.VISIBLE);
                    if (!balanceSufficient) {
                        selectedType = 1;
                        wechatCheck.setImageResource(R.mipmap.ic_sex_check);
                    }
                }
            }
            // Enabled whenever some default above was chosen, whether balance or a fallback
            // method.
            payButton.setEnabled(selectedType >= 0);
        } else {
            // Without user info the balance cannot be checked, so the dialog shows a toast and
            // closes.
            ToastHelper.showToast(mContext, "账户异常");
            dismiss();
        }
    }

    /**
     * Returns the raw Consumer with no type argument, so callers lose the Integer type.
     */
    public static Consumer getCallback(PayTypeDialog dialog) {
        return dialog.callback;
    }
}
