/*
 * Shows a cash-coupon strip whose logo spins without end and whose rules label can pulse, and
 * routes taps to other screens. Construction inflates the layout, reads the styled attributes for
 * icon type, background and text color, starts the spin and sets two click listeners. getData and
 * getNewData pass this view to GoodsAdHelper with consumer objects. The tap handlers read the
 * params field stored by getData and the public plate field. Detaching from the window cancels
 * both the rotation and the scale animation set.
 */
package com.frame.common.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.CashCouponNumListActivity
import com.frame.common.utils.ClickUtils
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils

import app.goods.ad.GoodsAdHelper

class CashCouponNumView : LinearLayout {
    @JvmField
    var mContext: Context? = null
    @JvmField
    var tvCouponNumContent: TextView? = null
    @JvmField
    var tvCouponNumRules: TextView? = null
    @JvmField
    var flCouponNumLayout: FrameLayout? = null
    var animation: RotateAnimation? = null
    @JvmField
    var ivCouponNumLogo: ImageView? = null
    /**
     * Icon type from the ivIconType attribute, default 1. Only initView acts on it, so later
     * writes through setBackGroundType do not change the icon.
     */
    var type = 1
    /**
     * JSON text parsed into a ToActivityEntity on each tap of the view. The tap navigates only
     * when parsing yields an entity.
     */
    @JvmField
    var plate: String? = null
    var animationSize: ObjectAnimator? = null
    var animationSize2: ObjectAnimator? = null
    var aninSet: AnimatorSet? = null
    @JvmField
    var listener: MarqueeGoneListener? = null
    /**
     * Set only by getData and passed to the coupon list screen when the coupon area is tapped.
     */
    var params: CashCouponNumParams? = null
    @JvmField
    var llMarqueeCouponBac:LinearLayout ?=null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)


    /**
     * Both shorter constructors chain here with null attributes and style 0, so initView runs once
     * per instance.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.item_cash_coupon_number_layout, this)
        ivCouponNumLogo = findViewById(R.id.ivCouponNumLogo)
        tvCouponNumContent = findViewById(R.id.tvCouponNumContent)
        tvCouponNumRules = findViewById(R.id.tvCouponNumRules)
        flCouponNumLayout = findViewById(R.id.flCouponNumLayout)
        llMarqueeCouponBac=findViewById(R.id.llMarqueeCouponBac)

        // A resource id of -1 marks an absent attribute, both for this background and for the text
        // color read below.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.CashCouponNumView)
        val color = typedArray?.getResourceId(R.styleable.CashCouponNumView_layoutBac, -1) ?: -1
        type = typedArray?.getInteger(R.styleable.CashCouponNumView_ivIconType, 1) ?: 1
        // Types 1 and 3 show the same icon and type 2 a different one. Type 3 also hides the
        // coupon area, so its click listener cannot be reached. Any other value keeps the layout's
        // own image.
        when (type) {
            1 -> {
                ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_3)
            }
            2 -> {
                ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_4)
            }
            3 -> {
                flCouponNumLayout?.visibility=View.GONE
                ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_3)

            }
        }
        setImageRotate(ivCouponNumLogo)
        if (color != -1){
            llMarqueeCouponBac?.background = if (context != null) ContextCompat.getDrawable(context, color) else null
        }

        val tvContentColor = typedArray?.getResourceId(R.styleable.CashCouponNumView_tvContentColor, -1) ?: -1
        // Both resource ids are read before recycle, because the TypedArray must not be used
        // afterwards.
        typedArray?.recycle()
        if (tvContentColor != -1) {
            // context is non-null here: a null context leaves typedArray null and tvContentColor
            // at -1, so this branch is skipped.
            tvCouponNumContent?.setTextColor(ContextCompat.getColor(context!!, tvContentColor))
        }
        onClickListener()

    }

    private fun onClickListener() {
        // Taps on the coupon area are consumed by its own listener, so this one covers the rest of
        // the view. It ignores fast repeat taps and navigates only when the context is an
        // Activity.
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickUtils.isFastDoubleClick()) {
                    return
                }

                var entity = GsonUtils.parseJSON(plate, ToActivityEntity::class.java)
                if (entity != null) {
                    ToActivityUtils.toActivity(context as? Activity ?: return, entity)
                }
            }
        })

        flCouponNumLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The route depends on the current rules text. When it equals the fixed label, the
                // coupon list opens with the params from getData, which are null if only
                // getNewData was called. Otherwise the coupon center opens at tab 0, but only when
                // isToLogin returns true.
                if ("可用现金券" == tvCouponNumRules?.text.toString()) {
                    CashCouponNumListActivity.actionStart(context, params)
                } else {
                    if (LoginInfo.getInstance().isToLogin(context))
                        ARouter.getInstance().build("/mall/CashCouponCenterActivity").withInt("current",0).navigation()
                }
            }
        })

    }


    /**
     * Colors and bolds the text between 估 and 张, and the text between 赚 and 元 at 12dp. msg must
     * hold all four characters in that order, and color must be a parseable color string. Example:
     * for A估3张B赚5元, start=2 and end=3 mark 3, and start1=6 and end1=7 mark 5. An empty msg returns
     * null.
     */
    fun changeGoodsDetailTv(msg: String, color: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) return null
        val start = msg.indexOf("估") + 1
        val end = msg.indexOf("张")
        val start1 = msg.indexOf("赚") + 1
        val end1 = msg.indexOf("元")
        val spannable = SpannableString(msg)
        spannable?.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable?.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable?.setSpan(ForegroundColorSpan(Color.parseColor(color)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable?.setSpan(AbsoluteSizeSpan(12,true), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable?.setSpan(StyleSpan(Typeface.BOLD), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Stores params for the coupon area tap, then fetches the marquee list with the cached
     * SHOP_MARQUE_CONFIG value. That value is null when the stored entry isn't a String.
     */
    fun getData(params: CashCouponNumParams?) {
        this.params = params
        val response = SPUtils.get("SHOP_MARQUE_CONFIG", "") as? String
         GoodsAdHelper.getInstance().fetchMarqueeList("1", MarqueeDataConsumer(this, response, params),MarqueeErrorConsumer(this,params))

    }

    /**
     * Unlike getData, this leaves the params field unchanged.
     */
    fun getNewData(params: CashCouponNumParams?) {
        GoodsAdHelper.getInstance().fetchCashCouponNum(params,NewDataConsumer(this))
    }


    /**
     * Both animations repeat without end, so they are cancelled here before the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        animation?.cancel()
        aninSet?.cancel()
        super.onDetachedFromWindow()
    }


    /**
     * 设置背景类型
     */
    fun setBackGroundType(type: Int) {
        this.type = type
    }

    /**
     * 设置图片的转动方式
     */
    fun setImageRotate(llBottom: ImageView?) {
        // Turns one full circle about the view's center every 2000 ms and repeats without end. The
        // animation is kept in a field so onDetachedFromWindow can cancel it.
        animation = RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation?.fillAfter = true
        animation?.repeatCount = -1
        //  连续旋转设置为线性的 这样就不会一顿一顿的了
        animation?.interpolator = LinearInterpolator()
        animation?.duration = 2000
        llBottom?.startAnimation(animation)
    }

    /**
     * 设置marquee布局是否隐藏监听
     */
    fun setMarqueeGoneListener(listener: MarqueeGoneListener?) {
        this.listener = listener
    }

    interface MarqueeGoneListener {
        fun marqueeGone(visible: Boolean)
    }


    /**
     * 设置正常状态下的内边距
     */
    fun setNormalState(){
        // The padding is 8dp left and right and 4dp top and bottom, converted to pixels.
        llMarqueeCouponBac?.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4))
    }

    /**
     * 设置大小缩放的动画
     */
    fun setTvSizeAnim(tvCouponNumRules: TextView?) {
        // Animates the view passed in, not the field of the same name. Both axes grow from 1.0 to
        // 1.1 and back forever, 500 ms per direction, because the set's duration applies to each
        // child. The set is stored so onDetachedFromWindow can cancel it.
        aninSet = AnimatorSet()
        //yScale用于执行时描述y轴的缩放 1.0f为原始大小 1.1f为放大后的大小
        animationSize = ObjectAnimator.ofFloat(tvCouponNumRules, "scaleY", 1.0f, 1.1f)
        animationSize?.repeatCount = -1
        animationSize?.repeatMode = ObjectAnimator.REVERSE
        animationSize?.interpolator = LinearInterpolator()

        //xScale用于执行时描述x轴的缩放 1.0f为原始大小 1.1f为放大后的大小
        animationSize2 = ObjectAnimator.ofFloat(tvCouponNumRules, "scaleX", 1.0f, 1.1f)
        animationSize2?.repeatCount = -1
        animationSize2?.repeatMode = ObjectAnimator.REVERSE
        animationSize2?.interpolator = LinearInterpolator()

        //设置动画集的播放顺序
        aninSet?.play(animationSize)?.with(animationSize2)
        //设置播放时的时长
        aninSet?.duration = 500
        //开始执行动画
        aninSet?.start()

    }

}
