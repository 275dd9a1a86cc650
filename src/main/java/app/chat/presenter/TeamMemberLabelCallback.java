/*
 * Builds a sectioned member list for ContactSortPresenter's view. For each index letter a header
 * entity (item type 0) is filled with member entities (item type 1): index 0 takes the owner,
 * index 1 managers, index 2 normal members whose display name is empty or whose first character
 * passes checkDigitsOrEmpty, and later indexes normal members whose first character's pinyin key
 * equals that letter. A flatten pass then lists header 0 with the owner and managers under it,
 * keeps later headers only when they have members, and hands the result to the view.
 */
package app.chat.presenter;

import com.app.chat.entity.LabelEntity;
import com.frame.core.utils.LocalStringUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberLabelCallback implements SimpleCallback<List<TeamMember>> {

    public final ContactSortPresenter presenter;

    public TeamMemberLabelCallback(ContactSortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success, List<TeamMember> result, int code) {
        List<LabelEntity> itemEntities = new ArrayList<>();
        // Every member is scanned once per index letter, so the work grows as letters times
        // members.
        for (int i = 0; i < ContactSortPresenter.getIndexLetters(presenter).length; i++) {
            //分组标题项
            LabelEntity topOwner = new LabelEntity();
            // Positions 0, 1 and 2 are bound to owner, manager and the digit-or-empty group by the
            // checks below, whatever letters sit there.
            topOwner.setKey(ContactSortPresenter.getIndexLetters(presenter)[i]);
            topOwner.setItemType(0);
            // A null result stops before any group is added, so the view gets an empty list.
            if (null == result) {
                break;
            }
            for (TeamMember member : result
            ) {
                // Every Owner member lands under header 0, and only while i is 0.
                if (member.getType() == TeamMemberType.Owner && i == 0) {
                    LabelEntity managerBean = new LabelEntity();
                    managerBean.setTeamMember(member);
                    managerBean.setItemType(1);
                    topOwner.addSubItem(managerBean);
                } else if (member.getType() == TeamMemberType.Manager && i == 1) {
                    LabelEntity managerBean = new LabelEntity();
                    managerBean.setTeamMember(member);
                    managerBean.setItemType(1);
                    topOwner.addSubItem(managerBean);
                } else if (member.getType() == TeamMemberType.Normal && i == 2) {
                    // Display name is the team nick, else the contact alias, else the user name;
                    // the fallbacks apply only when UIKit user info is found, so without it the
                    // team nick stands even if empty.
                    UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(member.getAccount());
                    String name = member.getTeamNick();
                    if (user != null) {
                        if (LocalStringUtils.isEmpty(member.getTeamNick())) {
                            name = NimUIKit.getContactProvider().getAlias(user.getAccount());
                        }
                        if (LocalStringUtils.isEmpty(name)) {
                            //如果都为空，取昵称
                            name = UserInfoHelper.getUserName(user.getAccount());
                        }
                    }
                    // The empty check comes first, so substring is never called on an
                    // empty name.
                    if (LocalStringUtils.isEmpty(name) || ContactSortPresenter.checkDigitsOrEmpty(presenter, name.substring(0, 1))) {
                        LabelEntity managerBean = new LabelEntity();
                        managerBean.setTeamMember(member);
                        managerBean.setItemType(1);
                        topOwner.addSubItem(managerBean);
                    }
                } else if (member.getType() == TeamMemberType.Normal && i > 2) {
                    UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(member.getAccount());
                    String name = member.getTeamNick();
                    if (user != null) {
                        if (LocalStringUtils.isEmpty(member.getTeamNick())) {
                            name = NimUIKit.getContactProvider().getAlias(user.getAccount());
                        }
                        if (LocalStringUtils.isEmpty(name)) {
                            //如果都为空，取昵称
                            name = UserInfoHelper.getUserName(user.getAccount());
                        }
                    }
                    // The isEmpty check runs before substring, so empty names are only ever placed
                    // under header 2.
                    if (!LocalStringUtils.isEmpty(name)
                            && ContactSortPresenter.getPinyinKey(name.substring(0, 1)).equals(ContactSortPresenter.getIndexLetters(presenter)[i])) {
                        LabelEntity managerBean = new LabelEntity();
                        managerBean.setTeamMember(member);
                        managerBean.setItemType(1);
                        topOwner.addSubItem(managerBean);
                    }
                }
            }
            // Every header is added here even with no members; empty ones are filtered in the
            // flatten pass.
            itemEntities.add(topOwner);
        }
        // Header 1 is never listed itself: index 1 matches neither branch, and its members are
        // appended after header 0's instead.
        List<LabelEntity> list = new ArrayList<>();
        for (int i = 0; i < itemEntities.size(); i++) {
            if (i == 0) {
                // Reads header 1 directly, so with a non-null result this pass needs at least two
                // index letters.
                if (itemEntities.get(1).hasSubItem()) {
                    LabelEntity topOwner = itemEntities.get(0);
                    // For example one owner and three managers give header 0 a count of 1 + 3 = 4,
                    // followed by the owner entry and then the three manager entries.
                    topOwner.setNum(topOwner.getSubItems().size() + itemEntities.get(1).getSubItems().size());
                    list.add(topOwner);
                    list.addAll(topOwner.getSubItems());

                    list.addAll(itemEntities.get(1).getSubItems());
                } else {
                    LabelEntity topOwner = itemEntities.get(0);
                    // With no managers the count is just the owners under header 0, and the header
                    // is listed even when that count is zero.
                    topOwner.setNum(topOwner.getSubItems().size());
                    list.add(topOwner);
                    list.addAll(topOwner.getSubItems());
                }
            } else if (i > 1) {
                LabelEntity topOwner = itemEntities.get(i);
                // A letter group with no members is dropped together with its header.
                if (topOwner.hasSubItem()) {
                    topOwner.setNum(topOwner.getSubItems().size());
                    list.add(topOwner);
                    list.addAll(topOwner.getSubItems());
                }
            }
        }
        // A detached presenter skips both hiding the loading indicator and delivering the list.
        if (ContactSortPresenter.getView(presenter) != null) {
            ContactSortPresenter.getView(presenter).hideLoading();
            ContactSortPresenter.getView(presenter).doList(list);
        }
    }
}
