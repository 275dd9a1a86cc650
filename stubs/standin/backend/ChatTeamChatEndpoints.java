/*
 * Part of the stand-in for the app's commerce backend: the team chat's side of
 * com.app.chat.http.ChatApiService. A member's own custom data in the team (updateUserTeamCustom,
 * sent when the member sets a message on top; the real backend keeps it on the IM service's team
 * member, here NimCloud) and the team's announcements (selectTeamNoticeByPage, saveTeamNotice,
 * updateTeamNotice, deleteTeamNotice).
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatTeamChatEndpoints {
    public static final String UPDATE_MEMBER_CUSTOM = "/user/app/home/team/updateUserTeamCustom"; // tid, custom (JSON)
    public static final String NOTICES = "/user/app/home/teamNotice/selectTeamNoticeByPage";       // tid, pageIndex, pageSize
    public static final String SAVE_NOTICE = "/user/app/home/teamNotice/saveTeamNotice";           // tid, title, content, images, operateUser
    public static final String UPDATE_NOTICE = "/user/app/home/teamNotice/updateTeamNotice";       // tid, id, title, content, images, operateUser
    public static final String DELETE_NOTICE = "/user/app/home/teamNotice/deleteTeamNotice";       // tid, id

    /** Each team's announcements, by tid, oldest first. */
    public static final class Store {
        public final Map<String, List<JsonObject>> notices = new LinkedHashMap<>();
        private int nextNotice = 1;
    }

    public static Store store(State state) {
        return state.part("chatTeamChat", Store::new);
    }

    private ChatTeamChatEndpoints() {
    }

    static void register(Routes routes) {
        // Only a member of the team sets its own custom data.
        routes.add(UPDATE_MEMBER_CUSTOM, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "不是群成员");
            Map<String, Object> custom = new Gson().fromJson(call.str("custom", "{}"), new TypeToken<Map<String, Object>>() { }.getType());
            NimCloud.updateTeamMemberExtension(tid, call.userId(), custom);
            return Reply.ok(new JsonObject());
        });
        // The team's members read its notices, newest first, a page at a time.
        routes.add(NOTICES, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "不是群成员");
            int pageIndex = Math.max(1, call.num("pageIndex", 1));
            int pageSize = Math.max(1, call.num("pageSize", 10));
            List<JsonObject> all;
            synchronized (state) {
                all = new ArrayList<>(store(state).notices.getOrDefault(tid, new ArrayList<>()));
            }
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1 - (pageIndex - 1) * pageSize; i >= 0 && list.size() < pageSize; i--) {
                list.add(all.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("total", String.valueOf(all.size()));
            return Reply.ok(page);
        });
        // Only the owner and managers publish a notice.
        routes.add(SAVE_NOTICE, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
            if (role != TeamMemberType.Owner && role != TeamMemberType.Manager) return Reply.fail("500", "无权发布公告");
            if (call.str("content", "").trim().isEmpty()) return Reply.fail("500", "请输入公告内容");
            JsonObject notice = new JsonObject();
            notice.addProperty("tid", tid);
            notice.addProperty("title", call.str("title", ""));
            notice.addProperty("content", call.str("content", ""));
            notice.addProperty("images", call.str("images", ""));
            notice.addProperty("operateUser", call.str("operateUser", ""));
            notice.addProperty("createTime", State.now());
            synchronized (state) {
                List<JsonObject> notices = store(state).notices.computeIfAbsent(tid, k -> new ArrayList<>());
                notice.addProperty("id", tid + "-" + store(state).nextNotice++);
                notices.add(notice);
            }
            return Reply.ok(notice);
        });
        // The owner and managers change a notice's texts, or take it down.
        routes.add(UPDATE_NOTICE, (call, state) -> notice(call, state, false));
        routes.add(DELETE_NOTICE, (call, state) -> notice(call, state, true));
    }

    private static Reply notice(Call call, State state, boolean delete) {
        if (call.userId() == null) return Reply.notLoggedIn();
        String tid = call.str("tid", "");
        TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
        if (role != TeamMemberType.Owner && role != TeamMemberType.Manager) return Reply.fail("500", "无权修改公告");
        if (!delete && call.str("content", "").trim().isEmpty()) return Reply.fail("500", "请输入公告内容");
        synchronized (state) {
            List<JsonObject> notices = store(state).notices.getOrDefault(tid, new ArrayList<>());
            for (JsonObject n : notices) {
                if (!n.get("id").getAsString().equals(call.str("id", ""))) continue;
                if (delete) {
                    notices.remove(n);
                    return Reply.fail(Reply.OK, "删除成功");
                }
                for (String f : new String[]{"title", "content", "images", "operateUser"}) n.addProperty(f, call.str(f, ""));
                n.addProperty("updateTime", State.now());
                return Reply.fail(Reply.OK, "修改成功", n.deepCopy());
            }
        }
        return Reply.fail("500", "公告不存在");
    }
}
