/*
 * Holds two separate view and presenter pairs for red packets, plus an empty model marker.
 * RedPackPresenter sends a packet and its view shows packet lists and results.
 * RedPackContractPresenter loads user info and saves packet settings for its view, which shows
 * user, team and packet details.
 */
package app.chat.contract;

import com.frame.core.entity.UserInfo;
import com.netease.nimlib.sdk.team.model.Team;

import com.frame.core.base.BaseContract;

import com.app.chat.entity.RedPackEntity;

import java.util.List;

public interface RedPackContract extends BaseContract {

    interface RedPackView extends BaseView {

        /**
         * Receives both a list and a single entity, so one call can show the set and one chosen
         * packet together.
         */
        void showRedPacks(List<RedPackEntity> red_packs, RedPackEntity red_pack);

        void showRedPackResult(String status);

    }

    interface RedPackPresenter extends BasePresenter<RedPackView> {

        // 用来发送红包
        void sendRedPack(String id);

    }

    interface RedPackModel {}


    interface RedPackContractView extends BaseView {
        void doIsUserInfo(UserInfo userInfo);

        void showTeamInfo(Team team);

        void showRedPackInfo(RedPackEntity entity);
    }

    interface RedPackContractPresenter extends BasePresenter<RedPackContractView> {
        void getUserInfo();

        void updateInfo(String sessionType, String teamId);

        /**
         * All five inputs arrive as strings, so any numeric handling of money or packNum has to
         * happen on the implementing side.
         */
        void saveInfo(String money, String packNum, String psd, String teamType, String content);
    }
}
