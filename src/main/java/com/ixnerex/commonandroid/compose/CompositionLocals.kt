package com.ixnerex.commonandroid.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

/** The app's one NavHost controller; reading it without a provider throws. */
val LocalNavController = staticCompositionLocalOf<NavHostController> {
    // A static local recomposes everything under its provider when the value changes, so the
    // provided controller should stay the same.
    error("CompositionLocal LocalNavController not present")
}

/**
 * A loading layout shown while a resource downloads, given the progress from 0 to 1. Null (the
 * default) leaves each screen its own loading screen.
 */
val LocalResourceLoadingLayout = staticCompositionLocalOf<(@Composable (progress: State<Float>) -> Unit)?> { null }
