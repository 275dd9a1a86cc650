/*
 * Holds the fields of a feedback submission on top of the shared RequestParams base: the text,
 * image URLs, a question link, contact details, a type and a user name.
 */
package com.bribevex.tomato.login.bean;

import com.frame.core.entity.RequestParams;

public class FeedbackRequestParams extends RequestParams {

    public String content;//反馈内容
    public String imgUrls;//反馈图片
    public String questionLink;
    public String tel;//联系方式
    public String typeId;
    public String userName;
    /**
     * Read and written only through getFacilityID and setFacilityID, so the value is set under one
     * name but stored in the public field remark. There is no getRemark.
     */
    public String remark;//机器码

    public String getContent() {
        return content;
    }

    public String getFacilityID() {
        return remark;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getQuestionLink() {
        return questionLink;
    }

    public String getTel() {
        return tel;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Writes remark rather than a separate field, so it overwrites whatever remark already held.
     */
    public void setFacilityID(String facilityID) {
        this.remark = facilityID;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setQuestionLink(String questionLink) {
        this.questionLink = questionLink;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
