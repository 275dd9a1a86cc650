/*
 * Declares the view and presenter for managing a team's activity items. The presenter receives the
 * team id and status changes for owner activity, sign-in, red packets and coupons. The view is
 * shown the item list along with the owner and red-packet statuses. Item-level calls such as
 * delete, finish and list loading have defaults that do nothing, so a presenter overrides only the
 * calls it needs.
 */
package app.chat.contract;

import android.content.Context;

import com.frame.core.base.BaseContract;
import com.app.chat.entity.TeamManActItemEntity;

import java.util.List;

public interface ManActContract extends BaseContract {

    /**
     * Declares no members and adds no requirements.
     */
    interface ManActHolder{

    }
    /**
     * Every view must implement the three show methods. deleteSuccess and showCount can be left
     * out because their defaults do nothing.
     */
    interface ManActView extends BaseView{
        void showActionItems(List<TeamManActItemEntity> list);
        void showOwnerActiveStatus(int status);
        void showRedPackStatus(int status);
        // The team activity page (TeamInfoPresenter) reports none of these.
        default void deleteSuccess(int position) {}
        default void showCount(int count) {}
    }
    interface ManActPresenter extends BasePresenter<ManActView>{
        void setTeamId(String tid);
        void updateActiveStatus(int status);
        /**
         * Each on...Changed call receives a Context and the new status as an int, and the contract
         * sets no range on that value.
         */
        void onOwnerActiveChanged(Context context, int newStatus);
        void onSignStatusChanged(Context context, int newStatus);
        void onRedPackStatusChanged(Context context, int newStatus);
        void onCouponStatusChanged(Context context, int newStatus);
        // TeamInfoPresenter, the one presenter of this contract, takes none of the calls below.
        default void getData(int type) {}
        default void getData(String teamId) {}
        /**
         * Item operations identify an item by an int actInfoId, whereas deleteSuccess on the view
         * reports a list position.
         */
        default void getList(Context context,int type) {}
        default void updateStatus(Context context,int actInfoId) {}
        default void deleteItem(Context context,int actInfoId) {}
        default void finishItem(Context context,int actInfoId) {}

    }

}
