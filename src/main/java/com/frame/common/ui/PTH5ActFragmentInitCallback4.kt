/*
 * Parses the JumpCallback JSON into a ToActivityEntity on the calling thread. It then navigates
 * with ToActivityUtils on the UI thread, only if the fragment still has an activity.
 */
package com.frame.common.ui

import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GsonUtils

class PTH5ActFragmentInitCallback4(val fragment: PTH5ActFragment) : JsShareBridge.JumpCallback {

    override fun h5jumpapp(json: String?) {
        val entity = GsonUtils.parseJSON(json, ToActivityEntity::class.java)
        fragment.activity?.runOnUiThread {
            ToActivityUtils.toActivity(fragment.activity!!, entity)
        }
    }
}
