/*
 * A WindowInsets value with all four sides set to 0.
 */
package com.ixnerex.commonandroid.utils

import androidx.compose.foundation.layout.WindowInsets

val zeroWindowInsets: WindowInsets = WindowInsets(0, 0, 0, 0)
