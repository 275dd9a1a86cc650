/*
 * Request parameters with a team id, a user id, a minute count and a type code, added to the
 * shared request parameters it extends.
 */
package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

public class MuteTeamUserRequestParams extends RequestParams {
	/**
	 * forbidMinute and muteType are int, so if left unset they read as 0, never null.
	 */
	public int forbidMinute;
	public String tid;
	public String userId;
	public int muteType;

	public int getForbidMinute() {
		return forbidMinute;
	}

	public int getMuteType() {
		return muteType;
	}

	public String getTid() {
		return tid;
	}

	public String getUserId() {
		return userId;
	}

	public void setForbidMinute(int forbidMinute) {
		this.forbidMinute = forbidMinute;
	}

	public void setMuteType(int muteType) {
		this.muteType = muteType;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
