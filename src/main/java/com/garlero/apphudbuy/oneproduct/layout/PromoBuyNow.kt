/*
 * Renders a full-screen promotional paywall in Jetpack Compose for one offer picked from
 * PayWallData. BuyNowPromo derives the discount and price strings from the selected offer through
 * remembered derived states, runs a one-hour countdown in a coroutine, and stacks an optional
 * image, an optional looping video, a gradient, a close icon and a bottom-aligned content column.
 * BenefitText turns the precomputed price strings into styled text, with either subscription or
 * one-time wording. Purchase and close are reported through callbacks, and uiData supplies the
 * visual variations plus optional custom slots for the discount label and the button.
 */
package com.garlero.apphudbuy.oneproduct.layout

import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.apphud.sdk.domain.ApphudProduct
import com.garlero.apphudbuy.BuildConfig
import com.garlero.apphudbuy.R
import com.garlero.apphudbuy.getTagDiscountPercent
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.extensions.getDefaultSelectedOffer
import com.garlero.apphudbuy.extensions.toPeriod
import com.garlero.apphudbuy.extensions.toPriceTextPerPeriod
import com.garlero.apphudbuy.shortbuy.LifecycleResumed
import com.ixnerex.commonandroid.compose.AutoSizeTextField
import com.ixnerex.commonandroid.ui.UnscaledFontContainer
import com.ixnerex.commonandroid.ui.components.PrivacyTermsRow
import com.ixnerex.commonandroid.ui.components.VideoPlayer
import com.ixnerex.localize.R as LocalizeR
import kotlinx.coroutines.delay
import org.threeten.bp.Period
import java.util.Locale

/**
 * Countdown length in seconds: 3600 - 1 = 3599, so the first tick shows 00:59:59 and the last
 * shows 00:00:00.
 */
private const val PROMO_EXPIRES_IN_SECONDS = 1 * 60 * 60 - 1.toLong()
/**
 * Formats a millisecond count as minutes and seconds. count * 1000 is treated as an instant from
 * the epoch, so the UTC zone keeps a local offset that isn't a whole number of hours from shifting
 * the minutes. Hours are never printed, so the caller adds a fixed 00: prefix.
 */
private val formatter = SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * Promo paywall with a countdown timer and a discounted price computed from the paywall data.
 */
@Composable
fun BuyNowPromo(
    modifier: Modifier = Modifier,
    data: PayWallData? = null,
    onMakePurchase: (ApphudProduct, String?) -> Unit = { _, _ -> },
    onClose: () -> Unit = {},
    uiData: PromoBuyNowUIData,
) {
    val context = LocalContext.current

    // Keyed on data, so a new PayWallData resets the selection to its default offer. A null data
    // gives a null offer, and the prices below then fall back to empty strings.
    val offerState = remember(data) { mutableStateOf(data?.getDefaultSelectedOffer()) }
    // With no offer selected, the screen assumes a subscription and shows the subscription
    // wording.
    val isSubs by remember { derivedStateOf { offerState.value?.isSubs ?: true } }
    val pricePeriod by remember(data) {
        derivedStateOf {
            // Billing period of the first non-trial price phase, converted to a Period for the
            // per-period price text.
            offerState.value?.subsOffer?.nonTrialPricePhase()?.billingPeriod.toPeriod()
        }
    }
    val pricePhase by remember { derivedStateOf { offerState.value?.subsOffer?.nonTrialPricePhase() } }
    // The discount percent comes from the first subscription product's tag. It falls back to 50
    // when there is no data, no product, or no value from getTagDiscountPercent.
    var discount by remember(data) {
        mutableStateOf(
            data?.subsProducts?.values?.firstOrNull()?.getTagDiscountPercent() ?: 50
        )
    }
    var expiresIn by remember { mutableStateOf("") }

    // Keyed on Unit, so the countdown starts once when the composable enters composition and is
    // cancelled when it leaves. After the zero tick the loop ends and the last text stays on
    // screen.
    LaunchedEffect(Unit) {
        for (count in PROMO_EXPIRES_IN_SECONDS downTo 0) {
            // Example: count 125 gives 125000 ms, formatted as 02:05 and shown as 00:02:05.
            expiresIn = "00:${formatter.format(count * 1000)}"
            delay(1000)
        }
    }

    val priceDay by remember {
        derivedStateOf {
            // Per-day price text: the pricePerDay string is formatted against a one-day Period.
            Period.ofDays(1).toPriceTextPerPeriod(pricePhase?.pricePerDay() ?: "", context)
        }
    }

    val priceReal by remember {
        derivedStateOf {
            pricePeriod.toPriceTextPerPeriod(
                pricePhase?.formattedPriceWithCurrency() ?: "",
                context
            )
        }
    }

    // Price before the discount, shown crossed out
    val priceMultiplied by remember {
        // Scales the current price by 100 / discount, so the factor is 2.0 at 50% and 4.0 at 25%.
        derivedStateOf {
            pricePhase?.multipliedFormatterPrice(100 / discount.toFloat()) ?: ""
        }
    }

    val priceMultipliedOneTime by remember {
        derivedStateOf {
            // Applies the same inflation to the one-time offer, for the non-subscription wording
            // in BenefitText.
            offerState.value?.oneTimeOffer?.multipliedFormatterPrice(100 / discount.toFloat()) ?: ""
        }
    }

    val priceOneTime by remember {
        derivedStateOf {
            offerState.value?.oneTimeOffer?.formattedPriceWithCurrency() ?: ""
        }
    }

    // isResumed is handed to LifecycleResumed, and the video player reads it through
    // isPlayerShouldPlay, so playback follows that state.
    val isResumed = remember { mutableStateOf(true) }
    val isPlayerShouldPlay = remember { derivedStateOf { isResumed.value } }
    LifecycleResumed(isResumed)

    UnscaledFontContainer {
        // Children stack in declaration order: the image, then the video over it, the gradient
        // over both, and finally the close icon and the content column on top.
        Box(modifier = modifier) {
            // The image occupies only uiData.boxMaxHeightFraction of the height, starting from the
            // top.
            Box(modifier = Modifier.fillMaxHeight(uiData.boxMaxHeightFraction)) {
                uiData.imgRes?.let { imageRes ->
                    Image(
                        painter = painterResource(imageRes),
                        contentDescription = "offer image",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = uiData.imgContentScale,
                    )
                }
            }
            uiData.videoResId?.let { videoRes ->
                VideoPlayer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.TopCenter),
                    videoResId = videoRes,
                    isPlayerShouldPlay = isPlayerShouldPlay,
                    isLooping = true,
                    resizeMode = 4,
                )
            }
            // Full-size gradient built from uiData.gradientColors, drawn over the media and under
            // the text and controls.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(1f)
                    .background(brush = Brush.verticalGradient(*uiData.gradientColors))
                    .align(Alignment.Center)
            )
            // The first padding places the icon below the status bar. The 5.dp padding after
            // clickable lies inside the clickable area, which enlarges the tap target around the
            // icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = 8.dp, top = 16.dp)
                    .clickable { onClose() }
                    .padding(5.dp)
                    .align(Alignment.TopStart),
                tint = Color.White
            )
            // Arrangement.Bottom packs all promo content against the bottom edge, over the
            // gradient.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The discount badge is skipped when discount isn't positive. A custom slot
                // receives the same text as the default badge, for example -50%.
                if (discount > 0)
                    if (uiData.customDiscountText != null) {
                        uiData.customDiscountText.invoke("-${discount}%")
                    } else {
                        Text(
                            text = "-${discount}%",
                            fontSize = 110.sp,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colors.onBackground,
                        )
                    }
                Spacer(modifier = Modifier.height(16.dp))

                // Label drawn as a rounded primary-colored chip. Its text color falls back to
                // Color.Unspecified, which lets the surrounding style decide.
                Text(
                    text = stringResource(id = LocalizeR.string.special_offer),
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colors.primary,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = uiData.customSpecialOfferTextColor ?: Color.Unspecified,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(20.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Bonus items sit in a start-aligned column nested inside the centered outer
                    // column.
                    BonusItemsCentered(uiData.bonusItems)
                }
                Spacer(modifier = Modifier.height(20.dp))
                AutoSizeTextField(
                    text = stringResource(id = LocalizeR.string.hurry_up),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Countdown text, updated once per second by the LaunchedEffect above.
                Text(
                    text = expiresIn,
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Passes all five price strings, and isSubs picks which wording BenefitText shows.
                BenefitText(priceDay, priceMultiplied, priceReal, priceOneTime, priceMultipliedOneTime, isSubs)
                Spacer(modifier = Modifier.height(16.dp))

                // No purchase is made when no offer or product is selected. The offer token is
                // null for offers without a subsOffer, such as one-time purchases.
                val onClickAction: () -> Unit = {
                    offerState.value?.product?.let {
                        onMakePurchase(
                            it,
                            offerState.value?.subsOffer?.offerToken
                        )
                    }
                }
                // A custom button gets the same action and the activate_discount label, while the
                // default button shows continue_v instead.
                if (uiData.customButton != null) {
                    uiData.customButton.invoke(onClickAction, stringResource(id = LocalizeR.string.activate_discount))
                } else {
                    Button(
                        onClick = onClickAction,
                        modifier = Modifier
                            .fillMaxWidth(0.9f, )
                            .height(55.dp),
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = MaterialTheme.colors.onBackground
                        ),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxHeight(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(LocalizeR.string.continue_v),
                                modifier = Modifier.wrapContentHeight(align = Alignment.CenterVertically),
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }

                // Store-specific features in the privacy row follow the build flag.
                PrivacyTermsRow(
                    modifier = Modifier.padding(top = 12.dp, bottom = 16.dp),
                    enableGoogleStoreFeatures = BuildConfig.enableGoogleStoreFeatures,
                )
            }
        }
    }
}

/**
 * Builds the price block. For subscriptions it shows a bold per-day price, then the capitalized
 * "just" label, the crossed-out inflated price and the real price per period. Otherwise it shows a
 * bold one-time price and the crossed-out old one-time price. Both strings are built on every
 * call, and isSubs chooses which one is shown.
 */
@Composable
private fun BenefitText(priceDay: String, priceMultiplied: String, priceReal: String, priceOneTime: String, priceMultipliedOneTime: String, isSubs: Boolean) {
    val string1 = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(
                stringResource(
                    LocalizeR.string.offer_price_benefit,
                    priceDay
                )
            )
        }
        // The line break puts the per-day benefit on its own line, above the price comparison.
        append("\n")
        append(stringResource(LocalizeR.string.onboarding_buy_just_capital))
        append(" ")
        withStyle(style = SpanStyle(textDecoration = TextDecoration.LineThrough)) {
            append(priceMultiplied)
        }
        // The leading space separates the real price from the struck-through one.
        append(" $priceReal")
    }
    val string2 = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(stringResource(id = LocalizeR.string.offer_price_benefit_one_time, priceOneTime))
        }
        append("\n")
        // The second line starts with a space before the crossed-out old price, and a trailing
        // space follows it.
        append(" ")
        withStyle(style = SpanStyle(textDecoration = TextDecoration.LineThrough)) {
            append(stringResource(id = LocalizeR.string.offer_price_old_benefit_one_time, priceMultipliedOneTime))
        }
        append(" ")
    }
    Text(
        text = if (isSubs) string1 else string2,
        color = MaterialTheme.colors.onBackground,
        fontSize = 22.sp,
        textAlign = TextAlign.Center,
    )
}
