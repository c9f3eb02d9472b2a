/*
 * Holds one feedback entry: three resource ids and a startCount defaulting to 5.
 */
package com.garlero.apphudbuy.oneproduct

data class AppFeedback(
    val nameResId: Int,
    val textResId: Int,
    val languageResId: Int,
    val startCount: Int = 5,
)
