/*
 * Hands out one shared instance whose lookup asks the SDK's blocking team query by id on every
 * call and keeps no cache of its own; a null id returns null before the SDK is asked.
 */
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/** The teams the user is in, read from the SDK. */
public class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public Team getTeamById(String tid) {
        if (tid == null) return null;
        return NIMClient.getService(TeamService.class).queryTeamBlock(tid);
    }
}
