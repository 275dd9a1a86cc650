/*
 * Declares the coin-record list's view and presenter. The presenter loads one page by its index,
 * and the view receives that page's records through onDataSuccess.
 */
package app.module.contract.coin;

import com.app.mine.entity.CoinRecordEntity;
import com.frame.core.base.BaseContract;

import java.util.List;

/**
 * The cat-coin record list's MVP contract (GoldCoinRecordListActivity and
 * com.app.mine.presenter.GoldCoinPresenterImpl).
 */
public interface ComplaintContract extends BaseContract {

    interface ComplaintContractView extends BaseContract.BaseView {
        void onDataSuccess(List<CoinRecordEntity> list);
    }

    interface ComplaintContractPresenter extends BaseContract.BasePresenter<ComplaintContractView> {
        void getDatas(int pageIndex);
    }
}
