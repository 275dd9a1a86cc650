/*
 * Represents a shared shop by id, name and icon, packed into and parsed from a JSONObject under
 * keys equal to the field names; both constructors pass 16 to CustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ShareLocalLifeShopAttachment extends CustomAttachment {
	public String id;
	public String shopName; //店铺名
	public String icon; //店铺图标
	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getShopName() {
		return shopName;
	}


	public ShareLocalLifeShopAttachment() {
		super(16);
	}

	@Override
	public JSONObject packData() {
		JSONObject object = new JSONObject();
		// Values are taken through the getters, so a subclass overriding a getter changes what
		// gets packed.
		object.put("id", getId());
		object.put("shopName", getShopName());
		object.put("icon", getIcon());
		return object;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		// Only the keys that are present are applied, so absent ones keep the fields' earlier
		// values.
		if(jsonObject.containsKey("id"))
			setId(jsonObject.getString("id"));
		if(jsonObject.containsKey("shopName"))
			setShopName(jsonObject.getString("shopName"));
		if(jsonObject.containsKey("icon"))
			setIcon(jsonObject.getString("icon"));
	}


	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * json数据到对象
	 * @param data_json   content_json
	 */
	public ShareLocalLifeShopAttachment(String data_json) {
		super(16);
		// A null data_json makes parseObject return null and the next line throw, since nothing
		// here catches it.
		JSONObject jsonObject = JSON.parseObject(data_json);
		if(jsonObject.containsKey("icon"))
			setIcon(jsonObject.getString("icon"));
		if(jsonObject.containsKey("id"))
			setId(jsonObject.getString("id"));
		if(jsonObject.containsKey("shopName"))
			setShopName(jsonObject.getString("shopName"));
	}
}
