/*
 * Renders a full-screen empty state with an icon and a localized message in the middle, plus a
 * separate down-arrow icon held near the bottom edge. Both children share one Box, and each places
 * itself with its own align modifier instead of the Box's default alignment.
 */
package com.garlero.boomerang.projects

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.resources.R

@Composable
fun UserProjectsEmpty() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The explicit Center alignment overrides the Box's TopStart default. Because the column
        // only wraps its content height, Arrangement.Top leaves no gap to distribute.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_empty),
                contentDescription = "empty screen icon"
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(com.ixnerex.localize.R.string.reely_empty_projects),
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
        // BottomCenter pins the arrow to the bottom, and the 120dp bottom padding then lifts it
        // off the edge. It is drawn after the column, so it layers above the column where they
        // would overlap.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = "arrow_down",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 120.dp)
        )
    }
}
