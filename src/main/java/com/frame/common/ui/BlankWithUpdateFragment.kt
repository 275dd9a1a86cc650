/*
 * Shows a version status page. When PackageUtils reports a newer release, it reveals an update
 * panel with the release notes and an update button. Otherwise it hides the panel and shows the
 * other image and text. initUI does all the work and runs both when the view is first set up and
 * on each refresh, so the page always follows the current value of PackageUtils.hasLatest. The
 * presenter and the link callback methods add no behavior of their own here.
 */
package com.frame.common.ui

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.frame.common.R
import com.frame.common.contract.WebViewContract
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.utils.DownFileHelper
import com.frame.common.widget.UpdaterDialogFragment
import com.frame.core.base.BaseFragment
import com.frame.core.utils.PackageUtils

import app.shareweb.bridge.jsbridge.JsShareBridge

class BlankWithUpdateFragment : BaseFragment<WebViewPresenter>(), WebViewContract.View, JsShareBridge.LinkCallback {
    var updaterDialogFragment: UpdaterDialogFragment? = null
    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_blank_with_update
    }

    override fun onRefresh() {
        super.onRefresh()
        initUI()
    }

    /**
     * Sets visibility, image and text in both branches on every call, so a refresh can switch the
     * page either way. requireView means it may only run while the fragment's view exists.
     */
    private fun initUI() {
        if (PackageUtils.hasLatest) {
            requireView().findViewById<LinearLayout>(R.id.lly_new_version).setVisibility(View.VISIBLE)
            requireView().findViewById<ImageView>(R.id.iv_desc).setImageResource(R.mipmap.ic_new_update)
            requireView().findViewById<TextView>(R.id.tv_info).text = getString(R.string.str_ver_updete)
            val content: StringBuffer
            val updateInfoBean = PackageUtils.updateEntity
            if (null != updateInfoBean) {
                // Each note line is trimmed and followed by a newline, so entries " a " and "b"
                // become "a\nb\n". A null entity, null list or empty list leaves the notes text
                // empty.
                content = StringBuffer()
                if (null != updateInfoBean.contentList && !updateInfoBean.contentList.isEmpty()) {
                    for (info in updateInfoBean.contentList) {
                        content.append(info.content.toString().trim()).append("\n")
                    }
                }
            } else {
                content = StringBuffer()
            }
            requireView().findViewById<TextView>(R.id.tv_news_desc).text = content
            requireView().findViewById<TextView>(R.id.btn_update).setOnClickListener { DownFileHelper.showNewVerInfo(activity as FragmentActivity, false, null) }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_desc).setImageResource(R.mipmap.ic_new_un_do)
            requireView().findViewById<LinearLayout>(R.id.lly_new_version).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tv_info).text = getString(R.string.str_ver_dev)
        }
    }

    companion object {
        fun creat(): BlankWithUpdateFragment {
            return BlankWithUpdateFragment()
        }
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        initUI()
    }

    override fun hrefLinkUrl(content: String?) {

    }

    override fun getShortLink(shorlUrl: String?) {
    }
}
