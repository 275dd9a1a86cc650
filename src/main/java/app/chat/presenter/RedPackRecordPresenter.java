/*
 * Pages through the user's received or sent red packets and, on the first page only, also loads
 * the matching totals. getList picks the received branch for type 1 and the sent branch for any
 * other type. Each list load shows loading, and on page 1 the indicator stays up until the total
 * request hides it. The static getView lets RedPackConsumer reach the view when the received total
 * succeeds.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.RedPackEntity;
import com.frame.common.base.BaseAppPresenter;

import app.chat.contract.RedPackContract3;

public class RedPackRecordPresenter extends BaseAppPresenter implements RedPackContract3.RedPackPresenter {

    public RedPackContract3.RedPackView view;
    public String target;


    public static RedPackContract3.RedPackView getView(RedPackRecordPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void attachView(RedPackContract3.RedPackView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;

    }

    @Override
    public void getList(int pageIndex, int type) {
        // Type 1 means received. A type of 0, 2 or any other value loads sent packets.
        if (type == 1) {
            loadReceivedList(pageIndex);
        } else {
            loadSentList(pageIndex);
        }
    }


    private void loadSentList(int pageIndex) {
        view.showLoading(R.string.loading);
        RedPackEntity.param request = new RedPackEntity.param();
        // Pages hold ten entries, and pageIndex is passed through unchanged.
        request.setPageSize(10);
        request.setPageIndex(pageIndex);
        startTask(ChatApp.getInstance().getService().selectRedPackList(request), data -> {
            if (data.isOk()) {
                view.doList(data.getData().getList());
            }
            // On page 1 the indicator stays visible and loadSentTotal hides it once the total
            // arrives. Later pages hide it here. A failed list response still reaches this step
            // and skips only doList.
            if (pageIndex != 1) {
                view.hideLoading();
            } else {
                loadSentTotal();
            }
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    private void loadSentTotal() {
        RedPackEntity.param request = new RedPackEntity.param();
        startTask(ChatApp.getInstance().getService().selectSendRedPackTotal(request), data -> {
            view.hideLoading();
            if (data.isOk()) {
                view.showRedPack(data.getData());
            }
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    private void loadReceivedList(int pageIndex) {
        view.showLoading(R.string.loading);
        RedPackEntity.param request = new RedPackEntity.param();
        request.setPageSize(10);
        request.setPageIndex(pageIndex);
        startTask(ChatApp.getInstance().getService().selectUserReceiveRedPackRecord(request), data -> {
            if (data.isOk()) {
                view.doList(data.getData().getList());
            }
            // This mirrors the sent branch: page 1 chains to loadReceivedTotal, which hides
            // loading, and any later page hides it here.
            if (pageIndex != 1) {
                view.hideLoading();
            } else {
                loadReceivedTotal();
            }
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    private void loadReceivedTotal() {
        RedPackEntity.param request = new RedPackEntity.param();
        // Success is handled by RedPackConsumer rather than inline. The error path hides loading
        // and toasts here, like the sent total.
        startTask(ChatApp.getInstance().getService().selectUserReceiveRedPackRecordTotal(request), new RedPackConsumer(this), throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });


    }


}
