package app.module.module.common.module;

import com.netease.nim.uikit.business.team.viewholder.TeamMemberHolder;

/**
 * The tile of the team profile's member grid (GroupProfileDetailActivity): a member, or the add
 * or remove tile, drawn as the team member holder draws it.
 */
public class GroupMemberViewHolder extends TeamMemberHolder {
}
