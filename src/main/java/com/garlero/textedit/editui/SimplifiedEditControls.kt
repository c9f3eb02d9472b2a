/*
 * Adds a compact fill editor to a column: a color list and an opacity slider, each followed by an
 * 8 dp gap. Both controls read and write the same fillColorState, so a color picked in the list
 * and the slider's opacity end up on one state object. As a ColumnScope extension, it must be
 * called inside a Column.
 */
package com.garlero.textedit.editui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ui.components.ColorListContainer
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.ValueSlider
import com.ixnerex.localize.R

@Composable
fun ColumnScope.simplifiedEditUI(
    fillColorState: ColorState,
) {
    // Offers the GradientColor.colors palette, and the picked color goes into fillColorState.
    ColorListContainer(
        colors = GradientColor.colors,
        colorState = fillColorState,
        useNoColor = false,
    )
    Spacer(
        Modifier.height(8.dp)
    )
    ValueSlider(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(36.dp)
            .padding(horizontal = 16.dp),
        value = fillColorState.opacity,
        title = stringResource(R.string.opacity),
        iconRes = com.garlero.textedit.R.drawable.ic_opacity,
        valueTransform = { "${(it * 100).toInt()}%" },
        onValueChanged = { fillColorState.opacity = it },
    )
    Spacer(
        Modifier.height(8.dp)
    )
}
