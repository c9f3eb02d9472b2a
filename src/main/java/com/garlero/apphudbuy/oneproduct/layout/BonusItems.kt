/*
 * Renders bonus lines from string resource ids in two styles: full-width and indented, or compact.
 * Each function emits one Text per id straight into the caller's layout with no container of its
 * own, so the caller decides how the lines stack.
 */
package com.garlero.apphudbuy.oneproduct.layout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerex.localize.R

@Composable
fun BonusItems(items :Array<Int> = arrayOf(
    R.string.fontly_buy_now_bonus_1,
    R.string.fontly_buy_now_bonus_2,
    R.string.fontly_buy_now_bonus_3,
    R.string.fontly_buy_now_bonus_4
)
) {
        // An empty array emits nothing, and the ids appear in array order.
        for (item in items) {
            // fillMaxWidth plus start padding makes every line begin 44dp from the left edge,
            // whatever its length.
            Text(text = stringResource(item), modifier = Modifier
                .fillMaxWidth()
                .padding(start = 44.dp, bottom = 12.dp), color = MaterialTheme.colors.onBackground, fontSize = 17.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start)
        }
}

@Composable
fun BonusItemsCentered(items :Array<Int> = arrayOf(
    R.string.fontly_buy_now_bonus_1,
    R.string.fontly_buy_now_bonus_2,
    R.string.fontly_buy_now_bonus_3,
    R.string.fontly_buy_now_bonus_4
)
) {
        for (item in items) {
            // Without fillMaxWidth each Text wraps its content, so the parent's alignment, not
            // textAlign, decides where it sits.
            Text(text = stringResource(item), modifier = Modifier
                .padding(bottom = 8.dp), color = MaterialTheme.colors.onBackground, fontSize = 15.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start)
        }
}
@Preview
@Composable
private fun BonusItemsPreview() {
    androidx.compose.material3.MaterialTheme {
        // Shows the four default bonus strings.
        BonusItems()
    }
}
