package com.ralvevex.app6424.util

import android.text.format.DateUtils
import com.ralvevex.app6424.Configuration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * Returns the audio file name with a timestamp, date and project voice directory
 *
 * @return audio time file name
 */
fun getAudioTimeFileName(): String {
    // Time fields come from Configuration.DEFAULT_TIME_ZONE, not the device zone, so the name can
    // show a different hour or day than the device clock.
    val calendar = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE)

    // %tb is locale-sensitive, so the month part of the name changes with the device language. Two
    // calls within the same second give the same name.
    val s = String.format(Locale.getDefault(), AUDIO_FILE_NAME, calendar)

    // No separator is inserted here, so the result is a path only if PROJECT_VOICE_DIR already
    // ends with one.
    return Configuration.PROJECT_VOICE_DIR + s
}

/**
 * Every field reuses argument 1, the single calendar. The layout is two-digit day, abbreviated
 * month name, four-digit year, "_", then 24-hour hours, minutes and seconds, with no separators
 * between them.
 */
private const val AUDIO_FILE_NAME = "VOICE_%1\$td%1\$tb%1\$tY_%1\$tH%1\$tM%1\$tS.mp4"

/**
 * Returns a [Date] object at the start of the day of the timestamp [time]
 *
 * @param time time in millis
 * @return the [Date] object
 */
fun getDate(time: Long): Date = LocalDate.parse(
    LocalDateTime.now().toDateTime()
        .withMillis(time).toString(DEFAULT_DATE_FORMAT),
    DateTimeFormatterBuilder().appendPattern(DEFAULT_DATE_FORMAT).toFormatter())
    .toDate()

/**
 * Converts milliseconds to whole hours
 *
 * @param timeMs time in milliseconds
 * @return the number of hours
 */
fun msToHours(timeMs: Long): Long = timeMs / HOUR_MS

/**
 * Returns the time relative to now, with a resolution of one day
 *
 * @param timeMillis time in millis, from which will be calculated relative time
 * @return the relative time as a string
 */
fun getRelativeTime(timeMillis: Long): String = DateUtils.getRelativeTimeSpanString(timeMillis,
    System.currentTimeMillis(),
    DateUtils.DAY_IN_MILLIS).toString()

/**
 * Returns string with the full date and time in [FULL_DATE_TIME_FORMAT]
 *
 * @param timeMillis the time in milliseconds
 * @return the converted date and time in string format
 */
fun getFullDateTime(timeMillis: Long): String = LocalDateTime
    .now(DateTimeZone.UTC)
    .toDateTime(DateTimeZone.UTC)
    .withZone(DateTimeZone.getDefault())
    .withMillis(timeMillis)
    .toString(FULL_DATE_TIME_FORMAT, Locale.getDefault())

/**
 * Returns string with the date and the time in [FULL_SPACE_DATE_TIME_FORMAT]
 *
 * @param timeMillis the time in milliseconds
 * @return the date and time with spaces as a string
 */
fun getFullSpaceDateTime(timeMillis: Long): String = LocalDateTime.now().toDateTime()
    .withMillis(timeMillis).toString(FULL_SPACE_DATE_TIME_FORMAT, Locale.getDefault())

/**
 * Returns the time in [DEFAULT_TIME_FORMAT]
 *
 * @param timeMillis the time in milliseconds
 * @return the time as a string
 */
fun getDefaultTime(timeMillis: Long): String {
    // now() only supplies a DateTime in the default zone. withMillis replaces the instant, so the
    // result is timeMillis shown in the device zone. getFullDateTime differs because it starts
    // from UTC.
    return LocalDateTime.now().toDateTime().withMillis(timeMillis)
        .toString(DEFAULT_TIME_FORMAT, Locale.getDefault())
}

/**
 * Returns the date in default format and default locale
 *
 * @param date the given date as a [LocalDateTime]
 * @return the date as a string
 */
fun getDefaultDateWithDefaultLocale(date: LocalDateTime): String = date.toString(DEFAULT_DATE_FORMAT,
    Locale.getDefault())

/**
 * Returns the date in default format
 *
 * @param date the given date as a [LocalDateTime]
 * @return the date as a string
 */
fun getDefaultDate(date: LocalDateTime): String = date.toString(DEFAULT_DATE_FORMAT)

/**
 * Returns the date in format with spaces
 *
 * @param localDateTime the given date as a [LocalDateTime]
 * @return the date in format
 */
fun getSpaceDate(localDateTime: LocalDateTime): String = localDateTime.toString(SPACE_DATE_FORMAT)

/**
 * Returns the date in [DOT_DATE_FORMAT] format using dot separators
 *
 * @param date the given date as a [LocalDateTime]
 * @return the date in dot date format
 */
fun getDotDate(date: LocalDateTime): String = date.toString(DOT_DATE_FORMAT)

/**
 * Returns the time in [DEFAULT_TIME_FORMAT] format
 *
 * @param localTime the given time as a [LocalTime]
 * @return the given time in default time format
 */
fun getDefaultTime(localTime: LocalTime): String = localTime.toString(DEFAULT_TIME_FORMAT)

/**
 * Returns the time in [DOT_TIME_FORMAT] format using dot separators
 *
 * @param localTime the given time as a [LocalDateTime]
 * @return the given time in default dot format
 */
fun getDotTime(localTime: LocalDateTime): String = localTime.toString(DOT_TIME_FORMAT)

/**
 * Returns the day and month in default format which using [DEFAULT_DAY_MONTH_FORMAT]
 *
 * @param localDateTime the date and time in [LocalDateTime] object
 * @return the day and month in string value
 */
fun getDefaultDayMonth(localDateTime: LocalDateTime): String = localDateTime.toString(DEFAULT_DAY_MONTH_FORMAT)

/**
 * Returns the month and day in [MONTH_DAY_FORMAT]
 *
 * @param localDateTime the date and time in [LocalDateTime] object
 * @return the month and day as a string
 */
fun getMonthDay(localDateTime: LocalDateTime): String = localDateTime.toString(MONTH_DAY_FORMAT)

/**
 * Returns the day and month with space date format [SPACE_DAY_MONTH_FORMAT]
 *
 * @param date the given date as a [LocalDateTime]
 * @return the day and month with spaces as a string
 */
fun getSpaceDayMonth(date: LocalDateTime): String = date.toString(SPACE_DAY_MONTH_FORMAT)

/**
 * Returns the time and day of week in [TIME_WEEK_FORMAT]
 *
 * @param date the given date as a [LocalDateTime]
 * @return the time and day of week as a string
 */
fun getTimeWeek(date: LocalDateTime): String = date.toString(TIME_WEEK_FORMAT)

/**
 * Returns the day of week and the date in [WEEK_DATE_FORMAT]
 *
 * @param date the given date as a [LocalDateTime]
 * @return the day of week and date as a string
 */
fun getWeekDate(date: LocalDateTime): String = date.toString(WEEK_DATE_FORMAT)

/**
 * Returns date in booking confirmation date format
 *
 * @param localDateTime the given date as a [LocalDateTime]
 * @return the day of week followed by the date in [DOT_DAY_MONTH_FORMAT]
 */
fun getBookingComfirmServiceDate(localDateTime: LocalDateTime): String =
    localDateTime.dayOfWeek().asText + " " + localDateTime.toString(DOT_DAY_MONTH_FORMAT)

/**
 * Returns time to booking confirmation time format
 *
 * @param startDate the start date and time in default format
 * @param endDate the end date and time in default format
 * @return the start and end dates as a string
 */
fun getBookingConfirmServiceTime(startDate: LocalDateTime, endDate: LocalDateTime): String
        = startDate.toString(DEFAULT_TIME_FORMAT) + " - " + endDate.toString(AM_PM_TIME_FORMAT)

// Time format consts
private const val DEFAULT_DATE_FORMAT = "dd/MM/yyyy"
/**
 * In Joda, Y is year-of-era, so for dates in the common era this prints the same as yyyy.
 */
private const val SPACE_DATE_FORMAT = "dd MMM YYYY"
/**
 * MMM prints a month name in the locale passed, or the default locale when none is given, so the
 * output cannot be parsed back in a fixed locale.
 */
private const val FULL_DATE_TIME_FORMAT = "dd/MMM/yyyy HH:mm:ss"
private const val FULL_SPACE_DATE_TIME_FORMAT = "dd MMM yyyy, HH:mm"
private const val DOT_DATE_FORMAT = "dd.MM.yyyy"
private const val DOT_TIME_FORMAT = "HH.mm"
private const val DOT_DAY_MONTH_FORMAT = "dd.MM"
/**
 * EEE gives the short day name and EEEE the full one. Both depend on the locale.
 */
private const val TIME_WEEK_FORMAT = "HH:mm, EEE"
private const val WEEK_DATE_FORMAT = "EEEE dd.MM"
private const val DEFAULT_TIME_FORMAT = "HH:mm"
private const val MONTH_DAY_FORMAT = "MMM dd"
private const val SPACE_DAY_MONTH_FORMAT = "dd MMM"
private const val DEFAULT_DAY_MONTH_FORMAT = "dd/MM"
private const val AM_PM_TIME_FORMAT = "hh:mm a"

/**
 * Milliseconds in one hour
 */
private const val HOUR_MS = 3600000

private const val SECOND_MS = 1000

private const val MINUTE_MS = 60000
