/*
 * Static helpers that store and read app settings in two private SharedPreferences files, always
 * reached through BaseApp.getInstance() and never through a passed Context. saveString, getString
 * and the account and token helpers use the file named "Demo". put, get, remove, clear, contains
 * and getAll use the file named from the package name plus FILE_NAME. A value written through one
 * group is therefore not seen by the other, and clear() leaves the "Demo" file alone. Every write
 * uses apply(), which updates the in-memory copy at once and writes to disk in the background.
 */
package com.frame.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.frame.core.base.BaseApp;

import java.util.Map;

public class SPUtils {

    /**
     * Most of these constants are only key names for callers, and this class reads or writes few
     * of them itself. Nothing ties a key to one of the two files, so a key must be read through
     * the same group of methods that wrote it.
     */
    public static final String ALARM_COLOCK_DATA = "ALARM_COLOCK_DATA";
    public static final String LATESE_LOGIN_USER_ID = "LATESE_LOGIN_USER_ID";
    public static final String FIRST_KEY = "FIRST_KEY";
    public static final String FIRST_IN_APP = "FIRST_IN_APP";
    public static final String FIRST_IN_APP_IS_LOGIN = "FIRST_IN_APP_IS_LOGIN";
    public static final String FIRST_IN_APP_IS_CHANNELCODE = "FIRST_IN_APP_IS_CHANNELCODE";
    public static final String FIRST_IN_APP_IS_FIRST_FETCH = "FIRST_IN_APP_IS_FIRST_FETCH";
    public static final String USER_INFO_KEY = "USER_INFO_KEY";//用户信息
    public static final String TEAM_RED_PAC_ID_KEY = "team_red_pac_id_key";//群聊发红包时的记录
    public static final String FIRST_KEY_DIALOG = "FIRST_KEY_DIALOG";
    public static final String FIRST_KEY_NOTICE = "FIRST_KEY_NOTICE";
    public static final String DRAW_WAY = "DRAW_WAY";
    public static final String USE_SYS_KEY = "USE_SYS_KEY";
    public static final String TEAM_MEMBER_LV = "Team_member_lv";
    public static final String TEAM_MEMBER_LV_COLOR = "Team_member_lv_color";
    public static final String TEAM_MEMBER_LV_BAC_COLOR = "Team_member_lv_bac_color";
    public static final String USER_LV_ENTITY_LIST = "UserLvEntity_list";
    public static final String USER_LV_RATE_LIST = "User_lv_rate_List";
    public static final String SELECT_PASTE_BOARD = "selectPasteBoard";//复制包含关键词
    public static final String SELECT_PASTE_BOARD_CONTENT = "selectPasteBoard_content";//复制包含关键词
    public static final String WHITE_OR_BLACK_CONTENT = "white_or_black";//身份
    public static final String THIRD_NICK_NAME = "third_nick_name";//第三方账号昵称
    public static final String CHAT_LAST_SYS_MSG_NUM = "chat_last_sys_msg_num";//消息页上次系统消息数量，用于判断是否需要发送新的系统消息
    public static final String CHAT_HAS_SEND_SYS_MSG = "chat_has_send_sys_msg";//消息页已发送的系统消息
    public static final String CHAT_LAST_SYS_MSG_CONTENT = "chat_last_sys_msg_content";//消息页上次系统消息内容
    public static final String APP_SETTING_KEY = "APP_SETTING_KEY";//app设置里面的一些状态
    public static final String DEVICE_OAID = "DEVICE_OAID";//appOaid
    public static final String USER_WX_CODE = "USER_WX_CODE";//微信登录code
    public static final String USER_WX_RESPONSE_CODE = "USER_WX_RESPONSE_CODE";//微信登录成功码
    public static final String GROUP_INFO_KEY = "GROUP_INFO_KEY";//群组信息保存
    public static final String SHOP_MARQUE_CONFIG = "SHOP_MARQUE_CONFIG";//首页顶部消息轮播配置文件
    public static final String QI_NIU_YUN_TOKEN = "QI_NIU_YUN_TOKEN";
    public static final String CASH_COUPON_CONFIG = "CASH_COUPON_CONFIG";//首页领取现金红包时的一些配置信息 {领取条件，是否需要分享等}
    public static final String MINE_TASK_REMIND_FLAG = "MINE_TASK_REMIND_FLAG";//我的-任务中心的任务的状态提醒标识
    public static final String UM_PUSH_TOKEN = "UM_PUSH_TOKEN";//友盟推送的token
    public static final String SHOP_UI_INFO = "SHOP_UI_INFO";//购物车ui展示临时保存
    public static final String SHOP_UI_KING_KONG_INFO = "SHOP_UI_KING_KONG_INFO";//购物车kingkong临时保存
    public static final String DTK_GOODS_ID = "dtk_goods_id";//一番赏 大淘客的商品id
    public static final String APP_ICON_LOGO_TYPE = "APP_ICON_LOGO_TYPE";//拉活功能 区分哪个logo
    public static final String APP_ICON_LOGO_NEED_CHANGE = "APP_ICON_LOGO_NEED_CHANGE";//拉活功能 logo是否需要改变
    public static final String TEN_BILLION_SEARCH_HISTORY = "TEN_BILLION_SEARCH_HISTORY";//百亿补贴搜索历史记录
    public static final String USER_LATEST_LOGIN_TYPE = "USER_LATEST_LOGIN_TYPE";//用户最新登录方式   1密码登录    2验证码登录
    public static final String SHOP_KITTEH_COIN_INFO = "SHOP_KITTEH_COIN_INFO";//我是customer时存储customer信息
    public static final String TAO_GIFT_INFO_KEY = "TAO_GIFT_INFO_KEY";//口令礼物保存
    public static final String USER_MOBILE_BIND_DIALOG = "USER_MOBILE_BIND_DIALOG";//用户手机号登录跳转到绑定手机号页面时，手机号绑定警告提示记录为true或false
    public static final String USER_WX_BIND_DIALOG = "USER_WX_BIND_DIALOG";//用户微信登录跳转到绑定手机号页面时，手机号显示警告提示记录为true或false
    public static final String FLOAT_URL = "FLOAT_URL_KEY";//拉活关键词连接
    public static final String MINE_CASH_REMIND_FLAG = "MINE_CASH_REMIND_FLAG";//我的-提现框是否提醒可提现
    public static final String MINE_KITTEH_REWARD_FLAG = "MINE_KITTEH_REWARD_FLAG";//我的-喵糖奖励是否有可领取的


    public static final String ADVERTISING_NEW = "Advertising_new";//新的广告图参数
    public static final String ADVERTISING_DATE = "Advertising_date";//新的广告图参数
    public static final String ADVERTISING_NUM = "Advertising_num";//广告图展示次数

    public static final String LANGUAGE = "language";//语言ll_RR


    /**
     * This is a file-name suffix, not a key. It is appended to the package name to name the file
     * used by put, get, remove, clear, contains and getAll; a package com.example gives the file
     * com.example_app_info.
     */
    public static final String FILE_NAME = "_app_info";//文件名
    public static final String FILTER_WORD_SPECIAL = "special_word_filter";//过滤关键词
    /**
     * The account and token keys are only written and read through saveString and getString. They
     * therefore live in the "Demo" file, and clear() does not remove them.
     */
    public static final String KEY_USER_ACCOUNT = "account";//手机号
    public static final String KEY_USER_TOKEN = "token";//token


    /**
     * 保存string
     *
     * @param key
     * @param value
     */
    public static void saveString(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // SharedPreferences treats a null value as removing the key, so a later getString for it
        // returns the empty string.
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * 取出string
     *
     * @param key
     */
    public static String getString(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // A missing key gives "" rather than null, so a missing key and a stored empty string look
        // the same. A key holding a non-string value makes getString throw ClassCastException.
        return sharedPreferences.getString(key, "");
    }


    /**
     * 保存手机号
     *
     * @param phone
     */
    public static void saveUserAccount(String phone) {
        saveString(KEY_USER_ACCOUNT, phone);
    }

    /**
     * 取出手机号
     */
    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);

    }

    /**
     * 保存token
     *
     * @param token
     */
    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }


    /**
     * 取出token
     */
    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);

    }

    public static SharedPreferences getSharedPreferences() {
        // The platform caches SharedPreferences per file name, so repeated calls share one object
        // and its in-memory values.
        return BaseApp.getInstance().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {
        // The context argument is ignored and the store always comes from BaseApp, so any Context,
        // even null, behaves the same.
        put(key,object);
    }

    /**
     * 获取保存的数据
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get( Context context, String key, Object defaultObject) {
        // The context argument is ignored here too; the read goes to the package-named file.
        return get(key,defaultObject);

    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param key
     * @param object
     */
    public static void put(String key, Object object) {

        // The package-named file is looked up on each call; it is not the "Demo" file that
        // saveString uses.
        SharedPreferences sp = BaseApp.getInstance().getSharedPreferences(BaseApp.getInstance().getPackageName() + FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The boxed type picks the typed setter, so put(key, 3) stores an int that must be read
        // back with an Integer default. Any other object, such as a Double 1.5, is stored as its
        // toString() text "1.5". A null object fails every instanceof test and reaches
        // object.toString(), which throws NullPointerException.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // Only the first apply after these puts commits them, and the call does not wait for the
        // disk write.
        editor.apply();
    }

    /**
     * 获取保存的数据
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = BaseApp.getInstance().getSharedPreferences(BaseApp.getInstance().getPackageName() + FILE_NAME, Context.MODE_PRIVATE);

        // The runtime type of the default picks the getter, so it must match what put stored.
        // Asking for a String where an int was saved makes SharedPreferences throw
        // ClassCastException. A null default, or one of another type such as Double, returns null
        // without reading the key.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        // The context is ignored, and removing an absent key changes nothing.
        SharedPreferences sp = BaseApp.getInstance().getSharedPreferences(BaseApp.getInstance().getPackageName() + FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        SharedPreferences sp = BaseApp.getInstance().getSharedPreferences(BaseApp.getInstance().getPackageName() + FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only the package-named file is emptied; keys saved through saveString, including account
        // and token, remain.
        editor.clear();
        editor.apply();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = BaseApp.getInstance().getSharedPreferences(BaseApp.getInstance().getPackageName() + FILE_NAME, Context.MODE_PRIVATE);
        // The result reports only keys in the package-named file; a key saved through saveString
        // gives false here.
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = BaseApp.getInstance().getSharedPreferences(BaseApp.getInstance().getPackageName() + FILE_NAME, Context.MODE_PRIVATE);
        // The map covers only the package-named file, and under the SharedPreferences contract
        // callers must not modify it.
        return sp.getAll();
    }
}
