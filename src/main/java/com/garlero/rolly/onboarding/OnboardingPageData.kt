/*
 * Holds two integer ids, titleId and videoFile, for one onboarding page.
 */
package com.garlero.rolly.onboarding

data class OnboardingPageData(
    val titleId: Int,
    val videoFile: Int,
)
