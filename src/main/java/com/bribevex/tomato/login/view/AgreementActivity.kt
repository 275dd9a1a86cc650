/*
 * Shows an agreement page chosen by the routed type. onCreate sets a local title for types 1 to 3
 * and asks the presenter for that type's content. doSuccessList then replaces the title with the
 * returned one and renders the returned HTML in a WebView.
 */
package com.bribevex.tomato.login.view

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.LocalStringUtils
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.AgreementEntity
import com.bribevex.tomato.login.contract.AgreementContract
import com.bribevex.tomato.login.presenter.AgreementPresenter
import kotlinx.android.synthetic.main.activity_login_agreement.*
import kotlin.jvm.JvmField

@Route(path = "/app/AgreementActivity")
class AgreementActivity : BaseAppActivity<AgreementPresenter>(), AgreementContract.View {

    @Autowired(name = "type")
    @JvmField
    var type: String = "1"

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_login_agreement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty type skips both the title and the request.
        if (!LocalStringUtils.isEmpty(type)) {

            // Types other than 1, 2 or 3 keep the existing title but are still requested.
            when (type) {

                "1" -> {
                    setTitleText(getString(R.string.agreement_title))
                }

                "2" -> {
                    setTitleText(getString(R.string.privacy_policy))
                }
                "3" -> {
                    setTitleText("平台服务协议和交易规则")
                }
                else -> {

                }
            }

            mPresenter!!.getList(type)
        }
    }

    override fun createPresenter(): AgreementPresenter {
        return AgreementPresenter()
    }

    override fun doSuccessList(entities: AgreementEntity?) {
        setTitleText(entities!!.title)
        val settings: WebSettings = tvAgreement.settings
        settings.setDefaultTextEncodingName("utf-8")
        // The HTML string is loaded directly with no base URL, so relative links in it have
        // nothing to resolve against.
        tvAgreement.loadDataWithBaseURL(null, entities.content, "text/html", "utf-8", null)

        // A plain WebViewClient keeps link navigation inside this WebView.
        tvAgreement.webViewClient = WebViewClient()
    }
}
