/*
 * A horizontal bar that shows a configurable notice with a logo, a close icon and one or two text
 * lines. setData copies the lamp type, skip plate and group id from a MarqueeConfigBean, then sets
 * text, colours, images and a background. A tap on the bar parses the plate as JSON into a
 * navigation target and opens it from the hosting Activity. A tap on the close icon records a
 * dismissal key in shared preferences, hides the bar and tells the MarqueeGoneListener. Call
 * setData before either tap, because both handlers read the values it stores.
 */
package com.frame.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.frame.common.R
import com.frame.common.utils.ClickUtils
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.RxBus
import com.frame.core.entity.MarqueeConfigBean
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils

class MarqueeTextView @JvmOverloads constructor(context: Context?,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Used as the dismissal key only when marqueType is zero or less.
     */
    private var groupId = ""

    private var mContext: Context? = null

    /**
     * JSON text that is parsed on each click; it stays null until setData runs.
     */
    private var plate: String? = null
    private var ivLogo: ImageView? = null
    private var ivHide: ImageView? = null
    private var tvMarquee: TextView? = null
    private var tvMarquee2: TextView? = null

    private var llMarqueeBac: LinearLayout? = null

    private var listener: MarqueeGoneListener? = null

    /**
     * Copied from lampType. A positive value is used as the dismissal key instead of groupId, and
     * the value 1 also triggers a refresh event when the bar is closed.
     */
    private var marqueType = 0

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.item_marquee_text_layout, this)
        ivHide = findViewById(R.id.iv_hide)
        ivLogo = findViewById(R.id.ivLogo)
        tvMarquee = findViewById(R.id.tvMarquee)
        tvMarquee2 = findViewById(R.id.tvMarquee2)
        llMarqueeBac = findViewById(R.id.llMarqueeBac)

        onClickListener()
    }

    private fun onClickListener() {
        ivHide?.setOnClickListener {
             // Appends the key and a comma, for example "3,", so the stored value grows as a
             // comma-separated list. Nothing removes duplicates, so closing twice adds the key
             // twice.
             SPUtils.put("SHOP_MARQUE_CONFIG", (SPUtils.get("SHOP_MARQUE_CONFIG", "") as? String) + if(marqueType>0)"$marqueType," else "$groupId,")

          // Only lamp type 1 posts the coupon refresh event.
          if(marqueType==1){
              RxBus.getInstance().post(RxBusEvent(EventConfig.TEAM_CASH_COUPON_NUM_FRESH, "")) //发送关闭事件
          }

            visibility = GONE
            listener?.marqueeGone(true)
        }


        setOnClickListener {
            // Ignores taps that come too fast after the previous one.
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // Navigation happens only if the plate parses and the context is an Activity.
            // Otherwise the click does nothing.
            val toActivityEntity = GsonUtils.parseJSON(plate, ToActivityEntity::class.java)
            toActivityEntity?.let {
                val activity: Activity? = context as? Activity
                activity?.let {
                    ToActivityUtils.toActivity(it, toActivityEntity)
                }
            }
        }
    }

    fun setData(marqueeConfigBean: MarqueeConfigBean?) {

        marqueType = marqueeConfigBean?.lampType ?: 0
        plate = marqueeConfigBean?.skipPlate
        groupId =  marqueeConfigBean?.groupId ?: ""

        // The close icon is shown only when close equals 1.
        if (marqueeConfigBean?.close == 1) {
            ivHide?.visibility = VISIBLE
        } else {
            ivHide?.visibility = GONE
        }

        // 0-255
        var alpha =
            ((marqueeConfigBean?.backdropClarity?.toIntOrNull() ?: 0) / 100.0 * 255).toInt()

        // backdropClarity is a percentage mapped to 0..255. For example, "50" gives 127.5,
        // truncated to 127, which is hex "7f". A missing or non-numeric value gives 0.
        var hexAlpha = Integer.toHexString(alpha)
        // Pads single-digit hex results, so 5 becomes "05".
        if (alpha <= 16)
            hexAlpha = "0$hexAlpha"
        //背景颜色，默认白色
        var background: String = marqueeConfigBean?.getBackdrop() ?: ""
        //初始化字体颜色
        tvMarquee?.setTextColor(Color.parseColor(marqueeConfigBean?.getTypeface()?.takeIf { !it.isNullOrEmpty() } ?: "#333333"))

        // Falls back to lampTypeName when the content is null or empty.
        tvMarquee?.text= marqueeConfigBean?.getContent()?.takeIf { !it.isNullOrEmpty() }?:marqueeConfigBean?.lampTypeName

        ivLogo?.visibility = if (marqueeConfigBean?.headImg.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Images load only when the context is not a destroyed Activity.
        if(context!=null&&(context as? Activity)?.isDestroyed != true){
            GlideImageUtil.loadFitCenterImage(
                context,
                marqueeConfigBean?.getHeadImg(),
                ivLogo,
                R.drawable.icon_global_notice
            )
            GlideImageUtil.loadFitMarqueeCenterImage(
                context,
                marqueeConfigBean?.getCloseImg(),
                ivHide,
                R.drawable.icon_common_gray_close
            )
        }

        // An alpha of zero uses the transparent colour resource and ignores the background colour.
        if (hexAlpha == "00") {//背景颜色透明
            llMarqueeBac?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
        } else {
            // With no backdrop, the bar is white with the computed alpha, such as "#7fffffff".
            // Otherwise the alpha is inserted after '#', so "#ff0000" becomes "#7fff0000".
            llMarqueeBac?.setBackgroundColor(
                if (background.isNullOrEmpty()) Color.parseColor("#" + hexAlpha + "ffffff")
                else if (hexAlpha != "00") Color.parseColor(background.replace("#", "#" + hexAlpha))
                else Color.parseColor("#" + hexAlpha + "000000")
            )
        }


    }

    /**
     * Replaces any earlier listener; null clears it.
     */
    fun setMarqueeGoneListener(listener: MarqueeGoneListener?) {
        this.listener = listener
    }

    /**
     * setData also writes this text view, so whichever call runs later decides the text. An empty
     * message hides the line.
     */
    fun setMarqueeOne(msg: String?) {
        if (msg.isNullOrEmpty()) tvMarquee?.text = "" else tvMarquee?.text = msg

        tvMarquee?.visibility = if (msg.isNullOrEmpty()) GONE else VISIBLE

    }

    /**
     * Shows or hides the second line in the same way as the first.
     */
    fun setMarqueeTwo(msg: String?) {
        if (msg.isNullOrEmpty()) tvMarquee2?.text = "" else tvMarquee2?.text = msg

        tvMarquee2?.visibility = if (msg.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * The close handler is the only caller here, and it always passes true.
     */
    interface MarqueeGoneListener {
        fun marqueeGone(visible: Boolean)
    }
}
