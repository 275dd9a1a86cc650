/*
 * Pairs a paged red-pack presenter, queried by category and page, with a view that receives either
 * a list or one entry; RedPackCallback is empty.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.app.chat.entity.RedPackEntity;

import java.util.List;

public interface RedPackContract3 extends BaseContract {
    interface RedPackView extends BaseView {
        void doList(List<RedPackEntity> list);

        void showRedPack(RedPackEntity data);
    }

    interface RedPackPresenter extends BasePresenter<RedPackView> {
        void getList(int cate_id, int page);
    }

    interface RedPackCallback {

    }
}
