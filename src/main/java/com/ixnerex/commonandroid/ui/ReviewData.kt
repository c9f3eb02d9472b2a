/*
 * Pairs a Play review manager with review info that may be null.
 */
package com.ixnerex.commonandroid.ui

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

data class ReviewData(
    val reviewManager: ReviewManager,
    val reviewInfo: ReviewInfo?
)
