/*
 * Banner record holding link, image and backdrop URLs plus category and timestamp strings, with a
 * nested param type carrying genre and placeType values for a request. Every field is a public
 * String with matching accessors, so values arrive and leave unparsed and the accessors add no
 * checks.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

/**
 * Every field this class adds is a String, so each is covered by Java serialization with no extra
 * handling.
 */
public class BannerListEntity extends SimpleBannerInfo implements Serializable {
    public String id;
    /**
     * 链接地址
     */
    public String link;
    /**
     * 图片路径
     */
    public String img;
    /**
     * 背景图片路径
     */
    public String backdrop;
    /**
     * Both service-time fields are Strings here, while CustomNotificationEntity keeps fields of
     * the same names as long; code reading both types has to convert.
     */
    public String serviceTime;
    public String serviceTimeLong;
    /**
     * 类别
     */
    public String genre;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 更新时间
     */
    public String updateTime;

    public String getBackdrop() {
        return backdrop;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGenre() {
        return genre;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceTimeLong() {
        return serviceTimeLong;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceTimeLong(String serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Always returns null, so the banner widget gets no image source from this method; img is
     * reachable only through getImg.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }


    /**
     * Request parameters built on RequestParams; genre shares its name with the entity's genre
     * field, and both values stay null until set.
     */
    public static class param extends RequestParams{
        public String genre;
        public String placeType;

        public String getGenre() {
            return genre;
        }

        public String getPlaceType() {
            return placeType;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setPlaceType(String placeType) {
            this.placeType = placeType;
        }
    }
}
