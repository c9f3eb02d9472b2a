/*
 * Starts media selection through selectMedia and hands it a LoadMediaIntoElementAction for the
 * same view model and element. Whatever Uri comes back is loaded into that collage element.
 */
package com.garlero.elementsedit

import android.net.Uri
import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.scene.collage.CollageElement

internal class SelectMediaAction(
    private val selectMedia: ((Uri) -> Unit) -> Unit,
    private val vm: BasicEditorVM,
    private val el: CollageElement
) :
    () -> Unit {
    override fun invoke() {
        selectMedia(LoadMediaIntoElementAction(vm, el))
    }

}
