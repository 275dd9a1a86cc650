/*
 * Click handler that asks the fragment's presenter to route to the team screen for the entity's
 * tid. Nothing happens while mPresenter is null.
 */
package com.app.mine

import android.view.View
import com.frame.core.entity.UserLvEntity

class ShowVipTeamClickListener(private val entity: UserLvEntity, private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mPresenter?.routerToVipTeam(entity.tid)
    }
}
