/*
 * Renders one titled row of background images for a category whose title comes from a string
 * resource, with every premium setting turned off. The row's two-argument image callback is
 * forwarded to the three-argument one, always with false as the premium flag.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.ixnerex.commonandroid.ui.components.ImageAction

class BackgroundCategoryItem(
    private val categoryResId: Int,
    private val list: List<String>,
    private val showImageActionsMenu: Boolean,
    private val onBackgroundImageAction: (ImageAction, String, Boolean) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) = TitledBackgroundsRow(
        title = stringResource(categoryResId),
        premium = false,
        isFreeVersion = false,
        showPremiumIcon = false
    ) {
        // The adapter lambda is remembered against the callback, so the same instance is reused
        // across recompositions until the callback changes.
        BackgroundImagesRow(
            images = list,
            showImageActionsMenu = showImageActionsMenu,
            onBackgroundImageAction = remember(onBackgroundImageAction) {
                { action: ImageAction, it: String ->
                    onBackgroundImageAction(action, it, false)
                }
            }
        )
    }
}
