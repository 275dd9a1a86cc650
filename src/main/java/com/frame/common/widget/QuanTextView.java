/*
 * Shows a coupon as three text views, for the name, the currency sign and the amount, inflated
 * into this layout. The constructor inflates them and then applies TicketTv attributes: the name
 * text, the text size of each part, the name background, and the sign and amount colours. The
 * public setters change text or visibility after construction.
 */
package com.frame.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.R;

/**
 * 优惠卷显示文本
 */
public class QuanTextView extends LinearLayout {

    public TextView nameView; //优惠卷名字
    public TextView charView; //优惠卷人民币符号
    public View rootView; //容器
    public TextView moneyView; //优惠卷金额
    public String ticketName; //优惠卷名字
    public float nameSize; //优惠卷名称 字体大小
    public float charSize; //优惠卷人民币符号 字体大小
    public float moneySize; //优惠卷金额 字体大小

    public QuanTextView(Context context) {
        this(context, null);
    }

    public QuanTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // With this as the root, the layout's views are attached to this LinearLayout and the call
        // returns this, so rootView is the view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_quan_layout, this);
        nameView = findViewById(R.id.tvTicket);
        charView = findViewById(R.id.tvTicketChar);
        moneyView = findViewById(R.id.tvTicketMoney);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TicketTv);
        // A resource id of -1 means the attribute is absent or not a reference. A referenced
        // string resource replaces the literal text.
        int nameResId = typedArray.getResourceId(R.styleable.TicketTv_ticketName, -1);
        this.ticketName = typedArray.getString(R.styleable.TicketTv_ticketName);
        if (nameResId != -1) {
            this.ticketName = getContext().getString(nameResId);
        }
        // An empty name keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(ticketName)) {
            nameView.setText(ticketName);
        }
        //优惠卷名称 字体大小
        int nameSizeResId = typedArray.getResourceId(R.styleable.TicketTv_ticketNameSize, -1);
        // Sizes fall back to 12sp for the name, 10sp for the sign and 12sp for the amount. For
        // example, 12sp at a scaled density of 3 becomes 36px.
        this.nameSize = typedArray.getDimension(R.styleable.TicketTv_ticketNameSize, spToPx(context, 12));
        if (nameSizeResId != -1) {
            this.nameSize = getResources().getDimension(nameSizeResId);
        }

        // The paint takes raw pixels, which is why the size was converted to pixels first.
        nameView.getPaint().setTextSize(nameSize);

        //优惠卷名称 背景色
        int nameBacColorId = typedArray.getResourceId(R.styleable.TicketTv_ticketNameBacColor, -1);
        if (nameBacColorId != -1) {
            // Only resource references are honoured. An inline colour value gives -1 and is
            // ignored.
            nameView.setBackground(ContextCompat.getDrawable(context, nameBacColorId));
        }

        //人民币符号 字体大小
        int charSizeResId = typedArray.getResourceId(R.styleable.TicketTv_ticketCharSize, -1);
        charSize = typedArray.getDimension(R.styleable.TicketTv_ticketCharSize, spToPx(context, 10));
        if (charSizeResId != -1) {
            charSize = getResources().getDimension(charSizeResId);
        }

        charView.getPaint().setTextSize(charSize);

        //人民币符号 字体颜色
        int charColorResId = typedArray.getResourceId(R.styleable.TicketTv_ticketCharColor, -1);
        // Again, inline colour values give -1 and leave the layout's colour in place.
        if (charColorResId != -1) {
            charView.setTextColor(ContextCompat.getColor(context, charColorResId));
        }

        //优惠卷金额 字体大小
        int moneySizeResId = typedArray.getResourceId(R.styleable.TicketTv_ticketMoneySize, -1);
        moneySize = typedArray.getDimension(R.styleable.TicketTv_ticketMoneySize, spToPx(context, 12));
        if (moneySizeResId != -1) {
            moneySize = getResources().getDimension(moneySizeResId);
        }

        moneyView.getPaint().setTextSize(moneySize);

        //优惠卷金额 字体颜色
        int moneyColorId = typedArray.getResourceId(R.styleable.TicketTv_ticketMoneyColor, -1);
        if (moneyColorId != -1) {
            moneyView.setTextColor(ContextCompat.getColor(context, moneyColorId));
        }

        // Recycled only after the last attribute read.
        typedArray.recycle();

    }

    /**
     * sp转像素
     */
    public static float spToPx(Context context, float sp) {
        // Uses the display's scaled density, so the user's font-scale setting changes the result.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * 设置是否显示优惠卷人民币符号
     */
    public void setTicketCharVisible(int visible) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        if (charView != null) {
            charView.setVisibility(visible);
        }
    }

    /**
     * 设置 优惠卷金额
     */
    public void setTicketMoney(String money) {
        if (moneyView != null) {
            // Prefixes the yuan sign, so "5" shows as "¥5". setWphTicketMoney writes the text
            // without a prefix.
            moneyView.setText("¥" + money);
        }
    }

    public void setTicketName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    public void setWphTicketMoney(String money) {
        if (moneyView != null) {
            moneyView.setText(money);
        }
    }
}
