/*
 * Shows the empty state of the user projects screen: an icon with a localized message stacked and
 * centred in the available space, plus a separate arrow icon pinned near the bottom. Both sit in
 * one full-size Box, so the arrow is laid out independently of the centred column.
 */
package com.ixnerex.commonandroid.ui.projects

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

    // The Box's TopStart alignment only applies to children without their own align modifier, and
    // both children here set one.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The column wraps its height, so align(Center) places the icon and text block in the
        // vertical middle of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_empty),
                contentDescription = "empty screen icon"
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(com.ixnerex.localize.R.string.reely_empty_projects),
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }

        // Padding of 120.dp is applied after BottomCenter alignment, so the arrow sits 120.dp
        // above the Box's bottom edge.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_down),
            contentDescription = "arrow_down",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 120.dp)
        )
    }
}
