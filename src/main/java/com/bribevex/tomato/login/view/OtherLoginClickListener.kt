package com.bribevex.tomato.login.view

import android.view.View
import io.reactivex.functions.Consumer

/**
 * "Other ways to log in": opens the bottom sheet of log-in ways; the chosen one goes to
 * OtherLoginConsumer.
 */
class OtherLoginClickListener(val activity: ThirdLoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginByOtherTypeDialog(activity).setChoseCallback(Consumer { OtherLoginConsumer(this).accept(it) }).show()
    }
}
