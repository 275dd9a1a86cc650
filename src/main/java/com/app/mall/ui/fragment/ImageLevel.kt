package com.app.mall.ui.fragment

import android.widget.ImageView

/**
 * An ImageView's drawable level (the sort arrows' states): set through setImageLevel, read from
 * the drawable.
 */
var ImageView.imageLevel: Int
    get() = drawable?.level ?: 0
    set(value) = setImageLevel(value)
