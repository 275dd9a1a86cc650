/*
 * Stores an activity share's title, tid, sender, activity id and type, icon and description, and
 * converts them to and from a JSONObject with keys matching the field names. parseData applies
 * only the keys it finds, through the setters. The String constructor reads five keys outright and
 * reads icon and copActDesc only if present. Both constructors pass 11 to CustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ShareTeamActAttachment extends CustomAttachment {
	public String title;
	public String tid;
	public String fromUser;
	public String activityid;
	public int activityType;
	public String icon;
	public String copActDesc;
	public int getActivityType() {
		return activityType;
	}

	public String getActivityid() {
		return activityid;
	}

	public String getCopActDesc() {
		return copActDesc;
	}

	public String getFromUser() {
		return fromUser;
	}

	public String getIcon() {
		return icon;
	}

	public String getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public ShareTeamActAttachment() {
		super(11);
	}

	@Override
	public JSONObject packData() {
		JSONObject object = new JSONObject();
		// activityType is an int, so a number is always written, 0 by default, while the null
		// string fields are put as null values.
		object.put("activityType",activityType);
		object.put("activityid", activityid);
		object.put("fromUser", fromUser);
		object.put("icon", icon);
		object.put("title", title);
		object.put("tid", tid);
		object.put("copActDesc", copActDesc);
		return object;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		// Presence checks let a partial object update only the fields it carries; absent keys
		// leave earlier values untouched.
		if(jsonObject.containsKey("activityType"))
			setActivityType(jsonObject.getInteger("activityType"));
		if(jsonObject.containsKey("activityid"))
			setActivityid(jsonObject.getString("activityid"));
		if(jsonObject.containsKey("fromUser"))
			setFromUser(jsonObject.getString("fromUser"));
		if(jsonObject.containsKey("icon"))
			setIcon(jsonObject.getString("icon"));
		if(jsonObject.containsKey("title"))
			setTitle(jsonObject.getString("title"));
		if(jsonObject.containsKey("tid"))
			setTid(jsonObject.getString("tid"));
		if(jsonObject.containsKey("copActDesc"))
			setCopActDesc(jsonObject.getString("copActDesc"));
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public void setCopActDesc(String copActDesc) {
		this.copActDesc = copActDesc;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * json数据到对象
	 * @param data_json   content_json
	 */
	public ShareTeamActAttachment(String data_json) {
		super(11);
		JSONObject jsonObject = JSON.parseObject(data_json);
		setTitle(jsonObject.getString("title"));
		setTid(jsonObject.getString("tid"));
		setFromUser(jsonObject.getString("fromUser"));
		setActivityid(jsonObject.getString("activityid"));
		// activityType must be present: getInteger gives null for a missing key, and unboxing that
		// into the int setter throws. The string reads above simply become null when their keys
		// are absent.
		setActivityType(jsonObject.getInteger("activityType"));
		if(jsonObject.containsKey("icon"))
			setIcon(jsonObject.getString("icon"));
		if(jsonObject.containsKey("copActDesc"))
			setCopActDesc(jsonObject.getString("copActDesc"));
	}
}
