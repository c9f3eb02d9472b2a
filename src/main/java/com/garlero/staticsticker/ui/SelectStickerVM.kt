/*
 * Carries sticker-selection callbacks between screens: a caller stores them here, and both do
 * nothing until replaced.
 */
package com.garlero.staticsticker.ui

import androidx.lifecycle.ViewModel
import com.garlero.engine.scene.ElementColorModel
import javax.inject.Inject

class SelectStickerVM @Inject constructor() : ViewModel() {
  internal var onStickerReady: Function2<Int, ElementColorModel, Unit> = { _: Int, _: ElementColorModel
      ->  }

  internal var onCancel: Function0<Unit> = {  }
}
