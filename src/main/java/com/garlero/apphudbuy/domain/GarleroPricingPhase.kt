/*
 * Holds one subscription pricing phase and derives per-unit prices from priceAmountMicros. Each
 * method converts the billing period with toPeriod and falls back to 12 months or 365 days when
 * that yields null. It then divides out the micros and puts the toCurrency text in front.
 */
package com.garlero.apphudbuy.domain

import com.garlero.apphudbuy.extensions.toPeriod
import com.garlero.apphudbuy.extensions.toPriceStringWith2DigitsAfterComma
import com.garlero.apphudbuy.extensions.toPriceStringWithDynamicDigitsAfterComma
import com.garlero.apphudbuy.extensions.toTotalDays
import com.garlero.apphudbuy.oneproduct.layout.utils.toCurrency
import org.threeten.bp.Period

class GarleroPricingPhase(
    val billingCycleCount: Int,
    val billingPeriod: String?,
    val formattedPrice: String?,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String?
) {

    fun formattedPriceWithCurrency(): String {
        return priceCurrencyCode.toCurrency() + (priceAmountMicros / 1000000f).toPriceStringWith2DigitsAfterComma()
    }

    /**
     * A month counts as 30 days, so a yearly 59990000 gives 59.99 / 12 / 30 ≈ 0.1666 before
     * formatting.
     */
    fun pricePerDay(): String {
        return priceCurrencyCode.toCurrency() + (priceAmountMicros.toFloat() / (billingPeriod.toPeriod()?.toTotalMonths()?.toFloat() ?: 12f) / 30 / 1000000f).toPriceStringWith2DigitsAfterComma()
    }

    // approximates a month as 4.4 weeks
    fun pricePerWeek(): String {
        // For example, a one-month phase at 9990000 gives 9.99 / 1 / 4.4 ≈ 2.27.
        return priceCurrencyCode.toCurrency() + (priceAmountMicros.toFloat() / (billingPeriod.toPeriod()?.toTotalMonths()?.toFloat() ?: 12f) / 4.4f / 1000000f).toPriceStringWith2DigitsAfterComma()
    }

    /**
     * Scales by days rather than months, using the phase's price per day times the days in period;
     * customTruncation chooses the dynamic-digit formatter instead of the two-digit one.
     */
    fun pricePerPeriod(period: Period, customTruncation: Boolean = false): String {
        return priceCurrencyCode.toCurrency() + (priceAmountMicros.toFloat() / (billingPeriod.toPeriod()?.toTotalDays()?.toFloat() ?: 365f) * period.toTotalDays() / 1000000f).let { price ->
            if (customTruncation) price.toPriceStringWithDynamicDigitsAfterComma()
            else price.toPriceStringWith2DigitsAfterComma()
        }
    }

    fun pricePerMonth(): String {
        // A yearly phase at 59990000 gives 59.99 / 12 ≈ 4.999 before formatting.
        return priceCurrencyCode.toCurrency() + (priceAmountMicros.toFloat() / (billingPeriod.toPeriod()?.toTotalMonths()?.toFloat() ?: 12f) / 1000000f).toPriceStringWith2DigitsAfterComma()
    }

    fun multipliedFormatterPrice(multiply: Float): String {
        return priceCurrencyCode.toCurrency() + (priceAmountMicros * multiply / 1000000f).toPriceStringWith2DigitsAfterComma()
    }
}
