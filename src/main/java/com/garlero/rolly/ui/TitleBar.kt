/*
 * Draws a top bar row holding only the fixed app name "Rolly" with 8dp padding, plus a preview
 * that renders it in light and dark themes.
 */
package com.garlero.rolly.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

@Composable
fun TitleBar() {
    Row(
        Modifier.padding(8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            "Rolly"
        )
    }

}

/**
 * Renders TitleBar twice, once in light theme and once in dark theme.
 */
@PreviewLightDark
@Composable
fun TitleBarPreview(){
    TitleBar()
}
