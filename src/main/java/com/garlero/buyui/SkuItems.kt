/*
 * Draws one selectable purchase option as a rounded, clickable row with a state icon, a title, an
 * optional pill of extra text, an optional subtitle and an optional discount badge overlapping its
 * top-right edge. SkuItem builds the layout, and DiscountBage draws the badge inside SkuItem's
 * outer Box. Colours, corner radius, icons and font settings come from buyNowTheme.current, and
 * most of them switch on isSelected. The caller owns the selection state: a click only invokes
 * onClick.
 */
package com.garlero.buyui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnerex.commonandroid.compose.AutoSizeTextField
import com.ixnerex.commonandroid.compose.PreviewPixel

@Composable
internal fun SkuItem(
	title: String,
	rightText: String,
	subtitleText: String,
	isSelected: Boolean,
	onClick: () -> Unit,
	discountText: String = ""
) {
	// The row always starts 10.dp below the Box top. Without a discount, the Box padding gives
	// that gap. With a discount, the Row's own top padding gives it instead, so the 10.dp band
	// lies inside the Box where the TopEnd badge can sit across the row's edge.
	val verticalPadding = if (discountText.isBlank()) 10.dp else 0.dp
	Box(
		modifier = Modifier
			.padding(top = verticalPadding, bottom = 2.dp)
	){
		// Order matters here. Background and border come before clip and clickable, and the 12/10
		// dp inner padding comes last, so the ripple is clipped to the rounded shape and the whole
		// padded row takes clicks. A null theme colour falls back to the bare Modifier, which adds
		// nothing.
		Row(modifier = Modifier
			.let { if (discountText.isNotBlank()) it.padding(top = 10.dp) else it }
			.defaultMinSize(minHeight = 54.dp)
			.fillMaxWidth()
			.then(
				if (isSelected)
					Modifier.background(
						color = buyNowTheme.current.skuItemSelectedBackGroundColor,
						shape = RoundedCornerShape(buyNowTheme.current.skuItemCornerRadius)
					).then(
						buyNowTheme.current.skuItemSelectedBorderColor?.let{
							Modifier.border(
								width = 1.dp,
								color = it,
								shape = RoundedCornerShape(buyNowTheme.current.skuItemCornerRadius)
							)
						} ?: Modifier
					)
				else
					Modifier.then(
						buyNowTheme.current.skuItemNotSelectedBorderColor?.let { borderColor ->
							Modifier.border(
								width = 1.dp,
								color = borderColor,
								shape = RoundedCornerShape(buyNowTheme.current.skuItemCornerRadius)
							)
						} ?: Modifier
					).then(
						buyNowTheme.current.skuItemNotSelectedBackGroundColor?.let {
							Modifier.background(
								color = it,
								shape = RoundedCornerShape(buyNowTheme.current.skuItemCornerRadius)
							)
						} ?: Modifier
					)
			)
			.clip(RoundedCornerShape(buyNowTheme.current.skuItemCornerRadius))
			.clickable(onClick = onClick)
			.padding(horizontal = 12.dp, vertical = 10.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// The icon swaps between the theme's selected and unselected drawables and gets no
			// content description.
			Image(
				painter = painterResource(
					id = if (isSelected)
						buyNowTheme.current.skuSelectedItemIcon
					else
						buyNowTheme.current.skuNotSelectedItemIcon
				),
				contentDescription = null,
				modifier = Modifier.size(32.dp),
			)
			Spacer(modifier = Modifier.width(10.dp))
			Column(
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Row(
					verticalAlignment = Alignment.CenterVertically,
					horizontalArrangement = Arrangement.Start
				) {
					Text(
						text = title,
						color = buyNowTheme.current.skuItemTextColor,
						fontSize = buyNowTheme.current.titleFontSize,
						fontWeight = buyNowTheme.current.skuItemTextFontWeight
					)
					Spacer(modifier = Modifier.width(8.dp))
					// The pill needs non-blank text and either a selected row or the theme flag.
					// For example, rightText "Best" on an unselected row with
					// showRightTextForNonSelectedItem false draws nothing.
					if (rightText.isNotBlank() && (isSelected || buyNowTheme.current.showRightTextForNonSelectedItem)) {
						// A theme-provided modifier wins; otherwise a rounded pill in the theme colour, if any
						val customizedModifier =
							buyNowTheme.current.customModifierForRightText?.invoke(isSelected)
								?: (when (isSelected) {
									true -> buyNowTheme.current.skuItemSelectedRightTextBackGroundColor
									else -> buyNowTheme.current.skuItemNotSelectedRightTextBackGroundColor
								}?.let {
									Modifier
										.background(
											color = it,
											shape = RoundedCornerShape(16.dp)
										)
										.padding(horizontal = 8.dp, vertical = 2.dp)
								} ?: Modifier)
						// The text colour follows selection even when a theme-provided modifier
						// replaced the default pill.
						val textColor = when (isSelected) {
							true -> buyNowTheme.current.skuItemSelectedRightTextTextColor
							else -> buyNowTheme.current.skuItemNotSelectedRightTextTextColor
						}
						Text(
							text = rightText,
							modifier = customizedModifier,
							color = textColor,
							fontSize = 11.sp,
							fontWeight = buyNowTheme.current.skuItemRightTextFontWeight,
							textAlign = TextAlign.Center
						)
					}
				}
				if (subtitleText.isNotBlank()) {
					// Drawn only for non-blank text, with the colour chosen by selection and a
					// 4.sp minFontSize passed alongside the theme subtitle size.
					AutoSizeTextField(
						text = subtitleText,
						style = TextStyle.Default.copy(
							color = when (isSelected) {
								true -> buyNowTheme.current.skuItemSubtitleSelectedTextColor
								else -> buyNowTheme.current.skuItemSubtitleNotSelectedTextColor
							},
							fontSize  = buyNowTheme.current.subtitleFontSize,
							fontWeight = buyNowTheme.current.skuItemSubtitleTextFontWeight
						),
						minFontSize = 4.sp,
						)
				}
			}
		}
		// The badge is declared after the Row in the same Box, so it draws on top of it. It is
		// aligned to the Box's top end and kept 25.dp in from the right.
		if (discountText.isNotBlank()) {
			DiscountBage(
				modifier = Modifier
					.padding(end = 25.dp)
					.align(Alignment.TopEnd),
				text = discountText
			)
		}
	}
}

@Composable
private fun DiscountBage(text: String, modifier: Modifier) {
	// The caller's modifier is applied first, so its alignment and padding sit outside the
	// coloured shape. The 12.dp background then wraps the text plus 4/2 dp of inner padding.
	Text(
		modifier = modifier
			.background(
				color = buyNowTheme.current.skuItemDiscountBadgeBackGroundColor,
				shape = RoundedCornerShape(12.dp)
			)
			.padding(horizontal = 4.dp, vertical = 2.dp),
		text = text,
		color = buyNowTheme.current.skuItemDiscountBadgeTextColor,
		fontSize = 11.sp,
	)
}

@PreviewPixel
@Composable
private fun SkuItemsPreview() {
	// The preview shows only an empty MaterialTheme and composes no SkuItem.
	MaterialTheme {
	}
}
