/*
 * Defines a complaint form in which the presenter's only method, submitComplaint, takes no
 * arguments, so its inputs have to come from the view's getters: context, text, phone, type, url
 * and PicItem images.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import android.content.Context;

import com.app.chat.ui.adapter.AddPicAdapter;

import java.util.List;

public interface ComplaintContract2 extends BaseContract {

    public interface ComplaintView extends BaseView {


        /**
         * This is the view's only result callback in the contract.
         */
        void doSuccessInsertQuestion();

        Context getActivityContext();

        String getComplaintInfo();

        String getPhone();

        int getComplaintType();

        String getUrl();

        String getContent();

        List<AddPicAdapter.PicItem> getImageInfoList();
    }

    public interface ComplaintPresenter extends BasePresenter<ComplaintView> {

        void submitComplaint();
    }

}
