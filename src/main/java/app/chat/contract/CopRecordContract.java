/*
 * Declares the view and presenter for a page that lists recommended goods and shows a team's
 * sign-in information. The presenter loads goods and team activity and performs sign-in, and the
 * view receives the results through showRecomdGoods and showSignInfo.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;
import com.app.chat.entity.TeamSignInfoEntity;
import com.frame.common.entity.DtkGoodsEntity;

import java.util.List;

public interface CopRecordContract extends BaseContract {

    /**
     * Declares no members, so it adds no requirements.
     */
    interface CopRecordHolder{
        
    }

    interface CopRecordView extends BaseView{
        void showRecomdGoods(List<DtkGoodsEntity> list);

        void showSignInfo(TeamSignInfoEntity signInfoEntity);
    }
    /**
     * Implementers must supply getRecomdGoods, getTeamActivity and signIn, because only
     * loadGoodsByKey has a default body.
     */
    interface CopRecordPresenter extends BasePresenter<CopRecordView>{
        void getRecomdGoods();

        /** Searches nothing by default; the sign-in page loads its team's sign-in instead. */
        default void loadGoodsByKey(String key) {}

        void getTeamActivity(String id);

        void signIn(String id);
    }

}
