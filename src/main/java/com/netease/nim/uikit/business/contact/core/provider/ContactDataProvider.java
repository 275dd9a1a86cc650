/*
 * Builds contact-list rows for each item type given at construction, in that order. FRIEND lists
 * the user's friends matched by display name or account. TEAM lists the user's teams, while
 * NORMAL_TEAM and ADVANCED_TEAM list only that kind, matched by team name. Every team row gets
 * item type TEAM, so one holder draws them all. A null query keeps every row.
 */
package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a contact list by item type: 1 the user's friends, 2 all the user's teams,
 * 0x20001 normal teams, 0x20002 advanced teams (team rows have item type 2).
 */
public class ContactDataProvider implements IContactDataProvider {
    public static final int FRIEND = 1;
    public static final int TEAM = 2;
    public static final int NORMAL_TEAM = 0x20001;
    public static final int ADVANCED_TEAM = 0x20002;

    private final int[] itemTypes;

    public ContactDataProvider(int... itemTypes) {
        // The array is kept as passed, and a repeated or overlapping type adds its rows again; for
        // example (TEAM, NORMAL_TEAM) lists each normal team twice.
        this.itemTypes = itemTypes;
    }

    @Override
    public List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> items = new ArrayList<>();
        for (int type : itemTypes) {
            if (type == FRIEND) {
                for (String account : NIMClient.getService(com.netease.nimlib.sdk.friend.FriendService.class).getFriendAccounts()) {
                    // The display name is fixed when the row is built, so a later name change
                    // shows only after the next load.
                    IContact c = contact(account, IContact.Type.Friend, UserInfoHelper.getUserDisplayName(account));
                    // A friend matches on the shown name or the account id, so searching by
                    // account finds a friend who has a nickname.
                    if (query == null || query.matches(c.getDisplayName()) || query.matches(account)) {
                        items.add(new ContactItem(c, FRIEND));
                    }
                }
            } else if (type == TEAM || type == NORMAL_TEAM || type == ADVANCED_TEAM) {
                // The blocking team query runs on the caller's thread.
                for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
                    if (type == NORMAL_TEAM && team.getType() != TeamTypeEnum.Normal) continue;
                    if (type == ADVANCED_TEAM && team.getType() != TeamTypeEnum.Advanced) continue;
                    // Teams the user is no longer in are skipped.
                    if (!team.isMyTeam()) continue;
                    IContact c = contact(team.getId(), IContact.Type.Team, team.getName());
                    if (query == null || query.matches(c.getDisplayName())) {
                        items.add(new ContactItem(c, TEAM));
                    }
                }
            }
        }
        return items;
    }

    private static IContact contact(String id, int type, String name) {
        // An anonymous IContact that captures id, type and name when it is built.
        return new IContact() {
            @Override
            public String getContactId() {
                return id;
            }

            @Override
            public int getContactType() {
                return type;
            }

            @Override
            public String getDisplayName() {
                return name;
            }
        };
    }
}
