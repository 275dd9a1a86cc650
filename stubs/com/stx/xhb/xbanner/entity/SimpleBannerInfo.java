// Stand-in for the XBanner library (com.stx.xhb.xbanner): base class of banner items that have no title.
package com.stx.xhb.xbanner.entity;

/** Subclasses give the image; the title is empty. */
public abstract class SimpleBannerInfo implements BaseBannerInfo {

    public SimpleBannerInfo() {
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
