/*
 * Builds two Compose pieces for Material 2 modal bottom sheets: a styled sheet container and a
 * dialog-style body to place inside it. BottomSheetLayout wraps ModalBottomSheetLayout with drag
 * gestures turned off, so the sheet opens and closes only through the caller's sheetState.
 * BottomSheetDialog lays out a header row with close and apply buttons and a centred title, with
 * the caller's content placed above or below it.
 */
package com.ixnerex.commonandroid.ui.bottomsheet.m2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.ui.components.TopCircleButton

/**
 * Sheet container with fixed styling; callers supply only the sheet body, colours, state and
 * corner radius.
 */
@ExperimentalMaterialApi
@Composable
fun BottomSheetLayout(
  sheetContent: @Composable ColumnScope.() -> Unit,
  modifier: Modifier = Modifier,
  sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
  scrimColor: Color = ModalBottomSheetDefaults.scrimColor,
  sheetBackgroundColor: Color = MaterialTheme.colors.secondary,
  sheetContentColor: Color = MaterialTheme.colors.onSecondary,
  cornerRadius: Dp = 16.dp,
) {
  // Only the top corners are rounded, because the sheet's bottom edge meets the screen edge.
  val shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
  // With gestures disabled, users cannot drag or swipe the sheet closed. The empty content lambda
  // means this layout draws only the scrim and the sheet, not any screen behind them.
  ModalBottomSheetLayout(
    sheetContent = sheetContent,
    modifier = modifier,
    sheetState = sheetState,
    sheetGesturesEnabled = false,
    sheetShape = shape,
    sheetElevation = 8.dp,
    sheetBackgroundColor = sheetBackgroundColor,
    sheetContentColor = sheetContentColor,
    scrimColor = scrimColor,
    content = {},
  )
}

/**
 * Header plus content body; onClose and onApply only forward the button taps, so any hiding of the
 * sheet is left to the callbacks.
 */
@ExperimentalMaterialApi
@Composable
fun BottomSheetDialog(
  modifier: Modifier = Modifier,
  title: String = "",
  onClose: () -> Unit = {},
  onApply: () -> Unit = {},
  contentTop: Boolean = false,
  content: @Composable () -> Unit,
) {
  // navigationBarsPadding keeps the header and content clear of the system navigation bar.
  Column(
    modifier = modifier.navigationBarsPadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // contentTop picks the order. For true: content, a 21dp gap, then the header. For false: the
    // header, a 21dp gap, then the content.
    if (contentTop) {
      content()
      Spacer(Modifier.height(21.dp))
    }

    Row(
      modifier = Modifier.padding(8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      TopCircleButton(
        Modifier.size(36.dp),
        R.drawable.ic_close,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentColor = Color.White,
        onClick = { onClose() }
      )

      // weight(1f) fills the space between the two 36dp buttons, so the title stays centred
      // between them.
      Text(
        text = title,
        modifier = Modifier.weight(1f),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
      )

      // The apply button uses the theme's primary colour, while the close button uses a
      // transparent background.
      TopCircleButton(
        Modifier.size(36.dp),
        R.drawable.ic_tick,
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
        contentColor = Color.White,
        onClick = { onApply() },
      )
    }

    if(!contentTop){
      Spacer(Modifier.height(21.dp))
      content()
    }
  }
}
