package com.garlero.rolly.ui.utils

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.play.core.review.ReviewManagerFactory
import com.ixnerex.commonandroid.ui.ReviewData

/**
 * Asks Play for an in-app review once; the state holds the manager and, when Play granted one, the
 * review info.
 */
@Composable
fun rememberReviewState(): State<ReviewData?> {
    val context = LocalContext.current
    val state = remember { mutableStateOf<ReviewData?>(null) }
    LaunchedEffect(Unit) {
        val reviewManager = ReviewManagerFactory.create(context)
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            state.value = ReviewData(reviewManager, if (task.isSuccessful) task.result else null)
        }
    }
    return state
}

/**
 * Shows the Play review sheet; without review info there is nothing to show.
 */
fun launchReviewFlow(reviewData: ReviewData?, activity: Activity) {
    val reviewInfo = reviewData?.reviewInfo ?: return
    reviewData.reviewManager.launchReviewFlow(activity, reviewInfo)
}
