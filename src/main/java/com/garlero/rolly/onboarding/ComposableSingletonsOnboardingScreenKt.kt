/*
 * Provides one shared composable lambda that lays out a row's contents: the localized continue
 * label in bold 15sp text, followed by a right-arrow icon.
 */
package com.garlero.rolly.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.resources.R

internal object ComposableSingletonsOnboardingScreenKt {
  /**
   * The RowScope receiver means it can only be invoked inside a Row-based slot, such as a Button's
   * content. The 19dp start padding separates the arrow from the label.
   */
  val lambda1: @Composable RowScope.() -> Unit = {
        val continueText = stringResource(com.ixnerex.localize.R.string.common_continue)
        Text(
            text = continueText,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.padding(start = 19.dp),
        )
    }

}
