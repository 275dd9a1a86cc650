/*
 * Shows a full-screen camera that returns the path of a captured photo or recorded video to the
 * screen that started it. init sets up the JCameraView with a save folder, feature and quality
 * settings, and callbacks. A capture or recording puts its path into the result Intent and
 * finishes. The left button cancels. onPause and onResume pass the lifecycle to the camera view.
 */
package com.app.chat.nim.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import com.app.chat.R
import app.chat.contract.ShotContract
import com.app.chat.presenter.ShotPresenter
import com.frame.core.base.BaseActivity
import com.netease.nim.uikit.shot.JCameraView
import com.netease.nim.uikit.shot.listener.ClickListener
import com.netease.nim.uikit.shot.listener.ErrorListener
import com.netease.nim.uikit.shot.listener.JCameraListener
import java.io.File

class ShotActivity : BaseActivity<ShotPresenter>(), ShotContract.ShotContractView {
    private fun init() {
        // Recordings are saved in an NIM folder under external storage.
        findViewById<JCameraView>(R.id.mJCameraView)!!.setSaveVideoPath(Environment.getExternalStorageDirectory().path
                + File.separator + "NIM")
        // Feature and quality values are passed to JCameraView unchanged.
        findViewById<JCameraView>(R.id.mJCameraView)!!.setFeatures(259)
        findViewById<JCameraView>(R.id.mJCameraView)!!.setMediaQuality(1600000)
        findViewById<JCameraView>(R.id.mJCameraView)!!.setErrorLisenter(object : ErrorListener {
            override fun onError() {

            }

            override fun AudioPermissionError() {
            }
        })
        findViewById<JCameraView>(R.id.mJCameraView)!!.setJCameraLisenter(object : JCameraListener {
            // Photo results use IMAGE_URL_KEY and video results use VIDEO_URL_KEY, so the caller
            // can tell them apart.
            override fun captureSuccess(url: String, bitmap: Bitmap) {
                val intent = Intent()
                intent.putExtra("IMAGE_URL_KEY", url)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun recordSuccess(url: String,firstFrame:Bitmap) {
                val intent = Intent()
                intent.putExtra("VIDEO_URL_KEY", url)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        //左边按钮点击事件
        findViewById<JCameraView>(R.id.mJCameraView)!!.setLeftClickListener(object : ClickListener {
            // Leaving with the left button sets no result, so the caller gets the default canceled
            // result.
            override fun onClick() {
                finish()
            }
        })


        //右边按钮点击事件
        findViewById<JCameraView>(R.id.mJCameraView)!!.setRightClickListener(object : ClickListener {
            override fun onClick() {
                showToast(R.string.str_click)
            }
        })
    }

    override fun getActivityLayoutId(): Int = R.layout.chat_activity_shot

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init looks up the camera view, so it runs after super.onCreate.
        init()
    }

    override fun onPause() {
        super.onPause()
        // The camera is paused and resumed with the activity so it is not held while in the
        // background.
        findViewById<JCameraView>(R.id.mJCameraView)!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<JCameraView>(R.id.mJCameraView)!!.onResume()
    }

    override fun createPresenter(): ShotPresenter = ShotPresenter()
}
