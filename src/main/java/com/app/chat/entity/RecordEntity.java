/*
 * Holds one row of several kinds of account record in one flat class. The groups are a
 * balance-change record, a deposit record, a withdrawal record and a scan-to-pay entry, each
 * opened by a heading comment, with a few shared fields after them. Nothing here ties a field to
 * one kind, so any mix may be filled. Every value is a String except symbol, so amounts keep their
 * text form and need parsing before any arithmetic. The nested param class carries the filters and
 * paging values of a record list query.
 */
package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/**
 * 记录实体类
 */
public class RecordEntity implements Serializable {
	/**
	 * 账变记录实体
	 */
	public String id;
	public String userId;
	public String userRealName;
	public String typeId;
	public String typeName;
	public String code;
	public String money;
	public String beforeAccount;
	public String afterAccount;
	public String remark;
	public String sysId;
	public String sysRemark;
	public String operatorSysId;
	public String createTime;
	public String updateTime;
	public String userRemark;
	/**
	 * symbol is the only int among the record fields. When unset it reads as 0, never null, so a
	 * missing value looks the same as an explicit 0.
	 */
	public int symbol;

	/**
	 * These fields come after the balance-change group without a heading of their own. inType and
	 * inTypeName pair a type value with a name string.
	 */
	public String inType;
	public String inTypeName;
	public String outMoney;
	public String outStatus;
	public String transferName;
	public String transferTime;
	/**
	 * 入款记录实体
	 */
	public String subbranch;
	/**
	 * Deposit group. payMoney and presentMoney are two separate amount strings, and nothing here
	 * keeps them consistent with money.
	 */
	public String payNo;
	public String payMoney;
	public String payStatus;
	public String bankNo;
	public String realName;
	public String refillType;
	public String bankType;
	public String memberName;
	public String presentMoney;
	/**
	 * 出款记录
	 */
	public String totalMoney;
	/**
	 * Withdrawal group, which also includes totalMoney above. isProfit is a String rather than a
	 * boolean, so it holds whatever text was stored.
	 */
	public String amountCode;
	public String isProfit;
	/**
	 * 扫码打款
	 */
	public String isActive;
	/**
	 * Scan-to-pay group, which also includes isActive above. Counts such as dayPayTimes are
	 * Strings too and must be parsed before any numeric comparison.
	 */
	public String lockStatus;
	public String feeMoney;
	public String dayPayTimes;

	public String serviceTime;

	public String type;

	/**
	 * The accessors run in alphabetical order, getters first and setters after. Each one only
	 * returns or assigns its field, so nulls pass through unchanged.
	 */
	public String getAfterAccount() {
		return afterAccount;
	}

	public String getAmountCode() {
		return amountCode;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getBankType() {
		return bankType;
	}

	public String getBeforeAccount() {
		return beforeAccount;
	}

	public String getCode() {
		return code;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDayPayTimes() {
		return dayPayTimes;
	}

	public String getFeeMoney() {
		return feeMoney;
	}

	public String getId() {
		return id;
	}

	public String getInType() {
		return inType;
	}

	public String getInTypeName() {
		return inTypeName;
	}

	public String getIsActive() {
		return isActive;
	}

	public String getIsProfit() {
		return isProfit;
	}

	public String getLockStatus() {
		return lockStatus;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMoney() {
		return money;
	}

	public String getOperatorSysId() {
		return operatorSysId;
	}

	public String getOutMoney() {
		return outMoney;
	}

	public String getOutStatus() {
		return outStatus;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getPayNo() {
		return payNo;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getPresentMoney() {
		return presentMoney;
	}

	public String getRealName() {
		return realName;
	}

	public String getRefillType() {
		return refillType;
	}

	public String getRemark() {
		return remark;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public String getSubbranch() {
		return subbranch;
	}

	public int getSymbol() {
		return symbol;
	}

	public String getSysId() {
		return sysId;
	}

	public String getSysRemark() {
		return sysRemark;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public String getTransferName() {
		return transferName;
	}

	public String getTransferTime() {
		return transferTime;
	}

	public String getType() {
		return type;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * typeValue is declared near the end of the class; Java lets methods use a field declared
	 * later, so this order has no effect.
	 */
	public String getTypeValue() {
		return typeValue;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public String getUserRemark() {
		return userRemark;
	}

	public void setAfterAccount(String afterAccount) {
		this.afterAccount = afterAccount;
	}

	public void setAmountCode(String amountCode) {
		this.amountCode = amountCode;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public void setBeforeAccount(String beforeAccount) {
		this.beforeAccount = beforeAccount;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDayPayTimes(String dayPayTimes) {
		this.dayPayTimes = dayPayTimes;
	}

	public void setFeeMoney(String feeMoney) {
		this.feeMoney = feeMoney;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInType(String inType) {
		this.inType = inType;
	}

	public void setInTypeName(String inTypeName) {
		this.inTypeName = inTypeName;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setIsProfit(String isProfit) {
		this.isProfit = isProfit;
	}

	public void setLockStatus(String lockStatus) {
		this.lockStatus = lockStatus;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setOperatorSysId(String operatorSysId) {
		this.operatorSysId = operatorSysId;
	}

	public void setOutMoney(String outMoney) {
		this.outMoney = outMoney;
	}

	public void setOutStatus(String outStatus) {
		this.outStatus = outStatus;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public void setPresentMoney(String presentMoney) {
		this.presentMoney = presentMoney;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRefillType(String refillType) {
		this.refillType = refillType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public void setSubbranch(String subbranch) {
		this.subbranch = subbranch;
	}

	public void setSymbol(int symbol) {
		this.symbol = symbol;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public void setSysRemark(String sysRemark) {
		this.sysRemark = sysRemark;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setTransferName(String transferName) {
		this.transferName = transferName;
	}

	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}

	public String typeValue;

	/**
	 * 列表参数
	 */
	public static class param extends RequestParams {

		/**
		 * param extends the shared request parameters with the filters and paging of a record list
		 * query. Every value, including pageIndex and pageSize, is a String, so numbers are passed
		 * as text.
		 */
		public String endTime;

		public String beginTime;

		public String pageIndex;
		public String type;
		public String id;

		/**
		 * refillType and payStatus share their names with the deposit fields of the outer record,
		 * but they are separate fields on this request object.
		 */
		public String refillType;

		public String recordType;

		public String pageSize;

		public String payStatus;

		/**
		 * beginTime and endTime are unparsed text, so nothing here checks their format or that
		 * beginTime comes before endTime.
		 */
		public String getBeginTime() {
			return beginTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getId() {
			return id;
		}

		public String getPageIndex() {
			return pageIndex;
		}

		public String getPageSize() {
			return pageSize;
		}

		public String getPayStatus() {
			return payStatus;
		}

		public String getRecordType() {
			return recordType;
		}

		public String getRefillType() {
			return refillType;
		}

		public String getType() {
			return type;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setPageIndex(String pageIndex) {
			this.pageIndex = pageIndex;
		}

		public void setPageSize(String pageSize) {
			this.pageSize = pageSize;
		}

		public void setPayStatus(String payStatus) {
			this.payStatus = payStatus;
		}

		public void setRecordType(String recordType) {
			this.recordType = recordType;
		}

		public void setRefillType(String refillType) {
			this.refillType = refillType;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

}
