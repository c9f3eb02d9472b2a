/*
 * Saves the element to the gallery via the app context, then reports success; if saving throws,
 * onSaved is never reached.
 */
package com.garlero.editorvm

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.saveToGallery

suspend fun saveElementAndNotify(
    element: BasicStageElement,
    vm: BasicEditorVM,
    onSaved: suspend (Boolean) -> Unit
) {
    element.saveToGallery(vm.app)
    onSaved(true)
}
