/*
 * Holds the settings a contact picker reads: what kind of list to load (friends, team members or
 * teams), the team involved, single or multiple choice, selection limits with their tip texts, two
 * item filters, and which parts of the screen to show. The constructor fills every field with a
 * default, and callers then overwrite the public fields before handing the object on. Because it
 * is Serializable, the whole set of options can be passed between components as one object.
 */
package com.app.chat.entity;

import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人选择器配置项
 */
public class ContactSelectOption implements Serializable {
    /**
     * 加载的是好友or群
     */
    public enum ContactSelectType implements Serializable {
        BUDDY,  // 好友
        TEAM_MEMBER,  // 群成员
        TEAM  // 群
    }

    /**
     * The defaults give a multi-select friend list that allows 1 to 2000 picks. Search and the
     * selected area are shown and the max-count tip is hidden. No team, filter, preselection or
     * account is set.
     */
    public ContactSelectOption() {
        type = ContactSelectType.BUDDY;
        teamId = null;
        title = "选择联系人";
        multi = true;
        minSelectNum = 1;
        minSelectedTip = null;
        maxSelectNum = 2000;
        maxSelectedTip = null;
        showContactSelectArea = true;
        alreadySelectedAccounts = null;
        itemFilter = null;
        itemDisableFilter = null;
        searchVisible = true;
        allowSelectEmpty = false;
        maxSelectNumVisible = false;
        account = null;
    }

    public ContactSelectType type;  // 联系人类型
    public String teamId;   // 群id（type=TEAM 或 TEAM_MEMBER时需要，显示该type的群）
    public String title;  // 标题
    public boolean multi;    // 是否多选
    public int minSelectNum;   // 最小选中数量
    public String minSelectedTip;   // 选择人数最小限制提示
    public int maxSelectNum;    // 最大选中数量
    public String maxSelectedTip;  // 选择人数最大限制提示
    public boolean maxSelectNumVisible; // 是否显示最大限制提示
    public boolean showContactSelectArea; // 是否显示已选择区域
    public ArrayList<String> alreadySelectedAccounts;  // 已经选过的联系人列表（单选时无效）
    public ContactItemFilter itemFilter;    // 可选项过滤器
    public ContactItemFilter itemDisableFilter; // 不可选项过滤器
    public boolean searchVisible;   // 是否显示搜索框
    public boolean allowSelectEmpty;// 是否支持空群（没有成员的群）
    public String account;//当前登录人id
}
