/*
 * Pairs ManActPresenter with ManActView through BasePresenter, with an empty ManActHolder
 * interface declared alongside.
 */
package app.chat.contract;

import android.content.Context;

import com.frame.core.base.BaseContract;
import com.app.chat.entity.TeamManActItemEntity;

import java.util.List;

public interface ManActContract extends BaseContract {

    interface ManActHolder{

    }
    interface ManActView extends BaseView{
        void showList(List<TeamManActItemEntity> list);
        void deleteSuccess(int position);
        void showCount(int count);
    }
    interface ManActPresenter extends BasePresenter<ManActView>{
        /**
         * getData is overloaded on int versus String, so getData(1) and getData("abc") resolve to
         * different methods at compile time; renaming or retyping either changes which one callers
         * reach.
         */
        void getData(int type);
        void getData(String teamId);
        void getList(Context context,int type);
        void updateStatus(Context context,int actInfoId);
        void deleteItem(Context context,int actInfoId);
        void finishItem(Context context,int actInfoId);

    }

}
