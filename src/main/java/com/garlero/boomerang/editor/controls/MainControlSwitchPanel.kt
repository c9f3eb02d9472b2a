/*
 * Draws a full-width rounded bar of five mode buttons for switching the editor between crop,
 * layouts, style, adding and music modes. The caller owns the selection: MainControlSwitchPanel
 * compares each button's mode with currentSelected to pick the highlight and reports taps through
 * onSelected, keeping no state of its own. The highlight therefore moves only when the caller
 * passes a new currentSelected. ModeButton is a RowScope extension, so it can only be placed
 * inside the panel's Row, where its weight splits the width.
 */
package com.garlero.boomerang.editor.controls

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.boomerang.editor.MainControlMode

@Composable
fun MainControlSwitchPanel(
    modifier: Modifier = Modifier,
    currentSelected: MainControlMode,
    onSelected: (MainControlMode) -> Unit,
) {
    // Clipping comes before background and border, so the children's click ripples are also cut to
    // the 16dp corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.surfaceVariant,
                shape = RoundedCornerShape(16.dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Buttons appear left to right in call order. Each one is selected by equality with
        // currentSelected, so a mode not among these five leaves every button unhighlighted.
        ModeButton(
            title = stringResource(com.ixnerex.localize.R.string.btn_crop),
            iconResId = com.garlero.boomerang.lib.R.drawable.ic_trim,
            selected = currentSelected == MainControlMode.CROP,
            onClick = { onSelected(MainControlMode.CROP) }
        )
        ModeButton(
            title = stringResource(com.ixnerex.localize.R.string.tool_mode_layout),
            iconResId = com.garlero.boomerang.lib.R.drawable.ic_lay,
            selected = currentSelected == MainControlMode.LAYOUTS,
            onClick = { onSelected(MainControlMode.LAYOUTS) }
        )
        ModeButton(
            title = stringResource(com.ixnerex.localize.R.string.style),
            iconResId = com.garlero.boomerang.lib.R.drawable.ic_style,
            selected = currentSelected == MainControlMode.STYLE,
            onClick = { onSelected(MainControlMode.STYLE) }
        )
        ModeButton(
            title = stringResource(com.ixnerex.localize.R.string.tool_mode_adding),
            iconResId = com.garlero.boomerang.lib.R.drawable.ic_adding,
            selected = currentSelected == MainControlMode.ADDING,
            onClick = { onSelected(MainControlMode.ADDING) }
        )
        ModeButton(
            title = stringResource(com.ixnerex.localize.R.string.tool_mode_music),
            iconResId = com.garlero.boomerang.lib.R.drawable.ic_music,
            selected = currentSelected == MainControlMode.MUSIC,
            onClick = { onSelected(MainControlMode.MUSIC) }
        )
    }
}

/**
 * Every button takes weight 1f, so the five share the row equally; a 360dp row gives each 72dp.
 */
@Composable
private fun RowScope.ModeButton(
    modifier: Modifier = Modifier,
    title: String = "Add",
    @DrawableRes iconResId: Int = 0,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Because clickable comes before padding, the 10dp vertical padding is inside the tappable
    // area.
    Column(
        modifier = modifier
            .weight(1f)
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Icon tint and label colour use the same selected test, so both switch together between
        // primary and onSurface.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
        )
        Spacer(modifier = Modifier.height(4.dp))
        // With maxLines of 1, a long translated title cannot wrap onto a second line, which keeps
        // all buttons the same height.
        Text(
            text = title,
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
