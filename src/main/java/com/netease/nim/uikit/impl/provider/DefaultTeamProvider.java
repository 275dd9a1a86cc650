/*
 * Wraps the SDK's team service in two styles. Blocking lookups of a team or one member return null
 * for a null id without asking the SDK. Asynchronous fetches forward the SDK's answer to a
 * SimpleCallback, which may be null, in which case the answer is dropped.
 */
package com.netease.nim.uikit.impl.provider;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/** Teams and their members, from the SDK. */
public class DefaultTeamProvider {
    private TeamService service() {
        return NIMClient.getService(TeamService.class);
    }

    public Team getTeamById(String teamId) {
        return teamId == null ? null : service().queryTeamBlock(teamId);
    }

    public TeamMember getTeamMember(String teamId, String account) {
        // Both ids must be present; either one being null returns null without a query.
        if (teamId == null || account == null) return null;
        return service().queryTeamMemberBlock(teamId, account);
    }

    /**
     * Unlike the blocking lookup, a null teamId is not checked here and goes to the SDK as it is.
     */
    public void fetchTeamById(String teamId, final SimpleCallback<Team> callback) {
        service().queryTeam(teamId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team result, Throwable exception) {
                // Success means only that a team came back; the SDK code is passed on unchanged,
                // so a caller who needs the reason must read it.
                if (callback != null) callback.onResult(result != null, result, code);
            }
        });
    }

    public void fetchTeamMember(String teamId, String account, final SimpleCallback<TeamMember> callback) {
        service().queryTeamMember(teamId, account).setCallback(new RequestCallbackWrapper<TeamMember>() {
            @Override
            public void onResult(int code, TeamMember result, Throwable exception) {
                if (callback != null) callback.onResult(result != null, result, code);
            }
        });
    }

    /**
     * The list is passed through as the SDK gives it, so an empty but non-null list counts as
     * success.
     */
    public void fetchTeamMemberList(String teamId, final SimpleCallback<List<TeamMember>> callback) {
        service().queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                if (callback != null) callback.onResult(result != null, result, code);
            }
        });
    }
}
