/*
 * Holds one update record as plain Serializable data: a version string, a download link, a byte
 * size, int flags, timestamps and a list of ContentListEntity entries, each with a title, text and
 * a versionId. Every field is public, and each getter or setter only reads or writes its field, so
 * direct field access and the accessors behave the same. Nothing validates values. The static
 * nested param class carries a single app string in addition to what RequestParams supplies.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

public class UpdateEntity implements Serializable {

    /**
     * Numeric id, while ContentListEntity.versionId is a String, so matching entries to a record
     * needs a conversion such as String.valueOf(id).
     */
    public int id;

    public String versionNo ; //版本号
    /**
     * This class defines no constants for status, isPop, compelStatus or downloadType, and any of
     * them that is never set reads as 0.
     */
    public int status;
    public String link;  //下载地址
    public int isPop;  //是否弹窗
    public String app;
    public int compelStatus; // 强制更新
    /**
     * Held as a long because an int stops at 2147483647, so a size of 3000000000 bytes would
     * overflow an int but fits here.
     */
    public long packageSize; //安装包大小，单位字节
    public String serviceTime;
    /**
     * serviceTime and serviceTimeLong are independent fields, and setting one never updates the
     * other.
     */
    public long serviceTimeLong;
    public String createTime;
    public String updateTime;

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int downloadType; // 下载方式


    /**
     * Null until set; the setter stores the caller's list reference without copying, so later
     * changes to that list show through getContentList.
     */
    public List<ContentListEntity> contentList;


    public String getApp() {
        return app;
    }

    public int getCompelStatus() {
        return compelStatus;
    }

    public List<ContentListEntity> getContentList() {
        return contentList;
    }

    public String getCreateTime() {
        return createTime;
    }


    public int getId() {
        return id;
    }

    public int getIsPop() {
        return isPop;
    }

    public String getLink() {
        return link;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setCompelStatus(int compelStatus) {
        this.compelStatus = compelStatus;
    }

    public void setContentList(List<ContentListEntity> contentList) {
        this.contentList = contentList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }



    public void setId(int id) {
        this.id = id;
    }

    public void setIsPop(int isPop) {
        this.isPop = isPop;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * Inner non-static class: each instance keeps a hidden reference to an enclosing UpdateEntity,
     * so it is created as outer.new ContentListEntity(), and Java serialization of an entry also
     * writes that record.
     */
    public class ContentListEntity implements Serializable {

        public String id ;
        public String versionId; // 关联版本
        public String content; // 更新内容
        public String serviceTime;


        public String title; // 标题
        /**
         * As in the outer class, serviceTimeLong is stored apart from serviceTime and never
         * synchronized with it.
         */
        public long serviceTimeLong;
        public String createTime;
        public String updateTime;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public long getServiceTimeLong() {
            return serviceTimeLong;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public void setServiceTimeLong(long serviceTimeLong) {
            this.serviceTimeLong = serviceTimeLong;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }
    }

    /**
     * Static nested class, so it can be built without an UpdateEntity instance.
     */
    public static class param extends RequestParams {
        public String app;


        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }
    }
}
