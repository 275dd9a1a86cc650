/*
 * A compound price view that inflates a layout of five text views into itself and styles each one
 * from XML attributes while it is built. Every constructor ends in initAttrs, which finds the
 * child views and, for each one, reads optional background, text, color, size and visibility
 * attributes, applying only those present. Text sizes fall back to fixed sp defaults and are
 * stored in the public size fields. After construction, the setters change the price text, the
 * colors and which of the two label views shows.
 */
package com.frame.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;

/**
 * @describe 票价view
 */

public class GoodsMoneyTextView extends LinearLayout {


    public TextView drawBack;
    public TextView ticketName;
    public TextView moneyChar;
    public TextView price;
    public TextView moneyPlus;
    public View rootView;
    /**
     * Text sizes in pixels, resolved in initAttrs. The defaults are 10, 14, 18, 24 and 24 sp for
     * drawBack, ticketName, moneyChar, price and moneyPlus.
     */
    public float drawBackSize;
    public float ticketNameSize;
    public float ticketCharSize;
    public float ticketMoneySize;
    public float moneyPlusSize;

    public GoodsMoneyTextView(Context context) {
        this(context, null);
    }

    public GoodsMoneyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation and styling happen here, so every constructor path yields a fully built view;
     * defStyleAttr goes only to the superclass, not to obtainStyledAttributes.
     */
    public GoodsMoneyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Uses the display's scaled density, so the result follows the user's font scale; for example,
     * 10 sp at scaled density 2 gives 20 px.
     */
    public static float spToPx(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Because the layout is attached to this view, the returned view is this widget itself,
        // and the findViewById calls below search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_goods_money_layout, this);
        drawBack = (TextView) findViewById(R.id.tvDrawBac);
        ticketName = (TextView) findViewById(R.id.tvTicket);
        moneyChar = (TextView) findViewById(R.id.tvMoneyChar);
        price = (TextView) findViewById(R.id.tvPrice);
        moneyPlus = (TextView) findViewById(R.id.tvMoneyPlus);

        // With attrs null, as from the one-argument constructor, no attribute is set from XML and
        // each lookup below falls back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsMoneyTv);

        // -1 marks an attribute that is absent or not a resource reference.
        int backR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_tvGoodDrawBac, -1);
        if (backR != -1) {
            drawBack.setBackground(ContextCompat.getDrawable(context, backR));
        }


        int tvDrawBacTextR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_tvGoodDrawBacText, -1);
        if (tvDrawBacTextR != -1) {
            drawBack.setText(getResources().getString(tvDrawBacTextR));
        }
        // For a reference such as a dimen resource, the id is found and its dimension replaces the
        // getDimension result. For a literal such as 12sp, getResourceId returns -1 and the
        // getDimension value stands.
        int tvDrawBacSizeR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_tvGoodDrawBacSize, -1);
        drawBackSize = typedArray.getDimension(R.styleable.GoodsMoneyTv_tvGoodDrawBacSize, spToPx(context, 10));

        if (tvDrawBacSizeR != -1) {
            drawBackSize = getResources().getDimension(tvDrawBacSizeR);
        }
        // The value is already in pixels and is set on the paint directly, whereas
        // TextView.setTextSize(float) would treat it as sp.
        drawBack.getPaint().setTextSize(drawBackSize);

        int tvDrawBacColorR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_tvGoodDrawBacColor, -1);

        if (tvDrawBacColorR != -1) {
            drawBack.setTextColor(ContextCompat.getColor(context, tvDrawBacColorR));
        }
        // The integer goes straight to setVisibility, so the attribute's values must match
        // View.VISIBLE (0), INVISIBLE (4) or GONE (8). Leaving it absent (-1) keeps the layout's
        // own visibility.
        int tvDrawBacVisibleR = typedArray.getInt(R.styleable.GoodsMoneyTv_tvGoodDrawBacVisible, -1);
        if (tvDrawBacVisibleR != -1) {
            drawBack.setVisibility(tvDrawBacVisibleR);
        }


        int ticketDrawBacNameR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_tvGoodTicketName, -1);
        if (ticketDrawBacNameR != -1) {
            ticketName.setText(getResources().getString(ticketDrawBacNameR));
        }
        int ticketDrawBacColorR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_tvGoodTicketNameColor, -1);
        if (ticketDrawBacColorR != -1) {
            ticketName.setTextColor(ContextCompat.getColor(context, ticketDrawBacColorR));
        }

        int ticketDrawBacSizeR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_tvGoodTicketNameSize, -1);
        ticketNameSize = typedArray.getDimension(R.styleable.GoodsMoneyTv_tvGoodTicketNameSize, spToPx(context, 14));
        if (ticketDrawBacSizeR != -1) {
            ticketNameSize = getResources().getDimension(ticketDrawBacSizeR);
        }
        ticketName.getPaint().setTextSize(ticketNameSize);


        // Unlike the integer visibility attributes, this boolean is always applied, so ticketName
        // ends up VISIBLE unless the attribute is false, even if the layout hid it.
        boolean tvTicketVisible = typedArray.getBoolean(R.styleable.GoodsMoneyTv_tvGoodTicketNameVisible, true);
        ticketName.setVisibility(tvTicketVisible ? VISIBLE : GONE);

        int ticketGoodCharColorR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodCharColor, -1);
        if (ticketGoodCharColorR != -1) {
            moneyChar.setTextColor(ContextCompat.getColor(context, ticketGoodCharColorR));
        }

        int ticketGoodCharSizeR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodCharSize, -1);
        ticketCharSize = typedArray.getDimension(R.styleable.GoodsMoneyTv_ticketGoodCharSize, spToPx(context, 18));
        if (ticketGoodCharSizeR != -1) {
            ticketCharSize = getResources().getDimension(ticketGoodCharSizeR);
        }
        moneyChar.getPaint().setTextSize(ticketCharSize);


        int ticketGoodMoneyColorR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodMoneyColor, -1);
        if (ticketGoodMoneyColorR != -1) {
            price.setTextColor(ContextCompat.getColor(context, ticketGoodMoneyColorR));
        }

        int ticketGoodMoneySizeR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_ticketGoodMoneySize, -1);
        ticketMoneySize = typedArray.getDimension(R.styleable.GoodsMoneyTv_ticketGoodMoneySize, spToPx(context, 24));
        if (ticketGoodMoneySizeR != -1) {
            ticketMoneySize = getResources().getDimension(ticketGoodMoneySizeR);
        }
        price.getPaint().setTextSize(ticketMoneySize);

        int tvGoodMoneyPlusColorR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_tvGoodMoneyPlusColor, -1);
        if (tvGoodMoneyPlusColorR != -1) {
            moneyPlus.setTextColor(ContextCompat.getColor(context, tvGoodMoneyPlusColorR));
        }

        int tvGoodMoneyPlusSizeR = typedArray.getResourceId(R.styleable.GoodsMoneyTv_tvGoodMoneyPlusSize, -1);
        // Same 24 sp default as the price text.
        moneyPlusSize = typedArray.getDimension(R.styleable.GoodsMoneyTv_tvGoodMoneyPlusSize, spToPx(context, 24));
        if (tvGoodMoneyPlusSizeR != -1) {
            moneyPlusSize = getResources().getDimension(tvGoodMoneyPlusSizeR);
        }
        moneyPlus.getPaint().setTextSize(moneyPlusSize);

        int tvGoodMoneyPlusVisibleR = typedArray.getInt(R.styleable.GoodsMoneyTv_tvGoodMoneyPlusVisible, -1);
        if (tvGoodMoneyPlusVisibleR != -1) {
            moneyPlus.setVisibility(tvGoodMoneyPlusVisibleR);
        }


        // Recycling returns the array for reuse, so it must come after the last read.
        typedArray.recycle();
    }


    /**
     * 获取金额
     */
    public String getMoney() {
        // Falls back to the empty string only when price is null.
        if (price != null)
            return price.getText().toString();
        return "";
    }

    public TextView getTvPrice() {
        return price;
    }

    /**
     * Only the number changes; moneyChar and moneyPlus keep their text.
     */
    public void setMoney(String priceM) {
        if (price != null)
            price.setText(priceM);
    }

    public void setMoneyPlusVisible(int visible) {
        if (moneyPlus != null)
            moneyPlus.setVisibility(visible);
    }

    /**
     * 设置类型：0-显示票名，其他-显示drawBack
     */
    public void setMoneyType(int type) {
        // Any nonzero type, including negatives, shows drawBack. The two views are always toggled
        // together, so exactly one is visible afterwards, overriding any XML visibility.
        if (type == 0) {
            drawBack.setVisibility(GONE);
            ticketName.setVisibility(VISIBLE);
        } else {
            drawBack.setVisibility(VISIBLE);
            ticketName.setVisibility(GONE);
        }
    }

    public void setTicketName(String ticketNameS) {
        if (ticketName != null)
            ticketName.setText(ticketNameS);
    }

    /**
     * color is a resolved ARGB value, not a resource id. moneyChar is recolored along with price
     * so the currency symbol matches the amount.
     */
    public void setTicketPriceColor(int color) {
        if (price != null) {
            price.setTextColor(color);
            moneyChar.setTextColor(color);
        }
    }

    /**
     * show goes straight to setVisibility and should be VISIBLE, INVISIBLE or GONE. It can undo
     * what setMoneyType chose for ticketName.
     */
    public void setTicketShow(int show) {
        if (ticketName != null)
            ticketName.setVisibility(show);
    }
}
