/*
 * A compound price tag view: it inflates a layout into itself, then sets the price text size from
 * the ticketGoodMoneySize attribute or a 24sp default. setMoney changes only the text. setStyle
 * picks the background from a numeric rate, and type 1 replaces that choice with a fixed drawable.
 * All three methods depend on the views found in initViews, which every constructor reaches
 * through the three-argument one.
 */
package com.frame.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;

public class GoodsMoneyShareZTextView extends LinearLayout {
    public Context viewContext;
    public View rootView;
    public TextView priceView;
    public int type;
    public LinearLayout backgroundLayout;
    public float moneySize;

    public GoodsMoneyShareZTextView(Context context) {
        this(context, null);
    }

    /**
     * applyDimension multiplies by the scaled density, so 24sp with scaledDensity 2.0 becomes
     * 48px.
     */
    public static float spToPx(Context context, float sp) {
        float spvalue = sp;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spvalue, metrics);
    }

    private void initViews(Context context, AttributeSet attrs) {
        viewContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_goods_money_share_layout, this);
        priceView = (TextView) findViewById(R.id.tvPrice);
        backgroundLayout = (LinearLayout) findViewById(R.id.llBac);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsMoneyTv);
        // The raw resource id is read first so that a dimen reference can be resolved through
        // getResources; otherwise getDimension returns the attribute value or the 24sp default in
        // pixels.
        int size = typedArray.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodMoneySize, -1);
        moneySize = typedArray.getDimension(R.styleable.GoodsMoneyTv_ticketGoodMoneySize, spToPx(context, 24));
        if (size != -1) {
            moneySize = getResources().getDimension(size);
        }
        // moneySize is already in pixels, so it goes straight to the Paint instead of through
        // TextView.setTextSize, which would treat it as sp.
        priceView.getPaint().setTextSize(moneySize);
        // The TypedArray must be recycled only after both reads above.
        typedArray.recycle();
    }

    public void setMoney(String money){
        if(priceView!=null) {
            priceView.setText(money);
        }
    }

    public  GoodsMoneyShareZTextView(Context context, @Nullable AttributeSet attrs){
        this(context,attrs,0);
    }

    public GoodsMoneyShareZTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void setStyle(int type, String rate) {
        this.type = type;
        // A rate below 1, such as "0.5", selects the first drawable and anything else the second;
        // an unparseable or null rate is caught and leaves the background as it was.
        try {
            double rateD = Double.parseDouble(rate);
            if (rateD < 1) {
                backgroundLayout.setBackground(ContextCompat.getDrawable(viewContext, R.drawable.mall_shape_ff6f1b_6_));
            } else {
                backgroundLayout.setBackground(ContextCompat.getDrawable(viewContext, R.drawable.mall_shape_ff002b_6_));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the rate choice, so setStyle(1, "0.5") ends with the type-1 background; other
        // types keep the rate-based one.
        switch (type) {
            case 1:
                backgroundLayout.setBackground(ContextCompat.getDrawable(viewContext, R.drawable.shape_goods_detail_bac3));
                break;
        }
    }

}
