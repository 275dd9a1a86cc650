/*
 * Feeds an XBanner: for each page it loads datas[position].img center-cropped into the page's
 * iv_banner, so position must index datas.
 */
package com.app.mall.ui.fragment

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import com.app.mall.R
import com.frame.common.entity.BannerListEntity
import com.frame.core.utils.GlideImageUtil
import com.stx.xhb.xbanner.XBanner

/**
 * Loads each banner page's picture (the banner's img) into the page's iv_banner.
 */
class BannerImageLoader(private val datas: List<BannerListEntity>, private val fragment: Fragment) : XBanner.XBannerAdapter {

    override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
        // Once the fragment is detached its context is null, and the page is left unloaded.
        val context = fragment.context ?: return
        GlideImageUtil.loadCenterCropImage(context, datas[position].img, view?.findViewById<ImageView>(R.id.iv_banner))
    }
}
