/*
 * Builds the horizontal rows of tool buttons shown under an element being edited. There is one
 * fixed row per kind of element (sticker, text, generic, photo, collage, link template), plus a
 * staged panel that callers fill with RowScope helpers. Each button only forwards its click to a
 * caller-supplied lambda and holds no state of its own. The fixed panels call ToolButton directly,
 * while StageElementEditButtonsPanel and the RowScope helpers go through toolButton, so only those
 * follow LocalToolButtonType for both button style and row padding. A button is highlighted by
 * comparing the single AdditionalSettingsType argument against that button's own case.
 */
package com.garlero.elementsedit

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garlero.elementsedit.components.BoomerangToolButton
import com.garlero.elementsedit.components.ReelyToolButton
import com.garlero.elementsedit.components.SidlyToolButton
import com.garlero.elementsedit.components.ToolButton
import com.ixnerex.commonandroid.compose.PreviewPixel

/**
 * Read by toolButton and, through config(), by StageElementEditButtonsPanel. When no ancestor
 * provides a value, ODDY is used. Because it is a static local, providing a different value
 * recomposes everything under the provider rather than tracking the individual places that read
 * it.
 */
val LocalToolButtonType: ProvidableCompositionLocal<ToolButtonType> = staticCompositionLocalOf { ToolButtonType.ODDY }

/**
 * Sticker panel with ten buttons when all flags are at their defaults. A hide flag removes its
 * button entirely, and the row closes up around the gap. Only Form, Opacity and Color can be
 * highlighted, for CLIP, OPACITY and COLOR respectively, so at most one lights up at a time. For
 * example, OPACITY highlights Opacity and leaves the other nine unselected.
 */
@PreviewPixel
@Composable
fun EditStickerButtonPanel(
    onSave: () -> Unit = {},
    onEdit: () -> Unit = {},
    onDelete: () -> Unit = {},
    onMirror: () -> Unit = {},
    onOpacity: () -> Unit = {},
    onColor: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onClipConfig: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    hideSave: Boolean = false,
    hideReplace: Boolean = false,
    hideShape: Boolean = false
) {
    // horizontalScroll with a remembered ScrollState lets the row be wider than the screen and
    // keeps its scroll offset across recompositions. spacedBy puts 4.dp between neighbouring
    // buttons and adds nothing at the two ends.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (!hideSave) {
            ToolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_save),
                iconResId = R.drawable.ic_toolbar_save,
                selected = false,
                onClick = onSave
            )
        }
        // The Replace button forwards to onEdit; this panel has no separate replace callback.
        if (!hideReplace) {
            ToolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_replace),
                iconResId = R.drawable.ic_toolbar_replace,
                selected = false,
                onClick = onEdit
            )
        }
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_mirror),
            iconResId = R.drawable.ic_toolbar_mirror,
            selected = false,
            onClick = onMirror
        )
        // Form is highlighted while additionalSettingsType is CLIP and is left out entirely when
        // hideShape is true.
        if (!hideShape) {
            ToolButton(
                title = "Form",
                iconResId = R.drawable.ic_tool_shape,
                selected = additionalSettingsType == AdditionalSettingsType.CLIP,
                onClick = onClipConfig
            )
        }
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_opacity),
            iconResId = R.drawable.ic_toolbar_opacity,
            selected = additionalSettingsType == AdditionalSettingsType.OPACITY,
            onClick = onOpacity
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_color),
            iconResId = R.drawable.ic_toolbar_color,
            selected = additionalSettingsType == AdditionalSettingsType.COLOR,
            onClick = onColor
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_duplicate),
            iconResId = R.drawable.ic_toolbar_duplicate,
            selected = false,
            onClick = onDuplicate
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            selected = false,
            onClick = onLayerUp
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            selected = false,
            onClick = onLayerDown
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_delete),
            iconResId = R.drawable.ic_toolbar_remove,
            selected = false,
            onClick = onDelete
        )
    }
}

/**
 * Text element panel. Save is the only button here that can be hidden. Only Color and Opacity can
 * be highlighted, for COLOR and OPACITY respectively.
 */
@PreviewPixel
@Composable
fun EditTextButtonPanel(
    onSave: () -> Unit = {},
    onEdit: () -> Unit = {},
    onBrush: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onStyle: () -> Unit = {},
    onColor: () -> Unit = {},
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    hideSave: Boolean = false
) {
    // Arrangement.Start packs the buttons from the leading edge with no added gap, unlike the 4.dp
    // spacing in the sticker and photo panels.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (!hideSave) {
            ToolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_save),
                iconResId = R.drawable.ic_toolbar_save,
                selected = false,
                onClick = onSave
            )
        }
        ToolButton(
            title = "Brush",
            iconResId = R.drawable.ic_toolbar_edit,
            selected = false,
            onClick = onEdit
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_edit),
            iconResId = R.drawable.ic_toolbar_edit,
            selected = false,
            onClick = onEdit
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_color),
            iconResId = R.drawable.ic_toolbar_color,
            selected = additionalSettingsType == AdditionalSettingsType.COLOR,
            onClick = onColor
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_opacity),
            iconResId = R.drawable.ic_toolbar_opacity,
            selected = additionalSettingsType == AdditionalSettingsType.OPACITY,
            onClick = onOpacity
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_duplicate),
            iconResId = R.drawable.ic_toolbar_duplicate,
            selected = false,
            onClick = onDuplicate
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            selected = false,
            onClick = onLayerUp
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            selected = false,
            onClick = onLayerDown
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_delete),
            iconResId = R.drawable.ic_toolbar_remove,
            selected = false,
            onClick = onDelete
        )
    }
}

/**
 * Generic panel showing Save (unless hideSave is true), then Up, Down and Delete, none of which
 * can be highlighted. Despite its lowercase name it is a composable and can only be called from
 * composition.
 */
@PreviewPixel
@Composable
fun editCommonButtonPanel(
    onSave: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    hideSave: Boolean = false,
    hideDuplicate: Boolean = false,
) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (!hideSave) {
            ToolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_save),
                iconResId = R.drawable.ic_toolbar_save,
                selected = false,
                onClick = onSave
            )
        }
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            selected = false,
            onClick = onLayerUp
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            selected = false,
            onClick = onLayerDown
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_delete),
            iconResId = R.drawable.ic_toolbar_remove,
            selected = false,
            onClick = onDelete
        )
    }
}


/**
 * Photo panel showing Replace, an optional Swap, Reflect and Rotate, all unselected and spaced
 * 4.dp apart. Its flag has the positive sense: showSwapPhoto defaults to true, and passing false
 * removes Swap. This is the opposite sense from the hide flags on the other panels.
 */
@PreviewPixel
@Composable
fun PhotoEditPanel(
    onReplace: () -> Unit = {},
    onSwap: () -> Unit = {},
    onReflect: () -> Unit = {},
    onRotate: () -> Unit = {},
    showSwapPhoto: Boolean = true,
) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_replace),
            iconResId = R.drawable.ic_replace_photo,
            selected = false,
            onClick = onReplace
        )
        // Swap is the only button in this row that a flag can remove.
        if (showSwapPhoto) {
            ToolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_swap),
                iconResId = R.drawable.ic_swap_photo,
                selected = false,
                onClick = onSwap
            )
        }
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_reflect),
            iconResId = R.drawable.ic_reflect,
            selected = false,
            onClick = onReflect
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_rotate),
            iconResId = R.drawable.ic_rotate,
            selected = false,
            onClick = onRotate
        )
    }
}

/**
 * Collage panel. Radius is highlighted by AdditionalSettingsType.CLIP, the same value that
 * highlights Form in the sticker panel, and Opacity is highlighted by OPACITY. Duplicate can be
 * dropped with hideDuplicate. The order is Replace, Templates, Background, Radius, Opacity,
 * Mirror, then the duplicate and layer buttons.
 */
@PreviewPixel
@Composable
fun CollageEditPanel(
    onReplace: () -> Unit = {},
    onBackground: () -> Unit = {},
    onCollage: () -> Unit = {},
    onMirror: () -> Unit = {},
    onSave: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onRadius: () -> Unit = {},
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    hideSave: Boolean = false,
    hideDuplicate: Boolean = false,
) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_replace),
            iconResId = R.drawable.ic_toolbar_replace,
            selected = false,
            onClick = onReplace
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.tab_templates),
            iconResId = R.drawable.ic_toolbar_collage_select,
            selected = false,
            onClick = onCollage
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.background),
            iconResId = R.drawable.ic_background,
            selected = false,
            onClick = onBackground
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.radius),
            iconResId = R.drawable.ic_toolbar_radius,
            selected = additionalSettingsType == AdditionalSettingsType.CLIP,
            onClick = onRadius
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_opacity),
            iconResId = R.drawable.ic_toolbar_opacity,
            selected = additionalSettingsType == AdditionalSettingsType.OPACITY,
            onClick = onOpacity
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_mirror),
            iconResId = R.drawable.ic_toolbar_mirror,
            selected = false,
            onClick = onMirror
        )
        // Duplicate is the only button in this row that a flag can remove; all the others always
        // render.
        if (!hideDuplicate) {
            ToolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_duplicate),
                iconResId = R.drawable.ic_toolbar_duplicate,
                selected = false,
                onClick = onDuplicate
            )
        }
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            selected = false,
            onClick = onLayerUp
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            selected = false,
            onClick = onLayerDown
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_delete),
            iconResId = R.drawable.ic_toolbar_remove,
            selected = false,
            onClick = onDelete
        )
    }
}

/**
 * Link template panel showing Style, Opacity, an optional Duplicate, Up, Down and Delete. Only
 * Opacity can be highlighted, and only when additionalSettingsType is OPACITY.
 */
@PreviewPixel
@Composable
fun LinkTemplateEditPanel(
    onStyle: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    hideSave: Boolean = false,
    hideDuplicate: Boolean = false,
) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ToolButton(
            title = "Style",
            iconResId = R.drawable.ic_toolbar_opacity,
            selected = false,
            onClick = onStyle
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_opacity),
            iconResId = R.drawable.ic_toolbar_opacity,
            selected = additionalSettingsType == AdditionalSettingsType.OPACITY,
            onClick = onOpacity
        )
        // Leaving hideDuplicate at false keeps the Duplicate button between Opacity and the layer
        // buttons.
        if (!hideDuplicate) {
            ToolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_duplicate),
                iconResId = R.drawable.ic_toolbar_duplicate,
                selected = false,
                onClick = onDuplicate
            )
        }
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            selected = false,
            onClick = onLayerUp
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            selected = false,
            onClick = onLayerDown
        )
        ToolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_delete),
            iconResId = R.drawable.ic_toolbar_remove,
            selected = false,
            onClick = onDelete
        )
    }
}


/**
 * Shared panel for staged elements, with fixed buttons placed around a customActions slot. Every
 * button is rendered through toolButton, so its look follows LocalToolButtonType, and the row
 * padding and spacing come from that type's config(). The order is Save, Clipboard, Duration, the
 * custom actions, Duplicate, Up, Down, Delete. The show flags control Save, Clipboard and
 * Duplicate, while Duration depends on the config rather than on a parameter. customActions is
 * required and runs in RowScope, so the RowScope helpers below can be passed straight into it.
 */
@Composable
fun StageElementEditButtonsPanel(
    modifier: Modifier = Modifier,
    onSave: () -> Unit = {},
    onCopy: () -> Unit = {},
    onDelete: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onLayerUp: () -> Unit = {},
    onLayerDown: () -> Unit = {},
    onDuration: () -> Unit = {},
    showSaveButton: Boolean = true,
    showCopyButton: Boolean = true,
    showDuplicate: Boolean = true,
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
    customActions: @Composable RowScope.() -> Unit
) {
    // The scroll state is remembered for this panel instance, so the row keeps its offset whenever
    // the panel recomposes.
    val state = rememberScrollState()
    // config() builds a new BottomPanelConfig on every composition and reads MaterialTheme
    // colours, which is why it has to be called from a composable.
    val config = LocalToolButtonType.current.config()
    // Padding is chained after horizontalScroll, so it is applied inside the scrolling content and
    // scrolls along with the buttons. For REELY, for instance, the 8.dp start inset moves off
    // screen once the row is scrolled.
    Row(
        modifier = modifier
            .horizontalScroll(state)
            .padding(config.panelPaddingValues),
        horizontalArrangement = config.buttonsHorizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        if (showSaveButton) {
            toolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_save),
                iconResId = R.drawable.ic_toolbar_save,
                selected = false,
                onClick = onSave
            )
        }
        if (showCopyButton) {
            toolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_clipboard),
                iconResId = com.ixnerex.commonandroid.R.drawable.ic_copy_to_clipboard,
                selected = false,
                onClick = onCopy
            )
        }
        // Shown only when the current type's config has showDuration enabled, which FONTLY sets to
        // true. It is highlighted when additionalSettingsType is DURATION.
        if (config.showDuration) {
            toolButton(
                title = "Duration",
                iconResId = com.garlero.resources.R.drawable.ic_tool_duration,
                selected = additionalSettingsType == AdditionalSettingsType.DURATION,
                onClick = onDuration
            )
        }

        // Caller buttons are placed between Duration and Duplicate. For example, customActions = {
        // StageElementEditOpacityButton(onOpacity, type); CropButton(onCrop) } yields Save,
        // Clipboard, Duration, Opacity, Crop, Duplicate, Up, Down, Delete when every optional
        // button is showing.
        customActions()

        if (showDuplicate) {
            toolButton(
                title = stringResource(id = com.ixnerex.localize.R.string.btn_duplicate),
                iconResId = R.drawable.ic_toolbar_duplicate,
                selected = false,
                onClick = onDuplicate
            )
        }
        // Up, Down and Delete have no flag, so they appear in every configuration.
        toolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_up),
            iconResId = R.drawable.ic_toolbar_up,
            selected = false,
            onClick = onLayerUp
        )
        toolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_down),
            iconResId = R.drawable.ic_toolbar_down,
            selected = false,
            onClick = onLayerDown
        )
        toolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_delete),
            iconResId = R.drawable.ic_toolbar_remove,
            selected = false,
            onClick = onDelete
        )
    }
}

/**
 * Opacity button meant for the customActions slot, highlighted only while additionalSettingsType
 * is OPACITY. The RowScope receiver means it can only be called inside a Row's content, such as
 * that slot.
 */
@Composable
fun RowScope.StageElementEditOpacityButton(
    onOpacity: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.btn_opacity),
        iconResId = R.drawable.ic_toolbar_opacity,
        selected = additionalSettingsType == AdditionalSettingsType.OPACITY,
        onClick = onOpacity
    )
}

/**
 * Color counterpart of the opacity helper, highlighted only for COLOR.
 */
@Composable
fun RowScope.StageElementEditColorButton(
    onColor: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.btn_color),
        iconResId = R.drawable.ic_toolbar_color,
        selected = additionalSettingsType == AdditionalSettingsType.COLOR,
        onClick = onColor
    )
}

/**
 * Titled with the radius string, but it is highlighted by AdditionalSettingsType.CLIP and calls
 * onClipConfig. This matches the Radius button in CollageEditPanel.
 */
@Composable
fun RowScope.StageElementEditClipButton(
    onClipConfig: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.radius),
        iconResId = R.drawable.ic_toolbar_radius,
        selected = additionalSettingsType == AdditionalSettingsType.CLIP,
        onClick = onClipConfig
    )
}

/**
 * Text-label buttons in this order: Brush when supportBrush is true, then Bend, then Mask when
 * supportMask is true, then Edit. Both flags default to false, so a bare call yields only Bend and
 * Edit. Brush, Bend and Mask are highlighted for BRUSH, BEND and MASK respectively, and Edit is
 * never highlighted.
 */
@Composable
fun RowScope.EditTextLabelButtons(
    onEdit: () -> Unit = {},
    onBend: () -> Unit = {},
    onMask: () -> Unit = {},
    supportBrush: Boolean = false,
    supportMask: Boolean = false,
    onBrush: () -> Unit = {},
    additionalSettingsType: AdditionalSettingsType = AdditionalSettingsType.NONE,
) {
    if (supportBrush) {
        toolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.brush),
            iconResId = R.drawable.ic_toolbar_brush,
            selected = additionalSettingsType == AdditionalSettingsType.BRUSH,
            onClick = onBrush
        )
    }
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.btn_bend),
        iconResId = R.drawable.ic_bend,
        selected = additionalSettingsType == AdditionalSettingsType.BEND,
        onClick = onBend
    )
    if (supportMask) {
        toolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_mask),
            iconResId = R.drawable.ic_mask,
            selected = additionalSettingsType == AdditionalSettingsType.MASK,
            onClick = onMask
        )
    }
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.btn_edit),
        iconResId = R.drawable.ic_toolbar_edit,
        selected = false,
        onClick = onEdit
    )
}

/**
 * Collage buttons in the order Replace, Templates, Background, Mirror, none of which is ever
 * highlighted. Radius and opacity are not part of this group and have their own helpers above.
 */
@Composable
fun RowScope.CollageEditButtons(
    onReplace: () -> Unit = {},
    onBackground: () -> Unit = {},
    onCollage: () -> Unit = {},
    onMirror: () -> Unit = {},
) {
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.btn_replace),
        iconResId = R.drawable.ic_toolbar_replace,
        selected = false,
        onClick = onReplace
    )
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.tab_templates),
        iconResId = R.drawable.ic_toolbar_collage_select,
        selected = false,
        onClick = onCollage
    )
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.background),
        iconResId = R.drawable.ic_background,
        selected = false,
        onClick = onBackground
    )
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.btn_mirror),
        iconResId = R.drawable.ic_toolbar_mirror,
        selected = false,
        onClick = onMirror
    )
}

/**
 * A single Crop button that is never highlighted.
 */
@Composable
fun RowScope.CropButton(
    onCrop: () -> Unit = {},
) {
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.btn_crop),
        iconResId = R.drawable.ic_toolbar_crop,
        selected = false,
        onClick = onCrop
    )
}

/**
 * Replace, which calls onEdit and is skipped when hideReplace is true, followed by Mirror, which
 * always shows.
 */
@Composable
fun RowScope.StickerEditButtons(
    onEdit: () -> Unit = {},
    onMirror: () -> Unit = {},
    hideReplace: Boolean = false,
) {
    if (!hideReplace) {
        toolButton(
            title = stringResource(id = com.ixnerex.localize.R.string.btn_replace),
            iconResId = R.drawable.ic_toolbar_replace,
            selected = false,
            onClick = onEdit
        )
    }
    toolButton(
        title = stringResource(id = com.ixnerex.localize.R.string.btn_mirror),
        iconResId = R.drawable.ic_toolbar_mirror,
        selected = false,
        onClick = onMirror
    )
}

/**
 * isStyleSupported has no default, so every caller must pass it. When it is false, this composable
 * emits nothing and leaves the slot as it was.
 */
@Composable
fun RowScope.LinkTemplateEditButtons(
    isStyleSupported: Boolean,
    onStyle: () -> Unit = {},
) {
    if (isStyleSupported) {
        toolButton(
            title = "Change",
            iconResId = R.drawable.ic_change,
            selected = false,
            onClick = onStyle
        )
    }
}

// Picks the button style that matches the current LocalToolButtonType.
@Composable
internal fun toolButton(
    modifier: Modifier = Modifier,
    title: String = "Add",
    iconResId: Int = R.drawable.ic_toolbar_add,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Reading the local here lets each button restyle when an ancestor provides a different
    // ToolButtonType, without any parameter being passed down.
    val type = LocalToolButtonType.current
    // FONTLY, ODDY and PIXIE all render the same ToolButton. The other three types each use their
    // own button composable, and all of them receive the same modifier, title, icon, selection and
    // click arguments.
    when (type) {
        ToolButtonType.FONTLY -> ToolButton(modifier, title, iconResId, selected, onClick = onClick)
        ToolButtonType.ODDY, ToolButtonType.PIXIE -> ToolButton(
            modifier,
            title,
            iconResId,
            selected,
            onClick = onClick
        )

        ToolButtonType.SIDLY -> {
            SidlyToolButton(
                modifier,
                title,
                iconResId,
                selected,
                onClick
            )
        }

        ToolButtonType.REELY -> {
            ReelyToolButton(
                modifier,
                title,
                iconResId,
                selected,
                onClick
            )
        }

        ToolButtonType.BOOMERANG -> {
            BoomerangToolButton(
                modifier,
                title,
                iconResId,
                selected,
                onClick
            )
        }
    }
}

/**
 * Maps each ToolButtonType to the BottomPanelConfig for its panel. In this file only showDuration,
 * panelPaddingValues and buttonsHorizontalArrangement are read, all by
 * StageElementEditButtonsPanel. Every branch returns, so the when must cover every ToolButtonType,
 * and a new type needs its own branch here before this function compiles.
 */
@Composable
internal fun ToolButtonType.config(): BottomPanelConfig {
    when (this) {
        // FONTLY is the only branch that sets showDuration, and it sets it to true, which is what
        // shows the Duration button in StageElementEditButtonsPanel. The other branches leave
        // showDuration at BottomPanelConfig's default.
        ToolButtonType.FONTLY -> return BottomPanelConfig(
            showDuration = true,
            showAnimation = false,
            showKeyboard = true,
            showPages = true,
            showTemplate = true,
            showPadding = true,
            showColor = true,
            alignment = Alignment.CenterVertically,
            backgroundColor = MaterialTheme.colors.background,
            panelPaddingValues = PaddingValues(0.dp),
            buttonsHorizontalArrangement = Arrangement.Start
        )

        ToolButtonType.ODDY -> return BottomPanelConfig(
            showAnimation = false,
            showKeyboard = true,
            showPages = false,
            showTemplate = false,
            showPadding = true,
            showColor = true,
            alignment = Alignment.CenterVertically,
            backgroundColor = MaterialTheme.colors.background,
            panelPaddingValues = PaddingValues(0.dp),
            buttonsHorizontalArrangement = Arrangement.Start
        )

        // PIXIE matches ODDY except that its background comes from MaterialTheme.colors.secondary
        // instead of background.
        ToolButtonType.PIXIE -> return BottomPanelConfig(
            showAnimation = false,
            showKeyboard = true,
            showPages = false,
            showTemplate = false,
            showPadding = true,
            showColor = true,
            alignment = Alignment.CenterVertically,
            backgroundColor = MaterialTheme.colors.secondary,
            panelPaddingValues = PaddingValues(0.dp),
            buttonsHorizontalArrangement = Arrangement.Start
        )

        // SIDLY does not set showPadding or showColor, so those take BottomPanelConfig's defaults.
        // It aligns to Top, leaves the background as Color.Unspecified, and pads only 8.dp at the
        // bottom with 8.dp between buttons.
        ToolButtonType.SIDLY -> return BottomPanelConfig(
            showAnimation = false,
            showKeyboard = true,
            showPages = false,
            showTemplate = false,
            alignment = Alignment.Top,
            backgroundColor = Color.Unspecified,
            panelPaddingValues = PaddingValues(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 8.dp
            ),
            buttonsHorizontalArrangement = Arrangement.spacedBy(8.dp)
        )

        // REELY and BOOMERANG both turn off the keyboard option and add 8.dp of padding at the
        // start, end and bottom. They differ only in how the buttons are arranged.
        ToolButtonType.REELY -> return BottomPanelConfig(
            showAnimation = false,
            showKeyboard = false,
            showPages = false,
            showTemplate = false,
            alignment = Alignment.CenterVertically,
            backgroundColor = MaterialTheme.colors.background,
            panelPaddingValues = PaddingValues(
                start = 8.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 8.dp
            ),
            buttonsHorizontalArrangement = Arrangement.spacedBy(8.dp)
        )

        // spacedBy with CenterHorizontally keeps 8.dp between buttons and centres the whole group
        // in any spare width the row is given.
        ToolButtonType.BOOMERANG -> {
            return BottomPanelConfig(
                showAnimation = false,
                showKeyboard = false,
                showPages = false,
                showTemplate = false,
                alignment = Alignment.CenterVertically,
                backgroundColor = MaterialTheme.colors.background,
                panelPaddingValues = PaddingValues(
                    start = 8.dp,
                    top = 0.dp,
                    end = 8.dp,
                    bottom = 8.dp
                ),
                buttonsHorizontalArrangement = Arrangement.spacedBy(
                    8.dp,
                    alignment = Alignment.CenterHorizontally
                )
            )
        }
    }
}
