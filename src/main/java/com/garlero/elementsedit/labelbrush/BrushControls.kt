/*
 * Compose controls for a label brush: a row of tabs switches between a list of brush shapes, a
 * text-size slider and a letter-spacing slider, and each one acts on the StageLabel held in
 * labelState. Picking a shape gives its SVG path string to the label and re-centres the label on
 * the stage. The two sliders keep their own remembered value and pass it to the label through
 * fireUpdate. The selected shape index belongs to BrushControls and is handed down to the list.
 * When the controls leave composition, the label captured at first composition goes back to HANDLE
 * mode.
 */
package com.garlero.elementsedit.labelbrush

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.elementsedit.R
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.text.StageLabel
import com.garlero.textedit.FontSizeSlider
import com.ixnerex.commonandroid.core.fireUpdate
import com.ixnerex.commonandroid.ui.components.GoodSliderTitled

@Composable
fun BrushControls(
    modifier: Modifier = Modifier,
    labelState: State<StageLabel?>,
    stage: Stage,
) {
    // -1 means no shape is highlighted, since list indices start at 0. This state lives here and
    // not in FormsList because FormsList leaves composition when another tab is shown, and state
    // remembered inside it would be lost.
    val selected = remember { mutableStateOf(-1) }
    Column(modifier = modifier) {
        // With key Unit the effect starts only once, so the label read below is the one present at
        // first composition, even if labelState later points to another label.
        DisposableEffect(key1 = Unit) {
            // The label present when the controls appeared goes back to handle mode on leave
            val target = labelState.value
            onDispose { target?.setMode(StageElement.Mode.HANDLE) }
        }
        // The tab row below only ever sets FORMS, BRUSH or SPACING, and the state is local, so the
        // ERASER and COLOR branches are not reached from these controls.
        val modeState = remember { mutableStateOf(SelectedMode.FORMS) }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            ControlTab(text = "Forms", isSelected = modeState.value == SelectedMode.FORMS) {
                modeState.value = SelectedMode.FORMS
            }
            Spacer(modifier = Modifier.width(8.dp))
            ControlTab(text = "Size", isSelected = modeState.value == SelectedMode.BRUSH) {
                modeState.value = SelectedMode.BRUSH
            }
            Spacer(modifier = Modifier.width(8.dp))
            ControlTab(text = "Spacing", isSelected = modeState.value == SelectedMode.SPACING) {
                modeState.value = SelectedMode.SPACING
            }
        }
        // The fixed height keeps the panel the same size whichever tab's content is shown under
        // it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp), // Доступная высота под вкладками
            contentAlignment = Alignment.TopStart
        ) {
            when (modeState.value) {
                SelectedMode.FORMS -> {
                    // Only this branch centres the list in the box. The ERASER branch reuses the
                    // same selected state, so it highlights the same shape.
                    FormsList(Modifier.align(Alignment.Center), selected, labelState, stage)
                }
                SelectedMode.BRUSH -> {
                    TextSize(labelState)
                }
                SelectedMode.ERASER -> {
                    FormsList(selected = selected, labelState = labelState, stage = stage)
                }
                SelectedMode.SPACING -> {
                    SpacingTune(labelState)
                }

                SelectedMode.COLOR -> {}
            }
        }

    }
}
@Composable
private fun SpacingTune(labelState: State<StageLabel?>) {
    // The label is read only when this is first remembered. Without a label the slider starts at
    // 0f.
    val state = remember {
        mutableStateOf(labelState.value?.letterSpacing ?: 0f)
    }
    // The write goes through ?., so it does nothing while there is no label.
    state.value.fireUpdate {
        labelState.value?.letterSpacing = it
    }
    // The slider is limited to spacing between -0.3 and 0.3, with a cell size of 0.01.
    GoodSliderTitled(minValue = -0.3f,
        maxValue = 0.3f,
        cellPrice = 0.01f,
        currentValue = state.value,
        title = "Spacing",
        onChanged = {
           state.value = it
        })
}

@Composable
fun TextSize(labelState: State<StageLabel?>) {
    // When there is no label yet, the slider starts from 128f.
    val state = remember {
        mutableStateOf(labelState.value?.textSize ?: 128f)
    }
    state.value.fireUpdate {
        labelState.value?.textSize = it
    }
    FontSizeSlider(textSizeState = state)
}

/**
 * The order of the list matters: FormsList uses the index both for highlighting and to treat entry
 * 0 ("Custom") as the one that switches the label to INPUT mode. Each shape also carries its own
 * icon and strokeWidth.
 */
private val forms = arrayListOf<LabelBrushModel>().apply {
    add(LabelBrushModel(text = "Custom"))
    add(LabelBrushModel(svgPathStr = "M7.69555 0C3.08251 0 0 3.78764 0 8.00338C0 11.9587 2.24617 15.3768 4.99243 18.0752C7.7387 20.7729 11.0164 22.7728 13.2652 23.9332C13.4404 24.0223 13.6478 24.0223 13.823 23.9332C16.0719 22.7726 19.3495 20.7727 22.0957 18.0752C24.842 15.3773 27.0881 11.9589 27.0881 8.00338C27.0881 3.78759 24.0056 0 19.3926 0C16.6731 0 14.8667 1.38668 13.544 3.26094C12.2213 1.38663 10.4146 0 7.69533 0H7.69555ZM7.69555 1.23118C10.3325 1.23118 11.7776 2.54679 13.015 4.61733C13.126 4.80392 13.327 4.91816 13.5441 4.91816C13.7611 4.91816 13.9621 4.80393 14.0731 4.61733C15.3106 2.54701 16.7556 1.23118 19.3926 1.23118C23.3413 1.23118 25.8568 4.37316 25.8568 8.00327C25.8568 11.489 23.8443 14.622 21.2298 17.1896C18.7107 19.664 15.7006 21.5462 13.5442 22.6823C11.3875 21.5462 8.37738 19.6642 5.85851 17.1896C3.24411 14.6215 1.23151 11.4888 1.23151 8.00327C1.23151 4.37322 3.74696 1.23118 7.69577 1.23118H7.69555Z",
        icon = R.drawable.ic_text_brush_heart, strokeWidth = 4,))
    add(LabelBrushModel(svgPathStr = "M188 94C188 145.915 145.915 188 94 188C42.0852 188 0 145.915 0 94C0 42.0852 42.0852 0 94 0C145.915 0 188 42.0852 188 94Z",
        icon = R.drawable.ic_text_brush_circle, strokeWidth = 1, ))
    add(LabelBrushModel(svgPathStr = "M1 1.03412C1 1.03412 2.22202 0.964965 3 1.03412C7.20758 1.40813 7.78327 6.78364 12 7.03412C16.8141 7.32008 17.6774 1.03412 22.5 1.03412C27.3226 1.03412 28.1774 7.03412 33 7.03412C37.8226 7.03412 38.6774 1.03412 43.5 1.03412C48.3226 1.03412 49.2008 7.50857 54 7.03412C58.1585 6.62301 58.3415 1.44526 62.5 1.03415C63.2773 0.957313 64.5 1.03415 64.5 1.03415",
        icon = R.drawable.ic_text_brush_curvemany, strokeWidth = 3,))
    add(LabelBrushModel(svgPathStr = "M1 1C1 1 6.5 10.5 18 10.5C29.5 10.5 35 1 46 1.5C57 2 64.5 10.5 64.5 10.5",
        icon = R.drawable.ic_text_brush_curvedouble, strokeWidth = 2,))
    add(LabelBrushModel(svgPathStr = "M12.6797 9.979C12.6797 9.979 11.4722 9.94817 10.9403 10.1936C10.1474 10.5596 9.68476 11.6058 9.67969 12.479C9.67082 14.004 11.1576 14.8845 12.6797 14.979C14.609 15.0988 16.1797 13.479 16.6797 11.979C17.7276 8.83534 14.1797 5.479 10.6797 5.979C7.03252 6.50003 4.94886 9.86776 5.67773 13.4791C6.36551 16.887 9.20557 18.8046 12.6777 18.9791C16.6981 19.1812 19.6365 16.3676 20.6777 12.4791C22.1459 6.99624 17.3479 1.77754 11.6797 1.47905C5.60674 1.15924 0.776992 6.91095 1.17969 12.979C1.53637 18.3537 4.93121 21.7589 10.1777 22.9791C16.0489 24.3446 21.6911 21.9702 24.1777 16.4791C25.1577 14.3152 25.1777 10.4791 25.1777 10.4791",
        icon = R.drawable.ic_text_brush_spiral, strokeWidth = 5,))
}

@Composable
private fun FormsList(
    modifier: Modifier = Modifier,
    selected: MutableState<Int>,
    labelState: State<StageLabel?>,
    stage: Stage
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // For example, tapping the circle (index 2) sets selected to 2, skips the INPUT switch,
        // and, because its path is not blank, applies the path and then centres the label. Tapping
        // "Custom" (index 0) switches the label to INPUT mode, and a path is applied only if that
        // entry's string is not blank.
        itemsIndexed(forms) { i: Int, item: LabelBrushModel ->
            LabelBrushItem(model = item, isSelected = selected.value == i) {
                // This skips a state write when the tapped item is already the selected one.
                if(selected.value != i){
                    selected.value = i
                }
                if(i == 0){
                    labelState.value?.setMode(StageElement.Mode.INPUT)
                }
                if(item.svgPathStr.isNotBlank()){
                    labelState.value?.run {
                        setCustomPredefinedPath(item.svgPathStr)
                        // This runs on the same label right after its path is replaced, so the
                        // centring is done with the new path in place.
                        stage.centrate(this)
                    }
                }
            }
        }
    }
}


@Composable
private fun ControlTab(
    text: String = "Track",
    isSelected: Boolean = false,
    onSelected: () -> Unit = {}
) {
    // Colour for the tab text: primary for the active tab, onSurface for the others.
    val backColor =
        if (isSelected) MaterialTheme.colors.primary
        else MaterialTheme.colors.onSurface
    // Modifier order sets the touch target: the outer vertical padding stays outside the clickable
    // area, clip rounds the click indication, and the inner 4dp padding enlarges the tappable area
    // around the text.
    Text(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(2.dp))
            .clickable { onSelected() }
            .padding(4.dp),
        text = text,
        color = backColor,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Both labels are null here, so every label write in the controls is skipped through ?.; only the
 * layout and the local slider and tab state are shown.
 */
@Preview
@Composable
private fun prev() {
    Column(Modifier) {
        val state = remember {
            mutableStateOf<StageLabel?>(null)
        }
        BrushControls(
            labelState = state,
            stage =  Stage()
        )
        val state1 = remember {
            mutableStateOf<StageLabel?>(null)
        }
        TextSize(
            state1
        )
        LabelBrushItem(LabelBrushModel(text = "Custom", svgPathStr = "M 0 0 L 100 100"), true) {

        }
    }
}
