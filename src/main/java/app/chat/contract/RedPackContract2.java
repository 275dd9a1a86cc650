/*
 * Groups four view and presenter pairs around red packets: sending one to a team, viewing a
 * red-packet rain with its records and recommended goods, opening a single packet, and listing a
 * team's packets. Each presenter is bound to the view with the same prefix, and that view receives
 * its results.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;
import com.app.chat.entity.RedPackEntity;
import com.app.chat.entity.TeamSignInfoEntity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.core.entity.UserInfo;

import java.util.List;

public interface RedPackContract2 extends BaseContract {

    interface AddRedPackView extends BaseView {
        void doIsUserInfo(UserInfo userInfores);
        void setRedPackEnable(boolean isE);
    }

    interface AddRedPackPresenter extends BasePresenter<AddRedPackView> {
        /**
         * The request is carried by TeamSignInfoEntity.AddTeamRedpac, a type nested inside the
         * sign-in entity rather than a standalone red-packet type.
         */
        void sendRedpac(TeamSignInfoEntity.AddTeamRedpac addTeamRedpac);
    }

    interface RedPackView extends BaseView {
        void onRedPackLoaded();

        void showData(RedPackEntity entity);

        /**
         * showError receives display text, not an exception, so the presenter must turn failures
         * into a message first.
         */
        void showError(String text);

        void showRecord(List<RedPackEntity> entity);

        void showGoodsList(List<DtkGoodsEntity> list);
    }

    interface RedPackPresenter extends BasePresenter<RedPackView> {

        /**
         * queryRedPackRain and queryRedPackRainRecord use the same pkId. On the view, a single
         * RedPackEntity goes to showData and a list of them goes to showRecord.
         */
        void queryRedPackRain(String pkId);

        void getRecomdGoods();

        void queryRedPackRainRecord(String pkId);
    }

    interface RedPackDetailView extends BaseView {
        void loadUrl(String url);
        void onRedPackEmpty();
    }

    interface RedPackDetailPresenter extends BasePresenter<RedPackDetailView> {

        /**
         * Both redId and uuid are required. The paired view can respond with loadUrl or
         * onRedPackEmpty.
         */
        void receiveRedPacket(String redId, String uuid);

        /**
         * Takes no arguments, unlike receiveRedPacket.
         */
        void openRedEnvRainPage();
    }

    interface RedpacListView extends BaseView{
        /**
         * The contract does not define the boolean passed with the list.
         */
        void fillDataList(boolean b, List<RedPackEntity> list);
        void toggleIconShowState(boolean isShow);
        void updateItem(int pos);
    }
    /**
     * toggleIconShow reports through toggleIconShowState. cancelRedpacRain's position arrives in the
     * view as updateItem's pos.
     */
    interface RedpacListPresenter extends BasePresenter<RedpacListView>{
        void getList(int type, String teamId);
        void toggleIconShow(boolean b, String teamId);
        void cancelRedpacRain(String redPackId, int position);
    }
}
