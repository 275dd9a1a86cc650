/*
 * Shows an order-description detail screen with a title in a TextView and an HTML body in a
 * WebView, both taken from Intent extras that start supplies. onCreate runs after the base class
 * inflates the layout named by getActivityLayoutId. It then rewrites img tags in the body and
 * loads it into the WebView, or shows a toast and closes when the body is null or empty.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.presenter.OrderDescPresenter
import com.frame.common.entity.OrderDescEntity

class OrderDescHelperDetActivity :BaseAppActivity<OrderDescPresenter>() ,MyOrderListContract.OrderDescView{

    companion object {
        /**
         * Stores the values under the keys "title" and "content", which onCreate reads back;
         * either may be null.
         */
        fun start(context: Context, title: String?, content: String?) {
            val intent = Intent(context, OrderDescHelperDetActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("content", content)
            context.startActivity(intent)
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_order_desc_det_helper
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("订单说明详情")
        findViewById<TextView>(R.id.tv_desc_title).text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.web_content).settings.defaultTextEncodingName = "utf-8"
        // Let embedded images fill the page width
        val content = intent.getStringExtra("content")?.replace("<img", "<img height=\"auto\"; width=\"100%\"", false)
        // The rewrite matches "<img" case-sensitively, so "<img src=a>" becomes "<img
        // height="auto"; width="100%" src=a>". A null or empty extra stays null or empty and stops
        // the screen before any load.
        if(content.isNullOrEmpty()) {
            showToast("数据异常")
            finish()
            return
        }
        // With a null base URL, relative links and image paths in the content have no site to
        // resolve against.
        findViewById<WebView>(R.id.web_content).loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        findViewById<WebView>(R.id.web_content).webViewClient = WebViewClient()
    }


    override fun createPresenter(): OrderDescPresenter {
        return OrderDescPresenter()
    }

    override fun showUrlContent(contentData: MutableList<OrderDescEntity>?) {
    }
}
