/*
 * Keeps two observer lists, one for team changes and one for team-member changes, and calls the
 * matching callback on each registered observer when a notify method runs. Each register method
 * adds an observer with true and removes it with false. A null observer is ignored, and an
 * observer already in the list is not added twice. Every method is synchronized on this object, so
 * notifications run on the caller's thread while the lock is held.
 */
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/** Hands the SDK's team and member changes on to the registered observers. */
public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
        if (o == null) return;
        if (register) {
            // The contains check keeps an observer from being called twice for one change.
            if (!teamObservers.contains(o)) teamObservers.add(o);
        } else {
            teamObservers.remove(o);
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o, boolean register) {
        if (o == null) return;
        if (register) {
            if (!memberObservers.contains(o)) memberObservers.add(o);
        } else {
            memberObservers.remove(o);
        }
    }

    public synchronized void notifyTeamDataUpdate(List<Team> teams) {
        // Iterating a copy lets an observer register or unregister from inside its callback
        // without a ConcurrentModificationException; the lock is reentrant, so such calls on the
        // same thread do not block.
        for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) o.onUpdateTeams(teams);
    }

    public synchronized void notifyTeamDataRemove(Team team) {
        for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) o.onRemoveTeam(team);
    }

    public synchronized void notifyMemberDataUpdate(List<TeamMember> members) {
        for (TeamMemberDataChangedObserver o : new ArrayList<>(memberObservers)) o.onUpdateTeamMember(members);
    }

    public synchronized void notifyMemberDataRemove(List<TeamMember> members) {
        for (TeamMemberDataChangedObserver o : new ArrayList<>(memberObservers)) o.onRemoveTeamMember(members);
    }
}
