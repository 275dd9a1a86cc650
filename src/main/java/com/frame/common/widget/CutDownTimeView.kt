/*
 * A LinearLayout countdown that inflates one of two layouts, styles its hour, minute, second and
 * colon text views from XML attributes, and, once startCutDown is called, redraws them every
 * second on the main thread from the remaining seconds. When the count drops below zero it shows
 * 00:00:00, disposes its subscription and, for type 1, 2 or 3, posts a matching RxBus event.
 * startCutDown, stopCutDown and onDetachedFromWindow share one disposable, so a new start cancels
 * the running timer and detaching stops it.
 */
package com.frame.common.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.frame.common.R
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 带日期的倒计时
 **/
class CutDownTimeView : LinearLayout {
    private var tvHour1: TextView? = null
    private var tvMin1: TextView? = null
    private var tvSec1: TextView? = null
    private var tvPoint1: TextView? = null
    private var tvPoint2: TextView? = null
    private var tvDay: TextView? = null
    private var tvSize = 0f
    /**
     * When true and at least one day remains, days are folded into the hour field: 90061 seconds
     * shows 25:01:01 instead of 01:01:01.
     */
    private var oever24h = false
    private var view: View? = null
    private var mdDisposable: Disposable? = null
    private var day = 0
    private var hour = 0
    private var min = 0
    private var sec = 0

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initData(context, attrs)
    }

    private fun initData(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.CutDownTimeTv
        )
        // Defaults to true, which selects item_cut_down_time; false selects item_cut_down_time2.
        // Both inflate into this view, so the lookups below search whichever layout was chosen.
        val isShowMargin =
            ta.getBoolean(R.styleable.CutDownTimeTv_cut_down_margin_show, true)
        if (isShowMargin) {
            view = LayoutInflater.from(context).inflate(
                R.layout.item_cut_down_time, this
            )
        } else {
            view = LayoutInflater.from(context).inflate(
                R.layout.item_cut_down_time2, this
            )
        }
        // The casts are nullable, so an id the chosen layout lacks leaves that field null, and
        // every later ?. call skips it.
        tvHour1 = findViewById<View>(R.id.tv_hour1) as TextView?
        tvMin1 = findViewById<View>(R.id.tv_min1) as TextView?
        tvSec1 = findViewById<View>(R.id.tv_sec1) as TextView?
        tvPoint1 = findViewById<View>(R.id.tv_point1) as TextView?
        tvPoint2 = findViewById<View>(R.id.tv_point2) as TextView?
        tvDay = findViewById<View>(R.id.tv_day) as TextView?

        //背景
        var id = ta.getResourceId(R.styleable.CutDownTimeTv_cut_down_time_bac, -1)
        // -1 means the attribute is absent. Each view gets its own drawable from a separate
        // getDrawable call.
        if (id != -1) {
            tvHour1?.background = ContextCompat.getDrawable(context, id)
            tvMin1?.background = ContextCompat.getDrawable(context, id)
            tvSec1?.background = ContextCompat.getDrawable(context, id)
        }

        //字体颜色
        id = ta.getResourceId(R.styleable.CutDownTimeTv_cut_down_time_color, -1)
        if (id != -1) {
            tvHour1?.setTextColor(ContextCompat.getColor(context, id))
            tvMin1?.setTextColor(ContextCompat.getColor(context, id))
            tvSec1?.setTextColor(ContextCompat.getColor(context, id))
        }

        //冒号颜色
        id = ta.getResourceId(R.styleable.CutDownTimeTv_cut_down_time_point_color, -1)
        if (id != -1) {
            tvPoint1?.setTextColor(ContextCompat.getColor(context, id))
            tvPoint2?.setTextColor(ContextCompat.getColor(context, id))
        }

        //字体尺寸
        id = ta.getResourceId(R.styleable.CutDownTimeTv_cut_down_time_size, -1)
        tvSize = ta.getDimension(
            R.styleable.CutDownTimeTv_cut_down_time_size,
            GoodsMoneyTextView.spToPx(context, 10f)
        )
        if (id != -1) {
            tvSize = resources.getDimension(id)
        }


        //是否显示天
        val isShowDay = ta.getBoolean(R.styleable.CutDownTimeTv_cut_down_day_show, false)
        oever24h = ta.getBoolean(R.styleable.CutDownTimeTv_cut_down_hour_over_24h, false)

        tvDay?.visibility = if (isShowDay) VISIBLE else GONE
        // The size is set on each paint in pixels and applies only to the three digit views; the
        // colons and day label keep their layout size.
        tvHour1?.paint?.textSize = tvSize
        tvMin1?.paint?.textSize = tvSize
        tvSec1?.paint?.textSize = tvSize
        ta.recycle()
    }

    /**
     * Disposing before super stops ticks from writing to a detached view. Nulling the field leaves
     * no stale reference for the next start.
     */
    override fun onDetachedFromWindow() {
        if (mdDisposable != null) {
            mdDisposable!!.dispose()
            mdDisposable = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * time is the number of seconds remaining. interval emits 0, 1, 2, …, which map turns into
     * time, time-1, …; take(time+2) ends the stream after -1. For time=3 the ticks are 3, 2, 1, 0,
     * -1. The default type 0 posts no event.
     */
    fun startCutDown(time: Long, type : Int? = 0) {
        if (mdDisposable != null) mdDisposable!!.dispose()
        mdDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .map { time - it }.take(time + 2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(aLong: Long) {
                    // For 3725: day 0, hour 1, min 2, sec 5. Each guarded branch gives the same
                    // value that plain division would.
                    day = if (aLong < 86400L) 0 else (aLong / 86400L).toInt()
                    hour = if (aLong % 86400L < 3600L) 0 else (aLong % 86400L / 3600L).toInt()
                    min = if (aLong % 3600L < 60L) 0 else (aLong % 3600L / 60L).toInt()
                    sec = (aLong % 60L).toInt()
                    // -1 is the only negative tick, so this branch runs once. It disposes from
                    // inside the callback, then still falls through and writes 00:00:00.
                    if (aLong < 0) {
                        hour = 0
                        min = 0
                        sec = 0
                        if (mdDisposable != null) mdDisposable!!.dispose()
                        when(type){
                            1 -> RxBus.getInstance().post(RxBusEvent(EventConfig.TAO_GIFT_CUT_DOWN))
                            2 -> RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_LIFE_SEC_DATA))
                            3 -> RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_TEN_BILLION_CUT))
                        }
                    }
                    // Written on every tick, even when the day label is GONE.
                    tvDay?.text = "倒计时" + day + "天"
                    if (oever24h && day > 0) {
                        hour = hour + day * 24
                    }
                    // Pads to two digits; folded hours above 99 show all their digits.
                    tvHour1?.text = if (hour > 9) hour.toString() else "0$hour"
                    tvMin1?.text = if (min > 9) min.toString() else "0$min"
                    tvSec1?.text = if (sec > 9) sec.toString() else "0$sec"
                }
            })
    }

    /**
     * Freezes the display at its last values. The reference is kept, and the next startCutDown
     * disposes it again, which does nothing.
     */
    fun stopCutDown() {
        mdDisposable?.dispose()
    }
}
