/*
 * Groups the visibility flags and layout values for a bottom panel into one immutable value. Every
 * flag defaults to false, so a config built with no arguments shows none of the optional buttons
 * or sections.
 */
package com.garlero.elementsedit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

/**
 * The layout defaults are centered, unspecified color, no padding and start-aligned buttons, so
 * callers pass only what differs.
 */
internal data class BottomPanelConfig(
    val showDuration: Boolean = false,
    val showTopDivider: Boolean = false,
    val showHideButton: Boolean = false,
    val showSaveButton: Boolean = false,
    val showCopyButton : Boolean = false,
    val showDuplicateButton: Boolean = false,
    val hasBrushText: Boolean = false,
    val hasMaskText: Boolean = false,
    val showAnimation: Boolean = false,
    val showKeyboard: Boolean = false,
    val showPages: Boolean = false,
    val showTemplate: Boolean = false,
    val showPadding: Boolean = false,
    val showColor: Boolean = false,
    val showAdditionalOpacityToolButton: Boolean = false,
    val alignment: Alignment.Vertical = Alignment.CenterVertically,
    val backgroundColor: Color = Color.Unspecified,
    val panelPaddingValues: PaddingValues = PaddingValues(),
    val buttonsHorizontalArrangement: Arrangement.Horizontal = Arrangement.Start
)
