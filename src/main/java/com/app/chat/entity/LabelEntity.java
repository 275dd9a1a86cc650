/*
 * One row of an expandable list built on the adapter library's expandable item. It carries a
 * count, a key, an optional team member and a list of child LabelEntity rows. getLevel returns
 * getItemType, so a single int sets both the row's view type and its expansion level.
 */
package com.app.chat.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;

/**
 * 群管理标签模型
 */
public class LabelEntity extends AbstractExpandableItem<LabelEntity> implements
		MultiItemEntity, Serializable {

	public int num;
	public String key;
	public TeamMember teamMember;
	/**
	 * Starts at 0, which getItemType and getLevel both report until setItemType changes it.
	 */
	public int itemType = 0;

	public List<LabelEntity> data;

	public List<LabelEntity> getData() {
		return data;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public String getKey() {
		return key;
	}

	@Override
	public int getLevel() {
		return getItemType();
	}

	public int getNum() {
		return num;
	}

	public TeamMember getTeamMember() {
		return teamMember;
	}

	public void setData(List<LabelEntity> data) {
		this.data = data;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setTeamMember(TeamMember teamMember) {
		this.teamMember = teamMember;
	}
}
