/*
 * Shows a centered, full-width dialog with up to sixteen text rows taken from a
 * SelectTeamExplainEntity. The companion's newInstance puts the entity into the arguments under
 * "content" and shows the fragment at once. onCreateDialog then builds the Dialog, sets its window
 * attributes and calls initView, which reads the entity back from the arguments. Each row pairs a
 * container ll_N with a text view tvContentN: a null or empty field hides the container, and any
 * other value becomes the row's text. Back presses and outside touches do not close it, so the
 * close image is the only way out.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mine.R
import com.app.mine.entity.SelectTeamExplainEntity

class TeamExplainFragment : DialogFragment() {

    /**
     * Set only inside initView, from the arguments. It stays null before the dialog is built or
     * when "content" is absent, and then every row is hidden because each null-safe check sees
     * null.
     */
    var entity: SelectTeamExplainEntity? = null

    @SuppressLint("CheckResult")
    private fun initView(layoutView: Dialog) {
        // The nullable cast turns a missing key into null rather than throwing, but a stored value
        // of some other type would still throw ClassCastException.
        entity = arguments?.getSerializable("content") as SelectTeamExplainEntity?
        if (entity?.teamUsers.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_1).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent1).text = entity?.teamUsers
        }
        if (entity?.validUser.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_2).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent2).text = entity?.validUser
        }
        if (entity?.potentialUser.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_3).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent3).text = entity?.potentialUser
        }
        if (entity?.directlyColonel.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_4).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent4).text = entity?.directlyColonel
        }
        if (entity?.oneFans.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_5).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent5).text = entity?.oneFans
        }
        if (entity?.validOneFans.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_6).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent6).text = entity?.validOneFans
        }
        if (entity?.twoFans.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_7).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent7).text = entity?.twoFans
        }

        if (entity?.validTwoFans.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_8).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent8).text = entity?.validTwoFans
        }

        // ll_9 ll_10 newlyUser newlyValidUser

        if (entity?.newlyUser.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_9).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent9).text = entity?.newlyUser
        }
        if (entity?.newlyValidUser.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_10).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent10).text = entity?.newlyValidUser
        }


        // recommendNum

        if (entity?.recommendNum.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_11).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent11).text = entity?.recommendNum
        }

        //    accumulatedEarnings

        if (entity?.accumulatedEarnings.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_12).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent12).text = entity?.accumulatedEarnings
        }


        if (entity?.teamTodayEstimate.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_13).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent13).text = entity?.teamTodayEstimate
        }

        if (entity?.teamThisMonthEstimate.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_14).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent14).text = entity?.teamThisMonthEstimate
        }

        if (entity?.todayInvite.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_15).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent15).text = entity?.todayInvite
        }

        if (entity?.thisMonthInvite.isNullOrEmpty()) {
            layoutView.findViewById<LinearLayout>(R.id.ll_16).visibility = View.GONE
        } else {
            layoutView.findViewById<TextView>(R.id.tvContent16).text = entity?.thisMonthInvite
        }



        // Dismisses the Dialog directly. With cancelling and outside touches turned off, this
        // listener is the only dismissal path set up here.
        layoutView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { layoutView.dismiss() }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context the dialog cannot be built, so the elvis branch below throws
        // NullPointerException instead of returning.
        context?.let {
            val bottomDialog = Dialog(it, R.style.BottomDialog)
            // This must be requested before setContentView, because Android throws when a window
            // feature is requested after content has been added.
            bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            bottomDialog.setContentView(R.layout.mine_fragment_team_explain)
            bottomDialog.setCancelable(false)
            bottomDialog.setCanceledOnTouchOutside(false)
            // A dialog without a window fails here with NullPointerException, before any layout
            // parameters are applied.
            val params = bottomDialog.window?.attributes ?: throw NullPointerException()
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Runs after setContentView so findViewById on the dialog can find the ll_N and
            // tvContentN views inflated from the layout.
            initView(bottomDialog)
            return bottomDialog
        } ?: throw NullPointerException()
    }

    companion object {
        /**
         * Builds the arguments and also calls show with an empty tag, so the returned fragment is
         * already shown. Calling show on it again would add it a second time.
         */
        fun newInstance(manager: FragmentManager, entity: SelectTeamExplainEntity): TeamExplainFragment {
            val fragment = TeamExplainFragment()
            val bundle = Bundle()
            bundle.putSerializable("content", entity)
            fragment.arguments = bundle
            fragment.show(manager, "")
            return fragment
        }
    }
}
