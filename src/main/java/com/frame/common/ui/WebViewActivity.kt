/*
 * Hosts one web page fragment in a single activity, picking the fragment type from the launch
 * intent's extras. Each companion launcher fills an intent using the key constants, and all
 * launchers share one one-second launch guard through startWebTime. initUIView reads those extras
 * back, stores plat in a static field, builds exactly one fragment and adds it to frag_container.
 * Back presses are passed to that fragment instead of the activity's default handling.
 */
package com.frame.common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.frame.common.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.common.ActivityModel

/**
 * 一些链接没有本地化的 都可以使用该web容器展示
 */
class WebViewActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {
    override fun getActivityLayoutId(): Int {
        return R.layout.com_activity_main_webview
    }

    override fun initUIView() {
        super.initUIView()
        intent?.run {

            val title = getStringExtra(TITLE_KEY)
            val url = getStringExtra(URL_KEY)
            val sharePicUrl = getStringExtra(SHARE_PIC_URL)
            val qrcodeContent = getStringExtra(QRCODE_CONTENT)
            val openPath = getStringExtra(OPEN_PATH)
            // When the extra is absent this is -1; only the PTH5 branch uses it.
            val targetType = getIntExtra(TARGET_TYPE, -1)
            val wxMinProPath = getStringExtra(WX_MIN_PRO_FILE_PATH)
            val isHwpt = getBooleanExtra(ISHWPT, false)
            val isFromFc = getBooleanExtra(FROM_FC_KEY, false)
            val isPth5 = getBooleanExtra(ISPTH5, false)
            // plat lives in the companion object, so every new instance overwrites the one shared
            // value, and it becomes null when the intent has no FROM_PLAT extra.
            plat = getStringExtra(FROM_PLAT)
            // The checks run in priority order: a non-empty share picture URL wins over the FC,
            // HWPT and PTH5 flags. An empty string counts as absent, so sharePicUrl "" falls
            // through to the next branch.
            val fragment = if (!TextUtils.isEmpty(sharePicUrl)) {
                WebViewSubFragment.createShareWeb(
                    title,
                    url,
                    sharePicUrl,
                    qrcodeContent,
                    openPath,
                    wxMinProPath,
                    plat = plat
                )
            } else if (isFromFc) {
                WebViewSubFragment.create(title, url, isFromFc, plat)
            } else if (isHwpt) {
                WebViewSubFragment.createHWPT(title, url, plat)
            } else if (isPth5) {
                PTH5ActFragment.createPTH5ForAct(title, targetType)
            } else {
                WebViewSubFragment.create(title, url, plat)
            }
            // After a configuration change the fragment manager restores the earlier fragment into
            // the container, so adding again would stack a second one; the freshly built fragment
            // is then simply dropped.
            if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) supportFragmentManager.beginTransaction().add(R.id.frag_container, fragment)
                .commitAllowingStateLoss()
        }

    }

    /**
     * Only the first entry of the fragment list is checked, and super is not called. If no
     * fragment exists, the press does nothing.
     */
    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        val firstFrag = fragments.firstOrNull()
        firstFrag?.let {
            if (it is WebViewSubFragment) {
                it.onBackPress()
            } else if (it is PTH5ActFragment) {
                it.onBackPress()
            } else {
                finish()
            }
        }
    }

    //美洽
    companion object {
        const val newPage = "https:\\/\\/static.meiqia.com\\/dist\\/standalone.html?_=t&eid=MEIQIA_ENTERPRISE_ID"
        // Time of the last launch; launches within one second of it are ignored
        var startWebTime: Long = 0
        @JvmField
        var plat: String? = null
        fun creatPtH5Act(activity: Activity, targetId: String, title: String) {
            // The same timestamp guards every launcher. If one starts at 10000 ms, a call at 10500
            // returns early (500 < 1000), while a call at 11000 goes ahead.
            if (System.currentTimeMillis() - startWebTime < 1000)
                return
            startWebTime = System.currentTimeMillis()
            val it = Intent(activity, WebViewActivity::class.java)
            // A numeric id such as "12" is stored as 12; a non-numeric id such as "abc" throws and
            // is stored as 0.
            try {
                it.putExtra(TARGET_TYPE, targetId.toInt())
            } catch (e: Exception) {
                it.putExtra(TARGET_TYPE, 0)
            }
            it.putExtra(TITLE_KEY, title)

            it.putExtra(ISPTH5, true)
            activity.startActivity(it)
        }

        /**
         * A call with exactly three arguments resolves to this overload, because Kotlin prefers
         * the candidate that needs no default value. The plat version below is used only when plat
         * is passed.
         */
        fun create(context: Context?, title: String?, url: String?) {
            if (System.currentTimeMillis() - startWebTime < 1000)
                return
            startWebTime = System.currentTimeMillis()
            val it = Intent(context, WebViewActivity::class.java)
            it.putExtra(TITLE_KEY, title)
            it.putExtra(URL_KEY, url)
            context?.startActivity(it)
        }

        fun create(context: Context?, title: String?, url: String?, plat: String? = null) {
            if (System.currentTimeMillis() - startWebTime < 1000)
                return
            startWebTime = System.currentTimeMillis()
            val it = Intent(context, WebViewActivity::class.java)
            it.putExtra(TITLE_KEY, title)
            it.putExtra(URL_KEY, url)
            it.putExtra(FROM_PLAT, plat)
            context?.startActivity(it)
        }

        /**
         * With isFromFc false, initUIView finds no other flag set and takes the default branch
         * with plat null.
         */
        fun create(
            activity: Activity,
            title: String?,
            url: String?,
            isFromFc: Boolean
        ) {
            if (System.currentTimeMillis() - startWebTime < 1000)
                return
            startWebTime = System.currentTimeMillis()
            // This log line only reports whether an instance already exists; it does not change
            // the launch.
            Log.d("print", "onClick: ${ActivityModel.getInstance().isActivityExist(WebViewActivity::class.java)}")
            val it = Intent(activity, WebViewActivity::class.java)
            it.putExtra(TITLE_KEY, title)
            it.putExtra(URL_KEY, url)
            it.putExtra(FROM_FC_KEY, isFromFc)
            activity.startActivity(it)
        }

        /**
         * No FROM_PLAT extra is set here, so the started instance resets the shared plat to null.
         */
        fun createHwPt(activity: Activity, title: String?, url: String?) {
            if (System.currentTimeMillis() - startWebTime < 1000)
                return
            startWebTime = System.currentTimeMillis()
            val it = Intent(activity, WebViewActivity::class.java)
            it.putExtra(TITLE_KEY, title)
            it.putExtra(URL_KEY, url)
            it.putExtra(ISHWPT, true)
            activity.startActivity(it)
        }

        /**
         * sharePicUrl must be non-empty for initUIView to choose the share fragment; an empty
         * value routes by the other extras instead.
         */
        fun createShareWeb(
            activity: Activity,
            title: String?,
            url: String?,
            sharePicUrl: String,
            qrcodeContent: String,
            openPath: String,
            wxMinProPath: String,
            plat: String? = null

        ) {
            if (System.currentTimeMillis() - startWebTime < 1000)
                return
            startWebTime = System.currentTimeMillis()
            Log.d("print", "onClick: ${ActivityModel.getInstance().isActivityExist(WebViewActivity::class.java)}")
            val it = Intent(activity, WebViewActivity::class.java)
            it.putExtra(TITLE_KEY, title)
            it.putExtra(URL_KEY, url)
            it.putExtra(SHARE_PIC_URL, sharePicUrl)
            it.putExtra(QRCODE_CONTENT, qrcodeContent)
            it.putExtra(OPEN_PATH, openPath)
            it.putExtra(WX_MIN_PRO_FILE_PATH, wxMinProPath)
            it.putExtra(FROM_PLAT, plat)

            activity.startActivity(it)
        }

        /**
         * These keys are written by the launchers and read by initUIView, so both sides must use
         * the same constant.
         */
        const val TITLE_KEY = "TITLE_KEY"
        const val URL_KEY = "URL_KEY"
        const val ISHWPT = "ISHWPT"
        const val SHARE_PIC_URL = "SHARE_PIC_URL"
        const val QRCODE_CONTENT = "QRCODE_CONTENT"
        const val OPEN_PATH = "OPEN_PATH"
        const val WX_MIN_PRO_FILE_PATH = "WX_MIN_PRO_FILE_PATH"
        const val TARGET_TYPE = "TARGET_TYPE"
        const val FROM_FC_KEY = "FROM_FC_KEY"
        const val FROM_PLAT = "FROM_PLAT"
        const val ISPTH5 = "ISPRH5"
    }

    /**
     * The presenter carries no behavior and exists only to satisfy the base activity's type.
     */
    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
