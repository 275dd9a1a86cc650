/*
 * Serves as a picker screen that other activities open for a result. An int extra picks the mode:
 * a multi-select list of team levels (1), a start/end date range (2, 3), a single-select usage
 * range (4), a free-text description (5), a daily clock-in time window (6), or a validity choice
 * of fixed dates or a number of days (7). The companion's launch helpers write the extras and
 * request codes, and initView reads them to show the matching panel. initViewClick wires the
 * pickers, which check each pick against the shared startDate and endDate Calendars. List modes
 * get their rows from the presenter through the RangeView callbacks, which fill an adapter held in
 * the companion, and onSaveClick checks the on-screen values for the current mode and returns them
 * as a TeamEntity list under resultData.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import app.chat.contract.TeamActivityContract
import com.app.chat.R
import com.app.chat.presenter.TeamComCopChoseColPresenter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.TeamEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DeviceUtils
import com.frame.core.widget.EmptyView
import java.util.Calendar
import java.util.Date

/**
 * Implements RangeView so the list modes receive their rows through showCopRange and
 * showTeamLevel. dataType picks both the panel initView shows and the branch onSaveClick runs.
 */
class TeamComCopChoseActivity : BaseAppActivity<TeamComCopChoseColPresenter>(), TeamActivityContract.RangeView {

    /**
     * Read from data_type_key in initView and 0 when absent. 0 matches no branch in initView or
     * onSaveClick, so no panel is shown and saving does nothing.
     */
    var dataType = 0
    /**
     * Starts as the current moment, which the date pickers use as lower bound and default.
     * initView replaces it or clears it per mode, and the start-date click resets it to now before
     * each picker opens.
     */
    var startDate: Calendar? = Calendar.getInstance()
    /**
     * Null until an end value is parsed from the intent or picked. While it is null, the start
     * listeners skip their start-after-end check.
     */
    var endDate: Calendar? = null

    companion object {
        /**
         * Mirrors the select-all toggle. It lives in the companion, so it outlives the activity
         * and is shared by every instance.
         */
        var selectedAll = false;
            /**
             * Opens mode 4 with request code 101. selctedRange is passed to the presenter as the
             * index to preselect, and initView reads -1 when the extra is missing.
             */
            fun selectCopRange(activity: Activity,selctedRange:Int) {
            val mIntent = Intent(activity, TeamComCopChoseActivity::class.java)
            mIntent.putExtra(selected_index_key,selctedRange)
            mIntent.putExtra(data_type_key, 4)
            activity.startActivityForResult(mIntent, 101)
        }

        /**
         * The request code is 102 only for editType 2 and 103 for every other value, including
         * mode 7, so callers tell modes 2 and 3 apart by the code. userDayType and userDay are
         * read only in mode 7, and a null given for them reads back as null.
         */
        fun selectDateTime(
            activity: Activity,
            editType: Int,
            startDate: String?,
            endDate: String?,
            starDatechoseEnable: Boolean, enableHMS: Boolean,title:String,userDayType:String? = "0",userDay:String? = "0") {
            val mIntent = Intent(activity, TeamComCopChoseActivity::class.java)
            mIntent.putExtra(data_type_key, editType)
            mIntent.putExtra(start_date_key, startDate)
            mIntent.putExtra(end_date_key, endDate)
            mIntent.putExtra(enable_chose_state_key, starDatechoseEnable)
            mIntent.putExtra(enable_hms_key, enableHMS)
            mIntent.putExtra(title_key, title)
            mIntent.putExtra(add_team_day_type, userDayType)
            mIntent.putExtra(add_team_day, userDay)
            activity.startActivityForResult(mIntent, if (editType == 2) 102 else 103)
        }

        /**
         * Same as the full overload with enableHMS fixed to true, so the date pickers show hour
         * and minute columns and compare raw millis.
         */
        fun selectDateTime(
            activity: Activity,
            editType: Int,
            startDate: String?,
            endDate: String?,
            starDatechoseEnable: Boolean,title:String, userDayType:String? = "0",
            userDay: String? = "0") {
                selectDateTime(activity,editType,startDate,endDate,starDatechoseEnable,true,title,userDayType,userDay);
        }

        /**
         * Opens mode 6 with request code 106. It sends no extras besides the mode, so both clock
         * fields and the name start empty.
         */
        fun selectPTClockTime(activity: Activity) {
            val mIntent = Intent(activity, TeamComCopChoseActivity::class.java)
            mIntent.putExtra(data_type_key, 6)
            activity.startActivityForResult(mIntent, 106)
        }

        /**
         * Opens mode 5 with request code 105. taskDesc is put into the description field by
         * initViewClick.
         */
        fun selectTaskDesc(
            activity: Activity,
            taskDesc: String,
            title: String
        ) {
            val mIntent = Intent(activity, TeamComCopChoseActivity::class.java)
            mIntent.putExtra(task_desc_key, taskDesc)
            mIntent.putExtra(data_type_key, 5)
            mIntent.putExtra(title_key, title)
            activity.startActivityForResult(mIntent, 105)
        }

        /**
         * Opens mode 1 with request code 100. dataScope is the earlier selection, which
         * showTeamLevel matches by id. A null or empty list makes every level start checked.
         */
        fun selectUseLevel(activity: Activity, tid: String, dataScope: ArrayList<TeamEntity>?) {
            val mIntent = Intent(activity, TeamComCopChoseActivity::class.java)
            mIntent.putExtra(data_type_key, 1)
            mIntent.putExtra(team_id_key, tid)
            mIntent.putExtra(team_scope_key, dataScope)
            activity.startActivityForResult(mIntent, 100)
        }


        /**
         * Held in the companion, not per instance, so checkAllSeleted and onSaveClick see
         * whichever adapter was created last. onDestroy sets it back to null.
         */
        var madapter: ChoseItemAdapter? = null
        /**
         * The launch helpers and initView read these same properties, so a key changed here
         * changes both the writing side and the reading side.
         */
        var data_type_key = "editType"
        var selected_index_key = "selected_index"
        var team_id_key = "team_id"
        var title_key = "title_key"
        var enable_hms_key = "eanble_hms_key"
        var team_scope_key = "team_scope_key"
        var task_desc_key = "task_desc_key"
        var start_date_key = "start_date_key"
        var end_date_key = "end_date_key"
        var enable_chose_state_key = "enable_chose_state_key"
        var pc_clock_name_key = "pc_clock_name_key"
        var add_team_day_type = "add_team_day_type"
        var add_team_day = "add_team_day"
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_com_cop_chose
    }

    /**
     * The right title button is wired to onSaveClick before initView reads the mode. The mode does
     * not change afterwards, so each save uses the mode read here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRightBlackTitleText("保存")
        setRightClick(View.OnClickListener({ onSaveClick() }))
        initView()
    }

    private fun initView() {
        dataType = intent.getIntExtra(data_type_key, 0);
        // A missing or empty title falls back to the fixed per-mode title in each branch below.
        var title = intent.getStringExtra(title_key)?:"";

        when (dataType) {
            1 -> {
                setTitleText("可参与人群选择")
                // The rows come back through showTeamLevel, which builds the multi-select adapter
                // and the select-all row for this mode.
                mPresenter?.getTeamLevelList(intent.getStringExtra(team_id_key))
            }
            2,3 -> {
                if(title.isEmpty()){
                    setTitleText("现金券活动时间选择")
                }else{
                    setTitleText(title)
                }
                // Modes 2 and 3 both parse with the minute pattern here. When strToDate gives
                // null, the fallback to now keeps startDate non-null.
                var startDate = intent.getStringExtra(start_date_key)?:""
                findViewById<TextView>(R.id.tv_start_date).apply {
                    val nowDate = Calendar.getInstance()
                    nowDate.time = DateUtils.strToDate(startDate, "yyyy-MM-dd HH:mm")?:Date()
                    this@TeamComCopChoseActivity.startDate = nowDate
                    setText(startDate)
                }

                findViewById<TextView>(R.id.tv_end_date).apply {
                    setText(intent.getStringExtra(end_date_key))
                }
                // endDate comes from the text just set rather than straight from the extra. When
                // the parse gives null, endDate stays null and the start picker skips its end
                // check.
                this@TeamComCopChoseActivity.endDate =  findViewById<TextView>(R.id.tv_end_date).let {
                    val date = DateUtils.strToDate(it.text.toString(), "yyyy-MM-dd HH:mm")
                    if (date != null) {
                        Calendar.getInstance().apply {
                            this.time = date
                        }
                    } else {
                        null
                    }
                }

                findViewById<TextView>(R.id.tv_start_date).apply {
                    // The start field is tappable only when the caller passed
                    // enable_chose_state_key as true. With the default false, the given start
                    // stays fixed.
                    isEnabled = intent.getBooleanExtra(enable_chose_state_key, false)
                }
                findViewById<LinearLayout>(R.id.lly_chose_date).apply {
                    visibility = View.VISIBLE
                }
            }

            4 -> {
                if(title.isEmpty()){
                    setTitleText("券使用范围选择")
                }else{
                    setTitleText(title)
                }


                // -1 is the fallback index when the caller set no selection. The rows arrive
                // through showCopRange.
                mPresenter?.getCopUsedRange(this,intent.getIntExtra(selected_index_key,-1))
            }
            5 -> {
                if(title.isEmpty()){
                    setTitleText("任务描述")
                }else{
                    setTitleText(title)
                }

                findViewById<LinearLayout>(R.id.lly_task_desc).apply {
                    visibility = View.VISIBLE
                }
            }
            6 -> {
                setTitleText("打卡时段")
                // Cleared so that the end clock picker opens unbounded and its listener skips the
                // order check until a start time is picked.
                startDate = null
                findViewById<LinearLayout>(R.id.lly_add_pt_clock_time_range).apply {
                    visibility = View.VISIBLE
                }
            }

            7 -> {
                if(title.isEmpty()){
                    setTitleText("券有效期选择")
                }else{
                    setTitleText(title)
                }
                // Empty, "0" or "1" selects the fixed-date panel, and any other value selects the
                // number-of-days panel.
                var day_type =  intent.getStringExtra(add_team_day_type)

                if(TextUtils.isEmpty(day_type) || day_type == "0" || day_type=="1"){
                    findViewById<RadioGroup>(R.id.rg_effect_date).check(R.id.rb_chose_date)
                    findViewById<LinearLayout>(R.id.lly_chose_date).apply {
                        visibility = View.VISIBLE
                    }
                }else{
                    findViewById<RadioGroup>(R.id.rg_effect_date).check(R.id.rb_range_days)
                    findViewById<LinearLayout>(R.id.lly_input_static_days).visibility = View.VISIBLE
                    // Fills the days field only with a non-empty value other than "0". A null day
                    // leaves the field untouched.
                    var day = intent.getStringExtra(add_team_day)
                    day?.let {
                        if(!TextUtils.isEmpty(day) && day != "0"){
                            findViewById<EditText>(R.id.et_effect_days).setText(day)
                        }else{
                            findViewById<EditText>(R.id.et_effect_days).setText("")
                        }
                    }
                }

                findViewById<TextView>(R.id.tv_start_date).apply {
                    // A supplied start string is only displayed, and startDate keeps the value it
                    // got when the activity was built.
                    var startDate = intent.getStringExtra(start_date_key);
                    if(startDate != null){
                        setText(startDate)
                    }else{
                        val nowDate = Calendar.getInstance()
                        nowDate.time = DateUtils.strToDate("", "yyyy-MM-dd")?:Date()
                        this@TeamComCopChoseActivity.startDate = nowDate
                        setText("")
                    }

                }

                findViewById<TextView>(R.id.tv_end_date).apply {
                    setText(intent.getStringExtra(end_date_key))
                }
                // Same derivation as in modes 2 and 3, but with the date-only pattern.
                this@TeamComCopChoseActivity.endDate =  findViewById<TextView>(R.id.tv_end_date).let {
                    val date = DateUtils.strToDate(it.text.toString(), "yyyy-MM-dd")
                    if (date != null) {
                        Calendar.getInstance().apply {
                            this.time = date
                        }
                    } else {
                        null
                    }
                }

                findViewById<TextView>(R.id.tv_start_date).apply {
                    isEnabled = intent.getBooleanExtra(enable_chose_state_key, false)
                }

                // Shows the radio group itself. The panel under it was already chosen above.
                findViewById<RadioGroup>(R.id.rg_effect_date).apply {
                    visibility = View.VISIBLE
                }
            }
        }

        // Listeners are attached in every mode, including on views whose panels stay hidden.
        initViewClick()
    }

    /**
     * Turns on the select-all toggle only when no item is unchecked, so an empty list also counts
     * as all selected. madapter must be non-null when this is called.
     */
    fun checkAllSeleted(){
        var isSelected = madapter?.data!!.filter {
            !it.isChecked
        }.isEmpty()

        findViewById<TextView>(R.id.tv_content).isSelected = isSelected
    }

    @SuppressLint("SetTextI18n")
    private fun initViewClick() {
        // One flag drives both date pickers: the columns shown, the display pattern, and whether
        // comparisons use raw millis or getDateYMDMils.
        var enableHms = intent.getBooleanExtra(enable_hms_key, false)

        findViewById<TextView>(R.id.tv_start_date).setOnClickListener {
            DeviceUtils.hideKeybord(this@TeamComCopChoseActivity, it)
            // Reset to now on every open, so the picker's lower bound and starting position are
            // the current moment, whatever was picked before.
            startDate = Calendar.getInstance()
            var pvTime = TimePickerBuilder(mContext, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    // The floor is getNowMillTime in minute mode and getTodayMils in day mode. A
                    // null date counts as 0 and fails against any positive floor.
                    var startTime =
                        if (enableHms) DateUtils.getNowMillTime() else DateUtils.getTodayMils()
                    if ((date?.time?:0L) < startTime) {
                        showToast("开始时间不能早于当前时间")
                        return
                    }
                    if(endDate != null){
                        // In date-only mode the picked date is reduced with getDateYMDMils
                        // before being compared with the end's raw millis.
                        if((if (enableHms) date?.time ?: 0L else DateUtils.getDateYMDMils(date)) > endDate!!.time.time){
                            showToast("开始时间不能大于结束时间")
                            return
                        }
                    }

                    // Writes into the Calendar reset above, so the end listener compares against
                    // this pick.
                    startDate?.time = date

                    // onSaveClick reads this text back rather than startDate, so the display
                    // pattern decides what gets parsed at save time.
                    findViewById<TextView>(R.id.tv_start_date).text = if (enableHms) {
                        DateUtils.dateToStr(
                            date,
                            "yyyy-MM-dd HH:mm"
                        )
                    } else {
                        DateUtils.dateToStr(date, "yyyy-MM-dd")
                    }
                }
            })
            // A null upper bound leaves the range open, and the start that was just reset to now
            // is the lower bound.
            pvTime.setType(if (enableHms) booleanArrayOf(true, true, true, true, true, false) else booleanArrayOf(true, true, true, false, false, false))//分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)//是否只显示中间的label
                .setDividerColor(Color.WHITE)
                .setCancelColor(resources.getColor(R.color.app_color))
                .setSubmitColor(resources.getColor(R.color.app_color))
                .setRangDate(startDate, null)
                .setDate(startDate)//设置默认时间
                .isCyclic(true)
                .build().show()
        }

        findViewById<TextView>(R.id.tv_end_date).setOnClickListener {
            DeviceUtils.hideKeybord(this@TeamComCopChoseActivity, it)
            var pvTime = TimePickerBuilder(mContext, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    var startTime =
                        if (enableHms) DateUtils.getNowMillTime() else DateUtils.getTodayMils()

                    if ((date?.time?:0L) < startTime) {
                        showToast("结束时间不能早于当前时间")
                        return
                    }
                    // Both sides go through the same reduction, raw millis or getDateYMDMils, so
                    // they are compared in one unit.
                    if (startDate != null) {
                        // This startTime shadows the floor computed above and from here on holds
                        // the start's value.
                        var startTime = if (enableHms) startDate?.time?.time ?: 0L else DateUtils.getDateYMDMils(startDate?.time)
                        var endTime = if (enableHms) date?.time?:0L else DateUtils.getDateYMDMils(date)
                        // Only a strictly earlier end is refused, so an end equal to the start is
                        // accepted.
                        if ( endTime< startTime) {
                            showToast("结束时间不能早于开始时间")
                            return
                        }
                    }

                    // A new Calendar on each pick, so endDate never shares an object with
                    // startDate.
                    this@TeamComCopChoseActivity.endDate = Calendar.getInstance().apply {
                        this.time = date
                    }

                    findViewById<TextView>(R.id.tv_end_date).text = if (enableHms) {
                        DateUtils.dateToStr(date, "yyyy-MM-dd HH:mm")
                    } else {
                        DateUtils.dateToStr(date, "yyyy-MM-dd")
                    }
                }
            })
            pvTime.setType(if (enableHms) booleanArrayOf(true, true, true, true, true, false) else booleanArrayOf(true, true, true, false, false, false))//分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)//是否只显示中间的label
                .setDividerColor(Color.WHITE)
                .setCancelColor(resources.getColor(R.color.app_color))
                .setSubmitColor(resources.getColor(R.color.app_color))
                .setRangDate(startDate, null)
                .setDate(startDate)//设置默认时间
                .isCyclic(true)
                .build().show()
        }

        // Unlike the end clock picker, this one has no bound and no default. Both clock listeners
        // compare getDateHMMinute values, and the wheels show only hours and minutes.
        findViewById<TextView>(R.id.tv_ptclock_start_date).setOnClickListener {
            DeviceUtils.hideKeybord(this@TeamComCopChoseActivity, it)
            var pvTime = TimePickerBuilder(mContext, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    if (endDate != null) {
                        if (DateUtils.getDateHMMinute(date) > DateUtils.getDateHMMinute(
                                endDate!!.time
                            )
                        ) {
                            showToast("开始时间不能大于结束时间")
                            return
                        }
                    }

                    // A fresh Calendar replaces startDate, and it also becomes the lower bound the
                    // end clock picker opens with.
                    startDate = Calendar.getInstance().apply {
                        this.time = date
                    }
                    findViewById<TextView>(R.id.tv_ptclock_start_date).text = DateUtils.dateToStr(date, "HH:mm")
                }
            })
            pvTime.setType(booleanArrayOf(false, false, false, true, true, false))//分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)//是否只显示中间的label
                .setDividerColor(Color.WHITE)
                .setCancelColor(resources.getColor(R.color.app_color))
                .setSubmitColor(resources.getColor(R.color.app_color))
                .setRangDate(null, null)
                .setDate(null)//设置默认时间
                .isCyclic(true)
                .build().show()
        }

        findViewById<TextView>(R.id.tv_ptclock_end_date).setOnClickListener {
            DeviceUtils.hideKeybord(this@TeamComCopChoseActivity, it)
            var pvTime = TimePickerBuilder(mContext, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    if (startDate != null) {
                        // Equal times pass. Only a strictly earlier end is refused, just as the
                        // start listener refuses only a strictly later start.
                        if (DateUtils.getDateHMMinute(date) < DateUtils.getDateHMMinute(
                                startDate!!.time
                            )
                        ) {
                            showToast("结束时间不能早于开始时间")
                            return
                        }
                    }
                    endDate = Calendar.getInstance().apply {
                        this.time = date
                    }
                    findViewById<TextView>(R.id.tv_ptclock_end_date).text = DateUtils.dateToStr(date, "HH:mm")
                }
            })
            pvTime.setType(booleanArrayOf(false, false, false, true, true, false))//分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)//是否只显示中间的label
                .setDividerColor(Color.WHITE)
                .setCancelColor(resources.getColor(R.color.app_color))
                .setSubmitColor(resources.getColor(R.color.app_color))
                .setRangDate(startDate, null)
                .setDate(startDate)//设置默认时间
                .isCyclic(true)
                .build().show()
        }


        // Label for the select-all toggle, set in every mode.
        findViewById<TextView>(R.id.tv_content).setText("全选")
        // A null extra, as in every mode but 5, leaves the field empty.
        findViewById<EditText>(R.id.et_input_desc).setText(intent.getStringExtra(task_desc_key))
        findViewById<EditText>(R.id.et_input_desc).addTextChangedListener(object:
            TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Shows how many characters remain out of 150. For example, 40 typed characters show
            // 110.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s == null || s.isEmpty()){
                    findViewById<TextView>(R.id.tv_input_length).text = "${150}"
                }else{
                    findViewById<TextView>(R.id.tv_input_length).text = "${150-s.length}"
                }
            }

        })

        // Flips the toggle and pushes the same state to every item. checkAllSeleted keeps the
        // toggle in step later, when single items change.
        findViewById<TextView>(R.id.tv_content).setOnClickListener {
            findViewById<TextView>(R.id.tv_content).isSelected = !findViewById<TextView>(R.id.tv_content).isSelected
            selectedAll = findViewById<TextView>(R.id.tv_content).isSelected;
            madapter?.allSelected(selectedAll)
        }

        // Registered after initView's check() call, so the first panel comes from initView and
        // this listener reacts only to later taps.
        findViewById<RadioGroup>(R.id.rg_effect_date).setOnCheckedChangeListener { group, checkedId ->
            findViewById<LinearLayout>(R.id.lly_chose_date).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lly_input_static_days).visibility = View.GONE
            if(checkedId == R.id.rb_range_days){
                findViewById<LinearLayout>(R.id.lly_input_static_days).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.lly_chose_date).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each branch checks the on-screen values and wraps them in a one-element TeamEntity list
     * under resultData, then finishes with RESULT_OK. When a check fails, it shows a toast and the
     * screen stays open.
     */
    private fun onSaveClick() {
        when (dataType) {
            2, 3 -> {
                var list = mutableListOf<TeamEntity>()
                list.add(TeamEntity().apply {
                    // createTime and updateTime hold the start and end text exactly as displayed.
                    this.createTime = findViewById<TextView>(R.id.tv_start_date).text.toString()
                    this.updateTime = findViewById<TextView>(R.id.tv_end_date).text.toString()
                })

                if (list[0].createTime.isNullOrEmpty()) {
                    showToast("请选择开始时间")
                    return
                }

                if (list[0].updateTime.isNullOrEmpty()) {
                    showToast("请选择结束时间")
                    return
                }

                // Mode 2 compares with minutes and mode 3 with dates only.
                if (!DateUtils.compareStartBelowEndDate(list[0].createTime,list[0].updateTime,if(dataType == 2) "yyyy-MM-dd HH:mm"  else "yyyy-MM-dd")) {
                    showToast("开始时间不能大于结束时间")
                    return
                }

                var mIntent = Intent()
                // The cast holds because mutableListOf creates an ArrayList, which can also be put
                // as a Serializable extra.
                mIntent.putExtra("resultData", list as ArrayList<TeamEntity>)
                setResult(Activity.RESULT_OK, mIntent)
                finish()
            }
            5 -> {
                var list = mutableListOf<TeamEntity>()
                list.add(TeamEntity().apply {
                    this.name = findViewById<EditText>(R.id.et_input_desc).text.toString()
                })

                if (list[0].name.isNullOrEmpty()) {
                    showToast("请输入奖励说明")
                    return
                }

                var mIntent = Intent()
                mIntent.putExtra("resultData", list as ArrayList<TeamEntity>)
                setResult(Activity.RESULT_OK, mIntent)
                finish()
            }
            6 -> {
                var list = mutableListOf<TeamEntity>()
                list.add(TeamEntity().apply {
                    // Nothing in this class fills the name field, so it holds only what the user
                    // typed.
                    this.name = findViewById<EditText>(R.id.et_pt_clock_name).text.toString()
                    this.createTime = findViewById<TextView>(R.id.tv_ptclock_start_date).text.toString()
                    this.updateTime = findViewById<TextView>(R.id.tv_ptclock_end_date).text.toString()
                })

                if (list[0].name.isNullOrEmpty()) {
                    showToast("请输入打卡名称")
                    return
                }

                if (list[0].createTime.isNullOrEmpty()) {
                    showToast("请选择开始时间")
                    return
                }

                if (list[0].updateTime.isNullOrEmpty()) {
                    showToast("请选择结束时间")
                    return
                }

                // Compared as HH:mm, with no date part.
                if (!DateUtils.compareStartBelowEndDate(list[0].createTime,list[0].updateTime,"HH:mm")) {
                    showToast("开始时间不能大于结束时间")
                    return
                }

                var mIntent = Intent()
                mIntent.putExtra("resultData", list as ArrayList<TeamEntity>)
                setResult(Activity.RESULT_OK, mIntent)
                finish()
            }

            1,4 -> {
                // Gathers the checked items. In mode 4, the single-select adapter leaves at most
                // one.
                var list = madapter?.data?.filter {
                    it?.isChecked==true
                }
                if(list!=null && list.isEmpty()){
                    if (dataType == 1) {
                        showToast("请选择参与人群")
                    }else{
                        showToast("请选择券使用范围")
                    }
                    return;
                }

                var mIntent = Intent()
                mIntent.putExtra("resultData", list as ArrayList<TeamEntity>?)
                // The toggle is shown only in mode 1, and its selected state is sent alongside the
                // list.
                mIntent.putExtra("isSelectAll", findViewById<TextView>(R.id.tv_content).isSelected)
                setResult(Activity.RESULT_OK, mIntent)
                finish()
            }

            7 -> {
                if(findViewById<RadioGroup>(R.id.rg_effect_date).checkedRadioButtonId == R.id.rb_range_days){
                    // Empty input is sent as 0 days. activeType 2 marks a day count, and 1 in the
                    // other branch marks fixed dates.
                    var day = findViewById<EditText>(R.id.et_effect_days).text.toString();
                    day = if(TextUtils.isEmpty(day)) "0" else day
                    var list = mutableListOf<TeamEntity>()
                    list.add(TeamEntity().apply {
                        this.activeDays = day.toInt()
                        this.activeType = 2
                    })

                    var mIntent = Intent()
                    mIntent.putExtra("resultData", list as ArrayList<TeamEntity>)
                    setResult(Activity.RESULT_OK, mIntent)
                    finish()
                }else{
                    var list = mutableListOf<TeamEntity>()
                    list.add(TeamEntity().apply {
                        this.createTime = findViewById<TextView>(R.id.tv_start_date).text.toString()
                        this.updateTime = findViewById<TextView>(R.id.tv_end_date).text.toString()
                        this.activeType = 1
                    })

                    if (list[0].createTime.isNullOrEmpty()) {
                        showToast("请选择开始时间")
                        return
                    }

                    if (list[0].updateTime.isNullOrEmpty()) {
                        showToast("请选择结束时间")
                        return
                    }

                    // dataType is 7 here, so the date-only pattern is chosen.
                    if (!DateUtils.compareStartBelowEndDate(list[0].createTime,list[0].updateTime,if(dataType == 2) "yyyy-MM-dd HH:mm"  else "yyyy-MM-dd")) {
                        showToast("开始时间不能大于结束时间")
                        return
                    }
                    var mIntent = Intent()
                    mIntent.putExtra("resultData", list as ArrayList<TeamEntity>)
                    setResult(Activity.RESULT_OK, mIntent)
                    finish()
                }
            }
        }
    }

    /**
     * Mode 4 callback. It builds a single-select adapter, so tapping one item clears the others,
     * and unlike showTeamLevel it does not show the select-all row.
     */
    override fun showCopRange(datas: MutableList<TeamEntity>?) {
        findViewById<LinearLayout>(R.id.lly_chose_user_level).apply {
            visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.lly_selct_list).apply {
            layoutManager = LinearLayoutManager(this@TeamComCopChoseActivity)
            madapter = ChoseItemAdapter(true)
            adapter = madapter
        }
        madapter?.setEmptyView(EmptyView(this))
        madapter?.setNewData(datas)
    }

    override fun showTeamLevel(datas: MutableList<TeamEntity>?) {
        findViewById<LinearLayout>(R.id.lly_chose_user_level).apply {
            visibility = View.VISIBLE
        }

        findViewById<View>(R.id.lly_selected_all).apply {
            visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.lly_selct_list).apply {
            layoutManager = LinearLayoutManager(this@TeamComCopChoseActivity)
            madapter = ChoseItemAdapter(false)
            adapter = madapter
        }
        madapter?.setEmptyView(EmptyView(this))

        // The earlier selection passed in by selectUseLevel. Items are checked when their id
        // matches any entry.
        var selectedData= intent.getSerializableExtra(team_scope_key)

        if(selectedData != null && datas!=null){
            val selectedList = selectedData as List<TeamEntity>
            datas.forEach { it ->
                it.isChecked = selectedList.any { selectedIt -> selectedIt.id == it.id }
            }
        }

        madapter?.setNewData(datas)
        // With no earlier selection, every item starts checked and the toggle is on. Otherwise the
        // toggle follows the marks: for example, 3 levels with 2 previously chosen leave it off.
        if(selectedData==null || (selectedData as List<TeamEntity>).isEmpty()){
            madapter?.allSelected(true)
            findViewById<TextView>(R.id.tv_content)?.apply {
                isSelected = true
            }
        }else {
            checkAllSeleted()
        }
    }

    /**
     * isSingle true gives radio-like behaviour. false gives independent choices tied to the
     * select-all toggle, which being an inner class lets it reach through checkAllSeleted.
     */
    inner class ChoseItemAdapter(var isSingle: Boolean) :
        BaseQuickAdapter<TeamEntity, BaseViewHolder>(R.layout.layout_chose_item, null) {

        fun allSelected(isSelected:Boolean){
            mData.forEach { it ->
                it?.isChecked = isSelected
            }

            notifyDataSetChanged()
        }

        /**
         * Selection is shown through the TextView's selected state. The click listener is attached
         * again on each bind and works on the item bound at that time.
         */
        override fun convert(helper: BaseViewHolder?, item: TeamEntity?) {
            helper?.getView<TextView>(R.id.tv_content)?.apply {
                text = item?.name
                isSelected = item?.isChecked?:false
                setOnClickListener {
                    if (isSingle) {
                        // In single mode every item is cleared first, so tapping an item that is
                        // already checked goes from false back to true and stays checked.
                        data.forEach { it ->
                            it?.isChecked = false
                        }
                    }
                    item?.isChecked = !(item?.isChecked == true)
                    if(!isSingle){
                        // Only multi-select updates the select-all toggle.
                        checkAllSeleted()
                    }
                    // A full refresh, because other rows may have changed as well.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the companion reference, so the static field does not keep this activity's
        // adapter after it is destroyed.
        madapter = null
    }

    override fun createPresenter(): TeamComCopChoseColPresenter {
        return TeamComCopChoseColPresenter()
    }


}
