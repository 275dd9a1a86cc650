/*
 * Carries a shared link card (url, title, icon, content) and maps it to and from a JSONObject
 * using the KEY_ constants; both constructors pass 8 to CustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class ShareFriendsAttachment extends CustomAttachment {
	public static final String KEY_CONTENT = "content";
	public static final String KEY_TITLE = "title" ;
	/**
	 * The url field travels under the key "link", not "url", in both packData and parseData.
	 */
	public static final String KEY_URL = "link";
	public static final String KEY_ICON = "icon";
	public String title;
	public String url;
	public String content;
	public String icon;
	public ShareFriendsAttachment() {
		super(8);
	}
	@Override
	public JSONObject packData() {
		JSONObject jsonObject=new JSONObject();
		jsonObject.put(KEY_URL, url);
		jsonObject.put(KEY_TITLE, title);
		jsonObject.put(KEY_ICON, icon);
		jsonObject.put(KEY_CONTENT, content);
		return jsonObject;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		// There are no presence checks: getString returns null for a missing key, so every field
		// is overwritten, possibly with null.
		url = jsonObject.getString(KEY_URL);
		title = jsonObject.getString(KEY_TITLE);
		icon = jsonObject.getString(KEY_ICON);
		content = jsonObject.getString(KEY_CONTENT);
	}
	
	public String getContent() {
		return content;
	}
	public String getIcon() {
		return icon;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * The arguments come in the order url, title, icon, content, which differs from the order the
	 * fields are declared in.
	 */
	public ShareFriendsAttachment(String url,String title,String icon,String content){
    	super(8);
    	this.url = url;
    	this.title = title;
    	this.icon = icon;
    	this.content = content;
    }
}
