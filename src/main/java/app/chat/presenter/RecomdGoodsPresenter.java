/*
 * Fetches recommended goods and red-packet rain data and reports results to the attached
 * RedPackContract2 view. attachView stores the view that every callback uses, and the static
 * getView lets helper consumers in this package reach it. getRecomdGoods sends its results through
 * GoodsListConsumer and ErrorConsumer. The two red-packet queries use inline handlers that hide
 * loading and then show either data or a toast.
 */
package app.chat.presenter;

import android.arch.lifecycle.LifecycleOwner;

import com.app.chat.ChatApp;
import com.app.chat.entity.TeamSignInfoEntity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;

import app.activity.handler.BaseActivityPresenter;
import app.chat.contract.RedPackContract2;

/**
 * 功能描述：推荐商品
 */
public class RecomdGoodsPresenter extends BaseActivityPresenter implements RedPackContract2.RedPackPresenter {


    /**
     * Set by attachView, and the callbacks below use it without a null check, so a query must come
     * after attachView.
     */
    public RedPackContract2.RedPackView view;

    public static RedPackContract2.RedPackView getView(RecomdGoodsPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void attachView(RedPackContract2.RedPackView view) {
        this.view = view;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {

    }


    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void registerRxBusEvent() {

    }

    @Override
    public void unregisterRxBusEvent() {

    }

    @Override
    public void doOnActivityCreate() {

    }


    public void getRecomdGoods() {
        DtkGoodsEntity.DtkGoodsParam request = new DtkGoodsEntity.DtkGoodsParam();
        // The size is sent as the text "100" rather than as a number.
        request.setSize("100");
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi.class).getDtkCnxhGoodsList(request), new GoodsListConsumer(this), new ErrorConsumer(this));
    }


    @Override
    public void queryRedPackRain(String id) {
        view.showLoading();
        TeamSignInfoEntity.param request = new TeamSignInfoEntity.param();
        request.setId(id);
        startTask(ChatApp.getInstance().getService().getTeamRedpacRain(request), data -> {
            view.hideLoading();
            if (data.isOk()) {
                view.showData(data.getData());
            } else {
                // Code 13000006 goes to showError with the server message. Any other failure
                // clears the shown data with null and toasts the message.
                if ("13000006".equals(data.getCode())) {
                    view.showError(data.getMessage());
                } else {
                    view.showData(null);
                    view.showToast(data.getMessage());
                }
            }
        }, throwable -> {
            // A thrown error is treated like an ordinary failure: loading is hidden, the data is
            // cleared with null, and the message is toasted.
            view.hideLoading();
            view.showData(null);
            view.showToast(throwable.getMessage());
        });
    }

    @Override
    public void queryRedPackRainRecord(String id) {
        TeamSignInfoEntity.param request = new TeamSignInfoEntity.param();
        request.setId(id);
        startTask(ChatApp.getInstance().getService().getTeamRedpacRainRecord(request), data -> {
            view.hideLoading();
            // Success passes the record data on. A failed response or a thrown error passes null
            // first and then toasts the message.
            if (data.isOk()) {
                view.showRecord(data.getData());
            } else {
                view.showRecord(null);
                view.showToast(data.getMessage());
            }
        }, throwable -> {
            view.hideLoading();
            view.showRecord(null);
            view.showToast(throwable.getMessage());
        });
    }
}
