/*
 * Shows a title and an HTML string, passed in through an Intent, over an optional background
 * colour. The HTML is rendered with an HtmlTextView rather than a WebView. startAct stores the
 * title, colour and HTML under the companion keys. onCreate applies the colour only when it is
 * non-empty, sets the title, then passes the HTML to updateView. Pause, resume, destroy and back
 * presses are forwarded to ActivityHelper, and the result of handleBackPressed decides whether the
 * default back handling runs.
 */
package com.frame.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import com.frame.common.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.contract.WebViewContract
import com.frame.common.presenter.WebViewPresenter
import com.frame.core.utils.ColorUtils
import com.frame.core.widget.htmltext.HtmlTextView

import app.shareweb.bridge.jsbridge.JsShareBridge
import app.common.ui.ActivityHelper

class WebviewLoadRichctivity : BaseAppActivity<WebViewPresenter>(), WebViewContract.View,
    JsShareBridge.LinkCallback {


    companion object {
        var task_desc_colour = "task_desc_colour"
        var title_key = "title_key"
        var data_key = "data_key"
        /**
         * taskDescColour defaults to null, so callers that omit it leave the background as the
         * layout defines it.
         */
        fun startAct(
            context: Context,
            title: String?,
            data: String?,
            taskDescColour: String? = null
        ) {
            val intent = Intent(context, WebviewLoadRichctivity::class.java)
            intent.putExtra(title_key, title)
            intent.putExtra(task_desc_colour, taskDescColour)
            intent.putExtra(data_key, data)
            context.startActivity(intent)
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.com_activity_main_load_rich_data
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val taskColour = intent.getStringExtra(task_desc_colour)
        // The expression "?.isNotEmpty() == true" is false for both null and "", so
        // parseStringColor only ever receives a non-empty string.
        if (taskColour?.isNotEmpty() == true) {
            //颜色不为空
            findViewById<LinearLayout>(R.id.llBac).setBackgroundColor(
                ColorUtils.parseStringColor(
                    taskColour
                )
            )
        }

        setTitleText(intent.getStringExtra(title_key))
        updateView(intent.getStringExtra(data_key))
    }

    override fun onPause() {
        super.onPause()
        ActivityHelper.pauseHelper()
    }


    override fun onResume() {
        super.onResume()
        ActivityHelper.resumeHelper()
    }

    override fun getShortLink(shorlUrl: String?) {

    }

    override fun hrefLinkUrl(content: String?) {

    }

    fun updateView(data: String?) {
        // The loading indicator is shown first; with null data nothing is rendered and hideLoading
        // is not called.
        showLoading()
        if (data != null) {
            findViewById<HtmlTextView>(R.id.tvHtmlText).setHtmlText(data)
            hideLoading()
        }
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }


    override fun onDestroy() {
        super.onDestroy()
        // ActivityHelper.release runs after the base class has finished its own teardown.
        ActivityHelper.release()
    }

    override fun onBackPressed() {
        // A true result means the helper consumed the press, so super.onBackPressed is skipped; a
        // false result falls through to the default back handling.
        if (ActivityHelper.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }
}
