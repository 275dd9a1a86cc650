/*
 * Contract with empty view and presenter interfaces, for screens needing no presenter logic.
 */
package com.frame.core.base

import com.frame.core.base.BaseContract

class BaseEmptyContract : BaseContract {
    interface View2 : BaseContract.BaseView{

    }
    interface Presenter : BaseContract.BasePresenter<View2>{

    }
}
