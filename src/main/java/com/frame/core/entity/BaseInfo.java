/*
 * Caches user, level, settings and system data in static fields, loading each from SPUtils as Gson
 * JSON on first read. Each setter writes JSON under a fixed key and then clears all four cached
 * fields, so the next getter call reads fresh data from storage. Group config, the tao state and
 * the rate list are not cached and are read from storage on every call. Getters return a new empty
 * object, an empty list or 0 when nothing is stored, and that fallback is not cached.
 */
package com.frame.core.entity;

import android.text.TextUtils;

import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 用户基本信息
 */
public class BaseInfo {

    /**
     * The four cached fields are static, so every caller shares them even though access goes
     * through the singleton instance.
     */
    public static AppSettingEntity appSettingEntity;
    public static SysEntity curSysInfo;
    public static UserInfo curUserInfo;
    public static List<UserLvEntity> userLvEntities;

    public static BaseInfo getInstance() {
        return BaseInfo.SingletonHolder.instance;
    }

    /**
     * Clears every cache, not only user data, which is why each setter that calls it forces all
     * four getters to reload on their next call.
     */
    public void clearLocalSaveUserInfo(){
        this.curUserInfo = null;
        this.userLvEntities = null;
        this.appSettingEntity = null;
        this.curSysInfo = null;
    }

    public UserInfo getUserInfo() {
        if (curUserInfo != null) {
            return curUserInfo;
        }
        String raw = (String) SPUtils.get("USER_INFO_KEY", "");
        if (raw != null && !raw.equals("")) {
            UserInfo cur = new Gson().fromJson(raw, UserInfo.class);
            // With rake type 2 the rake's owner value is copied onto the user itself; with no rake
            // at all, a default rake with fixed values and rake type 1 is attached, so callers can
            // read getUserLvlRake without a null check after loading.
            if(cur.getUserLvlRake() != null && cur.getUserLvlRake().getRakeType() == 2) {
                int owner = cur.getUserLvlRake().getOwner();
                cur.getUserLvlRake().setOwner(owner);
                cur.setOwner(owner);
            } else if (cur.getUserLvlRake() == null) {
                UserInfo rakee = new UserInfo();
                rakee.setOwner(10000);
                rakee.setDirectLead(10000);
                rakee.setInLineTimes(10000);
                rakee.setRakeType(1);
                cur.setUserLvlRake(rakee);
            }
            curUserInfo = cur;
        } else {
            // This empty fallback is not cached, so a user saved later is picked up by the next
            // call.
            return new UserInfo();
        }
        return curUserInfo;
    }

    public List<UserLvEntity> getUserLvlList(){
        if (userLvEntities != null) {
            return userLvEntities;
        }
        String raw = (String) SPUtils.get("UserLvEntity_list", "");
        if (raw == null || raw.equals("")) {
            return new ArrayList<>();
        }
        JsonArray element = new JsonParser().parse(raw).getAsJsonArray();
        List<UserLvEntity> curlist = new ArrayList<>();
        for (int i = 0; i < element.size(); i++) {
            UserLvEntity cur = new UserLvEntity();
            try {
                // If one element fails to parse, the empty entity created above is added in its
                // place, so the list keeps one entry per stored element.
                cur = new Gson().fromJson(element.get(i), UserLvEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            curlist.add(cur);
        }
        userLvEntities = curlist;
        return userLvEntities;
    }

    /**
     * 获取用户等级配置
     *
     * @return
     */
    @Nullable
    public UserLvEntity getUserVipFlowGroup() {
        // Returns null when there is no user id, and also when no level entity has an id equal to
        // the user's level.
        if (TextUtils.isEmpty(BaseInfo.getInstance().getUserInfo().getUserId())) {
            return null;
        }
        List<UserLvEntity> list = BaseInfo.getInstance().getUserLvlList();
        int lv = getUserInfo().getUserLvl();
        UserLvEntity vipUserLv = null;
        for (UserLvEntity entity: list) {
            if (entity.getId() == lv) {
                vipUserLv = entity;
                break;
            }
        }
        return vipUserLv;
    }

    public AppSettingEntity getAppSettingInfo(){
        if (appSettingEntity != null) {
            return appSettingEntity;
        }
        String raw = (String) SPUtils.get("APP_SETTING_KEY", "");
        if (raw != null && !raw.equals("")) {
            appSettingEntity = new Gson().fromJson(raw, AppSettingEntity.class);
        } else {
            return new AppSettingEntity();
        }
        return appSettingEntity;
    }

    public SysEntity getSysInfo() {
        if (curSysInfo != null) {
            return curSysInfo;
        }
        String raw = (String) SPUtils.get("USE_SYS_KEY", "");
        if (raw != null && !raw.equals("")) {
            curSysInfo = new Gson().fromJson(raw, SysEntity.class);
        } else {
            return new SysEntity();
        }
        return curSysInfo;
    }

    public int getTaoState(){
       // Returns 1 when no state has been saved.
       return  (int)SPUtils.get("TAO_GIFT_INFO_KEY",1);
    }

    /**
     * Returns null rather than an empty object when nothing is stored, unlike the other getters.
     */
    public GroupConfigEntity getGroupInfo(){
        String raw = (String) SPUtils.get("GROUP_INFO_KEY", "");
        if (raw != null && !raw.equals("")) {
            return new Gson().fromJson(raw, GroupConfigEntity.class);
        }
        return null;
    }

    /**
     * Returns the percent of the first stored entry whose type equals the argument; for entries
     * [a:5, b:10] and type "b" the result is 10, and 0 when nothing matches or nothing is stored.
     * The list is parsed again on every call.
     */
    public int getRoteTypeList(String type){
        String raw = (String) SPUtils.get("User_lv_rate_List", "");
        if (raw == null || raw.equals("")) {
            return 0;
        }
        JsonArray element = new JsonParser().parse(raw).getAsJsonArray();
        for (int i = 0; i < element.size(); i++) {
            RoteEntity cur = new Gson().fromJson(element.get(i), RoteEntity.class);
            if(cur.getType().equals(type)){
                return cur.getPrecent();
            }
        }
        return 0;
    }

    /**
     * Null input is ignored, so it cannot be used to clear the stored user.
     */
    public void setUserInfo(UserInfo info) {
        if(info == null){
            return;
        }
        SPUtils.put("USER_INFO_KEY", new Gson().toJson(info));
        clearLocalSaveUserInfo();
    }

    public void setAppSettingInfo(AppSettingEntity settingEntity){
        if(settingEntity == null){
            return;
        }
        SPUtils.put("APP_SETTING_KEY", new Gson().toJson(settingEntity));
        clearLocalSaveUserInfo();
    }

    public void setSysInfo(SysEntity info){
        if(info == null){
            return;
        }
        SPUtils.put("USE_SYS_KEY", new Gson().toJson(info));
        // The QINIUYUN value is also stored under its own key, so it can be read without parsing
        // the whole system JSON.
        SPUtils.put("QI_NIU_YUN_TOKEN", info.getQINIUYUN());
        clearLocalSaveUserInfo();
    }

    public void setUserLvlList(List<UserLvEntity> info){
        if(info == null){
            return;
        }
        SPUtils.put("UserLvEntity_list", new Gson().toJson(info));
        clearLocalSaveUserInfo();
    }

    /**
     * The setters from here on do not clear the caches, because the values they write are never
     * cached.
     */
    public void setTaoState(int state){
        SPUtils.put("TAO_GIFT_INFO_KEY",state);
    }

    public void setGroupInfo(GroupConfigEntity groupInfo){
        if(groupInfo == null){
            return;
        }
        SPUtils.put("GROUP_INFO_KEY", new Gson().toJson(groupInfo));
    }

    public void setRoteTypeList(List<RoteEntity> info){
        if(info == null){
            return;
        }
        SPUtils.put("User_lv_rate_List", new Gson().toJson(info));
    }

    private static class SingletonHolder {
        public static final BaseInfo instance = new BaseInfo();
    }

    private BaseInfo() {
    }

}
