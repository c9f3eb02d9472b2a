/*
 * Holds one subscription offer as pricing phases and compares it with the paywall's minimum-period
 * offer. The period flags read the last phase, additionalPrice restates this offer's price in that
 * offer's period, and discount returns a per-day saving as a percent. Phases priced at zero micros
 * count as trials.
 */
package com.garlero.apphudbuy.domain

import android.content.Context

import com.garlero.apphudbuy.extensions.getMinimumPeriodOffer
import com.garlero.apphudbuy.extensions.is3Monthly
import com.garlero.apphudbuy.extensions.is6Monthly
import com.garlero.apphudbuy.extensions.isMonthly
import com.garlero.apphudbuy.extensions.isWeekly
import com.garlero.apphudbuy.extensions.isYearly
import com.garlero.apphudbuy.extensions.toPeriod
import com.garlero.apphudbuy.extensions.toPriceTextPerPeriod
import com.garlero.apphudbuy.extensions.toTotalDays

class GarleroSubscriptionOfferDetails(
    val pricingPhases: List<GarleroPricingPhase>?,
    val offerTags: List<String>,
    val basePlanId: String?,
    val offerId: String?,
    val offerToken: String?
) {

    /**
     * The flags use only the last phase, and null phases give toPeriod a null.
     */
    val isMonthly get() = pricingPhases?.lastOrNull()?.billingPeriod.toPeriod().isMonthly()

    val isYearly get() = pricingPhases?.lastOrNull()?.billingPeriod.toPeriod().isYearly()

    val is6Monthly get() = pricingPhases?.lastOrNull()?.billingPeriod.toPeriod().is6Monthly()

    val is3Monthly get() = pricingPhases?.lastOrNull()?.billingPeriod.toPeriod().is3Monthly()

    val isWeekly get() = pricingPhases?.lastOrNull()?.billingPeriod.toPeriod().isWeekly()

    fun additionalPrice(payWallData: PayWallData?, context: Context): String {
        val nonTrialPricePhase = payWallData?.getMinimumPeriodOffer()?.nonTrialPricePhase()
        val currentPricePhase = nonTrialPricePhase()
        // The result is empty when both billing periods match, both null included, such as for the
        // minimum offer itself.
        if (nonTrialPricePhase?.billingPeriod == currentPricePhase?.billingPeriod) return ""
        val period = currentPricePhase?.billingPeriod.toPeriod()
        val titlePeriod = nonTrialPricePhase?.billingPeriod.toPeriod()
        var price = ""
        // The text stays empty unless both periods parse.
        if (period != null && titlePeriod != null) {
            price = currentPricePhase?.pricePerPeriod(titlePeriod, titlePeriod.isWeekly()) ?: ""
            price = titlePeriod.toPriceTextPerPeriod(price, context)
        }
        return price
    }


    /**
     * This is the first phase with a non-zero price, so a paid intro phase wins over the later
     * base phase.
     */
    fun nonTrialPricePhase() =
        pricingPhases?.firstOrNull { it.priceAmountMicros != 0L }

    fun trialPricePhase() =
        pricingPhases?.firstOrNull { it.priceAmountMicros == 0L }

    fun hasTrial() = trialPricePhase() != null

    fun discount(paywallData: PayWallData): Int? {
        val minimumPeriodOffer = paywallData.getMinimumPeriodOffer()
        val minimumPricePhase = minimumPeriodOffer?.nonTrialPricePhase()
        val otherPriceMicros = nonTrialPricePhase()
        if (minimumPricePhase == null) return null
        // There is no discount against an offer with the same billing period.
        if (minimumPricePhase.billingPeriod == otherPriceMicros?.billingPeriod) return null
        val priceMicros =
            otherPriceMicros?.let {
                it.priceAmountMicros.toFloat() / (it.billingPeriod.toPeriod()?.toTotalDays()?.toFloat()
                    ?: 1f)
            }
        val currentPriceInDay =
            (minimumPricePhase.priceAmountMicros.toFloat() / (minimumPricePhase.billingPeriod.toPeriod()?.toTotalDays()?.toFloat()
                ?: 1f))
        if (priceMicros == null) return null
        val difference = currentPriceInDay - priceMicros
        // If toTotalDays gives 7 and 365, a 7,000,000-micro minimum and a 52,000,000-micro offer
        // cost 1,000,000 and about 142,466 per day. That gives (1,000,000 − 142,466) / 1,000,000 ×
        // 100 ≈ 85.75, truncated to 85, and a costlier offer yields a negative value.
        return ((difference / currentPriceInDay) * 100).toInt()
    }
}
