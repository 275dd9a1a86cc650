/*
 * Stand-in for the NetEase IM UI kit's TeamMemberDataProvider: a team's members (fetched once from
 * the IM service, then kept) as contact rows of item type 3, filtered by a text query.
 */
package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.model.TeamMemberContact;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TeamMemberDataProvider {
    public interface LoadTeamMemberCallback {
        void onResult(boolean success);
    }

    private static final Map<String, List<TeamMember>> members = new HashMap<>();

    private TeamMemberDataProvider() {
    }

    public static void loadTeamMemberDataAsync(String teamId, LoadTeamMemberCallback callback) {
        NimUIKitImpl.getTeamProvider().fetchTeamMemberList(teamId, (success, result, code) -> {
            if (success) {
                synchronized (members) {
                    members.put(teamId, new ArrayList<>(result));
                }
            }
            if (callback != null) callback.onResult(success);
        });
    }

    public static List<AbsContactItem> provide(TextQuery query, String teamId) {
        List<TeamMember> list;
        synchronized (members) {
            list = members.containsKey(teamId) ? new ArrayList<>(members.get(teamId)) : new ArrayList<>();
        }
        List<AbsContactItem> items = new ArrayList<>();
        for (TeamMember member : list) {
            if (!member.isInTeam()) continue;
            IContact contact = new TeamMemberContact(member);
            if (query == null || query.matches(contact.getDisplayName()) || query.matches(member.getAccount())) {
                items.add(new ContactItem(contact, 3));
            }
        }
        return items;
    }
}
