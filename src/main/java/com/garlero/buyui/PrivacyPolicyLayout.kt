/*
 * Renders a centered row of two tappable labels, terms then privacy, which hand the current
 * Android context and their URL to MarketUtils.openUrl when tapped, plus a small centered text
 * helper colored from the buyNowTheme composition local.
 */
package com.garlero.buyui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerex.commonandroid.utils.MarketUtils
import com.ixnerex.localize.R

@Composable
fun PrivacyPolicy(
    privacyUrl: String,
    termsUrl: String,
    helpUrl: String,
    color: Color? = null,
) {
    // The context is read here during composition and captured by the click lambdas, because
    // composition locals cannot be read inside onClick callbacks.
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The call order sets the layout, so terms always sits left of privacy.
        TermsText(R.string.drawer_item_terms, color) { MarketUtils.openUrl(context, termsUrl) }
        TermsText(R.string.drawer_item_privacy, color) { MarketUtils.openUrl(context, privacyUrl) }
    }
}

@Composable
private fun TermsText(@StringRes str: Int, color: Color?, onClick: () -> Unit) {
    // With no color given, labels fall back to white at half opacity, so callers on light
    // backgrounds should pass a color.
    ClickableText(
        text = AnnotatedString(stringResource(str)),
        modifier = Modifier.padding(horizontal = 5.dp),
        style = TextStyle(color = color ?: Color.White.copy(alpha = 0.5f), fontSize = 14.sp),
        onClick = remember(onClick) { { onClick() } }
    )
}

@Composable
fun BText(modifier: Modifier, text: String, isBold: Boolean = true) {
    // Blank or whitespace-only text emits nothing, so the modifier's padding or size never takes
    // effect either.
    if (text.isNotBlank()) {
        Text(
            text = text,
            modifier = modifier,
            color = buyNowTheme.current.generalTextColor,
            fontSize = 12.sp,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
