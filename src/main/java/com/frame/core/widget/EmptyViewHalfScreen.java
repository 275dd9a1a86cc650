/*
 * Builds an empty-state placeholder whose container spans the screen width and half the screen
 * height. initView inflates view_empty_half or a given layout into this LinearLayout, sizes
 * lly_container from ScreenUtil and finds the text, icon and button by id. It then applies the app
 * settings' empty picture and text when they are non-empty. The constructors that take resource
 * ids set them after initView, so their text replaces the settings text. The setters work on the
 * children later and skip any child the layout does not have.
 */
package com.frame.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.core.R;
import com.frame.core.entity.BaseInfo;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ScreenUtil;

/**
 * 无数据时默认view
 */
public class EmptyViewHalfScreen extends LinearLayout {

    /**
     * Null when the chosen layout lacks tv_text, iv_icon or tv_btn respectively, so all access is
     * guarded.
     */
    public TextView emptyText;
    public ImageView emptyIcon;
    public TextView emptyButton;

    public EmptyViewHalfScreen(Context context) {
        super(context);
        initView(context, R.layout.view_empty_half);
    }

    public EmptyViewHalfScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, R.layout.view_empty_half);
    }

    public EmptyViewHalfScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, R.layout.view_empty_half);
    }

    /**
     * A layoutRes of 0 means view_empty_half. A custom layout needs lly_container, which initView
     * resizes without checking for null.
     */
    public EmptyViewHalfScreen(Context context, int layoutRes) {
        super(context);
        initView(context, layoutRes);
    }

    /**
     * Applied after initView, so the given text overrides the settings text.
     */
    public EmptyViewHalfScreen(Context context, final int iconRc, final int textRc) {
        super(context);
        initView(context, R.layout.view_empty_half);
        if (emptyText != null) {
            emptyText.setText(textRc);
        }
        if (emptyIcon != null) {
            emptyIcon.setImageResource(iconRc);
        }
    }
    
    public EmptyViewHalfScreen(Context context, final int iconRc, final int textRc, final int btnTextRc,
            final OnClickListener onClickListener) {
        super(context);
        initView(context, R.layout.view_empty_half);
        if (emptyText != null) {
            emptyText.setText(textRc);
        }
        // Here the icon id is applied whenever the icon exists, while the button below appears
        // only for a positive label id.
        if (emptyIcon != null) {
            emptyIcon.setImageResource(iconRc);
        }
        if (emptyButton != null && btnTextRc > 0) {
            emptyButton.setVisibility(VISIBLE);
            emptyButton.setText(btnTextRc);
            // The listener is attached only on this path, and a null listener leaves the button
            // without a click action.
            emptyButton.setOnClickListener(onClickListener);
        }

    }

    /**
     * 初始化控件
     */
    private void initView(Context context, int layoutId) {
        // Inflating with this as root and attaching returns this layout, so the ids are looked up
        // across the inflated children.
        View emptyView = LayoutInflater.from(context).inflate(layoutId == 0 ? R.layout.view_empty_half : layoutId, this);
        emptyText = (TextView)emptyView.findViewById(R.id.tv_text);

        View emptyContainer = emptyView.findViewById(R.id.lly_container);
        // The cast assumes lly_container is a child of a LinearLayout, and the size the layout
        // declares is overwritten.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)emptyContainer.getLayoutParams();
        linearParams.width = new ScreenUtil(context).getScreenSize("width");
        // Integer division rounds down, so a reported height of 1920 gives 960 and 1921 also gives
        // 960.
        linearParams.height = new ScreenUtil(context).getScreenSize("height") / 2;
        emptyContainer.setLayoutParams(linearParams);

        emptyIcon = (ImageView)emptyView.findViewById(R.id.iv_icon);
        emptyButton = (TextView)emptyView.findViewById(R.id.tv_btn);
        // When the settings hold an empty picture, Glide loads it center-cropped into the icon; a
        // non-empty settings text replaces the default text.
        if (emptyIcon != null && !LocalStringUtils.isEmpty(BaseInfo.getInstance().getAppSettingInfo().getEmptyPic())) {
            GlideImageUtil.loadCenterCropImage(context, BaseInfo.getInstance().getAppSettingInfo().getEmptyPic(), emptyIcon);
        }
        if (emptyText != null && !LocalStringUtils.isEmpty(BaseInfo.getInstance().getAppSettingInfo().getEmptyContent())) {
            emptyText.setText(BaseInfo.getInstance().getAppSettingInfo().getEmptyContent());
        }
    }

    /**
     * Only positive ids change the text; the String overload has no such check and also accepts
     * null.
     */
    public void setTvText(int resId) {
        if (emptyText != null && resId > 0) {
            emptyText.setVisibility(VISIBLE);
            emptyText.setText(resId);
        }
    }

    public void setTvText(String text) {
        if (emptyText != null) {
            emptyText.setVisibility(VISIBLE);
            emptyText.setText(text);
        }
    }

    /**
     * Makes the button visible with the new label but attaches no listener.
     */
    public void setTvBtnText(int resId) {
        if (emptyButton != null && resId > 0) {
            emptyButton.setVisibility(VISIBLE);
            emptyButton.setText(resId);
        }
    }

    /**
     * For an id of 0 or below the icon becomes GONE, and a positive id makes it visible with that
     * image.
     */
    public void setImgRes(int resId) {
        if (emptyIcon != null && resId > 0) {
            emptyIcon.setVisibility(VISIBLE);
            emptyIcon.setImageResource(resId);
        } else if (emptyIcon != null) {
            emptyIcon.setVisibility(GONE);
        }
    }

}
