/*
 * Registers the twenty-two activity routes of the "chat" group into the map handed to loadInto.
 * Each put builds a RouteMeta from the target class, a lower-cased copy of the key as path, the
 * group "chat", a parameter-type map or null, and the fixed ints -1 and -2147483648
 * (Integer.MIN_VALUE). Nothing is kept between calls, and a second call overwrites every key with
 * new objects.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.app.chat.ui.AddFriendActivity;
import com.app.chat.ui.CloudMsgRecordActivity;
import com.app.chat.ui.ComplaintActivity;
import com.app.chat.ui.ContactActivity;
import com.app.chat.ui.CreateTeamFriendListActivity;
import com.app.chat.ui.EditTeamNameActivity;
import com.app.chat.ui.ForWardFriendListActivity;
import com.app.chat.ui.ForWardTeamListActivity;
import com.app.chat.ui.GroupAvatarDetailActivity;
import com.app.chat.ui.GroupManagementActivity;
import com.app.chat.ui.GroupProfileActivity;
import com.app.chat.ui.NewsFriendActivity;
import com.app.chat.ui.NoticeSettingActivity;
import com.app.chat.ui.P2PChatActivity;
import com.app.chat.ui.QRCodeActivity;
import com.app.chat.ui.RobotWaiterActivity;
import com.app.chat.ui.SendFriendListActivity;
import com.app.chat.ui.TeamActChosePlatsActivity;
import com.app.chat.ui.TeamChatActivity;
import com.app.chat.ui.TeamCopDetActivity;
import com.app.chat.ui.UserProfileActivity;
import com.app.chat.ui.VerificationApplicationActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$chat implements IRouteGroup {
  /**
   * Each parameter map is a double-brace anonymous HashMap subclass created on every call; because
   * loadInto is an instance method, each such map also holds a reference to this group object.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Parameter names repeat across routes with different codes: "id" is 8 here, 3 for
    // ContactActivity and 0 for the two ForWard list routes, so codes must be checked per route
    // rather than per name.
    atlas.put("/chat/AddFriendActivity", RouteMeta.build(RouteType.ACTIVITY, AddFriendActivity.class, "/chat/addfriendactivity", "chat", new HashMap<String, Integer>() {{put("id", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/chat/CloudMsgRecordActivity", RouteMeta.build(RouteType.ACTIVITY, CloudMsgRecordActivity.class, "/chat/cloudmsgrecordactivity", "chat", new HashMap<String, Integer>() {{put("mAccount", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/chat/ComplaintActivity", RouteMeta.build(RouteType.ACTIVITY, ComplaintActivity.class, "/chat/complaintactivity", "chat", null, -1, -2147483648));
    atlas.put("/chat/ContactActivity", RouteMeta.build(RouteType.ACTIVITY, ContactActivity.class, "/chat/contactactivity", "chat", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
    atlas.put("/chat/CreateTeamFriendListActivity", RouteMeta.build(RouteType.ACTIVITY, CreateTeamFriendListActivity.class, "/chat/createteamfriendlistactivity", "chat", null, -1, -2147483648));
    atlas.put("/chat/EditTeamNameActivity", RouteMeta.build(RouteType.ACTIVITY, EditTeamNameActivity.class, "/chat/editteamnameactivity", "chat", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // ForWardFriendListActivity and the next route declare the same four entries (id1 3, id 0,
    // type 3, bean 9); they are separate literals, so editing one does not change the other.
    atlas.put("/chat/ForWardFriendListActivity", RouteMeta.build(RouteType.ACTIVITY, ForWardFriendListActivity.class, "/chat/forwardfriendlistactivity", "chat", new HashMap<String, Integer>() {{put("id1", 3); put("id", 0); put("type", 3); put("bean", 9); }}, -1, -2147483648));
    atlas.put("/chat/ForWardTeamListActivity", RouteMeta.build(RouteType.ACTIVITY, ForWardTeamListActivity.class, "/chat/forwardteamlistactivity", "chat", new HashMap<String, Integer>() {{put("id1", 3); put("id", 0); put("type", 3); put("bean", 9); }}, -1, -2147483648));
    atlas.put("/chat/GroupAvatarDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GroupAvatarDetailActivity.class, "/chat/groupavatardetailactivity", "chat", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    atlas.put("/chat/GroupManagementActivity", RouteMeta.build(RouteType.ACTIVITY, GroupManagementActivity.class, "/chat/groupmanagementactivity", "chat", new HashMap<String, Integer>() {{put("mAccount", 8); }}, -1, -2147483648));
    // A single route can combine codes: here id uses 8 while bean uses 9, the same bean code as
    // the ForWard routes.
    atlas.put("/chat/GroupProfileActivity", RouteMeta.build(RouteType.ACTIVITY, GroupProfileActivity.class, "/chat/groupprofileactivity", "chat", new HashMap<String, Integer>() {{put("id", 8); put("bean", 9); }}, -1, -2147483648));
    atlas.put("/chat/NewsFriendActivity", RouteMeta.build(RouteType.ACTIVITY, NewsFriendActivity.class, "/chat/newsfriendactivity", "chat", null, -1, -2147483648));
    atlas.put("/chat/NoticeSettingActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeSettingActivity.class, "/chat/noticesettingactivity", "chat", null, -1, -2147483648));
    atlas.put("/chat/P2PChatActivity", RouteMeta.build(RouteType.ACTIVITY, P2PChatActivity.class, "/chat/p2pchatactivity", "chat", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // Parameter names are case-sensitive map keys: "ICON" is stored upper-case here and for
    // RobotWaiterActivity, and must be matched with that exact spelling.
    atlas.put("/chat/QRCodeActivity", RouteMeta.build(RouteType.ACTIVITY, QRCodeActivity.class, "/chat/qrcodeactivity", "chat", new HashMap<String, Integer>() {{put("name", 8); put("ICON", 8); put("type", 3); put("content", 8); }}, -1, -2147483648));
    atlas.put("/chat/RobotWaiterActivity", RouteMeta.build(RouteType.ACTIVITY, RobotWaiterActivity.class, "/chat/robotwaiteractivity", "chat", new HashMap<String, Integer>() {{put("id2", 8); put("name", 8); put("id", 8); put("ICON", 8); }}, -1, -2147483648));
    atlas.put("/chat/SendFriendListActivity", RouteMeta.build(RouteType.ACTIVITY, SendFriendListActivity.class, "/chat/sendfriendlistactivity", "chat", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
    atlas.put("/chat/TeamActChosePlatsActivity", RouteMeta.build(RouteType.ACTIVITY, TeamActChosePlatsActivity.class, "/chat/teamactchoseplatsactivity", "chat", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // TeamChatActivity gives id1 code 0 while id and id2 use 8, so its three id-style parameters
    // do not share one code.
    atlas.put("/chat/TeamChatActivity", RouteMeta.build(RouteType.ACTIVITY, TeamChatActivity.class, "/chat/teamchatactivity", "chat", new HashMap<String, Integer>() {{put("id2", 8); put("id1", 0); put("id", 8); }}, -1, -2147483648));
    atlas.put("/chat/TeamCopDetActivity", RouteMeta.build(RouteType.ACTIVITY, TeamCopDetActivity.class, "/chat/teamcopdetactivity", "chat", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    atlas.put("/chat/UserProfileActivity", RouteMeta.build(RouteType.ACTIVITY, UserProfileActivity.class, "/chat/userprofileactivity", "chat", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // Last entry of the group; like CloudMsgRecordActivity and GroupManagementActivity it names
    // its parameter "mAccount" with code 8.
    atlas.put("/chat/VerificationApplicationActivity", RouteMeta.build(RouteType.ACTIVITY, VerificationApplicationActivity.class, "/chat/verificationapplicationactivity", "chat", new HashMap<String, Integer>() {{put("mAccount", 8); }}, -1, -2147483648));
  }
}
