/*
 * The outer class holds no fields. Its nested param class extends the shared request parameters
 * with three strings, friendId, msg and type, each with a plain getter and setter.
 */
package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

public class FriendEntity implements Serializable {

	public static class param extends RequestParams{
		public String friendId;
		public String msg;
		public String type;

		public String getFriendId() {
			return friendId;
		}

		public String getMsg() {
			return msg;
		}

		public String getType() {
			return type;
		}

		public void setFriendId(String friendId) {
			this.friendId = friendId;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

}
