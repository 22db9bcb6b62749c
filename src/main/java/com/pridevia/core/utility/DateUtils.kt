/*
 * Maps between instants and their percentage position inside a start–end range using Joda-Time
 * milliseconds, and formats dates for display.
 */
package com.pridevia.core.utility

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object DateUtils {

    fun getDateByPercentProportion(start: DateTime, end: DateTime, percent: Int): DateTime {
        val startMillis = start.millis
        val endMillis = end.millis

        val totalDifference = endMillis - startMillis
        // Truncating Long math: for 0 to 1000 ms at 25 percent the offset is 250 ms; percents
        // beyond 0..100 extrapolate.
        val targetDifference = totalDifference * percent / 100
        return start.plus(targetDifference)
    }

    fun getPercentByDateProportion(start: DateTime, end: DateTime, date: DateTime, includingTime: Boolean = false): Long {
        // Without includingTime each date is cut to the start of its day; a 10-day range with date
        // 3 days in gives 30.
        val totalDifference = (
            if (includingTime)
                end.millis
            else
                end.withTimeAtStartOfDay().millis
            ) - (
            if (includingTime)
                start.millis
            else
                start.withTimeAtStartOfDay().millis
            )

        val targetDifference = (
            if (includingTime)
                date.millis
            else
                date.withTimeAtStartOfDay().millis
            ) - (
            if (includingTime)
                start.millis
            else
                start.withTimeAtStartOfDay().millis
            )

        // Throws ArithmeticException for an empty range, such as same-day start and end without
        // includingTime.
        return (targetDifference * 100) / totalDifference
    }

    fun getMiddleDate(start: DateTime, end: DateTime): DateTime {
        val startMillis = start.millis
        val endMillis = end.millis
        val middleMillis = (startMillis + endMillis) / 2
        // Built in the default time zone, not start's.
        return DateTime(middleMillis)
    }

    fun displayDate(date: DateTime): String {
        return date.toString(DateTimeFormat.forPattern("MMM dd yyyy"))
    }
}
