/*
 * Runs a task-center screen. refreshData shows loading and starts getUserInfo, which chains
 * getExchargeConfig on success. It then clears the daily and novice lists and calls
 * loadTaskList("1"), which calls loadTaskList("2") from its callback. Only that second callback
 * redraws both lists. Each raw task is turned into a display entity by buildTaskItem, and the
 * results sit in public fields that the view reads through getters. attachView must run before
 * refreshData, buyCoin2 or loadSignDay, because their callbacks use the view without a null check.
 */
package app.mine.task;

import com.app.mine.MineApp;
import com.app.mine.entity.ExchargeConfigEntity;
import com.app.mine.entity.ExchargeParam;
import com.app.mine.entity.SelectTaskListRequestParams;
import com.app.mine.entity.SubTaskEntity;
import com.app.mine.entity.TaskEntity;
import com.app.mine.entity.UpdateTaskJoinRequestParams;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.RequestParams;
import com.frame.core.entity.UserInfo;
import com.frame.core.utils.CollectionUtils;
import com.frame.core.utils.DateUtils;
import com.frame.core.utils.LocalStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.activity.handler.BaseActivityPresenter;
import app.module.mine.contract.ComplaintContract;

public class TaskPresenter extends BaseActivityPresenter implements ComplaintContract.Presenter {
    /**
     * Task codes compared against getTaskCode(). Inside this class, only checkInTaskCode,
     * scanTaskCode, shareFxTaskCode, likeTaskCode and gzTaskCode are tested.
     */
    public static final String checkInTaskCode = "qdrw";
    public static final String shareTaskCode = "tsrw";
    public static final String inviteTaskCode = "yqrw";
    public static final String scanTaskCode = "scrw";
    public static final String ssTaskCode = "ssrw";
    public static final String shareFxTaskCode = "fxrw";
    public static final String likeTaskCode = "llrw";
    public static final String allTaskCode = "allrw";
    public static final String scssTaskCode = "scssrw";
    public static final String scgwTaskCode = "scgwrw";
    public static final String txwxTaskCode = "txwxrw";
    public static final String bdsjTaskCode = "bdsjrw";
    public static final String syxsTaskCode = "syxsrw";
    public static final String wmTaskCode = "wmrw";
    public static final String dsTaskCode = "dsrw";
    public static final String pgTaskCode = "pgrw";
    public static final String gzTaskCode = "gzrw";
    /**
     * Set only by attachView, and null until then.
     */
    public ComplaintContract.TaskCenterView view;
    public UserInfo userInfo;
    /**
     * Replaced only when the config call is ok and returns non-null data, so a failed call keeps
     * the previous value.
     */
    public ExchargeConfigEntity exchargeConfig;
    // 签到
    public TaskEntity checkInTask;
    // 是否关注可领奖
    public boolean followRewardReady = false;
    /**
     * Tasks are filed here or in noviceTaskList by each item's own getTaskType(), not by the
     * request type. These same list objects are handed to the view.
     */
    public List<TaskEntity> dailyTaskList = new ArrayList<>();
    public List<TaskEntity> noviceTaskList = new ArrayList<>();

    /**
     * Builds a fresh display entity, and only sub-tasks with status 1 are counted. With an empty
     * sub-task list it keeps the defaults: total 1, completed 0, status 1, label "已结束" and reward
     * "0". For every code except scanTaskCode, the loop only gathers rewards, counts and user
     * status; the time-window checks run for scan tasks alone.
     */
    private TaskEntity buildTaskItem(TaskEntity data) {
        TaskEntity mData = new TaskEntity();
        mData.setTaskImg(data.getTaskImg());
        mData.setTaskDesc(data.getTaskDesc());
        mData.setTaskName(data.getTaskName());
        mData.setNextTaskTime("已结束");
        mData.setStatus(1);
        List<SubTaskEntity> taskList = data.getList();
        List<SubTaskEntity> allTaskList = new ArrayList<>();
        // -1 means no reward seen yet, and the first enabled sub-task seeds both values. Rewards
        // 50, 20 and 80 give min 20 and max 80, all in fen until formatted.
        int tempRewardMin = -1;
        int tempRewardMax = -1;
        int totalTimes = 1;
        int completeTimes = 0;
        // Status 1 means nothing to claim now, and 2 means the claim button is active.
        int taskStatus = 1;
        String gold = "0";
        if (!CollectionUtils.isEmpty(taskList)) {
            for (int i = 0; i < taskList.size(); i++) {
                SubTaskEntity taskDetail = taskList.get(i);
                // Disabled sub-tasks count toward no reward, completion or allTaskList entry.
                if (taskDetail.getStatus() != 1) {
                    continue;
                }
                // 获取最大奖励和最小奖励
                int rewardItem = taskDetail.getReward();
                if (tempRewardMin == -1) {
                    tempRewardMin = rewardItem;
                }
                if (tempRewardMax == -1) {
                    tempRewardMax = rewardItem;
                }
                if (tempRewardMin > rewardItem) {
                    // 获取最小值
                    tempRewardMin = rewardItem;
                }
                if (tempRewardMax < rewardItem) {
                    // 获取最大值
                    tempRewardMax = rewardItem;
                }

                allTaskList.add(taskDetail);
                // 完成次数
                if (taskDetail.getUserStatus() == 1) {
                    completeTimes++;
                }
                // 总次数
                totalTimes = taskDetail.getTimes();
                // Non-scan tasks end up with the user status of the last enabled sub-task.
                if (!scanTaskCode.equals(data.getTaskCode())) {
                    // 不是扫描任务，任务状态取当前子任务的状态
                    taskStatus = taskDetail.getUserStatus();
                }
                // For shareFxTaskCode, the running completion count is replaced by the sub-task's
                // own user times. Non-scan tasks then skip the window logic.
                if (!scanTaskCode.equals(data.getTaskCode())) {
                    // 不是扫描任务，不判断领取时间
                    if (shareFxTaskCode.equals(data.getTaskCode())) {
                        // 分享任务的话，直接取完成次数
                        completeTimes = taskDetail.getUserTimes();
                    }
                    continue;
                }

                // The begin and end clock times are converted using the server timestamp, and that
                // same timestamp is then compared against them.
                long serviceBegin = DateUtils.timeToTodayMils(taskDetail.getBeginTime(), taskDetail.getServiceTimeLong());
                long serviceEnd = DateUtils.timeToTodayMils(taskDetail.getEndTime(), taskDetail.getServiceTimeLong());
                // i indexes the full list, disabled entries included, so "first" and "last" refer
                // to list positions. Example: window 08:00–09:00 with server time 07:30 on
                // sub-task 0 gives "下次领取\n08:00" with that reward, status 1, and the loop stops.
                if (i == 0 && taskDetail.getServiceTimeLong() < serviceBegin) {
                    // 1.第一个任务 服务时间小于任务开始时间,下次领取,就是当前任务开始时间
                    mData.setNextTaskTime("下次领取\n" + taskDetail.getBeginTime());
                    gold = LocalStringUtils.moneyFenToyuan("" + taskDetail.getReward());
                    taskStatus = 1;
                    break;
                } else if (i == taskList.size() - 1 && taskDetail.getServiceTimeLong() > serviceEnd) {
                    // 2.最后一个任务 服务时间大于任务结束时间 当前为最后一个任务  判断所有任务是否完成 完成 已完成 否则已结束
                    if (completeTimes == taskList.size()) {
                        mData.setNextTaskTime("已完成");
                    } else {
                        mData.setNextTaskTime("已结束");
                    }
                    // A last sub-task whose window has passed leaves status 1, and the check below
                    // then continues to the end of the loop.
                    taskStatus = 1;
                } else
                    // 3.是否是当前时间领取时间
                    if (taskDetail.getServiceTimeLong() < serviceBegin) {
                        mData.setNextTaskTime("下次领取\n" + taskDetail.getBeginTime());
                        gold = LocalStringUtils.moneyFenToyuan("" + taskDetail.getReward());
                        taskStatus = 1;
                        break;
                    } else if (taskDetail.getServiceTimeLong() >= serviceBegin && taskDetail.getServiceTimeLong() <= serviceEnd) {
                        gold = LocalStringUtils.moneyFenToyuan("" + taskDetail.getReward());
                        // The server time is inside the window. User status 1 means already
                        // claimed; any other value makes it claimable.
                        taskStatus = taskDetail.getUserStatus() == 1 ? 1 : 2;
                        // findTaskDetailCode later reads this position to pick the scan sub-task
                        // to claim.
                        mData.setCurTaskPos(i);
                        if (taskStatus == 1) {
                            // 当前任务已领取
                            if (i >= taskList.size() - 1) {
                                // Compares completed enabled sub-tasks with the full list size.
                                // Three of three claimed shows "已完成"; two of three shows "已结束".
                                if (completeTimes == taskList.size()) {
                                    mData.setNextTaskTime("已完成");
                                } else {
                                    mData.setNextTaskTime("已结束");
                                }
                            } else {
                                // Claimed, with another sub-task after it: the label and reward
                                // move to the next entry in the full list.
                                mData.setNextTaskTime("下次领取\n" + taskList.get(i + 1).getBeginTime());
                                gold = LocalStringUtils.moneyFenToyuan("" + taskList.get(i + 1).getReward());
                            }
                        } else {
                            // 展示领取，按钮可用
                            mData.setNextTaskTime("领取");
                        }
                    }
                // 已领取则继续判断下一个任务
                if (taskStatus == 1) {
                    // Status 1 moves on, so the scan reaches the next open or upcoming window.
                    // Status 2 stops at the claimable sub-task.
                    continue;
                }
                break;
            }

            // Check-in always shows the "min~max" range, even when the two are equal. It becomes
            // claimable (2) only when no enabled sub-task is completed yet.
            if (checkInTaskCode.equals(data.getTaskCode())) {
                // 签到任务，拼接奖励范围
                gold = LocalStringUtils.moneyFenToyuan("" + tempRewardMin) + "~" + LocalStringUtils.moneyFenToyuan("" + tempRewardMax);
                if (completeTimes > 0) {
                    taskStatus = 1;
                } else {
                    taskStatus = 2;
                }
            } else if (scanTaskCode.equals(data.getTaskCode())) {
                // 扫描任务，总次数为有效子任务数
                totalTimes = allTaskList.size();
            } else if (likeTaskCode.equals(data.getTaskCode())) {
                // 只取第一个子任务的奖励
                mData.setTaskDesc(data.getTaskDesc() + totalTimes + "秒以上");
                // The description above appends the last enabled sub-task's times; times 30 gives
                // desc + "30秒以上". The count is then forced to 1.
                totalTimes = 1;
                // Reads list index 0 whatever its status.
                gold = LocalStringUtils.moneyFenToyuan(data.getList().get(0).getReward() + "");
            } else {
                // Equal min and max give one value, otherwise "min~max". With no enabled sub-task,
                // both stay -1 and that is what gets formatted.
                if (tempRewardMin == tempRewardMax) {
                    gold = LocalStringUtils.moneyFenToyuan(tempRewardMin + "");
                } else {
                    gold = LocalStringUtils.moneyFenToyuan("" + tempRewardMin) + "~" + LocalStringUtils.moneyFenToyuan("" + tempRewardMax);
                }
            }
        }
        // 当前奖励
        mData.setGoldNum(gold);
        // 任务次数
        mData.setTotalTimes(totalTimes);
        // 任务编码
        mData.setTaskCode(data.getTaskCode());
        // 完成次数
        mData.setCompleteTimes(completeTimes);
        // 任务状态
        mData.setTaskStatus(taskStatus);
        // Keeps the raw sub-task list, which findTaskDetailCode reads.
        mData.setList(data.getList());
        return mData;
    }

    /**
     * 根据顺序从小到大
     */
    private void sortTasksByWeight(List<TaskEntity> taskList) {
        // Ascending by weight; the sign of x - y sets the order.
        Collections.sort(taskList, (taskItem, t1) -> {
            int x = taskItem.getWeight();
            int y = t1.getWeight();
            return Integer.compare(x - y, 0);

        });

    }

    /**
     * 根据顺序从小到大
     */
    private void sortSubTasksByWeight(List<SubTaskEntity> taskList) {
        // Same ascending weight order, applied to sub-tasks.
        Collections.sort(taskList, (taskItem, t1) -> {
            int x = taskItem.getWeight();
            int y = t1.getWeight();
            return Integer.compare(x - y, 0);

        });

    }

    /**
     * Loads one task type. Type "1" always chains type "2" from its callback, on success and on
     * failure alike, so the two requests run one after the other. Only the type "2" callback
     * redraws the views.
     */
    private void loadTaskList(final String taskType) {

        SelectTaskListRequestParams requestParams = new SelectTaskListRequestParams();
        requestParams.taskType = taskType;
        startTask(MineApp.getInstance().getService().selectTaskList(requestParams), data -> {
            view.hideLoading();
            // Reset on every successful-path callback before scanning. It becomes true when a
            // gzTaskCode task's first sub-task has user status 3.
            followRewardReady = false;
            if (data.isOk()) {
                List<TaskEntity> taskList = data.getData();
                if (!CollectionUtils.isEmpty(taskList)) {
                    List<TaskEntity> showTaskList = new ArrayList<>();
                    for (TaskEntity taskItem : taskList) {
                        if (taskItem.getStatus() != 1) {
                            continue;
                        }
                        // The check-in task is kept apart in checkInTask and stays out of both
                        // lists; a later match overwrites it.
                        if (checkInTaskCode.equals(taskItem.getTaskCode())) {
                            checkInTask = buildTaskItem(taskItem);
                            continue;
                        }
                        if (gzTaskCode.equals(taskItem.getTaskCode())) {
                            List<SubTaskEntity> childTask = taskItem.getList();
                            if (childTask != null && childTask.size() > 0 && childTask.get(0).getUserStatus() == 3) {
                                // 关注任务可领奖
                                followRewardReady = true;
                            }
                        }
                        if (taskItem.getTaskType() == 1) {
                            dailyTaskList.add(buildTaskItem(taskItem));
                        } else {
                            noviceTaskList.add(buildTaskItem(taskItem));
                        }
                    }
                }
            }
            // Runs after the buckets are filled, so type "2" results append to the same lists.
            if ("1".equals(taskType)) {
                // 选择新手任务
                loadTaskList("2");
            }
            // Called on the successful path for each request, so a full refresh requests the sign
            // day twice.
            loadSignDay();
            if ("2".equals(taskType)) {
                view.updateDailyTaskView();
                view.updateNoviceTaskView();
            }
        }, err -> {
            // The error path keeps the chain and the final redraw but skips loadSignDay.
            view.hideLoading();
            if ("1".equals(taskType)) {
                // 选择新手任务
                loadTaskList("2");
            }
            if ("2".equals(taskType)) {
                view.updateDailyTaskView();
                view.updateNoviceTaskView();
            }
        });
    }

    /**
     * Returns the field directly, which is null before attachView.
     */
    public static ComplaintContract.TaskCenterView getView(TaskPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void getExchargeConfig() {
        // Results are dropped once the view is null. Only ok, non-null data replaces
        // exchargeConfig and updates the view, and errors show as a toast.
        startTask(MineApp.getInstance().getService().getExchargeConfig(new RequestParams()), data -> {
            if (view == null) {
                return;
            }
            if (data.isOk()) {
                if (data.getData() != null) {
                    exchargeConfig = data.getData();
                    // 加载兑换配置
                    view.updateExchargeConfig(exchargeConfig);
                }
            }
        }, err -> {
            if (view != null) {
                view.showToast(err.getMessage());
            }
        });
    }

    @Override
    public void getUserInfo() {
        // Uses the user id from BaseInfo's cached user. On ok it stores the result and reloads the
        // exchange config, so every user refresh also refreshes the config. Errors go to
        // UserInfoCallback with this presenter.
        UserInfo.Parm reqParams = new UserInfo.Parm();
        reqParams.setId(BaseInfo.getInstance().getUserInfo().getUserId());
        startTask(MineApp.getInstance().getService().appSelectUser(reqParams), data -> {
            if (data.isOk()) {
                userInfo = data.getData();
                // 加载兑换配置
                getExchargeConfig();
            }
        }, new UserInfoCallback(this));
    }

    public TaskEntity getCheckInTask() {
        return this.checkInTask;
    }

    @Override
    public void buyCoin2(String buyCoinNum, String password) {
        // Sends the amount in accountGold, with the password handled by randomAndEnPsdParm. The
        // server message is toasted on every response, and on ok both config and user are
        // reloaded.
        view.showLoading();
        ExchargeParam param = new ExchargeParam();
        param.accountGold = buyCoinNum;
        param.randomAndEnPsdParm(password);
        startTask(MineApp.getInstance().getService().buyCoin(param), data -> {
            view.hideLoading();
            if (data.isOk()) {
                getExchargeConfig();
                getUserInfo();
            }
            view.showToast(data.getMessage());

        }, err -> {
            view.hideLoading();
            view.showToast(err.getMessage());
        });

    }

    @Override
    public List<TaskEntity> getNoviceTaskList() {
        return this.noviceTaskList;
    }

    public void loadSignDay() {
        // The sign-day count arrives as a string, and "5" shows 5. A non-numeric value, a non-ok
        // response or an error all show 0.
        startTask(MineApp.getInstance().getService().selectTaskState(new RequestParams()), taskDetail -> {
            if (taskDetail.isOk()) {
                try {
                    view.showSignDay(Integer.parseInt(taskDetail.getData()));
                } catch (Exception e) {
                    view.showSignDay(0);
                }
            } else {
                view.showSignDay(0);
            }
        }, err -> {
            view.showSignDay(0);
        });
    }

    @Override
    public void exchargeCoin(String coinNum) {
        // The amount goes in goldAccount, not accountGold as in buyCoin2. Both outcomes are
        // handled by callback objects given this presenter.
        ExchargeParam param = new ExchargeParam();
        param.goldAccount = coinNum;
        startTask(MineApp.getInstance().getService().exchargCoin(param),
                new ExchargeCallback(this),
                new ExchargeErrorCallback(this));
    }

    @Override
    public List<TaskEntity> getDailyTaskList() {

        return dailyTaskList;
    }

    @Override
    public void refreshData() {
        // Both lists are cleared before the chained load, so the two new responses are not
        // appended to old items. getUserInfo starts first and does not depend on the task-list
        // chain.
        view.showLoading();
        getUserInfo();
        dailyTaskList.clear();
        noviceTaskList.clear();
        loadTaskList("1");
    }

    public ExchargeConfigEntity getConfig() {
        return exchargeConfig;
    }

    public UserInfo getCurrentUser() {
        return userInfo;
    }

    @Override
    public void attachView(ComplaintContract.TaskCenterView view) {
        this.view = view;
    }

    /**
     * Picks the sub-task code to send. Check-in uses index 0, and scan uses the curTaskPos set by
     * buildTaskItem. Other codes take the first sub-task with user status 2, and if none has it an
     * empty code is sent.
     */
    private String findTaskDetailCode(TaskEntity taskItem) {
        String taskDetailCode = "";
        if (checkInTaskCode.equals(taskItem.getTaskCode())) {
            taskDetailCode = taskItem.getList().get(0).getTaskCode();
        } else if (scanTaskCode.equals(taskItem.getTaskCode())) {
            taskDetailCode = taskItem.getList().get(taskItem.getCurTaskPos()).getTaskCode();
        } else
            for (SubTaskEntity taskdetail : taskItem.getList()) {
                if (taskdetail.getUserStatus() == 2) {
                    // 任务状态 可领取的 任务编码
                    taskDetailCode = taskdetail.getTaskCode();
                    break;
                }
            }
        return taskDetailCode;
    }

    @Override
    public void joinTask(TaskEntity taskItem, final String pageType) {
        // pageType is sent as the task type. On an ok response with data, the item is updated in
        // place, the user data is refreshed and the returned reward is shown; otherwise the server
        // message is toasted.
        UpdateTaskJoinRequestParams param = new UpdateTaskJoinRequestParams();
        param.setTaskType(pageType);
        param.setTaskCode(taskItem.getTaskCode());
        // 查询子任务编码
        param.setTaskDetailCode(findTaskDetailCode(taskItem));
        startTask(MineApp.getInstance().getService().updateTaskJoin(param), data -> {
            if (view == null) {
                return;
            }
            if (data.isOk() && data.getData() != null) {
                // 领取任务
                taskItem.setTaskStatus(1);
                getUserInfo();
                view.updateTastItem(taskItem, pageType);
                // 领取成功，展示领取成功弹窗
                view.showCoinDialog(String.valueOf(data.getData().getReward()));
            } else {
                view.showToast(data.getMessage());
            }
        }, err -> {
            if (view != null) {
                view.showToast(err.getMessage());
            }
        });
    }
}
