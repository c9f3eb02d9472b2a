/*
 * Draws a 56dp top bar with a menu icon at the start that opens the drawer, the app logo in the
 * centre, and, only for non-premium users, a gradient crown chip at the end that calls the premium
 * callback. The drawer opens through a coroutine launched in the caller's scope.
 */
package com.garlero.boomerang.projects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ProjectsHeaderContent(
    isUserPremium: Boolean,
    onPremiumClick: () -> Unit,
    scope: CoroutineScope,
    drawerState: DrawerState
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        // Padding comes after clickable, so the tap target and circular ripple include the 16dp
        // padding; a default 24dp icon becomes a 56dp circle that matches the bar height.
        Icon(
            modifier = Modifier
                .clip(CircleShape)
                .clickable {
                    scope.launch {
                        drawerState.open()
                    }
                }
                .align(Alignment.CenterStart)
                .padding(16.dp),
            painter = painterResource(id = com.garlero.settings.R.drawable.ic_burger),
            contentDescription = "ic_burger"
        )
        Icon(
            painter = painterResource(id = com.garlero.boomerang.lib.R.drawable.ic_boomerang_small),
            contentDescription = "header icon",
            modifier = Modifier
                .align(Alignment.Center)
                .width(40.dp)
        )
        // Premium users get no crown chip, only the menu icon and logo.
        if (!isUserPremium)
            // Modifier order matters: the outer end padding sets the chip 16dp in from the edge,
            // the gradient fills a clipped 40 by 28dp pill, and the 7dp inner padding placed
            // before clickable leaves a 26dp-wide tap area.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .boomerangGradientBackground()
                    .height(28.dp)
                    .width(40.dp)
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 7.dp)
                    .clickable { onPremiumClick() }
            ) {
                Icon(
                    painter = painterResource(com.garlero.apphudbuy.R.drawable.ic_crown),
                    contentDescription = "icon premium"
                )
            }
    }
}
