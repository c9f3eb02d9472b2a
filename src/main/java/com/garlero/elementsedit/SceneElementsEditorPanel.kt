/*
 * Builds the bottom editing panel for the element held in targetState. SceneElementEditControls
 * narrows that element to a label, sticker or collage through derived states. It copies the
 * element's fill colour and opacity into colour states, one per kind. It passes those states, with
 * the clip and bend states, to LabelStickerSceneEditKit and to AdditionalControls.
 * additionalSettingsTypeState is shared: the tool buttons write it, and AdditionalControls reads
 * it to pick the settings panel shown above the button row. Each button click is an action object
 * built from the view model, the stage state or the selected element.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.model.GradientColor
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.model.StoryTemplateDataWrapper
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.background.StageBackgroundElement
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel
import com.garlero.imagecrop.nav.rememberImageCropper
import com.ixnerex.commonandroid.compose.ButtonWithExternalStoragePermissionHandling
import com.ixnerex.commonandroid.ui.components.BottomPanel
import com.ixnerex.commonandroid.ui.components.rememberColorState
import com.ixnerex.commonandroid.R as CommonAndroidResId
import com.ixnerex.localize.R
import com.garlero.elementsedit.R as ElementsEditR

/**
 * The panel is always shown, but its button row is empty when targetState holds null, a
 * StageBackgroundElement, or anything that is not a BasicStageElement. Parameters typed as a
 * function that takes a function let the caller run its own flow and then call back with the
 * result. The hide button calls onResetTarget.
 */
@Composable
fun SceneElementEditControls(
    modifier: Modifier = Modifier,
    vm: BasicEditorVM,
    snackbarHostState: SnackbarHostState,
    onSetBackgroundClicked: ((SelectedBackGround) -> Unit) -> Unit = {},
    onSetCollageClicked: ((StoryTemplateDataWrapper) -> Unit) -> Unit = {},
    onStickerAddClicked: () -> Unit,
    onTextModifyClicked: (StageLabel) -> Unit,
    selectMedia: ((url: Uri) -> Unit) -> Unit = {},
    targetState: State<StageElement?>,
    onResetTarget: () -> Unit,
    onPremiumFeature: ((() -> Unit) -> Unit) = {},
    customButtons: @Composable() (RowScope.() -> Unit) = {},
    durationContent: @Composable (() -> Unit) = {},
) {
    // stringResource is composable, so the messages are resolved here during composition and
    // passed as plain strings to the action objects, which run later on click.
    val messageOK = stringResource(R.string.image_saved_ok)
    val messageNotOK = stringResource(R.string.image_saved_not_ok)
    val messageCopiedOK = stringResource(R.string.image_copied_ok)
    val messageCopiedNotOK = stringResource(R.string.image_copied_not_ok)
    // The State itself is kept besides the delegated value because the layer and remove actions
    // receive stageState rather than a stage read at composition time.
    val stageState = vm.stage.collectAsState()
    val stage by stageState
    // targetState is a State, so each derived value follows it without a remember key. The safe
    // cast yields null whenever the target is of another type.
    val collage by remember {
        derivedStateOf { targetState.value as? CollageElement }
    }
    val labelState = remember {
        derivedStateOf { targetState.value as? StageLabel }
    }
    val label by labelState
    val sticker by remember {
        derivedStateOf { targetState.value as? StageSticker }
    }
    // NONE means no extra panel. It is remembered without a key, so the chosen panel type is kept
    // when the selection moves to another element.
    val additionalSettingsTypeState =
        remember { mutableStateOf(AdditionalSettingsType.NONE) }
    var additionalSettingsType by additionalSettingsTypeState

    //sticker
    val stickerFillColorState =
        rememberColorState(
            color = GradientColor(0)
        )

    // This runs on each recomposition while a sticker is selected, so the colour state is
    // overwritten from the sticker every time. For example, fillColor.color and fillColor.toColor
    // become the two ends of the gradient, and fillColor.opacity is copied as is.
    sticker?.also { stickerFromState ->
        stickerFillColorState.color = GradientColor(stickerFromState.fillColor.color,stickerFromState.fillColor.toColor)
        stickerFillColorState.opacity = stickerFromState.fillColor.opacity
    }
    //end

    //background & collage
    val basicOpacityColorState =
        rememberColorState(
            color = GradientColor(0)
        )
    // A collage only contributes its opacity here; the colour is reset to GradientColor(0, 0) on
    // each pass. Any other element leaves this state unchanged.
    collage?.also { collageFromState ->
        basicOpacityColorState.color = GradientColor(0, 0)
        basicOpacityColorState.opacity = collageFromState.opacity
    }
    //end

    //Label
    val labelColorState =
        rememberColorState(
            color = GradientColor(0)
        )

    // This mirrors the sticker branch: the label's fill gradient ends and its opacity are copied
    // into labelColorState on each recomposition.
    label?.also { labelFromState ->
        labelColorState.color = GradientColor(labelFromState.fillColor.color,labelFromState.fillColor.toColor)
        labelColorState.opacity = labelFromState.fillColor.opacity
    }

    // The clip config starts as NONE with a radius of 0 and is not read from the selected element
    // in this function.
    val clipConfigState =
        remember { mutableStateOf(ElementClipConfig(type = ClipType.NONE, roundRadius = 0f)) }

    // The remember is keyed on label, so selecting another label restarts the bend at that label's
    // curveFactor. With no label selected it restarts at 0. Recompositions with the same label
    // keep the value.
    val bendState = remember(label) { mutableStateOf(value = label?.curveFactor ?: 0f) }

    // This receives the same state objects that AdditionalControls gets below, so both work on one
    // set of values.
    LabelStickerSceneEditKit(
        targetState,
        additionalSettingsTypeState,
        labelColorState,
        basicOpacityColorState,
        stickerFillColorState,
        clipConfigState,
        bendState
    )

    // The cropper is created unconditionally so that the composable call order stays fixed. Only
    // the sticker crop action uses it.
    val cropper = rememberImageCropper()
    // The configuration taken from the composition local sets the divider, the hide button, the
    // background, the alignment, and whether the extra opacity toggle appears.
    val bottomPanelConfig = LocalToolButtonType.current.config()
    BottomPanel(modifier = modifier,
        showTopDivider = bottomPanelConfig.showTopDivider,
        showHideButton = bottomPanelConfig.showHideButton,
        panelBackground = bottomPanelConfig.backgroundColor,
        verticalAlignment = bottomPanelConfig.alignment,
        onHideClick = onResetTarget,
        additionalControl = {
            val controlsModifier = Modifier
                .background(MaterialTheme.colors.background)
                .defaultMinSize(minHeight = 72.dp)
                .padding(vertical = 5.dp)
                .fillMaxWidth()
                .pointerInput(Unit) { }
            val targetColorState = when {
                // Checks run in order: a label gets labelColorState and a sticker gets
                // stickerFillColorState. Everything else, such as a collage, gets
                // basicOpacityColorState, which carries only opacity.
                targetState.value is StageLabel -> labelColorState
                targetState.value is StageSticker -> stickerFillColorState
                else -> basicOpacityColorState
            }
            val isCollage = targetState.value is CollageElement

            AdditionalControls(
                controlsModifier,
                additionalSettingsTypeState.value,
                targetColorState,
                clipConfigState,
                bendState,
                isCollage,
                labelState,
                stage = stage,
                selectMedia = selectMedia,
                durationContent = durationContent,
            )

        }) {
        // The element is captured once per composition, and every action below is built from it.
        targetState.value?.also { element ->
            if (element !is StageBackgroundElement && element is BasicStageElement)
                // The Save button calls the save function that this wrapper hands to its content,
                // rather than calling SaveLabelOrElementAction itself.
                ButtonWithExternalStoragePermissionHandling(
                    onClick = SaveLabelOrElementAction(vm, element, labelState, snackbarHostState, messageOK, messageNotOK),
                ) { save ->
                    // The row scrolls once its buttons outgrow the panel, as the other element panels do.
                    Row(Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = bottomPanelConfig.alignment) {
                        // Checking the toggle selects OPACITY and unchecking it selects NONE. It
                        // drives the same state as the Opacity tool button further on, so the two
                        // stay in step.
                        if (bottomPanelConfig.showAdditionalOpacityToolButton) {
                            IconToggleButton(
                                checked = additionalSettingsType == AdditionalSettingsType.OPACITY,
                                onCheckedChange = {
                                    additionalSettingsType =
                                        if (it) AdditionalSettingsType.OPACITY
                                        else AdditionalSettingsType.NONE
                                }) {
                                // The tint is Color.Unspecified, so the drawable keeps its own
                                // colours.
                                Icon(
                                    modifier = Modifier.clip(CircleShape),
                                    painter = painterResource(
                                        id = CommonAndroidResId.drawable.ic_actionbar_opacity_tool
                                    ),
                                    contentDescription = null,
                                    tint = Color.Unspecified
                                )
                            }
                        }

                        // The Save button is passed the save callback from the permission wrapper
                        // above.
                        toolButton(title = stringResource(R.string.btn_save), iconResId = ElementsEditR.drawable.ic_toolbar_save, onClick = save)
                        // Copying to the clipboard is a premium feature: the caller decides whether it runs.
                        toolButton(
                            title = stringResource(R.string.copy_to_clipboard),
                            iconResId = ElementsEditR.drawable.ic_toolbar_duplicate,
                            onClick = PremiumCopyAction(onPremiumFeature, vm, element, snackbarHostState, messageCopiedOK, messageCopiedNotOK)
                        )
                        // Button sets differ by type: labels get bend and text editing, collages get their
                        // background and the media of a cell, stickers the crop of their image.
                        when (element) {
                            is StageLabel -> {
                                // The button is highlighted while the BEND panel is open. The Edit
                                // button hands this label to onTextModifyClicked.
                                toolButton(title = stringResource(R.string.btn_bend), iconResId = ElementsEditR.drawable.ic_bend, selected = additionalSettingsType == AdditionalSettingsType.BEND, onClick = BendSettingsAction(additionalSettingsTypeState))
                                toolButton(title = stringResource(R.string.btn_edit), iconResId = ElementsEditR.drawable.ic_toolbar_edit, onClick = { onTextModifyClicked(element) })
                            }

                            is CollageElement -> {
                                // SetBackgroundAction gets onSetBackgroundClicked together with
                                // the view model and this collage.
                                toolButton(title = stringResource(R.string.background), iconResId = ElementsEditR.drawable.ic_toolbar_collage_select, onClick = SetBackgroundAction(onSetBackgroundClicked, vm, element))
                                // SelectMediaAction gets the caller's selectMedia together with
                                // the view model and this collage.
                                toolButton(title = stringResource(R.string.btn_replace), iconResId = ElementsEditR.drawable.ic_toolbar_replace, onClick = SelectMediaAction(selectMedia, vm, element))
                            }

                            // Cropping is a premium feature, as copying is.
                            is StageSticker ->
                                toolButton(title = stringResource(R.string.btn_crop), iconResId = ElementsEditR.drawable.ic_toolbar_crop, onClick = { onPremiumFeature(CropStickerImageAction(element, cropper)) })

                            else -> {}
                        }
                        // Each opens its panel above the row; a second tap closes it.
                        toolButton(title = stringResource(R.string.btn_opacity), iconResId = ElementsEditR.drawable.ic_toolbar_opacity, selected = additionalSettingsType == AdditionalSettingsType.OPACITY, onClick = OpacitySettingsAction(additionalSettingsTypeState))
                        // The colour panel is offered only for labels and stickers, since a
                        // collage's colour state carries opacity alone.
                        if (element is StageLabel || element is StageSticker)
                            toolButton(title = stringResource(R.string.btn_color), iconResId = ElementsEditR.drawable.ic_toolbar_color, selected = additionalSettingsType == AdditionalSettingsType.COLOR, onClick = ColorSettingsAction(additionalSettingsTypeState))
                        // Radius clipping is offered for stickers and collages, the two types that
                        // share clipConfigState through AdditionalControls.
                        if (element is StageSticker || element is CollageElement)
                            toolButton(title = stringResource(R.string.radius), iconResId = ElementsEditR.drawable.ic_toolbar_radius, selected = additionalSettingsType == AdditionalSettingsType.CLIP, onClick = ClipSettingsAction(additionalSettingsTypeState))
                        // The Up and Down actions receive stageState rather than this element.
                        toolButton(title = stringResource(R.string.btn_up), iconResId = ElementsEditR.drawable.ic_toolbar_up, onClick = TargetLayerUpAction(stageState))
                        toolButton(title = stringResource(R.string.btn_down), iconResId = ElementsEditR.drawable.ic_toolbar_down, onClick = TargetLayerDownAction(stageState))
                        // RemoveElementAction gets both the element to remove and the stage state.
                        toolButton(title = stringResource(R.string.btn_delete), iconResId = ElementsEditR.drawable.ic_toolbar_remove, onClick = RemoveElementAction(element, stageState))
                        // The caller's buttons go last in the scrolling row and run with the
                        // RowScope receiver.
                        customButtons()
                    }
                }
        }
    }

}
