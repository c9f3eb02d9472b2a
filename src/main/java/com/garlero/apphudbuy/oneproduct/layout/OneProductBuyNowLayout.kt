/*
 * Renders a single-product purchase screen in Jetpack Compose. A scrolling column shows the
 * header, title, benefit cards, rating row, video, reviews, trial timeline and legal links, and a
 * fixed buy section with the price text and purchase button sits below it. OneProductBuyNowLayout
 * keeps the chosen offer in one MutableState, seeded from the paywall data and reset whenever that
 * data changes, and rebuilds every price and trial string from it on each recomposition. The buy
 * section and the bottom sheet get the same strings and the same purchase path. Texts, images,
 * colours and links come from BuyNowUIData, and prices come only from PayWallData.
 */
package com.garlero.apphudbuy.oneproduct.layout

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.apphud.sdk.domain.ApphudProduct
import com.garlero.apphudbuy.BuildConfig
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.extensions.getDefaultSelectedOffer
import com.garlero.apphudbuy.extensions.toPeriod
import com.garlero.apphudbuy.extensions.toPriceTextForLifetime
import com.garlero.apphudbuy.extensions.toPriceTextPerPeriod
import com.garlero.apphudbuy.oneproduct.AppFeedback
import com.garlero.apphudbuy.oneproduct.layout.utils.TrackBuyNowScreenShowClose
import com.garlero.buyui.buyNowTheme
import com.ixnerex.commonandroid.ui.components.VideoPlayer
import com.ixnerex.commonandroid.ui.components.conditional
import com.ixnerex.commonandroid.utils.MarketUtils
import com.garlero.apphudbuy.R
import com.garlero.resources.R as ResourcesR
import com.ixnerex.localize.R as LocalizeR
import kotlinx.coroutines.launch

/** Token of the chosen subscription offer, handed to the purchase. */
typealias OfferId = String

/**
 * Design-time preview built from preview UI data and empty paywall data. Inspection mode is on
 * here, so the video player is left out and the rest of the screen renders without playback.
 */
@Preview(showBackground = false)
@Composable
fun BuyNowPreview() {
    MaterialTheme() {
        OneProductBuyNowLayout(
            buyNowUIData = BuyNowUIData.BuyNowUIDataPreview(),
            data = PayWallData.empty,
            buyNowTryForFreeTextOnButtonEnabled = true
        )
    }
}

/**
 * Builds the whole screen plus its "other plans" bottom sheet. Selection state lives here and
 * flows down: the selected offer drives the trial flag, the price lines and the purchase call. The
 * buy section opens the sheet through sheetState, and the sheet gets the same selectedOffer state
 * holder. Data may be null, and then every derived text falls back to empty strings or defaults.
 * onClose and onMakePurchase default to no-ops, so the layout also works with no callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OneProductBuyNowLayout(
    onClose: () -> Unit = {},
    onMakePurchase: (ApphudProduct, OfferId?) -> Unit = { _, _ -> },
    buyNowUIData: BuyNowUIData,
    data: PayWallData? = null,
    buyNowTryForFreeTextOnButtonEnabled: Boolean
) {
    // Show/close tracking runs only when both data and its paywall are non-null. With null data
    // nothing is tracked.
    data?.paywall?.let {
        TrackBuyNowScreenShowClose(it)
    }

    // Starts hidden. skipHalfExpanded makes show() go straight to full expansion rather than
    // stopping half-way.
    val sheetState: ModalBottomSheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )

    // Always holds the newest data passed in. It serves as the key for the remembered values
    // below, so a new PayWallData object recomputes them.
    val dataState by rememberUpdatedState(newValue = data)

    // Keyed on the data, so new paywall data throws away any user choice and goes back to the
    // default offer. With null data the selection starts as null.
    val selectedOffer = remember(dataState) {
        mutableStateOf(data?.getDefaultSelectedOffer())
    }

    // "Other plans" is only offered when there is more than one product to choose from
    val showTabs = remember(dataState) {
        // Counts subscription products plus one-time offers, treating a null list as 0. For
        // example, one subscription and one lifetime offer give 2, so the other-plans link shows;
        // a single subscription gives 1 and hides it.
        val dataSize = (dataState?.subsProducts?.size ?: 0) + (dataState?.oneTimeOffers?.size ?: 0)
        dataSize > 1
    }

    // A single Boolean holder remembered across recompositions and handed to the video player as
    // its paused state.
    val videoState = remember {
        mutableStateOf(true)
    }

    val context = LocalContext.current

    // Read here so the video height can scale with the current screen height.
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp

    // With no selected offer this reports true, so the price text takes the subscription branch
    // even for empty data.
    val isSubs = remember(dataState) {
        derivedStateOf {
            selectedOffer.value?.isSubs ?: true
        }
    }
    // The period of the paid, non-trial phase of the selected subscription. derivedStateOf
    // re-reads selectedOffer, so a new selection updates this without a new data key.
    val pricePeriod = remember(dataState) {
        derivedStateOf {
            val phase = selectedOffer.value?.subsOffer?.nonTrialPricePhase()
            phase?.billingPeriod.toPeriod()
        }
    }

    // The same non-trial phase, kept whole so its formatted price can be read. It is null for
    // one-time offers or when nothing is selected.
    val pricePhase = remember(dataState) {
        derivedStateOf {
            selectedOffer.value?.subsOffer?.nonTrialPricePhase()
        }
    }

    // True only when the selected offer has a subscription part that reports a trial. A one-time
    // offer or no selection gives false.
    val hasTrial = remember(dataState) {
        derivedStateOf {
            selectedOffer.value?.subsOffer?.hasTrial() == true
        }
    }

    // Computed inline on every recomposition, not as derived state. Any null link in the chain
    // gives 0 days.
    val trialDays =
        selectedOffer.value?.subsOffer?.trialPricePhase()?.billingPeriod?.toPeriod()?.days
            ?: 0

    // Stays empty without a trial, so the joined price line below gets no trial prefix.
    val trialText =
        if (hasTrial.value) {
            stringResource(id = LocalizeR.string.onboarding_buy_trial, trialDays)
        } else ""

    // Pricing text that additionalPrice builds from the offer, the data and the context. It is
    // empty when there is no subscription offer. When it is non-blank, it decides which price
    // wording is used below.
    val subsPrice =
        selectedOffer.value?.subsOffer?.additionalPrice(data, context) ?: ""

    // Picks the main price sentence. For subscriptions with an additional price, that price goes
    // into the template and a comma is added. Otherwise the template gets the per-period text
    // built from the non-trial phase's price, or from an empty string when there is no phase. For
    // one-time offers the lifetime price text is used, or an empty string when there is no
    // one-time price.
    val priceDescr =
        if (isSubs.value) {
            if (subsPrice.isNotBlank()) {
                stringResource(
                    id = LocalizeR.string.onboarding_buy_just_with_price,
                    subsPrice
                ) + ","
            } else {
                stringResource(
                    id = LocalizeR.string.onboarding_buy_just_with_price,
                    pricePeriod.value.toPriceTextPerPeriod(
                        pricePhase.value?.formattedPriceWithCurrency() ?: "",
                        context
                    )
                )
            }
        } else selectedOffer.value?.oneTimeOffer?.formattedPriceWithCurrency()
            ?.let {
                it.toPriceTextForLifetime(
                    context
                )
            } ?: ""

    // The second price line exists only alongside a non-blank additional price. The first matching
    // flag picks the billing wording in the order yearly, 6-monthly, 3-monthly, monthly, and the
    // annual wording is also used when none match. The full non-trial price is filled into that
    // wording.
    val priceDescrAdditional = if (subsPrice.isNotBlank()) {
        selectedOffer.value?.subsOffer?.let { fullPrice ->
            val period = when {
                fullPrice.isYearly -> LocalizeR.string.billed_annually
                fullPrice.is6Monthly -> LocalizeR.string.billed_6_monthly
                fullPrice.is3Monthly -> LocalizeR.string.billed_3_monthly
                fullPrice.isMonthly -> LocalizeR.string.billed_monthly
                else -> LocalizeR.string.billed_annually
            }
            stringResource(id = period, pricePhase.value?.formattedPriceWithCurrency() ?: "")
        } ?: ""
    } else ""

    // Joins trial text and price with single spaces and always ends with a space. For example,
    // trial "A" and price "B," give "A B, ", and with no trial only "B " is left.
    val priceDescrFull = (if (trialText.isNotBlank()) "$trialText " else "") + priceDescr + " "

    // Scope tied to this composition, used to launch the scroll-down and sheet-opening work from
    // click handlers. That work is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Sends the selected product plus its subscription offer token. One-time offers have no
    // subscription part, so they pass a null OfferId. With nothing selected the click does
    // nothing.
    fun onPurchase() {
        selectedOffer.value?.let {
            (onMakePurchase(
                it.product,
                it.subsOffer?.offerToken
            ))
        }
    }

    // The outer column fills the screen above the navigation bar. Its two children split the
    // height between scrolling content and a fixed buy section.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        // weight(1f) lets the scrolling content take only the height the buy section leaves free,
        // so the purchase button stays visible at the bottom while this part scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(scrollState)
                .background(buyNowUIData.videoBgColor)
        ) {
            HeaderView(onClose = onClose, data = buyNowUIData)
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(0.9f),
                    text = stringResource(id = buyNowUIData.titleResId),
                    color = MaterialTheme.colors.onBackground,
                    fontWeight = FontWeight.Bold,
                    fontSize = 28.sp,
                    lineHeight = 35.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(25.dp))
                Benefits(benefits = buyNowUIData.benefitItems)

                Spacer(modifier = Modifier.height(25.dp))

                Stars(modifier = Modifier.fillMaxWidth(), buyNowUIData.downloadsTextResId)
                Spacer(modifier = Modifier.height(12.dp))
                // Launches scrollDown on the shared scroll state from the remembered scope,
                // because click handlers cannot run that work directly.
                Icon(
                    painter = painterResource(id = ResourcesR.drawable.ic_scroll_down),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            coroutineScope.launch { scrollDown(scrollState) }
                        },
                    tint = MaterialTheme.colors.onBackground
                )
                // Skipped in inspection mode, so previews render without creating a player. The
                // height is 70% of the screen, for example 560dp on an 800dp-tall screen.
                if (!LocalInspectionMode.current)
                    VideoPlayer(
                        modifier = Modifier
                            .height(screenHeight * 0.70f)
                            .fillMaxWidth(),
                        videoRawIdForAPIAbove23 = buyNowUIData.videoResId,
                        videoPausedState = videoState,
                        videoAlwaysPlaying = false,
                    )
                Text(
                    modifier = Modifier.fillMaxWidth(0.9f),
                    text = stringResource(id = buyNowUIData.reviewsTextResId),
                    color = MaterialTheme.colors.onBackground,
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp,
                    lineHeight = 35.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(25.dp))
                // The reviews list and its trailing spacer only appear when feedback entries
                // exist. An empty list leaves no gap.
                if (buyNowUIData.feedBacks.isNotEmpty()) {
                    Feedbacks(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        list = buyNowUIData.feedBacks
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                }
                // The how-it-works title and trial timeline follow the selected offer, so
                // switching to an offer without a trial removes them.
                if (selectedOffer.value?.subsOffer?.hasTrial() == true) {
                    Text(
                        modifier = Modifier.fillMaxWidth(0.8f),
                        text = stringResource(id = LocalizeR.string.iap_how_it_works),
                        color = MaterialTheme.colors.onBackground,
                        fontWeight = FontWeight.Bold,
                        fontSize = 28.sp,
                        lineHeight = 35.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                    TimeLine(
                        icons = buyNowUIData.trialTimelineIconsIds
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }
                Image(
                    painter = painterResource(id = buyNowUIData.appLogoResId),
                    contentDescription = "",
                    modifier = Modifier
                        .size(200.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth(0.8f),
                    text = stringResource(id = buyNowUIData.bottomTextResId),
                    color = MaterialTheme.colors.onBackground,
                    fontWeight = FontWeight.Bold,
                    fontSize = 28.sp,
                    lineHeight = 35.sp,
                    textAlign = TextAlign.Center
                )
                PrivacyTermHelpView(context, buyNowUIData)
            }
        }

        // Placed outside the scrolling column, so it never scrolls away. It gets the joined price
        // strings, the trial flag for the button label, and the more-than-one-product flag that
        // decides whether the other-plans link shows.
        OneProductBuySection(
            buyNowUIData = buyNowUIData,
            modifier = Modifier
                .fillMaxWidth()
                .background(buyNowUIData.videoBgColor)
                .padding(
                    top = 0f.dp,
                    bottom = buyNowUIData.buttonBottomPadding
                ),
            onOtherPlansClick = {
                coroutineScope.launch { sheetState.show() }
            },
            onMakePurchase = { onPurchase() },
            priceDescr = priceDescrFull,
            priceDescrAdditional = priceDescrAdditional,
            isTrialAvailable = hasTrial.value,
            isOtherButtonEnabled = showTabs,
            buyNowTryForFreeTextOnButtonEnabled = buyNowTryForFreeTextOnButtonEnabled
        )
    }
    // Emitted after the main column, so it is drawn over it. It gets the raw onMakePurchase, the
    // data, the shared selectedOffer holder and the same price strings shown in the buy section.
    BuyNowBottomSheet(
        sheetState,
        onMakePurchase,
        data,
        selectedOffer,
        priceDescrFull,
        priceDescrAdditional,
        isTrialAvailable = hasTrial.value,
        buyNowUIData = buyNowUIData,
        buyNowTryForFreeTextOnButtonEnabled = buyNowTryForFreeTextOnButtonEnabled
    )
}

/**
 * Legal and help links shown at the end of the scroll content, each opening its URL with the given
 * context through MarketUtils. The subscription-center link appears only when the build's
 * store-features flag is on. The 100dp spacer at the end leaves room below the last link.
 */
@Composable
private fun PrivacyTermHelpView(context: Context, data: BuyNowUIData) {
    Spacer(modifier = Modifier.height(40.dp))
    if (BuildConfig.enableGoogleStoreFeatures) {
        Text(
            text = stringResource(LocalizeR.string.drawer_item_subscription_center),
            modifier = Modifier.clickable {
                MarketUtils.openUrl(context, "https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid")
            },
            fontSize = 14.sp,
            color = Color.White.copy(alpha = 0.5f)
        )
        Spacer(modifier = Modifier.height(15.dp))
    }

    // The terms-titled entry opens the privacy URL, and the EULA entry opens the terms URL, as
    // wired here.
    Text(
        text = stringResource(LocalizeR.string.title_settings_terms),
        modifier = Modifier.clickable {
            MarketUtils.openUrl(context, data.privacyUrl)
        },
        fontSize = 14.sp,
        color = Color.White.copy(alpha = 0.5f)
    )
    Spacer(modifier = Modifier.height(15.dp))
    Text(
        text = stringResource(id = LocalizeR.string.title_settings_eula),
        modifier = Modifier.clickable {
            MarketUtils.openUrl(context, data.termsUrl)
        },
        fontSize = 14.sp,
        color = Color.White.copy(alpha = 0.5f)
    )
    Spacer(modifier = Modifier.height(15.dp))
    Text(
        text = stringResource(LocalizeR.string.drawer_item_help_center),
        modifier = Modifier.clickable {
            MarketUtils.openUrl(context, data.helpUrl)
        },
        fontSize = 14.sp,
        color = Color.White.copy(alpha = 0.5f)
    )
    Spacer(modifier = Modifier.height(100.dp))
}

/**
 * Top bar with a close icon on the left, the title with a PRO badge in the middle, and a support
 * icon on the right that opens the help URL.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun HeaderView(onClose: () -> Unit, data: BuyNowUIData) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // size comes before clickable, so the touch target is the full 24dp. The padding after it
        // only shrinks the drawn icon inside that area.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "close icon",
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    onClose()
                }
                .padding(4.dp),
            tint = MaterialTheme.colors.onBackground
        )
        // Two equal-weight spacers, here and after the badge, split the free width so the title
        // and badge sit centred between the two icons.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(id = data.headerResId),
            modifier = Modifier,
            color = MaterialTheme.colors.onBackground,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            lineHeight = 35.sp
        )
        Spacer(modifier = Modifier.width(4.dp))
        Row(
            modifier = Modifier
                .height(28.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colors.primary)
                .padding(
                    horizontal = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_crown),
                contentDescription = "icon premium",
                modifier = Modifier,
                tint = MaterialTheme.colors.onBackground
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "PRO",
                color = MaterialTheme.colors.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = ResourcesR.drawable.ic_settings_rate),
            contentDescription = "support",
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    MarketUtils.openUrl(context, data.helpUrl)
                }
                .padding(4.dp),
            tint = MaterialTheme.colors.onBackground
        )
    }
}

/**
 * Rating row with four full star icons followed by one partial star icon, framed by decorative
 * images on each side. The downloads text is drawn below the stars.
 */
@Composable
fun Stars(modifier: Modifier, downloadsTextResId : Int) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_buy_kolosok_left),
            contentDescription = ""
        )
        Column(
            modifier = Modifier.padding(horizontal = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                repeat(4) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_buy_star),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_buy_star_not_full),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                )
            }
            Text(
                text = stringResource(id = downloadsTextResId),
                modifier = Modifier
                    .padding(top = 8.dp),
                color = MaterialTheme.colors.onBackground,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_buy_kolosok_right),
            contentDescription = ""
        )
    }
}

/**
 * Stacks one Feedback card per entry, in list order, with 12dp between cards.
 */
@Composable
private fun Feedbacks(modifier: Modifier, list: List<AppFeedback>) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        list.forEach { feedback ->
            Feedback(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                feedback = feedback,
            )
        }
    }
}

/**
 * Horizontal scroller of benefit cards. The map key is used as the drawable id and the value as
 * the string id. Since map keys are unique, two benefits that share an icon cannot both be listed.
 * Cards follow the map's own iteration order.
 */
@Composable
private fun Benefits(benefits: Map<Int, Int>) {

    val state = rememberLazyListState()

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The entries are copied to a list so items can be addressed by index inside the lazy row.
        val list = benefits.entries.toList()
        items(list.size) {
            BenefitItemView(
                iconId = list[it].key,
                textId = list[it].value,
            )
        }
    }

}

/**
 * A single benefit card: icon above a centred label on the theme's feedback background with
 * rounded corners.
 */
@Composable
internal fun BenefitItemView(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int,
    @StringRes textId: Int,
) {

    // Pulls the card background colour from the composition-local theme, so cards follow whichever
    // buy-now theme is in scope.
    val theme = buyNowTheme.current;

    Column(
        modifier = modifier
            .background(theme.feedBackBackGroundColor, RoundedCornerShape(16.dp))
            .padding(horizontal = 36.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = iconId),
            contentDescription = "",
            modifier = Modifier
                .width(25.dp)
                .height(32.dp)
        )
        // minLines = 2 reserves two lines of text, so one-line and two-line labels give cards of
        // the same text height.
        Text(
            text = stringResource(id = textId),
            color = MaterialTheme.colors.onBackground,
            fontWeight = FontWeight.Medium,
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            minLines = 2
        )
    }

}

/**
 * One review card: name, a row of small stars with the language label, then the italic review
 * text.
 */
@Composable
private fun Feedback(modifier: Modifier, feedback: AppFeedback) {
    val theme = buyNowTheme.current

    Column(
        modifier = modifier
            .background(theme.feedBackBackGroundColor, RoundedCornerShape(16.dp))
            .padding(20.dp)
    ) {
        Text(
            text = stringResource(id = feedback.nameResId),
            color = MaterialTheme.colors.onBackground,
            fontWeight = FontWeight.Bold,
            fontSize = 17.sp
        )
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Draws exactly startCount stars. A count of zero or less draws none, because repeat
            // runs no iterations.
            repeat(feedback.startCount) {
                Image(
                    painter = painterResource(id = R.drawable.ic_buy_star),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 2.dp)
                        .size(10.dp),
                )
            }
            Text(
                text = stringResource(id = feedback.languageResId),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = MaterialTheme.colors.onBackground,
                fontWeight = FontWeight.Bold,
                fontSize = 10.sp
            )
        }
        Text(
            text = stringResource(id = feedback.textResId),
            color = MaterialTheme.colors.onBackground,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp
        )
    }
}

/**
 * Bottom purchase block: main and optional secondary price lines, a cancel-anytime note, the
 * purchase button, an optional other-plans link and a money-back line. The block only shows texts
 * and forwards clicks. All price wording and the trial flag are worked out by the caller.
 */
@Composable
fun OneProductBuySection(
    modifier: Modifier = Modifier,
    buyNowUIData: BuyNowUIData,
    onOtherPlansClick: () -> Unit = {},
    onMakePurchase: () -> Unit,
    priceDescr: String = "",
    priceDescrAdditional: String = "",
    isTrialAvailable: Boolean = false,
    isOtherButtonEnabled: Boolean,
    buyNowTryForFreeTextOnButtonEnabled: Boolean,
) {

    // A gradient modifier supplied in the UI data switches the button to gradient mode.
    val isButtonMainGradient = buyNowUIData.mainButtonGradientModifier != null

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(buyNowUIData.videoBgColor)
            .padding(top = 8.dp, bottom = buyNowUIData.buttonBottomPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(horizontal = 16.dp),
            text = priceDescr,
            fontWeight = FontWeight.Bold,
            fontSize = 15.sp,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
        // The second line is left out when blank, so no empty row takes up space.
        if (priceDescrAdditional.isNotBlank()) {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = priceDescrAdditional,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
        }
        Text(
            modifier = Modifier
                .padding(top = 4.dp),
            text = stringResource(id = LocalizeR.string.iap_cancel_anytime),
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            color = MaterialTheme.colors.onBackground,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Clicking calls onMakePurchase directly. In the main layout that is onPurchase, which
        // reads the selected offer at click time.
        Button(
            onClick = onMakePurchase,
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .height(55.dp)
                .conditional(isButtonMainGradient) {
                    // Chains the gradient modifier onto the button, or returns the modifier
                    // unchanged when it is null.
                    buyNowUIData.mainButtonGradientModifier?.let {
                        this.then(it)
                    } ?: this
                },
            shape = RoundedCornerShape(40.dp),
            colors = if (isButtonMainGradient) {
                ButtonDefaults.buttonColors(containerColor = Color.Transparent)
            } else {
                ButtonDefaults.buttonColors()
            }
        ) {
            // The trial label needs both a trial on the selected offer and the caller's flag.
            // Either one false gives the plain continue label.
            Text(
                text = stringResource(
                    id = if (isTrialAvailable && buyNowTryForFreeTextOnButtonEnabled)
                        LocalizeR.string.iap_start_trial_template_new
                    else LocalizeR.string.btn_continue
                ),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.onPrimary
            )
        }
        // The link appears only when the caller reports more than one product. Otherwise an 8dp
        // spacer keeps roughly the same gap above the money-back row.
        if (isOtherButtonEnabled) {
            Text(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 4.dp)
                    .clickable { onOtherPlansClick() },
                text = stringResource(id = LocalizeR.string.iap_other_plans),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                color = Color.White.copy(alpha = 0.5f)
            )
        } else {
            Spacer(modifier = Modifier.height(8.dp))
        }
        Row(
            modifier = Modifier
                .padding(top = 4.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = ResourcesR.drawable.ic_money_back),
                contentDescription = "",
                modifier = Modifier,
                tint = Color.White.copy(alpha = 0.5f)
            )
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(id = LocalizeR.string.iap_cancel_anytime_money_back),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                color = Color.White.copy(alpha = 0.5f)
            )
        }
    }
}
