/*
 * Part of the stand-in for the app's commerce backend: team management (com.app.chat.http.
 * ChatApiService selectTeamInfoByTid, muteTeam, and the team's tags: selectUseTeamTag,
 * selectTeamTagByPage, saveTeamTagRelation). A team's settings are kept with the team of
 * ChatTeamEndpoints; updateTeam there changes them. Roles come from the IM service stand-in.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChatMgmtEndpoints {
    public static final String TEAM_INFO = "/user/app/home/team/selectTeamInfoByTid";     // tid
    public static final String MUTE_TEAM = "/user/app/home/team/muteTeam";                // tid, muteType 1/0
    public static final String TEAM_TAGS = "/user/app/home/teamTag/selectUseTeamTag";     // tid
    public static final String ALL_TAGS = "/user/app/home/teamTag/selectTeamTagByPage";
    public static final String SAVE_TAG = "/user/app/home/teamTag/saveTeamTagRelation";   // tid, id
    public static final String SHOW_ICONS = "/user/app/home/team/updateTeamActivityShow"; // tid, couponTaskShow, redPackShow, groupTaskShow (1 shown)

    /** The team settings that updateTeam takes (TeamInfoEntity.param), each an int. */
    public static final String[] SETTINGS = {"joinmode", "invitemode", "beinvitemode", "linkStatus",
            "tagStatus", "waiterStatus", "couponTaskOnOff", "poolOnOff", "managerGameStatus"};

    /** The tags a team may take (TeamTabInfoEntity: id, tagName, url ...), by id, and each team's, by tid. */
    public static final class Store {
        public final Map<String, JsonObject> tags = new LinkedHashMap<>();
        public final Map<String, Map<String, JsonObject>> teamTags = new LinkedHashMap<>();

        /** The tags a team may take, which the store starts with: web tabs of the team chat. */
        Store() {
            String[][] own = {{"1", "好物推荐", "https://shop.example/picks"}, {"2", "新人福利", "https://shop.example/welcome"}};
            for (String[] t : own) {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", Integer.parseInt(t[0]));
                tag.addProperty("tagName", t[1]);
                tag.addProperty("url", t[2]);
                tags.put(t[0], tag);
            }
        }
    }

    public static Store store(State state) {
        return state.part("chatMgmt", Store::new);
    }

    /**
     * The team's record (made on first use for a team the IM service holds); call with state locked.
     * A new team is of the stand-in's one team type, which offers sign-in (the owner turns it on),
     * coupons, pins, clock-ins, links and services, and no timed red packets.
     */
    static JsonObject team(State state, String tid) {
        return ChatTeamEndpoints.store(state).teams.computeIfAbsent(tid, id -> {
            JsonObject team = new JsonObject();
            team.addProperty("tid", id);
            for (String feature : new String[]{"teamTypeSignStatus", "couponTaskStatus", "teamTypeGroupStatus",
                    "teamTypeClockStatus", "teamTypeLinkStatus", "teamTypeWaiterStatus"}) {
                team.addProperty(feature, 1);
            }
            team.addProperty("teamOwnerActiveStatus", 0);
            team.addProperty("teamTypeRedPackStatus", -1);
            return team;
        });
    }

    private ChatMgmtEndpoints() {
    }

    private static boolean manages(TeamMemberType role) {
        return role == TeamMemberType.Owner || role == TeamMemberType.Manager;
    }

    static void register(Routes routes) {
        // Any member sees the team's settings.
        routes.add(TEAM_INFO, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "群不存在");
            synchronized (state) {
                JsonObject team = team(state, tid).deepCopy();
                team.addProperty("tagNum", store(state).teamTags.getOrDefault(tid, new LinkedHashMap<>()).size());
                team.addProperty("linkNum", ChatLinkEndpoints.store(state).teamLinks.getOrDefault(tid, java.util.Collections.emptyList()).size());
                team.addProperty("waiterNum", ChatLinkEndpoints.store(state).teamServices.getOrDefault(tid, java.util.Collections.emptyList()).size());
                return Reply.ok(team);
            }
        });
        // The owner and managers choose which activities show an entry in the team chat.
        routes.add(SHOW_ICONS, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            if (!manages(NimCloud.teamMemberType(tid, call.userId()))) return Reply.fail("500", "无权修改");
            synchronized (state) {
                JsonObject team = team(state, tid);
                for (String field : new String[]{"couponTaskShow", "redPackShow", "groupTaskShow"}) {
                    int value = call.num(field, -1);
                    if (value != -1) team.addProperty(field, value);
                }
            }
            return Reply.ok(new JsonObject());
        });
        routes.add(MUTE_TEAM, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
            if (role == null) return Reply.fail("500", "群不存在");
            if (!manages(role)) return Reply.fail("500", "无权修改");
            boolean mute = "1".equals(call.str("muteType", "0"));
            JsonObject team;
            synchronized (state) {
                team = team(state, tid);
                team.addProperty("isMute", mute ? "1" : "0");
            }
            NimCloud.updateTeamField(tid, TeamFieldEnum.AllMute, mute);
            return Reply.ok(team);
        });
        routes.add(TEAM_TAGS, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "群不存在");
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (JsonObject tag : store(state).teamTags.getOrDefault(tid, new LinkedHashMap<>()).values()) list.add(tag);
            }
            return Reply.ok(list);
        });
        routes.add(ALL_TAGS, (call, state) -> {
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (JsonObject tag : store(state).tags.values()) list.add(tag);
            }
            JsonObject page = new JsonObject();
            page.add("data", list);
            page.addProperty("total", String.valueOf(list.size()));
            return Reply.ok(page);
        });
        // A tag the team lacks is added (shown); one it has is shown or hidden (isUse 1: hidden).
        routes.add(SAVE_TAG, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
            if (role == null) return Reply.fail("500", "群不存在");
            if (!manages(role)) return Reply.fail("500", "无权修改");
            String id = call.str("id", "");
            synchronized (state) {
                JsonObject tag = store(state).tags.get(id);
                if (tag == null) return Reply.fail("500", "标签不存在");
                Map<String, JsonObject> own = store(state).teamTags.computeIfAbsent(tid, t -> new LinkedHashMap<>());
                JsonObject used = own.get(id);
                if (used == null) {
                    used = tag.deepCopy();
                    used.addProperty("isUse", 0);
                    own.put(id, used);
                } else {
                    used.addProperty("isUse", used.get("isUse").getAsInt() == 1 ? 0 : 1);
                }
                return Reply.ok(used);
            }
        });
    }
}
