/*
 * Shows a loading dialog with a platform logo, a message and an optional tip while the app
 * switches to a shopping platform. bindView caches the views from the given root, and setGoodsPlat
 * stores the platform and calls fillData, which picks the message and logo for it. setGoodsPlat
 * should run after bindView, because fillData writes through the cached fields and silently skips
 * any that are still null.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.frame.common.R

import com.frame.core.base.BaseDialog
import app.fee.PriceUtils

class GoodsChainLoadingDialog(context: Context) : BaseDialog(context) {


    private var imgLogo: ImageView? = null
    private var loading: LottieAnimationView? = null
    private var textMsg: TextView? = null
    /**
     * Given text and made visible only for some platforms; nothing in this class ever hides it
     * again.
     */
    private var tv_tips: TextView? = null//蓝色提示UI


    /**
     * Stays null until setGoodsPlat is called; fillData then falls back to the TAOBAO-style
     * defaults.
     */
    private var plat: PriceUtils.Platform? = null

    override fun bindView(v: View?) {
        imgLogo = v?.findViewById(R.id.iv_plat_logo)
        loading = v?.findViewById(R.id.animation_view)
        textMsg = v?.findViewById(R.id.tv_plat_desc)
        tv_tips = v?.findViewById(R.id.tv_tips)
    }

    private fun fillData() {
        // These defaults equal the TAOBAO message and logo, so every branch that reassigns them to
        // the same values still shows that pair.
        var msgString = "正在跳转淘宝"
        var resId = R.mipmap.ic_loading_tb
        // Clearing first keeps a tip from an earlier platform from lingering, but visibility is
        // left as it was.
        tv_tips?.text = ""
        plat?.apply {
            when (this) {
                PriceUtils.Platform.TAOBAO -> {
                    msgString = "正在跳转淘宝"
                    resId = R.mipmap.ic_loading_tb

                    // Only TAOBAO and JD fill tv_tips; its text is cleared before the when.
                    tv_tips?.apply {
                        visibility = View.VISIBLE
                        text = mContext.getString(R.string.goods_chain_tb)
                    }

                }
                PriceUtils.Platform.PDD -> {
                    msgString = "正在跳转拼多多"
                    resId = R.mipmap.ic_loading_pdd
                }
                PriceUtils.Platform.WPH -> {
                    msgString = "正在跳转唯品会"
                    resId = R.mipmap.ic_loading_wph
                }
                PriceUtils.Platform.JD -> {
                    msgString = "正在跳转京东"
                    resId = R.mipmap.ic_loading_jd

                    tv_tips?.apply {
                        visibility = View.VISIBLE
                        text = mContext.getString(R.string.goods_chain_jd)
                    }
                }
                PriceUtils.Platform.SN -> {
                    msgString = "正在跳转苏宁易购"
                    resId = R.mipmap.ic_loading_sn
                }
                // DTK and HDK reuse the TAOBAO message and logo but, unlike TAOBAO, set no tip.
                PriceUtils.Platform.DTK -> {
                    msgString = "正在跳转淘宝"
                    resId = R.mipmap.ic_loading_tb
                }
                PriceUtils.Platform.HDK -> {
                    msgString = "正在跳转淘宝"
                    resId = R.mipmap.ic_loading_tb
                }
                else -> {
                    msgString = "正在跳转淘宝"
                    resId = R.mipmap.ic_loading_tb
                }
            }
        } ?: apply {
            msgString = "正在跳转淘宝"
            resId = R.mipmap.ic_loading_tb
        }
        textMsg?.text = msgString
        imgLogo?.setImageResource(resId)
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_chain_loading
    }

    /**
     * A non-empty tips replaces the text fillData chose without touching visibility, so for PDD
     * the tip goes to a view whose visibility stays as the layout or an earlier call left it.
     */
    fun setGoodsPlat(plat: PriceUtils.Platform, tips: String? = null) {
        this.plat = plat
        fillData()
        if (!tips.isNullOrEmpty()) {
            tv_tips?.text = tips
        }
    }
}
