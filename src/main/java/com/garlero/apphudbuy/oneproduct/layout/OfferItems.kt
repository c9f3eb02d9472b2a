/*
 * Shows a paywall's offers as selectable items: every subscription offer first, then every
 * one-time offer, each drawn through `SkuItem`. Selection lives in one `MutableState` that the
 * caller owns. An item counts as selected when it matches the current value, by `offerToken` for
 * subscriptions and by `productId` for one-time offers. A click writes a new
 * `SelectedOfferWrapper`, and recomposition then moves the highlight. Subscription items work out
 * their period, trial and price from the offer's price phases.
 */
package com.garlero.apphudbuy.oneproduct.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.domain.GarleroOneTimePurchaseOfferDetails
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails
import com.garlero.apphudbuy.extensions.toPeriod
import com.garlero.apphudbuy.extensions.toPriceTextForLifetime
import com.garlero.apphudbuy.extensions.toPriceTextPerPeriod
import com.garlero.apphudbuy.extensions.toSubscriptionPeriodTitleStringResource
import com.garlero.buyui.SkuItem
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.localize.R as SL

/**
 * A null `payWallData`, or null product lists, renders no items. If two offers share an
 * `offerToken`, both show as selected.
 */
@Composable
fun ColumnScope.OfferItems(
    payWallData: PayWallData? = null,
    selectedOfferState: MutableState<SelectedOfferWrapper?>,
) {
    payWallData?.subsProducts?.forEach { (product, offers) ->
        offers.forEach { offer ->
            OfferItemSubscribtion(
                offer,
                selectedOfferState.value?.subsOffer?.offerToken == offer.offerToken,
                // The discount label is shown only for the product the discount is calculated against
                if (product.productId == payWallData.productForCalculationDiscount)
                    offer.discount(payWallData)?.let { stringResource(SL.string.save_70_android, it) } ?: ""
                else "",
                {
                    // The old value is replaced, not changed, so any previously highlighted item
                    // loses its mark on the next recomposition.
                    selectedOfferState.value = SelectedOfferWrapper(product, offer)
                },
                payWallData
            )
        }
    }
    payWallData?.oneTimeOffers?.forEach { (product, offers) ->
        offers.forEach { offer ->
            OfferItemOneTime(
                offer,
                selectedOfferState.value?.oneTimeOffer?.productId == offer.productId
            ) {
                selectedOfferState.value = SelectedOfferWrapper(product, oneTimeOffer = offer)
            }
        }
    }
}

/**
 * The title comes from the period of the non-trial phase. The subtitle is the trial length in
 * days, or empty when there is no trial phase.
 */
@Composable
fun OfferItemSubscribtion(
    offer: GarleroSubscriptionOfferDetails,
    isSelected: Boolean,
    discountText: String,
    onClick: () -> Unit,
    payWallData: PayWallData? = null,
) {
    // All three values are cached against this `offer` instance and are worked out again only when
    // a different offer is passed in.
    val pricePhase = remember(offer) {
        derivedStateOf { offer.nonTrialPricePhase() }
    }
    val pricePeriod = remember(offer) {
        derivedStateOf {
            val nonTrialPricePhase = offer.nonTrialPricePhase()
            // With no non-trial phase, `toPeriod` is called on null, and the title and price text
            // rely on how it handles that.
            nonTrialPricePhase?.billingPeriod.toPeriod()
        }
    }
    val trialOffer = remember(offer) {
        derivedStateOf {
            offer.trialPricePhase()
        }
    }

    SkuItem(
        stringResource(pricePeriod.value.toSubscriptionPeriodTitleStringResource()),
        if (trialOffer.value != null) stringResource(
            SL.string.n_days_trial,
            trialOffer.value?.billingPeriod?.toPeriod()?.days ?: 0
        ) else "",
        pricePeriod.value.toPriceTextPerPeriod(
            pricePhase.value?.formattedPriceWithCurrency() ?: "",
            LocalContext.current
        ).let {
            // A non-blank extra price replaces the per-period text with "extra price, billing
            // phrase". For a yearly offer that gives the extra price, then `billed_annually`
            // filled with the non-trial price. `isYearly` is checked first, so it wins if several
            // flags hold.
            val additionalPriceText = offer.additionalPrice(payWallData, LocalContext.current)
            if (additionalPriceText.isNotBlank()) {
                val billingText = when {
                    offer.isYearly -> SL.string.billed_annually
                    offer.isMonthly -> SL.string.billed_monthly
                    offer.is6Monthly -> SL.string.billed_6_monthly
                    offer.is3Monthly -> SL.string.billed_3_monthly
                    else -> SL.string.empty_string
                }
                "$additionalPriceText, ${
                    stringResource(
                        billingText,
                        pricePhase.value?.formattedPriceWithCurrency() ?: ""
                    )
                }"
            } else {
                // With no extra price, the per-period price text is used as it is.
                it
            }
        },
        isSelected,
        onClick,
        discountText
    )
}

@Composable
fun OfferItemOneTime(
    offer: GarleroOneTimePurchaseOfferDetails,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // One-time offers always use the lifetime title and have no subtitle or discount label.
    SkuItem(
        stringResource(SL.string.lifetime),
        "",
        offer.formattedPriceWithCurrency().toPriceTextForLifetime(LocalContext.current),
        isSelected,
        onClick
    )
}


@PreviewPixel
@Composable
private fun OfferItemsPreview() {
    MaterialTheme {
        val productState = remember {
            mutableStateOf<SelectedOfferWrapper?>(null)
        }

        Column {
            // No paywall data is passed, so this preview draws an empty column.
            OfferItems(selectedOfferState = productState)
        }
    }
}
