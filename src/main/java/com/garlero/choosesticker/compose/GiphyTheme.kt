/*
 * Supplies GiphyAttributes to composables; without a provider, the default colors are used.
 */
package com.garlero.choosesticker.compose

import androidx.compose.runtime.staticCompositionLocalOf

val LocalGiphyAttributes = staticCompositionLocalOf { GiphyAttributes() }
