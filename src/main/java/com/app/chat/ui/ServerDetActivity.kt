/*
 * Shows a customer-service introduction page whose two text views display the strings passed to
 * start under the keys "id" (type name) and "id1" (remark).
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.app.chat.R
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

class ServerDetActivity: BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_server_det
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("客服介绍")

        findViewById<TextView>(R.id.tv_type_name).text = intent.getStringExtra("id")
        findViewById<TextView>(R.id.tv_remark).text = intent.getStringExtra("id1")


    }



    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    companion object {
        /**
         * These keys must match the ones read in onCreate; if an extra is missing, its TextView is
         * given null text.
         */
        fun start(context: Context,typeName: String,remark: String){
            var intent = Intent(context,ServerDetActivity::class.java)
            intent.putExtra("id",typeName)
            intent.putExtra("id1",remark)
            context.startActivity(intent)
        }
    }
}
