/*
 * Builds the style editing panel: a row of tab labels above the controls for the selected tab. The
 * selected tab is kept in local Compose state. The template, derived from the layout's selected
 * template id, decides which tabs appear and how the canvas and spacing controls behave. Edits
 * leave only through the callbacks. Canvas colour changes are observed with snapshotFlow, while
 * spacing is held locally and forwarded through a 200 ms throttle.
 */
package com.garlero.boomerang.editor.controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.garlero.boomerang.data.BoomerangTemplate
import com.garlero.boomerang.data.toBoomerangTemplate
import com.garlero.boomerang.editor.LayoutState
import com.garlero.boomerang.editor.StyleState
import com.garlero.boomerang.editor.VideoState
import com.garlero.boomerang.editor.controls.style.StyleAnimation
import com.garlero.boomerang.editor.controls.style.StyleCanvas
import com.garlero.boomerang.editor.controls.style.StyleDuration
import com.garlero.boomerang.editor.controls.style.StyleRatios
import com.garlero.boomerang.editor.controls.style.StyleSpacing
import com.garlero.boomerang.editor.model.BoomerangRatio
import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ui.components.rememberColorState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transform

@Composable
fun StyleControlPanel(
    modifier: Modifier = Modifier,
    videoState: VideoState,
    styleState: StyleState,
    layoutState: LayoutState,
    onRepeatCountChanged: (Int) -> Unit = {},
    onSpacingChanged: (Float) -> Unit = {},
    onBlurRadiusChanged: (Float) -> Unit = {},
    onColorStateChanged: (GradientColor) -> Unit = {},
    onBackgroundChanged: (String) -> Unit = { },
    onRatioChanged: (BoomerangRatio) -> Unit = { },
    onSelectedInterpolator: (String) -> Unit = { },
) {
    // Starts at the first entry of tabs, whatever availableTabs contains, and survives
    // recomposition until a tab label is clicked.
    var selectedTab by remember { mutableStateOf(tabs.first()) }
    // Keyed on the template id, so the conversion runs again only when that id changes, not on
    // every recomposition.
    val template = remember(layoutState.selectedTemplateId) {
        layoutState.selectedTemplateId.toBoomerangTemplate()
    }
    // The CANVAS tab is dropped for a FrameTemplate and every other tab is kept, so a
    // FrameTemplate shows all entries except CANVAS.
    val availableTabs = remember(template) {
        tabs.filter {
            when (it) {
                StyleTabData.CANVAS -> template !is BoomerangTemplate.FrameTemplate
                else -> true
            }
        }
    }
    Column(modifier = modifier) {
        // Row with tab selection buttons
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(space = 2.dp, alignment = Alignment.CenterHorizontally),
        ) {
            // Clicking a label replaces selectedTab, which recomposes the when below with the new
            // branch.
            items(availableTabs) { item ->
                StyleTab(
                    title = stringResource(item.titleRes),
                    selected = selectedTab == item,
                    onClick = { selectedTab = item },
                )
            }
        }
        // Delimiter
        Spacer(Modifier.padding(4.dp))
        // Showing correct control options
        when (selectedTab) {
            // The preview duration given to StyleAnimation is fixed at 2000 ms here rather than
            // taken from videoState.
            StyleTabData.ANIMATION -> StyleAnimation(
                selectedId = styleState.interpolatorId,
                durationMs = 2000,
                onSelectedIdChanged = onSelectedInterpolator,
            )
            StyleTabData.CANVAS -> {
                // Seeded from the current canvasColor each time the CANVAS branch enters
                // composition.
                val colorState = rememberColorState(styleState.canvasColor)
                // Keyed on Unit, so it starts once while this branch is shown and is cancelled
                // when another tab is selected. snapshotFlow emits the current colour first, so
                // onColorStateChanged also fires with the seeded value whenever the tab opens.
                LaunchedEffect(Unit) {
                    snapshotFlow { colorState.color }.collect {
                        onColorStateChanged(it)
                    }
                }
                StyleCanvas(
                    modifier = Modifier.fillMaxSize(),
                    blurRadius = styleState.blurRadius,
                    colorState = colorState,
                    currentBackgroundUrl = styleState.canvasBackgroundUrl,
                    showBlur = template is BoomerangTemplate.DefaultTemplate,
                    onRadiusChanged = onBlurRadiusChanged,
                    onCanvasBackgroundChanged = onBackgroundChanged,
                )
            }
            StyleTabData.SPACING -> {
                // Local copy so the slider moves at once while the callback is throttled. Later
                // changes to styleState.spacing are not picked up while this branch stays
                // composed.
                var spacing by remember { mutableFloatStateOf(styleState.spacing) }
                LaunchedEffect(Unit) {
                    snapshotFlow { spacing }
                        .conflate()
                        .transform {
                            emit(it)
                            delay(200L)
                        }
                        .collect {
                            onSpacingChanged(it)
                        }
                }
                // The lower bound passed to StyleSpacing is 10 for a FrameTemplate and 0 for any
                // other template.
                val maxValue = if (template is BoomerangTemplate.FrameTemplate) 10f else 0f
                StyleSpacing(
                    spacingValue = spacing,
                    minValue = maxValue,
                    onSpacingChanged = { spacing = it }
                )
            }
            StyleTabData.RATIO -> StyleRatios(
                selectedRatio = styleState.ratio,
                onRatioChanged = onRatioChanged,
            )
            // Converts milliseconds to seconds as a float, e.g. 2500 ms becomes 2.5.
            StyleTabData.DURATION -> StyleDuration(
                videoDuration = videoState.boomerangVideoDurationMillis.div(1000f),
                selectedCount = videoState.repeatCount,
                onRepeatCountChanged = onRepeatCountChanged,
            )
        }
    }
}

@Composable
fun StyleTab(
    title: String,
    selected: Boolean,
    onClick: () -> Unit = { },
) {
    // Clipping before clickable keeps the press feedback inside the rounded corners. Padding after
    // clickable makes the padded area part of the touch target.
    Text(
        text = title,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Holds every StyleTabData entry in declaration order, which sets both the tab order and the
 * initial selection.
 */
private val tabs = StyleTabData.entries.toTypedArray()
