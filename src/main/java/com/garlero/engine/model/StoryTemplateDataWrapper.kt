/*
 * Pairs a drawable resource ID and a title with collage parameters; the starred flag defaults to
 * false.
 */
package com.garlero.engine.model

import androidx.annotation.DrawableRes

data class StoryTemplateDataWrapper(
    @DrawableRes val image: Int,
    val title: String,
    val params: CollageParams,
    val isStarred: Boolean = false,
)
