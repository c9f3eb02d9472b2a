/*
 * Parses ISO-8601 period strings into threeten Period values and maps them to unit text, period
 * checks, day estimates and localized title or price strings. Each mapper tests units from largest
 * down, so a period with months and days is classed by months alone.
 */
package com.garlero.apphudbuy.extensions

import android.content.Context
import com.ixnerex.localize.R
import org.threeten.bp.Period

/**
 * Null gives ""; any other text that isn't ISO-8601 makes Period.parse throw.
 */
fun String?.toPeriodHumanText(): String {
    val result = StringBuilder(64)
    this?.let { period ->
        val threeTenBpPeriod = Period.parse(period)
        result.append(threeTenBpPeriod.toHumanText())
    }
    return result.toString()
}

fun String?.toPeriod(): Period? {
    return this?.let { Period.parse(this) }
}

/**
 * Uses only the largest non-zero unit and omits a count of 1: P1Y gives "year", P3M gives "3
 * months" and P14D gives "2 weeks". A zero period reaches the week branch and gives "week".
 */
fun Period.toHumanText(): String {
    return when {
        years > 0 ->
            "${if (years > 1) "$years " else ""}year${if (years > 1) "s" else ""}"
        months > 0 ->
            "${if (months > 1) "$months " else ""}month${if (months > 1) "s" else ""}"
        days % 7 == 0 ->
            (days / 7).let { "${if (it > 1) "$it " else ""}week${if (it > 1) "s" else ""}" }
        days > 0 ->
            "${if (days > 1) "$days " else ""}day${if (days > 1) "s" else ""}"
        else -> ""
    }
}

/**
 * Exact field matches: P12M is not yearly, P1Y6M is, and null is false. P1W parses to 7 days, so
 * it counts as weekly.
 */
fun Period?.isYearly() = this?.years == 1

fun Period?.isMonthly() = this?.months == 1

fun Period?.is3Monthly() = this?.months == 3

fun Period?.is6Monthly() = this?.months == 6

fun Period?.isWeekly() = this?.days == 7

/**
 * Uses 365-day years and 30-day months, so P1Y2M3D gives 428.
 */
fun Period.toTotalDays(): Int {
    val daysInYear = years * 365
    val daysInMonth = months * 30
    return daysInYear + daysInMonth + days
}

/**
 * Null and periods under a month both get the weekly title.
 */
fun Period?.toSubscriptionPeriodTitleStringResource(): Int {
    return when {
        this == null -> R.string.weekly
        years > 0 -> R.string.yearly
        months >= 6 -> R.string.monthly_6
        months >= 3 -> R.string.monthly_3
        months >= 1 -> R.string.monthly
        days > 6 -> R.string.weekly
        else -> R.string.weekly
    }
}

/**
 * Null, zero, or 2 to 6 days give "".
 */
fun Period?.toPriceTextPerPeriod(formattedPrice: String, context: Context): String {
    return when {
        this == null -> ""
        years > 0 -> context.getString(R.string.price_per_year_android, formattedPrice)
        months >= 6 -> context.getString(R.string.price_per_6_month_android, formattedPrice)
        months >= 3 -> context.getString(R.string.price_per_3_month_android, formattedPrice)
        months >= 1 -> context.getString(R.string.price_per_month_android, formattedPrice)
        days > 6 -> context.getString(R.string.price_per_week, formattedPrice)
        days == 1 -> context.getString(R.string.price_per_day, formattedPrice)
        else -> ""
    }
}

/**
 * Same ranges as toPriceTextPerPeriod, with the "every" resources.
 */
fun Period?.toPriceTextPerPeriodEvery(formattedPrice: String, context: Context): String {
    return when {
        this == null -> ""
        years > 0 -> context.getString(R.string.price_per_year_every, formattedPrice)
        months >= 6 -> context.getString(R.string.price_per_6_month_every, formattedPrice)
        months >= 3 -> context.getString(R.string.price_per_3_month_every, formattedPrice)
        months >= 1 -> context.getString(R.string.price_per_month_every, formattedPrice)
        days > 6 -> context.getString(R.string.price_per_week_every, formattedPrice)
        days == 1 -> context.getString(R.string.price_per_day_every, formattedPrice)
        else -> ""
    }
}
