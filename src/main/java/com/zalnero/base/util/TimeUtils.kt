/*
 * Formats and parses dates with fixed patterns in the default time zone and locale, formats
 * recording durations, and shifts dates by whole days. Each method creates its own
 * SimpleDateFormat or Formatter, so calls share no formatter state.
 */
package com.zalnero.base.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter

object TimeUtils {

    fun getDateByString(dateString: String?): Date {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString)
    }

    fun getCurrentTime(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    }

    fun getCurrentTimeToFile(): String {
        return SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    }

    fun getPCCurrentTime(): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())
    }

    fun getTimeFormat(date: Date?): String {
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }

    fun getTimeParse(date: String?): Date {
        return SimpleDateFormat("yyyy-MM-dd").parse(date)
    }

    /**
     * 格式化
     *
     * @param totalSeconds 总录像秒数
     *
     * @return 格式化后的字符串，如："HH:mm:ss", "H:mm:ss", "mm:ss"
     */
    fun getFormatRecordTime(totalSeconds: Int): String {
        // For 3725 seconds, s = 5, m = 2 and h = 1, so the middle branch returns 1:02:05. For 125
        // seconds h is 0 and the result is 02:05.
        val s = totalSeconds % 60
        val m = (totalSeconds / 60) % 60
        val h = totalSeconds / 3600
        val formatter = Formatter()
        return if (h > 10) {
            formatter.format("%02d:%02d:%02d", h, m, s).toString()
        } else if (h > 0) {
            formatter.format("%d:%02d:%02d", h, m, s).toString()
        } else {
            formatter.format("%02d:%02d", m, s).toString()
        }
    }

    /**
     * 指定日期的前后日期
     */
    fun getSpecifiedDate(day: Int, pattern: String): String {
        val cal = Calendar.getInstance()
        // A negative day moves backwards, so -1 with yyyy-MM-dd gives yesterday's date.
        cal.add(Calendar.DATE, day)
        val simpleDateFormat = SimpleDateFormat(pattern)
        return simpleDateFormat.format(cal.time)
    }

    fun getSpecifiedDate(startDay: String?, day: Int, pattern: String): String {
        // The pattern both parses startDay plus " 00:00:00" and formats the result, so it must
        // cover that time part. The date then moves by day steps of 24 hours in milliseconds. A
        // null or empty startDay falls back to shifting the current date.
        return if (!startDay.isNullOrEmpty()) {
            com.blankj.utilcode.util.TimeUtils.getString(
                startDay + " 00:00:00",
                com.blankj.utilcode.util.TimeUtils.getSafeDateFormat(pattern),
                day.toLong(),
                24 * 60 * 60 * 1000
            )
        } else {
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, day)
            val simpleDateFormat = SimpleDateFormat(pattern)
            simpleDateFormat.format(cal.time)
        }
    }

}
