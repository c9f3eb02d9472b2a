/*
 * Loads a picked Uri into a collage element. In the view model's coroutine scope, it sets the Uri
 * string as the image path of the element's first acceptable image node drawer. It then calls
 * tryCentrate on that drawer.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.scene.collage.CollageElement
import kotlinx.coroutines.launch

internal class LoadMediaIntoElementAction(private val vm: BasicEditorVM, private val el: CollageElement) :
    (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        vm.viewModelScope.launch {
            el.getFirstMoreAcceptableImageNodeDrawer()?.apply {
                currentImagePath = uri.toString()
            }
            // The drawer is looked up again after the path change. A null result from either
            // lookup skips that step.
            el.getFirstMoreAcceptableImageNodeDrawer()?.tryCentrate()
        }
    }

}
