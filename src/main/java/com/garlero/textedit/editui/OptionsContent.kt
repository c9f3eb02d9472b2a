/*
 * Shows the text editor's options panel at full width on the theme's config background, with
 * content chosen by the header mode. The font picker and style editor get the caller's state
 * holders and callbacks passed straight through, so edits made inside them go into state the
 * caller owns. Only the selected style tab is kept here, and it is saved across launches. Keyboard
 * mode leaves the panel empty.
 */
package com.garlero.textedit.editui

import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garlero.textedit.FontContainer
import com.garlero.textedit.ParamMode
import com.garlero.textedit.StyleContainer
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.ixnerex.commonandroid.compose.rememberSaveableAcrossLaunch
import com.ixnerex.commonandroid.ui.components.CanvasState
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.ShadowState
import com.ixnerex.fontly.core.entity.FontEntity
import java.io.File

/**
 * Shared 280 dp height constant. OptionsContent does not apply it, so the box takes its height
 * from its content unless the caller's modifier sets one.
 */
val OPTIONS_CONTENT_HEIGHT = 280.dp
@Composable
fun OptionsContent(
    modifier: Modifier = Modifier,
    mode: HeaderMode,
    fillColorState: ColorState,
    strokeColorState: ColorState,
    backgroundColorState: ColorState,
    canvasState: CanvasState,
    borderColorState: ColorState,
    borderWidthState: MutableState<Float>,
    shadowColorState: ColorState,
    shadowState: ShadowState,
    letterSpacingState: MutableState<Float>,
    lineIntervalState: MutableState<Int>,
    strokeWidthState: MutableState<Float>,
    alignState: MutableState<Paint.Align>,
    onNeedPremium: (onSuccess: () -> Unit) -> Unit = {},
    onNewFont: (font: File, fromCatalog: Boolean) -> Unit,
    onOpenCustomFonts: () -> Unit = {},
    isCurrentFontColor: Boolean = false,
    currentFontEntity: FontEntity,
    isUserPremium: Boolean,
    bypassBuying: Boolean = false,
    enteredText: String = ""
) {
    // Selected style tab, starting at COLORS and stored under the two given keys. It is created
    // before the mode switch, so it lives on while the panel moves between FONTS and STYLE and
    // comes back on the last chosen tab.
    val tabState =
        rememberSaveableAcrossLaunch("bodo", key = "mode") { mutableStateOf(ParamMode.COLORS) }

    // The background sits on the outer box, so it is painted in every mode, including the empty
    // keyboard one.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color =  LocalTextEditorColors.current.configBackgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        when (mode) {
            HeaderMode.FONTS -> {
                // Premium gating is handed down: onNeedPremium, isUserPremium and bypassBuying all
                // go to the container, which decides when to ask.
                FontContainer(
                    modifier = Modifier
                        .fillMaxWidth(),
                    currentFontEntity = currentFontEntity,
                    onNeedPremium = onNeedPremium,
                    onNewFont = onNewFont,
                    onOpenCustomFonts = onOpenCustomFonts,
                    isUserPremium = isUserPremium,
                    bypassBuying = bypassBuying,
                    enteredText = enteredText
                )
            }

            HeaderMode.STYLE -> {
                // Gets tabState as its mode, so tab changes made in the container write back into
                // the saved state above.
                StyleContainer(
                    modifier = Modifier
                        .fillMaxWidth(),
                    mode = tabState,
                    fillColorState = fillColorState,
                    backGroundColorState = backgroundColorState,
                    canvasState = canvasState,
                    borderColorState = borderColorState,
                    borderWidthState = borderWidthState,
                    strokeColorState = strokeColorState,
                    strokeWidthState = strokeWidthState,
                    shadowColorState = shadowColorState,
                    shadowState = shadowState,
                    lineIntervalState = lineIntervalState,
                    letterSpacingState = letterSpacingState,
                    alignState = alignState,
                    isCurrentFontColor = isCurrentFontColor
                )
            }
            // Keyboard mode shows nothing, only the bare background box.
            HeaderMode.KEYBOARD -> Unit
        }

    }
}
