/*
 * Derives paywall values from a PayWallData's subscription and one-time offer maps: yearly saving,
 * shortest-period offer, per-week or per-month splits, price text and the initially selected
 * offer. Subscription lookups flatten every product's offer list, so the first matching offer
 * across all products wins. Billing periods come from each offer's last pricing phase and are
 * parsed with the period helpers.
 */
package com.garlero.apphudbuy.extensions

import android.content.Context
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails
import com.garlero.apphudbuy.oneproduct.layout.SelectedOfferWrapper
import com.ixnerex.localize.R
import java.text.DecimalFormatSymbols
import kotlin.math.roundToInt

/**
 * Percent saved by the yearly offer against 12 monthly payments, using last-phase micros. For
 * example, monthly 10,000,000 and yearly 84,000,000 give (120M − 84M) / 120M · 100 = 30. Returns
 * null without a yearly offer, or without both a monthly and a weekly price.
 */
fun PayWallData.yearlyDiscount(): Int? {
    val yearlyPrice = subsProducts.values.flatten().find { it.isYearly }
    val monthlyPrice = subsProducts.values.flatten().find { it.isMonthly }
    val weeklyPrice = subsProducts.values.flatten().find { it.isWeekly }
    val yearlyDiscount = if (yearlyPrice != null) {
        // A yearly offer with no pricing phases counts as 0 micros.
        val yearlyPriceValue = yearlyPrice.pricingPhases?.last()?.priceAmountMicros ?: 0
        // Without a monthly offer, the monthly price is estimated from the weekly one
        val monthlyPriceValue = if (monthlyPrice != null) {
            monthlyPrice.pricingPhases?.last()?.priceAmountMicros
        } else {
            // A weekly price of 2,000,000 gives an estimated monthly price of 8,800,000.
            weeklyPrice?.pricingPhases?.last()?.priceAmountMicros?.times(4.4)?.toLong()
        }
        if (monthlyPriceValue != null) {
            val yearlyPriceAtMonthlyRate = (monthlyPriceValue * 12f)
            val percentDiscount =
                ((yearlyPriceAtMonthlyRate - yearlyPriceValue) / yearlyPriceAtMonthlyRate) * 100
            // toInt truncates toward zero, so 29.9 gives 29, and a yearly price above the 12-month
            // total gives a negative value.
            percentDiscount.toInt()
        } else {
            null
        }
    } else {
        null
    }
    return yearlyDiscount
}

/**
 * Keeps the offer whose last phase has the fewest total days. It replaces the current pick only on
 * a strictly smaller count, so ties keep the earlier offer. Empty data gives null.
 */
fun PayWallData.getMinimumPeriodOffer(): GarleroSubscriptionOfferDetails? {
    val availableSubscriptions = this.subsProducts.values.flatten()
    return when {
        availableSubscriptions.size < 2 -> availableSubscriptions.firstOrNull()
        // Offers without a billing period rank last
        else -> availableSubscriptions.drop(1).fold(
            availableSubscriptions.first() to (availableSubscriptions.first().pricingPhases?.lastOrNull()?.billingPeriod.toPeriod()?.toTotalDays() ?: Int.MAX_VALUE)
        ) { minPriceToBillingPeriod, offer ->
            val currentDays =
                offer.pricingPhases?.lastOrNull()?.billingPeriod.toPeriod()?.toTotalDays() ?: Int.MAX_VALUE
            if (minPriceToBillingPeriod.second > currentDays) {
                offer to currentDays
            } else {
                minPriceToBillingPeriod
            }
        }.first
    }
}

/**
 * Integer division, so 52,000,000 becomes 1,000,000.
 */
fun Long.yearlyPriceToPricePerWeek(): Int {
    val allWeeksInYear = 52
    return (this / allWeeksInYear).toInt()
}

fun Long.yearlyPriceToPricePerMonth(): Int {
    val allMonthsInYear = 12
    return (this / allMonthsInYear).toInt()
}

internal fun PayWallData.hasMonthly(): Boolean {
    return this.subsProducts.values.flatten().find { it.isMonthly } != null
}

internal fun PayWallData.hasWeekly(): Boolean {
    return this.subsProducts.values.flatten().find { it.isWeekly } != null
}

fun String.toPriceTextForLifetime(context: Context): String {
    return context.getString(R.string.buy_now_sku_sub_title_forever, this)
}

/**
 * Formats with two decimals and drops an all-zero fraction, so 5.0 gives "5" and 5.5 gives "5.50".
 */
fun Float.toPriceStringWith2DigitsAfterComma(): String {
    val separator = DecimalFormatSymbols.getInstance().decimalSeparator
    var price = "%.2f".format(this)
    if (price.endsWith("$separator" + "00")) {
        price = price.substring(0, price.indexOf(separator))
    }
    return price
}

fun Float.toPriceStringWithDynamicDigitsAfterComma(): String {
    val separator = DecimalFormatSymbols.getInstance().decimalSeparator
    val number = this
    // Values that round below 100 keep one decimal: 12.34 gives "12.3", 12.0 gives "12" and 150.6
    // gives "151".
    val pattern = if (number.roundToInt() < 100) "%.1f" else "%.0f"
    var price = pattern.format(this)
    if (price.endsWith("$separator" + "0")) {
        price = price.substring(0, price.indexOf(separator))
    }
    return price
}

/**
 * The order is: the first offer of the product matching defaultSelectedProductId, then the first
 * subscription product's first offer, then the first one-time product's first offer, then null.
 * Fallbacks only try each map's first entry.
 */
fun PayWallData.getDefaultSelectedOffer(): SelectedOfferWrapper? {
    val defaultProductId = defaultSelectedProductId
    if (defaultProductId != null) {
        val defaultSubscription =
            subsProducts.filter { it.key.productId == defaultProductId }
                .entries
                .firstOrNull()
        val defaultOffer = defaultSubscription?.value?.firstOrNull()
        if (defaultSubscription != null && defaultOffer != null) {
            return SelectedOfferWrapper(
                product = defaultSubscription.key,
                subsOffer = defaultOffer,
            )
        }
    }
    // Since apply is inline, return leaves getDefaultSelectedOffer itself.
    subsProducts.entries.firstOrNull()?.apply {
        val firstSubOffer = this.value.firstOrNull()
        if (firstSubOffer != null) {
            return SelectedOfferWrapper(
                product = this.key,
                subsOffer = firstSubOffer,
            )
        }
    }
    oneTimeOffers.entries.firstOrNull()?.apply {
        val firstOneTimeOffer = this.value.firstOrNull()
        if (firstOneTimeOffer != null) {
            return SelectedOfferWrapper(
                product = this.key,
                oneTimeOffer = firstOneTimeOffer,
            )
        }
    }
    return null
}
