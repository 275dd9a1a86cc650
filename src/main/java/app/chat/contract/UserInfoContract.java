/*
 * Binds a user info presenter, which fetches, updates one field by key and value, or saves five
 * profile fields at once, to a view that shows a UserInfo, a Team or a RedPackEntity.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.app.chat.entity.RedPackEntity;
import com.frame.core.entity.UserInfo;
import com.netease.nimlib.sdk.team.model.Team;

public interface UserInfoContract extends BaseContract {
    interface UserInfoPresenter extends BasePresenter<UserInfoView> {

        void getUserInfo();

        void updateInfo(String key, String value);

        void saveInfo(String otherName, String phone, String url, String age, String info);
    }

    interface UserInfoView extends BaseView {

        void doIsUserInfo(UserInfo userInfo);

        void showTeamInfo(Team team);

        void showRedPackInfo(RedPackEntity redPackEntity);
    }

    /**
     * This interface declares no methods.
     */
    interface UserInfoContractPresenterMarker {
    }
}
