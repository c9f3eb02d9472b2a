/*
 * Builds the bottom edit panel for the selected stage element. It creates one action object per
 * panel button from its parameters and hands them to StageElementEditButtonsPanel, along with the
 * save and copy visibility flags from config. The button row itself is delegated to
 * ButtonsContent, which receives most of the remaining parameters unchanged. openEditMode is
 * always passed as false.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.model.StoryTemplateDataWrapper
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel
import com.garlero.imagecrop.nav.ImageCropper

/**
 * Reading additionalSettingsType.value while building the panel arguments subscribes this
 * composable to that state, so any change recomposes the panel with the new value.
 */
@Composable
internal fun SceneElementEditButtonsContent(
    config: BottomPanelConfig,
    onPremiumFeature: (() -> Unit) -> Unit,
    stage: State<Stage>,
    additionalSettingsType: MutableState<AdditionalSettingsType>,
    vm: BasicEditorVM,
    element: StageElement?,
    snackbarHostState: SnackbarHostState,
    messageCopiedOK: String,
    messageCopiedNotOK: String,
    label: State<StageLabel?>,
    collage: State<CollageElement?>,
    sticker: State<StageSticker?>,
    getPermissionAndSave: () -> Unit,
    customButtons: @Composable RowScope.() -> Unit,
    imageCropper: ImageCropper,
    onTextModifyClicked: (StageLabel) -> Unit,
    target: State<StageElement?>,
    selectMedia: ((media: Uri) -> Unit) -> Unit,
    onSetBackgroundClicked: ((type: SelectedBackGround) -> Unit) -> Unit,
    onSetCollageClicked: ((type: StoryTemplateDataWrapper) -> Unit) -> Unit,
    onStickerAddClicked: () -> Unit,
    linkTemplate: State<CompositionElement?>,
) {
    // The save action is remembered and keyed on both callbacks. CopyElementAction and
    // DeleteElementAction are not remembered, so they are rebuilt on every recomposition with the
    // current element. The clear, refresh and sync actions are keyed only on the stage State
    // object.
    StageElementEditButtonsPanel(
        modifier = Modifier.fillMaxWidth(),
        saveElementAction = remember(
            onPremiumFeature,
            getPermissionAndSave
        ) { PremiumSaveAction(onPremiumFeature, getPermissionAndSave) },
        copyElementAction = CopyElementAction(
            onPremiumFeature = onPremiumFeature,
            vm = vm,
            element = element,
            snackbarHostState = snackbarHostState,
            messageCopiedOK = messageCopiedOK,
            messageCopiedNotOK = messageCopiedNotOK
        ),
        deleteElementAction = DeleteElementAction(element, stage),
        clearLabelCollageStickerAction = remember(stage) {
            // Receives the label, collage and sticker State holders rather than their values.
            // Because the key is stage alone, passing new holders with the same stage does not
            // rebuild this action.
            LabelCollageStickerAction(
                label,
                stage,
                collage,
                sticker
            )
        },
        stageRefresh = remember(stage) { StageRefreshAction(stage) },
        stageSync = remember(stage) { StageSyncAction(stage) },
        backPress = remember {
            // Remembered with no key, so one instance lasts while this call stays composed and
            // keeps the first additionalSettingsType state.
            ResetAdditionalSettingsAction(
                additionalSettingsType
            )
        },
        showSaveButton = config.showSaveButton,
        showCopyButton = config.showCopyButton,
        openEditMode = false,
        additionalSettingsType = additionalSettingsType.value,
        buttonsContent = {
            ButtonsContent(
                customButtons,
                sticker,
                imageCropper,
                label,
                config,
                additionalSettingsType,
                onTextModifyClicked,
                target,
                collage,
                selectMedia,
                vm,
                onSetBackgroundClicked,
                onSetCollageClicked,
                onStickerAddClicked,
                linkTemplate,
            )
        }
    )
}
