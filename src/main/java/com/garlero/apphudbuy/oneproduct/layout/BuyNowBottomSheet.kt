/*
 * Shows a modal bottom sheet where the user picks a plan and confirms a purchase, built on the
 * shared BottomSheetLayout wrapper. The sheet has a header with a title and a close icon, then the
 * offer list, a continue button and price text. The offer list and the continue button share one
 * MutableState holding the selected offer. On click, the button starts hiding the sheet and passes
 * the selected product and its optional offer token to onMakePurchase. Background and button
 * styling can be overridden through BuyNowUIData, with theme defaults used when it is null.
 */
package com.garlero.apphudbuy.oneproduct.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.apphud.sdk.domain.ApphudProduct
import com.garlero.apphudbuy.domain.PayWallData
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.commonandroid.ui.bottomsheet.m2.BottomSheetLayout
import com.ixnerex.commonandroid.ui.components.conditional
import com.ixnerex.localize.R
import kotlinx.coroutines.launch

@Composable
internal fun BuyNowBottomSheet(
    sheetState: ModalBottomSheetState,
    onMakePurchase: (ApphudProduct, String?) -> Unit = {_,_ -> },
    paywallData: PayWallData? = null,
    selectedOfferState: MutableState<SelectedOfferWrapper?> = mutableStateOf(null),
    priceDescr: String = "",
    priceDescrAdditional: String = "",
    isTrialAvailable: Boolean = false,
    buyNowUIData: BuyNowUIData? = null,
    buyNowTryForFreeTextOnButtonEnabled: Boolean
) {
    // Keeps the latest priceDescr across recompositions, so the price line below always shows the
    // newest caller value.
    val priceDescrUpdated by rememberUpdatedState(priceDescr)
    // Because this is a delegated local, every read calls getValue. The click handler therefore
    // sees the selection current at click time, not the one captured at composition.
    val selectedOffer by selectedOfferState
    // The scope is tied to this composition and is needed because hide() on the sheet state is a
    // suspend function.
    val scope = rememberCoroutineScope()
    BottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(buyNowUIData?.productsSectionBgColor ?: MaterialTheme.colors.background)
                    .padding(horizontal = 20.dp, vertical = 0.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 13.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight makes the title fill the space left of the icon. The 32dp start
                    // padding shifts its centred text away from the left edge to offset the icon
                    // on the right.
                    Text(
                        text = stringResource(id = R.string.iap_choose_plan),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colors.onBackground,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 32.dp)
                    )
                    Icon(
                        painter = painterResource(id = com.garlero.apphudbuy.R.drawable.ic_close),
                        contentDescription = "close icon",
                        tint = MaterialTheme.colors.onBackground,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                // Launching here lets the click listener stay non-suspending while
                                // the sheet animates closed.
                                scope.launch {
                                    sheetState.hide()
                                }
                            }
                            .padding(4.dp)
                    )
                }
                // Gets the same state holder that the continue button reads, so the button acts on
                // whatever selection this list holds.
                OfferItems(paywallData, selectedOfferState)

                // Checked once and used twice below: to attach the custom modifier and to make the
                // button container transparent.
                val hasOverridenMainButtonGradient = buyNowUIData?.mainButtonGradientModifier != null
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //continue button
                    Button(
                        onClick = {
                            scope.launch {
                                // The hide runs in a launched coroutine, so onMakePurchase below
                                // is called right away without waiting for the animation. Purchase
                                // happens only when both the offer and its product are non-null;
                                // otherwise the click only closes the sheet. The offer token
                                // passed may be null when the offer carries no subsOffer.
                                sheetState.hide()
                            }

                            //call purchase method with the offer
                            selectedOffer?.let { offer ->
                                offer.product?.let { prod ->
                                    onMakePurchase(prod, selectedOffer?.subsOffer?.offerToken  )
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(55.dp)
                            .conditional(hasOverridenMainButtonGradient) {
                                // This block runs only when the flag is true, so the Modifier
                                // fallback just satisfies the nullable type.
                                this.then(
                                    buyNowUIData?.mainButtonGradientModifier ?: Modifier
                                )
                            },
                        shape = RoundedCornerShape(40.dp),
                        colors = if (hasOverridenMainButtonGradient) {
                            // A transparent container lets the gradient from the custom modifier
                            // show through; otherwise the theme's default button colors apply.
                            ButtonDefaults.buttonColors(containerColor = Color.Transparent)
                        } else {
                            ButtonDefaults.buttonColors()
                        }
                    ) {

                        Text(
                            text = if (isTrialAvailable && buyNowTryForFreeTextOnButtonEnabled) stringResource(id = R.string.iap_start_trial_template_new) else stringResource(id = R.string.btn_continue),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colors.onPrimary

                        )
                    }

                    // Bold, centred and padded on both sides, so long price strings wrap inside
                    // the sheet.
                    Text(
                        text = priceDescrUpdated,
                        color = MaterialTheme.colors.onBackground,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .padding(horizontal = 16.dp)
                    )

                    // Blank means empty or whitespace-only; in that case no extra text row is
                    // added and the spacing stays tight.
                    if (priceDescrAdditional.isNotBlank()) {
                        Text(
                            text = priceDescrAdditional,
                            color = MaterialTheme.colors.onBackground,
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp
                        )
                    }

                    // The bottom padding gives the space between the last line and the sheet edge.
                    Text(
                        text = stringResource(id = R.string.iap_cancel_anytime),
                        color = MaterialTheme.colors.onBackground,
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .padding(
                                top = 4.dp,
                                bottom = 20.dp
                            )
                    )

                }

            }
        },
        sheetState = sheetState,
    )

}

/**
 * Renders an empty themed surface; the sheet itself is not composed here.
 */
@PreviewPixel
@Composable
private fun BottomSheetPreview() {
    MaterialTheme {
    }
}
