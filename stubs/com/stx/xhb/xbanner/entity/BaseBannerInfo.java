// Stand-in for the XBanner library (com.stx.xhb.xbanner): what a banner item offers the banner.
package com.stx.xhb.xbanner.entity;

/** A banner item: its image (a URL, resource id or anything the image loader takes) and its title. */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
