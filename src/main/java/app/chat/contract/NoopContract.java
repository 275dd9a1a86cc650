/*
 * Provides an empty view and presenter pair plus an empty marker interface, where only the
 * contract shape is required.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

public interface NoopContract extends BaseContract {

    interface NoopView extends BaseView {

    }

    interface NoopPresenter extends BasePresenter<NoopView> {

    }

    interface NoopPlaceholder {}

}
