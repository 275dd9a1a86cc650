/*
 * Carries the fields of a feedback submission as public strings on top of the shared request
 * parameters it extends: user name, type id, text, a link, image URLs, a phone number and a
 * remark.
 */
package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

public class FeedbackRequestParams extends RequestParams {

	public String userName;
	public String typeId;
	public String content;
	public String questionLink;
	/**
	 * remark has no accessor of its own. getFacilityID and setFacilityID read and write it, so a
	 * value set under either name lands in this one field.
	 */
	public String remark;
	public String imgUrls;
	public String tel;

	public String getUserName() {
		return userName;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getContent() {
		return content;
	}

	public String getFacilityID() {
		return remark;
	}

	public String getImgUrls() {
		return imgUrls;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFacilityID(String remark) {
		this.remark = remark;
	}

	public void setImgUrls(String imgUrls) {
		this.imgUrls = imgUrls;
	}

	public String getQuestionLink() {
		return questionLink;
	}

	public void setQuestionLink(String questionLink) {
		this.questionLink = questionLink;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
