/*
 * Renders the lazy-list row for the category at the given index, passing its title and premium
 * settings to TitledBackgroundsRow and its images to BackgroundImagesRow. Each image action from
 * the row is forwarded to the three-argument callback together with the category's premium flag.
 * The exception is a SELECT on premium content, which can be diverted to the buy-now callback.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.commonandroid.ui.components.ImageAction

class BackgroundItemContent(
    private val items: List<BackgroundCategoryEntity>,
    private val isFreeVersion: Boolean,
    private val showPremiumIcon: Boolean,
    private val showImageActionsMenu: Boolean,
    private val isUserPremium: Boolean,
    private val showBuyNowOnAddingPremiumContent: Boolean,
    private val onBackgroundImageAction: (ImageAction, String, Boolean) -> Unit,
    private val onGoToBuyNow: () -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        TitledBackgroundsRow(
            title = item.title,
            premium = item.premium,
            isFreeVersion = isFreeVersion,
            showPremiumIcon = showPremiumIcon,
        ) {
            BackgroundImagesRow(
                images = item.images,
                showImageActionsMenu = showImageActionsMenu,
                onBackgroundImageAction = { action, it: String ->
                    when (action) {
                        ImageAction.SELECT -> {
                            // Diverts to buy-now only when all four conditions hold. For example,
                            // a premium item in the free version is still selected normally. After
                            // the diversion, the labelled return leaves only the lambda, so no
                            // selection is forwarded.
                            if (item.premium && !isUserPremium && showBuyNowOnAddingPremiumContent && !isFreeVersion) {
                                onGoToBuyNow()
                                return@BackgroundImagesRow
                            }
                            onBackgroundImageAction(ImageAction.SELECT, it, item.premium)
                        }
                        else ->
                            onBackgroundImageAction(action, it, item.premium)
                    }
                },
            )
        }
    }
}
