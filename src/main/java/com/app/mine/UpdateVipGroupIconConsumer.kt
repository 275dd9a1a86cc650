/*
 * RxJava consumer that does the same as ShowVipGroupIconConsumer in one call: showIcon1 for a
 * positive Int, otherwise showIcon2, loaded into iv_team_spread.
 */
package com.app.mine

import android.widget.ImageView
import com.frame.core.entity.UserLvEntity
import com.frame.core.utils.GlideImageUtil
import io.reactivex.functions.Consumer

class UpdateVipGroupIconConsumer<T>(
    private val entity: UserLvEntity,
    private val fragment: MineFragment
) : Consumer<Int> {
    override fun accept(t: Int?) {
        // Throws on a null value or while the fragment has no view.
        GlideImageUtil.loadCenterCropImage(
            fragment.mContext,
            if (t!! > 0) entity.showIcon1 else entity.showIcon2,
            fragment.view!!.findViewById<ImageView>(R.id.iv_team_spread)
        )
    }
}
