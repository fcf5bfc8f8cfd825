/*
 * Shows a centred, full-width dialog with a date-time picker. One type string (年月, 日期, 时间, 日期时间,
 * with anything else handled like 日期) decides the picker's visible columns, its selectable range
 * and the format of its output. The range can come from two optional sources: an "a,b" interval
 * string and a relation to the current time. Both are turned into epoch milliseconds by the same
 * parser and merged so that the tighter bound wins. Each picker change stores a string in the
 * type's format, and the confirm button passes that string to the listener and dismisses.
 */
package com.zalnero.geoartery.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.DialogTimeAndDateBinding
import java.util.Calendar

/**
 * The three constructor values are plain properties, not fragment arguments, and are read only
 * once, in onActivityCreated.
 */
class TimeAndDateDialog(private val type: String?,private val nowRelation: String?,private val interval: String?) : DialogFragment() {

    /**
     * The framework uses this when it recreates the fragment; with all three values null, the
     * picker shows year, month and day with no range.
     */
    constructor() : this(null, null, null)

    /**
     * Null until onCreateView runs, so every later access goes through safe calls.
     */
    var binding: DialogTimeAndDateBinding? = null
    @JvmField
    var timeAndDateListener: ((String) -> Unit)? = null
    /**
     * Only the change listener set in setDateTimeType writes this, so confirming before any picker
     * change delivers the initial value.
     */
    private var selectTime = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogTimeAndDateBinding.inflate(LayoutInflater.from(context))
        return binding?.root
    }

    /**
     * The window can be adjusted only once the dialog exists, and setDateTimeType runs last so the
     * range and change listener land on the already inflated picker.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initWindow()
        initView()
        initData()
        initListener()
        setDateTimeType(type,nowRelation,interval)
    }

    private fun initWindow() {
        setStyle(STYLE_NO_TITLE, R.style.Transparent)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.width = ScreenUtils.getAppScreenWidth()
    }

    private fun initView() {
        binding?.tvTitle?.text = "请选择当前时间或日期"
        binding?.dateTimePicker?.setWrapSelectorWheel(false)
        binding?.dateTimePicker?.showLabel(true)
    }

    /**
     * Cancel and an outside touch both close the dialog without calling the listener; only confirm
     * hands selectTime over.
     */
    private fun initListener() {
        binding?.dialogSubmit?.setOnClickListener {
            timeAndDateListener?.invoke(selectTime)
            dismiss()
        }
        binding?.dialogCancel?.setOnClickListener { dismiss() }
    }

    /**
     * 根据时间区间配置和当前时间对比关系配置，设置日期选择器的最小和最大可选时间。
     * 两者同时存在时，最小值取两者中较大者，最大值取两者中较小者
     * @param dateType 时间和日期选择类型：年月、日期、时间、日期时间
     * @param interval 时间区间，可为有值、空字符串或 null 三种情况，格式为 "startTime,endTime"
     * @param nowRelation 当前时间对比：大于、大于等于（以当前时间为最小值），小于、小于等于（以当前时间为最大值）
     */

    private fun setIntervalAndNowRelation(dateType: String?, interval: String?, nowRelation: String?) {
        setPickerType(dateType)
        /**
         * 时间选择区间设置
         */
        var maxTimeInterval: Long = 0
        // Zero means "no bound" everywhere below. The first interval part becomes the picker
        // minimum and the second the maximum: "s,e" gives both bounds, ",e" only a maximum, and
        // "s" only a minimum.
        var minTimeInterval: Long = 0
        if (!interval.isNullOrEmpty()) {
            val intervals: List<String> = interval.split(",")
            if (intervals.size > 0) {
                if (intervals[0].isNotEmpty()) maxTimeInterval = getIntervalDataTime(dateType, intervals[0])
                if (intervals.size > 1 && intervals[1].isNotEmpty()) minTimeInterval = getIntervalDataTime(dateType, intervals[1])
            }
        }

        /**
         * 时间对比设置
         */
        var maxNowTime: Long = 0
        var minNowTime: Long = 0
        if (!nowRelation.isNullOrEmpty()) {
            var currentTime = ""
            when (dateType) {
                "年月" -> {
                    getCurrentMonthLastDay() //获取当前月最后一天
                    currentTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM"))
                }
                "时间" -> {
                    currentTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH:mm:ss"))
                }
                "日期时间" -> {
                    currentTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss"))
                }
                else -> {
                    currentTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                }
            }
            // The current time goes through the same parser; for 时间 today's date is prefixed, so
            // the bound lies within today.
            val nowTime: Long = getIntervalDataTime(dateType, currentTime)
            // Strict and inclusive relations give the same bound: 大于 and 大于等于 make now the
            // minimum, 小于 and 小于等于 make it the maximum, and any other text leaves both at zero.
            when (nowRelation) {
                "大于" -> {
                    maxNowTime = nowTime
                    minNowTime = 0
                }
                "大于等于" -> {
                    maxNowTime = nowTime
                    minNowTime = 0
                }
                "小于" -> {
                    maxNowTime = 0
                    minNowTime = nowTime
                }
                "小于等于" -> {
                    maxNowTime = 0
                    minNowTime = nowTime
                }
            }
        }

        /**
         * 初始化时间范围
         */
        if (maxTimeInterval == 0L || maxNowTime == 0L) {
            if (maxTimeInterval != 0L) {
                maxNowTime = maxTimeInterval
            } else if (maxNowTime != 0L) {
                maxNowTime = maxNowTime
            } else {
                maxNowTime = 0
            }
        } else {
            if (maxTimeInterval > maxNowTime) {
                maxNowTime = maxTimeInterval
            }
        }

        // This mirrors the minimum step for the maximum, keeping the smaller of the two candidates
        // so the range only narrows.
        if (minTimeInterval == 0L || minNowTime == 0L) {
            if (minTimeInterval != 0L) {
                minNowTime = minTimeInterval
            } else if (minNowTime != 0L) {
                minNowTime = minNowTime
            } else {
                minNowTime = 0
            }
        } else {
            if (minTimeInterval < minNowTime) {
                minNowTime = minTimeInterval
            }
        }

        /**
         * 设置年月日范围
         */
        if (maxNowTime != 0L || minNowTime != 0L) {
            binding?.dateTimePicker?.setMinMillisecond(maxNowTime)
            binding?.dateTimePicker?.setMaxMillisecond(minNowTime)
        }
    }

    private fun getCurrentMonthLastDay(): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DATE, 1) //把日期设置为当月第一天
        // roll wraps within the month, so the month and year stay unchanged, which add would not
        // guarantee.
        calendar.roll(Calendar.DATE, -1) //日期回滚一天，也就是最后一天
        return calendar[Calendar.DATE]
    }

    /**
     * Every branch pads the input to the "yyyy-MM-dd HH:mm:ss" shape that TimeUtils.getMillis
     * parses by default; for example, 年月 turns "yyyy-MM" into "yyyy-MM-01 00:00:00".
     */
    private fun getIntervalDataTime(dateType: String?, times: String): Long {
        val newTimes = when (dateType) {
            "年月" -> "$times-01 00:00:00"
            "时间" -> TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")) + " " + times
            "日期时间" -> times
            else -> "$times 00:00:00"
        }

        // Returns the parsed instant shifted by a span of 1 in unit 1000 ms, that is, one second
        // later.
        return TimeUtils.getMillis(newTimes, 1L, 1000)
    }

    /**
     * 日期 and any unrecognised type share the year-month-day column set.
     */
    private fun setPickerType(dateType: String?) {
        // 0年 1月 2日 3时 4分 5秒
        val showType = when (dateType) {
            "年月" -> intArrayOf(0, 1)
            "日期" -> intArrayOf(0, 1, 2)
            "时间" -> intArrayOf(3, 4, 5)
            "日期时间" -> intArrayOf(0, 1, 2, 3, 4, 5)
            else -> intArrayOf(0, 1, 2)
        }
        binding?.dateTimePicker?.setDisplayType(showType)
    }

    /**
     * 设置日期类型
     * @param type 日期类别(年月、日期、时间、日期时间)
     * @param nowRelation 距离当前时间(大于、大于等于、小于、小于等于)
     * @param interval 时间区间，格式为 "startTime,endTime"
     */
    fun setDateTimeType(type: String?, nowRelation: String?, interval: String?) {
        setIntervalAndNowRelation(type, interval, nowRelation)
        // The callback receives epoch milliseconds; with an offset of 0 the unit argument has no
        // effect, so the value is formatted exactly as picked.
        binding?.dateTimePicker?.setOnDateTimeChangedListener {
            when (type) {
                "年月" -> {
                    selectTime = TimeUtils.getString(it, TimeUtils.getSafeDateFormat("yyyy-MM"), 0, 86400000)
                }
                "时间" -> {
                    selectTime = TimeUtils.getString(it, TimeUtils.getSafeDateFormat("HH:mm:ss"), 0, 1000)
                }
                "日期时间" -> {
                    selectTime = TimeUtils.getString(it, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss"), 0, 1000)
                }
                else -> {
                    selectTime = TimeUtils.getString(it, TimeUtils.getSafeDateFormat("yyyy-MM-dd"), 0, 86400000)
                }
            }
        }
    }

    /**
     * Same effect as assigning timeAndDateListener directly; calling it with no argument clears
     * the listener.
     */
    fun setTimeAndDateListener(listener: ((String) -> Unit)? = null) {
        timeAndDateListener = listener
    }

    private fun initData() {

    }
}
