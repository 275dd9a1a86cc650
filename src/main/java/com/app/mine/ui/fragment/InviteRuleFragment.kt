package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import com.app.mine.R
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.BaseFragment
import com.frame.core.base.EmptyPresenter

/**
 * Key under which newInstance stores the HTML string shown by the WebView.
 */
private const val ARG_PARAM1 = "param1"


/**
 * Use the [InviteRuleFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class InviteRuleFragment : BaseFragment<EmptyPresenter>(), BaseEmptyContract.View2 {
    private var param1: String? = null

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_invite_rule
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val html = arguments?.getString(ARG_PARAM1)
        // Relies on the fragment view already existing when initView runs.
        val webView =  this.view!!.findViewById<WebView>(R.id.wev_view)
        // The HTML is passed as content, not a URL; with a null base URL, relative links inside it
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null,html,"text/html","utf-8",null)
    }

    override fun createPresenter(): EmptyPresenter {
       return EmptyPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }


    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment InviteRuleFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
                InviteRuleFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                    }
                }
    }
}
