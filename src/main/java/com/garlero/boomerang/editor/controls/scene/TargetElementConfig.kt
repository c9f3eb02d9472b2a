/*
 * Builds the editing panel for the selected scene element. The layout has three equal weighted
 * spacers, with the shared element edit controls and then a header row placed between them. Most
 * callbacks from the parent pass straight through to the controls. Media selection goes through
 * mediaChooser in image mode and is filtered to gallery images. Clearing the target through
 * onResetTarget, the close icon and the apply icon all call the same resetActiveElements on the
 * view model.
 */
package com.garlero.boomerang.editor.controls.scene

import androidx.compose.runtime.getValue
import com.garlero.apphudbuy.rememberPremiumFeatureHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.boomerang.lib.R
import com.garlero.choosemedia.ui.ChooserMedia
import com.garlero.choosemedia.ui.GalleryResourceType
import com.garlero.choosemedia.ui.MediaResource
import com.garlero.editorvm.BasicEditorVM
import com.garlero.elementsedit.SceneElementEditControls
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.text.StageLabel
import com.garlero.gallerycompose.SelectGalleryMediaMode

/**
 * targetState is passed on as a State rather than a value, so the controls read whichever element
 * is current at the time they use it.
 */
@Composable
internal fun TargetElementConfigPanel(
    editVM: BasicEditorVM,
    snackbarHostState: SnackbarHostState,
    onSticker: ()->Unit,
    onStageTextModifyClicked: (stageLabel: StageLabel) -> Unit,
    mediaChooser: ChooserMedia,
    targetState: State<StageElement?>
) {
    // Because of by-delegation, every read of premiumFeatureHandler, including the one inside the
    // onPremiumFeature lambda when it runs, goes through the remembered holder and gets the value
    // it holds at that moment.
    val premiumFeatureHandler by rememberPremiumFeatureHandler()
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The three weight(1f) spacers split the Column's leftover height equally: each gets a
        // third, and the controls and header row sit between them.
        Spacer(modifier = Modifier.weight(1f))
        SceneElementEditControls(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Green),
            vm = editVM,
            snackbarHostState = snackbarHostState,
            onStickerAddClicked = onSticker,
            onTextModifyClicked = onStageTextModifyClicked,
            selectMedia = { call ->
                mediaChooser.selectResource(
                    galleryMediaMode = SelectGalleryMediaMode.IMAGE
                ) {
                    // The chooser's result is filtered here. A non-gallery result, or a gallery
                    // item whose type is not IMAGE, never invokes call, so the caller gets no
                    // callback at all.
                    if (it is MediaResource.GalleryResource){
                        if (it.type == GalleryResourceType.IMAGE) {
                            call(it.uri)
                        }
                    }
                }
            },
            targetState = targetState,
            onResetTarget = {
                editVM.resetActiveElements()
            },
            // Premium features run for a paid user or while free uses are left, otherwise the
            // paywall opens.
            onPremiumFeature = { premiumFeatureHandler.handle(action = it) }
        )

        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Modifier order matters here. Clipping comes before clickable so the ripple stays
            // circular, and the 16dp padding comes after it so the padding is part of the touch
            // area.
            Icon(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable {
                        editVM.resetActiveElements()
                    }
                    .padding(16.dp),
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Close"
            )
            // weight(1f) gives the title all width left between the two icons, and the text is
            // centered inside that space.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(com.ixnerex.localize.R.string.btn_edit),
                textAlign = TextAlign.Center,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            // The first 8dp padding sits inside the touch area and outside the filled circle. The
            // second 8dp padding is inside the circle, so the icon keeps 16dp of padding in total,
            // the same as the close icon.
            Icon(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable {
                        editVM.resetActiveElements()
                    }
                    .padding(8.dp)
                    .background(MaterialTheme.colorScheme.primary, CircleShape)
                    .padding(8.dp),
                painter = painterResource(R.drawable.ic_apply),
                contentDescription = "Apply"
            )

        }
        // The last spacer matches the first two, keeping the header row off the bottom edge by the
        // same share of height.
        Spacer(modifier = Modifier.weight(1f))
    }
}
