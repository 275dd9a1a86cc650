/*
 * Holds a title, a share picture and a skip-plate string, written to and read from a JSONObject
 * under keys equal to the field names; both constructors pass 21 to CustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ShareH5Attachment extends CustomAttachment {
	public String title;
	public String sharePic;
	public String skipPlate; //跳转板块字符串

	public String getSharePic() {
		return sharePic;
	}

	public String getSkipPlate() {
		return skipPlate;
	}

	public String getTitle() {
		return title;
	}

	public ShareH5Attachment() {
		super(21);
	}

	@Override
	public JSONObject packData() {
		JSONObject object = new JSONObject();
		object.put("title", title);	
		object.put("sharePic", sharePic);
		object.put("skipPlate", skipPlate);
		return object;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		// Each read assigns its field even when the key is absent, which gives null. An exception
		// is printed and skips the reads after it.
		try {
			title = jsonObject.getString("title");
			sharePic = jsonObject.getString("sharePic");
			skipPlate = jsonObject.getString("skipPlate");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	public void setSkipPlate(String skipPlate) {
		this.skipPlate = skipPlate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * json数据到对象
	 * @param data_json   content_json
	 */
	public ShareH5Attachment(String data_json) {
		super(21);
		try {
			// If data_json is null or malformed, parsing returns null or throws, and the catch
			// leaves all three fields null.
			JSONObject jsonObject = JSON.parseObject(data_json);
			title = jsonObject.getString("title");
			sharePic = jsonObject.getString("sharePic");
			skipPlate = jsonObject.getString("skipPlate");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
