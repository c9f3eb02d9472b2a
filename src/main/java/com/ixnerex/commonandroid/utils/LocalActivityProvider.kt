/*
 * Composition local for the current Activity; reading it where no value is provided throws.
 */
package com.ixnerex.commonandroid.utils

import android.app.Activity
import androidx.compose.runtime.staticCompositionLocalOf

val LocalActivity = staticCompositionLocalOf<Activity> {
    error("CompositionLocal LocalActivity not present")
}
