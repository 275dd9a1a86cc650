/*
 * A bottom-anchored filter dialog that collects a registration date range, a user level and a
 * validity value, then passes all four to a listener as strings. newInstance stores a
 * FensEntity.param under the "bean" key and shows the fragment. onCreateDialog builds the window
 * and calls initView, which reads that argument to preselect the three chip grids and date fields,
 * then wires the click handlers. The handlers write into shared fields that the confirm button
 * reads. A TimePickerView fills the two date fields and hides the host dialog while it is open.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.utils.TextUtils
import com.app.mine.R
import com.app.mine.entity.FensEntity
import com.app.mine.ui.adapter.StringAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserLvEntity
import com.frame.core.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 *
 * Description:自定义Dialog底部弹出
 *
 */
class FensCheckDialog : DialogFragment() {
    private var pickerView: TimePickerView? = null
    /**
     * Tells the picker callback which field to fill: 1 means the start field, any other value the
     * end field. The start and end click handlers set it just before the picker opens.
     */
    private var type = 0
    /**
     * These four values are what confirm sends. An empty string means no filter, and null means
     * the value was never set or restored.
     */
    private var registerBeginTime: String? = null
    private var registerEndTime: String? = null
    private var userLvl: String? = null
    private var valid: String? = null
    /**
     * Adapter 1 holds the user levels, adapter 2 the three validity choices and adapter 3 the
     * preset date ranges.
     */
    private var mAdapter1: StringAdapter? = null
    private var mAdapter2: StringAdapter? = null
    private var mAdapter3: StringAdapter? = null
    /**
     * Replaced in initView by the list from BaseInfo. The item handler for adapter 1 indexes it
     * with position - 1, so its order must match dataSet1 after the leading entry.
     */
    private var userLvEntityList: List<UserLvEntity>? = ArrayList()
    /**
     * Overwritten in initView from the "bean" argument. It is only read to restore the earlier
     * selection.
     */
    private var param: FensEntity.param = FensEntity.param()

    /**
     * Builds the date-only picker once per dialog. It allows one year before and one year after
     * the current moment.
     */
    private fun initTimePicker(dialog: Dialog) { //时间选择器初始化
        val selectedDate = Calendar.getInstance()//系统当前时间
        val year = selectedDate.get(Calendar.YEAR)
        val month = selectedDate.get(Calendar.MONTH) //从0开始
        val day = selectedDate.get(Calendar.DAY_OF_MONTH)
        val hour = selectedDate.get(Calendar.HOUR_OF_DAY)
        val minute = selectedDate.get(Calendar.MINUTE)
        val startDate = Calendar.getInstance()
        val currentDate = Calendar.getInstance()
        // Kotlin's indexed set calls Calendar.set(year, month, day, hour, minute), so this is
        // exactly one year back to the minute.
        startDate[year - 1, month, day, hour] = minute
        currentDate[year, month, day, hour] = minute
        val endDate = Calendar.getInstance()
        // The upper bound is midnight one year ahead. A later time on that day cannot be picked.
        endDate[year + 1, month, day, 0] = 0 //时间0点0分
        //时间选择器
        pickerView = TimePickerBuilder(context
            /**
             * 时间选中事件
             */
        ) { date, _ ->
            dialog.show()
            // Uses the same yyyy-MM-dd pattern as the presets, so picked and preset dates share
            // one string format.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            if (type == 1) {
                dialog.findViewById<TextView>(R.id.tvStartTime).text = sdf.format(date)
                registerBeginTime = sdf.format(date)
            } else {
                dialog.findViewById<TextView>(R.id.tvEndTime).text = sdf.format(date)
                registerEndTime = sdf.format(date)
            }
            // Once both ends are chosen by hand, no preset chip is highlighted. Position -1
            // deselects them all.
            if (!TextUtils.isEmpty(registerBeginTime) && !TextUtils.isEmpty(registerEndTime)) {
                mAdapter3?.setPosition(-1)
            }
        }
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            ) //分别对应年月日时分秒
            .setLabel("", "\u6708", "\u65e5", "\u65f6", "\u5206", "")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDecorView(dialog.findViewById<RelativeLayout>(R.id.ll_view)) //非Dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
            .setDividerColor(Color.WHITE) //设置分割线的颜色
            .setCancelColor(resources.getColor(R.color.app_color))
            .setSubmitColor(resources.getColor(R.color.app_color))
            .setRangDate(startDate, endDate) //起始终止年月日设定
            .setDate(currentDate) //注：如果不在范围内，那么直接不显示
            .isCyclic(true)
            .build()
        // The host dialog is hidden before the picker opens, so it is shown again on dismiss as
        // well as on selection.
        pickerView?.setOnDismissListener { dialog.show() }
        val dialogView = pickerView?.dialog
        if (dialogView != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            // Stretches the picker container to full width and pins it to the bottom, to match the
            // host dialog.
            pickerView?.dialogContainerLayout?.layoutParams = params
            val dialogWindow = dialogView.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
        }
    }


    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // Throws unless the fragment was created through newInstance or given a serializable
        // "bean" argument.
        param = arguments!!.getSerializable("bean") as FensEntity.param
        // Must run before the handlers below, because the start and end handlers call
        // pickerView!!.
        initTimePicker(dialog)
        dialog.findViewById<ImageView>(R.id.tv_title).setOnClickListener { dialog.dismiss() }

        mAdapter1 = StringAdapter(null)
        mAdapter2 = StringAdapter(null)
        mAdapter3 = StringAdapter(null)

        dialog.findViewById<RecyclerView>(R.id.rvList1).layoutManager = GridLayoutManager(context, 3)
        dialog.findViewById<RecyclerView>(R.id.rvList1).adapter = mAdapter1

        dialog.findViewById<RecyclerView>(R.id.rvList2).layoutManager = GridLayoutManager(context, 3)
        dialog.findViewById<RecyclerView>(R.id.rvList2).adapter = mAdapter2
        dialog.findViewById<RecyclerView>(R.id.rvList3).layoutManager = GridLayoutManager(context, 3)
        dialog.findViewById<RecyclerView>(R.id.rvList3).adapter = mAdapter3

        userLvEntityList = BaseInfo.getInstance().userLvlList
        val dataSet1: MutableList<String> = ArrayList()
        dataSet1.add("\u5168\u90e8\u7b49\u7ea7")
        if (userLvEntityList != null && userLvEntityList!!.isNotEmpty()) {
            for (i in userLvEntityList!!.indices) {
                // Each level needs a non-null name or this throws. Index i here becomes position i
                // + 1 in the grid.
                dataSet1.add(userLvEntityList!![i].name!!)
            }
        }
        mAdapter1!!.setNewData(dataSet1)

        val dataSet2: MutableList<String> = ArrayList()
        dataSet2.add("\u5168\u90e8\u7528\u6237")
        dataSet2.add("\u6709\u6548\u7528\u6237")
        dataSet2.add("\u6f5c\u529b\u7528\u6237")
        mAdapter2!!.setNewData(dataSet2)

        val dataSet3: MutableList<String> = ArrayList()
        dataSet3.add("\u5168\u90e8")
        dataSet3.add("\u4eca\u65e5")
        dataSet3.add("\u6628\u65e5")
        dataSet3.add("\u8fd17\u65e5")
        dataSet3.add("\u672c\u6708")
        dataSet3.add("\u4e0a\u6708")
        mAdapter3!!.setNewData(dataSet3)

        // Restores the level chip by comparing each level id, as a string, with the saved value.
        // The + 1 skips the fixed leading entry.
        if (param.userLvl != null && param.userLvl!!.isNotEmpty()) {
            if (userLvEntityList != null && userLvEntityList!!.isNotEmpty()) {
                for (i in userLvEntityList!!.indices) {
                    if (userLvEntityList!![i].id.toString() == param.userLvl) {
                        mAdapter1?.setPosition(i + 1)
                        userLvl = param.userLvl
                    }
                }
            }
        }

        // The end time is restored only when a begin time exists. The text checks skip showing the
        // literal string "null".
        if (param.registerBeginTime != null && param.registerBeginTime!!.isNotEmpty()) {
            registerBeginTime = param.registerBeginTime
            registerEndTime = param.registerEndTime
            if (registerBeginTime != null && registerBeginTime!!.isNotEmpty() && registerBeginTime != "null") {
                dialog.findViewById<TextView>(R.id.tvStartTime).text = registerBeginTime
            }
            if (registerEndTime != null && registerEndTime!!.isNotEmpty() && registerEndTime != "null") {
                dialog.findViewById<TextView>(R.id.tvEndTime).text = registerEndTime
            }
        }
        // A restored custom range deselects every preset, and otherwise the first preset is
        // highlighted. This mirrors the rule in the picker callback.
        if (!TextUtils.isEmpty(registerBeginTime) && !TextUtils.isEmpty(registerEndTime)) {
            mAdapter3?.setPosition(-1)
        } else {
            mAdapter3?.setPosition(0)
        }

        // Values "1" and "2" map to grid positions 1 and 2, the same mapping that the item handler
        // for adapter 2 writes back.
        if (param.valid != null && param.valid!!.isNotEmpty()) {
            valid = param.valid
            if (param.valid == "1") {
                mAdapter2?.setPosition(1)
            } else if (param.valid == "2") {
                mAdapter2?.setPosition(2)
            }
        }

        // Returns every grid to position 0 and clears the state to empty strings, the same values
        // that selecting position 0 in each grid would produce.
        dialog.findViewById<TextView>(R.id.tvReset).setOnClickListener {
            dialog.findViewById<TextView>(R.id.tvStartTime).text = ""
            dialog.findViewById<TextView>(R.id.tvEndTime).text = ""
            mAdapter1!!.setPosition(0)
            mAdapter2!!.setPosition(0)
            mAdapter3!!.setPosition(0)
            registerBeginTime = ""
            registerEndTime = ""
            userLvl = ""
            valid = ""
        }

        dialog.findViewById<TextView>(R.id.tvStartTime).setOnClickListener {
            type = 1
            // Hides rather than dismisses, so the dialog and its state survive while the picker is
            // open.
            dialog.hide()
            pickerView!!.show()
        }
        dialog.findViewById<TextView>(R.id.tvEndTime).setOnClickListener {
            type = 2
            dialog.hide()
            pickerView!!.show()
        }

        mAdapter1!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            mAdapter1!!.setPosition(position)
            // Position 0 clears userLvl. Other positions shift by one to skip the
            // leading entry.
            if (position != 0) {
                userLvl = userLvEntityList!![position - 1].id.toString()
            } else {
                userLvl = ""
            }
        }
        // Position 1 gives valid "1" and position 2 gives "2". Position 0 clears the filter.
        mAdapter2!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            mAdapter2!!.setPosition(position)
            if (position != 0) {
                valid = "" + position.toString()
            } else {
                valid = ""
            }
        }

        // Any preset replaces a custom range. Both text fields are cleared and begin and end are
        // recomputed as yyyy-MM-dd strings.
        mAdapter3!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            mAdapter3!!.setPosition(position)
            dialog.findViewById<TextView>(R.id.tvStartTime).text = ""
            dialog.findViewById<TextView>(R.id.tvEndTime).text = ""
            when (position) {
                0 -> {
                    registerBeginTime = ""
                    registerEndTime = ""
                }
                1 -> {
                    registerBeginTime =
                        DateUtils.getStringTime(System.currentTimeMillis(), "yyyy-MM-dd")
                    registerEndTime =
                        DateUtils.getStringTime(System.currentTimeMillis(), "yyyy-MM-dd")
                }
                2 -> {
                    // 24*60*60*1000 = 86,400,000 ms, one day, so begin and end both fall on
                    // yesterday's date.
                    registerBeginTime =
                        DateUtils.getStringTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000,
                            "yyyy-MM-dd")
                    registerEndTime =
                        DateUtils.getStringTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000,
                            "yyyy-MM-dd")
                }
                3 -> {
                    // 7*24*60*60*1000 = 604,800,000 ms, which still fits in an Int. The range runs
                    // from the same clock time seven days ago to today.
                    registerBeginTime =
                        DateUtils.getStringTime(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000,
                            "yyyy-MM-dd")
                    registerEndTime =
                        DateUtils.getStringTime(System.currentTimeMillis(), "yyyy-MM-dd")
                }
                4 -> {
                    val c = Calendar.getInstance()
                    val year: Int = c.get(Calendar.YEAR)
                    val month: Int = c.get(Calendar.MONTH) + 1
                    val sbuTemp =
                        java.lang.StringBuilder()
                    sbuTemp.append(year)
                    // Zero-pads the month by hand. Month 3 gives "Y-03-01" and month 11 gives
                    // "Y-11-01", the first day of the current month.
                    sbuTemp.append(if (month > 9) "-" else "-0")
                    sbuTemp.append(month)
                    sbuTemp.append("-01")
                    registerBeginTime = sbuTemp.toString()
                    registerEndTime =
                        DateUtils.getStringTime(System.currentTimeMillis(), "yyyy-MM-dd")
                }
                5 -> {
                    val ca: Calendar = Calendar.getInstance()
                    val y: Int = ca.get(Calendar.YEAR)
                    val m: Int = ca.get(Calendar.MONTH) + 1
                    val dateAsString = "$y-$m-01"
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    // The unpadded "$y-$m-01" still parses with this pattern. Subtracting one
                    // month gives the first day of the previous month, and Calendar.add rolls
                    // January back into the previous year.
                    val date = sdf.parse(dateAsString)
                    val cal = Calendar.getInstance()
                    cal.time = date
                    cal.add(Calendar.MONTH, -1)
                    registerBeginTime = sdf.format(cal.time)
                    val cale = Calendar.getInstance()
                    // 上月
                    cale.add(Calendar.MONTH, -1)
                    // Moves to the last real day of the previous month. From March that is the
                    // 28th or 29th of February, depending on the year.
                    cale[Calendar.DAY_OF_MONTH] = cale.getActualMaximum(Calendar.DAY_OF_MONTH)
                    registerEndTime = sdf.format(cale.time)
                }
            }
        }
        // Nothing is sent and the dialog stays open unless a listener has been set. After the
        // callback the dialog dismisses itself.
        dialog.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            if (onSuccessClickListener != null) {
                onSuccessClickListener!!.OnSuccess(registerBeginTime, registerEndTime, userLvl, valid)
                dialog.dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Disables cancelling in three places: back press on the dialog, the fragment's own
        // isCancelable, and taps outside. The close icon, set up in initView, therefore closes the
        // dialog, and confirm does too once a listener is set.
        val dialog = Dialog(context!!, R.style.BottomDialog)
        // 无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 对話框布局文件
        dialog.setContentView(R.layout.fragment_dialog_fens_check)

        //点击屏幕 和 返回键是否取消
        dialog.setCancelable(false) //点击返回键是否取消
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false) // 点击屏幕是否取消
        val window = dialog.window!!

        // Requests a bottom, full-width, content-height window by changing the window's attributes
        // object.
        val wlp = window.attributes
        //位置
        wlp.gravity = Gravity.BOTTOM
        //宽度
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        //高度
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // initView needs the content view set above, because it looks up every widget on this
        // dialog.
        initView(dialog)
        return dialog
    }

    companion object {
        /**
         * Shows the dialog straight away with an empty tag and returns it. The caller sets the
         * listener afterwards, which works because the listener is read only when confirm is
         * tapped.
         */
        fun newInstance(
            fragmentManager: FragmentManager?, param: FensEntity.param
        ): FensCheckDialog {
            val exampleDialog = FensCheckDialog()
            val args = Bundle()
            args.putSerializable("bean", param)
            exampleDialog.arguments = args
            exampleDialog.show(fragmentManager, "")
            return exampleDialog
        }
    }

    private var onSuccessClickListener: OnSuccessClickListener? = null

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    interface OnSuccessClickListener {
        /**
         * Passes the shared fields as they stand. Each is null, an empty string for no filter, or
         * the chosen value.
         */
        fun OnSuccess(startTime: String?, endTime: String?, userLvl: String?, valid: String?)
    }
}
