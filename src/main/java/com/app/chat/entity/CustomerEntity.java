/*
 * Holds one customer record as public fields: ids, name, images, remark, subject, status codes, a
 * type id with its name, and several timestamps. All 15 fields can be reached directly or through
 * a matching getter and setter. Those accessors only read or assign the field, with no checks or
 * conversion, so a null stays null. Being Serializable, a whole record can be passed between
 * components.
 */
package com.app.chat.entity;

import java.io.Serializable;

public class CustomerEntity implements Serializable {

	/**
	 * All time values here (createTime, lastLoginDate, serviceTime, updateTime) are kept as raw
	 * strings. Nothing parses them or checks their format, so a caller must parse them before
	 * comparing or sorting.
	 */
	public String createTime;
	/**
	 * defaultStatus, id, isRobot and waiterTypeId are int, so an unset value reads as 0 rather
	 * than null, and 0 cannot be told apart from a missing value.
	 */
	public int defaultStatus;
	public String icon;
	public int id;
	public String img;
	public int isRobot;
	public String lastLoginDate;
	public String name;
	public String remark;
	public String serviceTime;
	public String subject;
	public String updateTime;
	/**
	 * userId is a String kept apart from the numeric id; nothing in this class links the two.
	 */
	public String userId;
	public int waiterTypeId;
	public String waiterTypeName;

	public String getCreateTime() {
		return createTime;
	}

	public int getDefaultStatus() {
		return defaultStatus;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public int getIsRobot() {
		return isRobot;
	}

	public String getLastLoginDate() {
		return lastLoginDate;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public String getSubject() {
		return subject;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public int getWaiterTypeId() {
		return waiterTypeId;
	}

	public String getWaiterTypeName() {
		return waiterTypeName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDefaultStatus(int defaultStatus) {
		this.defaultStatus = defaultStatus;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIsRobot(int isRobot) {
		this.isRobot = isRobot;
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWaiterTypeId(int waiterTypeId) {
		this.waiterTypeId = waiterTypeId;
	}

	public void setWaiterTypeName(String waiterTypeName) {
		this.waiterTypeName = waiterTypeName;
	}
}
