/*
 * Holds a shareable item's display fields as strings: image, name, sale and old price, study
 * limit, back time, hard level, study time and an H5 path. It converts them to and from a fastjson
 * JSONObject. packData writes all nine fields under keys equal to the field names, and parseData
 * and the String constructor read the same keys back. Five keys are read unconditionally and four
 * only when present, so a missing optional key leaves that field's earlier value in place. Both
 * constructors pass 23 to the CustomAttachment constructor.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ShareExtraH5Attachment extends CustomAttachment {
	public String goods_sale_price;
	public String goods_old_price;

	public String study_limit;

	public String goods_name;
	public String goods_img;
	public String back_time;
	public String hard_level;
	public String study_time;
	public String h5_path;

	public String getBack_time() {
		return back_time;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_old_price() {
		return goods_old_price;
	}

	public String getGoods_sale_price() {
		return goods_sale_price;
	}

	public String getH5_path() {
		return h5_path;
	}

	public String getHard_level() {
		return hard_level;
	}

	public String getStudy_limit() {
		return study_limit;
	}

	public String getStudy_time() {
		return study_time;
	}


	public ShareExtraH5Attachment() {
		super(23);
	}

	@Override
	public JSONObject packData() {
		// Every field is put even when it is null, and each key is the field's own name, which
		// parseData and the String constructor rely on to read it back.
		JSONObject object = new JSONObject();
		object.put("goods_img", goods_img);
		object.put("goods_name", goods_name);
		object.put("goods_sale_price",goods_sale_price);
		object.put("goods_old_price",goods_old_price);
		object.put("study_limit",study_limit);
		object.put("back_time", back_time);
		object.put("hard_level", hard_level);
		object.put("study_time", study_time);
		object.put("h5_path", h5_path);

		return object;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		// getString yields null for an absent key, so these five unguarded reads clear their
		// fields when the key is missing. An exception is printed and skips the remaining reads,
		// keeping the fields already assigned.
		try {
			goods_img = jsonObject.getString("goods_img");
			goods_name = jsonObject.getString("goods_name");
			goods_sale_price = jsonObject.getString("goods_sale_price");
			goods_old_price = jsonObject.getString("goods_old_price");
			h5_path = jsonObject.getString("h5_path");
			// For the four optional keys, a missing key keeps the current value instead of
			// overwriting it with null. This matters when parseData runs on an object already
			// filled through the setters.
			if(jsonObject.containsKey("study_limit"))
				study_limit = jsonObject.getString("study_limit");
			if(jsonObject.containsKey("back_time"))
				back_time = jsonObject.getString("back_time");
			if(jsonObject.containsKey("hard_level"))
				hard_level = jsonObject.getString("hard_level");
			if(jsonObject.containsKey("study_time"))
				study_time = jsonObject.getString("study_time");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBack_time(String back_time) {
		this.back_time = back_time;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_old_price(String goods_old_price) {
		this.goods_old_price = goods_old_price;
	}

	public void setGoods_sale_price(String goods_sale_price) {
		this.goods_sale_price = goods_sale_price;
	}

	public void setH5_path(String h5_path) {
		this.h5_path = h5_path;
	}

	public void setHard_level(String hard_level) {
		this.hard_level = hard_level;
	}

	public void setStudy_limit(String study_limit) {
		this.study_limit = study_limit;
	}

	public void setStudy_time(String study_time) {
		this.study_time = study_time;
	}

	/**
	 * json数据到对象
	 * @param data_json   content_json
	 */
	public ShareExtraH5Attachment(String data_json) {
		super(23);
		try {
			// A null data_json makes parseObject return null and the next read throw; malformed
			// text throws here. In both cases the catch prints the trace and the fields stay null.
			JSONObject jsonObject = JSON.parseObject(data_json);
			goods_img = jsonObject.getString("goods_img");
			goods_name = jsonObject.getString("goods_name");
			goods_sale_price = jsonObject.getString("goods_sale_price");
			goods_old_price = jsonObject.getString("goods_old_price");
			h5_path = jsonObject.getString("h5_path");
			if(jsonObject.containsKey("study_limit"))
				study_limit = jsonObject.getString("study_limit");
			if(jsonObject.containsKey("back_time"))
				back_time = jsonObject.getString("back_time");
			if(jsonObject.containsKey("hard_level"))
				hard_level = jsonObject.getString("hard_level");
			if(jsonObject.containsKey("study_time"))
				study_time = jsonObject.getString("study_time");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
