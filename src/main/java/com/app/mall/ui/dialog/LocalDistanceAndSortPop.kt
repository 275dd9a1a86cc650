/*
 * Shows a full-width popup with either a distance block or a sort block, chosen by type, and
 * colours its options to mark the choice given by sortType. Distance options report their code and
 * label to the SelectItem callback at once and close the popup. Sort options only record a pending
 * choice in current and restyle themselves, and the value is reported when the confirm view is
 * tapped. Reset clears the pending choice, and a tap on the backdrop view closes the popup without
 * reporting.
 */
package com.app.mall.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.mall.R
import com.frame.core.base.BaseFragment
import com.frame.core.widget.RelativePopupWindow

/**
 * type 1 shows the distance block and any other value shows the sort block; sortType 1 or 2 sets
 * which options start highlighted, and every other value leaves only tvQuan highlighted.
 */
class LocalDistanceAndSortPop(
    private val mContext: Activity,
    type: Int,
    sortType: Int,
    isSearch: Boolean? = false,
    keyWords: String? = ""

) : RelativePopupWindow() {
    private var clDistance: ConstraintLayout? = null

    private var tvDiscount: TextView? = null
    private var tvQuan: TextView? = null

    private var clSort: ConstraintLayout? = null
    private var tvYouHui: TextView? = null
    private var tvDai: TextView? = null
    private var tvReset: TextView? = null
    private var tvSure: TextView? = null


    private var viewBac: View? = null

    private var mFragment: BaseFragment<*>? = null

    /**
     * Pending sort choice sent on confirm: 0 none, 1 tvYouHui, 2 tvDai. It starts at 0 whatever
     * sortType was shown, and only taps on the two sort options or reset change it.
     */
    private var current = 0

    /**
     * The window is sized to full width and content height, and focusable plus outside-touchable
     * with a background drawable set lets outside touches dismiss it; animationStyle 0 turns off
     * the window animation on API 21 and up.
     */
    init {
        contentView =
            getContentView(mContext, type, sortType, isSearch, keyWords)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animationStyle = 0
        }
    }

    private fun getContentView(
        context: Context,
        type: Int,
        sortType: Int,
        isSearch: Boolean? = false,
        keyWords: String? = "",
    ): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.pop_local_life_distance_sort, null)
        tvDiscount = view.findViewById(R.id.tv_discount)
        tvQuan = view.findViewById(R.id.tv_quan)
        clDistance = view.findViewById(R.id.clDistance)

        tvYouHui = view.findViewById(R.id.tv_you_hui)
        tvDai = view.findViewById(R.id.tv_you_dai)

        tvReset = view.findViewById(R.id.tv_reset)
        tvSure = view.findViewById(R.id.tv_sure)

        clSort = view.findViewById(R.id.clSort)
        viewBac = view.findViewById(R.id.viewBac)
        // Only one of the two blocks is ever visible, so only its views can receive taps.
        if (type == 1) {
            clDistance?.visibility = View.VISIBLE
            clSort?.visibility = View.GONE
        } else {
            clDistance?.visibility = View.GONE
            clSort?.visibility = View.VISIBLE
        }

        // Sets the starting look: sortType 2 marks tvQuan pink and fills tvDai with the theme
        // shape, sortType 1 marks tvDiscount pink and fills tvYouHui, and any other value marks
        // tvQuan pink with both sort options plain.
        when (sortType) {
            2 -> {
                tvDiscount?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                tvQuan?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                tvDai?.setTextColor(ContextCompat.getColor(context, R.color.white))
                tvDai?.background = ContextCompat.getDrawable(context, R.drawable.shape_app_theme_fill_6)
                tvYouHui?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                tvYouHui?.background = ContextCompat.getDrawable(context, R.drawable.shape_f4f4f4_6)
            }
            1 -> {
                tvDiscount?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                tvQuan?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                tvDai?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                tvDai?.background = ContextCompat.getDrawable(context, R.drawable.shape_f4f4f4_6)
                tvYouHui?.setTextColor(ContextCompat.getColor(context, R.color.white))
                tvYouHui?.background = ContextCompat.getDrawable(context, R.drawable.shape_app_theme_fill_6)
            }
            else -> {
                tvDiscount?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                tvQuan?.setTextColor(ContextCompat.getColor(context, R.color.c_ff00b2))
                tvDai?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                tvDai?.background = ContextCompat.getDrawable(context, R.drawable.shape_f4f4f4_6)
                tvYouHui?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                tvYouHui?.background = ContextCompat.getDrawable(context, R.drawable.shape_f4f4f4_6)
            }
        }

        // Listeners are attached after the starting colours are set, and the backdrop is made
        // visible so a tap on it can close the popup.
        onClickListener(context, type, sortType, isSearch, keyWords)
        viewBac?.visibility = View.VISIBLE

        return view
    }

    /**
     * Every callback passes the constructor's type unchanged, so the receiver can tell which block
     * sent the event.
     */
    private fun onClickListener(context: Context, type: Int, sortType: Int, isSearch: Boolean? = false, keyWords: String? = "") {
        viewBac?.setOnClickListener {
            dismiss()
        }
        // Distance options report at once and close: code 1 with tvDiscount's label here, code 10
        // with tvQuan's label below.
        tvDiscount?.setOnClickListener {
            selectItem?.select(type, 1, tvDiscount?.text.toString())
            dismiss()
        }
        tvQuan?.setOnClickListener {
            selectItem?.select(type, 10, tvQuan?.text.toString())
            dismiss()
        }

        // Sort options report nothing; each records its code in current and restyles the pair so
        // the chosen option is filled with the theme shape and white text and the other goes back
        // to plain.
        tvYouHui?.setOnClickListener {
            current = 1
            tvYouHui?.setTextColor(ContextCompat.getColor(context, R.color.white))
            tvYouHui?.background = ContextCompat.getDrawable(context, R.drawable.shape_app_theme_fill_6)

            tvDai?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
            tvDai?.background = ContextCompat.getDrawable(context, R.drawable.shape_f4f4f4_6)
        }
        tvDai?.setOnClickListener {
            current = 2
            tvYouHui?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
            tvYouHui?.background = ContextCompat.getDrawable(context, R.drawable.shape_f4f4f4_6)

            tvDai?.setTextColor(ContextCompat.getColor(context, R.color.white))
            tvDai?.background = ContextCompat.getDrawable(context, R.drawable.shape_app_theme_fill_6)
        }

        // Sets the pending choice back to 0 and makes both sort options plain, leaving the popup
        // open.
        tvReset?.setOnClickListener {
            current = 0
            tvYouHui?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
            tvYouHui?.background = ContextCompat.getDrawable(context, R.drawable.shape_f4f4f4_6)

            tvDai?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
            tvDai?.background = ContextCompat.getDrawable(context, R.drawable.shape_f4f4f4_6)
        }

        // Reports the pending choice with an empty name, e.g. tapping tvDai and then this view
        // calls select(type, 2, "") and closes.
        tvSure?.setOnClickListener {
            selectItem?.select(type, current, "")
            dismiss()
        }
    }


    /**
     * sortType is 1 or 10 from the distance options, or 0 to 2 from the confirm view; name is the
     * option label for distance taps and empty otherwise.
     */
    interface SelectItem {
        fun select(type: Int, sortType: Int, name: String?)
    }

    /**
     * The null initializer runs after init has attached the listeners; they read this field only
     * when tapped, so a callback set afterwards through setSelectItem is used.
     */
    private var selectItem: SelectItem? = null

    fun setSelectItem(selectItem: SelectItem) {
        this.selectItem = selectItem
    }

}
