/*
 * RxJava consumer that loads one of two icons from a UserLvEntity into the MineFragment's
 * iv_team_spread image. A value of 3 loads showIcon1, while 0 or -1 loads showIcon2.
 */
package com.app.mine

import android.widget.ImageView
import com.frame.core.entity.UserLvEntity
import com.frame.core.utils.GlideImageUtil
import io.reactivex.functions.Consumer

class ShowVipGroupIconConsumer<T>(
    private val entity: UserLvEntity,
    private val fragment: MineFragment
) : Consumer<Int> {
    override fun accept(t: Int?) {
        // t!! throws on a null emission, and view!! throws if the fragment's view is not created
        // yet.
        if (t!! > 0) {
            GlideImageUtil.loadCenterCropImage(fragment.mContext, entity.showIcon1, fragment.view!!.findViewById<ImageView>(R.id.iv_team_spread))
        } else {
            GlideImageUtil.loadCenterCropImage(fragment.mContext, entity.showIcon2, fragment.view!!.findViewById<ImageView>(R.id.iv_team_spread))
        }
    }
}
