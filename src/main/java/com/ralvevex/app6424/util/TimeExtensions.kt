package com.ralvevex.app6424.util

import org.joda.time.LocalDateTime

/**
 * Receiver forms of the formatters in TimeUtils.kt, for callers that write
 * `date.getDefaultDate()` rather than `getDefaultDate(date)`. Same formats, same results.
 */

/**
 * This time in millis as [getDefaultTime] shows it.
 */
fun Long.getDefaultTime(): String = getDefaultTime(this)

fun LocalDateTime.getDefaultDateWithDefaultLocale(): String = getDefaultDateWithDefaultLocale(this)

fun LocalDateTime.getDefaultDate(): String = getDefaultDate(this)

fun LocalDateTime.getDotDate(): String = getDotDate(this)

fun LocalDateTime.getMonthDay(): String = getMonthDay(this)

fun LocalDateTime.getDefaultDayMonth(): String = getDefaultDayMonth(this)

/**
 * The date as [getSpaceDate] shows it, e.g. "05 Mar 2019".
 */
val LocalDateTime.spaceDate: String
    get() = getSpaceDate(this)
