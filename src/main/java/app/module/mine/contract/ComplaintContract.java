/*
 * Pairs the task centre's view with its presenter. The presenter fetches user info, the exchange
 * config and the daily and novice task lists, and carries out task joins and coin exchanges. The
 * view is told to redraw the matching part, show the sign-in day or show the coin dialog.
 */
package app.module.mine.contract;

import com.app.mine.entity.ExchargeConfigEntity;
import com.app.mine.entity.TaskEntity;
import com.frame.core.base.BaseContract;

import java.util.List;

/**
 * The task centre's MVP contract (TaskCenterFragment and app.mine.task.TaskPresenter): sign-in,
 * the daily and novice tasks, and the cat-coin exchange.
 */
public interface ComplaintContract extends BaseContract {

    interface TaskCenterView extends BaseContract.BaseView {
        void updateExchargeConfig(ExchargeConfigEntity configEntity);

        void updateView();

        void showCoinDialog(String coinNum);

        void showSignDay(int day);

        void updateDailyTaskView();

        void updateNoviceTaskView();

        void updateTastItem(TaskEntity taskEntity, String taskType);
    }

    interface Presenter extends BaseContract.BasePresenter<TaskCenterView> {
        void refreshData();

        void getUserInfo();

        void getExchargeConfig();

        /**
         * The presenter holds the task lists, and the view reads them through these getters.
         */
        List<TaskEntity> getDailyTaskList();

        List<TaskEntity> getNoviceTaskList();

        void joinTask(TaskEntity taskItem, String pageType);

        void exchargeCoin(String coinNum);

        void buyCoin2(String buyCoinNum, String password);
    }
}
