/*
 * sendMessage takes no arguments, while MessageView exposes getters for content, type, title,
 * extra and account, plus clearInput.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

public interface MessageContract3 extends BaseContract {

    interface MessageView extends BaseView{
        void clearInput();
        String getContent();

        int getType();
        String getTitle();
        String getExtra();
        String getAccount();

    }
    interface MessagePresenter extends BasePresenter<MessageView>{
        void sendMessage();

    }
}
