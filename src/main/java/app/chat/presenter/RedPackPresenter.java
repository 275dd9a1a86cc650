/*
 * Loads red packet data in two chained requests, the claim record list first and then the packet
 * detail, and passes it to the attached view. detachView can clear the view at any time, so each
 * view call is guarded.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.RedPackEntity;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.entity.BaseInfo;

import java.util.List;

import app.chat.contract.RedPackContract;

public class RedPackPresenter extends BaseAppPresenter implements RedPackContract.RedPackPresenter {

    public RedPackContract.RedPackView view;

    @Override
    public void attachView(RedPackContract.RedPackView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        super.detachView();
    }

    @Override
    public void sendRedPack(String redId) {
        if (view != null) {
            view.showLoading(R.string.loading);
        }
        RedPackEntity.param param = new RedPackEntity.param();
        param.setRedPackId(redId);
        // On success the loading indicator stays up, and loadRedPackDetail hides it after the
        // second response. On a non-ok result only the indicator is hidden.
        startTask(ChatApp.getInstance().getService().selectRedPackRecordList(param), httpResultResponse -> {
            if (httpResultResponse.isOk()){
                loadRedPackDetail(redId,httpResultResponse.getData());
            } else if (view != null) {
                view.hideLoading();
            }
        }, throwable -> {
            if (view != null) {
                view.hideLoading();
                view.showToast(throwable.getMessage());
            }
        });

    }

    private void loadRedPackDetail(String redId,List<RedPackEntity> records){
        RedPackEntity.param param = new RedPackEntity.param();
        param.setRedPackId(redId);
        // Loading is hidden on every response, ok or not; a non-ok result shows nothing else.
        startTask(ChatApp.getInstance().getService().selectRedPackById(param), redPackEntity -> {
            if (view != null) {
                view.hideLoading();
            }
            if (redPackEntity.isOk()){
                if (view !=null){
                    view.showRedPacks(records,redPackEntity.getData());
                }
                // Every record whose user id equals the logged-in user's id shows its money as
                // text. The loop does not stop, so two matching records give two calls, and no
                // match gives none.
                if (!records.isEmpty()){
                    for (int i = 0; i < records.size(); i++) {
                        if (BaseInfo.getInstance().getUserInfo().getUserId().equals(
                                records.get(i).getUserId())){
                            if (view !=null){
                                view.showRedPackResult(records.get(i).getMoney()+"");
                            }
                        }
                    }
                }else{
                    // With no records, the packet's total money is shown instead.
                    if (view !=null){
                        view.showRedPackResult(redPackEntity.getData().getTotalMoney());
                    }
                }
            }
        }, throwable -> {
            if (view != null) {
                view.hideLoading();
                view.showToast(throwable.getMessage());
            }
        });
    }

}
