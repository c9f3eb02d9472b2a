package com.garlero.apphudbuy.ads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.buyui.adsViewTheme
import com.ixnerex.localize.R

// Content of the "watch ads" button
internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(vertical = 10.dp),
        text = stringResource(R.string.btn_watch_ads), fontSize = 17.sp,
        color = adsViewTheme.current.buttonTextColor
    )
}
