/*
 * Converts epoch-millisecond timestamps into calendar fields, short duration labels and
 * clock-style countdowns, and builds a Material date picker limited to dates up to now. Each
 * method creates its own Calendar in the device's default time zone, so no state is shared between
 * calls. The day comparisons in isOverDate and isYesterday look only at year, month and day, not
 * at time of day.
 */
package com.velritra.chat_gpt.core.utils

import android.text.format.DateUtils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.velritra.chat_gpt.R
import java.util.Calendar

object DateUtil {
    /**
     * type is a Calendar field constant such as Calendar.YEAR, and the field is read from date in
     * the default time zone.
     */
    fun get(date: Long, type: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        return calendar.get(type)
    }

    /**
     * DateValidatorPointBackward.now() makes every day after the current moment unselectable.
     */
    fun getCalendarToPresent(): CalendarConstraints {
        return CalendarConstraints.Builder()
            .setValidator(DateValidatorPointBackward.now()).build()
    }

    fun getCurrent(type: Int): Int {
        val calendarGet = Calendar.getInstance()
        return calendarGet[type]
    }

    /**
     * The selection comes back as a Long of epoch milliseconds, and the constraints from
     * getCalendarToPresent block future days.
     */
    fun getDialogToPresentDate(): MaterialDatePicker<Long> {
        return MaterialDatePicker.Builder.datePicker()
            .setTitleText("")
            .setCalendarConstraints(getCalendarToPresent())
            .setTheme(R.style.ThemeDatePicker)
            .build()
    }


    /**
     * Integer division drops partial seconds, so anything under 1000 ms gives an empty string.
     * Zero units are left out: 3725000 ms is 3725 s and 62 min, which gives hours 1, minutes 2,
     * seconds 5 and the label "1h 2m 5s", while 3600000 ms gives "1h".
     */
    fun getSimpleTime(time: Long): String {
        val seconds: Long = (time / 1000)
        if (seconds == 0L) {
            return ""
        } else if (seconds < 60) {
            return "${seconds}s"
        } else {
            val minutes = seconds / 60
            if (minutes < 60) {
                val secondCurrent = seconds % 60
                return if (secondCurrent > 0) {
                    "${minutes}m ${secondCurrent}s"
                } else {
                    "${minutes}m"
                }
            } else {
                val hours = minutes / 60
                val minuteCurrent = minutes % 60
                val secondCurrent = seconds % 60
                val done: MutableList<String> = ArrayList()
                done.add("${hours}h")
                if (minuteCurrent > 0) {
                    done.add("${minuteCurrent}m")
                }
                if (secondCurrent > 0) {
                    done.add("${secondCurrent}s")
                }
                return done.join(" ")
            }
        }
    }

    /**
     * This uses the same split as getSimpleTime but writes colon-separated fields, each passed
     * through formatUnderTen. The hour field appears only from 3600 s upward, so 3725000 ms
     * becomes hours 1, minutes 2, seconds 5.
     */
    fun getTimeCountdown(time: Long): String {
        val seconds: Long = (time / 1000)
        if (seconds == 0L) {
            return "00:00"
        } else if (seconds < 60) {
            return "00:${seconds.formatUnderTen()}"
        } else {
            val minutes = seconds / 60
            if (minutes < 60) {
                val secondCurrent = seconds % 60
                return "${minutes.formatUnderTen()}:${secondCurrent.formatUnderTen()}"
            } else {
                val hours = minutes / 60
                val minuteCurrent = minutes % 60
                val secondCurrent = seconds % 60
                return "${hours.formatUnderTen()}:${minuteCurrent.formatUnderTen()}:${
                    secondCurrent.formatUnderTen()
                }"
            }
        }
    }

    /**
     * Returns true only when date falls on a later calendar day than today, so today itself gives
     * false. The checks cascade: a later year, then the same year with a later month, then the
     * same year and month with a later day.
     */
    fun isOverDate(date: Long): Boolean {
        val calendarGet = Calendar.getInstance()
        val calendarResult = Calendar.getInstance()
        calendarResult.timeInMillis = date
        if (calendarResult[Calendar.YEAR] > calendarGet[Calendar.YEAR]) {
            return true
        }
        if (calendarResult[Calendar.YEAR] == calendarGet[Calendar.YEAR]) {
            if (calendarResult[Calendar.MONTH] > calendarGet[Calendar.MONTH]) {
                return true
            }
        }

        if (calendarResult[Calendar.YEAR] == calendarGet[Calendar.YEAR]) {
            if (calendarResult[Calendar.MONTH] == calendarGet[Calendar.MONTH]) {
                if (calendarResult[Calendar.DAY_OF_MONTH] > calendarGet[Calendar.DAY_OF_MONTH]) {
                    return true
                }
            }
        }
        return false
    }

    fun isToday(date: Long): Boolean {
        return DateUtils.isToday(date)
    }

    /**
     * Compares the year, month and day of date against those of the moment exactly one day before
     * now.
     */
    fun isYesterday(date: Long): Boolean {
        val calendarGet = Calendar.getInstance()
        // Step back one day so month and year boundaries are handled
        calendarGet.add(Calendar.DAY_OF_MONTH, -1)
        val calendarYesterday = Calendar.getInstance()
        calendarYesterday.timeInMillis = date
        if (calendarGet[Calendar.YEAR] == calendarYesterday[Calendar.YEAR]) {
            if (calendarGet[Calendar.MONTH] == calendarYesterday[Calendar.MONTH]) {
                if (calendarGet[Calendar.DAY_OF_MONTH] == calendarYesterday[Calendar.DAY_OF_MONTH]) {
                    return true
                }
            }
        }
        return false
    }
}
