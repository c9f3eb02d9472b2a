/*
 * Draws a centered row of small, half-transparent text links, each opening a fixed web address
 * through MarketUtils.openUrl when tapped. The privacy and terms links are always shown. The
 * subscription-center link is added in front of them only when enableGoogleStoreFeatures is true.
 * All the links share one context, read during composition, which they pass to openUrl.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerex.commonandroid.utils.MarketUtils
import com.ixnerex.localize.R

const val URL_HELP_CENTER = "https://app-vendor.example/help"
/**
 * These are the targets of the row's clickable texts, and each is passed unchanged to
 * MarketUtils.openUrl.
 */
const val URL_TERMS = "https://www.termsfeed.com/live/cfba5e97-d9bb-4eec-9fe4-12c235df17a2"
const val URL_PRIVACY = "https://www.termsfeed.com/live/71f7c932-062f-43f9-afa5-d13dffa22423"
const val URL_SBSCR_CENTER = "https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid"

@Composable
fun PrivacyTermsRow(
    modifier: Modifier = Modifier,
    enableGoogleStoreFeatures: Boolean = false
) {
    // The context is captured here because the clickable lambdas run outside composition, where
    // LocalContext can't be read.
    val context = LocalContext.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With the default false, the row holds two links and one 8 dp gap. With true, it holds
        // three links and two gaps.
        if (enableGoogleStoreFeatures) {
            Text(
                modifier = Modifier.clickable {
                    MarketUtils.openUrl(context, URL_SBSCR_CENTER)
                },
                text = stringResource(R.string.drawer_item_subscription_center),
                color = MaterialTheme.colors.onBackground.copy(alpha = 0.5f),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
            // The spacer sits inside the if, so the privacy link has no leading gap when the
            // subscription link is hidden.
            Spacer(Modifier.width(8.dp))
        }
        Text(
            modifier = Modifier.clickable {
                MarketUtils.openUrl(context, URL_PRIVACY)
            },
            text = stringResource(R.string.drawer_item_privacy_policy),
            color = MaterialTheme.colors.onBackground.copy(alpha = 0.5f),
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.width(8.dp))
        Text(
            modifier = Modifier.clickable {
                MarketUtils.openUrl(context, URL_TERMS)
            },
            text = stringResource(R.string.drawer_item_terms),
            color = MaterialTheme.colors.onBackground.copy(alpha = 0.5f),
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
    }
}
