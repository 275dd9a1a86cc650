/*
 * Wraps a SharePageEntity that Gson serializes into one JSON string, stored under the "json" key;
 * both constructors pass 13 to CustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.frame.core.entity.SharePageEntity;
import com.google.gson.Gson;

public class SharePagesAttachment extends CustomAttachment {
	public final static String KEY_JSON = "json";
	public String json;
	public SharePagesAttachment() {
		super(13);
	}
	@Override
	public JSONObject packData() {
		JSONObject jsonObject=new JSONObject();
		jsonObject.put(KEY_JSON, json);
		return jsonObject;
	}
	
	@Override
	public void parseData(JSONObject jsonObject) {
		// The nested JSON string is kept as text and is not decoded back into an entity here.
		json=jsonObject.getString(KEY_JSON);
	}
	
	public SharePagesAttachment(SharePageEntity sharePage){
		super(13);
		json=new Gson().toJson(sharePage);
	}

	public String getJson() {
		return json;
	}

}
