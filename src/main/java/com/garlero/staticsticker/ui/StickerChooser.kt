/*
 * Starts sticker selection by storing the given callbacks on the view model before navigating to
 * the categories route, so the destination finds them already set.
 */
package com.garlero.staticsticker.ui

import androidx.navigation.NavController
import com.garlero.engine.scene.ElementColorModel

public class StickerChooser(
  private val vm: SelectStickerVM,
  private val navController: NavController,
) {
  public fun selectSticker(onCancel: () -> Unit = {}, onStickerReady: (resId: Int, colorModel:
      ElementColorModel) -> Unit) {
    vm.onStickerReady = onStickerReady
    vm.onCancel = onCancel
    navController.navigate("select_sticker.categories")
  }
}
