/*
 * Pairs a label list view with a presenter that creates labels; the resulting labels reach the
 * view through doList.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.app.chat.entity.LabelEntity;

import java.util.List;

public interface LabelContract extends BaseContract {

    interface LabelView extends BaseView {

        void doList(List<LabelEntity> data);

    }

    interface LabelPresenter extends BasePresenter<LabelView> {

        // 新增 , 新建标签
        void addLabel(String name);

    }

}
