package com.ixnerex.commonandroid.utils

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController

/** True while the current destination is resumed, so navigating from a callback is safe. */
fun lifecycleIsResumed(navController: NavController): Boolean =
    navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED
