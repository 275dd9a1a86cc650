/*
 * Bottom-sheet dialog fragment for creating or editing a meal-reminder alarm and saving it in a
 * JSON list kept in SPUtils under "ALARM_COLOCK_DATA". initView fills three wheels (half-day,
 * 12-hour hour, minute) from the current time, or from an AlarmClockEntity passed in the
 * arguments, and the wheel listeners keep the chosen values in local variables. The three tab
 * buttons set the repeat mode in current and shift the target day. Save removes any edited entry,
 * schedules the task through DownloadTask.addAlarmTask and, when it returns true, appends a new
 * entity, rewrites the stored list and notifies OnSuccessClickListener. Delete removes the edited
 * entry after DownloadTask.checkAlarmTime returns true.
 */
package com.app.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.calendar.reminder.reminder.DownloadTask
import com.app.mall.R
import com.app.mall.entity.AlarmClockEntity
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.frame.core.base.BaseApp
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Objects

class AlarmClockDialog : DialogFragment() {
    /**
     * Repeat mode picked by the tabs: 0 selects data (Monday to Friday), 1 selects data2 (Sunday
     * and Saturday), and 2, the default, selects data3 (all seven days). The same value is stored
     * in the saved entity's type.
     */
    private var current = 2
    private var tvOne: TextView? = null
    private var tvTwo: TextView? = null
    private var tvThree: TextView? = null
    private var tvSave: TextView? = null
    private var tvCanCel: TextView? = null
    private var ivDelete: ImageView? = null
    private var wheel: WheelView? = null
    private var wheel2: WheelView? = null
    private var wheel3: WheelView? = null

    /**
     * Both are read from the fragment arguments in initView. Only url is passed on, to
     * addAlarmTask; position is stored but not read again here.
     */
    private var position: Int? = 0
    private var url: String? = null

    private val data = "周一,周二,周三,周四,周五"
    private val data2 = "周日,周六"
    private val data3 = "周日,周一,周二,周三,周四,周五,周六"
    private var currentAm = 0//0上午，1下午

    /**
     * Callers set this after newInstance has already called show(). The listener receives 1 after
     * a successful save or delete.
     */
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    private var onSuccessClickListener: OnSuccessClickListener? = null


    interface OnSuccessClickListener {
        fun OnClick(type: Int)
    }

    /**
     * The dialog can be closed only through the cancel, save or delete controls, because both
     * back-press and outside-touch cancelling are turned off. The window is pinned to the bottom
     * at full width and wraps its content height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //隐藏标题
        dialog.setContentView(R.layout.mall_fragment_alarm_dialog)
        isCancelable = false //点击返回键不消失
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        val lp = Objects.requireNonNull(window).attributes

        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView(dialog)
        return dialog
    }

    /**
     * All listeners are wired here as closures over local state (hours, mins, day, alarmData,
     * manager). That local state lives only as long as this dialog instance.
     */
    private fun initView(dialog: Dialog) {
        val cal: Calendar = GregorianCalendar()
        cal.time = Date()

        position = arguments?.getInt("position")
        url = arguments?.getString("url")
        val manager = arguments?.getParcelable<AlarmClockEntity>("data")

        tvCanCel = dialog.findViewById(R.id.tvCanCel)
        tvOne = dialog.findViewById(R.id.tvOne)
        tvTwo = dialog.findViewById(R.id.tvTwo)
        tvSave = dialog.findViewById(R.id.tvSave)
        tvThree = dialog.findViewById(R.id.tvThree)
        wheel = dialog.findViewById(R.id.wheel)
        wheel2 = dialog.findViewById(R.id.wheel2)
        wheel3 = dialog.findViewById(R.id.wheel3)
        ivDelete = dialog.findViewById(R.id.ivDelete)

        wheel?.setCyclic(false)

        var armType: Int = 2//上下午
        // Calendar.HOUR is the 12-hour value (0..11). The hour wheel is positioned at armHourType
        // - 1, or at the last item ("00") when it is 0.
        var armHourType: Int = cal.get(Calendar.HOUR)//小时
        var armMinType: Int = cal.get(Calendar.MINUTE)//分
        var month: Int = cal.get(Calendar.MONTH) + 1
        var year: Int = cal.get(Calendar.YEAR)
        var day: Int = cal.get(Calendar.DATE)//几号
        var week: Int = cal.get(Calendar.DAY_OF_WEEK)// 1 = Sunday, 2 = Monday

        // armType uses 1 for morning and 2 for afternoon, and the half-day wheel index is armType
        // - 1. currentAm uses the same meaning as 0 or 1.
        if (cal.get(Calendar.AM_PM) == 0) {//0=上午，1=下午
            armType = 1
            currentAm = 0
        } else {
            currentAm = 1
        }

        // In edit mode the delete icon is shown, and the stored half-day, hour and minute replace
        // the current time as the wheels' starting values.
        if (manager != null) {
            ivDelete?.visibility = View.VISIBLE
            armType = manager.armType
            currentAm = manager.armType - 1
            armMinType = manager.armMinType
            armHourType = manager.armHourType
        }

        val dataList: MutableList<String> = arrayListOf<String>()
        dataList.add("上午")
        dataList.add("下午")

        wheel?.adapter = ArrayWheelAdapter(dataList)
        wheel?.currentItem = armType - 1
        val hour = arrayListOf("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "00")
        wheel2?.adapter = ArrayWheelAdapter(hour)
        // Example: a stored hour of 5 selects index 4 ("05"), and an hour of 0 selects index 11
        // ("00").
        wheel2?.currentItem = if (armHourType == 0) hour.size - 1 else armHourType - 1

        val min = arrayListOf<String>()
        for (i in 0..59) {
            if (i < 10) {
                min.add("0$i")
            } else {
                min.add(i.toString())
            }
        }
        wheel3?.adapter = ArrayWheelAdapter(min)
        // The minute wheel index equals the minute, since its items are "00" to "59" in order.
        wheel3?.currentItem = armMinType

        tvCanCel?.setOnClickListener {
            dismiss()
        }

        wheel?.setOnItemSelectedListener(OnItemSelectedListener {

            currentAm = if (it == 0) {
                0
            } else {
                1
            }
        })

        // Initial text for the hour, used until the save handler recomputes it from the hour
        // wheel.
        var hours = if (currentAm == 0) {
            if (armHourType < 10) "0$armHourType" else armHourType.toString()
        } else {
            (armHourType + 12).toString()
        }
        // This listener reads currentAm at the moment it runs. The save handler recomputes hours
        // anyway, so changing the half-day after the hour is still reflected in the result.
        wheel2?.setOnItemSelectedListener(OnItemSelectedListener {
            var hour = hour[it].toInt()
            if (currentAm == 0) {
                hours = if (hour < 10) "0$hour" else hour.toString()
            } else {
                // In the afternoon, the wheel's "05" gives "17", and "00" gives "12".
                hours = if (hour == 0) "12" else (hour + 12).toString()
            }
        })

        var mins = if (armMinType < 10) "0$armMinType" else armMinType.toString()

        wheel3?.setOnItemSelectedListener(OnItemSelectedListener {
            mins = min[it]
        })

        // The list is loaded once when the dialog is built, so save and delete both change this
        // in-memory copy and then write it back as JSON. alarmData may be null, which the ?. calls
        // and the null check before adding handle.
        val alarmClock = SPUtils.get("ALARM_COLOCK_DATA", "")
        var alarmData: MutableList<AlarmClockEntity>? =
            GsonUtils.jsonToArrayList(alarmClock.toString(), AlarmClockEntity::class.java)


        tvSave?.setOnClickListener {
            //删掉原来的
            if (manager != null) {
                    // An entry that is not checked (isCheck != 1) is removed without asking
                    // DownloadTask. A checked one is removed only when checkAlarmTime returns
                    // true; otherwise the save stops with a failure toast and the dialog stays
                    // open.
                    if (manager.isCheck != 1 || DownloadTask.checkAlarmTime(context, manager.start)) {
                        var index: Int = -1
                        // Entries are matched by start timestamp. If several match, the last
                        // matching index is removed.
                        alarmData?.forEachIndexed { i, alarmClockEntity ->
                            if (manager?.start == alarmClockEntity.start) {
                                index = i
                            }
                        }
                        if (index >= 0) {
                            alarmData!!.removeAt(index)
                        }
                    } else {
                        ToastUtil.showShortToast(context, "保存失败")
                        return@setOnClickListener
                    }
            }

            // The hour is taken from the wheel's current position at save time. Example: afternoon
            // with "05" gives "17", afternoon with "00" gives "12", and morning with "00" gives
            // "00".
            val selectedHour = wheel2?.currentItem?.let { hour[it].toInt() } ?: armHourType
            hours = if (currentAm == 0) {
                if (selectedHour < 10) "0$selectedHour" else selectedHour.toString()
            } else {
                if (selectedHour == 0) "12" else (selectedHour + 12).toString()
            }
            var currentTime =
                "$year-$month-$day $hours:$mins:00"
            var alarmEvent = "$hours:$mins"
            // The limit of 5 is checked after an edited entry has been removed, so editing still
            // works when the list is full.
            if ((alarmData?.size ?: 0) >= 5) {
                ToastUtil.showShortToast(context, "最多只可添加5个提醒")
                return@setOnClickListener
            }
            // A rapid repeated tap returns here before any scheduling is done.
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            Log.e("zlt", "-------------11111111${System.currentTimeMillis()}")
            // The reminder text is the app name followed by a fixed message. The repeat-day string
            // passed here is the same one saved in the entity's data field.
            if (DownloadTask.addAlarmTask(
                    context, BaseApp.getInstance().getString(R.string.app_name)
                    + "喊你吃饭啦！\nDing！您预约的点餐时间到了，再忙也要好好吃饭哦！戳下方链接领取最高120元外卖红包，点外卖还可以赚返佣。链接分享给好友领红包下单您也可赚取返佣哦！", url,
                    DateUtils.convert2long(currentTime), 0, 3,
                    if (current == 2) data3 else if (current == 1) data2 else data,
                    alarmEvent
                )
            ) {
                if (alarmData == null) {
                    alarmData = ArrayList<AlarmClockEntity>()
                }
                val tempCalendar: Calendar = Calendar.getInstance()
                // Round-tripping through Calendar gives back the same millisecond value, so start
                // and time hold equal values. Later edits and deletes match on start.
                tempCalendar.timeInMillis = DateUtils.convert2long(currentTime)
                val timestamp: Long = tempCalendar.time.time
                val manager = AlarmClockEntity()
                manager.time = DateUtils.convert2long(currentTime)
                manager.start = timestamp
                manager.eventTitle = alarmEvent
                manager.type = current
                manager.armType = currentAm + 1
                manager.isCheck = 1
                manager.armHourType = selectedHour
                // The minute is stored as the wheel index, which equals the minute value.
                manager.armMinType = wheel3?.currentItem ?: armMinType
                manager.data = if (current == 2) data3 else if (current == 1) data2 else data
                alarmData!!.add(manager)
                SPUtils.put("ALARM_COLOCK_DATA", Gson().toJson(alarmData))
                onSuccessClickListener?.OnClick(1)
                ToastUtil.showShortToast(context, "添加成功")
            } else {
                ToastUtil.showShortToast(context, "添加失败")
            }
            // The dialog closes after both success and failure of addAlarmTask, but not after the
            // early returns above.
            dismiss()
        }

        tvOne?.setOnClickListener {
            // Each tab resets day to today before shifting it, so repeated taps do not add up.
            // Offsets run from +0 on Monday to +6 on Sunday; for example, a Wednesday, the 10th,
            // becomes 12.
            day = cal.get(Calendar.DATE)
            current = 0
            when (week) {
                Calendar.MONDAY -> {}
                Calendar.TUESDAY -> {
                    day += 1
                }
                Calendar.WEDNESDAY -> {
                    day += 2
                }
                Calendar.THURSDAY -> {
                    day += 3
                }
                Calendar.FRIDAY -> {
                    day += 4
                }
                Calendar.SATURDAY -> {
                    day += 5
                }
                Calendar.SUNDAY -> {
                    day += 6
                }
            }
            setState(tvOne, tvTwo, tvThree)
        }

        tvTwo?.setOnClickListener {
            day = cal.get(Calendar.DATE)
            current = 1
            // 工作日时跳到本周六
            if (week == Calendar.MONDAY || week == Calendar.TUESDAY || week == Calendar.WEDNESDAY
                || week == Calendar.THURSDAY || week == Calendar.FRIDAY
            ) {
                // Calendar.MONDAY is 2, so Monday gives +5 and Friday (6) gives +1, which lands on
                // Saturday. Saturday and Sunday leave day unchanged.
                day += 7 - week
            }
            setState(tvTwo, tvOne, tvThree)
        }

        tvThree?.setOnClickListener {
            current = 2
            setState(tvThree, tvOne, tvTwo)
            day = cal.get(Calendar.DATE)
        }

        // Delete does nothing in create mode. On success it removes the entry whose start matches,
        // saves the list, notifies the listener and closes. On failure it shows a toast and stays
        // open.
        ivDelete?.setOnClickListener {
            if (manager == null) {
                return@setOnClickListener
            }
            if (DownloadTask.checkAlarmTime(context, manager.start)) {
                ToastUtil.showShortToast(context, "删除成功")
                var index: Int = -1
                alarmData?.forEachIndexed { i, alarmClockEntity ->
                    if (manager?.start == alarmClockEntity.start) {
                        index = i
                    }
                }
                if (index >= 0) {
                    alarmData!!.removeAt(index)
                }

                SPUtils.put("ALARM_COLOCK_DATA", Gson().toJson(alarmData))
                onSuccessClickListener?.OnClick(1)
                dismiss()
            } else {
                ToastUtil.showShortToast(context, "删除失败")
            }
        }

    }

    /**
     * The first view gets the selected colour and background, and the other two get the unselected
     * grey style. Nothing changes if the fragment has no context.
     */
    private fun setState(tvOne: TextView?, tvTwo: TextView?, tvThree: TextView?) {
        (context)?.let {
            if (tvOne != null) {
                tvOne.setTextColor(ContextCompat.getColor(it, R.color.c_ff00b2))
            }
            if (tvOne != null) {
                tvOne.background = ContextCompat.getDrawable(it, R.drawable.shape_ff002b_alpha_6)
            }
            if (tvTwo != null) {
                tvTwo.setTextColor(ContextCompat.getColor(it, R.color.color_666))
            }
            if (tvTwo != null) {
                tvTwo.background = ContextCompat.getDrawable(it, R.drawable.shape_shape_ddd_stroke_6)
            }
            if (tvThree != null) {
                tvThree.setTextColor(ContextCompat.getColor(it, R.color.color_666))
            }
            if (tvThree != null) {
                tvThree.background =
                    ContextCompat.getDrawable(it, R.drawable.shape_shape_ddd_stroke_6)
            }

        }
    }

    companion object {
        /**
         * 创建对话框并显示
         * @param manager
         */
        fun newInstance(
            manager: FragmentManager,
            data: AlarmClockEntity? = null,
            position: Int? = 0,
            url: String? = null,
        ): AlarmClockDialog {
            val fragment = AlarmClockDialog()
            val args = Bundle()
            args.putParcelable("data", data)
            args.putInt("position", position?:0)
            args.putString("url", url)
            fragment.arguments = args
            fragment.show(manager, "")
            return fragment
        }
    }
}
