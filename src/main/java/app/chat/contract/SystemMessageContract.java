/*
 * Lets the view accept or reject a NetEase IM SystemMessage through the presenter. doSuccess hands
 * back that same message together with a SystemMessageStatus for the view to apply.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public interface SystemMessageContract extends BaseContract {
    interface SystemMessageContractPresenter extends BasePresenter<SystemMessageContractView> {

        void accept(SystemMessage systemMessage);

        void reject(SystemMessage message);
    }

    interface SystemMessageContractView extends BaseView {


        void doSuccess(SystemMessage systemMessage, SystemMessageStatus status);
    }
}
