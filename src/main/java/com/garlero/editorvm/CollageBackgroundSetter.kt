/*
 * Wraps each received Bitmap in a BitmapDrawable built with the view model's app resources and
 * sets it as the collage element's background.
 */
package com.garlero.editorvm

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.garlero.engine.scene.collage.CollageElement

class CollageBackgroundSetter(
    private val element: CollageElement,
    private val vm: BasicEditorVM
) : (Bitmap) -> Unit {
    override fun invoke(it: Bitmap) {
        element.backgroundDrawable = BitmapDrawable(vm.app.resources, it)
    }
}
