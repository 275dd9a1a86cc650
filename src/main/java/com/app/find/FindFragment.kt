/*
 * Fragment for the find screen that only supplies its layout, fragment_find, and a FindPresenter
 * to BaseFragment. initView leaves the inflated view as it is.
 */
package com.app.find

import android.os.Bundle
import android.view.View

import com.app.find.presenter.FindPresenter
import com.app.mine.R
import com.frame.core.base.BaseFragment

import app.presenter.model.presenter.FindContract
import kotlin.jvm.JvmStatic

class FindFragment : BaseFragment<FindPresenter>(), FindContract.View2 {

    companion object {
        @JvmStatic
        fun newInstance(): FindFragment {
            val bundle = Bundle()
            val fragment = FindFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_find
    }

    override fun createPresenter(): FindPresenter {
        return FindPresenter()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

}
