/*
 * Holds one red packet and its related data: sender and receiver ids, amounts, counts, status,
 * display details, and the times that bound a timed packet, plus a list for nested entries of the
 * same type. The nested param class extends the password-bearing request parameters and carries
 * the values a request sends. Amounts stay as Strings throughout. type, teamType and packNum are
 * int in the outer class but String in param, so moving a value between the two needs conversion.
 */
package com.app.chat.entity;

import com.frame.core.entity.PasswordParms;

import java.io.Serializable;
import java.util.List;

public class RedPackEntity implements Serializable {

	/**
	 * redPackId and redPacketId are two separate fields with near-identical names, and setting one
	 * does not fill the other.
	 */
	public String redPackId;
	public String userId;
	public String totalMoney;
	public String timeRedPackId;
	/**
	 * type is an int, so an unset type reads as 0.
	 */
	public int type;
	public String totalNum;
	public String surplusMoney;
	public String content;
	public String status;
	public String receiveNum;
	public String createTime;
	public String beginTime;
	public String endTime;
	public String updateTime;

	/**
	 * money is a separate amount String from totalMoney and surplusMoney above; no code here keeps
	 * the three consistent.
	 */
	public String money;
	public String icon;
	public String nickName;
	public String mobile;
	public String id;
	public String serviceTime;
	public String fromUserId;

	public String redPacketId;
	public int teamType;
	/* 指定时间红包参数 */
	public long serviceTimeLong;
	/**
	 * These long times sit beside the String beginTime, endTime and serviceTime. Nothing converts
	 * one form into the other, so each pair must be set separately.
	 */
	public long beginTimeLong;
	public long endTimeLong;
	public int amountCode;// 倍率
	public int maxDraw;// 抽点金额

	/* 抽点信息 */
	public int packNum;
	/**
	 * list holds further RedPackEntity objects, so one entity can carry others of the same shape.
	 */
	public List<RedPackEntity> list;

	//单聊红包接收人
	public String toUser;

	/**
	 * Leaves every field at its Java default: null for strings and the list, 0 for int and long
	 * fields.
	 */
	public RedPackEntity() {

	}

	public int getAmountCode() {
		return amountCode;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public long getBeginTimeLong() {
		return beginTimeLong;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public long getEndTimeLong() {
		return endTimeLong;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public List<RedPackEntity> getList() {
		return list;
	}

	public int getMaxDraw() {
		return maxDraw;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * 发红包参数
	 */
	public static class param extends PasswordParms {
		public String content;// 内容
		public String money;// 金额

		public String type;// 类型
		public String packNum;//红包数量

		public String timetag;

		/**
		 * Unless set, pageIndex starts at 0 and pageSize at 10.
		 */
		public int pageIndex;
		public int pageSize = 10;
		public String teamType;

		//发消息使用的参数，payPassword &&密码 为自定义红包使用参数
		public String payPassword;
		/**
		 * msgId sits next to payPassword; the comment above says it is used when sending a
		 * message, and that payPassword belongs to custom red packets.
		 */
		public String msgId;

		//发红包，抢红包，领取为自定义红包使用参数
		public String redPackId;
		public String from;
		public String to;

		public String getContent() {
			return content;
		}

		public String getFrom() {
			return from;
		}

		public String getMoney() {
			return money;
		}

		public String getMsgId() {
			return msgId;
		}

		public String getPackNum() {
			return packNum;
		}

		public int getPageIndex() {
			return pageIndex;
		}

		public int getPageSize() {
			return pageSize;
		}

		public String getPayPassword() {
			return payPassword;
		}

		public String getRedPackId() {
			return redPackId;
		}

		public String getTeamType() {
			return teamType;
		}

		public String getTimetag() {
			return timetag;
		}

		public String getTo() {
			return to;
		}

		public String getType() {
			return type;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public void setMsgId(String msgId) {
			this.msgId = msgId;
		}

		public void setPackNum(String packNum) {
			this.packNum = packNum;
		}

		public void setPageIndex(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPayPassword(String payPassword) {
			this.payPassword = payPassword;
		}

		public void setRedPackId(String redPackId) {
			this.redPackId = redPackId;
		}

		public void setTeamType(String teamType) {
			this.teamType = teamType;
		}

		public void setTimetag(String timetag) {
			this.timetag = timetag;
		}

		public void setTo(String to) {
			this.to = to;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * The outer packNum is an int while param.packNum is a String, so a count must be turned into
	 * text when copied into a request.
	 */
	public int getPackNum() {
		return packNum;
	}

	public String getReceiveNum() {
		return receiveNum;
	}

	public String getRedPackId() {
		return redPackId;
	}

	public String getRedPacketId() {
		return redPacketId;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public long getServiceTimeLong() {
		return serviceTimeLong;
	}

	public String getStatus() {
		return status;
	}

	public String getSurplusMoney() {
		return surplusMoney;
	}

	/**
	 * teamType is an int here but a String in param, and type is split the same way.
	 */
	public int getTeamType() {
		return teamType;
	}

	public String getTimeRedPackId() {
		return timeRedPackId;
	}

	public String getToUser() {
		return toUser;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public int getType() {
		return type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setAmountCode(int amountCode) {
		this.amountCode = amountCode;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setBeginTimeLong(long beginTimeLong) {
		this.beginTimeLong = beginTimeLong;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEndTimeLong(long endTimeLong) {
		this.endTimeLong = endTimeLong;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setList(List<RedPackEntity> list) {
		this.list = list;
	}

	public void setMaxDraw(int maxDraw) {
		this.maxDraw = maxDraw;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * nickName has this setter and no getter, so it is read through its public field.
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPackNum(int packNum) {
		this.packNum = packNum;
	}

	public void setReceiveNum(String receiveNum) {
		this.receiveNum = receiveNum;
	}

	public void setRedPackId(String redPackId) {
		this.redPackId = redPackId;
	}

	public void setRedPacketId(String redPacketId) {
		this.redPacketId = redPacketId;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public void setServiceTimeLong(long serviceTimeLong) {
		this.serviceTimeLong = serviceTimeLong;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSurplusMoney(String surplusMoney) {
		this.surplusMoney = surplusMoney;
	}

	public void setTeamType(int teamType) {
		this.teamType = teamType;
	}

	public void setTimeRedPackId(String timeRedPackId) {
		this.timeRedPackId = timeRedPackId;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
