/*
 * Builds the row of edit buttons for the selected scene element, composing each group only while
 * its matching State holds a non-null value. The toggle buttons share one MutableState of settings
 * type: a click selects that button's type, and a second click while it is active resets it to
 * NoAdditionalSettings, so at most one settings panel is chosen at a time. Media, background and
 * layout pickers are callbacks that take a result handler, and each handler passes the picked
 * value to the view model for the selected collage.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.model.StoryTemplateDataWrapper
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.composition.templates.DesignChangeableTemplate
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerType
import com.garlero.engine.scene.sticker.type
import com.garlero.engine.scene.text.StageLabel
import com.garlero.imagecrop.nav.ImageCropper

@Composable
internal fun RowScope.SceneElementEditButtons(
    customButtons: @Composable RowScope.() -> Unit,
    sticker: State<StageSticker?>,
    imageCropper: ImageCropper,
    label: State<StageLabel?>,
    bottomPanelConfig: BottomPanelConfig,
    additionalSettingsType: MutableState<AdditionalSettingsType>,
    onTextModifyClicked: (StageLabel) -> Unit,
    target: State<StageElement?>,
    collage: State<CollageElement?>,
    selectMedia: ((Uri) -> Unit) -> Unit,
    vm: BasicEditorVM,
    onSetBackgroundClicked: ((SelectedBackGround) -> Unit) -> Unit,
    onSetCollageClicked: ((StoryTemplateDataWrapper) -> Unit) -> Unit,
    onStickerAddClicked: () -> Unit,
    linkTemplate: State<CompositionElement?>
) {


    // The crop button exists only while a sticker is selected, and the click crops the sticker
    // captured in this composition.
    sticker.value?.let {
        CropButton(
            onClick = {
                imageCropper.cropImage(
                    it
                )
            }
        )
    }

    // Caller-supplied buttons sit after the crop button and before the label buttons.
    customButtons()

    // Shader and border buttons are enabled from the brush-text and mask-text flags of the panel
    // config.
    label.value?.let { selectedLabel ->
        EditTextLabelButtons(
            onTextEditClick = { onTextModifyClicked(selectedLabel) },
            onShaderClick = {
                additionalSettingsType.value = if (additionalSettingsType.value == ShaderSettings){
                    // Example: if the value is ShaderSettings, a click gives NoAdditionalSettings;
                    // if it is BorderSettings, a click gives ShaderSettings, so switching panels
                    // takes one click.
                    NoAdditionalSettings
                } else {
                    ShaderSettings
                }
            },
            onBorderClick = {
                additionalSettingsType.value = if (additionalSettingsType.value == BorderSettings){
                    NoAdditionalSettings
                } else {
                    BorderSettings
                }
            },
            onShadowClick = {
                additionalSettingsType.value = if (additionalSettingsType.value == ShadowSettings){
                    NoAdditionalSettings
                } else {
                    ShadowSettings
                }
            },
            hasShaders = bottomPanelConfig.hasBrushText,
            hasBorder = bottomPanelConfig.hasMaskText,
            additionalSettingsType = additionalSettingsType.value
        )
    }




    // Labels, collages, stickers and compositions get an opacity button, and any other element
    // kind gets none.
    target.value?.let { el ->
        if(el is StageLabel || el is CollageElement || el is StageSticker || el is CompositionElement){
            StageElementEditOpacityButton(
                onClick = {
                    additionalSettingsType.value = if (additionalSettingsType.value == AlphaModifierType){
                        NoAdditionalSettings
                    } else {
                        AlphaModifierType
                    }
                },
                additionalSettingsType = additionalSettingsType.value,
            )
        }
    }

    // Only labels and stickers offer a color selector.
    target.value?.let { el ->
        if(el is StageLabel || el is StageSticker){
            StageElementEditColorButton(
                onClick = {
                    additionalSettingsType.value = if (additionalSettingsType.value == ColorSelectorType){
                        NoAdditionalSettings
                    } else {
                        ColorSelectorType
                    }
                },
                additionalSettingsType = additionalSettingsType.value,
            )
        }
    }
    // Only stickers and collages offer a clip amount control.
    target.value?.let { el ->
        if (el is StageSticker || el is CollageElement) {
            StageElementEditClipButton(
                additionalSettingsType = additionalSettingsType.value,
                onClick = {
                    additionalSettingsType.value =
                        if (additionalSettingsType.value == ClipAmountType) {
                            NoAdditionalSettings
                        } else {
                            ClipAmountType
                        }
                },
            )
        }
    }

    // The four lambdas are passed by position, so their order must follow the parameter order of
    // CollageEditButtons.
    collage.value?.let { el ->
        CollageEditButtons(
            {
                selectMedia{
                    // The Uri returned by the media picker is loaded into the collage captured as
                    // el.
                    vm.loadCollageImages(el, it)
                }
            },
            {
                onSetBackgroundClicked {
                    vm.loadCollageBackground(el, it)
                }
            },
            {
                onSetCollageClicked {
                    // Only the params of the chosen template are passed on to change this
                    // collage's layout.
                    vm.changeCollageLayout(el, it.params)
                }
            },
            {
                // Only the node returned by firstMoreAcceptableImageNodeDrawer is mirrored, and
                // nothing happens when it is null.
                el.firstMoreAcceptableImageNodeDrawer?.mirror()
            }
        )
    }

    // The mirror lambda is remembered once and reads sticker.value at click time, so it acts on
    // the sticker selected now, not the one present at first composition.
    sticker.value?.let { nonNullSticker ->
        StickerEditButtons(
            onClick = {
                if (nonNullSticker.type == StickerType.MEDIA) {
                    // A media sticker takes the picked Uri as its new path, and any other sticker
                    // type opens the add-sticker flow instead.
                    selectMedia { nonNullSticker.currentStickerPath = it.toString() }
                } else onStickerAddClicked()
            },
            mirror = remember {
                { sticker.value?.mirror() }
            }
        )
    }
    // The button always appears for a composition, but a click only switches the design of a
    // DesignChangeableTemplate, and isChangeable tells the button which case applies.
    linkTemplate.value?.let { element ->
        LinkTemplateEditButtons(
            isChangeable = element is DesignChangeableTemplate,
            onClick = {
                if (element is DesignChangeableTemplate) element.switchDesign()
            }
        )
    }
}
